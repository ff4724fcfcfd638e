// Stand-in for the face SDK's OCR result listener, which the host app implements.
package com.dtf.face.verify;

import com.dtf.face.config.OSSConfig;

public interface IOcrResultCallback {
    void sendResAndExit(String result);

    Class<?> getFaceVerifyClazz();

    OSSConfig getOSSConfig();

    boolean needUseOss();

    void updateOcrInfo(String name, String id);
}

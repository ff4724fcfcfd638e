// Stand-in for the face SDK's OCR entry: keeps the host's result listener until released.
package com.dtf.face.ocr.verify;

import com.dtf.face.verify.IOcrResultCallback;

public class DTFOcrFacade {
    public static IOcrResultCallback ocrListener;

    public static void release() {
        ocrListener = null;
    }
}

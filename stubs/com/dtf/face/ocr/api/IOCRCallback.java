// Stand-in for the face SDK's OCR flow callback, which the OCR screen calls.
package com.dtf.face.ocr.api;

import android.graphics.Bitmap;

import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.ITakePhotoPresenter;
import com.dtf.face.ocr.OCRConst;
import com.dtf.face.ocr.entify.ErrorModel;

public interface IOCRCallback {
    ITakePhotoPresenter getOCRTakePhotoPresenter();

    boolean checkPermission();

    OCRConst.OCRStage getCurrentStage();

    OCRConst.OCRStage nextStage(ErrorModel errorModel);

    void startOCRIdentify(Bitmap takePhoto);

    void onTakePhotoCloseClick();

    String updateOcrInfo(OCRInfo ocrInfo);

    void onError(String errCode);

    void onExit();
}

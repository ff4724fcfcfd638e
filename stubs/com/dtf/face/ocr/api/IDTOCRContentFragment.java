// Stand-in for the face SDK's OCR screen content: what the OCR flow reports to the screen. A valid
// identify result arrives as onIdentityResult(info, null), an error as onIdentityResult(null, error).
package com.dtf.face.ocr.api;

import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.entify.ErrorModel;

public interface IDTOCRContentFragment {
    void onVerifyEnd();

    void finishTakePhotoPage();

    void onIdentityResult(OCRInfo ocrInfo, ErrorModel errorModel);

    void onMessageBoxShow(String title, String message, String passTip, String cancelTip, String code,
                          IDTUICallBack.MessageBoxCallBack callBack);

    void onPermissionGranted();

    void showLoading();

    void hideLoading();
}

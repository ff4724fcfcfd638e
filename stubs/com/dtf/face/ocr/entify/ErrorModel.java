// Stand-in for the face SDK's OCR error model: a code with its dialog texts and callback.
package com.dtf.face.ocr.entify;

import com.dtf.face.api.IDTUICallBack;

public class ErrorModel {
    public String errCode;
    public String title;
    public String message;
    public String passTip;
    public String cancelTip;
    public IDTUICallBack.MessageBoxCallBack messageBoxCallBack;

    public ErrorModel(String errCode) {
        this.errCode = errCode;
    }
}

// Stand-in for the face SDK's OCR constants: the stages of the ID-card OCR.
package com.dtf.face.ocr;

public class OCRConst {
    public enum OCRStage {
        DTFOCRVerifyFront,
        DTFOCRVerifyBack,
        DTFOCRVerifyTransition
    }
}

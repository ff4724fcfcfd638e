// Stand-in for the face SDK's OCR camera presenter; the OCR flow only hands it back.
package com.dtf.face.ocr;

public interface ITakePhotoPresenter {
}

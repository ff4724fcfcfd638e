// Stand-in for the face SDK's OCR result: the fields read from an identified ID card.
package com.dtf.face.network.model;

public class OCRInfo {
    public String certName;
    public String certNo;
}

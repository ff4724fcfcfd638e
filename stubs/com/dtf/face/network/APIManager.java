// Stand-in for the face SDK's network entry that carries the ID-card identify request. There is no
// OCR server here: it keeps the last request and answers "not done" (a network error) unless a test
// set an answer (ocrResult, or ocrError = {statusCode, content, errorTag}).
package com.dtf.face.network;

import com.dtf.face.network.model.OCRInfo;

import java.util.Map;

public class APIManager {
    public static OCRInfo ocrResult;
    public static String[] ocrError;
    public static Map<String, String> lastRequest;

    public static void ocrIdentify(Map<String, String> request, APICallback<OCRInfo> callback) {
        lastRequest = request;
        if (ocrResult != null) {
            callback.onSuccess(ocrResult);
        } else if (ocrError != null) {
            callback.onError(ocrError[0], ocrError[1], ocrError[2]);
        } else {
            callback.onError("NETWORK_ERROR", "no OCR server here", "NETWORK");
        }
    }
}

/*
 * Holds the verifier and the error code the dialog was shown for; each button calls back into the
 * verifier.
 */
package elnedor;

import com.dtf.face.api.IDTUICallBack;

/**
 * The network-error dialog: OK sends the identify request again with the kept image, cancel ends
 * the flow with the dialog's code.
 */
public class RetryDialogListener implements IDTUICallBack.MessageBoxCallBack {
    private final OcrVerifier verifier;
    private final String code;

    public RetryDialogListener(OcrVerifier verifier, String code) {
        this.verifier = verifier;
        this.code = code;
    }

    @Override
    public void onOK() {
        verifier.setLoading(true);
        // false sits where UploadResultListener passes the upload's success, so a retry runs the
        // same path as a failed upload for the current stage.
        verifier.uploadImage(false, verifier.isFrontStage());
    }

    @Override
    public void onCancel() {
        verifier.postResult(code);
    }
}

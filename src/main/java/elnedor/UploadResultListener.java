/*
 * Passes only the success flag on. The stage is read from the verifier when the upload ends, not
 * when the listener was created.
 */
package elnedor;

import com.dtf.face.network.upload.FileUploadManager;

/**
 * When the OSS upload ends, goes on with the identify request for the current stage.
 */
public class UploadResultListener implements FileUploadManager.UploadListener {
    private final OcrVerifier verifier;

    public UploadResultListener(OcrVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void onUploadEnd(boolean success) {
        verifier.uploadImage(success, verifier.isFrontStage());
    }
}

/*
 * A Runnable that carries one OCRInfo into its OcrVerifier. It reads the verifier's stage to
 * choose a path and writes back the loading state and the back side's completion.
 */
package elnedor;

import com.dtf.face.network.model.OCRInfo;

/**
 * Handles a successful identify on the handler: the front info is checked and reported (or shown
 * as an identity error), the back marks its stage completed.
 */
public class OcrInfoResultTask implements Runnable {
    private final OcrVerifier verifier;
    private final OCRInfo ocrInfo;

    public OcrInfoResultTask(OcrVerifier verifier, OCRInfo ocrInfo) {
        this.verifier = verifier;
        this.ocrInfo = ocrInfo;
    }

    @Override
    public void run() {
        // Loading is cleared first, so it also ends when the front info is rejected and run
        // returns early.
        verifier.setLoading(false);
        if (verifier.isFrontStage()) {
            String result = verifier.ocrCallback.updateOcrInfo(ocrInfo);
            // Any result other than the exact string ocr_info_valid, null included, is shown as
            // the identity error, and the fragment is not told.
            if (!"ocr_info_valid".equals(result)) {
                verifier.showIdentityError(result);
                return;
            }
        } else {
            OcrVerifier.setBackCompleted(verifier, true);
        }
        if (verifier.contentFragment != null) {
            // The second argument is always null on this success path.
            verifier.contentFragment.onIdentityResult(ocrInfo, null);
        }
    }
}

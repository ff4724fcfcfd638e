/*
 * Drives OcrVerifier as the OCR screen would. The test class acts as both content fragment and
 * result listener and records each UI call in fields, while APIManager's static fields set the
 * recognition answer or error and capture the last request. setUp clears those statics and builds
 * an OCRActivity with a certify id, and verifier() wires a new verifier to that activity and to
 * this test. Each test calls startOCRIdentify with a small bitmap, idles the main looper so posted
 * answers arrive, then checks the next stage, the message boxes and the codes passed to
 * sendResAndExit.
 */
package elnedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;

import com.dtf.face.ToygerConfig;
import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.APIManager;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.OCRConst.OCRStage;
import com.dtf.face.ocr.api.IDTOCRContentFragment;
import com.dtf.face.ocr.entify.ErrorModel;
import com.dtf.face.ocr.ui.OCRActivity;
import com.dtf.face.ocr.verify.DTFOcrFacade;
import com.dtf.face.verify.IOcrResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Plays the OCR screen (content fragment and host listener) around OcrVerifier. */
@RunWith(RobolectricTestRunner.class)
public class OcrVerifierTest implements IDTOCRContentFragment, IOcrResultCallback {
    /**
     * NO passes the number check; the invalid-number test uses the same number with only its last
     * character changed.
     */
    private static final String NAME = "\u5f20\u4e09", NO = "110101199003071233";
    /**
     * Codes passed to sendResAndExit, in order; each one ends the OCR flow.
     */
    private final List<String> results = new ArrayList<>();
    private final Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    private OCRActivity activity;
    private OCRInfo info;
    private ErrorModel error;
    /**
     * These hold the last message-box code, the name/number pair from updateOcrInfo and the title
     * of the last error.
     */
    private String boxCode, person, shownTitle;
    private IDTUICallBack.MessageBoxCallBack box;
    /**
     * useOss and oss are what needUseOss and getOSSConfig answer.
     */
    private boolean granted, loading, useOss;
    private OSSConfig oss;

    @Before
    public void setUp() {
        // APIManager answers from static fields, so they are cleared before each test.
        APIManager.ocrResult = null;
        APIManager.ocrError = null;
        APIManager.lastRequest = null;
        activity = Robolectric.buildActivity(OCRActivity.class, new Intent().putExtra("certifyId", "c1")).create().get();
        ToygerConfig.getInstance().setContext(activity);
        ToygerConfig.getInstance().setZimId("zim1");
    }

    private OcrVerifier verifier() {
        // The listener is static on DTFOcrFacade, so every new verifier reports to this test.
        DTFOcrFacade.ocrListener = this;
        OcrVerifier v = new OcrVerifier();
        v.activity = activity;
        v.contentFragment = this;
        return v;
    }

    private static OCRInfo card(String name, String no) {
        OCRInfo card = new OCRInfo();
        card.certName = name;
        card.certNo = no;
        return card;
    }

    private void identify(OcrVerifier v) {
        v.ocrCallback.startOCRIdentify(photo);
        // Idling lets the recognition answer posted to the main looper reach the callbacks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frontThenBackThenFaceCheck() {
        APIManager.ocrResult = card(NAME, NO);
        OcrVerifier v = verifier();
        identify(v);
        // A good front reading shows the name and number, passes the OCRInfo through, hides
        // loading and moves on to the back side.
        assertEquals("front", APIManager.lastRequest.get("side"));
        assertEquals(NAME + "/" + NO, person);
        assertSame(APIManager.ocrResult, info);
        assertFalse(loading);
        assertEquals(OCRStage.DTFOCRVerifyBack, v.ocrCallback.nextStage(null));
        identify(v);
        assertEquals("back", APIManager.lastRequest.get("side"));
        // After the back side, an ErrorModel built with null still leads to the transition stage.
        assertEquals(OCRStage.DTFOCRVerifyTransition, v.ocrCallback.nextStage(new ErrorModel(null)));
        // The face activity starts 2000 ms after the transition: nothing by 1999 ms, then it
        // starts at 2000 with certifyId c1 and finishes this activity without sending a result.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("certifyId"));
        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void endings() {
        // OSS is wanted but getOSSConfig gives null, so no request is sent and the run ends with
        // Z1000.
        useOss = true;
        identify(verifier());
        assertNull(APIManager.lastRequest);
        useOss = false;
        // A server error with code 2003 ends the run with that code; onExit on a third verifier
        // ends it with Z1008.
        APIManager.ocrError = new String[]{"2003", "bad", "SERVER"};
        identify(verifier());
        verifier().ocrCallback.onExit();
        idle();
        assertEquals(Arrays.asList("Z1000", "2003", "Z1008"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorsRetryThenTooMany() {
        // With one verifier, 10 server errors are each answered with A4006 and a shown title; the
        // 11th becomes Z6001, and OK on its box ends the run.
        APIManager.ocrError = new String[]{"5000", "busy", "SERVER"};
        OcrVerifier v = verifier();
        for (int i = 0; i < 10; i++) {
            identify(v);
            assertEquals("A4006", error.errCode);
            assertNotNull(shownTitle);
        }
        identify(v);
        assertEquals("Z6001", error.errCode);
        error.messageBoxCallBack.onOK();
        idle();
        assertEquals(Collections.singletonList("Z6001"), results);
    }

    @Test
    public void networkErrorRetriesOrEnds() {
        useOss = true;
        oss = new OSSConfig();
        // With OSS configured, the request carries the image and a file name made of the prefix
        // and ocridface; with no result and no error the box shows Z1042.
        oss.FileNamePrefix = "p/";
        identify(verifier());
        assertTrue(APIManager.lastRequest.get("fileName").startsWith("p/ocridface"));
        assertNotNull(APIManager.lastRequest.get("image"));
        assertEquals("Z1042", boxCode);
        APIManager.ocrError = new String[]{"Z1028", "timeout", "NETWORK"};
        // OK on the box resends the image; the network error then shows Z1028, and Cancel ends the
        // run with that code.
        box.onOK();
        idle();
        assertNotNull(APIManager.lastRequest.get("image"));
        assertEquals("Z1028", boxCode);
        box.onCancel();
        idle();
        assertEquals(Collections.singletonList("Z1028"), results);
    }

    @Test
    public void cameraPermission() {
        OcrVerifier v = verifier();
        // Camera permission is not held at first; an empty denied list counts as granted.
        assertFalse(v.ocrCallback.checkPermission());
        v.handlePermissionResult(Collections.emptyList());
        assertTrue(granted);
        v.handlePermissionResult(Collections.singletonList(Manifest.permission.CAMERA));
        // A denied camera shows Z1019; OK opens the app's settings page and Cancel ends the run
        // with Z1019.
        assertEquals("Z1019", boxCode);
        box.onOK();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        box.onCancel();
        idle();
        assertEquals(Collections.singletonList("Z1019"), results);
    }

    @Test
    public void invalidNameOrNumber() {
        OcrVerifier v = verifier();
        // A one-letter name fails the name check, and a number differing only in its last
        // character fails the number check. Neither reaches updateOcrInfo, so the stage stays on
        // the front.
        APIManager.ocrResult = card("A", NO);
        identify(v);
        assertEquals("ocr_cert_name_invalid", error.errCode);
        APIManager.ocrResult = card(NAME, "110101199003071234");
        identify(v);
        assertEquals("ocr_cert_no_invalid", error.errCode);
        assertNull(person);
        assertEquals(OCRStage.DTFOCRVerifyFront, v.ocrCallback.nextStage(null));
    }

    public void onVerifyEnd() {}
    public void finishTakePhotoPage() {}
    /**
     * Keeps the last result and its error's title, which is null when there is no error.
     */
    public void onIdentityResult(OCRInfo i, ErrorModel e) { info = i; error = e; shownTitle = e == null ? null : e.title; }
    /**
     * Records the code and callback of the last message box so tests can press its buttons.
     */
    public void onMessageBoxShow(String t, String m, String p, String c, String code,
                                 IDTUICallBack.MessageBoxCallBack cb) { boxCode = code; box = cb; }
    public void onPermissionGranted() { granted = true; }
    public void showLoading() { loading = true; }
    public void hideLoading() { loading = false; }
    public void sendResAndExit(String result) { results.add(result); }
    /**
     * The face step is started as a plain Activity, which the transition test checks by class
     * name.
     */
    public Class<?> getFaceVerifyClazz() { return Activity.class; }
    public OSSConfig getOSSConfig() { return oss; }
    public boolean needUseOss() { return useOss; }
    public void updateOcrInfo(String name, String id) { person = name + "/" + id; }
}

/*
 * Drives a two-sided ID card capture. The ocrCallback field answers the OCR UI and moves the stage
 * from front to back to a transition step as the front and back flags are set; startOCRIdentify
 * sends each photo either through an OSS upload or straight into uploadImage. uploadImage posts
 * server replies to the handler, where a success goes to OcrInfoResultTask and a failure becomes a
 * retry, timeout or too-many-retries dialog through showIdentityError and contentFragment. Ending
 * codes go through postResult, whose handler message clears the image, finishes the activity,
 * reports the code to DTFOcrFacade.ocrListener and releases the facade. The public fields
 * activity, contentFragment and photoPresenter are not assigned in this class and are null-checked
 * in most places.
 */
package elnedor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dtf.face.ToygerConfig;
import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.upload.FileUploadManager;
import com.dtf.face.ocr.ITakePhotoPresenter;
import com.dtf.face.ocr.OCRConst;
import com.dtf.face.ocr.R;
import com.dtf.face.ocr.api.IDTOCRContentFragment;
import com.dtf.face.ocr.api.IOCRCallback;
import com.dtf.face.ocr.entify.ErrorModel;
import com.dtf.face.ocr.ui.OCRActivity;
import com.dtf.face.ocr.verify.DTFOcrFacade;
import com.dtf.face.utils.MiscUtil;
import com.dtf.face.utils.MultiLangUtils;
import com.dtf.face.verify.IOcrResultCallback;

import java.util.List;

public class OcrVerifier implements OcrFlowListener {
    /**
     * Finished when a result is posted, and also after the back side completes, once the switch to
     * face verification has started.
     */
    public OCRActivity activity;

    public IDTOCRContentFragment contentFragment;

    /**
     * Returned unchanged to the OCR UI by getOCRTakePhotoPresenter.
     */
    public ITakePhotoPresenter photoPresenter;

    // 用于接口传图
    public byte[] imageData = null;

    public Bitmap bitmap = null;

    // 失败重试次数
    public int retryCount = 10;

    // 正面是否完成
    public boolean frontCompleted = false;

    // 反面是否完成
    public boolean backCompleted = false;

    /**
     * Starts on the front side and is advanced only by nextStage, from front to back to
     * transition. isFrontStage reads it to pick the upload names and which flag to clear on an
     * error.
     */
    public OCRConst.OCRStage stage =
            OCRConst.OCRStage.DTFOCRVerifyFront;

    public long startTime = System.currentTimeMillis();
    /**
     * A Handler built with only a callback binds to the Looper of the thread that creates the
     * verifier, so results posted from network callbacks are handled on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1006 is the code postResult uses; any other message falls through, and returning
            // false leaves it unconsumed.
            if (1006 == msg.what) {
                // The image bytes are dropped first so the capture is not kept after the flow
                // ends.
                imageData = null;
                bitmap = null;

                String result = (String) msg.obj;
                if (contentFragment != null) {
                    contentFragment.onVerifyEnd();
                }
                if (activity != null) {
                    activity.finish();
                }
                //callback
                IOcrResultCallback listener = DTFOcrFacade.ocrListener;
                if (listener != null) {
                    // The code given to postResult is passed through unchanged, e.g. Z1008 when
                    // the user backs out.
                    listener.sendResAndExit(result);
                }

                // Release comes last, after the listener has been read from the facade.
                DTFOcrFacade.release();
            }
            return false;
        }
    });

    /**
     * Posts the result instead of handling it directly, so teardown runs on the handler's thread
     * even when called from a network callback; each call runs the teardown again.
     */
    public void postResult(String result) {
        Message msg = Message.obtain();
        msg.what = 1006;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Interface handed to the OCR UI; its methods read and change the stage and completion flags
     * that uploadImage also uses.
     */
    public final IOCRCallback ocrCallback = new IOCRCallback() {

        @Override
        public ITakePhotoPresenter getOCRTakePhotoPresenter() {
            return photoPresenter;
        }

        @Override
        public boolean checkPermission() {
            if (activity != null) {
                // With no activity, the check reports the permissions as present.
                return activity.checkAndRequestPermissions();
            }
            return true;
        }

        @Override
        public OCRConst.OCRStage getCurrentStage() {
            return stage;
        }

        @Override
        public OCRConst.OCRStage nextStage(final ErrorModel errorModel) {
            // On the front side the stage stays put until frontCompleted is set, which
            // updateOcrInfo does after a valid name and number; e.g. a call right after a rejected
            // name still returns DTFOCRVerifyFront.
            if (OCRConst.OCRStage.DTFOCRVerifyFront.equals(stage)) {
                if (!frontCompleted) {
                    if (errorModel != null && errorModel.errCode.equals("front_not_completed")) {
                    }
                    return stage;
                }
                stage = OCRConst.OCRStage.DTFOCRVerifyBack;
            } else if (OCRConst.OCRStage.DTFOCRVerifyBack.equals(stage)) {
                // The back side likewise waits for backCompleted; until it is set, the code on the
                // given model is overwritten and the unchanged stage is returned.
                if (!backCompleted) {
                    errorModel.errCode = "back_not_completed";
                    return stage;
                }
                // Entering the transition schedules a switch to the face verification activity two
                // seconds later. The switch carries over the current intent's extras, then
                // finishes this activity and releases the facade.
                stage = OCRConst.OCRStage.DTFOCRVerifyTransition;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            Bundle bundle = null;
                            Intent dtfIntent = activity.getIntent();
                            if (dtfIntent != null) {
                                bundle = dtfIntent.getExtras();
                            }
                            // The target class is read from the facade listener when the delayed
                            // task runs, not when it is scheduled.
                            Intent intent = new Intent(activity, DTFOcrFacade.ocrListener.getFaceVerifyClazz());
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }
                            activity.startActivity(intent);
                            activity.finish();
                            DTFOcrFacade.release();
                        }
                    }
                }, 2000);
            }
            // In the transition stage nothing changes and the same stage is returned.
            return stage;
        }

        @Override
        public void startOCRIdentify(Bitmap takePhoto) {
            // The bytes are kept in imageData so that uploadImage can base64 them later.
            byte[] data = MiscUtil.bitmap2Bytes(takePhoto);
            imageData = data;

            // The loader stays up until showIdentityError, the network error dialog or the final
            // result replaces it.
            setLoading(true);
            if (isOssUploadEnabled()) {
                OSSConfig ossConfig = null;
                IOcrResultCallback ocrResultListener = DTFOcrFacade.ocrListener;
                if (ocrResultListener != null) {
                    ossConfig = ocrResultListener.getOSSConfig();
                }

                // Without an OSS config the flow ends with a recorded event and result code Z1000,
                // and no request is sent.
                if (ossConfig == null) {
                    RecordService.getInstance().recordEvent(4, "ocrIdentityError", "type", "oss invalid");
                    postResult("Z1000");
                    return;
                }

                // init runs before the file is added for each photo. The front and back sides use
                // upload types 3 and 4, which uploadImage later uses to read back the generated
                // file name.
                FileUploadManager.getInstance().init();
                if (isFrontStage()) {
                    String fileName = MiscUtil.genOssFileName(ossConfig.FileNamePrefix, "ocridface", "jpeg");
                    FileUploadManager.getInstance().addUploadFile(3, ossConfig.BucketName, fileName, data,
                            ToygerConfig.getInstance().getAliyunOssConfig(), false);
                } else {
                    String fileName = MiscUtil.genOssFileName(ossConfig.FileNamePrefix, "ocridnationalemblem", "jpeg");
                    FileUploadManager.getInstance().addUploadFile(4, ossConfig.BucketName, fileName, data,
                            ToygerConfig.getInstance().getAliyunOssConfig(), false);
                }
                // UploadResultListener receives this verifier so it can continue the flow once the
                // upload reports back.
                FileUploadManager.getInstance().startUploadFiles(new UploadResultListener(OcrVerifier.this));
            } else {
                // Without OSS the photo is sent straight to the server in base64.
                uploadImage(false, isFrontStage());
            }
        }

        @Override
        public void onTakePhotoCloseClick() {
            contentFragment.finishTakePhotoPage();
        }

        @Override
        public String updateOcrInfo(OCRInfo ocrInfo) {
            // The name is checked before the number, so a card that fails both returns
            // ocr_cert_name_invalid. Only when both pass does the facade listener receive them and
            // frontCompleted become true, which lets nextStage move to the back side.
            String name = ocrInfo.certName;
            if (!MiscUtil.isIdCardNameValid(name)) {
                return "ocr_cert_name_invalid";
            }
            String id = ocrInfo.certNo;
            if (!MiscUtil.isIdCardNoValid(id)) {
                return "ocr_cert_no_invalid";
            }
            IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener;
            if (ocrResultCallback != null) {
                ocrResultCallback.updateOcrInfo(name, id);
            }
            frontCompleted = true;
            return "ocr_info_valid";
        }

        @Override
        public void onError(String errCode) {
            postResult(errCode);
        }

        @Override
        public void onExit() {
            // The recorded location is ocrFront on the front stage and ocrBack in any other stage,
            // including the transition.
            RecordService.getInstance().recordEvent(4, "userBack", "loc",
                    OCRConst.OCRStage.DTFOCRVerifyFront.equals(stage) ? "ocrFront" : "ocrBack");
            postResult("Z1008");
        }
    };

    /**
     * These static setters take the verifier explicitly and return the value they set, so a caller
     * can assign and test in one expression.
     */
    public static boolean setFrontCompleted(OcrVerifier verifier, boolean completed) {
        verifier.frontCompleted = completed;
        return completed;
    }

    public static boolean setBackCompleted(OcrVerifier verifier, boolean completed) {
        verifier.backCompleted = completed;
        return completed;
    }

    /**
     * Builds an error model for the content fragment. For Z6001 the dialog's confirm button ends
     * the flow with that code; any other code uses up one retry and gets retake texts.
     */
    public void showIdentityError(final String errcode) {
        final ErrorModel errorModel = new ErrorModel(errcode);
        setLoading(false);
        // uploadImage chooses Z6001 once retryCount is at or below zero.
        if ("Z6001".equals(errcode)) {
            errorModel.title = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                    R.string.dtf_ocr_identity_too_many_try, "dialogTooManyRetriesTitle");
            errorModel.message = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                    R.string.dtf_ocr_exit_and_retry, "dialogTooManyRetriesMsg");
            errorModel.passTip = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                    R.string.dtf_message_box_btn_retry_exit, "dialogTooManyRetriesConfirm");
            errorModel.messageBoxCallBack = new IDTUICallBack.MessageBoxCallBack() {
                @Override
                public void onOK() {
                    // 重试次数过多
                    postResult(errcode);
                }

                @Override
                public void onCancel() {

                }
            };
        } else {
            // Example: starting from 10, ten A4006 errors bring the count to 0, and the next
            // server error in uploadImage becomes Z6001. The Z6001 branch does not decrement.
            retryCount--;
            // The dialog texts are filled before the dialog is shown below.
            new Runnable() {
                @Override
                public void run() {
                    errorModel.title = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                            R.string.dtf_ocr_idcard_identity_error, "ocrIdentityErrorTitle");
                    errorModel.message = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                            R.string.dtf_ocr_idcard_photo_unsatisfied, "ocrIdentityErrorRequestTitle");
                    errorModel.passTip = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                            R.string.dtf_ocr_idcard_photo_unsatisfied_tips, "ocrIdentityErrorRequestMsg");
                    errorModel.cancelTip = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                            R.string.dtf_ocr_idcard_re_take_photo, "ocrIdentityErrorRetry");
                }
            }.run();
        }
        if (contentFragment != null) {
            // The result argument is null; only the error model reaches the UI.
            contentFragment.onIdentityResult(null, errorModel);
        }
    }

    /**
     * Any missing permission shows a dialog that offers the app settings or an exit with Z1019; a
     * null or empty list counts as granted.
     */
    public void handlePermissionResult(List<String> lackPermissions) {
        if (lackPermissions != null && lackPermissions.size() > 0) {
            RecordService.getInstance().recordEvent(2, "ocrError", "status", "No permission");
            if (contentFragment != null) {
                String title = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                        R.string.dtf_ocr_camera_permission_warm_tip, "dialogNoPermissionTitle");
                String message = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                        R.string.dtf_camera_permission_open_hint, "dialogNoPermissionMsg");
                String cancelTip = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                        R.string.dtf_permission_setting_refuse, "dialogNoPermissionCancel");
                String passTip = MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                        R.string.dtf_permission_setting, "dialogNoPermissionToSet");
                contentFragment.onMessageBoxShow(title, message, passTip, cancelTip,
                        "Z1019", new IDTUICallBack.MessageBoxCallBack() {
                            @Override
                            public void onOK() {
                                if (activity != null) {
                                    activity.gotoAPPSettings();
                                }
                            }

                            @Override
                            public void onCancel() {
                                postResult("Z1019");
                            }
                        });
            }
            // Returns without calling onPermissionGranted; if contentFragment is null, no dialog
            // is shown either.
            return;
        }
        if (contentFragment != null) {
            contentFragment.onPermissionGranted();
        }
    }

    /**
     * Does nothing when contentFragment is null.
     */
    public final void setLoading(boolean isLoading) {
        if (contentFragment != null) {
            if (isLoading) {
                contentFragment.showLoading();
            } else {
                contentFragment.hideLoading();
            }
        }
    }

    /**
     * With OSS, the request carries the uploaded file name, plus the inline image only if the
     * upload failed. Without OSS, the base64 image fills both the name and the image argument.
     */
    public final void uploadImage(boolean isOssSuccess, final boolean isFront) {
        // This local start time hides the field, so each logged cost is measured from this
        // request.
        final long startTime = System.currentTimeMillis();
        APICallback<OCRInfo> callback = new APICallback<OCRInfo>() {
            @Override
            public void onSuccess(OCRInfo ocrInfo) {
                handler.post(new OcrInfoResultTask(OcrVerifier.this, ocrInfo));
            }

            @Override
            public void onError(final String statusCode, final String content, String errorTag) {
                // A failure clears the flag for the current side, so nextStage keeps the user on
                // that side.
                if (isFrontStage()) {
                    frontCompleted = false;
                } else {
                    backCompleted = false;
                }
                // Server errors split on status 2003, which ends the flow at once; any other
                // server status shows a retry or too-many-retries dialog.
                if ("SERVER".equals(errorTag)) {
                    if ("2003".equals(statusCode)) {
                        RecordService.getInstance().recordEvent(2, "zimOCRIdentify", "status",
                                "server error", "retCodeSub", statusCode, "cost", String.valueOf(System.currentTimeMillis() - startTime));
                        postResult(statusCode);
                    } else {
                        // Posted so the dialog is built on the handler's thread; retryCount is
                        // read when the task runs, not when the error arrives.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String errCode;
                                if (retryCount <= 0) {
                                    errCode = "Z6001";
                                } else {
                                    errCode = "A4006";
                                }
                                showIdentityError(errCode);
                                RecordService.getInstance().recordEvent(2, "zimOCRIdentify", "status",
                                        "server error", "content", content, "resultCode", errCode, "leftCount", String.valueOf(retryCount),
                                        "cost", String.valueOf(System.currentTimeMillis() - startTime));
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String code;
                            // For non-server errors, Z1028 is kept and every other status becomes
                            // Z1042; RetryDialogListener receives that code along with this
                            // verifier.
                            if ("Z1028".equals(statusCode)) {
                                code = statusCode;
                            } else {
                                code = "Z1042";
                            }
                            setLoading(false);
                            if (contentFragment != null) {
                                contentFragment.onMessageBoxShow(MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                                                R.string.dtf_ocr_idcard_identity_timeout, "dialogNetworkTimeOutTitle"),
                                        MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                                                R.string.dtf_ocr_idcard_identity_timeout_tips, "dialogNetworkTimeOutMsg"),
                                        MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                                                R.string.dtf_ocr_idcard_re_identity, "dialogNetworkTimeOutConfirm"),
                                        MultiLangUtils.getDocLanguageValue(ToygerConfig.getInstance().getContext(),
                                                R.string.dtf_message_box_btn_exit, "dialogNetworkTimeOutCancel"),
                                        code, new RetryDialogListener(OcrVerifier.this, code));
                            }
                            RecordService.getInstance().recordEvent(2, "zimOCRIdentify", "status",
                                    "network error", "resultCode", code, "content", content,
                                    "cost", String.valueOf(System.currentTimeMillis() - startTime));
                        }
                    });
                }
            }
        };
        if (isOssUploadEnabled()) {
            String fileName;
            // Types 3 and 4 match the ones startOCRIdentify used, so the name read back is the one
            // just uploaded for this side.
            int type = 0;
            if (isFront) {
                type = 3;
            } else {
                type = 4;
            }
            fileName = FileUploadManager.getInstance().getUploadFileName(type);
            if (!isOssSuccess) {
                String image = MiscUtil.base64Encode(imageData);
                ElneDorRequester.requestOcrIdentify(ToygerConfig.getInstance().getZimId(), fileName, isFront, image, callback);
            } else {
                ElneDorRequester.requestOcrIdentify(ToygerConfig.getInstance().getZimId(), fileName, isFront, null, callback);
            }

        } else {
            String imageStr = MiscUtil.base64Encode(imageData);
            ElneDorRequester.requestOcrIdentify(ToygerConfig.getInstance().getZimId(), imageStr, isFront, imageStr, callback);
        }
    }

    /**
     * True only in the front stage; the back and transition stages both count as not front, so
     * they get the back upload name and clear backCompleted on an error.
     */
    public boolean isFrontStage() {
        return OCRConst.OCRStage.DTFOCRVerifyFront == stage;
    }

    /**
     * OSS is off when the facade has no listener, so startOCRIdentify then sends the image
     * directly.
     */
    public boolean isOssUploadEnabled() {
        IOcrResultCallback ocrResultListener = DTFOcrFacade.ocrListener;
        if (ocrResultListener != null) {
            return ocrResultListener.needUseOss();
        }
        return false;
    }

}

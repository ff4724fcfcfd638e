/*
 * Connects a Unity game running in UnityPlayerActivity to several native SDKs. HeroSdk handles
 * login, payment, sharing, ads and role reporting, RecordSDK handles event tracking, and there are
 * helpers for live view, face verification, permissions and device queries. The public methods are
 * the entry points; they take and return plain strings and ints (1/0 for yes/no), and asynchronous
 * results come back through UnityPlayer.UnitySendMessage, mostly to the GameObject "IronU".
 * onCreate registers every HeroSdk listener, but the SDKs are only initialised once the protocol
 * is agreed, which also sets m_isSDKInit. State shared between calls, such as the pending-pay flag
 * and values handed to UI-thread runnables, lives in static fields.
 */
package com.misaza.sm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.herosdk.AdSdk;
import com.herosdk.HeroSdk;
import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
import com.herosdk.bean.ShareInfo;
import com.herosdk.bean.UserInfo;
import com.herosdk.listener.IAdBannerListener;
import com.herosdk.listener.IAdVideoListener;
import com.herosdk.listener.ICommonListener;
import com.herosdk.listener.IEventListener;
import com.herosdk.listener.IExitListener;
import com.herosdk.listener.IGameVoiceListener;
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.IKickListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ILogoutListener;
import com.herosdk.listener.IPayListener;
import com.herosdk.listener.IProtocolListener;
import com.herosdk.listener.IShareListener;
import com.herosdk.listener.ISwitchAccountListener;
import com.ultrasdk.ShareSdk;
import com.unity3d.player.UnityPlayer;
import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;
import com.yingxiong.recordsdk.RecordSDK;
import com.renvania.yplive.sdk.YPLive;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroUMainActivity extends com.unity3d.player.UnityPlayerActivity{

    /**
     * Set to this activity in onCreate and passed as the context or activity to almost every SDK
     * call below.
     */
    private Activity mActivity = null;
    /**
     * Static so the value read from a launch or new intent stays visible to Unity through
     * GetIsGameCenterLogin; 1 means the extra was set, and a missing extra resets it to 0.
     */
    private static int m_isGameCenterLogin = 0;
    private static String LOG_TAG = "Unity";
    /**
     * Carries the url from ShowOpenUrl into its UI-thread runnable, which reads the field when it
     * runs rather than when it is posted.
     */
    private static String m_openurl = "";
    /**
     * False until InitThirdSDK has finished; onPause and onResume check it so RecordSDK is only
     * driven after its init call.
     */
    private static boolean m_isSDKInit = false;
    /**
     * Cached screen diagonal in inches; 0 means not yet computed, so a failed measurement is
     * retried on the next call.
     */
    private static double mInch = 0;
    /**
     * 1 while a payment on third channel 2086 is outstanding; onResume turns it into a failure
     * message and clears it.
     */
    private static int m_isPayStart = 0;
    /**
     * Holds the certify id between VerifyAliFaceWithCertifyId and the UI-thread ShowZIMFacade that
     * reads it.
     */
    private static String _certifyId;

    public static final String LIVE_CHANNEL_ID = "live_channel";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // HeroSdk sees the intent first; then a data uri is forwarded to Unity as a string, and
        // the game-center extra is re-read, with value 1 also triggering onGameCenterLoginMsg.
        HeroSdk.getInstance().onNewIntent(this, intent);

        if (intent != null) {
            Uri uri = intent.getData();
            if(uri != null){
                String url = uri.toString();
                UnityPlayer.UnitySendMessage("IronU", "OnMobileMessage", url);
            }
            m_isGameCenterLogin = intent.getIntExtra("m_isGameCenterLogin", 0);
            if(m_isGameCenterLogin == 1){
                UnityPlayer.UnitySendMessage("IronU", "onGameCenterLoginMsg", "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(mActivity != null && !mActivity.equals(this)){
            this.finish();
        }
        else{    
            // Order matters: the flag is cleared and mActivity set before InitHero, because the
            // listeners and InitThirdSDK use mActivity and InitThirdSDK sets the flag back to
            // true.
            super.onCreate(savedInstanceState);
            m_isSDKInit = false;
            mActivity = this;
            InitHero();
            // As in onNewIntent, a launch uri goes to Unity's OnMobileMessage, but here the
            // game-center extra is only stored, with no onGameCenterLoginMsg sent.
            Intent intent = getIntent();

            if (intent != null) {
                Uri uri = intent.getData();
                if(uri != null){
                    String url = uri.toString();
                    UnityPlayer.UnitySendMessage("IronU", "OnMobileMessage", url);
                }
                m_isGameCenterLogin = intent.getIntExtra("m_isGameCenterLogin", 0);            
            }        
        }
    }

    /**
     * Forces the font scale back to 1.0 each time resources are fetched, so the system font-size
     * setting does not resize text; for example a fontScale of 1.3 is rewritten to 1.0 and pushed
     * back with updateConfiguration. At the default scale nothing is changed.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1.0f) {
                //非默认值
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Runs only from the protocol agreement callback; HeroSdk is initialised first because InitBDC
     * reads its channel name, channel id and project id.
     */
    private void InitThirdSDK(){
        HeroSdk.getInstance().init(mActivity, "YOUR_HERO_APP_ID", "YOUR_HERO_APP_KEY");
        InitRenvaNiaSDK();
        InitBDC();
        InitHuYaSDK();
        InitAliFaceSDK();
        // Set last, so the lifecycle guards never call RecordSDK before InitBDC has run.
        m_isSDKInit = true;
    }

    private void InitHero(){
        // The protocol listener is registered before HeroSdk.onCreate so that the agreement,
        // however quickly it arrives, starts InitThirdSDK.
        HeroSdk.getInstance().setProtocolListener(new IProtocolListener() {

            @Override
            public void onAgree() {
                InitThirdSDK();
            }

        });
        // The result listeners are attached before onCreate as well, so no init or login callback
        // fires without a receiver.
        initListener();
        HeroSdk.getInstance().onCreate(this);
    }

    public String GetHeroPushRegId(){
        return HeroSdk.getInstance().getPushRegId(); 
    }

    public String GetBDCADjson() {
        // Returns the raw channel message string; UpdateBDCAdsJson passes the same value to
        // RecordSDK after each login.
        return HeroSdk.getInstance().getChannelMsg();
    }

    public void ShareWithData(String jsonStr){
         try {
            // All six keys are required; any missing or mistyped key throws JSONException, which
            // is only printed, so no share runs and Unity gets no callback.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String title = jsonObject.getString("title");
            String text = jsonObject.getString("content");
            String imagePath = jsonObject.getString("imagepath");
            String url = jsonObject.getString("url");
            boolean hasUi = jsonObject.getBoolean("hasui");
            int shareType = jsonObject.getInt("sharetype");

            // When the SDK shows its own picker the share type is forced to 0, so the caller's
            // sharetype only matters with hasui false.
            if(hasUi){
                shareType = 0;
            }

            ShareInfo shareInfo = new ShareInfo();

            shareInfo.setTitle(title);
            shareInfo.setText(text);
            shareInfo.setImagePath(imagePath);
            shareInfo.setUrl(url);

            // Unlike HeroUShareSDKWithData, the failure path sends an empty string, so Unity gets
            // no failure reason here.
            HeroSdk.getInstance().share(mActivity, shareInfo, hasUi, shareType, new IShareListener() {
                @Override
                public void onShareSucceed(int type) {
                    UnityPlayer.UnitySendMessage("IronU", "onShareSucceedMsg", "");
                }

                @Override
                public void onShareFailed(int type, String msg) {
                    UnityPlayer.UnitySendMessage("IronU", "onShareFailedMsg", "");
                }

                @Override
                public void onShareCancel(int type) {
                    UnityPlayer.UnitySendMessage("IronU", "onShareCancelMsg", "");
                }
            });

        } catch (JSONException e) {
            
            e.printStackTrace(); 
        }
    }

    public void HeroUShareSDKWithData(String jsonStr){
         try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String shareTypeStr = jsonObject.getString("sharetype");
            String type = jsonObject.getString("shareplatform");
            String title = jsonObject.getString("title");
            String text = jsonObject.getString("content");
            String imagePath = jsonObject.getString("imagepath");
            String url = jsonObject.getString("url");

            ShareInfo shareInfo = new ShareInfo();

            shareInfo.setTitle(title);
            shareInfo.setText(text);
            shareInfo.setImagePath(imagePath);
            shareInfo.setUrl(url);

            // Maps the sharetype text to ShareInfo types: TYPEIMAGE to 2, TYPEURL to 1, TYPETEXT
            // to 3; any other text falls back to 1, the same as a url share.
            switch (shareTypeStr) {
                case "TYPEIMAGE":
                    shareInfo.setType(2);
                    break;
                case "TYPEURL":
                    shareInfo.setType(1);
                    break;
                case "TYPETEXT":
                    shareInfo.setType(3);
                    break;
                default:
                    shareInfo.setType(1);
                    break;
            }
            // Platform id defaults to 20000, which "ALL" and any unrecognised platform keep; the
            // named platforms map to 20001 through 20005 in the order listed.
            int shareId = 20000;
            switch(type){
                case "ALL":
                    break;
                case "QQ":
                    shareId = 20001;
                    break;
                case "QQ_ZONE":
                    shareId = 20002;
                    break;
                case "WECHAT":
                    shareId = 20003;
                    break;
                case "WECHAT_MOMENTS":
                    shareId = 20004;
                    break;
                case "SINA":
                    shareId = 20005;
                    break;
            }

            ShareSdk.getInstance().share(mActivity, shareId, shareInfo, new IShareListener() {
                @Override
                public void onShareSucceed(int type) {
                    UnityPlayer.UnitySendMessage("IronU", "onShareSucceedMsg", "");
                }

                @Override
                public void onShareFailed(int type, String msg) {
                    // This path passes the SDK's failure message through to Unity.
                    UnityPlayer.UnitySendMessage("IronU", "onShareFailedMsg", msg);
                }

                @Override
                public void onShareCancel(int type) {
                    UnityPlayer.UnitySendMessage("IronU", "onShareCancelMsg", "");
                }
            });

        } catch (JSONException e) {
            
            e.printStackTrace(); 
        }
    }

    public void ShowOpenUrl(String openurl) {

        // The url travels through the static field because the anonymous runnable runs later on
        // the UI thread.
        m_openurl = openurl;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                HeroSdk.getInstance().openUrl(mActivity, m_openurl);
            }
        });
    }

    public int GetIsGameCenterLogin() {
        // Unity reads the stored game-center flag here and can reset it with SetIsGameCenterLogin.
        Log.d(LOG_TAG, "--------GetIsGameCenterLogin--------" + m_isGameCenterLogin);
        return m_isGameCenterLogin;
    }

    public void SetIsGameCenterLogin(int value){
        m_isGameCenterLogin = value;
    }

    public int GetStatusBarHeight(){
        int height = 0;
        //判断是否为全面屏
        if(UWhiteListSetting.notchsupport(mActivity)){
            // Only devices that UWhiteListSetting.notchsupport accepts get a height; elsewhere, or
            // when the system dimen lookup returns id 0, the result stays 0.
            int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen","android");
            if(resourceId > 0){
                height = mActivity.getResources().getDimensionPixelSize(resourceId);
            }

        }
        return height;
    }

    public int GetIsTaptap(){
        // Returns 1 only when the project id equals the literal "P33171A", compared
        // case-sensitively; every other id gives 0.
        String projectId = HeroSdk.getInstance().getProjectId(mActivity);
        if(projectId.equals("P33171A")){
            return 1;
        }
        else{
            return 0;
        }
    }

    public int GetTaptapIsInstalled(){
        //判断是否安装T社
        boolean ret = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package com.taptap is absent,
            // which leaves ret false and returns 0.
            PackageInfo info = mActivity.getPackageManager().getPackageInfo("com.taptap", 0);
            if(info != null){
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(ret){
            return 1;
        }
        else{
            return 0;
        }
    }

    public void ShowEntrance(String entranceName, String entranceId) {
        HeroSdk.getInstance().showEntrance(mActivity, entranceName, entranceId);
    }
    
    public int isShowEntrance(String entranceName) {
        // The SDK's boolean is turned into 1 or 0 for the Unity side; isShowRedPot below does the
        // same.
        boolean show = HeroSdk.getInstance().isShowEntrance(mActivity, entranceName);
        if(show){
            return 1;
        }
        else{
            return 0;
        }
    }

    public int isShowRedPot(String entranceName) {
        boolean show = HeroSdk.getInstance().isShowRedPot(mActivity, entranceName);
        if(show){
            return 1;
        }
        else{
            return 0;
        }
    }

    //停止接收被踢原因
    public void stopReceiveKickoffReason() {
        // Sends the result "1" back to HeroSdk; kick reasons otherwise reach Unity through the
        // kick listener's onReceiveKickoffReasonMsg.
        HeroSdk.getInstance().notifyKickResult("1");
    }

    @Override
    public void onStart(){
        super.onStart();
        HeroSdk.getInstance().onStart(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        HeroSdk.getInstance().onPause(this);
        // Before the protocol is agreed InitThirdSDK has not run, so RecordSDK is skipped.
        if (m_isSDKInit){
            RecordSDK.getInstance().onPause();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        HeroSdk.getInstance().onResume(this);
        if (m_isSDKInit){
            RecordSDK.getInstance().onResume();
        }
        // The flag is cleared right after the message, so only the first resume after such a
        // payment reports onZFFailed, and with an empty payload rather than the listener's
        // "orderId@msg" form.
        if (m_isPayStart == 1){
            UnityPlayer.UnitySendMessage("IronU", "onZFFailed", "");
            m_isPayStart = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view's page chooser is started from this activity, so its result is handed on
        // to the page's pending callback here.
        if (requestCode == WebViewActivity.REQUEST_SELECT_FILE && WebViewActivity.uploadMessage != null){
            WebViewActivity.uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Clearing the callback makes sure the chooser result is delivered to the page once.
            WebViewActivity.uploadMessage = null;
        }
    }

    private void getPermission(){
        int channelId = HeroSdk.getInstance().getThirdChannelId();
        // Channels 0, 9, 27, 23 and 114 skip this request entirely; for the rest, a private
        // preference flag limits it to one attempt.
        if(channelId != 0 && channelId != 9 && channelId != 27 && channelId != 23 && channelId != 114){
            SharedPreferences preferences = getSharedPreferences("HeroGetPermission", Context.MODE_PRIVATE);
            boolean isGot = preferences.getBoolean("hero_HeroGetPermission", false);
            if (isGot){
                //已经申请过权限，不需要再申请了
                return;
            }
            // The flag is stored with a synchronous commit before asking, so even a denied or
            // dismissed request is not repeated on later launches.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hero_HeroGetPermission", true);
            editor.commit();
            //Android 6.0以上权限申请
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                //判断是否获得权限
                String[] permissions = {
                        Manifest.permission.READ_PHONE_STATE
                };
                // Runtime requests only exist above Lollipop MR1 (API 23 and up); older systems
                // grant install-time permissions, so nothing is asked there.
                boolean flag = checkPermissionAllGranted(permissions);
                if(!flag){
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }
    }

    /**
     * Returns false at the first permission not granted and logs its name; an empty array returns
     * true.
     */
    private boolean checkPermissionAllGranted(String[] permissions){
        for (String permission : permissions){
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                Log.d("Unity","---------checkPermissionAllGranted-------dis-GRANTED---------" + permission);//没申请权限
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to RecordSDK and HeroSdk first, whatever the code, so their own
        // requests are answered before the codes handled here are checked.
        RecordSDK.getInstance().onRequestPermissionsResult(requestCode);

        HeroSdk.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);

        // Code 100 comes from RequestSupportMicrophone. Only the first grant entry is read, and an
        // empty result, such as a cancelled dialog, is reported as "0".
        if(requestCode == RESULT_CODE_MIC_PERMISSION){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                UnityPlayer.UnitySendMessage("IronU", "onMicPermissionsResult", "1");
            }
            else{    
                UnityPlayer.UnitySendMessage("IronU", "onMicPermissionsResult", "0");
            }
        }
        else if(requestCode == RESULT_CODE_GALLERY_PERMISSION){
            // Code 150 comes from RequestOpenGalleryPermission; its reply is also decided by the
            // first entry only.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                UnityPlayer.UnitySendMessage("IronU", "onGalleryPermissionsResult", "1");
            }
            else{    
                UnityPlayer.UnitySendMessage("IronU", "onGalleryPermissionsResult", "0");
            }
        }
        
    }

    /**
     * Request code for the microphone; onRequestPermissionsResult matches the reply on this value.
     */
    private final static int RESULT_CODE_MIC_PERMISSION = 100;
    public int IsMicrophoneOpen(){
        // Returns 1 only when RECORD_AUDIO is granted; any other state gives 0.
        int ret = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }

        return 0;
    }
    public void RequestSupportMicrophone(){ 
        String[] permissions = {
            Manifest.permission.RECORD_AUDIO
        };
        // The answer arrives asynchronously in onRequestPermissionsResult as
        // onMicPermissionsResult.
        ActivityCompat.requestPermissions(mActivity, permissions, RESULT_CODE_MIC_PERMISSION);
    }

    public int GetAndroidBuildVersionSDKInt(){
       return Build.VERSION.SDK_INT;
    }

    
    public int IsOpenGalleryPermissionAllGranted(){
        // Below API 23 the method returns 1 without checking. From API 33 (TIRAMISU)
        // READ_MEDIA_IMAGES is checked; between 23 and 32 both external-storage permissions must
        // be granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//android 6.0 
            boolean flag;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU){
                    String[] permissions = {
                        Manifest.permission.READ_MEDIA_IMAGES
                    };
                    flag = checkPermissionAllGranted(permissions);
                }
                else{
                    String[] permissions = {
                        Manifest.permission.READ_MEDIA_IMAGES,
                    };
                    flag = checkPermissionAllGranted(permissions);
                }
            }
            else{
                String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                flag = checkPermissionAllGranted(permissions);
            }
            
            if(!flag){
                return 0;
            }
        }

        return 1;
    }

    /**
     * Request code for gallery access; it must match the branch in onRequestPermissionsResult.
     */
    private final static int RESULT_CODE_GALLERY_PERMISSION = 150;
    public void RequestOpenGalleryPermission(){
        String[] permissions;
        // Picks the same permission set as IsOpenGalleryPermissionAllGranted, so a check followed
        // by a request asks for what was checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU){
                permissions = new String[] {
                    Manifest.permission.READ_MEDIA_IMAGES
                };
            }
            else{
                permissions = new String[] {
                    Manifest.permission.READ_MEDIA_IMAGES,
                };
            }
        }
        else{
            permissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        ActivityCompat.requestPermissions(mActivity, permissions, RESULT_CODE_GALLERY_PERMISSION);
    }

    private void InitRenvaNiaSDK(){
        // Failures are printed and swallowed, so InitThirdSDK still goes on to the tracking, live
        // and face SDK setup.
        try {
            YPLive.registerApp(mActivity, "YOUR_RENVANIA_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowRenvaNiaView(){
        try {
            // Uses the platform fragment manager; any exception is printed and the dialog is
            // simply not shown.
            YPLive.showDialog(mActivity, getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////快手接口/////////////////////////////////////
    public void StartKuaiShouLive(){

    }

    public void StopKuaiShouLive(){

    }

    ///////////////////////////////////////快手接口/////////////////////////////////////


    public void openSettingUI() {
       UWhiteListSetting.enterWhiteListSetting(mActivity);
    }

    public int isOpenNotification() {
        // Converts the whitelist helper's boolean to 1 or 0 for Unity.
        return UWhiteListSetting.isNotificationEnabled(mActivity) ? 1 : 0;
    }


    ///////////////////////////////////////虎牙接口/////////////////////////////////////
    public void InitHuYaSDK() {

    }

    public void InitHuYaSDKEvent() {

    }

    public void StartHuYaSDK() {

    }

    public void UninitSDK() {

    }

    public void SendHuYaPlayerData() {

    }

    public Boolean IsHuYaSupportAndroidVersion() {
        // Boxed Boolean: true from API 21 (Lollipop) up, false below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else {
            return true;
        }
    }

    public int isHeroSupportSigmodAd(){
        return 0;
    }


    /**
     * 初始化BDC sdk
     */
     private void InitBDC(){
        // Both listeners are set before init so no server change or init result is missed; a
        // server change is sent as the bean's toString to two Unity objects, "Launch" and "IronU".
        RecordSDK.getInstance().setOnServerBeanListener(new RecordSDK.OnServerBeanListener() {
            @Override
            public void onChange(ServerBean serverBean) {
                UnityPlayer.UnitySendMessage("Launch", "onBDCServerBeanChange", serverBean.toString());
                UnityPlayer.UnitySendMessage("IronU", "onBDCServerBeanChange", serverBean.toString());
            }
        });

        RecordSDK.getInstance().setOnInitListener(new RecordSDK.OnInitListener() {
            @Override
            public void onSuccess() {
                Log.d(LOG_TAG, "--------bdcsdk onSuccess---");
            }

            @Override
            public void onFail(String s) {
                Log.d(LOG_TAG, "--------bdcsdk onFail-- s = " + s);
            }
        });
        // Uses HeroSdk's channel name, channel id as text and project id, which is why
        // InitThirdSDK initialises HeroSdk first.
        RecordSDK.getInstance().init(mActivity,
                                    HeroSdk.getInstance().getChannelName(),
                                    String.valueOf(HeroSdk.getInstance().getChannelId()),
                                    HeroSdk.getInstance().getProjectId(mActivity));
    }


    public void trankBDCEvent(String trackAction) {
        // The action string is passed to RecordSDK unchanged and is expected to already be JSON.
        RecordSDK.getInstance().toRecordActionByJson(trackAction);
    }

    public String GetBDCDeviceId() {
        return ConfigSDK.instance().getDeviceId();
    }

    public String GetBDCProjectId() {
        return HeroSdk.getInstance().getProjectId(mActivity);
    }

    private void UpdateBDCAdsJson(){
        // Called after each successful login to push HeroSdk's current channel message to
        // RecordSDK.
        RecordSDK.getInstance().updataAdsJson(HeroSdk.getInstance().getChannelMsg());
    }

    private void initUI(){
        // Layout-fullscreen plus fullscreen hides the status bar and lets content extend under it;
        // on API 28 and up the short-edges mode also lets the window use the cutout area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    }

    /**
     * Each SDK callback is translated into a UnitySendMessage to "IronU" with a fixed method name;
     * payloads are empty, a message, a JSON object, or fields joined by "@". The setters chain, so
     * all listeners are attached in one statement.
     */
    private void initListener() {
    	//接收方接口监听处理
        HeroSdk.getInstance().setInitListener(new IInitListener() {
            @Override
            public void onSuccess() {
                Log.d(LOG_TAG,"init onSuccess");   
                UnityPlayer.UnitySendMessage("IronU", "onInitSuccess", "");         
            }

            @Override
            public void onFailed(String msg) {
                Log.d(LOG_TAG,"init onFailed:" + msg);
                UnityPlayer.UnitySendMessage("IronU", "onInitFailed", msg);
            }
        }).setLoginListener(new ILoginListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Sends uid, username, token, channeltoken and servermessage as one JSON string;
                // if building it throws, Unity gets no success message, but the ads json update
                // below still runs.
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj.put("uid", userInfo.getUid());
                    dataObj.put("username", userInfo.getUsername());
                    dataObj.put("token", userInfo.getToken());
                    dataObj.put("channeltoken",userInfo.getChannelToken());
                    dataObj.put("servermessage",userInfo.getServerMessage());
                    UnityPlayer.UnitySendMessage("IronU", "onLoginSuccess", dataObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UpdateBDCAdsJson();
            }
            @Override
            public void onFailed(String msg) {
                Log.d("Unity","ILoginListener onLoginFailed");
                UnityPlayer.UnitySendMessage("IronU", "onLoginFailed", msg);
            }

            @Override
            public void onCancel() {
                Log.d("Unity","ILoginListener onLoginCancel");
                UnityPlayer.UnitySendMessage("IronU", "onLoginCancel", "");
            }
        }).setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Same JSON payload as login, but without the ads json refresh.
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj.put("uid", userInfo.getUid());
                    dataObj.put("username", userInfo.getUsername());
                    dataObj.put("token", userInfo.getToken());
                    dataObj.put("channeltoken",userInfo.getChannelToken());
                    dataObj.put("servermessage",userInfo.getServerMessage());
                    UnityPlayer.UnitySendMessage("IronU", "onSwitchAccountSuccess", dataObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String msg) {
                Log.d("Unity","ISwitchAccountListener onSwitchAccountFailed");
                UnityPlayer.UnitySendMessage("IronU", "onSwitchAccountFailed", msg);
            }
            @Override
            public void onCancel() {
                Log.d("Unity","ISwitchAccountListener cancel");
                UnityPlayer.UnitySendMessage("IronU", "onSwitchAccountCancel", "");
            }
        }).setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                UnityPlayer.UnitySendMessage("IronU", "onLogoutSuccess", "");
            }

            @Override
            public void onFailed(String msg) {
                UnityPlayer.UnitySendMessage("IronU", "onLogoutFailed", msg);
            }
        }).setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String cpOrderId, String extraAfterPay, String amount) {
                // Joined with "@", for example order "A1", extra "x" and amount "6" give "A1@x@6";
                // a value that itself contains "@" would make the split ambiguous on the Unity
                // side.
                UnityPlayer.UnitySendMessage("IronU", "onZFSuccess", cpOrderId + "@" +extraAfterPay + "@" + amount);
            }

            @Override
            public void onFailed(String cpOrderId, String msg) {
                // Failure payload is "orderId@message"; cancel sends only the order id.
                UnityPlayer.UnitySendMessage("IronU", "onZFFailed", cpOrderId + "@"+ msg);
            }

            @Override
            public void onCancel(String cpOrderId) {
                UnityPlayer.UnitySendMessage("IronU", "onZFCancel", cpOrderId);
            }
        }).setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                // Exit success ends the activity and then the whole process; exit failure does
                // nothing.
                finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String msg) {
            }
        }).setKickListener(new IKickListener() {

            @Override
            public void onKick(int i, String s) {
                // Only the reason text reaches Unity; the int code is dropped.
                UnityPlayer.UnitySendMessage("IronU", "onReceiveKickoffReasonMsg", s);
            }
        });

        // Banner events use the same Unity method names as the video listener below, so Unity
        // cannot tell the two ad kinds apart from these messages.
        HeroSdk.getInstance().setAdBannerListener(new IAdBannerListener() {
            @Override
            public void onShowSuccess(String content) {
                Log.d("Unity","IAdBannerListener onAdHeroShowSuccess");
                UnityPlayer.UnitySendMessage("IronU", "onAdHeroShowSuccess", "");
            }

            @Override
            public void onShowFailed(String content) {
                Log.d("Unity","IAdBannerListener onAdHeroShowFailed");
                UnityPlayer.UnitySendMessage("IronU", "onAdHeroShowFailed", "");
            }

            @Override
            public void onClicked() {
                Log.d("Unity","IAdBannerListener onAdHeroClicked");
                UnityPlayer.UnitySendMessage("IronU", "onAdHeroClicked", "");
            }

            @Override
            public void onClosed() {
                Log.d("Unity","IAdBannerListener onAdHeroCloseed");
                UnityPlayer.UnitySendMessage("IronU", "onAdHeroCloseed", "");
            }
        });

        HeroSdk.getInstance().setAdVideoListener(new IAdVideoListener() {
            @Override
            public void onPlayComplete() {
                // A completed video is reported as onAdHeroShowSuccess through the
                // SendUnityAdVideo helpers.
                SendUnityAdVideoPlayComplete();
            }

            @Override
            public void onPlayFailed(String content) {
                SendUnityAdVideoFaild();
            }

            @Override
            public void onClicked() {
                SendUnityAdVideoClicked();
            }

            @Override
            public void onClosed() {
                SendUnityAdVideoClosed();
            }
        });

        HeroSdk.getInstance().setEventListener(new IEventListener(){

            @Override
            public void onEntranceChange() {
                UnityPlayer.UnitySendMessage("IronU", "onHeroEntranceChange", "");
            }

            @Override
            public void onReceiveMessage(String msg) {
                // Any received message is reported only as a red-dot change; its text is not
                // passed on.
                UnityPlayer.UnitySendMessage("IronU", "onHeroShowRedPotChange", "");
            }

        });

        HeroSdk.getInstance().setGameVoiceListener(new IGameVoiceListener() {
            @Override
            public void closeVoice(boolean isClose) {
                // The voice flag reaches Unity as "1" when voice should be closed and "0"
                // otherwise.
                if(isClose){
                    //是否屏蔽
                    UnityPlayer.UnitySendMessage("IronU", "onHeroCloseVoiceChange", "1");
                }
                else{
                    UnityPlayer.UnitySendMessage("IronU", "onHeroCloseVoiceChange", "0");
                }

            }
        });

        HeroSdk.getInstance().setCommonListener(new ICommonListener() {
            @Override
            public void onSuccess(int status, String content) {
                // Status codes are dropped; Unity receives only the content string for success and
                // for failure.
                UnityPlayer.UnitySendMessage("IronU", "onHeroAntiAddicionQuerySuccess", content);
            }

            @Override
            public void onFailed(int status, String content) {
                UnityPlayer.UnitySendMessage("IronU", "onHeroAntiAddicionQueryFailed", content);
            }
        });

    }

   //调用方接口
   
    // 登录
    public void requestLogin() {
        // The result comes back through the login listener registered in initListener.
        HeroSdk.getInstance().login(mActivity);
    }

    // 登出
    public void requestLogout() {
        HeroSdk.getInstance().logout(mActivity);
    }

    // 退出
    public void requestExit(){
        // 是否存在退出弹窗
        if(HeroSdk.getInstance().isChannelHasExitDialog()){
            // When the channel brings its own exit dialog the SDK handles it directly; otherwise a
            // local confirm dialog is shown and only its positive button calls exit. The exit
            // listener's success then closes the app.
            HeroSdk.getInstance().exit(mActivity);     
        }else{
            new AlertDialog.Builder(mActivity)
                    .setTitle("退出")
                    .setMessage("确定退出游戏？")
                    .setCancelable(true)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            HeroSdk.getInstance().exit(mActivity);
                        }
                    })
                    .setNeutralButton("取消", null)
                    .show();
        }

    }

    // 支付
    public void requestPay(String goodsId, String goodsName, String goodsDesc,
                                 String orderId, String extraAfterPay, String amount, String count, String price, String notifyUrl,
                                 String serverId, String serverName, String roleId, String roleName,String balance,String level,String vipId,String partyName,String roleCreateTime) {
        // Amount, count and price are parsed here; a non-numeric value throws
        // NumberFormatException, which is not caught, so pay is never called. For example amount
        // "6" becomes 6.0 and count "1" becomes 1.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoodsId(goodsId);            //道具ID
        orderInfo.setGoodsName(goodsName);        //该次支付的道具名称
        orderInfo.setGoodsDesc(goodsDesc);        //道具描述
        orderInfo.setCpOrderId(orderId);          //游戏订单号
        orderInfo.setSdkOrderId(extraAfterPay);   //支付成功回调后，返回给游戏的串
        orderInfo.setAmount(Double.valueOf(amount));             //最终支付价格
        orderInfo.setCount(Integer.parseInt(count));             //游戏道具数量
        orderInfo.setPrice(Double.valueOf(price));            //单个道具价格
        orderInfo.setCallbackUrl(notifyUrl);      //支付结果回调地址
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(serverId);           //服务器ID
        roleInfo.setServerName(serverName);       //服务器名称
        roleInfo.setRoleId(roleId);               //游戏中的角色ID
        roleInfo.setRoleName(roleName);           //角色昵称
        roleInfo.setRoleBalance(balance);         //角色货币（游戏钻石数量）
        roleInfo.setRoleLevel(level);               //角色等级
        roleInfo.setVipLevel(vipId);                //vip等级
        roleInfo.setPartyName(partyName);           //公会
        roleInfo.setRoleCreateTime(roleCreateTime);          //角色创建时间

        // The outcome arrives through the pay listener; for channel 2086 the flag set just after
        // is reported as a failure in onResume.
        HeroSdk.getInstance().pay(mActivity,orderInfo,roleInfo);

        //该渠道支付标记，回到游戏时在onResume中按支付失败通知
        if(HeroSdk.getInstance().getThirdChannelId() == 2086 ){
            m_isPayStart = 1;
        }

    }

    // 提交游戏数据-进入游戏(进入游戏)
    public void requestEnterGame(String serverId, String serverName, String roleId,
                                             String roleName, String roleBalance, String roleLevel, String vipId, String partyName,
                                             String roleCreateTime, String labelStr1, String dataStr1, String labelStr2, String dataStr2, String labelStr3, String dataStr3, String labelStr4, String dataStr4) {

        // The nine role fields map one-to-one onto RoleInfo, and the SDK is told the role has
        // entered the game.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(serverId);           //服务器ID
        roleInfo.setServerName(serverName);       //服务器名称
        roleInfo.setRoleId(roleId);               //游戏中的角色ID
        roleInfo.setRoleName(roleName);           //角色昵称
        roleInfo.setRoleBalance(roleBalance);         //角色货币（游戏钻石数量）
        roleInfo.setRoleLevel(roleLevel);               //角色等级
        roleInfo.setVipLevel(vipId);                //vip等级
        roleInfo.setPartyName(partyName);          //公会
        roleInfo.setRoleCreateTime(roleCreateTime);          //角色创建时间

        HeroSdk.getInstance().enterGame(mActivity,roleInfo);
        Log.d(LOG_TAG,"requestEnterGame serverId = " + serverId);
    }


    // 提交游戏数据-创建新角色(创建新角色)
    public void requestCreateRole(String serverId, String serverName, String roleId,
                                             String roleName, String roleBalance, String roleLevel, String vipId, String partyName,
                                             String roleCreateTime, String labelStr1, String dataStr1, String labelStr2, String dataStr2, String labelStr3, String dataStr3, String labelStr4, String dataStr4) {

        // Same RoleInfo mapping as requestEnterGame, reported as a new role.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(serverId);           //服务器ID
        roleInfo.setServerName(serverName);       //服务器名称
        roleInfo.setRoleId(roleId);               //游戏中的角色ID
        roleInfo.setRoleName(roleName);           //角色昵称
        roleInfo.setRoleBalance(roleBalance);         //角色货币（游戏钻石数量）
        roleInfo.setRoleLevel(roleLevel);               //角色等级
        roleInfo.setVipLevel(vipId);                //vip等级
        roleInfo.setPartyName(partyName);           //公会
        roleInfo.setRoleCreateTime(roleCreateTime);          //角色创建时间

        HeroSdk.getInstance().createNewRole(mActivity, roleInfo);

    }

    // 提交游戏数据-级别更新(级别更新)
    public void requestUpdateRole(String serverId, String serverName, String roleId,
                                             String roleName, String roleBalance, String roleLevel, String vipId, String partyName,
                                             String roleCreateTime, String labelStr1, String dataStr1, String labelStr2, String dataStr2, String labelStr3, String dataStr3, String labelStr4, String dataStr4) {

        // Same mapping again, reported as a level-up.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(serverId);           //服务器ID
        roleInfo.setServerName(serverName);       //服务器名称
        roleInfo.setRoleId(roleId);               //游戏中的角色ID
        roleInfo.setRoleName(roleName);           //角色昵称
        roleInfo.setRoleBalance(roleBalance);         //角色货币（游戏钻石数量）
        roleInfo.setRoleLevel(roleLevel);               //角色等级
        roleInfo.setVipLevel(vipId);                //vip等级
        roleInfo.setPartyName(partyName);           //公会
        roleInfo.setRoleCreateTime(roleCreateTime);          //角色创建时间

        HeroSdk.getInstance().roleLevelUp(mActivity, roleInfo);
    }

    // 提交游戏数据-角色信息
    public void roleUploadData (String jsonStr){
        Log.d(LOG_TAG,"roleUploadData jsonStr = " + jsonStr);

        try {
            // All eight keys are required; a missing key throws JSONException, which is only
            // printed, and nothing is reported.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String loginState = jsonObject.getString("loginState"); 
            String serverId = jsonObject.getString("serverid");
            String serverName = jsonObject.getString("servername");
            String roleId = jsonObject.getString("roleid");
            String roleName = jsonObject.getString("rolename");
            String roleBalance = jsonObject.getString("roleBalance"); //货币
            String roleLevel = jsonObject.getString("level");
            String roleCreateTime = jsonObject.getString("roleCreateTime");
			
			
            Log.d(LOG_TAG,"roleUploadData jsonStr loginState = " + loginState + ", servername = " + serverName+ ", roleid = " + roleId + ", level" + roleLevel);

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerId(serverId);           //服务器ID
            roleInfo.setServerName(serverName);       //服务器名称
            roleInfo.setRoleId(roleId);               //游戏中的角色ID
            roleInfo.setRoleName(roleName);           //角色昵称
            roleInfo.setRoleBalance(roleBalance);         //角色货币（游戏钻石数量）
            roleInfo.setRoleLevel(roleLevel);               //角色等级
            // The JSON has no vip or guild fields, so fixed values "0" and "" are sent.
            roleInfo.setVipLevel("0");                //vip等级
            roleInfo.setPartyName("");          //公会
            roleInfo.setRoleCreateTime(roleCreateTime);          //角色创建时间

            Log.d(LOG_TAG,"roleUploadData getChannelName = " + HeroSdk.getInstance().getChannelName());

            // loginState picks the report: "login" enters the game, "register" creates a role,
            // "lvup" levels up; any other value reports nothing.
            if(loginState.equals("login")){//进入游戏
                    
                    Log.d(LOG_TAG,"roleUploadData enterGame");
                    HeroSdk.getInstance().enterGame(mActivity,roleInfo);

            }
            else if(loginState.equals("register")){//创建新角色
                    Log.d(LOG_TAG,"roleUploadData createNewRole");
                    HeroSdk.getInstance().createNewRole(mActivity, roleInfo);
            }
            else if(loginState.equals("lvup")){//升级
                  Log.d(LOG_TAG,"roleUploadData roleLevelUp");
                  HeroSdk.getInstance().roleLevelUp(mActivity, roleInfo);
            }

        } catch (JSONException e) {
            
            e.printStackTrace(); 
        }

    }


    // 获取当前账号id
    public String getUserId_2() {
        // Returns "" when HeroSdk has no current user, such as before login.
        UserInfo currentUserInfo = HeroSdk.getInstance().getUserInfo(); 
        if (currentUserInfo != null){
            return currentUserInfo.getUid();
        }
        return "";
    }

    // 获取渠道id
    public int getChannelId(){
        return HeroSdk.getInstance().getChannelId();
    }

    // 获取第3方渠道id
    public int getThirdChannelId(){
        return HeroSdk.getInstance().getThirdChannelId();
    }  

    // 获取渠道名称
    public String getChannelName(){
        return HeroSdk.getInstance().getChannelName();
    }
    // 获取自定参数
    public String getCustomParams(String name){
        return HeroSdk.getInstance().getCustomParams(name);
    }

    // 是否存在自带退出框
    public int HeroUisChannelHasExitDialog(){
        return HeroSdk.getInstance().isChannelHasExitDialog() ? 1 : 0;
    }

    /**
      * 执行Android原生拓展API接口
      * @param ExtendApiType API类型
      * @return 1-成功 0-失败
    */
    public int callExtendApi(int ExtendApiType){
        // Converts the SDK boolean to 1 or 0.
        boolean ed = HeroSdk.getInstance().callExtendApi(mActivity, ExtendApiType);
        if(ed){
            return 1;
        }
        else{
            return 0;
        } 
    }

    /**
      * 执行Android原生拓展API接口
      * @param fuctype API类型
      * @return 1-成功 0-失败
    */
   public int callHeroExtendApiForResult(int fuctype){
        // Passes null as the third argument and reduces the boxed result to 1 or 0.
        Boolean ed = HeroSdk.getInstance().callExtendApiForResult(mActivity, fuctype, null);
        Log.e(LOG_TAG,"java callHeroExtendApiForResult fuctype = " + fuctype + ", ret = " + ed);
        if(ed){
            return 1;
        }
        else{
            return 0;
        } 
    }

    @Override
    public String toString(){
       return super.toString();
    }

    /**
     * 判断是否支持ad接口
     * @return 0-false 1-true
     */
    public int isHeroSupportAd() {
        // The flag is fixed at true, so this returns 1.
        boolean isSupportAd = true;
        Log.e(LOG_TAG,"java isHeroSupportAd" );
        if(isSupportAd){
            return 1;
        }
        else{
            return 0;
        }
    }

    public void ShowBannerAdHero(){
        Log.e(LOG_TAG,"java ShowBannerAdHero" );
        AdSdk.getInstance().showBanner(this);
    }

    public void HiddenBannerAdHero(){
        Log.e(LOG_TAG,"java HiddenBannerAdHero" );
        AdSdk.getInstance().hideBanner(this);
    }

    public void ShowInterstialBannerAdHero(){
        int channel = getThirdChannelId();
        Log.e(LOG_TAG,"java ShowInterstialBannerAdHero, getThirdChannelId = " + channel);
        // Third channels 12, 14, 23 and 24 get a video ad in place of the interstitial; all others
        // get the interstitial.
        if ((channel == 12)||(channel == 14)||(channel == 23)||(channel == 24)){
            Log.e(LOG_TAG,"java showAdVideo, getThirdChannelId = " + channel);
            AdSdk.getInstance().showAdVideo(this);
        }
        else{
            AdSdk.getInstance().showInterstialBanner(this);
            Log.e(LOG_TAG,"java ShowInterstialBannerAdHero default in");
        }
    }

    public void ShowThirdInterstialAd(){
        AdSdk.getInstance().showInterstialBanner(this);        
    }

    public void ShowThirdVideoAd(){
        AdSdk.getInstance().showAdVideo(this);
    }

    public void ShowADVideoHero(String pid){
        int channelId = getThirdChannelId();
        Log.e(LOG_TAG,"java ShowADVideoHero, pid = " + pid +", channel = " + channelId);
        // The pid selects the video placement; the channel id is only logged.
        AdSdk.getInstance().showAdVideo(this, pid);
    }

    private void SendUnityAdVideoPlayComplete(){
        Log.d(LOG_TAG,"IAdVideoListener onAdHeroShowSuccess");
        // Helpers shared by the video listener; each maps one video event onto the same Unity
        // message the banner listener uses.
        UnityPlayer.UnitySendMessage("IronU", "onAdHeroShowSuccess", "");
    }

    private void SendUnityAdVideoFaild(){
        Log.d(LOG_TAG,"IAdVideoListener onAdHeroShowFailed");
        UnityPlayer.UnitySendMessage("IronU", "onAdHeroShowFailed", "");
    }

    private void SendUnityAdVideoClicked(){
        Log.d(LOG_TAG,"IAdVideoListener onAdHeroClicked");
        UnityPlayer.UnitySendMessage("IronU", "onAdHeroClicked", "");
    }

    private void SendUnityAdVideoClosed(){
        Log.d(LOG_TAG,"IAdVideoListener onAdHeroCloseed");
        UnityPlayer.UnitySendMessage("IronU", "onAdHeroCloseed", "");
    }

    public double GetScreenInch(){
        return getScreenInch(mActivity);
    }
    //屏幕尺寸（英寸），结果缓存
    private static double getScreenInch(Activity context) {
        try {
            // A cached nonzero value is returned at once; the measurement below runs only until
            // one succeeds.
            if (mInch != 0.0d){
                return mInch;
            }
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            float x = 0, y = 0;
            // API 17 and up reports the real size, including system bars; API 14 to 16 reads the
            // same through reflection; older versions fall back to the metrics' usable size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                x = point.x;
                y = point.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                x = (Integer) mGetRawW.invoke(display);
                y = (Integer) mGetRawH.invoke(display);
            } else {
                x = dm.widthPixels;
                y = dm.heightPixels;
            }
            // Diagonal from width and height in inches. For 1080 by 2340 pixels at 400 dpi: 2.7
            // and 5.85 inches, sqrt(7.29 + 34.2225) is about 6.443, which rounds to 6.4.
            double screenInch = Math.sqrt((x / dm.xdpi * (x / dm.xdpi)) + (y / dm.ydpi * (y / dm.ydpi)));
            double result = formatDouble(screenInch, 1);
            mInch = result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a reflection failure, returns 0 and leaves the cache empty.
            return 0.0d;
        }
    }
    private static double formatDouble(double d, int count) {
        BigDecimal bd = new BigDecimal(d);
        // BigDecimal(double) keeps the exact binary value, so half-up applies to that; 2.45 is
        // stored slightly above 2.45 and rounds to 2.5.
        return bd.setScale(count, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void GoToMarketUpdate(String url) {
        // Third channel 23 goes to MarketUtil.toOppoMarket with the given url; every other channel
        // opens the market page for this package, and the url is ignored.
        if(HeroSdk.getInstance().getThirdChannelId() ==23){
            MarketUtil.toOppoMarket(this.mActivity, url);
        }
        else{
            MarketUtil.toMarket(mActivity, mActivity.getPackageName(), null);
        }
    }

    public String GetczymfClipboardContent(){
        try{
            ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);   
            // Returns the first clip item's text. An empty clipboard, non-text item, empty text or
            // any exception returns "".
            if(cmb != null && cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0){
                CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
                if(!TextUtils.isEmpty(text)){
                    return text.toString();
                }
            }
        }
        catch(Exception e){
            Log.d(LOG_TAG,"GetczymfClipboardContent err = " + e.getMessage());

        }
        
        return "";
    }

    ///////////////////////////////////////////阿里人脸验证接口//////////////////////////////
    private void InitAliFaceSDK(){
        // Runs within InitThirdSDK, so the face SDK is installed only after the protocol is
        // agreed.
        ZIMFacade.install(mActivity);
    }

    public String GetAliFaceMetaInfos(){
        try{
            // Exceptions are logged and turned into "".
            return ZIMFacade.getMetaInfos(mActivity);
        }
        catch(Exception e){
            Log.d(LOG_TAG,"GetAliFaceMetaInfos err = " + e.getMessage());
            return "";
        }
    }

    public void VerifyAliFaceWithCertifyId(String certifyId){
        // The id is kept in a static field because verification must start on the UI thread, in a
        // runnable that reads the field.
        _certifyId = certifyId;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                ShowZIMFacade();
            }
        });
    }

    private void ShowZIMFacade(){
        ZIMFacadeBuilder.create(mActivity).verify(_certifyId, true, null, new ZIMCallback() {
                @Override
                public boolean response(ZIMResponse zimResponse) {
                    // Response code 1000 is treated as success with an empty payload; every other
                    // code sends the response's reason text to Unity.
                    if (1000 == zimResponse.code){
                        UnityPlayer.UnitySendMessage("IronU", "onVerifyAliFaceSuccess", "");    
                    }
                    else{
                        UnityPlayer.UnitySendMessage("IronU", "onVerifyAliFaceFailed", zimResponse.reason);
                    }
                    return true;
                }
        });
    }

    public void OpenCZYMFUrl(String url){
        // Opens the url in whatever app handles it; NEW_TASK starts it in a task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(url);
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can handle the uri, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        startActivity(intent);
    }

    public int isCzymfClassExist(String className) {
        try {
            // Looks up the class through the app's class loader and returns 1 if it loads, 0 on
            // any exception.
            getClassLoader().loadClass(className);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public int isCzymfServiceRegistered(String className) {
        PackageManager packageManager = getPackageManager();
        try
        {
            // Reads the services declared for this package; service.name is the fully qualified
            // class name, so className must be given the same way.
            PackageInfo pack = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] services = pack.services;
            if (pack.services != null)
            {
                for (ServiceInfo service : services) {
                    // Returns 1 on the first exact match; no services or no match gives 0.
                    if(className.equals(service.name)){
                        return 1;
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

}

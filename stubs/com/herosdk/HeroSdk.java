// Stand-in for the publisher SDK's main entry: account, pay, share, role data, lifecycle and the
// channel's queries and entrances. No publisher service runs here: sign-in fails, pay answers
// unpaid and share fails, unless a test set another answer (signInUser, paidOrders,
// shareSucceeds); the user protocol is agreed at once unless a test keeps it pending
// (protocolPending). Channel values start empty and a test may set them. The listeners it is
// given are kept in public fields, so a test can start what the service starts by itself (a kick,
// an entrance change, a voice or anti-addiction answer, an account switch).
package com.herosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
import com.ultrasdk.UltraSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeroSdk {

    private static final String TAG = "HeroSdk";
    private static HeroSdk sInstance;

    // Values a channel would configure.
    public int channelId;
    public int thirdChannelId;
    public String channelName = "";
    public String channelMsg = "";
    public String projectId = "";
    public boolean channelHasExitDialog;
    public final Map<String, String> customParams = new HashMap<>();
    public final Set<String> shownEntrances = new HashSet<>();
    public final Set<String> redPotEntrances = new HashSet<>();
    public final Set<Integer> extendApis = new HashSet<>();

    // Answers only a test gives.
    public UserInfo signInUser;
    public final Set<String> paidOrders = new HashSet<>();
    public boolean shareSucceeds;
    public boolean protocolPending;

    public IProtocolListener protocolListener;
    public IInitListener initListener;
    public ILoginListener loginListener;
    public ISwitchAccountListener switchAccountListener;
    public ILogoutListener logoutListener;
    public IPayListener payListener;
    public IExitListener exitListener;
    public IKickListener kickListener;
    public IAdBannerListener adBannerListener;
    public IAdVideoListener adVideoListener;
    public IEventListener eventListener;
    public IGameVoiceListener gameVoiceListener;
    public ICommonListener commonListener;

    // What the project handed it.
    public final List<String> calls = new ArrayList<>();
    public String appId;
    public RoleInfo lastRole;
    public String lastRoleReport;
    public ShareInfo lastShare;
    public int lastShareType;
    public String lastOpenUrl;
    public String lastEntrance;
    public String kickResult;
    private UserInfo user;

    public static HeroSdk getInstance() {
        if (sInstance == null) {
            sInstance = new HeroSdk();
        }
        return sInstance;
    }

    /** For tests: forget every state and answer. */
    public static void reset() {
        sInstance = new HeroSdk();
    }

    public HeroSdk setProtocolListener(IProtocolListener l) {
        protocolListener = l;
        return this;
    }

    public HeroSdk setInitListener(IInitListener l) {
        initListener = l;
        return this;
    }

    public HeroSdk setLoginListener(ILoginListener l) {
        loginListener = l;
        return this;
    }

    public HeroSdk setSwitchAccountListener(ISwitchAccountListener l) {
        switchAccountListener = l;
        return this;
    }

    public HeroSdk setLogoutListener(ILogoutListener l) {
        logoutListener = l;
        return this;
    }

    public HeroSdk setPayListener(IPayListener l) {
        payListener = l;
        return this;
    }

    public HeroSdk setExitListener(IExitListener l) {
        exitListener = l;
        return this;
    }

    public HeroSdk setKickListener(IKickListener l) {
        kickListener = l;
        return this;
    }

    public void setAdBannerListener(IAdBannerListener l) {
        adBannerListener = l;
    }

    public void setAdVideoListener(IAdVideoListener l) {
        adVideoListener = l;
    }

    public void setEventListener(IEventListener l) {
        eventListener = l;
    }

    public void setGameVoiceListener(IGameVoiceListener l) {
        gameVoiceListener = l;
    }

    public void setCommonListener(ICommonListener l) {
        commonListener = l;
    }

    /** The user protocol is shown as agreed at once, unless a test keeps it pending. */
    public void onCreate(Activity activity) {
        calls.add("onCreate");
        if (!protocolPending) {
            protocolListener.onAgree();
        }
    }

    /** Init needs no remote service here, so it succeeds. */
    public void init(Activity activity, String appId, String appKey) {
        this.appId = appId;
        calls.add("init");
        initListener.onSuccess();
    }

    public void login(Activity activity) {
        if (signInUser == null) {
            loginListener.onFailed("no sign-in service");
            return;
        }
        user = signInUser;
        loginListener.onSuccess(user);
    }

    public void logout(Activity activity) {
        user = null;
        logoutListener.onSuccess();
    }

    public UserInfo getUserInfo() {
        return user;
    }

    public void exit(Activity activity) {
        exitListener.onSuccess();
    }

    /**
     * No payment is taken here, unlike the real SDK, which runs a payment flow. Success comes only
     * when a test put the order's cpOrderId in paidOrders. The amount goes back as String.valueOf
     * of the double, so an amount of 6 arrives as "6.0".
     */
    public void pay(Activity activity, OrderInfo order, RoleInfo role) {
        lastRole = role;
        if (paidOrders.contains(order.getCpOrderId())) {
            payListener.onSuccess(order.getCpOrderId(), order.getSdkOrderId(), String.valueOf(order.getAmount()));
        } else {
            payListener.onFailed(order.getCpOrderId(), "unpaid");
        }
    }

    public void share(Activity activity, ShareInfo info, boolean hasUi, int type, IShareListener l) {
        lastShare = info;
        lastShareType = type;
        if (shareSucceeds) {
            l.onShareSucceed(type);
        } else {
            l.onShareFailed(type, "no share service");
        }
    }

    /**
     * This only records the URL for a test to read; nothing is opened, unlike the real SDK, which
     * opens the page.
     */
    public void openUrl(Activity activity, String url) {
        lastOpenUrl = url;
    }

    public void enterGame(Activity activity, RoleInfo role) {
        reportRole("enterGame", role);
    }

    public void createNewRole(Activity activity, RoleInfo role) {
        reportRole("createNewRole", role);
    }

    public void roleLevelUp(Activity activity, RoleInfo role) {
        reportRole("roleLevelUp", role);
    }

    private void reportRole(String report, RoleInfo role) {
        lastRoleReport = report;
        lastRole = role;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult " + requestCode);
    }

    public String getPushRegId() {
        return UltraSdk.getInstance().getPushRegId();
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getThirdChannelId() {
        return thirdChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCustomParams(String name) {
        String value = customParams.get(name);
        return value == null ? "" : value;
    }

    public String getProjectId(Context context) {
        return projectId;
    }

    public boolean isChannelHasExitDialog() {
        return channelHasExitDialog;
    }

    public boolean callExtendApi(Activity activity, int type) {
        return extendApis.contains(type);
    }

    public Boolean callExtendApiForResult(Activity activity, int type, Object params) {
        return extendApis.contains(type);
    }

    /**
     * This only records "name/id" in lastEntrance and logs it; no entrance is shown, unlike the
     * real SDK.
     */
    public void showEntrance(Activity activity, String entranceName, String entranceId) {
        lastEntrance = entranceName + "/" + entranceId;
        Log.d(TAG, "showEntrance " + lastEntrance);
    }

    public boolean isShowEntrance(Activity activity, String entranceName) {
        return shownEntrances.contains(entranceName);
    }

    public boolean isShowRedPot(Activity activity, String entranceName) {
        return redPotEntrances.contains(entranceName);
    }

    public void notifyKickResult(String result) {
        kickResult = result;
    }
}

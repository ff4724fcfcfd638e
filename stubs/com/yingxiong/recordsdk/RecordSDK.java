// Stand-in for the analytics SDK: no upload here. It keeps what it is given (init values, actions,
// ads json, lifecycle counts, permission code) for a test to read; init answers success; a test
// starts a server change through serverBeanListener.
package com.yingxiong.recordsdk;

import android.content.Context;
import android.util.Log;

import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;

import java.util.ArrayList;
import java.util.List;

public class RecordSDK {

    public interface OnInitListener {
        void onSuccess();

        void onFail(String msg);
    }

    public interface OnServerBeanListener {
        void onChange(ServerBean serverBean);
    }

    private static final String TAG = "RecordSDK";
    private static final RecordSDK INSTANCE = new RecordSDK();

    public OnInitListener initListener;
    public OnServerBeanListener serverBeanListener;
    public String channelName, channelId, projectId, adsJson;
    public final List<String> actions = new ArrayList<>();
    public int pauses, resumes, permissionCode = -1;

    public static RecordSDK getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(OnInitListener listener) {
        initListener = listener;
    }

    public void setOnServerBeanListener(OnServerBeanListener listener) {
        serverBeanListener = listener;
    }

    public void init(Context context, String channelName, String channelId, String projectId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.projectId = projectId;
        ConfigSDK.instance().setContext(context);
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    public void toRecordActionByJson(String json) {
        Log.i(TAG, "action " + json);
        actions.add(json);
    }

    public void updataAdsJson(String json) {
        adsJson = json;
    }

    public void onPause() {
        pauses++;
    }

    public void onResume() {
        resumes++;
    }

    public void onRequestPermissionsResult(int requestCode) {
        permissionCode = requestCode;
    }
}

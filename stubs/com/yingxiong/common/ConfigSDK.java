// Stand-in for the analytics SDK's config: getDeviceId gives the device's ANDROID_ID, or a UUID kept
// in the app's preferences when there is none ("" before RecordSDK.init gave it a context).
package com.yingxiong.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class ConfigSDK {

    private static final ConfigSDK INSTANCE = new ConfigSDK();
    private Context context;

    public static ConfigSDK instance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("record_sdk", Context.MODE_PRIVATE);
            id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("deviceId", id).commit();
            }
        }
        return id;
    }
}

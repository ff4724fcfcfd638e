// Stand-in for the face-check SDK's facade: no face service here. install keeps the app context;
// getMetaInfos is computed from the device's Build values; verify answers a failed response unless
// a test set `answer`.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {

    /** Set only by a test: the response verify gives instead of the failure. */
    public static ZIMResponse answer;
    private static Context installed;

    ZIMFacade() {
    }

    public static void install(Context context) {
        installed = context.getApplicationContext();
    }

    public static String getMetaInfos(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("deviceBrand", Build.BRAND);
        info.put("deviceModel", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("packageName", context.getPackageName());
        return info.toString();
    }

    public void verify(String certifyId, boolean flag, Map<String, String> extParams, ZIMCallback callback) {
        ZIMResponse response = answer;
        if (response == null) {
            response = new ZIMResponse(-1, installed == null ? "face SDK not installed" : "no face service");
        }
        callback.response(response);
    }
}

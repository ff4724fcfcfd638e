// Stand-in for the publisher SDK core's entry point: no server here. It keeps the push registration
// id it is given and the events reported to it (lists a test can read), and logs each report.
package com.ultrasdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UltraSdk {

    private static final String TAG = "UltraSdk";
    private static final UltraSdk INSTANCE = new UltraSdk();

    private String pushRegId;
    public final List<JSONObject> buryPoints = new ArrayList<>();
    public final List<String[]> counts = new ArrayList<>();

    public static UltraSdk getInstance() {
        return INSTANCE;
    }

    public void setPushRegId(String sdk, String id) {
        Log.i(TAG, "setPushRegId " + sdk + " " + id);
        pushRegId = id;
    }

    public String getPushRegId() {
        return pushRegId;
    }

    public void buryPoints(Context context, JSONObject data) {
        Log.i(TAG, "buryPoints " + data);
        buryPoints.add(data);
    }

    public void reportCount(Context context, String label, String value) {
        Log.i(TAG, "reportCount " + label + " " + value);
        counts.add(new String[]{label, value});
    }
}

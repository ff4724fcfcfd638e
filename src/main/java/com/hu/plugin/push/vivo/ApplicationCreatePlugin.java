/*
 * Starts the vivo push client when the application is created. invokePlugin takes the Context and
 * passes it to initVivoPush, which checks the manifest and then, in the main process only,
 * initialises the client and turns push on. When the asynchronous state callback reports success,
 * the registration ID is read back and given to UltraSdk twice: as the push reg ID and as a
 * bury-point event tagged with the SDK name. Failures are caught and logged, not rethrown.
 */
package com.hu.plugin.push.vivo;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ultrasdk.UltraSdk;
import com.ultrasdk.error.ErrorUtils;
import com.ultrasdk.listener.IPluginListener;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs once per process at application create. objects[0] must be a Context; anything else throws
 * and is logged.
 */
public class ApplicationCreatePlugin implements IPluginListener {

    @Override
    public void invokePlugin(Object... objects) {
        try {
            Log.i(PluginManager.TAG, "call ApplicationCreatePlugin");
            Context context = (Context) objects[0];

            Log.i(PluginManager.TAG, "call ApplicationCreatePlugin, context = " + context);
            // A null first argument is skipped silently, so it never reaches the push client.
            if (context != null) {
                initVivoPush(context);
            }

        }
        catch (Exception ex) {
            ErrorUtils.printExceptionInfo(ex);
        }
    }

    private void initVivoPush(final Context context){
        try {
            Log.i(PluginManager.TAG, "initVivoPush");
            // An exception here skips initialisation and is logged.
            PushClient.getInstance(context).checkManifest();
            // Initialisation runs only when shouldInit finds this process is the one named after
            // the package; other processes of the app skip it.
            if (shouldInit(context)) {
                // initialize runs before turnOnPush on the same client, and the listener below is
                // the only place the outcome is seen.
                PushClient.getInstance(context.getApplicationContext()).initialize();
                PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // State 0 counts as success. Any other value is only logged, and no
                        // registration ID is read.
                        if (state == 0) {
                            Log.i(PluginManager.TAG, "vivo push open success");
                            String registerID = PushClient.getInstance(context).getRegId();
                            Log.i(PluginManager.TAG, "registerID:" + registerID);
                            // A null or empty ID skips both the reg ID update and the bury point.
                            if (!TextUtils.isEmpty(registerID)) {
                                UltraSdk.getInstance().setPushRegId("vivo", registerID);

                                try {
                                    JSONObject pushTokenData = new JSONObject();
                                    pushTokenData.put("pushSdk", "vivo");
                                    pushTokenData.put("pushToken", registerID);
                                    UltraSdk.getInstance().buryPoints(context, pushTokenData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            Log.i(PluginManager.TAG, "vivo push open fail state:" + state);
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            ErrorUtils.printExceptionInfo(ex);
        }
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name.
     * For example, with package "a.b", a process named "a.b:remote" compares unequal and gets
     * false.
     */
    private boolean shouldInit(Context context) {
        if (context != null) {
            ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        // A null context and no matching process both give false.
        return false;
    }
}

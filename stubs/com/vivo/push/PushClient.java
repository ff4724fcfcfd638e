// Stand-in for the push SDK's client: no push service here. checkManifest looks for the app's
// message receiver, turnOnPush makes a registration id (a random UUID kept in the app's
// preferences) and answers state 0.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {

    public static final String ACTION_MESSAGE = "com.vivo.push.sdk.MESSAGE";
    private static final PushClient INSTANCE = new PushClient();

    private Context context;
    private boolean initialized;

    public static PushClient getInstance(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void checkManifest() {
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new IllegalStateException("no receiver for " + ACTION_MESSAGE + " in the manifest");
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        if (getRegId() == null) {
            // The id is made locally here, unlike the real client, which gets it from the push
            // service.
            prefs().edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
    }
}

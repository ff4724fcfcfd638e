// Stand-in for the push SDK's message receiver base. A delivered broadcast (action
// PushClient.ACTION_MESSAGE) carries the extra "type": "regId" (with the string extra "regId"),
// "transmission" or "notification_click" (with the Bundle extra "params" of strings, absent for a
// message without params); it is handed to the matching method below, which does nothing here.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.HashMap;
import java.util.Map;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Bundle bundle = intent.getBundleExtra("params");
        Map<String, String> params = null;
        if (bundle != null) {
            params = new HashMap<>();
            for (String key : bundle.keySet()) {
                params.put(key, bundle.getString(key));
            }
        }
        if ("regId".equals(type)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if ("transmission".equals(type)) {
            onTransmissionMessage(context, new UnvarnishedMessage(params));
        } else if ("notification_click".equals(type)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(params));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}

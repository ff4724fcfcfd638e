/*
 * Receives vivo push callbacks and reports pass-through messages and notification clicks to
 * UltraSdk. Each handler turns the message's params map into a string with Map.toString and sends
 * it twice. The first goes through reportToUSDK as a customEvent bury point carrying the current
 * registration ID, and the second through reportCount under the same label. Pass-through messages
 * are labelled "notification" and clicks "notification_click".
 */
package com.hu.plugin.push.vivo;

import android.content.Context;
import android.util.Log;

import com.ultrasdk.UltraSdk;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    /**
     * Key under which the stringified params map is stored in the bury-point JSON.
     */
    private static final String LABEL_PUSH_TASK = "pushTask";
    private static final String LABEL_PUSH_RECEIVED = "notification";
    private static final String LABEL_PUSH_CLICKED = "notification_click";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        Log.i(PluginManager.TAG, "unvarnishedMessage:" + unvarnishedMessage);

        // A null message, or one without params, skips all reporting and the closing log line.
        Map<String, String> map = unvarnishedMessage != null ? unvarnishedMessage.getParams() : null;
        if (map != null) {
            // The task is the map's toString form, for example {id=7, type=a}, not a JSON object.
            String pushTask  = map.toString();
            if (pushTask != null) {
                reportToUSDK(context, LABEL_PUSH_RECEIVED, pushTask);
                UltraSdk.getInstance().reportCount(context, LABEL_PUSH_RECEIVED, pushTask);
            }

            Log.i(PluginManager.TAG, "onTransmissionMessage");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        Log.i(PluginManager.TAG, "onNotificationMessageClicked:" + upsNotificationMessage);

        // Same path as pass-through messages; only the label differs.
        Map<String, String> map = upsNotificationMessage != null ? upsNotificationMessage.getParams() : null;
        if (map != null) {
            String pushTask  = map.toString();
            if (pushTask != null) {
                reportToUSDK(context, LABEL_PUSH_CLICKED, pushTask);
                UltraSdk.getInstance().reportCount(context, LABEL_PUSH_CLICKED, pushTask);
            }

            Log.i(PluginManager.TAG, "onNotificationMessageClicked &&&&&&&&&&&&&&&&&&&& ");
        }
    }

    /**
     * Returns true only after the event is handed to buryPoints. Null arguments or a JSON error
     * give false, and both callers ignore the result.
     */
    private boolean reportToUSDK(Context context, String pushType, String pushTask) {
        if (context != null && pushType != null && pushTask != null) {
            try {
                JSONObject pushInfo = new JSONObject();
                String pushToken = PushClient.getInstance(context).getRegId();
                pushInfo.putOpt("action", "customEvent");
                pushInfo.putOpt("appkey", "usdk");
                pushInfo.putOpt("name", "push");
                // A missing reg ID is sent as an empty string so the key is always present, since
                // putOpt skips null values.
                pushInfo.putOpt("pushToken", pushToken != null ? pushToken : "");
                pushInfo.putOpt("pushType", pushType);
                pushInfo.putOpt(LABEL_PUSH_TASK, pushTask);

                UltraSdk.getInstance().buryPoints(context, pushInfo);

                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}

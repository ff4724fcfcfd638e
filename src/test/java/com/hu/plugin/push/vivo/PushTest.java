/*
 * Robolectric tests for the push plug-in. Each test fakes the running process name, registers the
 * plug-ins through a fresh PluginUtils and fires the application-create node. It then checks the
 * bury points and counts recorded on the shared UltraSdk singleton. Messages arrive as broadcasts
 * to the app's own receiver and are flushed by idling the main looper.
 */
package com.hu.plugin.push.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.misaza.sm.HeroUMainActivity;
import com.ultrasdk.UltraSdk;
import com.ultrasdk.common.PluginNode;
import com.ultrasdk.common.PluginUtils;
import com.vivo.push.PushClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The push plug-in and its messages: the test plays the publisher SDK's plug-in loader and the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so its recorded lists carry across tests unless setUp clears them.
     */
    private final UltraSdk sdk = UltraSdk.getInstance();

    @Before
    public void setUp() {
        sdk.buryPoints.clear();
        sdk.counts.clear();
    }

    private void applicationCreate(String processName, Object arg) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow reports one running process with the given name at this pid, so the plug-in
        // can tell the main process from a suffixed one. arg is passed as it is, which lets a test
        // send something that is not a Context.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null)));
        PluginUtils loader = new PluginUtils();
        new PluginManager().registerPlugins(loader);
        loader.invokePlugins(PluginNode.ON_APPLICATION_CREATE, arg);
    }

    private void deliver(String type, String task) {
        Intent intent = new Intent("com.vivo.push.sdk.MESSAGE").setPackage(app.getPackageName()).putExtra("type", type);
        if (task != null) {
            Bundle params = new Bundle();
            params.putString("task", task);
            intent.putExtra("params", params);
        }
        app.sendBroadcast(intent);
        // The receiver runs on the main looper; idling it makes the delivery finish before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainProcessReportsTheRegistrationId() {
        applicationCreate(app.getPackageName(), app);
        String id = PushClient.getInstance(app).getRegId();
        assertNotNull(id);
        // The registration event is the first bury point, and it embeds the same id that the game
        // activity later returns.
        assertEquals("{\"pushSdk\":\"vivo\",\"pushToken\":\"" + id + "\"}", sdk.buryPoints.get(0).toString());
        assertEquals(id, Robolectric.buildActivity(HeroUMainActivity.class).setup().get().GetHeroPushRegId());
    }

    @Test
    public void otherProcessOrNoContextReportsNothing() {
        applicationCreate(app.getPackageName() + ":push", app);
        applicationCreate(app.getPackageName(), "not a context");
        assertNull(PushClient.getInstance(app).getRegId());
        assertTrue(sdk.buryPoints.isEmpty());
        // The ClassCastException is logged under the UltraSdk tag instead of escaping the test.
        assertTrue(ShadowLog.getLogsForTag("UltraSdk").get(0).msg.contains("ClassCastException"));
    }

    @Test
    public void messagesAndClicksAreReported() throws Exception {
        applicationCreate(app.getPackageName(), app);
        // Clears the registration bury point so the message events start at index 0.
        setUp();
        deliver("transmission", "7");
        deliver("notification_click", "8");
        // A message with no params bundle produces no event, which is why only two are counted.
        deliver("transmission", null);
        assertEquals(2, sdk.buryPoints.size());
        String[] types = {"notification", "notification_click"};
        for (int i = 0; i < 2; i++) {
            JSONObject event = sdk.buryPoints.get(i);
            // The task is the params bundle printed as, for example, {task=7}. A transmission is
            // reported with pushType notification.
            String task = "{task=" + (7 + i) + "}";
            assertEquals("customEvent", event.getString("action"));
            assertEquals(PushClient.getInstance(app).getRegId(), event.getString("pushToken"));
            assertEquals(types[i], event.getString("pushType"));
            assertEquals(task, event.getString("pushTask"));
            assertEquals(types[i] + " " + task, String.join(" ", sdk.counts.get(i)));
        }
        assertEquals(2, sdk.counts.size());
    }
}

/*
 * Tests the live-room dialog that ShowRenvaNiaView and YPLive.showDialog open, and the YPLive
 * settings that shape its address. After the main looper is idled, the dialog is found in the
 * fragment manager by its tag. Its web view's shadow gives the loaded URL, the WebViewClient and
 * the JavaScript interface, which the tests drive directly. The environment is set back to online
 * after each test so a test's setEnv does not carry into the next.
 */
package com.misaza.sm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.*;

import com.renvania.yplive.sdk.*;
import com.renvania.yplive.sdk.R;
import com.renvania.yplive.sdk.widget.LoadingView;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** The live-room dialog and the YPLive calls a host app makes. */
public class LiveRoomTest extends HeroTestBase {

    @After
    public void online() {
        YPLive.setEnv(YPLive.ENV_ONLINE);
    }

    static DialogFragment shown(Activity a) {
        // Pending main-looper work runs first so a dialog just shown or dismissed is reflected;
        // the lookup returns null once it is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) a.getFragmentManager().findFragmentByTag("RenvaNia");
    }

    static WebView web(Activity a) {
        return shown(a).getView().findViewById(R.id.web_view);
    }

    /** A request whose isForMainFrame answers main; the dialog asks it nothing else. */
    static WebResourceRequest request(boolean main) {
        // Every method of the proxy returns main, which works only because isForMainFrame is the
        // only method called.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> main);
    }

    @Test
    public void showRenvaNiaViewLoadsTheLiveRoomUntilClosed() {
        HeroUMainActivity a = start();
        a.ShowRenvaNiaView();
        DialogFragment f = shown(a);
        assertTrue(f.getDialog().isShowing());
        WebView web = web(a);
        // The address carries the app key, package id, versions, release and device model, and
        // open_app=1 because no YP app is installed.
        assertEquals("http://127.0.0.1:8080/live/?appKey=YOUR_RENVANIA_APP_ID&bundleid=com.misaza.sm&var=1.0.0"
                + "&host_ver=1.0.0790&system_ver=" + Build.VERSION.RELEASE + "&dev_model=" + Build.MODEL
                + "&open_app=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.loading_view).getVisibility());
        // Closing removes the fragment and destroys the web view.
        f.getView().findViewById(R.id.iv_close).performClick();
        assertNull(shown(a));
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void callbackHearsPageEventsAndLoaderHides() {
        // A plain activity is enough: after registerApp, YPLive shows the dialog without the game
        // activity.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        YPLive.registerApp(a, "k1");
        final StringBuilder heard = new StringBuilder();
        YPLive.showDialog(a, a.getFragmentManager(), new Callback() {
            public void onPageStart() { heard.append("start "); }
            public void onPageFinished(DialogFragment f) { heard.append("finish "); }
            public void onPageError(DialogFragment f) { heard.append("error "); }
            public void onDismiss() { heard.append("dismiss"); }
        });
        WebView web = web(a);
        LoadingView loader = shown(a).getView().findViewById(R.id.loading_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished hides the loader; a sub-frame error leaves it shown, while a main-frame
        // error hides it and is the only error the callback hears.
        client.onPageStarted(web, null, null);
        client.onPageFinished(web, null);
        assertEquals(View.GONE, loader.getVisibility());
        loader.show();
        client.onReceivedError(web, request(false), null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        client.onReceivedError(web, request(true), null);
        assertEquals(View.GONE, loader.getVisibility());
        shown(a).dismiss();
        // Idling after dismiss delivers onDismiss, which completes the sequence.
        shown(a);
        assertEquals("start finish error dismiss", heard.toString());
    }

    @Test
    public void envKeyAndInstalledAppShapeTheAddress() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // An empty key is refused with IllegalArgumentException.
            YPLive.registerApp(a, "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        YPLive.registerApp(a, "k1");
        YPLive.setEnv(YPLive.ENV_TEST);
        // The environment picks the path segment after the host: test, ot or, online, live.
        assertTrue(YPLive.getYPUrl(a).startsWith("http://127.0.0.1:8080/test/?appKey=k1&"));
        YPLive.setEnv(YPLive.ENV_OT);
        assertTrue(YPLive.getYPUrl(a).startsWith("http://127.0.0.1:8080/ot/?appKey=k1&"));
        assertFalse(YPLive.isYPAppInstalled());

        // Registering a launcher activity for that package makes isYPAppInstalled true, which
        // turns open_app to 0 in the address.
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        ComponentName main = new ComponentName("com.m4399.renvania", "com.m4399.renvania.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        assertTrue(YPLive.isYPAppInstalled());
        YPLive.showDialog(a, a.getFragmentManager());
        WebView web = web(a);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&open_app=0"));
        ((JSApi) shadowOf(web).getJavascriptInterface("ClientAPI")).openApp();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }
}

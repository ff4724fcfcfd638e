/*
 * Drives UnityCallHandler and the activities it starts, with a plain Robolectric Activity standing
 * in as UnityPlayer.currentActivity. It then reads through shadows what reached the system:
 * started intents, permission requests, broadcasts, the clipboard and Unity messages. The photo
 * tests follow the chain from handler to GalleryActivity, then camera or picker, then crop, then a
 * Unity message and finish. The web view test runs WebViewActivity funcs that build and change a
 * WebView on the Unity activity.
 */
package com.misaza.sm;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.*;

import com.misaza.sm.resources.R;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** UnityCallHandler as Unity calls it, photo pick and crop, WebViewActivity, link span. */
public class DeviceActionsTest extends HeroTestBase {

    /**
     * Reassigned before each test, so started intents and permission requests never carry over
     * between tests.
     */
    Activity unity;
    UnityCallHandler handler = new UnityCallHandler();
    ShadowApplication app;

    @Before
    public void unityActivity() {
        unity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting this static before any handler call is what routes the calls to this activity.
        UnityPlayer.currentActivity = unity;
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the GalleryActivity from the very intent the handler started, so its extras reach
     * onCreate.
     */
    GalleryActivity gallery() {
        Intent start = shadowOf(unity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
    }

    /**
     * Pops the next intent the activity started for a result, in start order.
     */
    static Intent next(ShadowActivity s) {
        return s.getNextStartedActivityForResult().intent;
    }

    @Test
    public void openPhotosCropsTheShotAndSendsTheCropPath() {
        // Granting these up front lets GalleryActivity go straight to the camera without a
        // permission request.
        app.grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        handler.OpenPhotos(1.5f);
        GalleryActivity g = gallery();
        ShadowActivity s = shadowOf(g);
        Intent camera = next(s);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a FileProvider content uri, not to a file path.
        assertEquals("content://com.misaza.sm.fileprovider/external/temp.jpg", shot.toString());
        s.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = next(s);
        assertEquals(shot, crop.getData());
        // The crop runs in another app, so it needs the read grant to open the provider uri.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // With the 1.5 passed to OpenPhotos, the crop asks for outputY 450.
        assertEquals(450, crop.getIntExtra("outputY", 0));
        s.receiveResult(crop, Activity.RESULT_OK, new Intent());
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_image.jpg");
        // The crop result carries no data. The path sent is the fixed crop_image.jpg in the public
        // Pictures directory.
        assertSent("IronU.OnMobileSeletedImage " + out.getPath());
        assertTrue(g.isFinishing());
    }

    @Test
    public void openGalleryCropsThePickedImageAndReportsCancel() {
        // The gallery pick proceeds here without any grant.
        handler.OpenGallery(1f);
        GalleryActivity g = gallery();
        ShadowActivity s = shadowOf(g);
        Intent pick = next(s);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = next(s);
        assertEquals(picked, crop.getData());
        // A cancelled crop is reported through the debug log message, and the activity still
        // finishes.
        s.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertSent("IronU.OnJavaDebugLog RESULT_CANCELED");
        assertTrue(g.isFinishing());
    }

    @Test
    public void openPhotosWithoutPermissionRequestsAndFinishes() {
        Intent start = new Intent(unity, GalleryActivity.class).putExtra("type", "OpenPhotos");
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
        assertTrue(Arrays.asList(shadowOf(g).getLastRequestedPermission().requestedPermissions).contains(CAMERA));
        // Robolectric records the permission request as a started activity. It is the only intent
        // queued, so no camera follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(shadowOf(g)).getAction());
        assertNull(shadowOf(g).getNextStartedActivityForResult());
        assertTrue(g.isFinishing());
        // Through the handler without grants, the request goes to the Unity activity with code 1.
        handler.OpenPhotos(1f);
        assertEquals(1, shadowOf(unity).getLastRequestedPermission().requestCode);
        // Drains every started intent. None has a component, so none of them targets
        // GalleryActivity.
        for (Intent i; (i = shadowOf(unity).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    @Test
    public void deviceActionsReachTheSystem() {
        File img = new File(unity.getCacheDir(), "shot.png");
        // Saving asks for write permission and also broadcasts the file's uri, even though no
        // grant was given.
        handler.SaveImageToGallery(img.getPath());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(unity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Uri.fromFile(img), app.getBroadcastIntents().get(0).getData());
        handler.CopyTextToClipboard("hello");
        ClipboardManager cm = (ClipboardManager) unity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText());
        handler.InstallApk("/sdcard/a.apk");
        Intent install = shadowOf(unity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file:///sdcard/a.apk", install.getDataString());
        // Installing also kills this process, which ShadowProcess records instead of carrying out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        handler.UninstallApk("com.x");
        Intent delete = shadowOf(unity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.x", delete.getDataString());
        // The microphone check answers 0 until RECORD_AUDIO is granted, then 1.
        assertEquals(0, handler.IsSupportMicrophone());
        handler.RequestSupportMicrophone();
        assertEquals(RECORD_AUDIO, shadowOf(unity).getLastRequestedPermission().requestedPermissions[0]);
        app.grantPermissions(RECORD_AUDIO);
        assertEquals(1, handler.IsSupportMicrophone());
    }

    @Test
    public void canOpenUrlReportsOnlyFailure() {
        handler.CanOpenUrl("https://127.0.0.1/");
        // A resolvable url is simply started, and no success is reported to Unity.
        assertEquals("https://127.0.0.1/", shadowOf(unity).getNextStartedActivity().getDataString());
        // With checkActivities on, starting an intent that no activity handles throws; that is the
        // failure path CanOpenUrl reports.
        app.checkActivities(true);
        handler.CanOpenUrl("nowhere://x");
        // The whole list holds only the false from the unresolvable url.
        assertEquals(Arrays.asList("IronU.OnCheckCanOpenUrl false"), unity());
    }

    @Test
    public void linkSpanPassesItsUrl() {
        final StringBuilder got = new StringBuilder();
        new CustomClickUrlSpan("https://a/b", new CustomClickUrlSpan.OnLinkClickListener() {
            public void onLinkClick(String url) { got.append(url); }
        }).onClick(new View(unity));
        // A null listener makes the click do nothing, so only the first url is appended.
        new CustomClickUrlSpan("https://c", null).onClick(new View(unity));
        assertEquals("https://a/b", got.toString());
    }

    WebViewActivity open(String func, String... args) {
        Intent i = new Intent(unity, WebViewActivity.class).putExtra("func", func);
        // Each arg goes in as arg1, arg2 and so on; SetPadding with 1 2 3 4 becomes arg1 to arg4.
        for (int k = 0; k < args.length; k++) i.putExtra("arg" + (k + 1), args[k]);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    WebView web() {
        // The web view is found on the Unity activity, not on WebViewActivity. It is the last
        // child of the last layout added to the content view.
        ViewGroup content = unity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (WebView) layout.getChildAt(layout.getChildCount() - 1);
    }

    static Object proxy(String type, InvocationHandler handler) throws ClassNotFoundException {
        // These interfaces are hidden from the SDK, so they are loaded by name and implemented
        // with a dynamic proxy.
        Class<?> c = Class.forName(type);
        return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, handler);
    }

    /** WebViewActivity keeps the Unity activity from its class load, so the in-game web view is one test. */
    @Test
    public void webViewFuncsDriveTheirWebViewOnTheUnityActivity() throws Exception {
        // The activity returned by the base class's start replaces the plain one for this test.
        unity = start();
        UnityPlayer.currentActivity = unity;
        WebViewActivity a = open("Init", "Browser");
        WebView web = web();
        // Init with Browser names the Unity object for the client, and the new web view starts
        // hidden.
        assertEquals(View.GONE, web.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called directly, and both messages go to Browser.
        client.onPageFinished(web, "http://127.0.0.1/a");
        client.onReceivedError(web, -2, "no host", "http://127.0.0.1/a");
        assertSent("Browser.CallOnLoaded http://127.0.0.1/a");
        assertSent("Browser.CallOnError no host");

        final StringBuilder got = new StringBuilder();
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] v) { got.append(Arrays.toString(v)); }
        };
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, params));
        // The chooser is started for a result on the Unity activity with REQUEST_SELECT_FILE.
        assertEquals(WebViewActivity.REQUEST_SELECT_FILE, shadowOf(unity).getNextStartedActivityForResult().requestCode);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, params);
        // A second chooser opened while one is pending answers the page with null, which
        // Arrays.toString prints as "null".
        assertEquals("null", got.toString());
        // The host's WebView provider, which Robolectric lacks, parses the picked file's uri.
        InvocationHandler host = (provider, method, args) -> method.getName().equals("getStatics")
                ? proxy("android.webkit.WebViewFactoryProvider$Statics", (statics, parse, call) -> new Uri[] {((Intent) call[1]).getData()})
                : null;
        // FileChooserParams.parseResult goes through this static provider, so a fake provider is
        // set here and the finally block resets it to null.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", proxy("android.webkit.WebViewFactoryProvider", host));
        try {
            // The intent queued now is the chooser from the second onShowFileChooser; the first
            // was already taken above.
            Intent chooser = next(shadowOf(unity));
            Intent picked = new Intent().setData(Uri.parse("content://x/pic"));
            shadowOf(unity).receiveResult(chooser, Activity.RESULT_OK, picked);
            assertEquals("null[content://x/pic]", got.toString());
            // A repeated result changes nothing, so the stored callback is used only once.
            shadowOf(unity).receiveResult(chooser, Activity.RESULT_OK, picked);
            assertEquals("null[content://x/pic]", got.toString());
        } finally {
            ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        }

        open("LoadURL", "http://127.0.0.1/b");
        // LoadURL reuses the same web view instead of building another.
        assertSame(web, web());
        assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
        open("SetPadding", "1", "2", "3", "4");
        // Padding goes left, top, right, bottom, so the second arg, 2, is the top. The width stays
        // WRAP_CONTENT.
        assertEquals(2, web.getPaddingTop());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.getLayoutParams().width);
        open("SetMargins", "5", "6", "7", "8");
        // Margins follow the same order, so the top is 6.
        assertEquals(6, ((ViewGroup.MarginLayoutParams) web.getLayoutParams()).topMargin);
        open("SetVisibility", "true");
        assertEquals(View.VISIBLE, web.getVisibility());

        // The close button finishes the activity and tears the web view down: it is detached from
        // its parent and destroyed.
        a.findViewById(R.id.button).performClick();
        assertTrue(a.isFinishing());
        assertNull(web.getParent());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}

/*
 * Each test starts the game activity through the base class and calls its Unity-facing methods
 * directly. The answers are steered through Robolectric shadows and through static fields on the
 * face and record SDK classes. Results come back as return values, as started intents, or as Unity
 * messages checked with assertSent.
 */
package com.misaza.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.provider.Settings;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMResponse;
import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;
import com.yingxiong.recordsdk.RecordSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Through the game activity: device queries, permissions, links, notification settings, face check, analytics. */
public class DeviceFaceAnalyticsTest extends HeroTestBase {

    @Test
    public void deviceQueries() {
        HeroUMainActivity a = start();
        PackageManager pm = a.getPackageManager();
        // Robolectric gives a status bar height of 0 here.
        assertEquals(0, a.GetStatusBarHeight());
        assertTrue(a.GetScreenInch() > 0);
        // The store app counts as absent until its package is installed on the shadow package
        // manager, which turns the answer to 1.
        assertEquals(0, a.GetTaptapIsInstalled());
        PackageInfo taptap = new PackageInfo();
        taptap.packageName = "com.taptap";
        shadowOf(pm).installPackage(taptap);
        assertEquals(1, a.GetTaptapIsInstalled());
        // The test runs at SDK 35, and the method reports that value as it is.
        assertEquals(35, a.GetAndroidBuildVersionSDKInt());
        // An empty clipboard reads as empty text, and so does a clip holding only a uri; plain
        // text comes back unchanged.
        assertEquals("", a.GetczymfClipboardContent());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "code1"));
        assertEquals("code1", a.GetczymfClipboardContent());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newRawUri("u", Uri.parse("content://x/1")));
        assertEquals("", a.GetczymfClipboardContent());
        // Classes are looked up by fully qualified name: 1 when the class loads, 0 otherwise.
        assertEquals(1, a.isCzymfClassExist("java.lang.String"));
        assertEquals(0, a.isCzymfClassExist("no.such.Clazz"));
        // Registration is read from the package manager, so adding a ServiceInfo for this package
        // turns the answer to 1.
        assertEquals(0, a.isCzymfServiceRegistered("com.misaza.sm.Svc"));
        ServiceInfo svc = new ServiceInfo();
        svc.packageName = a.getPackageName();
        svc.name = "com.misaza.sm.Svc";
        shadowOf(pm).addOrUpdateService(svc);
        assertEquals(1, a.isCzymfServiceRegistered("com.misaza.sm.Svc"));
        assertTrue(a.IsHuYaSupportAndroidVersion());
    }

    @Test
    public void micAndGalleryPermissions() {
        HeroUMainActivity a = start();
        assertEquals(0, a.IsMicrophoneOpen());
        assertEquals(0, a.IsOpenGalleryPermissionAllGranted());
        a.RequestSupportMicrophone();
        ShadowActivity.PermissionsRequest mic = shadowOf(a).getLastRequestedPermission();
        // The microphone request uses code 100 and the gallery request uses 150; each result is
        // routed by that code.
        assertEquals(100, mic.requestCode);
        a.onRequestPermissionsResult(100, mic.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSent("IronU.onMicPermissionsResult 1");
        // An empty grant array, as comes from an interrupted request, reports 0.
        a.onRequestPermissionsResult(100, mic.requestedPermissions, new int[0]);
        assertSent("IronU.onMicPermissionsResult 0");
        a.RequestOpenGalleryPermission();
        ShadowActivity.PermissionsRequest gallery = shadowOf(a).getLastRequestedPermission();
        assertEquals(150, gallery.requestCode);
        a.onRequestPermissionsResult(150, gallery.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSent("IronU.onGalleryPermissionsResult 0");
        a.onRequestPermissionsResult(150, gallery.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSent("IronU.onGalleryPermissionsResult 1");
        // Granting RECORD_AUDIO and READ_MEDIA_IMAGES is enough for both checks. The results fed
        // in above granted nothing, so the checks change only here.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(1, a.IsMicrophoneOpen());
        assertEquals(1, a.IsOpenGalleryPermissionAllGranted());
    }

    @Test
    public void linksStoreAndNotificationSettings() {
        HeroUMainActivity a = start();
        a.OpenCZYMFUrl("https://czymf.test/a");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://czymf.test/a"), view.getData());
        // The link opens in a new task.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        a.GoToMarketUpdate("https://store.test/app");
        // By default the given url is ignored, and the store page for this app's own package
        // opens.
        assertEquals(Uri.parse("market://details?id=com.misaza.sm"), shadowOf(a).getNextStartedActivity().getData());
        // With third channel 23, the given url itself is opened instead.
        sdk.thirdChannelId = 23;
        a.GoToMarketUpdate("https://store.test/app");
        assertEquals(Uri.parse("https://store.test/app"), shadowOf(a).getNextStartedActivity().getData());
        a.openSettingUI();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.misaza.sm", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Notifications count as on until the shadow manager turns them off.
        assertEquals(1, a.isOpenNotification());
        shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(0, a.isOpenNotification());
    }

    @Test
    public void faceCheckFailsUnlessTheServicePasses() throws Exception {
        HeroUMainActivity a = start();
        assertEquals(ZIMFacade.getMetaInfos(a), a.GetAliFaceMetaInfos());
        // With no answer set, the check fails with "no face service".
        a.VerifyAliFaceWithCertifyId("cert1");
        assertSent("IronU.onVerifyAliFaceFailed no face service");
        // With the response code 1000 set here, the check reports success with an empty argument.
        // The finally block clears it so other tests see no service.
        ZIMFacade.answer = new ZIMResponse(1000, "");
        try {
            a.VerifyAliFaceWithCertifyId("cert2");
        } finally {
            ZIMFacade.answer = null;
        }
        assertSent("IronU.onVerifyAliFaceSuccess ");
    }

    @Test
    public void analyticsEventsIdsAndServerChange() {
        // These are set before start so the record SDK receives them when the activity starts;
        // channel 5 arrives as the string "5".
        sdk.projectId = "P1";
        sdk.channelId = 5;
        HeroUMainActivity a = start();
        RecordSDK rec = RecordSDK.getInstance();
        assertEquals("5", rec.channelId);
        a.trankBDCEvent("{\"e\":1}");
        // The event JSON is passed through unchanged as the newest action.
        assertEquals("{\"e\":1}", rec.actions.get(rec.actions.size() - 1));
        assertFalse(a.GetBDCDeviceId().isEmpty());
        assertEquals(ConfigSDK.instance().getDeviceId(), a.GetBDCDeviceId());
        assertEquals("P1", a.GetBDCProjectId());
        // A server change is sent to both Launch and IronU, carrying the bean's toString.
        rec.serverBeanListener.onChange(new ServerBean("s2", "https://bdc.test/"));
        String bean = "onBDCServerBeanChange ServerBean{name=s2, url=https://bdc.test/}";
        assertSent("Launch." + bean);
        assertSent("IronU." + bean);
    }
}

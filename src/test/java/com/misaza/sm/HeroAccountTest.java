/*
 * Drives the game activity through SDK start-up, deep-link and game-centre intents, login, account
 * switch, logout, kick-off and exit. Each test starts from the fresh sdk set up by HeroTestBase
 * and opens the activity with start(). It then fires the SDK listeners the activity registered and
 * checks the lines logged at tag Unity and the calls recorded on sdk. The exit tests trap
 * System.exit through a temporary SecurityManager so the JVM keeps running and the status can be
 * checked.
 */
package com.misaza.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.herosdk.bean.UserInfo;
import com.yingxiong.recordsdk.RecordSDK;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** SDK start, deep links, account, exit. */
public class HeroAccountTest extends HeroTestBase {

    @Test
    public void sdkStartsOnAgreementAndRecordSdkGetsLifecycleOnlyAfterInit() {
        // With the agreement still pending the activity must hold back init; resumes is read
        // before start so later counts are relative to it.
        sdk.protocolPending = true;
        RecordSDK rec = RecordSDK.getInstance();
        int resumes = rec.resumes;
        start();
        // A pause and resume before agreement must not reach RecordSDK, so its resume count stays
        // unchanged.
        controller.pause().resume();
        assertEquals(resumes, rec.resumes);
        assertFalse(unity().contains("IronU.onInitSuccess "));

        // Agreeing triggers init, so sdk.calls shows init only after the first pause/resume pair,
        // and from then on each resume reaches RecordSDK once.
        sdk.protocolListener.onAgree();
        assertSent("IronU.onInitSuccess ");
        controller.pause().resume();
        assertEquals(resumes + 1, rec.resumes);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onResume", "init",
                "onPause", "onResume"), sdk.calls);

        // The init listener stays in place after success, so a later failure is still forwarded
        // with its message.
        sdk.initListener.onFailed("down");
        assertSent("IronU.onInitFailed down");
    }

    @Test
    public void deepLinksAndGameCentreRelaunch() {
        // A VIEW intent at launch passes its full URI text to Unity.
        HeroUMainActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("czymf://open?id=1")));
        assertSent("IronU.OnMobileMessage czymf://open?id=1");

        // A relaunch carrying m_isGameCenterLogin 1 notifies Unity and sets the flag to 1.
        controller.newIntent(new Intent().putExtra("m_isGameCenterLogin", 1));
        assertSent("IronU.onGameCenterLoginMsg ");
        assertEquals(1, a.GetIsGameCenterLogin());

        // A later deep link without the extra resets the flag to 0 and sends no second game-centre
        // message; the activity also forwards onNewIntent to the sdk.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("czymf://b")));
        assertSent("IronU.OnMobileMessage czymf://b");
        assertEquals(1, count("IronU.onGameCenterLoginMsg "));
        assertEquals(0, a.GetIsGameCenterLogin());
        assertTrue(sdk.calls.contains("onNewIntent"));
        a.SetIsGameCenterLogin(1);
        assertEquals(1, a.GetIsGameCenterLogin());
    }

    @Test
    public void loginSwitchLogoutAndKick() {
        HeroUMainActivity a = start();
        // With no sign-in user set, login fails and the user id stays empty.
        a.requestLogin();
        assertSent("IronU.onLoginFailed no sign-in service");
        assertEquals("", a.getUserId_2());

        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setUsername("ann");
        user.setToken("t");
        user.setChannelToken("ct");
        user.setServerMessage("sm");
        sdk.signInUser = user;
        sdk.channelMsg = "{\"ad\":1}";
        // A successful login sends the user as JSON with lower-case keys, hands channelMsg to
        // RecordSDK as its ads JSON and stores the uid.
        a.requestLogin();
        assertSent("IronU.onLoginSuccess {\"uid\":\"u1\",\"username\":\"ann\",\"token\":\"t\","
                + "\"channeltoken\":\"ct\",\"servermessage\":\"sm\"}");
        assertEquals("{\"ad\":1}", RecordSDK.getInstance().adsJson);
        assertEquals("u1", a.getUserId_2());

        UserInfo other = new UserInfo();
        other.setUid("u2");
        // Only uid was set on this user, and the switch payload carries only that field.
        sdk.switchAccountListener.onSuccess(other);
        assertSent("IronU.onSwitchAccountSuccess {\"uid\":\"u2\"}");

        // Logout clears the stored user id back to empty.
        a.requestLogout();
        assertSent("IronU.onLogoutSuccess ");
        assertEquals("", a.getUserId_2());

        // The kick code 7 is not part of the message; only the reason text reaches Unity.
        sdk.kickListener.onKick(7, "signed in elsewhere");
        assertSent("IronU.onReceiveKickoffReasonMsg signed in elsewhere");
        // Stopping kick-off reasons reports "1" back to the sdk.
        a.stopReceiveKickoffReason();
        assertEquals("1", sdk.kickResult);
    }

    /** Runs r and returns the status System.exit was called with (-1 if none). */
    private static int exitStatus(Runnable r) {
        // A one-element array lets the anonymous manager write the status that the enclosing
        // method returns.
        final int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission is left empty so every other check passes, including restoring the old
        // manager in finally; only exit is trapped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int s) {
                status[0] = s;
                // Throwing stops System.exit from ending the JVM; the exception unwinds out of
                // r.run and is swallowed below.
                throw new SecurityException("exit trapped");
            }
        });
        try {
            r.run();
        } catch (SecurityException e) {
            // System.exit was trapped.
        } finally {
            // Restoring the manager in finally means a failing runnable still leaves later tests
            // with the prior manager.
            System.setSecurityManager(old);
        }
        return status[0];
    }

    @Test
    public void exitThroughTheChannelDialog() {
        // When the channel has its own exit dialog, the shell shows no AlertDialog and exits with
        // status 0 at once.
        sdk.channelHasExitDialog = true;
        final HeroUMainActivity a = start();
        assertEquals(0, exitStatus(a::requestExit));
        assertTrue(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitThroughTheShellDialog() {
        final HeroUMainActivity a = start();
        a.requestExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the shell dialog; idling the main looper lets posted work
        // run before checking that the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        a.requestExit();
        final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the exit: the activity finishes and calls exit with status
        // 0, which exitStatus traps.
        assertEquals(0, exitStatus(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(a.isFinishing());
    }
}

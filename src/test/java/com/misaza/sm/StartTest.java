/*
 * Launches the app as the launcher would. The launcher intent is resolved through the manifest to
 * its activity class, which is built and set up, and the intent it starts is then passed to the
 * game activity. The tests cover a plain start, a game-centre start carrying fromPackage, and a
 * launcher tap while the task is already running. Logs are streamed to standard output so the
 * start sequence can be read in the test run.
 */
package com.misaza.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start, and the README's start command: the launcher from the manifest up to the SDK start. */
public class StartTest extends HeroTestBase {

    @Before
    public void printLogs() {
        ShadowLog.stream = System.out;
    }

    private static Intent launcherIntent() {
        // Limiting the intent to the app's own package makes resolveActivity find this app's
        // launcher activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launcher(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The class name comes from the resolved manifest entry, so the test follows whatever the
        // manifest declares as launcher.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), intent);
    }

    @Test
    public void launcherOpensTheGameAndStartsTheSdks() throws Exception {
        Activity splash = launcher(launcherIntent()).setup().get();
        // The splash starts the game activity and finishes itself; the game then reports init
        // success and no game-centre flag.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HeroUMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HeroUMainActivity game = start(next);
        assertSent("IronU.onInitSuccess ");
        assertEquals(0, game.GetIsGameCenterLogin());
    }

    @Test
    public void gameCentreLaunchOpensTheGameAtOnceWithTheFlag() throws Exception {
        // With fromPackage set, the splash passes m_isGameCenterLogin 1 and starts only one
        // activity.
        Activity splash = launcher(launcherIntent().putExtra("fromPackage", "com.vivo.game")).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("m_isGameCenterLogin", 0));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals(1, start(next).GetIsGameCenterLogin());
    }

    @Test
    public void launcherOnARunningTaskFinishesTheSplash() throws Exception {
        ActivityController<Activity> controller = launcher(launcherIntent());
        // The splash is marked as not task root before setup, so it sees a running task, finishes
        // and starts nothing.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}

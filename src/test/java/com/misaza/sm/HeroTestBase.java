/*
 * Base for the activity tests. Before each test it resets HeroSdk, takes the new instance and
 * turns ShareSdk successes off, so no state leaks between tests. Tests open the activity through
 * start(), which keeps the controller for later lifecycle steps, and check what reached Unity
 * through the tag-based log helpers.
 */
package com.misaza.sm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.herosdk.HeroSdk;
import com.ultrasdk.ShareSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Shared setup for the SDK bridge tests: a fresh SDK stand-in and the game activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class HeroTestBase {

    /**
     * freshSdk renews this before every test; tests set its fields to shape the sdk's answers and
     * read back what the activity recorded.
     */
    HeroSdk sdk;
    ActivityController<HeroUMainActivity> controller;

    @Before
    public void freshSdk() {
        // reset must run before getInstance so that sdk refers to the new instance.
        HeroSdk.reset();
        sdk = HeroSdk.getInstance();
        // ShareSdk's success flag is cleared separately here.
        ShareSdk.getInstance().shareSucceeds = false;
    }

    HeroUMainActivity start(Intent intent) {
        // setup drives the activity through create, start and resume, so it is resumed when
        // returned.
        controller = Robolectric.buildActivity(HeroUMainActivity.class, intent).setup();
        return controller.get();
    }

    HeroUMainActivity start() {
        return start(new Intent());
    }

    /** Every line logged at tag "Unity": the game's messages and the shell's own logs. */
    static List<String> unity() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            lines.add(item.msg);
        }
        return lines;
    }

    static void assertSent(String line) {
        // The failure message lists every Unity line, showing what was sent instead.
        assertTrue(line + " not in " + unity(), unity().contains(line));
    }

    /**
     * Only exact matches count, so a line with more text after the given one is not counted.
     */
    static int count(String line) {
        int n = 0;
        for (String l : unity()) {
            if (l.equals(line)) n++;
        }
        return n;
    }
}

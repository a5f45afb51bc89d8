/*
 * Robolectric test that opens the about screen, checks its title and version text, and taps the
 * version check, expecting the up-to-date toast.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralbedor.beichen.healthservicedoctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    static {
        // Runs once when the class loads, before any test, for its side effect; the returned value
        // is discarded.
        MeSession.server();
    }

    @After
    public void idle() {
        // Runs any pending main-looper work after each test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheVersionAndChecksForANewOne() throws Exception {
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("关于", LoginActivityTest.text(activity, R.id.toolbar_title));
        assertEquals("北辰家医 V5.2.1(build:66034)", LoginActivityTest.text(activity, R.id.tv_cur_version));
        // the seeded newest version is this one
        LoginActivityTest.clickExpectingToast(activity, R.id.rlty_check_new_version, "当前已是最新版本");
    }
}

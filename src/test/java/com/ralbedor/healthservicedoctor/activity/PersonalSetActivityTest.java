/*
 * Checks the settings screen: each row starts its own screen, and logging out ends the session
 * both in UserSession and on the server before it returns to the login screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.click;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalSetActivityTest {
    static {
        // Started before any test runs, so that the logout test can reach the server.
        MeSession.server();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity activity = Robolectric.setupActivity(PersonalSetActivity.class);
        // rows and screens are parallel arrays. Each intent is taken off the queue as it is read,
        // so every iteration sees only the screen its own click started.
        int[] rows = {R.id.rlty_message_warn, R.id.rlty_change_pwd, R.id.rlty_about};
        Class<?>[] screens = {MessageWarnActivity.class, FindPwdActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutEndsTheTokenAndReturnsToLogin() throws Exception {
        MeSession.login("13800000002", "654321", MeSession.ORG_1);
        // Kept so the test can check afterwards that the server's token table no longer holds this
        // token.
        String token = UserSession.getInstance().getToken();
        Activity activity = Robolectric.setupActivity(PersonalSetActivity.class);
        click(activity, R.id.btn_logout);
        // Logout finishes the screen asynchronously, so the test polls for it.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with isExitApplication set to true.
        assertTrue(next.getBooleanExtra("isExitApplication", false));
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(UserSession.getInstance().getUserInfo());
        // The server must have dropped the token too, so the logout is sent to the server as well
        // as clearing the local session.
        assertFalse(MeSession.server().store.tokens.containsKey(token));
    }
}

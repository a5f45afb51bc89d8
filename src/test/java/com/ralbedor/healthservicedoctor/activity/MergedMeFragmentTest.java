/*
 * Drives the "我的" tab of the main screen under Robolectric after a real login through MeSession
 * against the shared local server. It checks that the tab's rows, its module grid and its QR-code
 * popups start the expected screens or windows. Each test logs in first, builds MainActivity and
 * switches its pager to the page titled "我的". Views are looked up inside the MergedMeFragment's
 * own view, because a neighbouring tab reuses the same ids. Clicks only record intents, which are
 * read back from the activity's shadow. Tests that edit a doctor record in the server's store put
 * it back in a finally block, because later tests use the same data.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.click;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.type;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.waitFor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.hacker.okhttputil.OkHttpUtils;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignManageActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.RecordManageActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryNoSubmitActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.MergedMeFragment;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

/** The "me" tab of the main screen, reached by logging in as the app does. */
@RunWith(RobolectricTestRunner.class)
public class MergedMeFragmentTest {
    static {
        // Starting the server in a static initializer means it is running before any test logs in;
        // a startup IOException surfaces as an IllegalStateException and fails the whole class.
        MeSession.server();
    }

    /**
     * Runs main-looper tasks still pending after each test, so that callbacks posted by one test
     * do not run during the next one.
     */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The main screen showing its "我的" tab. */
    private static Activity meTab() {
        // setupActivity takes MainActivity through create, start and resume before the tab is
        // selected.
        return meTab(Robolectric.setupActivity(MainActivity.class));
    }

    private static Activity meTab(Activity main) {
        // The page is found by its title rather than by a fixed index, so a change in the
        // adapter's tab order does not break the tests; if no title matches, the pager stays on
        // its current page.
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_tab_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("我的".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // Idles the looper so that the page change and the fragment's views are in place before
        // callers look them up.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Idles first so that earlier posted work has run, then clicks and returns the class name of
     * the intent the click started. getNextStartedActivity takes that intent off the queue, so
     * each call sees only the screen its own click opened. A click that starts nothing yields null
     * here and ends in a NullPointerException.
     */
    private static String opened(Activity main, Runnable click) {
        ShadowLooper.idleMainLooper();
        click.run();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** A view of the "me" tab itself: the contacts tab next to it also holds tv_name and recyclerview ids. */
    private static View me(Activity main, int id) {
        // Searches the fragments held by the support fragment manager for the MergedMeFragment and
        // looks the id up only inside its view, so views in the contacts tab with the same ids are
        // never returned.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MergedMeFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no me tab");
    }

    private static String name(Activity main) {
        return ((TextView) me(main, R.id.tv_name)).getText().toString();
    }

    @Test
    public void rowsAndModulesOpenTheirScreens() throws Exception {
        // The login leaves the token and UserInfo in UserSession, and the tab reads the doctor's
        // name from there.
        MeSession.login("13800000001", "123456", MeSession.ORG_1);
        Activity main = meTab();
        assertEquals("张明", name(main));
        // rows and screens are parallel arrays: the view at rows[i] must start screens[i], so an
        // entry added to one array needs its partner at the same index in the other.
        int[] rows = {R.id.rlty_head, R.id.rlty_chat_templet, R.id.rlty_set, R.id.rlty_appointment_history,
                R.id.rlty_location, R.id.rlty_visit_nosubmit_history, R.id.rlty_help};
        Class<?>[] screens = {PersonalInfoActivity.class, CommonLanguageActivity.class, PersonalSetActivity.class,
                AppointmentHistoryListActivity.class, LocationActivity.class, VisitHistoryNoSubmitActivity.class, SuggestActivity.class};
        for (int i = 0; i < rows.length; i++) {
            final int row = rows[i];
            assertEquals(screens[i].getName(), opened(main, () -> me(main, row).performClick()));
        }

        RecyclerView modules = (RecyclerView) me(main, R.id.recyclerview);
        Class<?>[] moduleScreens = {RecordManageActivity.class, AppointmentHospitalListActivity.class,
                DoctorSignManageActivity.class, ChoosePeopleAcitivity.class};
        // The grid must hold exactly as many children as there are expected screens. Child i is
        // checked against moduleScreens[i], so the order of the grid is part of what this test
        // checks.
        assertEquals(moduleScreens.length, modules.getChildCount());
        for (int i = 0; i < moduleScreens.length; i++) {
            // Copied into an effectively final local because the lambda cannot capture the loop
            // counter.
            final int module = i;
            assertEquals(moduleScreens[i].getName(), opened(main, () -> modules.getChildAt(module).performClick()));
        }
    }

    @Test
    public void qrCodesOfTheDoctorAndOfTheDownloadPage() throws Exception {
        MeSession.login("13800000001", "123456", MeSession.ORG_1);
        Activity main = meTab();
        // The doctor's own QR popup must show the name and a rendered code. Clicking its content
        // view dismisses it, and the window alpha must then be back at 1, meaning the screen is no
        // longer dimmed.
        me(main, R.id.iv_generate_QRCode).performClick();
        PopupWindow mine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("张明", ((TextView) mine.getContentView().findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) mine.getContentView().findViewById(R.id.iv_QRcode)).getDrawable());
        mine.getContentView().performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        // The download popup appears only after an asynchronous answer, so the test waits until
        // the latest popup is a different window from the first one.
        ShadowLooper.idleMainLooper();
        me(main, R.id.rlty_down).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != mine);
        PopupWindow down = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("扫码下载", ((TextView) down.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) down.getContentView().findViewById(R.id.iv_QRcode)).getDrawable());
    }

    // 我的 → 下载: an address that comes back after the main screen has closed opens no window
    @Test
    public void downloadAddressAfterTheMainScreenClosedIsDropped() throws Exception {
        MeSession.login("13800000001", "123456", MeSession.ORG_1);
        // buildActivity keeps the controller, so the test can take the main screen through pause,
        // stop and destroy itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = meTab(screen.get());
        // Waits until OkHttp's dispatcher has no running or queued calls, so the requests made
        // while the screen opened have answered before the baseline popup is recorded.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        me(main, R.id.rlty_down).performClick();
        // Destroys the screen right after the click, while the download-address request is still
        // in flight.
        screen.pause().stop().destroy();
        // After the request has finished and its posted callback has run on the main looper, the
        // latest popup must still be the one recorded before the click, so the late answer opened
        // no window.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    // 我的 → head → 姓名: the new name shows on the me tab when the main screen comes back
    @Test
    public void changedNameShowsWhenTheMainScreenComesBack() throws Exception {
        // Keeps a reference to the stored record of doctor d-1005, so that the finally block can
        // put its name back after the edit.
        JsonObject doctor = MeSession.server().store.first("doctors", d -> d.get("ID").getAsString().equals("d-1005"));
        try {
            MeSession.login("13900000004", "abc123", MeSession.ORG_1);
            Activity main = meTab();
            me(main, R.id.rlty_head).performClick();
            // Starts the profile screen from the intent the head row recorded, because nothing
            // launches it automatically.
            Activity info = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // Pauses the main screen by hand, as leaving it for the profile screen would, so that
            // the later resume is what refreshes the name.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            Activity edit = PersonalInfoActivityTest.edit(info, R.id.rlty_name);
            type(edit, R.id.et_name_id, "赵强国");
            click(edit, R.id.btn_Modify);
            waitFor(edit::isFinishing);
            // Keeps the current UserInfo object and then waits until UserSession holds a different
            // one. This shows that the profile was fetched again after the result reached the
            // profile screen.
            UserInfo saved = UserSession.getInstance().getUserInfo();
            PersonalInfoActivityTest.returnResult(info, edit);
            waitFor(() -> UserSession.getInstance().getUserInfo() != saved);   // read again from the server
            // Resuming the main screen must make the tab show the new name without rebuilding the
            // activity.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            assertEquals("赵强国", name(main));
        } finally {
            // Restores the stored name whether or not the assertions passed, so that later logins
            // as this doctor see the original record.
            doctor.addProperty("Name", "赵强");
        }
    }

    @Test
    public void profileIsLoadedOnlyWhenTheSessionHasNone() throws Exception {
        MeSession.login("13800000001", "123456", MeSession.ORG_1);
        // Removing the UserInfo while keeping the login makes the tab load the profile itself.
        UserSession.getInstance().setUserInfo(null);
        Activity main = meTab();
        // The load is asynchronous, so the name is polled rather than read once.
        waitFor(() -> "张明".equals(name(main)));
        assertNotNull(UserSession.getInstance().getUserInfo());

        // With the session cleared as well, the tab has neither a profile nor a login, and it
        // shows the not-logged-in toast instead of loading.
        UserSession.getInstance().clear();
        UserSession.getInstance().setUserInfo(null);
        meTab();
        assertEquals("你尚未登录", ShadowToast.getTextOfLatestToast());
    }
}

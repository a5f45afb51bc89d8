/*
 * Robolectric tests of the login screen against the stub server, plus the small helpers that other
 * tests import: waitFor, click, type, text and clickExpectingToast. The tests cover prefilling the
 * remembered account, offering a newer app version, the password eye toggle, looking up the
 * organisation by account, the order of the input checks and a full login that hands over to
 * MainActivity. The same mobile number belongs to doctors in two organisations, and the chosen
 * organisation decides which doctor logs in.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.TinyDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;
import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String ORG_1 = "北辰区瑞景街社区卫生服务中心";
    static final String ORG_2 = "北辰区果园新村街社区卫生服务中心";

    static {
        // Starts the stub server once when the class loads; if it fails to start, the class fails
        // to initialise.
        try {
            StubServer.ensureStarted();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same polling as FollowupTestSupport.waitFor: up to 10 s, idling the main looper and sleeping
     * 10 ms between checks.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static void click(Activity activity, int id) {
        // Pending main-looper work runs first, so the view is in its settled state before the
        // click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the text directly, without simulated key events; text watchers still see the change.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void clickExpectingToast(Activity activity, int id, String toast) throws InterruptedException {
        // The toast record is reset first, so a toast left over from an earlier step cannot
        // satisfy the wait.
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rememberedAccountAndOrganisationAreFilledIn() throws Exception {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        // The account is stored with the 86 prefix, and the screen shows it without the prefix.
        tinyDB.putString("userName", "8613800000002");
        tinyDB.putString("orgName", ORG_1);
        Activity activity = StartApp.launch();
        assertEquals("13800000002", text(activity, R.id.et_login_account));
        assertEquals(ORG_1, text(activity, R.id.tv_hospitalName));
    }

    @Test
    public void aNewerVersionIsOfferedOnOpening() throws Exception {
        JsonObject newer = new JsonObject();
        // This record is pushed into the shared store for this test only; the finally block
        // removes this exact object by identity.
        newer.addProperty("VersionCode", 27);
        newer.addProperty("VersionName", "5.2.2");
        newer.addProperty("Url", "http://127.0.0.1/download/healthservicedoctor-5.2.2.apk");
        newer.addProperty("Description", "新增功能");
        Store store = StubServer.ensureStarted().store;
        store.add("appVersions", newer);
        try {
            StartApp.launch();
            // The offer arrives asynchronously as an AlertDialog whose message carries the
            // Description.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("新增功能", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            store.remove("appVersions", v -> v == newer);
        }
    }

    @Test
    public void theEyeShowsAndHidesThePassword() throws Exception {
        Activity activity = StartApp.launch();
        EditText password = (EditText) activity.findViewById(R.id.et_login_pwd);
        // The first tap switches the field to plain text, and the second switches it back to
        // masked.
        click(activity, R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ShadowLooper.idleMainLooper();
        click(activity, R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void organisationLookup() throws Exception {
        Activity activity = StartApp.launch();
        clickExpectingToast(activity, R.id.ll_hospital, "请先输入您的用户名。");

        // one organisation: filled in straight away
        type(activity, R.id.et_login_account, "13800000002");
        click(activity, R.id.ll_hospital);
        waitFor(() -> ORG_1.equals(text(activity, R.id.tv_hospitalName)));

        // the same doctor in two organisations: picked on the wheel, which starts at the current text
        type(activity, R.id.et_login_account, "13800000001");
        ((TextView) activity.findViewById(R.id.tv_hospitalName)).setText(ORG_2);
        click(activity, R.id.ll_hospital);
        // The picker is a PopupWindow shown asynchronously; ORG_2 sits at index 1, so a wheel
        // starting at index 1 shows that the picker took the current text.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.wheelView);
        assertEquals(1, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        // Submit copies the wheel's index 0, which is ORG_1, into the field synchronously.
        popup.getContentView().findViewById(R.id.submit).performClick();
        assertEquals(ORG_1, text(activity, R.id.tv_hospitalName));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        Activity activity = StartApp.launch();
        // The checks run in order (account, password, organisation, then the server's answer), so
        // each step fills in one more field.
        clickExpectingToast(activity, R.id.btn_login, activity.getString(R.string.username_empty_tip));
        type(activity, R.id.et_login_account, "13800000002");
        clickExpectingToast(activity, R.id.btn_login, activity.getString(R.string.pwd_empty_tip));
        type(activity, R.id.et_login_pwd, "000000");
        clickExpectingToast(activity, R.id.btn_login, activity.getString(R.string.hospital_empty_tip));
        ((TextView) activity.findViewById(R.id.tv_hospitalName)).setText(ORG_1);
        // Only now does the request reach the server, which rejects 000000 as this account's
        // password.
        clickExpectingToast(activity, R.id.btn_login, "用户名或密码错误");
    }

    @Test
    public void loginReachesMainActivity() throws Exception {
        Activity activity = StartApp.launch();
        type(activity, R.id.et_login_account, "13800000001");
        type(activity, R.id.et_login_pwd, "123456");
        ((TextView) activity.findViewById(R.id.tv_hospitalName)).setText(ORG_2);
        // 13800000001 in ORG_2 logs in as d-1002, while FollowupTestSupport logs the same number
        // into ORG_1 as d-1001.
        click(activity, R.id.btn_login);
        // A successful login finishes the login screen; the intent it started is then read and
        // used to build MainActivity.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        // the doctor of the chosen organisation, with the signing teams
        assertEquals("d-1002", UserSession.getInstance().getUserInfo().getId());
        assertEquals("果园新村一组", UserSession.getInstance().getUserInfo().getGroups().get(0).getName());
        // The account is remembered without the 86 prefix.
        assertEquals("13800000001", new TinyDB(activity).getString("userName"));
        // the password is not kept on the device
        assertEquals("", new TinyDB(activity).getString("password"));
    }
}

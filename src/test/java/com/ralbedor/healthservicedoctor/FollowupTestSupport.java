/*
 * Test helpers shared across suites. Loading the class starts the stub server once. login signs
 * the fixed doctor account into the first organisation, but only when the session does not already
 * hold doctor d-1001. waitFor drives the Robolectric main looper until an asynchronous answer
 * arrives. Fixture contacts are built by parsing JSON into ContactData, and two shortcuts read
 * what Robolectric recorded about started activities and popup windows.
 */
package com.ralbedor.healthservicedoctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the follow-up, plan and archive tests: the in-process stub server, a logged-in doctor
 * (张明 of 北辰区瑞景街社区卫生服务中心, d-1001) and the seeded residents as contacts.
 */
public final class FollowupTestSupport {
    public static final String ORG_1 = "北辰区瑞景街社区卫生服务中心";
    public static final StubServer SERVER;

    static {
        try {
            // An IOException is rethrown unchecked, so the class fails to initialise and any test
            // that touches it errors.
            SERVER = StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private FollowupTestSupport() {
    }

    public static void login() throws InterruptedException {
        if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUserInfo() != null
                && "d-1001".equals(UserSession.getInstance().getUserInfo().getId())) {
            return;
        }
        // The flag is a one-element array because the lambda can only capture effectively final
        // locals; the callback sets it whatever the error, so login returns once any answer
        // arrives.
        final boolean[] done = {false};
        LoginManager.getInstance().login("8613800000001", "123456", ORG_1, (error, desc) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s: idling the main looper runs posted callbacks, and the 10 ms sleep
        // lets work on other threads progress; fail throws, which ends the loop.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 张三 (GR0001) as the contact list holds him. */
    public static ContactData zhangSan() {
        return contact("{\"Name\":\"张三\",\"Uid\":\"2001\",\"IM_GUID\":\"res2001\",\"GRDAID\":\"GR0001\",\"Gender\":\"男\","
                + "\"Mobile\":\"8613812340001\",\"IdCard\":\"120113195503151239\",\"ZJHM\":\"120113195503151239\",\"ZJLX\":\"01\","
                + "\"JZDZ\":\"天津市北辰区瑞景街道瑞景第一居委会北辰道1号101室\",\"LSH\":\"LSH0001\","
                + "\"Labels\":[{\"LabelCode\":\"04\",\"Name\":\"高血压患者\"}]}");
    }

    /** 李四 (GR0002). */
    public static ContactData liSi() {
        return contact("{\"Name\":\"李四\",\"Uid\":\"2002\",\"IM_GUID\":\"res2002\",\"GRDAID\":\"GR0002\",\"Gender\":\"女\","
                + "\"IdCard\":\"120113195806201424\",\"ZJHM\":\"120113195806201424\",\"ZJLX\":\"01\",\"LSH\":\"LSH0002\"}");
    }

    public static ContactData contact(String json) {
        // Gson maps the JSON keys onto ContactData fields; fields whose keys are absent are left
        // as the object was created.
        return new Gson().fromJson(json, ContactData.class);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}

package com.ralbedor.healthservicedoctor.contacts;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.demo.main.activity.MainActivity;

import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the contacts-area tests: the stub server, logging in as 张明 (d-1001, IM account
 * doc13800000001, contacts 张三 res2001 / 李四 res2002 / 王五 res2003 / 赵小六 res2004 / 孙八 without an
 * app account) and waiting on the main looper.
 */
public class ContactsTestSupport {
    public static final String ORG_1 = "北辰区瑞景街社区卫生服务中心";

    static {
        try {
            StubServer.ensureStarted();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StubServer server() throws java.io.IOException {
        return StubServer.ensureStarted();
    }

    /** Logs in; the contacts and the chat tags are loaded on the way, as after a login in the app. */
    public static void login() throws InterruptedException {
        MyContactManager manager = MyContactManager.getInstance();
        manager.clearContactsCallbacks();
        // the manager outlives each test's main looper: a load whose reply was dropped when an
        // earlier test ended would leave it "loading" for good
        try {
            java.lang.reflect.Field loading = MyContactManager.class.getDeclaredField("loading");
            loading.setAccessible(true);
            loading.setBoolean(manager, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        final int[] loaded = {-2};
        manager.addContactsCallbackOnly((code, list) -> loaded[0] = code);
        LoginManager.getInstance().login("8613800000001", "123456", ORG_1, (error, desc) -> {
        });
        waitFor(() -> loaded[0] == MyContactManager.CODE_GET_CONTACT_SUCCESS
                && MyApplication.getInstance().list_all_tags.contains("高血压"));
        manager.clearContactsCallbacks();
    }

    /** Logs in and opens the main screen; its contacts tab fills MyApplication.list_all_people. */
    public static MainActivity openContacts() throws InterruptedException {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MyApplication.getInstance().list_all_people.size() == 5);
        return main;
    }

    /** The activity the given one started last, created. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The RecyclerView laid out, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    public static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }
}

package com.ralbedor.healthservicedoctor.contacts;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;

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
        final int[] loaded = {-2};
        manager.addContactsCallbackOnly((code, list) -> loaded[0] = code);
        LoginManager.getInstance().login("8613800000001", "123456", ORG_1, (error, desc) -> {
        });
        waitFor(() -> loaded[0] == MyContactManager.CODE_GET_CONTACT_SUCCESS
                && MyApplication.newInstance().list_all_tags.contains("高血压"));
        manager.clearContactsCallbacks();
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

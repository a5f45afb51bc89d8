/*
 * The stub server is started once, when the class loads, and every test in the package reaches it
 * through SERVER. login writes a token into the server's store and puts the same token and doctor
 * into UserSession, so the screens and the server agree on who is signed in. Screens are opened
 * through their static start helpers from a host activity, and next then pops the recorded intent
 * and builds that activity. waitFor pumps the main looper while HTTP replies come back on other
 * threads.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** What the appointment tests share: the stub server, a logged-in doctor, waiting and clicking. */
final class Appoint {
    static final String HOSPITAL = "重庆市第一人民医院";
    static final StubServer SERVER;

    static {
        // ensureStarted throws a checked IOException, which a static initialiser cannot declare,
        // so it is wrapped; a failure then shows up as the class failing to initialise in each
        // test that uses it.
        try {
            SERVER = StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the doctor in under the given token, as LoginManager leaves the session. */
    static void login(String token, String doctorId) {
        // The server maps this token to the doctor ID. The doctor record is read back from the
        // same store, so the UserInfo in the session matches what the server holds for that token.
        SERVER.store.tokens.put(token, doctorId);
        JsonObject doctor = SERVER.store.first("doctors", d -> doctorId.equals(Store.str(d, "ID")));
        UserSession.getInstance().setToken(token);
        UserSession.getInstance().setUserInfo(new Gson().fromJson(doctor, UserInfo.class));
    }

    static ContactData contact() {
        return new Gson().fromJson("{\"Name\":\"王小红\",\"IdCard\":\"500103199003070025\",\"Mobile\":\"13900000001\",\"GRDAID\":\"AP-1\",\"IM_GUID\":\"im-ap-1\"}", ContactData.class);
    }

    static JsonObject schedule(String id) {
        return SERVER.store.first("appointSchedules", s -> id.equals(Store.str(s, "ScheduleID")));
    }

    /**
     * Polls for up to ten seconds. Each round idles the main looper so that callbacks posted by
     * HTTP threads run, then sleeps 10 ms to give those threads time. Once the deadline has
     * passed, fail ends the test with "timed out".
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

    /** A plain screen to call the start helpers from, as the app's callers do from theirs. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity started last (by any screen or static start helper), checked to be of that class, and started. */
    static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call to next uses up one
        // started activity. When none is left it returns null, and the getComponent call throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static void click(View view) {
        // Idles the looper first, so that adapters and listeners set up by pending looper work are
        // in place before the click lands.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static View row(RecyclerView recyclerView, int position) {
        // Robolectric lays out no rows until a measure and layout pass has run. Without this pass,
        // findViewHolderForAdapterPosition returns null and reading itemView throws; the same
        // happens for a position that does not fit in the 1080 by 4000 frame.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static int count(Activity activity, int recyclerViewId) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(recyclerViewId);
        // Returns -1 while there is no adapter, which keeps that state apart from an adapter
        // holding zero items, so a wait for a count cannot pass before the list has loaded.
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }
}

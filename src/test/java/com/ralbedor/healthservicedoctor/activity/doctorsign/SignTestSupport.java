/*
 * Helpers shared by the signing tests. They start the stub HTTP server once per JVM, snapshot and
 * restore the four store collections the tests change, log the doctor in, and post signings
 * straight to the server. They also poll and click while driving Robolectric's main looper.
 * loginAndSaveStore has to run before restoreStore, because restore puts back what the login step
 * saved. waitFor runs the looper between checks so asynchronous callbacks are delivered.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** Helpers shared by the signing tests: the stub server, the doctor's login, waiting and clicking. */
public final class SignTestSupport {
    /**
     * One server is shared by every test class that loads this helper; ensureStarted starts it
     * only when it is not already running.
     */
    static final StubServer SERVER;
    /**
     * Only these collections are snapshotted and restored; changes a test makes anywhere else stay
     * for the tests that follow.
     */
    private static final String[] CHANGED = {"residents", "families", "signings", "uploadImgs"};
    /**
     * Keyed by collection name and overwritten on each loginAndSaveStore, so it always holds the
     * latest snapshot.
     */
    private static final Map<String, JsonArray> saved = new HashMap<>();

    static {
        try {
            SERVER = StubServer.ensureStarted();
        } catch (java.io.IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped, and class initialisation fails if the server cannot start.
            throw new IllegalStateException(e);
        }
    }

    private SignTestSupport() {
    }

    /** Logs 张明 into 北辰区瑞景街社区卫生服务中心 (d-1001, team 瑞景一组) and remembers the store the tests change. */
    public static void loginAndSaveStore() throws InterruptedException {
        for (String name : CHANGED) {
            // A deep copy keeps the snapshot apart from later edits to the live arrays.
            saved.put(name, SERVER.store.collection(name).deepCopy());
        }
        // A one-element array acts as a flag the lambda can set, because lambdas can capture only
        // effectively final locals.
        final boolean[] done = new boolean[1];
        // The callback ignores error and desc; a failed login shows up in the user-id assertion
        // that follows.
        LoginManager.getInstance().login("13800000001", "123456", "北辰区瑞景街社区卫生服务中心", (error, desc) -> done[0] = true);
        waitFor(() -> done[0]);
        assertEquals("d-1001", UserSession.getInstance().getUserInfo().getId());
    }

    /** Puts back what the test changed, so other tests see the seeded residents. */
    public static void restoreStore() {
        // Queued main-thread work is allowed to finish first, so a pending response does not write
        // into the store after it has been restored.
        ShadowLooper.idleMainLooper();
        for (String name : CHANGED) {
            JsonArray live = SERVER.store.collection(name);
            // Each live array is emptied and refilled in place, so the JsonArray object the store
            // hands out stays the same object.
            while (live.size() > 0) {
                live.remove(0);
            }
            live.addAll(saved.get(name));
        }
    }

    /** An application for the resident as SignContractActivity submits it (bag B02), straight to the server; its serial number. */
    static String apply(String grdaid) throws Exception {
        // The server replies with the new serial number as a string in RstData.
        return post("/api/Signed/SignPerson", "\"Grdaid\":\"" + grdaid + "\",\"XYYXRQ\":\"2030-01-01\",\"ServiceBagIds\":[\"B02\"]").getAsString();
    }

    /** The family application of 张三 (head, bag B02) and 李四 (bag B01), family JT0001, as SignContractActivity submits it. */
    public static void applyFamily() throws Exception {
        // The member key is spelled Memebers here, as the server reads it.
        post("/api/Signed/SignFamily", "\"JTDAID\":\"JT0001\",\"Memebers\":[{\"GRDAID\":\"GR0001\",\"ServiceBagIds\":[\"B02\"]},"
                + "{\"GRDAID\":\"GR0002\",\"ServiceBagIds\":[\"B01\"]}]");
    }

    /** Posts a signing of team 瑞景一组 by 张明 with the given fields to the server; its RstData. */
    private static JsonElement post(String path, String fields) throws Exception {
        // The request goes to the server's base URL plus the path.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(SERVER.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty(Contants.CONTENT_TYPE, "application/json; charset=utf-8");
        // The token comes from the current session, so a login must have run before any post.
        http.setRequestProperty(Contants.BEAR_HEADER, UserSession.getInstance().getToken());
        // The caller's fields are placed before the shared team, doctor and agreement fields; they
        // must be JSON members with no braces and no trailing comma.
        String body = "{" + fields + ",\"SignImg\":\"iVBORw0KGgo=\",\"QYTDBH\":\"g-1\",\"QYTDMC\":\"瑞景一组\","
                + "\"QYYSBM\":\"d-1001\",\"QYYSXM\":\"张明\",\"QYXY\":\"<p>家庭医生签约服务协议</p>\",\"XYBH\":\"XY1\"}";
        http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the input stream sends the request and waits for the reply, which is parsed as
        // one JSON object.
        JsonObject answer = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        // The whole reply is the failure message, so a refused signing shows why it was refused.
        assertEquals(answer.toString(), true, answer.get("IsOK").getAsBoolean());
        return answer.get("RstData");
    }

    static JsonObject resident(String grdaid) {
        // This gives the first resident whose GRDAID matches, as store.first returns it.
        return SERVER.store.first("residents", r -> grdaid.equals(Store.str(r, "GRDAID")));
    }

    static JsonObject signingOf(String grdaid) {
        return SERVER.store.first("signings", s -> grdaid.equals(Store.str(s, "GRDAID")));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds; when it passes the test fails and reports the last toast.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each round runs the main looper so posted callbacks can run, then sleeps 10 ms so
            // the server and network threads can move on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(View view) {
        // The looper runs before the click so pending layout is done, and again after so work
        // posted by the click handler runs too.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The detail text of a title/detail row include. */
    static String row(View root, int id) {
        // The include with the given id holds a title and an item_detail view, and this returns
        // the detail text.
        return text(root.findViewById(id), R.id.item_detail);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent the activity started last, checked to be for cls. */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return start(cls, next(from, cls));
    }

    /** Lays out a list and returns its row at position. */
    static View rowAt(RecyclerView list, int position) {
        // An exact 1080 by 20000 measure gives the list enough height to lay out many rows;
        // findViewHolderForAdapterPosition finds only rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static PopupWindow popup() {
        // This is the popup most recently shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the text view showing text inside the popup. */
    static void clickInPopup(String text) {
        click(find(popup().getContentView(), text));
    }

    static View find(View root, String text) {
        // The search is depth first in child order; the first view whose whole text matches is
        // returned, and null if none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean has(JsonElement array, String value) {
        // Each element is read as a string, and the method returns true on the first exact match.
        for (JsonElement e : array.getAsJsonArray()) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}

package com.ralbedor.healthservicedoctor.activity.record_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Shared steps of the record tests: the stub server, logging in as 张明 of org-1, views by row id,
 * waiting for replies.
 */
final class Records {
    static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Records() {
    }

    static void login() throws InterruptedException {
        final int[] result = {-2};
        LoginManager.getInstance().login("8613800000001", "123456", "北辰区瑞景街社区卫生服务中心", (error, desc) -> result[0] = error);
        waitFor(() -> result[0] != -2);
        assertEquals(0, result[0]);
    }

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

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The item_detail of the row with that id (TextView or EditText). */
    static TextView detail(View root, int rowId) {
        return (TextView) root.findViewById(rowId).findViewById(R.id.item_detail);
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(View root, int rowId, String text) {
        ((EditText) root.findViewById(rowId).findViewById(R.id.item_detail)).setText(text);
    }

    /** Clicks and waits for the toast. */
    static void expectToast(View view, String toast) throws InterruptedException {
        ShadowToast.reset();
        click(view);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The item view at that adapter position, after laying the whole list out. */
    static View row(RecyclerView recyclerView, int position) {
        ShadowLooper.idleMainLooper();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 30000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the item at that index in the wheel popup that is showing and confirms. */
    static void pick(int index) {
        View popup = popup().getContentView();
        ((WheelView) popup.findViewById(R.id.wheelView)).setCurrentItem(index);
        click(popup.findViewById(R.id.submit));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A seeded resident as the server holds it now. */
    static String resident(String grdaid, String field) {
        return Store.str(SERVER.store.first("residents", r -> grdaid.equals(Store.str(r, "GRDAID"))), field);
    }
}

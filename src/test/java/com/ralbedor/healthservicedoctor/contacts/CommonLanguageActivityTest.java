/*
 * Robolectric test of the common-phrase screen opened without extras. It loads three phrases.
 * Adding a phrase and editing it go through a popup confirmed with the keyboard's done key, and
 * deleting goes through a dialog. Each change is checked in the list and in the size of the Words
 * array in the server store's chatWords entry for doctor d-1001. The list helper lays out the
 * RecyclerView on every call so holders exist for the row being read.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Managing the common phrases (no extra): add, edit and delete, each saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class CommonLanguageActivityTest {
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Laid out again on each call so bound holders match the adapter after each change;
        // otherwise a holder lookup by position can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    static String row(Activity activity, int position) {
        // The row's item view is itself the TextView.
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** Types into the phrase popup and confirms with the keyboard's done key. */
    static void enter(String text) {
        // The most recent popup is the phrase editor that the preceding tap opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = (EditText) popup.getContentView().findViewById(R.id.editTextMessage);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static int words() throws java.io.IOException {
        // Throws a null pointer if the store has no chatWords entry for this doctor.
        return ContactsTestSupport.server().store.first("chatWords", w -> w.get("DoctorId").getAsString().equals("d-1001"))
                .getAsJsonArray("Words").size();
    }

    @Test
    public void addEditAndDeleteAPhrase() throws Exception {
        ContactsTestSupport.login();
        Activity activity = Robolectric.buildActivity(CommonLanguageActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        // The server count is the baseline, and later checks are made relative to it.
        int stored = words();

        ContactsTestSupport.click(activity, R.id.tv_save);
        enter("已收到您的检查结果。");
        // The new phrase is appended as the fourth row, at position 3.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4);
        assertEquals(stored + 1, words());

        // Tapping a row opens the same popup. Confirming it replaces the text of row 3.
        list(activity).findViewHolderForAdapterPosition(3).itemView.performClick();
        enter("已收到您的检查结果，一切正常。");
        waitFor(() -> row(activity, 3).equals("已收到您的检查结果，一切正常。"));

        // A long click asks about deleting, and the positive button confirms. The list goes back
        // to three rows and the server count back to the baseline.
        list(activity).findViewHolderForAdapterPosition(3).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals(stored, words());
    }
}

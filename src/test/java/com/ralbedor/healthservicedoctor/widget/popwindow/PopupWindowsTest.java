/*
 * Tests four bottom pop-ups shown over a SuggestActivity: text input, item choice, delete
 * confirmation and a picker. Each is shown at the bottom of the window's decor view. The window's
 * alpha is read to see the dimming applied while a pop-up is open and removed on dismiss.
 * Callbacks append to events, whose order the assertions check.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lzy.imagepicker.ui.DeleteWindow;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.SuggestActivity;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bottom sheets: text input, two-option choice, delete confirmation. All dim the window while shown. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * event list.
     */
    private final Activity activity = Robolectric.setupActivity(SuggestActivity.class);
    private final List<String> events = new ArrayList<>();

    /**
     * 0.5 while a pop-up is open, 1 after it is dismissed.
     */
    private float alpha() {
        return activity.getWindow().getAttributes().alpha;
    }

    private void show(android.widget.PopupWindow popup) {
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Test
    public void inputHandsBackTheTextOnDone() {
        InputPopupwindow input = new InputPopupwindow(activity, "原来的话");
        input.setAnInterface(new InputPopupwindow.InputPopopwindowInterface() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onPassData(String content) {
                events.add(content);
            }
        });
        show(input);
        assertEquals(0.5f, alpha(), 0);
        EditText editText = (EditText) input.getContentView().findViewById(R.id.editTextMessage);
        assertEquals("原来的话", editText.getText().toString());
        editText.setText("新的话");
        // Done passes the edited text first and then dismisses, which restores full alpha; events
        // shows that order.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[新的话, dismiss]", events.toString());
        assertFalse(input.isShowing());
        assertEquals(1f, alpha(), 0);

        show(input);
        // Cancel dismisses without passing data, so only a second dismiss is added.
        input.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals("[新的话, dismiss, dismiss]", events.toString());
    }

    @Test
    public void choiceShowsTheCallersOptionsAndStaysOpen() {
        ItemChooseWindow choose = new ItemChooseWindow(activity);
        choose.setItemText("设为已读", "删除");
        // The first option is hidden and the second kept. The second option calls back but leaves
        // the window open, so dismiss is called by hand, which restores alpha.
        choose.setItemVisible(false, true);
        choose.setSecondClickListener(v -> events.add("second"));
        show(choose);
        View first = choose.getContentView().findViewById(R.id.tv_set_read);
        assertEquals(View.GONE, first.getVisibility());
        choose.getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals("[second]", events.toString());
        assertTrue(choose.isShowing());
        choose.dismiss();
        assertEquals(1f, alpha(), 0);
    }

    @Test
    public void deleteAsksThenCallsBack() {
        DeleteWindow delete = new DeleteWindow(activity, "要删除这张照片吗？");
        delete.setOnButtonClickListener(() -> events.add("delete"));
        show(delete);
        // Cancel closes without calling back. Delete calls back once and closes.
        delete.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(delete.isShowing());
        assertTrue(events.isEmpty());
        show(delete);
        delete.getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals("[delete]", events.toString());
        assertFalse(delete.isShowing());
        assertEquals(1f, alpha(), 0);
    }

    @Test
    public void emptyPickerClosesOnSubmitWithoutCallingBack() {
        // With an empty item list, submit only closes the picker and never calls the listener.
        IDCardTypeWindow<SingleChooseWheelData> picker = new IDCardTypeWindow<>(activity, new ArrayList<>(), "签约协议期", "");
        picker.setmOnSubmitClickListener(bean -> events.add("submit"));
        show(picker);
        picker.getContentView().findViewById(R.id.submit).performClick();
        assertFalse(picker.isShowing());
        assertTrue(events.isEmpty());
        assertEquals(1f, alpha(), 0);
    }
}

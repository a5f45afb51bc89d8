/*
 * Exercises MessageWarnActivity's notification switches against UserPreferences, together with the
 * two screens it opens: the notification-sound picker and PersionalNoDisturbActivity. Settings are
 * preset through UserPreferences before a screen is built and read back right after each switch
 * changes. This checks both that the screen shows what is stored and that a toggle writes it
 * straight back. A row click only records an intent, and opened() then builds the recorded target
 * from that intent.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.click;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.text;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralbedor.beichen.healthservicedoctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** New-message settings and the two screens they open: the notification sound and do-not-disturb. */
@RunWith(RobolectricTestRunner.class)
public class MessageWarnActivityTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static CheckBox box(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    /** Starts the screen the click opens, from the intent it was given. */
    private static <T extends Activity> T opened(Activity from, int row, Class<T> cls) {
        // Fails unless the click started exactly cls, then builds that screen from the recorded
        // intent so that it receives the same extras.
        click(from, row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void switchesShowAndSaveTheStoredSettings() {
        // Presets a mix of on and off values so that every switch starts in a known state.
        // hideContent being true must show as the show-detail box unchecked, because that box is
        // its inverse.
        StatusBarNotificationConfig stored = UserPreferences.getStatusConfig();
        stored.ring = false;
        stored.hideContent = true;
        stored.vibrate = true;
        UserPreferences.setStatusConfig(stored);
        UserPreferences.setNotificationToggle(true);

        Activity activity = Robolectric.setupActivity(MessageWarnActivity.class);
        assertTrue(box(activity, R.id.ch_switch_open_new_message_warn).isChecked());
        assertFalse(box(activity, R.id.ch_switch_open_show_detail).isChecked());
        assertFalse(box(activity, R.id.ch_switch_open_sound).isChecked());
        assertTrue(box(activity, R.id.ch_switch_open_shake).isChecked());
        // sound off: its ringtone cannot be chosen
        assertFalse(activity.findViewById(R.id.rlty_new_msg_sound).isClickable());
        assertEquals("已关闭", text(activity, R.id.no_disturb_tv));

        // Each setChecked fires the box's listener. The values are read back from UserPreferences
        // with no idling in between, so the listeners must save them at once.
        box(activity, R.id.ch_switch_open_new_message_warn).setChecked(false);
        box(activity, R.id.ch_switch_open_show_detail).setChecked(true);
        box(activity, R.id.ch_switch_open_sound).setChecked(true);
        box(activity, R.id.ch_switch_open_shake).setChecked(false);
        StatusBarNotificationConfig saved = UserPreferences.getStatusConfig();
        assertFalse(UserPreferences.getNotificationToggle());
        assertFalse(saved.hideContent);
        assertTrue(saved.ring);
        assertFalse(saved.vibrate);
        assertTrue(activity.findViewById(R.id.rlty_new_msg_sound).isClickable());
    }

    @Test
    public void soundIsChosenOnItsOwnScreen() {
        Activity activity = Robolectric.setupActivity(MessageWarnActivity.class);
        NotifyVoiceSelectActivity select = opened(activity, R.id.rlty_new_msg_sound, NotifyVoiceSelectActivity.class);
        ListView list = (ListView) select.findViewById(R.id.lv_voice);
        // Picks the first entry in the list. It saves an empty URI, returns that same empty URI as
        // its result, and the settings screen shows it as 跟随系统.
        list.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals("", UserPreferences.getRingVoiceUri());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("", result.getStringExtra("extra_notify_voice_uri"));
        // Delivers the picker's result to the settings screen by hand, because nothing passes
        // results between two activities built separately.
        shadowOf(activity).receiveResult(new Intent(activity, NotifyVoiceSelectActivity.class), Activity.RESULT_OK, result);
        assertEquals("跟随系统", text(activity, R.id.tv_new_msg_sound_note));
    }

    @Test
    public void doNotDisturbTimesAreSavedAndShown() {
        // Keeps the controller so that pause and resume can be driven to refresh the
        // do-not-disturb summary.
        ActivityController<MessageWarnActivity> controller = Robolectric.buildActivity(MessageWarnActivity.class).setup();
        Activity activity = controller.get();
        Activity noDisturb = opened(activity, R.id.no_disturb_layout, PersionalNoDisturbActivity.class);
        box(noDisturb, R.id.ch_no_disturb).setChecked(true);
        click(noDisturb, R.id.rlty_begin);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the start time in the picker and confirms it; the do-not-disturb screen must show
        // the new time at once.
        dialog.updateTime(23, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("23:30", text(noDisturb, R.id.tv_begin));

        // The summary on the settings screen is refreshed only when it resumes. Its end time is
        // the stored one, which this test does not change.
        controller.pause().resume();
        assertEquals("23:30 至 08:00", text(activity, R.id.no_disturb_tv));
        // Turning do-not-disturb off and resuming again must bring the summary back to 已关闭.
        box(noDisturb, R.id.ch_no_disturb).setChecked(false);
        controller.pause().resume();
        assertEquals("已关闭", text(activity, R.id.no_disturb_tv));
    }
}

/*
 * Checks the profile screen and its edit screen end to end against the shared server. A row click
 * records an intent, and edit() builds ChangeNameAndIDActivity from it. returnResult() then hands
 * the edit screen's result code and data back to the profile screen in place of the framework's
 * result delivery. Both helpers are static, so MergedMeFragmentTest reuses them. The first test
 * changes the name and then the ID number on the server and restores both fields in finally. The
 * second checks that empty or malformed input is refused with a toast.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.click;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.clickExpectingToast;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.text;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.type;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The profile screen and ChangeNameAndIDActivity, which it opens for the name and the ID number. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    static {
        // Started before any test runs, so that login has a server to reach.
        MeSession.server();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens the edit screen from the given row, as the profile screen starts it. */
    static Activity edit(Activity info, int row) {
        // The same edit screen serves both rows; building it from the recorded intent gives it
        // whatever the profile screen put there, which decides the field shown in the toolbar
        // title and the edit field.
        click(info, row);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangeNameAndIDActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeNameAndIDActivity.class, intent).setup().get();
    }

    /** Hands the edit screen's result back to the profile screen. */
    static void returnResult(Activity info, Activity edit) {
        ShadowActivity shadow = shadowOf(edit);
        // The request intent only names ChangeNameAndIDActivity; the result code and data are the
        // ones the edit screen itself set.
        shadowOf(info).receiveResult(new Intent(info, ChangeNameAndIDActivity.class), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void nameAndIdNumberAreChangedOnTheServer() throws Exception {
        JsonObject doctor = MeSession.server().store.first("doctors", d -> d.get("ID").getAsString().equals("d-1005"));
        try {
            MeSession.login("13900000004", "abc123", MeSession.ORG_1);
            Activity info = Robolectric.setupActivity(PersonalInfoActivity.class);
            assertEquals("赵强", text(info, R.id.tv_name));
            assertEquals("13900000004", text(info, R.id.tv_phone));

            Activity edit = edit(info, R.id.rlty_name);
            assertEquals("修改姓名", text(edit, R.id.toolbar_title));
            assertEquals("赵强", text(edit, R.id.et_name_id));
            type(edit, R.id.et_name_id, "赵强国");
            // The save is asynchronous, so the test waits for the edit screen to finish and then
            // checks that it set result code 101.
            click(edit, R.id.btn_Modify);
            waitFor(edit::isFinishing);
            assertEquals(101, shadowOf(edit).getResultCode());
            returnResult(info, edit);
            assertEquals("赵强国", text(info, R.id.tv_name));
            // The record in the server's store must change, not only the text on screen.
            assertEquals("赵强国", doctor.get("Name").getAsString());

            // the profile is read again from the server
            UserInfo edited = UserSession.getInstance().getUserInfo();
            waitFor(() -> UserSession.getInstance().getUserInfo() != edited);
            assertEquals("赵强国", UserSession.getInstance().getUserInfo().getName());

            edit = edit(info, R.id.rlty_idcard);
            assertEquals("120113197811300031", text(edit, R.id.et_name_id));
            type(edit, R.id.et_name_id, "11010519491231002X");
            click(edit, R.id.btn_Modify);
            waitFor(edit::isFinishing);
            returnResult(info, edit);
            assertEquals("11010519491231002X", text(info, R.id.tv_idcard));
            assertEquals("11010519491231002X", doctor.get("FD_IdNum").getAsString());
            // the name sent along is the one just saved
            assertEquals("赵强国", doctor.get("Name").getAsString());
        } finally {
            // Puts both fields back even when an assertion fails, so that reruns and later tests
            // start from the same record.
            doctor.addProperty("Name", "赵强");
            doctor.addProperty("FD_IdNum", "120113197811300031");
        }
    }

    @Test
    public void emptyOrMalformedInputIsRefusedAndBackSavesNothing() throws Exception {
        MeSession.login("13800000002", "654321", MeSession.ORG_1);
        Activity info = Robolectric.setupActivity(PersonalInfoActivity.class);
        Activity edit = edit(info, R.id.rlty_name);
        type(edit, R.id.et_name_id, "");
        // The empty name is refused with a toast. Pressing back then leaves the screen with
        // RESULT_CANCELED, so nothing reaches the profile screen.
        clickExpectingToast(edit, R.id.btn_Modify, "姓名不能为空");
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());

        edit = edit(info, R.id.rlty_idcard);
        type(edit, R.id.et_name_id, "");
        clickExpectingToast(edit, R.id.btn_Modify, "身份证号不能为空");
        // A non-empty value must still pass the screen's format check; this one is refused with
        // the format toast.
        type(edit, R.id.et_name_id, "120113198507230027");
        clickExpectingToast(edit, R.id.btn_Modify, "身份证格式不正确");
    }
}

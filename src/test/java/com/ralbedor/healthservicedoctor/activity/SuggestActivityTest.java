/*
 * Logs a doctor in through MeSession, opens the feedback screen and submits twice. The first
 * submit has no text and must be refused with a toast. The second submit has typed content: it
 * must close the screen and store the content in the stub server's feedbacks collection under the
 * doctor's ID.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    static {
        MeSession.server();
    }

    @After
    public void idle() {
        // Runs main-looper work still pending after the last assertion, such as toasts or posted
        // callbacks, so that it does not run during the next test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackIsStoredForTheDoctor() throws Exception {
        MeSession.login("13900000004", "abc123", MeSession.ORG_1);
        Activity activity = Robolectric.setupActivity(SuggestActivity.class);
        LoginActivityTest.clickExpectingToast(activity, R.id.btn_submit, "请输入您的意见或建议");

        // The ampersand, hash and spaces would need encoding in a form or query string, so finding
        // the text again unchanged in the store shows it arrived intact.
        String content = "随访表单希望能 & 保存草稿 #2";
        LoginActivityTest.type(activity, R.id.et_suggest, content);
        LoginActivityTest.clickExpectingToast(activity, R.id.btn_submit, "提交成功，感谢您的反馈");
        assertTrue(activity.isFinishing());
        // The exact-content match picks this test's record and not one stored earlier with other
        // text.
        JsonObject feedback = MeSession.server().store.first("feedbacks", f -> f.get("Content").getAsString().equals(content));
        assertEquals("d-1005", feedback.get("DoctorId").getAsString());
    }
}

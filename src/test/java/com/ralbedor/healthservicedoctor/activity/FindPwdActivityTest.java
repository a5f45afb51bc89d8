/*
 * Robolectric tests of the password-reset screen against the stub server. One test runs a full
 * reset: it requests an SMS code, reads the code back from the stub store, sets a new password and
 * proves it by logging in. The other steps through the input checks in the order the screen
 * applies them.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.clickExpectingToast;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.type;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    static {
        MeSession.server();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the first stored captcha for the mobile as the store keeps it, with the 86 prefix that
     * the typed number lacks; returns null until a code has been sent.
     */
    private static JsonObject captcha(String mobile) {
        return MeSession.server().store.first("captchas", c -> c.get("Mobile").getAsString().equals(mobile));
    }

    @Test
    public void smsCodeSetsThePasswordOfTheNextLogin() throws Exception {
        // Kept so that the finally block can write the stored password hash back to the SHA-1 of
        // 888888, whatever the test changed.
        JsonObject doctor = MeSession.server().store.first("doctors", d -> d.get("ID").getAsString().equals("d-1004"));
        try {
            Activity activity = Robolectric.setupActivity(FindPwdActivity.class);
            type(activity, R.id.et_phone, "13800000003");
            LoginActivityTest.click(activity, R.id.btn_getcode);
            waitFor(() -> captcha("8613800000003") != null);
            type(activity, R.id.et_verification_code, captcha("8613800000003").get("Code").getAsString());
            type(activity, R.id.et_pwd, "newpass1");
            LoginActivityTest.click(activity, R.id.btn_Modify);
            // the screen closes 1.5 s after the answer
            waitFor(() -> {
                // Each poll advances the main looper's clock by 100 ms, so the finish delayed by
                // 1.5 s runs after about 15 polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return activity.isFinishing();
            });
            MeSession.login("13800000003", "newpass1", MeSession.ORG_2);
        } finally {
            doctor.addProperty("Password", AlgorithmUtil.SHA1("888888"));
        }
    }

    @Test
    public void missingOrWrongInputIsRefused() throws Exception {
        Activity activity = Robolectric.setupActivity(FindPwdActivity.class);
        clickExpectingToast(activity, R.id.btn_getcode, "手机号不能为空");
        clickExpectingToast(activity, R.id.btn_Modify, "手机号码不能为空");
        // This number has ten digits, so once the password and code are also filled in, the format
        // check refuses it.
        type(activity, R.id.et_phone, "1380000000");
        clickExpectingToast(activity, R.id.btn_Modify, "密码不能为空");
        type(activity, R.id.et_pwd, "newpass1");
        clickExpectingToast(activity, R.id.btn_Modify, "验证码不能为空");
        type(activity, R.id.et_verification_code, "000000");
        clickExpectingToast(activity, R.id.btn_Modify, "手机号码格式不正确");
        // a code that was never sent
        type(activity, R.id.et_phone, "13900000004");
        // The number is well formed, so the refusal comes from the code check, and the screen
        // stays open.
        clickExpectingToast(activity, R.id.btn_Modify, "验证码错误或已过期");
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Checks CommonRequestUtil.RequestCaptcha. An empty or malformed mobile number is refused with a
 * toast, while a valid number leads to a captcha entry in the server store under the number
 * prefixed with "86".
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static org.junit.Assert.assertEquals;

import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CommonRequestUtilTest {

    @Before
    public void setUp() throws Exception {
        Records.login();
    }

    // A well-formed mobile number gets an SMS code for its "86" account; bad input is refused first
    @Test
    public void captchaIsRequestedForAValidMobileOnly() throws Exception {
        // Each refusal is read from the latest toast, so the three calls are checked one after
        // another.
        CommonRequestUtil.RequestCaptcha("");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        CommonRequestUtil.RequestCaptcha("1380000");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        CommonRequestUtil.RequestCaptcha("13800000002");
        // The request completes later, so the test waits for the captchas entry instead of
        // checking at once.
        Records.waitFor(() -> Records.SERVER.store.first("captchas", c -> "8613800000002".equals(Store.str(c, "Mobile"))) != null);
    }
}

/*
 * Robolectric tests of the two ways to authorise the medical service. In the SMS path the test
 * picks SMS in the detail screen's chooser and checks the masked phone. It tries an empty code and
 * then a wrong one, reads the real code from the server store's uhidAuths entry, and enters it;
 * the screen must then finish and start WebViewActivity, and a new detail screen must then open
 * the service directly. In the QR path, confirming before a scan shows a toast. The test then
 * calls the scan endpoint with the entry's AuthSN, and the next confirm succeeds.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.click;
import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.QRCodeSureActivity;
import com.ralbedor.healthservicedoctor.activity.ShortMessageSureActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.Store;

/** The SMS code and the QR code: authorising the medical service on a resident's health record. */
@RunWith(RobolectricTestRunner.class)
public class AuthorisationTest {
    @After
    public void forget() throws Exception {
        ShadowLooper.idleMainLooper();
        // The predicate matches every entry, so the whole collection is cleared. Without this a
        // resident would stay authorised, and later tests would skip the chooser.
        ContactsTestSupport.server().store.remove("uhidAuths", a -> true);
    }

    /**
     * Resets the toasts first, so an identical toast from earlier cannot satisfy the wait.
     */
    static void clickExpectingToast(Activity activity, int id, String toast) throws InterruptedException {
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void opensTheMedicalService(Activity activity) throws InterruptedException {
        // On success the code screen finishes and starts WebViewActivity. Waiting for isFinishing
        // first means the start has already been recorded.
        waitFor(activity::isFinishing);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeAuthorises() throws Exception {
        ContactsTestSupport.login();
        Activity detail = ContactDetailDataActivityTest.open("res2001");
        ContactDetailDataActivityTest.chooseAuthorisation(detail, "短信验证码授权");
        // The chooser click starts the SMS screen asynchronously, so the test waits until a start
        // is queued before next() builds it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity sms = ContactsTestSupport.next(detail, ShortMessageSureActivity.class);
        assertEquals("138****0001", ((TextView) sms.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(((TextView) sms.findViewById(R.id.tv_info)).getText().toString().contains("张三"));

        clickExpectingToast(sms, R.id.btn_shortmessage_sure, "请输入验证码");
        // By this point the store holds an authorisation entry for this record ID, and its Code
        // field is the code that was sent.
        JsonObject sent = ContactsTestSupport.server().store.first("uhidAuths", a -> Store.str(a, "UID").equals("H120113000001"));
        String code = Store.str(sent, "Code");
        EditText input = (EditText) sms.findViewById(R.id.et_shortmessage);
        // A code sure to be wrong: 111111 when the real code is 000000, otherwise 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        clickExpectingToast(sms, R.id.btn_shortmessage_sure, "验证码错误");
        input.setText(code);
        click(sms, R.id.btn_shortmessage_sure);
        opensTheMedicalService(sms);

        // authorised: the service now opens straight away
        Activity again = ContactDetailDataActivityTest.open("res2001");
        ContactDetailDataActivityTest.tapModule(again, "医疗服务");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeAuthorisesOnceScanned() throws Exception {
        ContactsTestSupport.login();
        Activity detail = ContactDetailDataActivityTest.open("res2002");
        ContactDetailDataActivityTest.chooseAuthorisation(detail, "二维码授权");
        Activity qr = ContactsTestSupport.next(detail, QRCodeSureActivity.class);
        // The QR image is set once the code has loaded, so the test waits for it before
        // confirming.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        clickExpectingToast(qr, R.id.btn_qrcode_sure, "用户尚未授权，请扫码授权");

        // the resident's phone opens the address in the code
        JsonObject auth = ContactsTestSupport.server().store.first("uhidAuths", a -> Store.str(a, "UID").equals("H120113000002"));
        HttpURLConnection scan = (HttpURLConnection) new URL(ContactsTestSupport.server().baseUrl()
                + "/api/UHID/ScanAuth?AuthSN=" + Store.str(auth, "AuthSN")).openConnection();
        // A 200 reply means the server accepted the scan; the confirm below then passes.
        assertEquals(200, scan.getResponseCode());
        click(qr, R.id.btn_qrcode_sure);
        opensTheMedicalService(qr);
    }
}

/*
 * Robolectric tests of the home-visit screen. Each test logs in and turns location and GPS on, and
 * may plant a last known fix. It then opens the screen through its static start helper and taps
 * the sign-in button. With a fix, sign-in must start the follow-up form screen for a result, with
 * the title and a JSON data extra that holds the visit type and the latitude. Without a fix it
 * shows a failure toast. Two tests turn GPS or the network off and check the warning dialog and
 * what its negative button does.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.activity.WebViewFollowUpFormActivity;
import com.ralbedor.healthservicedoctor.vo.followup.FollowUpFormParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeVisitActivityTest {
    private LocationManager locationManager;

    @Before
    public void gpsOn() throws Exception {
        FollowupTestSupport.login();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location and GPS are on by default; the GPS-off test turns the provider off again before
        // it opens the screen.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Plants the last known location for one provider, with the current time as its timestamp.
     */
    void lastFix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(provider, location);
    }

    /**
     * start() is called on a throwaway host, and the intent it records is used to build the real
     * screen, so the extras come from the app's own start path.
     */
    static Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeVisitActivity.start(host, FollowupTestSupport.zhangSan(), "http://forms/Followup/Form", new FollowUpFormParam(),
                "高血压患者随访(张三)", "家庭随访");
        return Robolectric.buildActivity(HomeVisitActivity.class, nextStarted(host)).setup().get();
    }

    /**
     * Taps 签到 until the form opens (the fix arrives from another thread). A start left by an
     * earlier test's late reply in the shared sandbox is skipped.
     */
    static ShadowActivity.IntentForResult signIn(Activity activity) throws InterruptedException {
        // waitFor runs this block until it returns true. Each round idles the main looper so a fix
        // delivered from another thread can land, then taps again.
        waitFor(() -> {
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.iv_signin).performClick();
            ShadowActivity.IntentForResult next;
            // Throws away queued for-result starts that are not the form screen, so the form
            // intent is left at the head for the get below.
            while ((next = shadowOf(activity).peekNextStartedActivityForResult()) != null
                    && !WebViewFollowUpFormActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(activity).getNextStartedActivityForResult();
            }
            return next != null;
        });
        // Takes off the form intent that the loop left at the head.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Assumes a dialog has been shown; with none, the lookup fails with a null pointer.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInWithAFixOpensTheFormWithTheVisitType() throws Exception {
        lastFix(LocationManager.GPS_PROVIDER, 39.21, 117.13);
        Activity activity = open();
        assertEquals("用户：张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        ShadowActivity.IntentForResult form = signIn(activity);
        assertEquals(WebViewFollowUpFormActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals("高血压患者随访(张三)", form.intent.getStringExtra("title"));
        // The data extra is a JSON string. FollowType comes from the last argument given to start,
        // and Latitude from the planted GPS fix (39.21).
        JsonObject param = JsonParser.parseString(form.intent.getStringExtra("data")).getAsJsonObject();
        assertEquals("家庭随访", param.get("FollowType").getAsString());
        assertEquals(39.21, param.get("Latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void withoutAFixSignInFails() throws Exception {
        Activity activity = open();
        // No fix is planted. The sleep and idle let the screen's location attempt settle before
        // the tap, so the toast shows the failed result.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_signin).performClick();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOffIsAskedAboutAndCancelLocatesAnyway() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Only the network provider has a fix, so after Cancel the sign-in can still locate.
        lastFix(LocationManager.NETWORK_PROVIDER, 39.2, 117.1);
        Activity activity = open();
        assertTrue(dialogMessage().startsWith("GPS未开启"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // signIn returns only once the form screen is started, so reaching the end shows that
        // locating went ahead.
        signIn(activity);
    }

    @Test
    public void noNetworkIsAskedAboutAndCancelCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen find no connection when it opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = open();
        assertTrue(dialogMessage().startsWith("WIFI未开启"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idled so the work the click posts, which ends in finish, runs before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric test of the location screen. With permissions granted and no fix yet, the screen
 * shows the failure text. After a GPS fix is fed to the shadow location manager, a tap on relocate
 * shows the latitude and longitude.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.click;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.text;
import static com.ralbedor.healthservicedoctor.activity.LoginActivityTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.ralbedor.beichen.healthservicedoctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheDevicesFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the activity is created, so the screen can ask for
        // location at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.setupActivity(LocationActivity.class);
        waitFor(() -> text(activity, R.id.tv_location).equals("定位失败，请检查定位服务是否开启"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.22);
        fix.setLongitude(117.13);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's shadow location manager takes this fix as the GPS provider's location.
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);

        click(activity, R.id.btn_relocate);
        // Waits until the text leaves the in-progress label, whatever it becomes, and then checks
        // the exact two-line format.
        waitFor(() -> !text(activity, R.id.tv_location).equals("定位中…"));
        assertEquals("纬度: 39.22\n经度: 117.13", text(activity, R.id.tv_location));
    }
}

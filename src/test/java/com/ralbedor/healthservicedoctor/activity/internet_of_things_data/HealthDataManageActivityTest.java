/*
 * Checks that HealthDataManageActivity shows a device user's readings, newest first, on a separate
 * tab for each kind. Setup seeds two blood-pressure readings and one blood-sugar reading for uid
 * u-hd. The test then opens the screen for a contact with that uid, switches tabs and checks the
 * rows that appear.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.SERVER;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthDataManageActivityTest {

    @Before
    public void readings() throws Exception {
        FollowupTestSupport.login();
        // readings of a device user, as the contacts area keeps them
        if (SERVER.store.find("bloodPressures", o -> "u-hd".equals(o.get("Uid").getAsString())).isEmpty()) {
            SERVER.store.add("bloodPressures", json("{\"Uid\":\"u-hd\",\"Time\":\"2024-05-01 08:00:00\",\"High\":\"128\",\"Low\":\"82\",\"HeartRate\":\"72\"}"));
            SERVER.store.add("bloodPressures", json("{\"Uid\":\"u-hd\",\"Time\":\"2024-05-08 08:10:00\",\"High\":\"158\",\"Low\":\"96\",\"HeartRate\":\"76\"}"));
            SERVER.store.add("bloodSugars", json("{\"Uid\":\"u-hd\",\"Time\":\"2024-05-08 07:30:00\",\"Bs\":7.8}"));
        }
    }

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static String value(RecyclerView list, int row) {
        // The row index counts the list's current child views, not adapter positions.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void readingsOfEachKindNewestFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HealthDataManageActivity.startActivity(host, FollowupTestSupport.contact("{\"Name\":\"设备用户\",\"Uid\":\"u-hd\"}"), 0);
        // The activity is built from the intent the static starter recorded on the host.
        Activity activity = Robolectric.buildActivity(HealthDataManageActivity.class, nextStarted(host)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Both pressure readings appear, and the later one (158/96) comes first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("158/96 mmHg", value(list, 0));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(1).select();
        // The sugar tab has a single reading, shown with its unit.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("7.8 mmol/L", value(list, 0));
        tabs.getTabAt(2).select();
        // The heart-rate tab reuses the same two pressure readings; the unit check waits until the
        // old pressure rows have been replaced, and the later reading (76) comes first.
        waitFor(() -> list.getChildCount() == 2 && value(list, 1).endsWith("次/分"));
        assertEquals("76 次/分", value(list, 0));
    }
}

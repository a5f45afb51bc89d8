/*
 * Robolectric tests of two follow-up history lists: one for a contact passed as the contactData
 * extra, and one for the logged-in doctor's unsubmitted forms. Each test checks the toolbar title,
 * then waits until the RecyclerView has the expected number of children, because the rows load
 * asynchronously. It then reads the title and detail text of chosen rows.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VisitHistoryTest {

    @Before
    public void login() throws Exception {
        FollowupTestSupport.login();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * getChildAt counts attached views, so the row must be laid out, and index 0 is the first
     * visible child.
     */
    static String row(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void familyMembersHistoryIsFoundByName() throws Exception {
        // a family member comes with uid and name only
        ContactData member = new ContactData();
        member.setUid("2001");
        member.setName("张三");
        // The contact goes in as the contactData extra, holding only a uid and a name.
        Activity activity = Robolectric.buildActivity(VisitHistoryActivity.class, new Intent().putExtra("contactData", member)).setup().get();
        assertEquals("随访历史", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The three rows are the history the server holds for uid 2001.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("高血压患者随访", row(list, 0, R.id.tv_title));
        assertEquals("张三 · 门诊随访 · 张明", row(list, 0, R.id.tv_detail));
    }

    @Test
    public void unsubmittedFormsOfTheDoctorAreListed() throws Exception {
        Activity activity = Robolectric.buildActivity(VisitHistoryNoSubmitActivity.class).setup().get();
        assertEquals("未提交随访", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("2型糖尿病患者随访", row(list, 0, R.id.tv_title));
        // The detail text is the patient name, visit type and doctor, joined by " · ".
        assertEquals("李四 · 门诊随访 · 张明", row(list, 1, R.id.tv_detail));
    }
}

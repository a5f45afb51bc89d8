/*
 * Covers the family-signing screens reached from a contact's detail screen: the member list behind
 * 查看成员 and a member's detail screen with its six shortcuts. Before each test a doctor logs in, a
 * family of two is applied for, and the contacts are logged in again. After each test the server
 * store is restored, so the applied family does not carry over. members() opens the list and
 * returns it once both rows exist. module() scrolls a shortcut into view before it is returned.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.SignTestSupport;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryActivity;
import com.ralbedor.healthservicedoctor.contacts.ContactDetailDataActivityTest;
import com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignFamilyTest {

    @Before
    public void familySigning() throws Exception {
        SignTestSupport.loginAndSaveStore();
        // Waits until MyContactManager reports that its contacts are loaded before the family is
        // applied.
        waitFor(() -> MyContactManager.getInstance().isLoadedContact());
        // 张三 (head) and 李四 apply as one family; the contacts, loaded anew, carry its serial number
        SignTestSupport.applyFamily();
        ContactsTestSupport.login();
    }

    @After
    public void restore() {
        SignTestSupport.restoreStore();
    }

    /** 张三's contact detail → 查看成员: the members of his family signing. */
    static RecyclerView members() throws InterruptedException {
        // The view-member button on this contact's detail screen must be visible before it is
        // used.
        Activity detail = ContactDetailDataActivityTest.open("res2001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_viewMember).getVisibility());
        ContactsTestSupport.click(detail, R.id.btn_viewMember);
        Activity activity = ContactsTestSupport.next(detail, SignFamilyMemberActivity.class);
        assertEquals("签约家庭成员", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The members load asynchronously, so the list is returned only once both family members
        // have rows.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    /** The shortcut at this position, scrolled into view first: only four of the six fit the screen's width. */
    static View module(RecyclerView modules, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled and the looper idled first.
        modules.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return modules.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void familyMembersOfTheContactsSigningAreListed() throws Exception {
        RecyclerView list = members();
        // Row 0 is the head of the family. Clicking row 1 must start a screen whose sign_family
        // extra is that member's SignFamilyMember.
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).performClick(); // SignFamilyAdapter: the member row (李四)
        SignFamilyMember member = (SignFamilyMember) nextStarted((Activity) list.getContext()).getSerializableExtra("sign_family");
        assertEquals("李四", member.getName());
    }

    @Test
    public void memberDetailShortcutsOpenTheMembersScreens() throws Exception {
        RecyclerView list = members();
        list.getChildAt(1).performClick();
        Activity activity = ContactsTestSupport.next((Activity) list.getContext(), SignFamilyDataActivity.class);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("未缴费", ((TextView) activity.findViewById(R.id.tv_signedState)).getText().toString());
        assertEquals("重庆市北辰区瑞景街道", ((TextView) activity.findViewById(R.id.tv_main_address)).getText().toString());
        RecyclerView modules = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Idles so the shortcut list is laid out before module() scrolls it.
        ShadowLooper.idleMainLooper();
        module(modules, 0).performClick(); // 健康档案
        // The health-record shortcut starts its screen only after an asynchronous step, so the
        // test waits until an intent is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent record = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("健康档案(李四)", record.getStringExtra("title"));
        // The URL must carry the member's id, 2002, which the health-data shortcut also passes as
        // the contact's uid.
        assertTrue(record.getStringExtra("url").contains("CitizenID=2002"));
        // The looper is idled before every shortcut click, so that work posted by the previous
        // click has run first.
        ShadowLooper.idleMainLooper();
        module(modules, 1).performClick(); // 健康数据
        Intent healthData = nextStarted(activity);
        assertEquals(HealthDataManageActivity.class.getName(), healthData.getComponent().getClassName());
        assertEquals("2002", ((ContactData) healthData.getSerializableExtra("extra_contactdata")).getUid());
        ShadowLooper.idleMainLooper();
        module(modules, 2).performClick(); // 预约挂号
        // This shortcut starts no screen; it only shows a not-yet-available toast.
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        module(modules, 3).performClick(); // 随访表单: the member as the contact list holds her
        Intent forms = nextStarted(activity);
        assertEquals(FollowUpInfoActivity.class.getName(), forms.getComponent().getClassName());
        // The ContactData passed to the forms screen must carry the record id GR0002.
        assertEquals("GR0002", ((ContactData) forms.getSerializableExtra("extra_contactdata")).getGrdaid());
        ShadowLooper.idleMainLooper();
        module(modules, 4).performClick(); // 随访历史
        // The last two shortcuts are checked only by the class of the screen they start.
        assertEquals(VisitHistoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        module(modules, 5).performClick(); // 管理计划
        assertEquals(ManagerPlanListForActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.SERVER;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignFamilyTest {

    @Before
    public void familySigning() throws Exception {
        FollowupTestSupport.login();
        // 张三 (his contact's LSH "LSH0001") and 李四 signed together as one family
        if (SERVER.store.first("signings", s -> "LSH0001".equals(s.get("LSH").getAsString())) == null) {
            SERVER.store.add("signings", JsonParser.parseString("{\"LSH\":\"LSH0001\",\"GRDAID\":\"GR0001\",\"JTQYID\":\"JQ-T1\",\"QYZT\":\"签约\",\"UserLables\":[]}").getAsJsonObject());
            SERVER.store.add("signings", JsonParser.parseString("{\"LSH\":\"LSH0002\",\"GRDAID\":\"GR0002\",\"JTQYID\":\"JQ-T1\",\"QYZT\":\"签约\",\"UserLables\":[]}").getAsJsonObject());
        }
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView members(Activity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    /** The shortcut at this position, scrolled into view first: only four of the six fit the screen's width. */
    static View module(RecyclerView modules, int position) {
        modules.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return modules.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void familyMembersOfTheContactsSigningAreListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignFamilyMemberActivity.start(host, FollowupTestSupport.zhangSan());
        Activity activity = Robolectric.buildActivity(SignFamilyMemberActivity.class, nextStarted(host)).setup().get();
        assertEquals("签约家庭成员", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = members(activity);
        list.getChildAt(1).performClick(); // SignFamilyAdapter: the member row (李四)
        SignFamilyMember member = (SignFamilyMember) nextStarted(activity).getSerializableExtra("sign_family");
        assertEquals("李四", member.getName());
    }

    @Test
    public void memberDetailShortcutsOpenTheMembersScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignFamilyMember member = new com.google.gson.Gson().fromJson("{\"Id\":2002,\"Name\":\"李四\",\"Gender\":\"女\",\"PayState\":\"未缴费\",\"SignChannal\":\"家庭签约\"}", SignFamilyMember.class);
        SignFamilyDataActivity.start(host, member);
        Activity activity = Robolectric.buildActivity(SignFamilyDataActivity.class, nextStarted(host)).setup().get();
        assertEquals("李四", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("未缴费", ((TextView) activity.findViewById(R.id.tv_signedState)).getText().toString());
        RecyclerView modules = (RecyclerView) activity.findViewById(R.id.recyclerview);
        ShadowLooper.idleMainLooper();
        module(modules, 1).performClick(); // 健康数据
        Intent healthData = nextStarted(activity);
        assertEquals(HealthDataManageActivity.class.getName(), healthData.getComponent().getClassName());
        assertEquals("2002", ((ContactData) healthData.getSerializableExtra("extra_contactdata")).getUid());
        ShadowLooper.idleMainLooper();
        module(modules, 2).performClick(); // 预约挂号
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        module(modules, 4).performClick(); // 随访历史
        assertEquals(VisitHistoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        module(modules, 5).performClick(); // 管理计划
        assertEquals(ManagerPlanListForActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

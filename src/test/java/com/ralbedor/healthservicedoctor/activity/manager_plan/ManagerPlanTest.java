/*
 * Robolectric tests for management plans. They cover the list screen, with one
 * ManagerExecutFragment tab per state argument, and the detail screen in create, update, follow-up
 * and read-only modes, plus deleting a plan with a long press. A list is reached either for one
 * resident (planList) or for a tag through EditTagActivity (tagPlanList), and each screen is built
 * from the intent its parent recorded. Loads are asynchronous, so the helpers read plan names from
 * the visible rows and poll until a given name shows.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.latestPopup;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpMembersListActivity;
import com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport;
import com.ralbedor.healthservicedoctor.fragment.manager_plan.ManagerExecutFragment;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerPlanTest {

    @Before
    public void login() throws Exception {
        // The follow-up login runs before every test; tagPlanList adds the contacts login as well.
        FollowupTestSupport.login();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static ActivityController<ManagerPlanListForActivity> planList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is opened for one resident, the contact from zhangSan().
        ManagerPlanListForActivity.start(host, FollowupTestSupport.zhangSan());
        return Robolectric.buildActivity(ManagerPlanListForActivity.class, nextStarted(host)).setup();
    }

    /** The tag's screen, then its 计划管理: the plans of the tag. */
    static ActivityController<ManagerPlanListForActivity> tagPlanList(String tag) throws InterruptedException {
        // The tag screen also needs the contacts login, so it runs here before EditTagActivity is
        // built.
        ContactsTestSupport.login();
        // EditTagActivity receives the tag name under "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class).putExtra("data", tag);
        Activity edit = Robolectric.buildActivity(EditTagActivity.class, intent).setup().get();
        click(edit, R.id.tv_manage_plan);
        return Robolectric.buildActivity(ManagerPlanListForActivity.class, nextStarted(edit)).setup();
    }

    static ManagerExecutFragment tab(Activity activity, String state) {
        for (Fragment f : ((ManagerPlanListForActivity) activity).getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "state" argument, not by position.
            if (f instanceof ManagerExecutFragment && state.equals(f.getArguments().getString("state"))) {
                return (ManagerExecutFragment) f;
            }
        }
        // If no tab matches, the test fails with the state it was looking for.
        throw new AssertionError("no tab " + state);
    }

    static RecyclerView plans(Activity activity, String state) {
        return (RecyclerView) tab(activity, state).getView().findViewById(R.id.recyclerview);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows that are currently laid out as children are counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_planName)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, String name) throws InterruptedException {
        // The wait lets async loads finish; the view is then picked by the same child index that
        // names() used.
        waitFor(() -> names(list).contains(name));
        return list.getChildAt(names(list).indexOf(name));
    }

    static void click(Activity activity, int id) {
        // This helper runs the looper only before the click; callers wait for any results
        // themselves.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    static void clickSure() {
        ShadowLooper.idleMainLooper();
        // Pressing sure takes whatever the picker currently shows, which is its default when
        // nothing was changed.
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /** The plan of one tab, opened from its row (it is loaded again by id first). */
    static Activity openPlan(Activity list, String state, String name) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        row(plans(list, state), name).performClick();
        // The row click reloads the plan by id before starting the detail screen, so the intent
        // shows up later.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = nextStarted(list);
        // These extras are the personal tag and uid of the planList resident, so this helper suits
        // only plans opened from planList.
        assertEquals("个人", detail.getStringExtra("param_tags"));
        assertEquals("2001", detail.getStringExtra("param_uids"));
        return Robolectric.buildActivity(ManagerPlanDetailActivity.class, detail).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void plansAreListedByState() throws Exception {
        Activity activity = planList().get();
        assertEquals(activity.getString(R.string.manager_plan), text(activity, R.id.toolbar_title));
        // row() waits for the name, so this line checks that the plan appears on the unexecuted
        // tab.
        row(plans(activity, "未执行"), "糖尿病随访");
        // a custom plan whose notice time has passed counts as executed
        row(plans(activity, "已执行"), "提醒复查血压");
        // The custom plan appears on only one tab.
        assertFalse(names(plans(activity, "未执行")).contains("提醒复查血压"));
    }

    @Test
    public void createdPlanShowsInTheListOnReturn() throws Exception {
        ActivityController<ManagerPlanListForActivity> controller = tagPlanList("高血压");
        Activity list = controller.get();
        // The right toolbar icon starts creation: the tag is passed on and no plan bean is given,
        // so the detail screen is in create mode.
        click(list, R.id.iv_right);
        Intent create = nextStarted(list);
        assertEquals("高血压", create.getStringExtra("param_tags"));
        assertNull(create.getSerializableExtra("manager_plan_bean"));
        Activity detail = Robolectric.buildActivity(ManagerPlanDetailActivity.class, create).setup().get();
        assertEquals("保存", text(detail, R.id.btn_save));

        // every field is required, in screen order
        click(detail, R.id.btn_save);
        // With nothing filled in, the first check is the plan type.
        assertEquals("请选择计划类型", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.rlty_planType);
        // The type picker's default is accepted, and it turns out to be the follow-up plan type.
        clickSure();
        assertEquals("随访计划", text(detail, R.id.tv_planType));
        click(detail, R.id.btn_save);
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.tv_planName)).setText("测试新建计划");
        click(detail, R.id.rlty_planDate);
        // The date and time pickers are accepted with their default values.
        clickSure();
        click(detail, R.id.rlty_planTime);
        clickSure();
        click(detail, R.id.btn_save);
        assertEquals("请选择通知目标", ShadowToast.getTextOfLatestToast());

        // an empty pick is refused and keeps the picker open
        click(detail, R.id.rlty_notification_target);
        clickSure();
        assertEquals("请选择通知目标", ShadowToast.getTextOfLatestToast());
        // Since the popup is still showing, the empty pick was refused without closing it.
        assertTrue(latestPopup().isShowing());
        LinearLayout options = (LinearLayout) latestPopup().getContentView().findViewById(R.id.ll_options);
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        clickSure();
        assertFalse(latestPopup().isShowing());
        // The two ticked options are joined with a space in the target field.
        assertEquals("自己 居民", text(detail, R.id.tv_notification_target));
        click(detail, R.id.btn_save);
        assertEquals("请输入计划通知内容", ShadowToast.getTextOfLatestToast());

        ((TextView) detail.findViewById(R.id.et_plan_detail)).setText("请明天上午来测血压");
        // The counter gives the content length against the limit: the nine characters typed give
        // 9/300.
        assertEquals("9/300", text(detail, R.id.tv_plan_detail));
        click(detail, R.id.btn_save);
        // Saving goes through the server, so the test waits for the detail screen to finish before
        // reading the toast.
        waitFor(detail::isFinishing);
        assertEquals("创建管理计划成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it reload, and the new plan then shows on the
        // unexecuted tab.
        controller.pause().resume();
        row(plans(list, "未执行"), "测试新建计划");
    }

    @Test
    public void tagPlanFollowUpGoesToTheTagsMembers() throws Exception {
        Activity list = tagPlanList("高血压").get();
        ShadowLooper.idleMainLooper();
        // The looper is run first so the tab's rows are laid out before the click.
        row(plans(list, "未执行"), "高血压患者集中随访").performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity detail = Robolectric.buildActivity(ManagerPlanDetailActivity.class, nextStarted(list)).setup().get();
        // A due follow-up plan for a tag offers going to follow-up instead of saving.
        assertEquals("去随访", text(detail, R.id.btn_save));
        click(detail, R.id.btn_save);
        Activity members = Robolectric.buildActivity(FollowUpMembersListActivity.class, nextStarted(detail)).setup().get();
        RecyclerView rows = (RecyclerView) members.findViewById(R.id.id_recyclerview);
        // The member list holds the one resident who carries the tag.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未执行", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        ShadowLooper.idleMainLooper();
        rows.getChildAt(0).performClick();
        Intent followUp = nextStarted(members);
        assertEquals(FollowUpInfoActivity.class.getName(), followUp.getComponent().getClassName());
        // The follow-up screen gets that resident's contact data, with its record id.
        assertEquals("GR0001", ((ContactData) followUp.getSerializableExtra("extra_contactdata")).getGrdaid());
    }

    @Test
    public void futurePlanIsUpdated() throws Exception {
        Activity list = planList().get();
        Activity detail = openPlan(list, "未执行", "高血压季度随访");
        // A plan that is not yet due opens in update mode with its own note.
        assertEquals("更新", text(detail, R.id.btn_save));
        assertEquals(detail.getString(R.string.manager_plan_note2), text(detail, R.id.tv_note));
        assertEquals("自己 居民", text(detail, R.id.tv_notification_target));
        ((TextView) detail.findViewById(R.id.tv_planName)).setText("高血压季度随访（已调整）");
        click(detail, R.id.btn_save);
        waitFor(detail::isFinishing);
        assertEquals("更新管理计划成功", ShadowToast.getTextOfLatestToast());
        // The tab's data is refreshed directly here instead of resuming the list.
        tab(list, "未执行").notifyDatas();
        row(plans(list, "未执行"), "高血压季度随访（已调整）");
    }

    @Test
    public void duePersonalFollowUpPlanIsReadOnly() throws Exception {
        Activity list = planList().get();
        Activity detail = openPlan(list, "未执行", "糖尿病随访");
        assertEquals("去随访", text(detail, R.id.btn_save));
        // A due personal plan cannot be edited: the name field is disabled and the type row
        // ignores taps.
        assertFalse(detail.findViewById(R.id.tv_planName).isEnabled());
        assertFalse(detail.findViewById(R.id.rlty_planType).isClickable());
        // a personal plan has no member list to go to
        click(detail, R.id.btn_save);
        // No activity is started, so pressing the button does nothing for a personal plan.
        assertNull(shadowOf(detail).getNextStartedActivity());

        Activity executed = openPlan(list, "已执行", "提醒复查血压");
        // An executed plan hides the action button altogether.
        assertEquals(View.GONE, executed.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void longPressDeletesAPlan() throws Exception {
        Activity list = planList().get();
        RecyclerView unexecuted = plans(list, "未执行");
        // A long press opens a confirm dialog, and its positive button sends the delete request.
        row(unexecuted, "复查血糖提醒").performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除管理计划成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted row leaves the list only after the server confirms, so the test polls for
        // it.
        waitFor(() -> !names(unexecuted).contains("复查血糖提醒"));
    }
}

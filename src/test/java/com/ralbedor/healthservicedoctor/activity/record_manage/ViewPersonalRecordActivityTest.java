/*
 * Covers viewing and editing one personal record against the stub server. Each test logs in, opens
 * ViewPersonalRecordActivity for a seeded record id, and waits until the name row is filled. The
 * same three buttons change role with the mode: the left one enters and leaves editing, the right
 * one saves while editing and otherwise starts signing, and the middle one handles the family.
 * Saves are checked by reading the record back from the server's store, and the crowd-category
 * test writes its changed fields back so later tests see the seed again.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.click;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.detail;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.expectToast;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.next;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfoActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordFamilyAndGeneticHistoryInfoUI;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ViewPersonalRecordActivityTest {
    private ViewPersonalRecordActivity activity;
    /**
     * The decor view, so that lookups reach every section of the window.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        Records.login();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens a resident's record as its callers do and waits until it is shown. */
    private void open(String grdaid) throws InterruptedException {
        // Opens the record through the activity's own start helper, called from a plain host
        // activity. The record loads later, so a non-empty name row marks that loading has
        // finished.
        ViewPersonalRecordActivity.startActivity(Records.host(), grdaid);
        activity = Records.launched(ViewPersonalRecordActivity.class);
        root = activity.getWindow().getDecorView();
        Records.waitFor(() -> detail(root, R.id.name_layout).length() > 0);
    }

    private View button(int id) {
        return activity.findViewById(id);
    }

    // The record is loaded by its id and shown read-only in its four sections
    @Test
    public void recordIsShownReadOnly() throws Exception {
        open("GR0001");
        assertEquals("张三", detail(root, R.id.name_layout).getText().toString());
        assertEquals("男", detail(root, R.id.sex_layout).getText().toString());
        assertEquals("天津市北辰区瑞景街道瑞景第一居委会", detail(root, R.id.residential_address_layout).getText().toString());
        assertEquals("是", detail(root, R.id.is_local_household_layout).getText().toString());
        // For a local household, the household address group is hidden rather than shown empty.
        assertEquals(View.GONE, root.findViewById(R.id.household_address_group).getVisibility());
        assertEquals("北辰区瑞景街社区卫生服务中心", detail(root, R.id.record_organization_layout).getText().toString());
        // View mode shows up as disabled detail fields.
        assertEquals(false, root.findViewById(R.id.mobile_layout).findViewById(R.id.item_detail).isEnabled());
        assertEquals("编辑档案", ((TextView) button(R.id.tv_left_button)).getText().toString());
    }

    // An edit (phone, a returned past history) is saved; the view mode comes back
    @Test
    public void editedRecordIsSaved() throws Exception {
        open("GR0006");
        click(button(R.id.tv_left_button));
        // In edit mode, the right button becomes the save button.
        assertEquals("更新档案", ((TextView) button(R.id.tv_right_button)).getText().toString());
        type(root, R.id.mobile_layout, "13900000006");
        click(root.findViewById(R.id.past_history_layout));
        Intent history = next(activity);
        assertEquals(PastHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Past history is opened with the data6 flag set to true. Its reply is then fed straight
        // to onActivityResult instead of running that screen.
        assertEquals(true, history.getBooleanExtra("data6", false));
        JWSSSBean surgery = new JWSSSBean();
        surgery.setSSMC("阑尾切除术");
        surgery.setSSRQ("2001-02-03");
        // One list extra per kind of history. Only the surgery list holds an entry, so the saved
        // record gets exactly one JWSSS item.
        activity.onActivityResult(RecordFamilyAndGeneticHistoryInfoUI.REQUEST_JWSCODE, Activity.RESULT_OK, new Intent()
                .putExtra("jwjbs", new ArrayList<>()).putExtra("jwsss", new ArrayList<>(Collections.singletonList(surgery)))
                .putExtra("jwwss", new ArrayList<>()).putExtra("jwsxs", new ArrayList<>()));
        // expectToast waits for the save toast, so the store can be read right after it.
        expectToast(button(R.id.tv_right_button), "保存成功");
        assertEquals("13900000006", Records.resident("GR0006", "DHHM"));
        assertEquals("阑尾切除术", Records.SERVER.store.first("residents", r -> "GR0006".equals(stubserver.Store.str(r, "GRDAID")))
                .getAsJsonArray("JWSSS").get(0).getAsJsonObject().get("SSMC").getAsString());
        // After a successful save, the left button shows the view-mode label again.
        assertEquals("编辑档案", ((TextView) button(R.id.tv_left_button)).getText().toString());
    }

    // unchecking the only crowd category saves the record without one
    @Test
    public void uncheckedCrowdCategoryIsCleared() throws Exception {
        // stored is the object the store holds. Labels is deep-copied before the edit so the copy
        // keeps the seeded value, and both fields are written back onto this object at the end.
        JsonObject stored = Records.SERVER.store.first("residents", r -> "GR0002".equals(Store.str(r, "GRDAID")));
        JsonElement labels = stored.get("Labels").deepCopy();
        open("GR0002");
        click(button(R.id.tv_left_button));
        click(root.findViewById(R.id.crowd_classification_layout));
        View popup = Records.popup().getContentView();
        // Clicks adapter position 2 of the popup's category list, which is the one category this
        // record has, so it becomes unchecked.
        click(Records.row((RecyclerView) popup.findViewById(R.id.recyclerview), 2));
        click(popup.findViewById(R.id.tv_submit));
        expectToast(button(R.id.tv_right_button), "保存成功");
        assertEquals("", Records.resident("GR0002", "RQFL"));
        // Puts the seeded category and labels back for the tests that follow.
        stored.addProperty("RQFL", "65岁以上老年人");
        stored.add("Labels", labels);
    }

    // 取消编辑 drops what was picked during the edit
    @Test
    public void cancelledEditShowsTheSavedRecordAgain() throws Exception {
        open("GR0001");
        click(button(R.id.tv_left_button));
        click(root.findViewById(R.id.sex_layout));
        // Wheel index 1 shows as 女 in edit mode.
        Records.pick(1);
        assertEquals("女", detail(root, R.id.sex_layout).getText().toString());
        click(button(R.id.tv_left_button));
        // Cancelling brings back the saved value. The test polls because the restore may arrive
        // after the click returns.
        Records.waitFor(() -> detail(root, R.id.sex_layout).getText().toString().equals("男"));
        // The model itself is reset to the saved code "1", not just the row's text.
        assertEquals("1", activity.personalRecord.getXb());
    }

    // a signed resident's record cannot be edited, given a family or signed again
    @Test
    public void signedResidentIsRefused() throws Exception {
        open("GR0003");
        // For a signed resident, each button refuses with its own toast.
        expectToast(button(R.id.tv_left_button), "居民已签约（或已提交签约申请），不允许再编辑档案");
        expectToast(button(R.id.tv_right_button), "居民已签约。");
        click(button(R.id.tv_middle_button));
        // The family refusal appears only after the notice popup is confirmed.
        expectToast(Records.popup().getContentView().findViewById(R.id.tv_notice_submit), "居民已签约，不允许组建家庭。");
    }

    // 家庭档案 opens the resident's family, or offers to create one
    @Test
    public void familyButtonOpensTheFamilyOrOffersANewOne() throws Exception {
        open("GR0001");
        click(button(R.id.tv_middle_button));
        Intent family = next(activity);
        assertEquals(ViewFamilyRecordFromPersonalRecordActivity.class.getName(), family.getComponent().getClassName());
        // A resident with a family goes straight to the family view, which receives the record id.
        assertEquals("GR0001", family.getStringExtra("data"));

        open("GR0007");
        click(button(R.id.tv_middle_button));
        // A resident without a family first gets a notice popup, and confirming it opens family
        // creation with the whole PersonalRecord.
        click(Records.popup().getContentView().findViewById(R.id.tv_notice_submit));
        Intent create = next(activity);
        assertEquals(CreateFamilyRecordActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("GR0007", ((PersonalRecord) create.getSerializableExtra("data")).getGrdaid());
    }

    // Signing goes on only for a resident of the doctor's own organisation
    @Test
    public void signingIsCheckedWithTheServer() throws Exception {
        open("GR0005");
        // A record from another organisation is refused with a toast.
        expectToast(button(R.id.tv_right_button), "该居民档案不属于本机构，不能跨院签约。");
        open("GR0007");
        click(button(R.id.tv_right_button));
        Intent[] sign = new Intent[1];
        // The ownership check replies later, so the test polls next(activity). The array lets the
        // lambda keep the intent it finds.
        Records.waitFor(() -> (sign[0] = next(activity)) != null);
        assertEquals(DoctorSignInfoActivity.class.getName(), sign[0].getComponent().getClassName());
    }
}

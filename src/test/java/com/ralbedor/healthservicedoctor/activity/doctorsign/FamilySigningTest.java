/*
 * Drives the sign-info screen through family signing for a two-member family, with Robolectric and
 * a stub server store that the tests both change and query. setUp builds a SignUserBeanPerson from
 * the stored record of GR0001, starts DoctorSignInfoActivity from a bare host activity, and waits
 * for the agreement period and guiding hospital to load, so each test begins on a filled person
 * form. toFamily switches the contract-type wheel to family mode. chooseMemberBag walks one member
 * row through the bag screen and hands its result back. Tests cover refusal while a member already
 * has a signing, integrated pricing and submission, per-member bags, switching bag mode, and
 * returning to person signing, with the store restored after each test.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static com.ralbedor.healthservicedoctor.activity.doctorsign.SignTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.contacts.ContactDetailDataActivityTest;
import com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kankan.wheel.widget.WheelView;
import stubserver.Store;

/** Family signing of 张三 (GR0001, head) and 李四 (GR0002), family JT0001. */
@RunWith(RobolectricTestRunner.class)
public class FamilySigningTest {
    /**
     * The sign-info screen under test, opened fresh in setUp for every test.
     */
    private DoctorSignInfoActivity activity;
    /**
     * Family member list: row 0 carries the contract-type and bag-mode pickers and the head's
     * name, rows 1 and 2 are the members' own rows (the second member sits at row 2).
     */
    private RecyclerView members;

    @Before
    public void setUp() throws Exception {
        // Paired with restoreStore in tearDown, so changes a test makes to resident or signing
        // records do not carry into the next test.
        loginAndSaveStore();
        // The bean is filled from the stored record, so the screen sees the same id number, id
        // type, name and labels that the stub server holds for GR0001.
        PersonalRecord record = new Gson().fromJson(resident("GR0001"), PersonalRecord.class);
        SignUserBeanPerson bean = new SignUserBeanPerson();
        bean.setZJHM(record.getZjhm());
        bean.setZJLX(record.getZjlx());
        bean.setXM(record.getXm());
        bean.setGrdaid("GR0001");
        bean.setLabels(record.getLabels());
        // startActivity needs a launching activity; open then builds the started screen from the
        // intent this host recorded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DoctorSignInfoActivity.startActivity(host, bean, record, null, true);
        activity = SignTestSupport.open(host, DoctorSignInfoActivity.class);
        members = activity.findViewById(R.id.recyclerview);
        // Both fields fill asynchronously; waiting on both guarantees the form is complete before
        // any picker is used.
        waitFor(() -> !text(activity, R.id.tv_signing_agreement_period).isEmpty() && !text(activity, R.id.tv_guidinghospital).isEmpty());
    }

    @After
    public void tearDown() {
        restoreStore();
    }

    /** Picks the index-th entry of the wheel popup that the click opened. */
    private static void pick(View clicked, int index) {
        // The click opens a wheel popup; setting the wheel index and pressing submit commits that
        // entry as if the user had scrolled to it.
        click(clicked);
        PopupWindow popup = popup();
        ((WheelView) popup.getContentView().findViewById(R.id.wheelView)).setCurrentItem(index);
        click(popup.getContentView().findViewById(R.id.submit));
    }

    private void toFamily() throws InterruptedException {
        // Wheel entry 1 of the contract type is family signing; entry 0 on row 0 later goes back
        // to person signing.
        pick(activity.findViewById(R.id.rlty_contracttype), 1);
        // The list fills only after the switch is accepted, so the wait also requires the head
        // row's period, which the tests read immediately afterwards.
        waitFor(() -> members.getVisibility() == View.VISIBLE && !text(rowAt(members, 0), R.id.tv_signing_agreement_period).isEmpty());
    }

    @Test
    public void familySigningIsRefusedWhileAMemberIsSignedOrApplied() throws Exception {
        // Gives the second member the stored state "3", the same state a submitted application
        // leaves behind, so the switch must be refused.
        resident("GR0002").addProperty("QYZT", "3");
        pick(activity.findViewById(R.id.rlty_contracttype), 1);
        waitForToast("家庭成员李四已存在签约");
        // A refused switch leaves the person form on screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollview_person).getVisibility());

        // Clearing the state lets the same switch go through.
        resident("GR0002").addProperty("QYZT", "");
        toFamily();
        View head = rowAt(members, 0);
        // The head row defaults to integrated family mode, the bag-mode wheel's entry 0.
        assertEquals("家庭签约", text(head, R.id.tv_contracttype));
        assertEquals("家庭一体化", text(head, R.id.tv_serviceBagsMode));
        assertEquals("张三", text(head, R.id.tv_name));
        assertEquals("李四", text(rowAt(members, 2), R.id.tv_name));
        // Family mode replaces the person form with the member list.
        assertEquals(View.GONE, activity.findViewById(R.id.scrollview_person).getVisibility());
    }

    @Test
    public void integratedFamilySigningCoversEveryMember() throws Exception {
        toFamily();
        // In integrated mode the select-bag button opens the bag screen directly, without a
        // per-member check.
        click(activity, R.id.tv_select_bag);
        Intent toBags = next(activity, SignInformationActivity.class);
        // The default passed is true, so the assertion fails unless the intent explicitly carries
        // false.
        assertEquals(false, toBags.getBooleanExtra("data4", true));
        SignInformationActivity bags = start(SignInformationActivity.class, toBags);
        RecyclerView list = bags.findViewById(R.id.recyclerview_sign_info);
        // Three bags are offered here, against one for the labelled child in PersonSigningTest.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        click(bags, R.id.cb_selectAll);
        // Pricing starts the confirmation screen; the wait polls until that start is recorded.
        click(bags, R.id.tv_calculate_price);
        waitFor(() -> shadowOf(bags).peekNextStartedActivity() != null);

        ConfirmSignInfoActivity confirm = SignTestSupport.open(bags, ConfirmSignInfoActivity.class);
        View root = confirm.getWindow().getDecorView();
        // With a family, the name row is headed as the family head rather than as a signing
        // resident.
        assertEquals("签约家庭户主", text(root.findViewById(R.id.service_bag_layout), R.id.item_title));
        assertEquals("张三", row(root, R.id.service_bag_layout));
        assertEquals("450.00", row(root, R.id.discountamount_layout));
        assertEquals("580.00", row(root, R.id.actual_paymount_layout));
        // Committing opens the agreement screen.
        click(confirm, R.id.btn_commit);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        SignContractActivity contract = SignTestSupport.open(confirm, SignContractActivity.class);
        click(contract, R.id.btn_submit);
        // The popup offers several signature sources; this picks the hand-written pad.
        clickInPopup("用户手输电子签名");
        Intent toPad = next(contract, SignaturePadActivity.class);
        // Rather than drawing on the pad, the test puts signature data straight into DataHolder
        // and returns RESULT_OK with no intent, so the agreement screen must take the image from
        // DataHolder.
        com.ralbedor.healthservicedoctor.utils.DataHolder.getInstance().setData("iVBORw0KGgo=");
        shadowOf(contract).receiveResult(toPad, Activity.RESULT_OK, null);
        waitForToast("签约提交成功。");

        List<JsonObject> signings = SERVER.store.find("signings", s -> "JT0001".equals(Store.str(s, "JTDAID")));
        // One stored signing per member, both tied to family JT0001.
        assertEquals(2, signings.size());
        // Both members' signings share one family signing id.
        assertEquals(Store.str(signings.get(0), "JTQYID"), Store.str(signings.get(1), "JTQYID"));
        // The agreement text embeds the guiding hospital chosen on the sign-info screen.
        assertTrue(Store.str(signings.get(0), "QYXY").contains("指导医院：北辰区人民医院"));
        // Submission sets both the member and the family record to state "3", which is what makes
        // a later family switch refuse.
        assertEquals("3", Store.str(resident("GR0002"), "QYZT"));
        assertEquals("3", Store.str(SERVER.store.first("families", f -> "JT0001".equals(Store.str(f, "JTDAID"))), "QYZT"));

        // the contacts, loaded anew, lead from 张三's detail to this signing
        ContactsTestSupport.login();
        // The contacts screens read the same store, so the new signing appears in the head's
        // contact detail with state 申请.
        View header = ContactDetailDataActivityTest.signingHeader(ContactDetailDataActivityTest.open("res2001"));
        assertEquals("张三", ContactDetailDataActivityTest.item(header, R.id.sign_group_layout));
        assertEquals("申请", ContactDetailDataActivityTest.item(header, R.id.sign_state_layout));
    }

    /** Chooses bag index for the member in row position through the member-mode bag screen. */
    private void chooseMemberBag(int position, int bag) throws InterruptedException {
        // Each member row has its own choose area, which opens the bag screen for that member
        // only.
        click(rowAt(members, position).findViewById(R.id.ll_chooseMember));
        Intent toBags = next(activity, SignInformationActivity.class);
        SignInformationActivity bags = start(SignInformationActivity.class, toBags);
        // The head section is shown only in this member mode.
        assertEquals(View.VISIBLE, bags.findViewById(R.id.ll_sign_head).getVisibility());
        RecyclerView list = bags.findViewById(R.id.recyclerview_sign_info);
        // Waiting for more than bag rows guarantees that row index bag exists before it is
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() > bag);
        click(rowAt(list, bag).findViewById(R.id.cb_bag));
        click(bags, R.id.tv_confirm);
        // Confirming finishes the bag screen with RESULT_OK and the chosen bag in its result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(bags).getResultCode());
        // Robolectric does not route results between activities, so the result is handed to the
        // sign-info screen by hand.
        shadowOf(activity).receiveResult(toBags, Activity.RESULT_OK, shadowOf(bags).getResultIntent());
    }

    @Test
    public void perMemberBagsArePricedForTheFamily() throws Exception {
        toFamily();
        // Bag-mode entry 1 is per-member mode, which changes the button into a price calculation.
        pick(rowAt(members, 0).findViewById(R.id.rlty_serviceBagsMode), 1);
        assertEquals("计算价格", text(activity, R.id.tv_select_bag));
        click(activity, R.id.tv_select_bag);
        // The check runs in row order and names the first member without a bag, here the head.
        assertEquals("用户 张三 未选择服务包", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        chooseMemberBag(1, 1); // 张三: 老年人服务包
        // The member row counts the bags chosen for it.
        assertEquals("1", text(rowAt(members, 1), R.id.tv_alreadyServiceBagCount));
        click(activity, R.id.tv_select_bag);
        // With the head's bag chosen, the same check now names the second member.
        assertEquals("用户 李四 未选择服务包", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        chooseMemberBag(2, 0); // 李四: 基础服务包

        click(activity, R.id.tv_select_bag);
        // Once every member has a bag, the button goes straight to the price confirmation.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ConfirmSignInfoActivity confirm = SignTestSupport.open(activity, ConfirmSignInfoActivity.class);
        assertEquals("签约价格信息", text(confirm, R.id.toolbar_title));
        assertEquals("175.00", row(confirm.getWindow().getDecorView(), R.id.discountamount_layout));
        assertEquals("230.00", row(confirm.getWindow().getDecorView(), R.id.actual_paymount_layout));
    }

    @Test
    public void switchingTheBagModeDropsTheMembersBags() throws Exception {
        toFamily();
        pick(rowAt(members, 0).findViewById(R.id.rlty_serviceBagsMode), 1);
        chooseMemberBag(1, 1);
        chooseMemberBag(2, 0);
        // Going to entry 0 and back to entry 1 must clear the bags chosen in per-member mode, so
        // the check again stops at the head.
        pick(rowAt(members, 0).findViewById(R.id.rlty_serviceBagsMode), 0);
        pick(rowAt(members, 0).findViewById(R.id.rlty_serviceBagsMode), 1);
        click(activity, R.id.tv_select_bag);
        assertEquals("用户 张三 未选择服务包", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFamilyLoadedAgainShowsTheBagsChosenForItsMembers() throws Exception {
        toFamily();
        // Contract-type entry 0 on row 0 leaves family mode through the member chooser.
        pick(rowAt(members, 0).findViewById(R.id.rlty_contracttype), 0);
        Intent toChoose = next(activity, ChooseSignMemberActivity.class);
        ChooseSignMemberActivity choose = start(ChooseSignMemberActivity.class, toChoose);
        click(rowAt(choose.findViewById(R.id.recyclerview), 1).findViewById(R.id.ll_chooseMember));
        // Handing back the chooser's result restores person mode, after which toFamily reloads the
        // family list.
        shadowOf(activity).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        toFamily();
        pick(rowAt(members, 0).findViewById(R.id.rlty_serviceBagsMode), 1);
        chooseMemberBag(1, 1);
        // The reloaded member row still counts the bag chosen after the reload.
        assertEquals("1", text(rowAt(members, 1), R.id.tv_alreadyServiceBagCount));
    }

    @Test
    public void switchingBackToPersonPicksAMemberWithHisLabels() throws Exception {
        toFamily();
        pick(rowAt(members, 0).findViewById(R.id.rlty_contracttype), 0);
        Intent toChoose = next(activity, ChooseSignMemberActivity.class);
        ChooseSignMemberActivity choose = start(ChooseSignMemberActivity.class, toChoose);
        RecyclerView list = choose.findViewById(R.id.recyclerview);
        assertEquals("张三", text(rowAt(list, 0), R.id.tv_name));
        // The chooser lists members in the same row positions as the family list.
        assertEquals("李四", text(rowAt(list, 2), R.id.tv_name));
        click(rowAt(list, 2).findViewById(R.id.ll_chooseMember));
        // The chosen member's result puts the screen back into person mode for that member.
        shadowOf(activity).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollview_person).getVisibility());
        assertEquals("李四", text(activity, R.id.tv_name));
        // The period is reloaded for the newly chosen member before the bag button is used.
        waitFor(() -> !text(activity, R.id.tv_signing_agreement_period).isEmpty());
        click(activity, R.id.tv_select_bag);
        Intent toBags = next(activity, SignInformationActivity.class);
        // data6 carries the chosen member's label code, 03 for GR0002 against 01 for GR0004 in
        // PersonSigningTest.
        assertEquals("03", toBags.getStringExtra("data6"));
        assertEquals("GR0002", ((SignUserBeanPerson) toBags.getSerializableExtra("data2")).getGrdaid());
    }
}

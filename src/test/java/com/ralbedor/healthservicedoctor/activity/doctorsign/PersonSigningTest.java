/*
 * Runs a single resident, GR0004, through person signing with Robolectric against the stub server
 * store: sign-info defaults and pickers, bag choice and pricing, signing the agreement, refusal of
 * a second application, approval from the audit tab, the read-only detail, the service-bag
 * introduction, a photographed signature and signing photos. Helpers build on each other. signInfo
 * opens the sign-info screen, bagScreen goes on to the bag list, contract orders the whole bag and
 * opens the agreement, and sign returns a signature pad result to it. Later tests start from an
 * application stored through apply instead. setUp and tearDown save and restore the store around
 * each test, so state changes such as QYZT do not leak between tests.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static com.ralbedor.healthservicedoctor.activity.doctorsign.SignTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity;
import com.ralbedor.healthservicedoctor.activity.ServiceBagIntroActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FamilyFollowUpPhotoActivity;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;

/** A person signing from the sign-info screen to the approved signing and its detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonSigningTest {

    /**
     * Logs in and keeps a copy of the store before each test.
     */
    @Before
    public void setUp() throws Exception {
        loginAndSaveStore();
    }

    /**
     * Restores the store saved in setUp.
     */
    @After
    public void tearDown() {
        restoreStore();
    }

    /** 赵小六 (GR0004, label 0-6岁儿童), as PendingResidentsFragment hands him over. */
    private static DoctorSignInfoActivity signInfo() {
        // The record comes from the store, so the screen and the checks below agree on the
        // resident's data.
        PersonalRecord record = new Gson().fromJson(resident("GR0004"), PersonalRecord.class);
        SignUserBeanPerson bean = new SignUserBeanPerson();
        bean.setZJHM(record.getZjhm());
        // The id type is fixed to 01, which the sign-info screen shows as 居民身份证.
        bean.setZJLX("01");
        bean.setXM(record.getXm());
        bean.setGrdaid("GR0004");
        bean.setLabels(record.getLabels());
        Activity host = host();
        // The last two arguments are passed as in FamilySigningTest.
        DoctorSignInfoActivity.startActivity(host, bean, record, null, true);
        return SignTestSupport.open(host, DoctorSignInfoActivity.class);
    }

    /**
     * Bare activity that launches the screens under test and records their start intents; setup
     * runs it through its lifecycle first.
     */
    static Activity host() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signInfoDefaultsAndTeamAndHospitalPicks() throws Exception {
        DoctorSignInfoActivity activity = signInfo();
        // Hospital and period load asynchronously; the period defaults to today's date in ISO
        // form, which LocalDate.toString also produces.
        waitFor(() -> text(activity, R.id.tv_guidinghospital).equals("北辰区人民医院")
                && LocalDate.now().toString().equals(text(activity, R.id.tv_signing_agreement_period)));
        assertEquals("瑞景一组", text(activity, R.id.tv_doctorteam));
        assertEquals("居民身份证", text(activity, R.id.tv_cardType));

        click(activity, R.id.rlty_doctorteam);
        Intent toGroups = next(activity, DoctorGroupActivity.class);
        // The team picker receives the code d-1001, the same value the signing photo screen later
        // gets as SCYSBM.
        assertEquals("d-1001", toGroups.getStringExtra("data"));
        DoctorGroupActivity groups = start(DoctorGroupActivity.class, toGroups);
        RecyclerView list = groups.findViewById(R.id.recyclerview);
        // The stub server returns a single team, so its row is at index 0.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View team = rowAt(list, 0);
        assertEquals("已签约：个人127人，家庭48户", text(team, R.id.tv_signedCount));
        assertEquals("责任人：张明", text(team, R.id.tv_leader_name));
        // Clicking a team finishes the picker with RESULT_OK; the result is handed back by hand,
        // since Robolectric does not route it.
        click(team);
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        shadowOf(activity).receiveResult(toGroups, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        // The team name is unchanged because the only team is also the default.
        assertEquals("瑞景一组", text(activity, R.id.tv_doctorteam));

        click(activity, R.id.rlty_guidinghospital);
        Intent toHospitals = next(activity, GuidingHospitalActivity.class);
        GuidingHospitalActivity hospitals = start(GuidingHospitalActivity.class, toHospitals);
        // Row 1 is the second hospital, so the field changes away from its default.
        click(rowAt((RecyclerView) hospitals.findViewById(R.id.recyclerview), 1));
        shadowOf(activity).receiveResult(toHospitals, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        assertEquals("天津医科大学总医院", text(activity, R.id.tv_guidinghospital));

        click(activity, R.id.tv_select_bag);
        Intent bags = next(activity, SignInformationActivity.class);
        // The bag screen gets the organisation, label code, team code, the hospital code of the
        // second pick and today's date, which confirms both picks reached the bean.
        SignUserBeanPerson bean = (SignUserBeanPerson) bags.getSerializableExtra("data2");
        assertEquals("org-1", bags.getStringExtra("data"));
        assertEquals("01", bags.getStringExtra("data6"));
        assertEquals("g-1", bean.getQYTDBH());
        assertEquals("ph-2", bean.getSJJGDM());
        assertEquals(LocalDate.now().toString(), bean.getXYYXRQ());
    }

    /** The bag screen, as DoctorSignInfoActivity opens it after its checks. */
    private static SignInformationActivity bagScreen() throws Exception {
        DoctorSignInfoActivity info = signInfo();
        // Opening the bag screen before both fields load would send empty values.
        waitFor(() -> !text(info, R.id.tv_guidinghospital).isEmpty() && !text(info, R.id.tv_signing_agreement_period).isEmpty());
        click(info, R.id.tv_select_bag);
        SignInformationActivity activity = SignTestSupport.open(info, SignInformationActivity.class);
        // Bags load asynchronously after the screen opens.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview_sign_info)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void orderingNeedsAChoiceAndPricesTheCheckedBags() throws Exception {
        SignInformationActivity activity = bagScreen();
        RecyclerView list = activity.findViewById(R.id.recyclerview_sign_info);
        // label 01 only gets the bag meant for everyone
        assertEquals(1, list.getAdapter().getItemCount());
        click(activity, R.id.tv_calculate_price);
        // Pricing with nothing checked shows a toast and starts nothing.
        assertEquals("请先选择服务包或服务项", ShadowToast.getTextOfLatestToast());

        // expanding checks every item, so the whole bag is chosen; unchecking an item leaves only the other one
        click(rowAt(list, 0).findViewById(R.id.tv_load_more));
        // Expanding the bag checks all its items, which also checks select-all.
        assertTrue(selectAll(activity).isChecked());
        ViewGroup items = rowAt(list, 0).findViewById(R.id.ll_items);
        // Unchecking the second item leaves the bag only partly chosen, so select-all turns off.
        click(items.getChildAt(1).findViewById(R.id.cb_item));
        assertFalse(selectAll(activity).isChecked());
        // Checking the bag box re-selects every item, turning select-all on again.
        click(rowAt(list, 0).findViewById(R.id.cb_bag));
        assertTrue(selectAll(activity).isChecked());
        click(activity, R.id.tv_calculate_price);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ConfirmSignInfoActivity confirm = SignTestSupport.open(activity, ConfirmSignInfoActivity.class);
        // The discounted and actual amounts are the stub server's prices for the full bag.
        assertEquals("25.00", row(confirm.getWindow().getDecorView(), R.id.discountamount_layout));
        assertEquals("30.00", row(confirm.getWindow().getDecorView(), R.id.actual_paymount_layout));
        assertEquals("赵小六", row(confirm.getWindow().getDecorView(), R.id.service_bag_layout));
        // For a person signing, the name row is headed as a signing resident.
        assertEquals("签约居民", text(confirm.findViewById(R.id.service_bag_layout), R.id.item_title));
        assertEquals(activity.getString(R.string.sign_info_confirm), text(confirm, R.id.toolbar_title));
    }

    private static CheckBox selectAll(Activity activity) {
        return activity.findViewById(R.id.cb_selectAll);
    }

    /** Orders the whole bag and opens the agreement. */
    private static SignContractActivity contract() throws Exception {
        SignInformationActivity bags = bagScreen();
        // Select-all chooses the whole bag, so contract always prices and orders the full bag.
        click(bags, R.id.cb_selectAll);
        click(bags, R.id.tv_calculate_price);
        waitFor(() -> shadowOf(bags).peekNextStartedActivity() != null);
        ConfirmSignInfoActivity confirm = SignTestSupport.open(bags, ConfirmSignInfoActivity.class);
        // Committing the confirmation opens the agreement screen, which contract returns.
        click(confirm, R.id.btn_commit);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return SignTestSupport.open(confirm, SignContractActivity.class);
    }

    /** Signs on the pad (or leaves it empty) and hands the result to the agreement screen. */
    private static void sign(SignContractActivity contract, boolean draw) {
        // Submitting the agreement first asks for a signature source in a popup.
        click(contract, R.id.btn_submit);
        clickInPopup("用户手输电子签名");
        Intent toPad = next(contract, SignaturePadActivity.class);
        SignaturePadActivity pad = start(SignaturePadActivity.class, toPad);
        View padView = pad.findViewById(R.id.signature_pad);
        // One down-move-up gesture draws a single stroke; without it the pad stays empty.
        if (draw) {
            padView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            padView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
            padView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
        }
        // The pad finishes with RESULT_OK even when empty, so the agreement screen itself must
        // reject an empty signature.
        click(pad, R.id.btn_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // No result intent is passed back: the agreement screen reads the signature from
        // DataHolder.
        shadowOf(contract).receiveResult(toPad, Activity.RESULT_OK, null);
    }

    @Test
    public void signedAgreementIsSubmittedAsAnApplication() throws Exception {
        SignContractActivity contract = contract();
        // An empty signature only shows a toast; the resident's stored state stays "" and the
        // agreement screen stays open for a second try.
        sign(contract, false);
        assertEquals("签名为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", Store.str(resident("GR0004"), "QYZT"));

        sign(contract, true);
        waitForToast("签约提交成功。");
        // A successful submission closes the agreement screen.
        assertTrue(contract.isFinishing());
        JsonObject signing = signingOf("GR0004");
        // The signing is stored as an application (申请) while the resident's state becomes "3".
        assertEquals("申请", Store.str(signing, "QYZT"));
        assertEquals("3", Store.str(resident("GR0004"), "QYZT"));
        assertTrue(Store.str(signing, "QYXY").contains("赵小六"));
        // The ordered bag B01 and the signature image are stored with the signing.
        assertTrue(has(signing.get("ServiceBagIds"), "B01"));
        assertFalse(Store.str(signing, "SignImg").isEmpty());
        // DataHolder is emptied after submission, so a later signing cannot reuse this signature.
        assertEquals("", DataHolder.getInstance().getData());
    }

    @Test
    public void aResidentWithAPendingApplicationIsRefused() throws Exception {
        SignContractActivity contract = contract();
        // The state is set after the agreement screen is already open, so the refusal comes from
        // the check made at submission time.
        resident("GR0004").addProperty("QYZT", "3");
        sign(contract, true);
        waitForToast("居民赵小六已签约或存在待审核签约");
        // A refused submission keeps the agreement screen open.
        assertFalse(contract.isFinishing());
    }

    @Test
    public void auditTabOpensTheApplicationForApproval() throws Exception {
        // apply stores an application for GR0004 and returns its serial number.
        String lsh = apply("GR0004");
        DoctorSignManageActivity manage = start(DoctorSignManageActivity.class, new Intent());
        // The second fragment is the audit tab, whose root view is the list itself.
        RecyclerView audit = (RecyclerView) manage.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> audit.getAdapter().getItemCount() == 1);
        // The application date is today, shown in ISO form.
        assertEquals("申请日期：" + LocalDate.now(), text(rowAt(audit, 0), R.id.tv_date));
        click(rowAt(audit, 0));
        Intent toDetail = next(manage, FamilyDoctorSigningActivity.class);
        // The audit row opens the detail with the application's serial number.
        assertEquals(lsh, toDetail.getStringExtra("data"));

        FamilyDoctorSigningActivity detail = start(FamilyDoctorSigningActivity.class, toDetail);
        // The approve button appears only after the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        View head = rowAt((RecyclerView) detail.findViewById(R.id.recyclerview), 0);
        assertEquals("居民身份证", row(head, R.id.sign_doctor_layout));
        assertEquals("申请", row(head, R.id.sign_state_layout));
        // Approval turns the signing into 签约 and the resident's state from "3" into "1".
        click(detail, R.id.btn_submit);
        waitForToast("审核通过，签约成功");
        assertTrue(detail.isFinishing());
        assertEquals("签约", Store.str(signingOf("GR0004"), "QYZT"));
        assertEquals("1", Store.str(resident("GR0004"), "QYZT"));
    }

    @Test
    public void onlyADoctorOfTheTeamMayApprove() throws Exception {
        String lsh = apply("GR0004");
        final boolean[] done = new boolean[1];
        // Logs in as a different account; the callback only flags completion, and the wait blocks
        // until it has run.
        com.ralbedor.healthservicedoctor.utils.LoginManager.getInstance().login("13900000004", "abc123", "北辰区瑞景街社区卫生服务中心", (e, d) -> done[0] = true);
        waitFor(() -> done[0]);
        Activity host = host();
        // The serial number is passed directly, bypassing the audit list.
        FamilyDoctorSigningActivity.start(host, lsh, -1);
        FamilyDoctorSigningActivity detail = SignTestSupport.open(host, FamilyDoctorSigningActivity.class);
        waitFor(() -> detail.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_submit);
        // The team-membership check runs on approval: the detail stays open and the signing stays
        // an application.
        waitForToast("您不是该签约团队的成员，无权审核");
        assertFalse(detail.isFinishing());
        assertEquals("申请", Store.str(signingOf("GR0004"), "QYZT"));
    }

    /** The read-only detail of an approved signing, as the contact screens open it. */
    private static DoctorSignInfomationActivity signedDetail() throws Exception {
        String lsh = apply("GR0004");
        // Marks the stored application as approved, so the read-only detail has an approved
        // signing to show without going through approval.
        signingOf("GR0004").addProperty("QYZT", "签约");
        Activity host = host();
        DoctorSignInfomationActivity.start(host, lsh);
        DoctorSignInfomationActivity detail = SignTestSupport.open(host, DoctorSignInfomationActivity.class);
        // The agreement button becomes visible only after the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void signingDetailShowsAgreementAndPhotos() throws Exception {
        DoctorSignInfomationActivity detail = signedDetail();
        String lsh = Store.str(signingOf("GR0004"), "LSH");
        // An approved signing has no approve button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
        View head = rowAt((RecyclerView) detail.findViewById(R.id.recyclerview), 0);
        assertEquals("赵小六", row(head, R.id.sign_group_layout));
        // The period comes from the stub server's signing data, not from today's date.
        assertEquals("2030-01-01--2030-12-31", row(head, R.id.sign_period_layout));

        click(detail, R.id.tv_save);
        WebViewLoadHtmlStringActivity agreement = SignTestSupport.open(detail, WebViewLoadHtmlStringActivity.class);
        WebView webView = agreement.findViewById(R.id.webView);
        // The agreement HTML is loaded asynchronously through loadDataWithBaseURL.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>家庭医生签约服务协议</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        // The photo area of the head row opens the shared photo screen with a PicUploadModelBean.
        click(head.findViewById(R.id.ll_sign_photo));
        Intent toPhotos = next(detail, FamilyFollowUpPhotoActivity.class);
        PicUploadModelBean bean = (PicUploadModelBean) toPhotos.getSerializableExtra("extra_contactdata");
        assertEquals(lsh, bean.getYWLSH());
        // Type 2 and the signing's serial number identify signing photos, the same values the
        // photo upload test uses.
        assertEquals(2, bean.getYWLX());
        assertEquals("d-1001", bean.getSCYSBM());
    }

    @Test
    public void serviceBagIntroShowsItemsAndOpensSubBags() throws Exception {
        DoctorSignInfomationActivity detail = signedDetail();
        // Row 1 is the first bag row after the head row.
        View bag = rowAt((RecyclerView) detail.findViewById(R.id.recyclerview), 1);
        // read-only: no check boxes, the items are listed
        assertEquals(View.GONE, bag.findViewById(R.id.cb_bag).getVisibility());
        assertEquals(2, ((ViewGroup) bag.findViewById(R.id.ll_items)).getChildCount());
        click(bag.findViewById(R.id.tv_bag_name));
        ServiceBagIntroActivity intro = SignTestSupport.open(detail, ServiceBagIntroActivity.class);
        assertEquals("老年人服务包", text(intro, R.id.toolbar_title));
        // The intro shows the whole-bag price and the current price together.
        assertEquals("整包价格：200元  现价：150元", text(intro, R.id.tv_service_bag_price));
        RecyclerView list = intro.findViewById(R.id.recyclerview_service_bag);
        assertEquals(3, list.getAdapter().getItemCount());
        // Single items are priced without discount.
        assertEquals("价格：120元(单独服务项没有优惠)", text(rowAt(list, 0), R.id.tv_service_bag_price));
        View subBag = rowAt(list, 2);
        assertEquals("康复子包", text(subBag, R.id.tv_service_bag_name));
        // Row 2 is a sub-bag; tapping it opens another intro screen for that sub-bag.
        click(subBag.findViewById(R.id.tv_sign_info_item));
        ServiceBagIntroActivity nested = SignTestSupport.open(intro, ServiceBagIntroActivity.class);
        assertEquals("康复子包", text(nested, R.id.toolbar_title));
    }

    /** A picture file, as the image picker hands it back. */
    private static ArrayList<ImageItem> picture(Activity activity) throws Exception {
        // Writes a real 40 by 20 PNG into the cache directory, so code that reads the path finds a
        // decodable image.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        // The result extra carries a mutable list holding the one picked item.
        return new ArrayList<>(Collections.singletonList(item));
    }

    @Test
    public void photographedSignatureIsHandedBack() throws Exception {
        Activity host = host();
        // REQUEST_SIGNATURE is the request code the agreement screen uses for this screen.
        SignaturePhotoActivity.startForResult(host, SignContractActivity.REQUEST_SIGNATURE);
        SignaturePhotoActivity photo = SignTestSupport.open(host, SignaturePhotoActivity.class);
        // The photo screen starts the image picker on its own, with TAKE set to true.
        Intent toCamera = next(photo, ImageGridActivity.class);
        assertTrue(toCamera.getBooleanExtra("TAKE", false));
        // 1004 is the result code under which the picker's items are delivered.
        shadowOf(photo).receiveResult(toCamera, 1004, new Intent().putExtra("extra_result_items", picture(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        // The screen stores the encoded picture in DataHolder and finishes with RESULT_OK, the
        // same hand-over the agreement screen reads after the pad.
        assertTrue(DataHolder.getInstance().getData().startsWith("iVBORw0KGgo"));
        // Cleared so the holder does not keep this picture for later reads.
        DataHolder.getInstance().setData("");
    }

    @Test
    public void signingPhotosAreUploadedAndShownAgain() throws Exception {
        // An empty ID and code with type 2 and serial QY-PHOTO describe signing photos that are
        // not stored yet.
        PicUploadModelBean bean = new PicUploadModelBean();
        bean.setID("");
        bean.setYWLX(2);
        bean.setYWLSH("QY-PHOTO");
        bean.setYWCODE("");
        Activity host = host();
        FamilyFollowUpPhotoActivity.start(host, bean);
        FamilyFollowUpPhotoActivity photos = SignTestSupport.open(host, FamilyFollowUpPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // Before anything is picked the grid has a single entry, which opens the source popup.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        click(rowAt(grid, 0));
        clickInPopup("照片");
        Intent toPicker = next(photos, ImageGridActivity.class);
        shadowOf(photos).receiveResult(toPicker, 1004, new Intent().putExtra("extra_result_items", picture(photos)));
        // The picked picture adds a second entry.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(photos, R.id.btn_login);
        waitForToast("图片上传成功");
        // The upload stores the picture under the bean's serial number.
        JsonObject stored = SERVER.store.first("uploadImgs", i -> "QY-PHOTO".equals(Store.str(i, "YWLSH")));
        assertTrue(Store.str(stored, "YWIMG").startsWith("iVBORw0KGgo"));

        // Reopening with the same bean loads the stored picture from the server, so the grid again
        // has two entries.
        FamilyFollowUpPhotoActivity.start(host, bean);
        FamilyFollowUpPhotoActivity again = SignTestSupport.open(host, FamilyFollowUpPhotoActivity.class);
        RecyclerView shown = again.findViewById(R.id.recyclerView);
        waitFor(() -> shown.getAdapter().getItemCount() == 2);
    }
}

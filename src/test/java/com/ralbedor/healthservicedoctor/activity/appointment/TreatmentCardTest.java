/*
 * Tests treatment cards as TmCardManager keeps them per hospital code and saves them to the stub
 * server's personContents record for the logged-in doctor. Each test logs in with its own token
 * and uses its own hospital code, so cards left by one test do not appear in another's list. Cards
 * are seeded through the manager with create, which waits for its callback. They are then checked
 * through the edit, choose and confirmation screens, and load reads the server's copy again after
 * a fresh login.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static com.ralbedor.healthservicedoctor.activity.appointment.Appoint.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The treatment-card book and its default card, kept in the server's person content. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentCardTest {

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /** A new card is checked field by field, then saved as the default card on the server. */
    @Test
    public void newCardIsCheckedThenSaved() throws Exception {
        login("appoint-cards-1", "d-1001");
        // A null card in add mode opens the editor empty, ready for a new card.
        EditTreatmentCardActivity.startForResult(host(), null, "卡院一", null, ChooseTreatmentCardNewActivity.ADD_TREAT_CARD);
        EditTreatmentCardActivity edit = next(EditTreatmentCardActivity.class);
        assertEquals("添加就诊卡 医保卡", text(edit, R.id.toolbar_title) + " " + text(edit, R.id.tv_cardType));
        // Each step gives a field id, the value typed into it, and the toast expected from the
        // save just before that value is typed. The checks therefore fire in order: for example,
        // the 14-digit ID number typed in the second step is what produces the format message on
        // the third save, and the third step then replaces it with 18 digits.
        String[][] steps = {{"et_people_name", "李四", "就诊人姓名不能为空"}, {"et_id_card", "50010319850612", "就诊人身份证号码不能为空"},
                {"et_id_card", "500103198506120018", "就诊人身份证号码格式不正确"}, {"et_mobile", "13900000002", "请输入11位有效手机号码"},
                {"et_treat_card", "YB-1", "就诊的卡号不能为空"}};
        for (String[] step : steps) {
            click(edit, R.id.tv_save);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            ((EditText) edit.findViewById(edit.getResources().getIdentifier(step[0], "id", edit.getPackageName()))).setText(step[1]);
        }
        // Switching the default on before the final save makes this the hospital's default card,
        // which is read back below.
        click(edit, R.id.rlty_set_default);
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("李四", TmCardManager.getInstance().getDefaultCard("卡院一").getName());
        // The server keeps the doctor's cards as one content string, so finding the card number in
        // it shows that the save reached the server.
        String content = Store.str(SERVER.store.first("personContents", p -> "d-1001".equals(Store.str(p, "DoctorID"))), "Content");
        assertTrue(content.contains("YB-1"));
    }

    /** Cards are listed default first, another is made default, one deleted, one picked; the confirmation takes the default. */
    @Test
    public void cardsAreListedMadeDefaultDeletedAndPicked() throws Exception {
        login("appoint-cards-2", "d-1001");
        // C1 is the default and has a card number; C2 is type 2, has no number and is not the
        // default.
        create("卡院二", card("C1", 1, "YB-21", "甲", true));
        create("卡院二", card("C2", 2, null, "乙", false));
        ChooseTreatmentCardNewActivity.startForResult(host(), "卡院二", null, AppointmentInfoActivity.CHOOSE_FROMCARD);
        ChooseTreatmentCardNewActivity choose = next(ChooseTreatmentCardNewActivity.class);
        RecyclerView cards = (RecyclerView) choose.findViewById(R.id.recyclerview);
        assertEquals("甲 默认", text(row(cards, 0), R.id.tv_people_name) + " " + text(row(cards, 0), R.id.rb_set_default));

        // Making the second card the default moves it to the top, so the wait watches position 0
        // until the reorder has happened.
        click(row(cards, 1).findViewById(R.id.rb_set_default));
        waitFor(() -> "乙".equals(text(row(cards, 0), R.id.tv_people_name)));
        // The null card number is shown as having no card.
        assertEquals("无就诊卡 默认", text(row(cards, 0), R.id.tv_treatment_card) + " " + text(row(cards, 0), R.id.rb_set_default));

        // After the reorder, row 1 holds the former default C1, so deleting it leaves only C2.
        click(row(cards, 1).findViewById(R.id.tv_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确认删除此就诊卡信息吗？", text(dialog.findViewById(R.id.tv_tip), R.id.tv_tip));
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 1);

        click(row(cards, 0));
        // Tapping a row sets it as the screen's result under data; only the treatment ID is
        // compared.
        assertEquals("C2", ((TmCard) shadowOf(choose).getResultIntent().getSerializableExtra("data")).getTreatmentId());

        com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams params = new com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams();
        params.setHospitalCode("卡院二");
        params.setRegisterType("普通门诊");
        // With no contact, the confirmation takes the hospital's default card, C2 here, as the
        // patient and shows the default tag.
        AppointmentInfoActivity.startActivity(host(), params, null);
        AppointmentInfoActivity info = next(AppointmentInfoActivity.class);
        waitFor(() -> "乙".equals(text(info, R.id.tv_treatPeople)));
        // Adding View.VISIBLE to the string lets a single comparison check both the card type text
        // and the tag's visibility.
        assertEquals("无就诊卡 " + View.VISIBLE, text(info, R.id.tv_cardType) + " " + info.findViewById(R.id.tv_default).getVisibility());
    }

    /** An edit and a delete are kept on the server, seen again after a new login; a card needs a login. */
    @Test
    public void editsAndDeletesAreKeptAcrossLogins() throws Exception {
        login("appoint-cards-3", "d-1001");
        create("卡院三", card("C3", 1, "YB-31", "丙", true));
        EditTreatmentCardActivity.startForResult(host(), TmCardManager.getInstance().getDefaultCard("卡院三"), "卡院三", null, ChooseTreatmentCardNewActivity.EDIT_TREAT_CARD);
        EditTreatmentCardActivity edit = next(EditTreatmentCardActivity.class);
        click(edit, R.id.rlty_cardType);
        // In edit mode the card type is locked, and tapping it only shows a toast.
        assertEquals("卡类型不可修改!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13900000009");
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);

        // A new token for the same doctor followed by load makes the cards come from the server
        // again, so the assertion checks the stored copy and not the one in memory.
        login("appoint-cards-4", "d-1001");
        load();
        assertEquals("13900000009", TmCardManager.getInstance().getDefaultCard("卡院三").getMobile());
        EditTreatmentCardActivity.startForResult(host(), TmCardManager.getInstance().getDefaultCard("卡院三"), "卡院三", null, ChooseTreatmentCardNewActivity.EDIT_TREAT_CARD);
        EditTreatmentCardActivity delete = next(EditTreatmentCardActivity.class);
        click(delete, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(delete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        login("appoint-cards-5", "d-1001");
        load();
        // After the delete and another reload, this hospital has no cards left.
        assertTrue(TmCardManager.getInstance().getAllCardsByHospital("卡院三").isEmpty());

        // Without a token the save ends in the expired-login toast and the editor stays open.
        UserSession.getInstance().setToken(null);
        EditTreatmentCardActivity.startForResult(host(), card("C4", 2, null, "丁", false), "卡院三", null, ChooseTreatmentCardNewActivity.EDIT_TREAT_CARD);
        EditTreatmentCardActivity noLogin = next(EditTreatmentCardActivity.class);
        click(noLogin, R.id.tv_save);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noLogin.isFinishing());
    }

    /**
     * A card number of null builds a card without one; every card gets the same ID number and
     * mobile.
     */
    private static TmCard card(String id, int type, String number, String name, boolean isDefault) {
        TmCard card = new TmCard();
        card.setTreatmentId(id);
        card.setType(type);
        card.setTreatmentCard(number);
        card.setName(name);
        card.setIdCard("500103199003070025");
        card.setMobile("13900000001");
        card.setDefualt(isDefault);
        return card;
    }

    private static void create(String hospital, TmCard card) throws InterruptedException {
        HandleResult[] result = new HandleResult[1];
        // The manager answers through a callback. The array carries the result out of the lambda,
        // and waitFor pumps the looper until it has been set.
        TmCardManager.getInstance().createTmCard(hospital, card, r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccess());
    }

    private static void load() throws InterruptedException {
        HandleResult[] result = new HandleResult[1];
        // Reloads all of the doctor's cards from the server into the manager.
        TmCardManager.getInstance().getRemotTmCardRepository(r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccess());
    }
}

/*
 * Covers the two ways into booking that do not start from the hospital list. ManageHospitalData
 * resolves a hospital by name and reports the result through a callback; when the local cache is
 * empty it fetches the bookable hospitals from the stub server and caches them. The chat's
 * AppointmentAction sets the application's isEnterFromChat flag and opens the hospital list. From
 * there the success screen sends the ticket into the P2P session and finishes the booking screens.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static com.ralbedor.healthservicedoctor.activity.appointment.Appoint.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.nim.demo.session.action.AppointmentAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.ManageHospitalData;
import com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A hospital looked up by name, and the chat's booking entry. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentEntryTest {

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        // The chat test sets this flag to true, so it is reset here and later tests begin outside
        // the chat path.
        MyApplication.getInstance().isEnterFromChat = false;
    }

    /** A name missing from the cache fetches the bookable hospitals once; one that takes no bookings is not found. */
    @Test
    public void hospitalIsFoundByNameAmongTheBookableOnes() throws Exception {
        // Emptying the cached list makes the lookup ask the server instead of answering from
        // hospitals that an earlier test left in the cache.
        LocalCacheManager.getInstance().manageHospitalListData(new ArrayList<HospitalBean>());
        HospitalBean found = lookup(HOSPITAL);
        assertEquals(HOSPITAL + " 29.553", found.getName() + " " + found.getLatitude());
        // The server has three hospitals, but only the two that take bookings reach the cache.
        assertEquals(2, LocalCacheManager.getInstance().getHospitalListData().size());
        // The callback still fires, with null, so lookup's wait ends instead of timing out.
        assertNull(lookup("南坪社区卫生服务中心"));
    }

    /** The chat's action opens the booking, and the ticket goes back to the resident as a picture, closing the booking screens. */
    @Test
    public void bookingFromTheChatSendsTheTicketBack() throws Exception {
        AppointmentAction action = new AppointmentAction();
        assertFalse(MyApplication.getInstance().isEnterFromChat);
        // The container ties the action to a P2P session with the IM account "im-ap-1". contact()
        // carries the same account, so the later send targets this session.
        action.setContainer(new Container(host(), "im-ap-1", SessionTypeEnum.P2P, null));
        action.onClick();
        assertTrue(MyApplication.getInstance().isEnterFromChat);
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppointmentHospitalListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<AppointmentHospitalListActivity> listScreen = Robolectric.buildActivity(AppointmentHospitalListActivity.class, toList).setup();
        AppointmentHospitalListActivity list = listScreen.get();

        CreateAppiontmentParams params = new CreateAppiontmentParams();
        params.setAppointmentNumber("N-1");
        // The success screen is started straight from the list, skipping the middle booking steps;
        // only an appointment number is set on the params.
        OrderSuccessActivity.startActivity(list, params, contact());
        OrderSuccessActivity success = next(OrderSuccessActivity.class);
        click(success, R.id.btn_send_msg_to_user);
        // The success screen finishes only once the send has been handled, which may come through
        // a posted callback, so the test waits instead of asserting at once.
        waitFor(success::isFinishing);
        // The list screen is finishing as well, which shows that the send closes the whole booking
        // stack and not just the success screen.
        assertTrue(list.isFinishing());
        // destroyed as the host destroys a finished screen: else it stays among the doctor-list listeners of later tests
        listScreen.destroy();
        // The message list is read from the local IM store for that account and session type. One
        // entry means the ticket was sent once.
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("im-ap-1", SessionTypeEnum.P2P);
        assertEquals(1, sent.size());
    }

    /**
     * Turns the callback API into a blocking call. The lambda writes into one-element arrays, and
     * answered is kept apart from result so that a null hospital still counts as an answer.
     */
    private static HospitalBean lookup(String name) throws InterruptedException {
        boolean[] answered = new boolean[1];
        HospitalBean[] result = new HospitalBean[1];
        new ManageHospitalData(host(), name).setManageHospitalDataInterface(bean -> {
            answered[0] = true;
            result[0] = bean;
        });
        waitFor(() -> answered[0]);
        return result[0];
    }
}

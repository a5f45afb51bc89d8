/*
 * Exercises the follow-up hub FollowUpInfoActivity and the screens around it against the stub
 * server from FollowupTestSupport. These are the resident chooser that opens the hub, its two tabs
 * backed by CreateFollowUpFormFragment and EditFollowUpFormFragment, the method popup, the web
 * form activity with its JavaScript bridge, and the home-visit screen. Activities are built
 * directly with Robolectric from the intents the code under test queued. Lists are read only after
 * waitFor sees their rows, because the fragments fill them from server replies. The form list's
 * first row shows the resident, so six items mean five offered forms.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.SERVER;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.latestPopup;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.nextStarted;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebViewFollowUpFormActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.fragment.followup_manage.CreateFollowUpFormFragment;
import com.ralbedor.healthservicedoctor.fragment.followup_manage.EditFollowUpFormFragment;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FollowUpInfoActivityTest {
    /**
     * Form name used both as row text and as the prefix of the form title, for example the name
     * followed by the resident in parentheses.
     */
    static final String HYPERTENSION = "高血压患者随访";

    @Before
    public void login() throws Exception {
        FollowupTestSupport.login();
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the hub directly with the contact in extra_contactdata, bypassing the chooser.
     */
    static Activity open(ContactData contact) {
        return Robolectric.buildActivity(FollowUpInfoActivity.class,
                new Intent().putExtra("extra_contactdata", contact)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type. It throws AssertionError if none is
     * attached yet, for example when a tab has not been created.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FollowUpInfoActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads only the children that are laid out (getChildCount), not every adapter item. Children
     * without a view of that id are skipped, so positions in the result need not match adapter
     * positions.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Idles the looper first so pending layout is done, then clicks the first laid-out child whose
     * text matches. Rows that are not laid out are never searched.
     */
    static void clickRow(RecyclerView list, int id, String text) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static RecyclerView formList(Activity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) fragment(activity, CreateFollowUpFormFragment.class).getView().findViewById(R.id.recyclerview);
        // Requires more than one item both in the adapter and among the laid-out children, so a
        // list holding only the resident row does not pass.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return list;
    }

    static JsonObject formParam(Intent webForm) {
        // The data extra holds the form parameters as a JSON string.
        return JsonParser.parseString(webForm.getStringExtra("data")).getAsJsonObject();
    }

    @Test
    public void chosenResidentOpensTheHubWithDoableForms() throws Exception {
        // "随访管理" on the me tab: pick a resident, the hub opens for that resident
        MyApplication.getInstance().list_all_people.clear();
        // The chooser lists the residents held in list_all_people. The list is cleared first so
        // this resident is the only row.
        MyApplication.getInstance().list_all_people.add(FollowupTestSupport.zhangSan());
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // The chooser is given the class name of the screen to open. After starting the hub, it
        // must finish.
        ChoosePeopleAcitivity.start(me, FollowUpInfoActivity.class.getName());
        Activity chooser = Robolectric.buildActivity(ChoosePeopleAcitivity.class, nextStarted(me)).setup().get();
        clickRow((RecyclerView) chooser.findViewById(R.id.recyclerview), R.id.tv_name, "张三");
        Intent hub = nextStarted(chooser);
        assertEquals(FollowUpInfoActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        Activity activity = Robolectric.buildActivity(FollowUpInfoActivity.class, hub).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals("新建随访", tabs.getTabAt(0).getText());
        assertEquals("已做随访", tabs.getTabAt(1).getText());
        RecyclerView list = formList(activity);
        // Six items: the resident row plus five forms.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("张三 ( 男 )", texts(list, R.id.item_title).get(0));
        assertTrue(texts(list, R.id.tv_name).contains(HYPERTENSION));
    }

    @Test
    public void formsDoneAsOftenAsAYearAllowsAreNotOffered() throws Exception {
        // 李四's 老年人健康评估 (once a year) was done today
        RecyclerView list = formList(open(FollowupTestSupport.liSi()));
        // Five items: one fewer than the other resident, because the yearly form already done
        // today is left out.
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(texts(list, R.id.tv_name).contains("老年人健康评估"));
    }

    @Test
    public void followUpMethodChoosesWebFormOrHomeVisit() throws Exception {
        Activity activity = open(FollowupTestSupport.zhangSan());
        clickRow(formList(activity), R.id.tv_name, HYPERTENSION);
        // The method popup appears only after the methods arrive, so the test waits for it to be
        // showing.
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        RecyclerView methods = (RecyclerView) latestPopup().getContentView().findViewById(R.id.recyclerview);
        ShadowLooper.idleMainLooper();
        assertEquals(3, methods.getAdapter().getItemCount());
        clickRow(methods, R.id.tv_time, "门诊随访");

        // The web form is started for a result, so the hub can react when it comes back.
        Intent webForm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebViewFollowUpFormActivity.class.getName(), webForm.getComponent().getClassName());
        assertEquals(HYPERTENSION + "(张三)", webForm.getStringExtra("title"));
        assertEquals(SERVER.baseUrl() + "/Followup/Form", webForm.getStringExtra("url"));
        JsonObject param = formParam(webForm);
        assertEquals("门诊随访", param.get("FollowType").getAsString());
        // On this new-form path Action is 1. The editing test below sees 2.
        assertEquals("1", param.get("Action").getAsString());
        assertEquals("GR0001", param.get("DocumentId").getAsString());
        assertEquals("d-1001", param.get("DoctorId").getAsString());

        // a method with "家庭" goes to the home visit sign-in instead
        ShadowLooper.idleMainLooper();
        // The same hub is used again. A method whose name contains 家庭 starts HomeVisitActivity,
        // carrying the method in data3 and the title in data2.
        clickRow(formList(activity), R.id.tv_name, HYPERTENSION);
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        clickRow((RecyclerView) latestPopup().getContentView().findViewById(R.id.recyclerview), R.id.tv_time, "家庭随访");
        Intent homeVisit = nextStarted(activity);
        assertEquals(HomeVisitActivity.class.getName(), homeVisit.getComponent().getClassName());
        assertEquals("家庭随访", homeVisit.getStringExtra("data3"));
        assertEquals(HYPERTENSION + "(张三)", homeVisit.getStringExtra("data2"));
    }

    @Test
    public void submittedFormIsNoLongerOfferedAfterTheWayBack() throws Exception {
        // 王五 has no follow-ups; 首次健康体检 has no method to choose (and no havefollowmethod)
        ContactData wangWu = FollowupTestSupport.contact("{\"Name\":\"王五\",\"Uid\":\"2003\",\"GRDAID\":\"GR0003\","
                + "\"IdCard\":\"120113199001011015\",\"ZJLX\":\"01\"}");
        Activity activity = open(wangWu);
        clickRow(formList(activity), R.id.tv_name, "首次健康体检");
        // peek leaves the intent queued, and the following get removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // No method was chosen, so FollowType is empty.
        assertEquals("", formParam(started.intent).get("FollowType").getAsString());

        // the hosted page reads the parameters, submits, then goes back
        WebViewFollowUpFormActivity form = Robolectric.buildActivity(WebViewFollowUpFormActivity.class, started.intent).setup().get();
        WebView webView = (WebView) form.findViewById(R.id.webView);
        // The web view loads the page named in the url extra.
        assertEquals(started.intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method getFormParam = bridge.getClass().getMethod("getFormParam");
        getFormParam.setAccessible(true);
        // Reads the parameters through the bridge registered as "android", just as the page would.
        // The method is called by reflection, and setAccessible lets the call through even if the
        // bridge class is not public.
        JsonObject param = JsonParser.parseString((String) getFormParam.invoke(bridge)).getAsJsonObject();
        param.addProperty("Submitted", true);
        // The test plays the part of the page: it posts the parameters, marked as submitted, to
        // the create endpoint and closes the response.
        new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + "/api/Followup/CreateFollowup")
                .post(RequestBody.create(MediaType.parse("application/json"), param.toString())).build()).execute().close();
        // The goback URL is handled by the app, so the override returns true, and the form
        // finishes with RESULT_OK.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, SERVER.baseUrl() + "/Followup/Form?act=goback"));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The result is delivered by hand. The hub then reloads its list, and the submitted form
        // disappears, leaving five items.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        RecyclerView list = (RecyclerView) fragment(activity, CreateFollowUpFormFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        ShadowLooper.idleMainLooper();
        assertFalse(texts(list, R.id.tv_name).contains("首次健康体检"));
    }

    @Test
    public void doneFormsOfTheMonthOpenForEditing() throws Exception {
        Activity activity = open(FollowupTestSupport.zhangSan());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        EditFollowUpFormFragment done = fragment(activity, EditFollowUpFormFragment.class);
        RecyclerView list = (RecyclerView) done.getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        // Two items, one of which is the hypertension form done this month.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list, R.id.item_detail).contains(HYPERTENSION));

        ShadowLooper.idleMainLooper();
        // Child 1's foot button opens that done form for editing.
        list.getChildAt(1).findViewById(R.id.tv_foot).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent webForm = shadowOf(activity).getNextStartedActivityForResult().intent;
        JsonObject param = formParam(webForm);
        assertEquals("2", param.get("Action").getAsString());
        assertEquals("F0001", param.get("ServiceId").getAsString());
        PicUploadModelBean pic = (PicUploadModelBean) webForm.getSerializableExtra("pic");
        // The picture upload model carries the same id as the form's ServiceId.
        assertEquals("F0001", pic.getYWLSH());
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        Activity activity = open(FollowupTestSupport.zhangSan());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View head = fragment(activity, EditFollowUpFormFragment.class).getView();
        waitFor(() -> head.findViewById(R.id.btn_search) != null);
        // the end date is picked on the wheels: 2000
        ShadowLooper.idleMainLooper();
        head.findViewById(R.id.end_time_layout).performClick();
        ((WheelView) latestPopup().getContentView().findViewById(R.id.wv_year)).setCurrentItem(2000 - 1900);
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        TextView end = (TextView) head.findViewById(R.id.end_time_layout).findViewById(R.id.item_detail);
        assertTrue(end.getText().toString().startsWith("2000年"));
        ShadowLooper.idleMainLooper();
        head.findViewById(R.id.btn_search).performClick();
        // The toast is checked without waiting, so this check runs during the click itself, before
        // any request.
        assertEquals("开始时间必须小于等于结束时间", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shows a management-plan form that either creates a new plan or shows an existing one passed in
 * as a serialized bean through start(). onCreate first opens the form for editing. Then
 * parseIntent and dealWithDatas fill the fields and use the plan's state and date to decide
 * whether the form stays editable and what the save button says. The pickers in onClick write
 * their choices into TextViews. preProcessBeforeSave reads those back and picks an action from the
 * button label: a create request, an update request or the follow-up member list. The static
 * ManagerPlanListForActivity.isNeedUpdateDatas flag is set on success or follow-up and cleared on
 * back navigation, so the list screen knows whether to reload.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpMembersListActivity;
import com.ralbedor.healthservicedoctor.bean.CreateManagePlanParam;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.CurrentDatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.MultiselectWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ManagerPlanDetailActivity extends BaseNeedContactActivity implements TextWatcher {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_planType)
  ImageView ivPlanType;
  @BindView(R.id.tv_planType)
  TextView tvPlanType;
  @BindView(R.id.rlty_planType)
  RelativeLayout rltyPlanType;
  @BindView(R.id.tv_planName)
  EditText tvPlanName;
  @BindView(R.id.rlty_planName)
  LinearLayout rltyPlanName;
  @BindView(R.id.iv_planName)
  ImageView ivPlanName;
  @BindView(R.id.iv_planDate)
  ImageView ivPlanDate;
  @BindView(R.id.tv_planDate)
  TextView tvPlanDate;
  @BindView(R.id.rlty_planDate)
  RelativeLayout rltyPlanDate;
  @BindView(R.id.iv_planTime)
  ImageView ivPlanTime;
  @BindView(R.id.tv_planTime)
  TextView tvPlanTime;
  @BindView(R.id.rlty_planTime)
  RelativeLayout rltyPlanTime;
  @BindView(R.id.iv_notification_target)
  ImageView ivNotificationTarget;
  @BindView(R.id.tv_notification_target)
  TextView tvNotificationTarget;
  @BindView(R.id.rlty_notification_target)
  RelativeLayout rltyNotificationTarget;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.iv_state)
  ImageView ivState;
  @BindView(R.id.rlty_state)
  RelativeLayout rltyState;
  @BindView(R.id.et_plan_detail)
  ClearEditText etPlanDetail;
  @BindView(R.id.tv_plan_detail)
  TextView tvPlanDetail;
  @BindView(R.id.llty_plan_detail)
  LinearLayout lltyPlanDetail;
  @BindView(R.id.scrollview)
  ScrollView scrollview;
  @BindView(R.id.tv_note)
  TextView tvNote;
  @BindView(R.id.btn_save)
  Button btnSave;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;

  /**
   * Request code passed to FollowUpMembersListActivity.startForResult and matched in
   * onActivityResult.
   */
  private static final int RESULT_UPDATE = 0x20;
  private static final String PRAMS_MANAGER_PLAN_BEAN = "manager_plan_bean";
  private static final String PARAM_TAGS = "param_tags";
  private static final String PARAM_UIDS = "param_uids";
  /**
   * Static handle to the running screen; assigned in onCreate and reset to null in onDestroy.
   */
  public static ManagerPlanDetailActivity instance = null;
  /**
   * Shared formatter whose "yyyy-MM-dd" output matches the date half that dealWithDatas splits off
   * and the pattern DateUtil.stringToLong is given.
   */
  private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
  private ManagePlanListBean managePlanListBean = null;//传过来的参数
  /**
   * One parameter object reused for every save; preProcessBeforeSave fills it each time before a
   * request is sent.
   */
  private CreateManagePlanParam cmpParam = new CreateManagePlanParam();

  /**
   * Set from the form in preProcessBeforeSave; dealWithDatas uses locals named date and time that
   * hide the fields below.
   */
  private String ManageType;
  private String Tags;
  private String TargetType;//通知目标
  private String date;
  private String time;
  /**
   * Starts empty but is replaced by the uids extra, which may be null if the caller passed null.
   */
  private String UserID = "";//个人的uid
  private InputMethodManager imm = null;
  private ContactData contactData = null;

  /**
   * A null bean opens the form in create mode. FLAG_ACTIVITY_SINGLE_TOP lets an instance already
   * on top receive the intent instead of a new one being stacked.
   */
  public static void start(Context context, ManagePlanListBean bean, String tags, String uids) {
    Intent starter = new Intent();
    starter.setClass(context, ManagerPlanDetailActivity.class);
    starter.putExtra(PRAMS_MANAGER_PLAN_BEAN, bean);
    starter.putExtra(PARAM_TAGS, tags);
    starter.putExtra(PARAM_UIDS, uids);
    starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manager_plan_detail);
    ButterKnife.bind(this);
    setToolBar(R.id.toolbar, true);
    toolbarTitle.setText(R.string.manager_plan);
    instance = this;
    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // The form is opened before dealWithDatas runs, so create mode stays editable and the "更新"
    // branch inherits this open state; the other branches close it again.
    openOrCloseOperation(true);
    parseIntent();
    dealWithDatas();
    // Set by hand after loading because the text watcher is only attached on the next line, so the
    // fill in dealWithDatas does not pass through afterTextChanged.
    tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");
    etPlanDetail.addTextChangedListener(this);
  }

  private void parseIntent() {
    Intent intent = getIntent();
    managePlanListBean = (ManagePlanListBean) intent.getSerializableExtra(PRAMS_MANAGER_PLAN_BEAN);
    Tags = intent.getStringExtra(PARAM_TAGS);
    UserID = intent.getStringExtra(PARAM_UIDS);

    // Only the "个人" tag looks up a single contact, which getCurrContactData then hands to the base
    // class.
    if (Tags.equals("个人")) {
      contactData = MyContactManager.getInstance().getContactByUid(UserID);
    }
  }

  private void dealWithDatas() {
    // Without a bean this is create mode: the "保存" label is what preProcessBeforeSave maps to the
    // create request.
    if (managePlanListBean == null) {
      btnSave.setText("保存");
      tvNote.setText(R.string.manager_plan_note1);
      return;
    }
    String date = "";
    String time = "";
    // planDate is expected as "date time" joined by one space, as preProcessBeforeSave builds it.
    // A value without a space still fills date, but index 1 throws, so time stays empty.
    try {
      date = managePlanListBean.getPlanDate().split(" ")[0];
      time = managePlanListBean.getPlanDate().split(" ")[1];
    } catch (Exception e) {
      e.printStackTrace();
    }
    tvPlanType.setText(managePlanListBean.getManageType());
    tvPlanName.setText(managePlanListBean.getManageName());
    tvPlanDate.setText(date);
    tvPlanTime.setText(time);
    tvNotificationTarget.setText(managePlanListBean.getTargetType());
    tvState.setText(managePlanListBean.getState());
    etPlanDetail.setText(managePlanListBean.getPushContent());
    tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");
    // An executed plan ("已执行") is shown read-only, and openOrCloseOperation(false) also hides the
    // save button.
    if (managePlanListBean.getState().equals("已执行")) {
      openOrCloseOperation(false);
    } else {
      // at is the plan date, tm is the date computed from today with an offset of 1, and at2 is
      // today, all parsed with the same day pattern. If today is D, a plan on D+1 gives at - tm =
      // 0 and becomes updatable. A plan on D gives at - at2 = 0 and can reach the follow-up
      // branch. Any other case is locked.
      long at = DateUtil.stringToLong(managePlanListBean.getPlanDate(), "yyyy-MM-dd");
      String nowStrDate = DateUtil.getNowStrDate("yyyy-MM-dd");
      long tm = DateUtil.stringToLong(
          DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(nowStrDate), 1), "yyyy-MM-dd");//至少要超过一天
      long at2 = DateUtil.stringToLong(nowStrDate, "yyyy-MM-dd");
      if (at - tm >= 0) {
        btnSave.setText("更新");
        tvNote.setText(R.string.manager_plan_note2);
      } else if (at - at2 <= 0 && managePlanListBean.getManageType().equals("随访计划")
          && (managePlanListBean.getState().equals("未执行") || managePlanListBean.getState().equals("执行中"))) {
        // openOrCloseOperation(false) hides btnSave, so the button is made visible and clickable
        // again afterwards for the "去随访" action.
        openOrCloseOperation(false);
        btnSave.setText("去随访");
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setClickable(true);
      } else {
        openOrCloseOperation(false);
      }
    }
  }

  /**
   * Switches the form between editable and read-only. The arrow icons go INVISIBLE rather than
   * GONE, so the rows keep their layout. The row containers lose clickability, and the name and
   * detail fields are disabled. btnSave is set inside the loop, so its visibility always ends up
   * matching isOpen; callers that want it shown when closed must set it after this call.
   */
  private void openOrCloseOperation(boolean isOpen) {
    View[] views_iv = new View[]{ivPlanType, ivPlanDate, ivPlanTime, ivNotificationTarget};
    for (View v : views_iv) {
      if (isOpen)
        v.setVisibility(View.VISIBLE);
      else
        v.setVisibility(View.INVISIBLE);

    }
    View[] views_rlty = new View[]{rltyPlanType, rltyPlanDate, rltyPlanTime, rltyNotificationTarget};
    for (View v : views_rlty) {
      if (isOpen) {
        v.setClickable(true);
        btnSave.setVisibility(View.VISIBLE);
      } else {
        v.setClickable(false);
        btnSave.setVisibility(View.GONE);
      }
    }
    if (isOpen) {
      tvPlanName.setEnabled(true);
      etPlanDetail.setEnabled(true);
      etPlanDetail.setClearIconVisible(true);
    } else {
      tvPlanName.setEnabled(false);
      etPlanDetail.setEnabled(false);
      etPlanDetail.setClearIconVisible(false);
    }
  }

  /**
   * One handler for the picker rows, the name field and the save button. The picker rows only
   * respond to touch while openOrCloseOperation has left them clickable.
   */
  @OnClick({R.id.rlty_planType, R.id.rlty_planDate, R.id.rlty_planTime, R.id.rlty_notification_target, R.id.btn_save, R.id.tv_planName})
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.rlty_planType://计划类型
        // The keyboard is hidden before each bottom popup so it does not cover the picker.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        final ArrayList<String> listType = new ArrayList<>();
        listType.add("随访计划");
        listType.add("自定义计划");
        // Only these two fixed types can be chosen; the picker dismisses itself from its save
        // callback.
        final SingleTextViewPicker singleTextViewPicker = new SingleTextViewPicker(this, listType);
        singleTextViewPicker.setWindowInterface(new SingleTextViewPicker.WindowInterface() {
          @Override
          public void textViewSaveClick(String viewStr) {
            tvPlanType.setText(viewStr);
            singleTextViewPicker.dismiss();
          }
        });
        singleTextViewPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.tv_planName://计划名称
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        break;
      case R.id.rlty_planDate://计划日期
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        // The picker starts at the date offset by 1 from now; only the picked date, formatted as
        // yyyy-MM-dd, is written back.
        String dateTemp = DateUtil.getBackOrAddDate(new Date(), 1);
        final CurrentDatePicker currentDatePicker = new CurrentDatePicker(this, dateTemp);
        currentDatePicker.setDayVisibility(true);
        currentDatePicker.setRightListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            currentDatePicker.dismiss();
            currentDatePicker.backgroundAlpha(1f);
            String time = sf_yyyyMMdd.format(currentDatePicker.getPickedCalendar().getTime());
            tvPlanDate.setText(time);
          }
        });
        currentDatePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.rlty_planTime://计划时间
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        // Starts at today's date and the current HH:mm, but only the picked hours and minutes are
        // kept in tvPlanTime.
        final TimePicker timePicker = new TimePicker(this, DateUtil.getNowStrDate("yyyy年MM月dd日"), DateUtil.getNowDateHHmmString());
        timePicker.setRightListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            timePicker.dismiss();
            timePicker.backgroundAlpha(1f);
            tvPlanTime.setText(DateUtil.DateToStrFormat(timePicker.getPickedCalendar().getTime(), "HH:mm"));
          }
        });
        timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.rlty_notification_target://通知目标
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        ArrayList<String> listStr = new ArrayList<>();
        listStr.add("自己");
        listStr.add("居民");
        // The current text is split on spaces to preselect entries; empty text yields a single
        // empty string, which matches neither option.
        String[] temp = tvNotificationTarget.getText().toString().split(" ");
        MultiselectWindow multiselectWindow = new MultiselectWindow(this, listStr, temp);
        multiselectWindow.setWindowInterface(new MultiselectWindow.WindowInterface() {
          @Override
          public void textViewSaveClick(List<String> list) {
            // An empty selection keeps the previous target text and only shows a toast.
            if (list.size() == 0) {
              ToastUtil.showLongToast("请选择通知目标");
              return;
            }
            // Joins the choices with single spaces, e.g. ["自己", "居民"] becomes "自己 居民", the same
            // format that is split above when the window is reopened.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
              sb.append(list.get(i));
              if (i != list.size() - 1)
                sb.append(" ");
            }
            tvNotificationTarget.setText(sb.toString());
          }
        });
        multiselectWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.btn_save:
        preProcessBeforeSave();
        break;
    }
  }

  /**
   * Reads every field back from the views and checks them in a fixed order; the first empty one
   * shows its toast and stops the save.
   */
  private void preProcessBeforeSave() {
    ManageType = tvPlanType.getText().toString();
    String ManageName = tvPlanName.getText().toString();
    date = tvPlanDate.getText().toString();
    time = tvPlanTime.getText().toString();
    TargetType = tvNotificationTarget.getText().toString();
    String PushContent = etPlanDetail.getText().toString();

    if (ManageType.equals("")) {
      ToastUtil.showLongToast("请选择计划类型");
      return;
    } else if (ManageName.equals("")) {
      ToastUtil.showLongToast("请输入计划名称");
      return;
    } else if (date.equals("")) {
      ToastUtil.showLongToast("请选择执行日期");
      return;
    } else if (time.equals("")) {
      ToastUtil.showLongToast("请选择执行时间");
      return;
    } else if (TargetType.equals("")) {
      ToastUtil.showLongToast("请选择通知目标");
      return;
    } else if (PushContent.equals("")) {
      ToastUtil.showLongToast("请输入计划通知内容");
      return;
    }

    cmpParam.setManageType(ManageType);
    cmpParam.setManageName(ManageName);
    // Rebuilds planDate as "date time" with one space, the form dealWithDatas splits when a plan
    // is loaded.
    cmpParam.setPlanDate(date + " " + time);
    cmpParam.setTargetType(TargetType);
    cmpParam.setPushContent(PushContent);
    cmpParam.setTag(Tags);
    // Personal plans carry the single uid and are marked non-group. The update path below
    // overwrites the group flag with the loaded bean's value.
    if (Tags.equals("个人")) {
      cmpParam.setUserID(UserID);
      cmpParam.setIsGroupPlan(false);
    } else {
      cmpParam.setIsGroupPlan(true);
    }

    // The button label, set only by dealWithDatas, is the sole switch between create, update and
    // follow-up.
    if (btnSave.getText().toString().equals("保存")) {
      POST_CREATE_MANAGER_PLAN();
    } else if (btnSave.getText().toString().equals("更新")) {
      // The id, creation time, doctor and state come from the loaded bean, so the request targets
      // the existing record and keeps its current state.
      cmpParam.setManagePlanId(managePlanListBean.getManagePlanId());
      cmpParam.setCreateTime(managePlanListBean.getCreateTime());
      cmpParam.setDoctorId(managePlanListBean.getDoctorId());
      cmpParam.setIsGroupPlan(managePlanListBean.isIsGroupPlan());
      cmpParam.setState(managePlanListBean.getState());
      POST_UPDATE_MANAGER_PLAN();
    } else if (btnSave.getText().toString().equals("去随访")) {
      // The refresh flag is set before the tag check, so the list is asked to reload even when a
      // personal plan returns here without opening anything.
      ManagerPlanListForActivity.isNeedUpdateDatas = true;
      if (Tags == null || Tags.equals("个人"))
        return;
      // The follow-up screen's answer comes back through onActivityResult under RESULT_UPDATE.
      FollowUpMembersListActivity.startForResult(this, managePlanListBean.getManagePlanId(), Tags, RESULT_UPDATE);
    }
  }

  /**
   * Sends cmpParam as the request body. The progress dialog is dismissed in both callbacks. On
   * success the list refresh flag is set and the screen finishes; on failure a toast shows the
   * server message and the form stays open for another try.
   */
  private void POST_CREATE_MANAGER_PLAN() {
    showProgressDialog("处理中", null, null);
    RequestEntity<CreateManagePlanParam> entity = new RequestEntity<>();
    entity.setReqData(cmpParam);
    String url = Contants.APIURL.POST_CREATE_MANAGER_PLAN.getUrl();
    OkHttpUtils.postString().url(url).headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
      @Override
      public void onError(Call call, Exception e, RequestCall request) {
        dismissProgressDialog();
        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
      }

      @Override
      public void onResponse(ResponseEntity<String> response, RequestCall request) {
        dismissProgressDialog();
        if (response.isOK()) {
          ToastUtil.showLongToast("创建管理计划成功");
          ManagerPlanListForActivity.isNeedUpdateDatas = true;
          ManagerPlanDetailActivity.this.finish();
        } else {
          ToastUtil.showLongToast(response.getErrorMsg());
        }
      }
    });
  }

  /**
   * Works like the create request but posts to the update URL. It relies on preProcessBeforeSave
   * having copied the plan id and bookkeeping fields into cmpParam first.
   */
  private void POST_UPDATE_MANAGER_PLAN() {
    showProgressDialog("处理中", null, null);
    RequestEntity<CreateManagePlanParam> entity = new RequestEntity<>();
    entity.setReqData(cmpParam);
    String url = Contants.APIURL.POST_UPDATE_MANAGER_PLAN.getUrl();
    OkHttpUtils.postString().url(url).headers(entity.getHeader()).content(entity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
      @Override
      public void onError(Call call, Exception e, RequestCall request) {
        dismissProgressDialog();
        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
      }

      @Override
      public void onResponse(ResponseEntity<String> response, RequestCall request) {
        dismissProgressDialog();
        if (response.isOK()) {
          ToastUtil.showLongToast("更新管理计划成功");
          ManagerPlanListForActivity.isNeedUpdateDatas = true;
          ManagerPlanDetailActivity.this.finish();
        } else {
          ToastUtil.showLongToast(response.getErrorMsg());
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the static handle so it does not keep pointing at a destroyed screen.
    instance = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Leaving with the back key clears the refresh flag, so the list does not reload for an
    // unsaved form.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      ManagerPlanListForActivity.isNeedUpdateDatas = false;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The "isOK" extra defaults to false. Only a RESULT_UPDATE result with isOK true and a
    // non-empty state updates the bean. Re-running dealWithDatas then recomputes the labels and
    // locking for that new state.
    final boolean isOK = data.getBooleanExtra("isOK", false);
    if (requestCode == RESULT_UPDATE && isOK) {
      String stateStr = data.getStringExtra("state");
      if (!stateStr.equals("")) {
        managePlanListBean.setState(stateStr);
        dealWithDatas();
      }
    }
  }

  @Override
  public void onBackPressed() {
    ManagerPlanListForActivity.isNeedUpdateDatas = false;
    this.finish();
  }

  @Override
  protected ContactData getCurrContactData() {
    return contactData;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    tvPlanDetail.setText(etPlanDetail.getText().length() + "/300");
  }
}

/*
 * Signs a doctor in with an account name, a password and a hospital (organization) name, then
 * hands those values to LoginManager. On start it fills the account and hospital fields from
 * values a previous successful login stored in TinyDB. Tapping the hospital row sends a GET
 * request keyed by the typed account; one result fills the hospital label directly, and several
 * open a wheel picker. The login button checks the three inputs, shows a progress dialog and calls
 * LoginManager, whose callback stores the account and hospital and opens MainActivity.
 * processLogin sets userName and mOrgName, and callback later saves them.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.VersionManager;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.SingleTextWheelView;
import com.netease.nim.demo.main.activity.MainActivity;

import java.util.ArrayList;

import okhttp3.Call;

public class LoginActivity extends BaseCompatActivity implements View.OnClickListener, LoginManager.LoginCallback {
    private static final String TAG = "LoginActivity";
    /**
     * Set from the trimmed inputs in processLogin and read again in callback, so callback saves
     * exactly what was sent to LoginManager.
     */
    private String userName = null;
    private String password = null;
    private String mOrgName = null;
    private boolean isExitApplication = false;
    private boolean isGetOrgList = false;
    /**
     * True while the password field is masked; switchPassword flips it after each toggle.
     */
    private boolean isPassword=true;
    /**
     * Hospital names from the last successful lookup; Get_OrgList replaces the contents and the
     * picker reads this same list.
     */
    public ArrayList<String> orgList = new ArrayList<>();
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_login_account)
    ClearEditText et_login_account;
    @BindView(R.id.et_login_pwd)
    ClearEditText et_login_pwd;
    @BindView(R.id.tv_hospitalName)
    TextView tvHospitalName;
    @BindView(R.id.ll_hospital)
    LinearLayout llHospital;
    @BindView(R.id.btn_login)
    Button btn_login;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and must come before parseIntent,
        // which writes into them.
        ButterKnife.bind(this);
        //检查新版本
        VersionManager.getInstance().checkNewVersionSimple(LoginActivity.this, true);
        parseIntent();
    }

    /**
     * 处理其他Activity的Intent数据
     */
    private void parseIntent() {
        isExitApplication = getIntent().getBooleanExtra("isExitApplication", false);
        //获取登录信息,填充到登录框中
        TinyDB tinyDB = new TinyDB(LoginActivity.this);
        userName = tinyDB.getString("userName");
        mOrgName = tinyDB.getString("orgName");
        if (!TextUtils.isEmpty(userName)) {
            // A stored account that begins with "86" is shown without those two digits, for
            // example "86123" becomes "123"; any account that starts with those digits loses them
            // too.
            if (userName.startsWith("86")) {
                userName = userName.substring(2);
            }
            et_login_account.setText(userName);
            // Moves the cursor to the end of the prefilled text.
            et_login_account.setSelection(et_login_account.getText().length());
        }
        if (!TextUtils.isEmpty(mOrgName)) {
            tvHospitalName.setText(mOrgName);
        }
    }

    @OnClick({ R.id.iv_eye, R.id.ll_hospital, R.id.btn_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                switchPassword();
                break;
            case R.id.ll_hospital:
                // The hospital lookup puts the account text into the request URL, so an empty
                // account is rejected before any request is made.
                if (TextUtils.isEmpty(et_login_account.getText().toString())) {
                    ToastUtil.showLongToast("请先输入您的用户名。");
                    return;
                }
                //获取医院机构列表
                Get_OrgList();
                break;
            case R.id.btn_login:
                processLogin();
                break;
        }
    }

    private void switchPassword() {
        // When the field is shown in plain text (isPassword false), it is masked again and the
        // hidden icon is set; otherwise it is shown in plain text with the look icon.
        if(isPassword == false){
            ivEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.yincangmima));
            et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }  else {
            ivEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_look_new));
            et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        isPassword = !isPassword;
    }

    private void showPopWindow(){
    }

    private void showHospitalPopWindow() {
        // The picker gets the shared orgList and the label's current text; choosing an item writes
        // it to the label and closes the picker.
        final SingleTextWheelView singleTextWheelView = new SingleTextWheelView(LoginActivity.this, orgList,
                tvHospitalName.getText().toString());
        singleTextWheelView.setOnItemClickListener(new SingleTextWheelView.OnItemClickListener() {
            @Override
            public void onItemClick(String cityNameString, int which) {
                tvHospitalName.setText(cityNameString);
                singleTextWheelView.dismiss();
            }
        });
        singleTextWheelView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void Get_OrgList() {
        showProgressDialog("处理中",null,null);
        RequestEntity requestEntity = new RequestEntity();
        // The "{docName}" placeholder in the configured URL is replaced with the account text as
        // typed, without trimming.
        String url = Contants.APIURL.GET_ACCOUNTS_ORGLIST.getUrl().replace("{docName}",et_login_account.getText().toString());
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> responseEntity, RequestCall requestCall) {
                        // Dismissed first so the dialog closes on every branch below, including
                        // the early returns.
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            // A null payload and an empty list both give the same "institution
                            // does not exist" message, and orgList is left unchanged for null.
                            if (responseEntity.getRstData() == null) {
                                ToastUtil.showLongToast("您的医疗机构不存在");
                                return;
                            }
                            // Cleared before adding so a repeated lookup replaces the old names
                            // instead of appending to them.
                            orgList.clear();
                            orgList.addAll(responseEntity.getRstData());
                            if (orgList.size() == 0) {
                                ToastUtil.showLongToast("您的医疗机构不存在");
                                return;
                            } else if (orgList.size() == 1) {
                                tvHospitalName.setText(orgList.get(0));
                            } else {
                                showHospitalPopWindow();
                            }
                        } else {
                            // A response that is not OK shows the server's own error message.
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }

    //登录过程
    private void processLogin() {
        userName = et_login_account.getText().toString().trim();
        password = et_login_pwd.getText().toString().trim();
        mOrgName = tvHospitalName.getText().toString();
        if (userName.equals("")) {
            ToastUtil.showLongToast(getString(R.string.username_empty_tip));
            return;
        }
        if (password.equals("")) {
            ToastUtil.showLongToast(getString(R.string.pwd_empty_tip));
            return;
        }
        // A label that still contains the "请选择" prompt counts as no hospital chosen.
        if (TextUtils.isEmpty(mOrgName) || mOrgName.contains("请选择")) {
            ToastUtil.showLongToast(getString(R.string.hospital_empty_tip));
            return;
        }
        // The dialog stays up until LoginManager calls callback, which dismisses it.
        showProgressDialog("登录中",null,null);
        //开启登录过程
        LoginManager.getInstance().login(userName, password,mOrgName,this);
    }

    /**
     * 登录成功后，主界面
     */
    private void  redirectToMainActivity() {
        MainActivity.start(LoginActivity.this, null);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    public void callback(int error, Object desc) {
        dismissProgressDialog();
        if (error == 0) {
            //存储登录数据
            TinyDB tinyDB = new TinyDB(LoginActivity.this);
            tinyDB.putString("userName", userName);
            // The password is not kept on the device: an empty value also clears one stored before.
            tinyDB.putString("password", "");
            tinyDB.putString("orgName",mOrgName);
            //登陆成功
            redirectToMainActivity();
        } else {
            if(desc instanceof String){
                ToastUtil.showLongToast((String)desc);
            }else{
                ToastUtil.showLongToast("登录失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

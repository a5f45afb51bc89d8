/*
 * Resets a password using a phone number, a verification code and a new password. The get-code
 * button starts a countdown on itself when the number is a valid mobile, then requests a code
 * through CommonRequestUtil. The modify button checks the three fields, runs the password through
 * AlgorithmUtil.SHA1, puts 86 before the number and posts the data to the SET_PASSWORD API
 * unauthenticated. On success the handler closes the screen 1500 ms later; the toolbar's
 * navigation icon closes it at once.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.RegisterData;
import com.ralbedor.healthservicedoctor.widget.MyCountTimer;

import okhttp3.Call;

public class FindPwdActivity extends BaseCompatActivity implements View.OnClickListener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.btn_Modify)
    Button btn_Modify;
    @BindView(R.id.btn_getcode)
    Button btn_getcode;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.find_pwd_title);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RedirectToLoginActivity();
            }
        });
    }

    @OnClick({R.id.btn_Modify, R.id.btn_getcode})
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btn_Modify:
                processModify();
                break;
            case R.id.btn_getcode:
                // Only the countdown depends on this check; processCaptcha runs whether or not the
                // number is valid.
                if (Validator.isMobile(et_phone.getText().toString().trim()))
                {
                    new MyCountTimer(btn_getcode, -1, -1).start();
                }
                processCaptcha();
        }
    }

    private void processCaptcha()
    {
        String phoneNum = et_phone.getText().toString().trim();
        CommonRequestUtil.RequestCaptcha(phoneNum);
    }

    /**
     * Checks run in order, empty fields first and format last; the first failure toasts its
     * message and stops.
     */
    private void processModify()
    {
        String phoneNum = et_phone.getText().toString().trim();
        String newpwd = et_pwd.getText().toString().trim();
        String verCode = et_verification_code.getText().toString().trim();

        if (phoneNum.equals(""))
        {
            ToastUtil.showLongToast("手机号码不能为空");
            return;
        }
        if (newpwd.equals(""))
        {
            ToastUtil.showLongToast("密码不能为空");
            return;
        }
        if (verCode.equals(""))
        {
            ToastUtil.showLongToast("验证码不能为空");
            return;
        }
        if(!Validator.isMobile(phoneNum)){
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }

        // The plain password is replaced by the result of AlgorithmUtil.SHA1 before it is sent.
        newpwd = AlgorithmUtil.SHA1(newpwd);

        // 86 plus a String is string concatenation, so "1xxxxxxxxxx" is sent as "861xxxxxxxxxx".
        makeChangePassword(86+phoneNum,newpwd,verCode);
    }

    /**
     * Created on the activity's thread with the default constructor, so messages run there; any
     * message closes the screen.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            RedirectToLoginActivity();
            handler.removeMessages(-1);
        }
    };

    private void makeChangePassword(String phoneNum, String newpwd, String verCode)
    {
        showProgressDialog("处理中", null, null);

        // Only mobile, password and captcha carry data; the other fields are sent as empty
        // strings.
        RegisterData ChangereginsterData  = new RegisterData();
        ChangereginsterData.setName("");
        ChangereginsterData.setMobile(phoneNum);
        ChangereginsterData.setPin("");
        ChangereginsterData.setRegion("");
        ChangereginsterData.setPassword(newpwd);
        ChangereginsterData.setCaptcha(verCode);

        RequestEntity<RegisterData> requestEntity=new RequestEntity<RegisterData>();
        // Marks the request as not authenticated, since the user is not logged in on this screen.
        requestEntity.setAuthen(false);
        requestEntity.setReqData(ChangereginsterData);
        String changePwdApiUrl = Contants.APIURL.SET_PASSWORD.getUrl();

        OkHttpUtils
                .postString()
                .url(changePwdApiUrl)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>()
                {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        if (response.isOK())
                        {
                            // Success shows no toast; message -1 reaches the handler 1500 ms later
                            // and closes the screen.
                            handler.sendMessageDelayed(handler.obtainMessage(-1),1500);
                        }
                        else
                        {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void RedirectToLoginActivity()
    {
        FindPwdActivity.this.finish();
    }
}

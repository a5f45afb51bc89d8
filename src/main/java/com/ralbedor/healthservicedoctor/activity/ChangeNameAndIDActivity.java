/*
 * Edits either the name or the ID card number in one text field, chosen by the intent's type
 * extra: 0 for name, 1 for ID card. Both values arrive as extras, and the field not being edited
 * is sent back unchanged together with the edited one. After local checks a single POST carries
 * both values. On success the screen returns result code 101 with the name and idcard extras and
 * closes; on an error it only shows a toast and stays open.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.RegisterData;

import okhttp3.Call;

public class ChangeNameAndIDActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_name_id)
    EditText et_name_id;
    @BindView(R.id.btn_Modify)
    Button btn_Modify;

    /**
     * Holds -1 until initData runs; initData defaults a missing extra to 0, so the name form is
     * the fallback.
     */
    private int type =-1;
    private String name = "";
    /**
     * On submit, whichever of name or pin is being edited is overwritten with the field's value
     * before sending.
     */
    private String pin = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_and_id);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        initData();
    }

    private void initData() {
        //type 0 修改姓名  1修改身份证
        type = getIntent().getIntExtra("type",0);
        name = getIntent().getStringExtra("name");
        pin = getIntent().getStringExtra("idcard");
        // Any other type leaves the title and field blank, and processModify then does nothing on
        // submit.
        switch (type){
            case 0:
                toolbarTitle.setText("修改姓名");
                et_name_id.setHint("请输入姓名");
                et_name_id.setText(name);
                break;
            case 1:
                toolbarTitle.setText("修改身份证");
                et_name_id.setHint("请输入身份证号");
                et_name_id.setText(pin);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_Modify})
    public void onClick(View view){
        if(view.getId() == R.id.btn_Modify){
            processModify();
        }
    }

    /**
     * 提交修改
     */
    private void processModify(){
        switch (type) {
            case 0:
                // Trimming means a field holding only spaces counts as empty.
                name = et_name_id.getText().toString().trim();
                if(name.equals("")){
                    ToastUtil.showLongToast("姓名不能为空");
                    return;
                }
                // The unchanged pin from the intent is sent along with the new name.
                makeChangeNameAndID(name,pin);
                break;
            case 1:
                pin = et_name_id.getText().toString().trim();
                if(pin.equals("")){
                    ToastUtil.showLongToast("身份证号不能为空");
                    return;
                }
                else if(!Validator.isIDCard(pin)){
                    ToastUtil.showLongToast("身份证格式不正确");
                    return;
                }
                makeChangeNameAndID(name,pin);
                break;
            default:
                break;
        }
    }

    /**
     * Both values are always sent, and the ChangeName URL is used for either kind of change. The
     * body is the request entity's getBody output for a RegisterData holding only the name and
     * pin.
     */
    private void makeChangeNameAndID(String Mname, String Mpin){
        showProgressDialog("处理中", null, null);

        RegisterData mRegdata = new RegisterData();
        mRegdata.setName(Mname);
        mRegdata.setPin(Mpin);

        RequestEntity<RegisterData> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(mRegdata);

        PostStringBuilder builder = OkHttpUtils.postString().url(Contants.APIURL.ChangeName.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody());
        // The progress dialog is dismissed on every path, error or response, before any toast or
        // result.
        builder.build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();


                if (response.isOK()){
                    ReturnCallBack();
                }
                else{
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Returns both values, so the edited one replaces the caller's copy and the other is echoed
     * back as it arrived. Callers can test for result code 101 to detect a successful save.
     */
    private void ReturnCallBack(){
        Intent data = new Intent();
        data.putExtra("name",name);
        data.putExtra("idcard",pin);
        setResult(101,data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Nothing was saved (a save closes the screen itself), so no result 101 goes back.
        finish();
    }
}

/*
 * Shows the members of one family signing, loaded from the server by the signing serial number of
 * the contact passed in, and lets the doctor change a member's resident types. onCreate reads the
 * contact, wires the adapter's two click callbacks and starts the member request. A label click
 * runs a chain: fetch the label dictionary, show a bottom popup, and on submit post the chosen
 * labels, then patch that member in list_people. Every request shows the progress dialog and each
 * response or error dismisses it; list_people is cleared, filled and patched in place before the
 * adapter is told to redraw.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.SignFamilyAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ListUserLabelDict;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.UpdateSignedUserLable;
import com.ralbedor.healthservicedoctor.widget.popwindow.SignFamilyMemberTypeWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 签约家庭成员列表
 */
public class SignFamilyMemberActivity extends BaseNeedContactActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private SignFamilyAdapter signFamilyAdapter;
    /**
     * Rows shown by the adapter; only changed in place (clear, addAll, set) and never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<SignFamilyMember> list_people = new ArrayList<>();
    private String sid = "";//签约流水号 (服务端据此查出其家庭签约的成员)
    private String uid = "";//当前联系人id

    /**
     * Contact read from the intent in onCreate; stays null when the extra is missing, which leaves
     * sid and uid empty.
     */
    private ContactData contactData = null;

    /**
     * The extra key must match the one read in onCreate; SINGLE_TOP reuses an instance already on
     * top of the task instead of stacking a new one.
     */
    public static void start(Activity context, ContactData contactData) {
        Intent intent = new Intent(context, SignFamilyMemberActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sign_family_member);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约家庭成员");

        Intent intent = getIntent();
        if (intent != null) {
            //获得Contactdata数据
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
            if (contactData != null) {
                sid = contactData.getLSH();
                // Appending "" turns the id into a string so it can be compared with each member's
                // id the same way, e.g. an id of 42 becomes "42".
                uid = contactData.getUid() + "";
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        signFamilyAdapter = new SignFamilyAdapter(this, list_people);
        recyclerview.setAdapter(signFamilyAdapter);

        signFamilyAdapter.setmOnItemClickListener(new SignFamilyAdapter.OnItemClickListener() {
            @Override
            public void onMemberClick(int position) {
                //判断点击的成员是否就是当前联系人
                if((list_people.get(position).getId()+"").equals(uid)){
                    // The tapped member is the contact this screen was opened for, so the screen
                    // just closes instead of opening a data screen for the same person.
                    finish();
                }else {
                    SignFamilyDataActivity.start(SignFamilyMemberActivity.this, list_people.get(position));
                }
            }

            @Override
            public void onUserLabelsClick(int position) {
                //获取要修改状态的人的信息
                ListUserLabelDict(list_people.get(position));
            }
        });

        //调用接口，获取家庭签约中的成员信息列表
        ListFamilyMemberBySignId();
    }

    /**
     * Loads the signing's members: the {signId} placeholder is replaced with sid, so with no
     * contact it becomes an empty segment. On success the rows are replaced wholesale; on failure
     * the server's message is shown and the old rows stay.
     */
    private void ListFamilyMemberBySignId() {

        showProgressDialog("处理中", null, null);

        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_LISTFAMILYMEMBERBYSIGNID.getUrl().replace("{signId}",sid);

        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new com.ralbedor.healthservicedoctor.http.JsonCallBack<ResponseEntity<List<SignFamilyMember>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<SignFamilyMember>> responseEntity, RequestCall requestCall) {
                dismissProgressDialog();
                if (responseEntity.isOK()) {
                    list_people.clear();
                    list_people.addAll(responseEntity.getRstData());
                    signFamilyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取居民类型字典
     */
    private void ListUserLabelDict(final SignFamilyMember signFamilyMember) {
        showProgressDialog("处理中", null, null);

        RequestEntity requestEntity = new RequestEntity();
        // The dictionary request has no member-specific part; the member is only carried through
        // to the popup and the later update.
        String url = Contants.APIURL.GET_LISTUSERLABELDICT.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new com.ralbedor.healthservicedoctor.http.JsonCallBack<ResponseEntity<List<ListUserLabelDict>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<ListUserLabelDict>> responseEntity, RequestCall requestCall) {
                dismissProgressDialog();
                if (responseEntity.isOK()) {
                    // An empty dictionary leaves nothing to choose from, so no popup is shown and
                    // a toast says so.
                    if (responseEntity.getRstData().size() > 0) {
                        // The popup gets the full dictionary and the member, and is final so the
                        // submit callback can read its checked types.
                        final SignFamilyMemberTypeWindow signFamilyMemberTypeWindow = new SignFamilyMemberTypeWindow(SignFamilyMemberActivity.this, responseEntity.getRstData(), signFamilyMember);
                        signFamilyMemberTypeWindow.setOnButtonClickListener(new SignFamilyMemberTypeWindow.OnButtonClickListener() {
                            @Override
                            public void onSubmitButtonClick() {
                                signFamilyMemberTypeWindow.dismiss();
                                //将要修改的人和要修改的属性传过去
                                updateSignedUserLable(signFamilyMember, signFamilyMemberTypeWindow.getCheckMemberTypes());
                            }
                        });
                        // Shown at the bottom of the decor view with no offset.
                        signFamilyMemberTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtil.showLongToast("没有获取到居民类型");
                    }
                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });
    }

    /**
     * Posts the chosen labels for one member, then mirrors them locally so the row updates without
     * reloading the whole family.
     */
    private void updateSignedUserLable(final SignFamilyMember signFamilyMember, final List<UpdateSignedUserLable> updateSignedUserLableList) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // Authentication and the label list are set before the header and body are taken from the
        // entity below.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(updateSignedUserLableList);

        // {signMemeberId} is filled with the member's signing member id, so the change targets
        // that signing record rather than the person id.
        String url = Contants.APIURL.POST_UPDATESIGNEDUSERLABLE.getUrl().replace("{signMemeberId}", signFamilyMember.getSignMemberId());

        OkHttpUtils.postString().url(url).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new com.ralbedor.healthservicedoctor.http.JsonCallBack<ResponseEntity<String>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> stringResponseEntity, RequestCall requestCall) {
                dismissProgressDialog();
                if (stringResponseEntity.isOK()) {
                    //updateSignedUserLableList传过来的是居民类型列表，需要遍历获取它们的名称存在字符串列表中。
                    List<String> strings = new ArrayList<String>();
                    // Names are collected in the order of the submitted list; an empty submission
                    // leaves the member with no labels.
                    for (int i = 0; i < updateSignedUserLableList.size(); i++) {
                        strings.add(updateSignedUserLableList.get(i).getLabelName());
                    }
                    //将字符串列表放入SignFamilyMember，再替换列表中对应的家庭成员以刷新其label
                    signFamilyMember.setUserLables(strings);
                    // Replaces only the first row with the same signing member id. E.g. rows with
                    // ids "7" and "9" and an update for "9": j=1 matches, is set, and the loop
                    // stops.
                    for (int j = 0; j < list_people.size(); j++){
                        if((list_people.get(j).getSignMemberId()).equals(signFamilyMember.getSignMemberId())){
                            list_people.set(j,signFamilyMember);
                            break;
                        }
                    }
                    // Redraws even if no row matched, in which case only the member object itself
                    // holds the new labels.
                    signFamilyAdapter.notifyDataSetChanged();

                } else {
                    // An empty error message falls back to the result message, so the toast is not
                    // blank.
                    if(!stringResponseEntity.getErrorMsg().equals("")) {
                        ToastUtil.showLongToast(stringResponseEntity.getErrorMsg());
                    }else {
                        ToastUtil.showLongToast(stringResponseEntity.getRstMsg());
                    }
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Gives the base class the contact read from the intent; may be null.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}

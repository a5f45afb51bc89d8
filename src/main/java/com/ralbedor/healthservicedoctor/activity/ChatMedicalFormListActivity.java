/*
 * Shows the medical-form templates fetched from the server as a list of names. The list loads once
 * in onCreate behind a progress dialog. The forms field is the same ArrayList the adapter reads,
 * so the response handler refills it in place and then notifies the adapter. With the boolean
 * extra extra_key_query_Item set, tapping a row returns that template with RESULT_OK and closes
 * the screen; otherwise taps do nothing.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.session.action.MedicalFormAction;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 问诊单模板列表; 选择模式 (extra_key_query_Item) 下点选一项即返回该模板
 */
public class ChatMedicalFormListActivity extends BaseCompatActivity {
    /**
     * The adapter reads this same instance, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<MedicalFormData> forms = new ArrayList<>();
    private CommonAdapter<MedicalFormData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("问诊单");
        // Defaults to false, which makes the screen browse-only.
        final boolean pick = getIntent().getBooleanExtra("extra_key_query_Item", false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the phrase-list layouts; each row shows only the template name.
        adapter = new CommonAdapter<MedicalFormData>(this, R.layout.listitem_phrase, forms) {
            @Override
            protected void convert(ViewHolder holder, MedicalFormData form, int position) {
                holder.setText(R.id.tv_content, form.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (pick) {
                    Intent intent = new Intent();
                    // The result key is the one MedicalFormAction reads the picked template from.
                    intent.putExtra(MedicalFormAction.EXTRA_KEY_MEDICAL_FORM_DATA, forms.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The long press is left unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        loadForms();
    }

    private void loadForms() {
        showProgressDialog("加载中", null, null);
        // Built here only for its request headers; a GET carries no body.
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_CHATS_GETINQUIRYFORMTEMPLATELIST.getUrl())
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<MedicalFormData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network error the dialog closes and any rows already shown stay.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<MedicalFormData>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Clearing first keeps a reload from duplicating rows; a null result
                            // leaves the list empty.
                            forms.clear();
                            if (response.getRstData() != null) {
                                forms.addAll(response.getRstData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a server-side failure the error message is shown and the list is
                            // left untouched.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}

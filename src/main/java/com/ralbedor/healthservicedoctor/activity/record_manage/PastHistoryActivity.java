/*
 * Shows and edits a record's past-history entries, held as four separate bean lists that arrive
 * through intent extras and are handed to a PastHistoryAdapter for display. Adding or editing an
 * entry starts EditAndAddJWSActivity for a result, and onActivityResult writes whichever bean
 * comes back into the adapter, using the editPosition saved before an edit launch. Deleting first
 * asks for confirmation, then sends a save request with operator type 2 through the
 * CommonRequestUtil singleton, and removes the row only in that request's success callback.
 * Pressing back hands the adapter's current four lists back to the caller as this screen's result.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.PastHistoryAdapter;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSXSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWWSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWJBSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSSSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSXSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWWSSParams;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PastHistoryActivity extends BaseCompatActivity {

    /**
     * Request code for opening the editor on an existing entry; onActivityResult routes its result
     * to adapter.editJWS at editPosition.
     */
    public static final int EDITITEM = 101;

    /**
     * Request code for opening the editor with a null bean; onActivityResult appends its result
     * through adapter.addJWS.
     */
    public static final int ADDITEM = 102;

    /**
     * Record id read from extra "data5" and passed on to every editor launch.
     */
    private String GRDAID;

    /**
     * These four values equal the literal keys onActivityResult reads from the editor's result and
     * onBackPressed writes into this screen's result, so each constant must stay in step with its
     * literal.
     */
    public static final String JWJBS = "jwjbs";

    public static final String JWSSS = "jwsss";

    public static final String JWWSS = "jwwss";

    public static final String JWSXS = "jwsxs";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The four default empty lists are replaced by parseIntent before the adapter is built, so the
     * adapter receives the intent's lists rather than these.
     */
    private List<JWJBSBean> jwjbsBeans = new ArrayList<>();

    private List<JWSSSBean> jwsssBeans = new ArrayList<>();

    private List<JWWSSBean> jwwssBeans = new ArrayList<>();

    private List<JWSXSBean> jwsxsBeans = new ArrayList<>();


    private PastHistoryAdapter pastHistoryAdapter;

    // 正在编辑的条目位置
    private int editPosition = 0;

    /**
     * Read from extra "data6" and forwarded to the adapter; when an intent is present but lacks
     * the extra, getBooleanExtra yields true.
     */
    private boolean isRecordCanEditInSignState = false;

    /**
     * Packs the four lists into extras "data" through "data4", the record id into "data5" and the
     * flag into "data6". Each list is cast to Serializable here, and parseIntent casts it back to
     * ArrayList, so callers have to pass list objects that satisfy both casts, such as ArrayList.
     */
    public static void startActivityForResult(Activity activity,
                                              List<JWJBSBean> jwjbsBeans,
                                              List<JWSSSBean> jwsssBeans,
                                              List<JWWSSBean> jwwssBeans,
                                              List<JWSXSBean> jwsxsBeans,
                                              String GRDAID,
                                              boolean isRecordCanEditInSignState,
                                              int requestCode) {
        Intent intent = new Intent(activity, PastHistoryActivity.class);
        intent.putExtra("data", (Serializable) jwjbsBeans);
        intent.putExtra("data2", (Serializable) jwsssBeans);
        intent.putExtra("data3", (Serializable) jwwssBeans);
        intent.putExtra("data4", (Serializable) jwsxsBeans);
        intent.putExtra("data5", GRDAID);
        intent.putExtra("data6", isRecordCanEditInSignState);
        // SINGLE_TOP stops a repeat launch from stacking a second copy when this screen is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_history);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("既往史");
        // parseIntent has to run before the adapter is constructed, because the adapter takes the
        // list fields and the edit flag that parseIntent fills in.
        parseIntent();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        pastHistoryAdapter = new PastHistoryAdapter(this, jwjbsBeans, jwsssBeans, jwwssBeans, jwsxsBeans, isRecordCanEditInSignState);
        recyclerview.setAdapter(pastHistoryAdapter);
        // The adapter reports add, delete and edit taps through these callbacks; each one either
        // launches the editor or opens the delete dialog.
        pastHistoryAdapter.setInterfaceAdapter(new PastHistoryAdapter.InterfaceAdapter() {
            @Override
            public void addJWSItem(Object object) {
                // Type stays empty unless the object is a String containing one of the four
                // category words. The checks all run in turn, so a later match replaces an earlier
                // one: a string containing both "疾病" and "输血" yields "输血".
                String type = "";
                if (object instanceof String) {
                    String string = (String) object;
                    if (string.contains("疾病")) {
                        type = "疾病";
                    }
                    if (string.contains("手术")) {
                        type = "手术";
                    }
                    if (string.contains("外伤")) {
                        type = "外伤";
                    }
                    if (string.contains("输血")) {
                        type = "输血";
                    }
                }
                // An add passes a null bean and ADDITEM, and also hands the adapter's
                // getJwjbsBeanList list to the editor.
                EditAndAddJWSActivity.startActivityForResult(PastHistoryActivity.this, null, type, GRDAID, pastHistoryAdapter.getJwjbsBeanList(), ADDITEM);
            }

            @Override
            public void deleteJWSItem(Object object, String date, int position) {
                // The second callback argument, named date, is what the dialog shows as the type
                // word in its confirmation message.
                showDeleteDialog(object, date, position);
            }

            @Override
            public void editJWSItem(Object object, int position) {
                // Maps the bean's class to its category word. Storing editPosition before the
                // launch is what lets onActivityResult replace the same row when the editor
                // returns.
                String type = "";
                if (object instanceof JWJBSBean) {
                    type = "疾病";
                }
                if (object instanceof JWSSSBean) {
                    type = "手术";
                }
                if (object instanceof JWWSSBean) {
                    type = "外伤";
                }
                if (object instanceof JWSXSBean) {
                    type = "输血";
                }
                editPosition = position;
                EditAndAddJWSActivity.startActivityForResult(PastHistoryActivity.this, object, type, GRDAID, pastHistoryAdapter.getJwjbsBeanList(), EDITITEM);
            }
        });
    }

    /**
     * The list fields and the id are overwritten only when an intent exists; otherwise the field
     * defaults stay in place.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            jwjbsBeans = (ArrayList<JWJBSBean>) intent.getSerializableExtra("data");
            jwsssBeans = (ArrayList<JWSSSBean>) intent.getSerializableExtra("data2");
            jwwssBeans = (ArrayList<JWWSSBean>) intent.getSerializableExtra("data3");
            jwsxsBeans = (ArrayList<JWSXSBean>) intent.getSerializableExtra("data4");
            GRDAID = intent.getStringExtra("data5");
            isRecordCanEditInSignState = intent.getBooleanExtra("data6", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result code leaves the adapter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDITITEM:
                    // The editor returns one bean under one of four keys. The first non-null
                    // value, checked in the order jwjbs, jwsss, jwwss, is used, and the jwsxs
                    // value is used in every other case.
                    JWJBSBean jwjbsBean = (JWJBSBean) data.getSerializableExtra("jwjbs");
                    JWSSSBean jwsssBean = (JWSSSBean) data.getSerializableExtra("jwsss");
                    JWWSSBean jwwssBean = (JWWSSBean) data.getSerializableExtra("jwwss");
                    JWSXSBean jwsxsBean = (JWSXSBean) data.getSerializableExtra("jwsxs");
                    if (jwjbsBean != null) {
                        pastHistoryAdapter.editJWS(jwjbsBean, editPosition);
                    } else if (jwsssBean != null) {
                        pastHistoryAdapter.editJWS(jwsssBean, editPosition);
                    } else if (jwwssBean != null) {
                        pastHistoryAdapter.editJWS(jwwssBean, editPosition);
                    } else {
                        pastHistoryAdapter.editJWS(jwsxsBean, editPosition);
                    }
                    break;
                case ADDITEM:
                    // Handles an add the same way as an edit, except the chosen bean is appended
                    // instead of placed at editPosition.
                    JWJBSBean jwjbsBean2 = (JWJBSBean) data.getSerializableExtra("jwjbs");
                    JWSSSBean jwsssBean2 = (JWSSSBean) data.getSerializableExtra("jwsss");
                    JWWSSBean jwwssBean2 = (JWWSSBean) data.getSerializableExtra("jwwss");
                    JWSXSBean jwsxsBean2 = (JWSXSBean) data.getSerializableExtra("jwsxs");
                    if (jwjbsBean2 != null) {
                        pastHistoryAdapter.addJWS(jwjbsBean2);
                    } else if (jwsssBean2 != null) {
                        pastHistoryAdapter.addJWS(jwsssBean2);
                    } else if (jwwssBean2 != null) {
                        pastHistoryAdapter.addJWS(jwwssBean2);
                    } else {
                        pastHistoryAdapter.addJWS(jwsxsBean2);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the confirmation dialog; a listener is set only on the submit button. Submit
     * dismisses the dialog and copies the bean's identifying fields, including LSH and GRDAID,
     * into the params class that matches its type. An object of any other type is only dismissed,
     * with no request sent.
     */
    public void showDeleteDialog(final Object saveObject, final String type, final int position) {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("删除");
        noticeDialog.setNoticeContent("您确认删除既往史本条" + type + "记录吗？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确定");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (saveObject instanceof JWJBSBean) {
                    final SaveJWJBSParams saveJWJBSParams = new SaveJWJBSParams();
                    // Operator type 2 is set on every request sent from this dialog, for all four
                    // bean types.
                    saveJWJBSParams.setOperatorType(2);
                    saveJWJBSParams.setGRDAID(((JWJBSBean) saveObject).getGRDAID());
                    saveJWJBSParams.setJBDM(((JWJBSBean) saveObject).getJBDM());
                    saveJWJBSParams.setJBMC(((JWJBSBean) saveObject).getJBMC());
                    saveJWJBSParams.setQZSJ(((JWJBSBean) saveObject).getQZSJ());
                    saveJWJBSParams.setLSH(((JWJBSBean) saveObject).getLSH());
                    CommonRequestUtil.getInstance().saveJWJBS(PastHistoryActivity.this, saveJWJBSParams);
                    // The success listener is registered on the shared singleton right after the
                    // request is issued. The row is removed only when that callback fires, using
                    // the position captured when the dialog was opened.
                    CommonRequestUtil.getInstance().setJwjbsInterface(new CommonRequestUtil.ISaveJWJBSInterface() {
                        @Override
                        public void success(String lsh) {
                            pastHistoryAdapter.deleteJWS(position);
                        }
                    });
                } else if (saveObject instanceof JWSSSBean) {
                    final SaveJWSSSParams saveJWSSSParams = new SaveJWSSSParams();
                    saveJWSSSParams.setOperatorType(2);
                    saveJWSSSParams.setGRDAID(((JWSSSBean) saveObject).getGRDAID());
                    saveJWSSSParams.setSSMC(((JWSSSBean) saveObject).getSSMC());
                    saveJWSSSParams.setSSRQ(((JWSSSBean) saveObject).getSSRQ());
                    saveJWSSSParams.setLSH(((JWSSSBean) saveObject).getLSH());
                    CommonRequestUtil.getInstance().saveJWSSS(PastHistoryActivity.this, saveJWSSSParams);
                    CommonRequestUtil.getInstance().setJwsssInterface(new CommonRequestUtil.ISaveJWSSSInterface() {
                        @Override
                        public void success(String lsh) {
                            pastHistoryAdapter.deleteJWS(position);
                        }
                    });
                } else if (saveObject instanceof JWWSSBean) {
                    final SaveJWWSSParams saveJWWSSParams = new SaveJWWSSParams();
                    saveJWWSSParams.setOperatorType(2);
                    saveJWWSSParams.setGRDAID(((JWWSSBean) saveObject).getGRDAID());
                    saveJWWSSParams.setWSMC(((JWWSSBean) saveObject).getWSMC());
                    saveJWWSSParams.setWSRQ(((JWWSSBean) saveObject).getWSRQ());
                    saveJWWSSParams.setLSH(((JWWSSBean) saveObject).getLSH());
                    CommonRequestUtil.getInstance().saveJWWSS(PastHistoryActivity.this, saveJWWSSParams);
                    CommonRequestUtil.getInstance().setJwwssInterface(new CommonRequestUtil.ISaveJWWSSInterface() {
                        @Override
                        public void success(String lsh) {
                            pastHistoryAdapter.deleteJWS(position);
                        }
                    });
                } else if (saveObject instanceof JWSXSBean) {
                    final SaveJWSXSParams saveJWSXSParams = new SaveJWSXSParams();
                    saveJWSXSParams.setOperatorType(2);
                    saveJWSXSParams.setGRDAID(((JWSXSBean) saveObject).getGRDAID());
                    saveJWSXSParams.setSXMC(((JWSXSBean) saveObject).getSXMC());
                    saveJWSXSParams.setSXRQ(((JWSXSBean) saveObject).getSXRQ());
                    saveJWSXSParams.setLSH(((JWSXSBean) saveObject).getLSH());
                    CommonRequestUtil.getInstance().saveJWSXS(PastHistoryActivity.this, saveJWSXSParams);
                    CommonRequestUtil.getInstance().setJwsxsInterface(new CommonRequestUtil.ISaveJWSXSInterface() {
                        @Override
                        public void success(String lsh) {
                            pastHistoryAdapter.deleteJWS(position);
                        }
                    });
                }
            }
        });
        // Shows the dialog centred over the window's decor view with no offset.
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the result from the adapter's lists rather than this screen's fields, so adds, edits
     * and deletes all reach the caller. setResult has to come before super.onBackPressed, which
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {   /*返回时回传既往史数据*/
        Intent intent = new Intent();
        intent.putExtra("jwjbs", (Serializable) pastHistoryAdapter.getJwjbsBeanList());
        intent.putExtra("jwwss", (Serializable) pastHistoryAdapter.getJwwssBeanList());
        intent.putExtra("jwsss", (Serializable) pastHistoryAdapter.getJwsssBeanList());
        intent.putExtra("jwsxs", (Serializable) pastHistoryAdapter.getJwsxsBeanList());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }


}

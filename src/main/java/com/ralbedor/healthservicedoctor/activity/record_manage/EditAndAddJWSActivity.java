/*
 * Lets the user add a past-history entry or edit an existing one for one of four kinds: disease,
 * surgery, transfusion or trauma. It saves the entry through CommonRequestUtil and hands the saved
 * record back to the caller. startActivityForResult packs the record, kind label, archive id and
 * current disease list into the intent, and onCreate binds the views. parseIntent then unpacks the
 * extras and picks add or edit mode, and initViews fills the form and wires the listeners. The
 * fields jwsname, jwsdate, jwscode and jwsbz hold the working values shared by the disease
 * chooser, the date picker and the save button. After a successful save the activity returns
 * RESULT_OK with a newly built bean under the key for that kind, then finishes.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSXSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWWSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWJBSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSSSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSXSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWWSSParams;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：编辑及添加既往史
 */

public class EditAndAddJWSActivity extends BaseCompatActivity {
    /**
     * Result-intent keys, one per kind; each save callback puts the saved bean under the key that
     * matches the branch it ran in.
     */
    public static final String JWJBS="jwjbs";//疾病
    public static final String JWSSS="jwsss";//手术
    public static final String JWSXS="jwsxs";//输血
    public static final String JWWSS="jwwss";//外伤
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_layout)
    View edit_layout;
    @BindView(R.id.choose_layout)
    View choose_layout;
    @BindView(R.id.date_layout)
    View date_layout;
    @BindView(R.id.edit_bz_layout)
    View edit_bz_layout;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * These views are looked up inside the included row layouts in onCreate, because every row
     * reuses the id item_detail and a lookup on the activity could not tell them apart.
     */
    private TextView chooseItemDetail;
    private TextView textViewDate;
    private EditText editTextItemDetail;
    private EditText editTextBZ;

    /**
     * The record being edited, or null in add mode. Its runtime class decides which fields
     * initViews copies into the form, and the save branch casts it to the bean type of the kind
     * label.
     */
    private Object jwsObject;//既往史记录
    /**
     * Kind label passed by the caller; it chooses the visible row, the row titles and which save
     * request is built.
     */
    private String type;
    /**
     * Cleared before each new disease choice and then given that name, so after a choice it holds
     * exactly one entry.
     */
    private List<String> checkDatas=new ArrayList<>();
    /**
     * Working form values, starting empty. The save button rejects an empty name or date, so both
     * must be filled by edit-mode loading, the chooser or text field, and the date picker before
     * anything is sent.
     */
    private String jwsname="";
    private String jwsdate="";
    private String jwscode="";
    private String jwsbz="";
    private String GRDAID="";
    /**
     * Disease entries already on file, replaced by the intent's list in parseIntent; the chooser
     * uses it only to block a duplicate disease name.
     */
    private List<JWJBSBean> jwjbsBeanList=new ArrayList<>();

    /**
     * 启动页面
     */
    public static void startActivityForResult(Activity activity, Object o,String type,String GRDAID,List<JWJBSBean> jwjbsBeans,int requestCode) {
        // The record is stored under data only when it is Serializable, so a null or
        // non-serializable record opens the screen in add mode. The list is cast to Serializable,
        // so the caller must pass a serializable list.
        Intent intent = new Intent(activity, EditAndAddJWSActivity.class);
        if (o instanceof Serializable) {
            intent.putExtra("data", (Serializable) o);
        }
        intent.putExtra("data2", type);
        intent.putExtra("data3", GRDAID);
        intent.putExtra("data4", (Serializable) jwjbsBeans);
        // If an instance of this activity is already on top of the task, the intent goes to that
        // instance instead of starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_and_add_jws);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // All four lookups use the same child id, scoped to their own row, and must run after
        // ButterKnife.bind has filled the row fields.
        chooseItemDetail=(TextView)choose_layout.findViewById(R.id.item_detail);
        editTextItemDetail=(EditText)edit_layout.findViewById(R.id.item_detail);
        textViewDate=(TextView)date_layout.findViewById(R.id.item_detail);
        editTextBZ=(EditText)edit_bz_layout.findViewById(R.id.item_detail);
        // parseIntent must run before initViews, which reads type and jwsObject.
        parseIntent();
        initViews();
    }
    private void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // A missing data extra yields null here, and that null is what selects add mode below
            // and in the save branches.
            jwsObject = intent.getSerializableExtra("data");
            type=intent.getStringExtra("data2");
            GRDAID=intent.getStringExtra("data3");
            jwjbsBeanList=(List<JWJBSBean>)intent.getSerializableExtra("data4");
            // Add mode shows the add label on the button and title, with the placeholder in the
            // choose and date rows; edit mode shows the save label and the edit title plus the
            // kind.
            if(type!=null){
                if(jwsObject==null) {//添加既往史
                    btnSure.setText("添加");
                    toolbarTitle.setText("添加" + type);
                    chooseItemDetail.setText("请选择");
                    editTextItemDetail.setHint("请输入");
                    textViewDate.setText("请选择");
                }else{
                    btnSure.setText("保存");
                    toolbarTitle.setText("编辑"+type);
                }
            }
        }
    }
    private void initViews() {
        // The date row is reset to the placeholder before any old data is loaded; in edit mode the
        // record's date overwrites it below.
        textViewDate.setText("请选择");
        editTextItemDetail.setHint("请输入");
        // Disease uses the pick-from-list row and every other kind uses the free-text row. This is
        // a contains check, so any label holding the disease word takes this path.
        if(type.contains("疾病")) {//疾病展示选择框
            edit_layout.setVisibility(View.GONE);
            choose_layout.setVisibility(View.VISIBLE);
        }else{
            edit_layout.setVisibility(View.VISIBLE);
            choose_layout.setVisibility(View.GONE);
        }
        //初始化陈旧数据
        if(jwsObject != null) {
            // Each instanceof block copies the record's name, date and remark into both rows and
            // the working fields; only the disease record also carries a code into jwscode.
            if(jwsObject instanceof JWJBSBean) {
                String TEMPStr=((JWJBSBean) jwsObject).getJBMC();
                // For a disease the chooser row shows the remark in place of the name when the
                // remark is non-empty. For example, name A with remark B displays B, while jwsname
                // stays A.
                if(!((JWJBSBean) jwsObject).getBZ().equals("")){
                    TEMPStr=((JWJBSBean) jwsObject).getBZ();
                }
                chooseItemDetail.setText(TEMPStr);
                editTextItemDetail.setText(((JWJBSBean) jwsObject).getJBMC());
                textViewDate.setText(((JWJBSBean) jwsObject).getQZSJ());
                checkDatas.add(((JWJBSBean) jwsObject).getJBMC());
                jwsdate=((JWJBSBean) jwsObject).getQZSJ();
                jwsname=((JWJBSBean) jwsObject).getJBMC();
                jwscode=((JWJBSBean) jwsObject).getJBDM();
                jwsbz=((JWJBSBean) jwsObject).getBZ();
            }
            if(jwsObject instanceof JWSSSBean) {
                chooseItemDetail.setText(((JWSSSBean) jwsObject).getSSMC());
                editTextItemDetail.setText(((JWSSSBean) jwsObject).getSSMC());
                textViewDate.setText(((JWSSSBean) jwsObject).getSSRQ());
                checkDatas.add(((JWSSSBean) jwsObject).getSSMC());
                jwsdate=((JWSSSBean) jwsObject).getSSRQ();
                jwsname=((JWSSSBean) jwsObject).getSSMC();
                jwsbz=((JWSSSBean) jwsObject).getBZ();
            }
            if(jwsObject instanceof JWWSSBean) {
                chooseItemDetail.setText(((JWWSSBean) jwsObject).getWSMC());
                editTextItemDetail.setText(((JWWSSBean) jwsObject).getWSMC());
                textViewDate.setText(((JWWSSBean) jwsObject).getWSRQ());
                checkDatas.add(((JWWSSBean) jwsObject).getWSMC());
                jwsdate=((JWWSSBean) jwsObject).getWSRQ();
                jwsname=((JWWSSBean) jwsObject).getWSMC();
                jwsbz=((JWWSSBean) jwsObject).getBZ();
            }
            if(jwsObject instanceof JWSXSBean) {
                chooseItemDetail.setText(((JWSXSBean) jwsObject).getSXMC());
                editTextItemDetail.setText(((JWSXSBean) jwsObject).getSXMC());
                textViewDate.setText(((JWSXSBean) jwsObject).getSXRQ());
                checkDatas.add(((JWSXSBean) jwsObject).getSXMC());
                jwsdate=((JWSXSBean) jwsObject).getSXRQ();
                jwsname=((JWSXSBean) jwsObject).getSXMC();
                jwsbz=((JWSXSBean) jwsObject).getBZ();
            }
        }
       //设置提示
        if(type.equals("输血")){
            ((TextView)choose_layout.findViewById(R.id.item_title)).setText(type+"原因");
            ((TextView)edit_layout.findViewById(R.id.item_title)).setText(type+"原因");
        }else {
            ((TextView)choose_layout.findViewById(R.id.item_title)).setText(type+"名称");
            ((TextView)edit_layout.findViewById(R.id.item_title)).setText(type+"名称");
        }
        // The date row title reads confirmed-diagnosis time for the disease kind and the kind plus
        // time otherwise. The name row title above uses reason for transfusion and name for every
        // other kind.
        if(type.equals("疾病")){
            ((TextView)date_layout.findViewById(R.id.item_title)).setText("确诊时间");
        }else{
            ((TextView)date_layout.findViewById(R.id.item_title)).setText(type+"时间");
        }
        ((TextView)edit_bz_layout.findViewById(R.id.item_title)).setText("备注");
        ((EditText)edit_bz_layout.findViewById(R.id.item_detail)).setHint("请输入");
        // Holds the record's remark in edit mode and the empty string in add mode; the save button
        // reads this field back.
        editTextBZ.setText(jwsbz);
        //选择疾病
        choose_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the disease kind opens the chooser; for other kinds this row is hidden.
                if(type.contains("疾病")) {
                    ItemChooseUtil.getInstance().showChooseItemPopWindow(EditAndAddJWSActivity.this,
                            ItemChooseUtil.ItemType.ITEM_DISEASE, new ItemChooseUtil.OnChooseListener() {
                        @Override
                        public void onChooseListener(SingleChooseWheelData data, int position) {
                            String jbmc=data.getName();
                            boolean bRepeatFlag=false;
                            // Duplicate check: in add mode, any listed disease with the same name
                            // blocks the choice. In edit mode, entries sharing the record's own
                            // LSH are skipped, so re-choosing the record's current name is
                            // allowed.
                            if(jwsObject==null) {
                                for (JWJBSBean o1 : jwjbsBeanList) {
                                    if (o1.getJBMC().equals(jbmc)) {
                                        bRepeatFlag = true;
                                        ToastUtil.showShortToast("疾病：" + jbmc + "已存在，不能重复添加或编辑");
                                        break;
                                    }
                                }
                            }else if(jwsObject instanceof JWJBSBean) {
                                for (JWJBSBean o1 : jwjbsBeanList) {
                                    if (!o1.getLSH().equals(((JWJBSBean)jwsObject).getLSH())) {
                                        if (o1.getJBMC().equals(jbmc)) {
                                            bRepeatFlag = true;
                                            ToastUtil.showShortToast("疾病：" + jbmc + "已存在，不能重复添加或编辑");
                                            break;
                                        }
                                    }
                                }
                            }
                            // On a duplicate, the toast is shown and the previous name and code
                            // stay in place. Otherwise name and code are replaced together, which
                            // keeps them matched.
                            if(!bRepeatFlag){
                                checkDatas.clear();
                                jwsname=jbmc;
                                jwscode=data.getNo();
                                chooseItemDetail.setText(jwsname);
                                checkDatas.add(jwsname);
                            }
                        }
                    }, R.id.choose_layout, chooseItemDetail);
                }
            }
        });
        //选择时间
        date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker updates both the row text and jwsdate only when the user confirms.
                showDatePickerPopWindow(textViewDate);
            }
        });
        //添加或者保存
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs name first, then date, and each failure shows a toast and
                // returns without sending a request. The disease kind relies on the chosen name,
                // while other kinds copy the typed text into jwsname.
                if(type.contains("疾病")) {
                    if(jwsname.equals("")) {
                        ToastUtil.showShortToast("请选择名称");
                        return;
                    }
                }else{
                    if(editTextItemDetail.getText().toString().equals("")){
                        ToastUtil.showShortToast("请输入名称");
                        return;
                    }
                    jwsname=editTextItemDetail.getText().toString();
                }
                if(jwsdate.equals("")){
                    ToastUtil.showShortToast("请选择时间");
                    return;
                }
                // The remark always comes from this field at save time; in edit mode it starts
                // with the record's remark.
                jwsbz=editTextBZ.getText().toString();
                // Save dispatch uses exact equals on the four labels, so a label that matches none
                // of them passes validation but sends no request and stays open.
                if(type.equals("疾病")) {
                    SaveJWJBSParams saveJWJBSParams = new SaveJWJBSParams();
                    // Add sends OperatorType 0 with the GRDAID from the intent. Edit sends 1 with
                    // the record's own LSH and GRDAID, and the cast assumes the record matches the
                    // kind label.
                    if (jwsObject == null) {//添加
                        saveJWJBSParams.setOperatorType(0);
                        saveJWJBSParams.setGRDAID(GRDAID);
                    } else {//编辑
                        saveJWJBSParams.setOperatorType(1);
                        saveJWJBSParams.setLSH(((JWJBSBean) jwsObject).getLSH());
                        saveJWJBSParams.setGRDAID(((JWJBSBean) jwsObject).getGRDAID());
                    }
                    saveJWJBSParams.setJBDM(jwscode);
                    saveJWJBSParams.setJBMC(jwsname);
                    saveJWJBSParams.setQZSJ(jwsdate);
                    saveJWJBSParams.setBZ(jwsbz);
                    // The request is sent first and its success listener is set right after on the
                    // instance returned by getInstance.
                    CommonRequestUtil.getInstance().saveJWJBS(EditAndAddJWSActivity.this, saveJWJBSParams);
                    CommonRequestUtil.getInstance().setJwjbsInterface(new CommonRequestUtil.ISaveJWJBSInterface() {
                        @Override
                        public void success(String LSH) {
                            // The returned bean is rebuilt from the working fields plus the LSH
                            // passed to success, using the intent's GRDAID, and handed back under
                            // JWJBS before the screen closes.
                            JWJBSBean jwjbsBean = new JWJBSBean();
                            jwjbsBean.setLSH(LSH);
                            jwjbsBean.setGRDAID(GRDAID);
                            jwjbsBean.setJBDM(jwscode);
                            jwjbsBean.setJBMC(jwsname);
                            jwjbsBean.setQZSJ(jwsdate);
                            jwjbsBean.setBZ(jwsbz);
                            Intent intent = new Intent();
                            intent.putExtra(JWJBS, jwjbsBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }else if(type.equals("手术")) {
                    // Same add and edit scheme as the disease branch but without a code; a
                    // successful save returns a JWSSSBean under JWSSS.
                    SaveJWSSSParams saveJWSSSParams = new SaveJWSSSParams();
                    if (jwsObject == null) {//添加
                        saveJWSSSParams.setOperatorType(0);
                        saveJWSSSParams.setGRDAID(GRDAID);

                    } else {//编辑
                        saveJWSSSParams.setOperatorType(1);
                        saveJWSSSParams.setLSH(((JWSSSBean) jwsObject).getLSH());
                        saveJWSSSParams.setGRDAID(((JWSSSBean) jwsObject).getGRDAID());
                    }
                    saveJWSSSParams.setSSMC(jwsname);
                    saveJWSSSParams.setSSRQ(jwsdate);
                    saveJWSSSParams.setBZ(jwsbz);
                    CommonRequestUtil.getInstance().saveJWSSS(EditAndAddJWSActivity.this, saveJWSSSParams);
                    CommonRequestUtil.getInstance().setJwsssInterface(new CommonRequestUtil.ISaveJWSSSInterface() {
                        @Override
                        public void success(String LSH) {
                            JWSSSBean jwsssBean = new JWSSSBean();
                            jwsssBean.setLSH(LSH);
                            jwsssBean.setGRDAID(GRDAID);
                            jwsssBean.setSSMC(jwsname);
                            jwsssBean.setSSRQ(jwsdate);
                            jwsssBean.setBZ(jwsbz);
                            Intent intent = new Intent();
                            intent.putExtra(JWSSS, jwsssBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }else if(type.equals("外伤")) {
                    // Same add and edit scheme without a code; a successful save returns a
                    // JWWSSBean under JWWSS.
                    SaveJWWSSParams saveJWWSSParams = new SaveJWWSSParams();
                    if (jwsObject == null) {//添加
                        saveJWWSSParams.setOperatorType(0);
                        saveJWWSSParams.setGRDAID(GRDAID);
                    } else {//编辑
                        saveJWWSSParams.setOperatorType(1);
                        saveJWWSSParams.setLSH(((JWWSSBean) jwsObject).getLSH());
                        saveJWWSSParams.setGRDAID(((JWWSSBean) jwsObject).getGRDAID());
                    }
                    saveJWWSSParams.setWSMC(jwsname);
                    saveJWWSSParams.setWSRQ(jwsdate);
                    saveJWWSSParams.setBZ(jwsbz);
                    CommonRequestUtil.getInstance().saveJWWSS(EditAndAddJWSActivity.this, saveJWWSSParams);
                    CommonRequestUtil.getInstance().setJwwssInterface(new CommonRequestUtil.ISaveJWWSSInterface() {
                        @Override
                        public void success(String LSH) {
                            JWWSSBean jwwssBean = new JWWSSBean();
                            jwwssBean.setLSH(LSH);
                            jwwssBean.setGRDAID(GRDAID);
                            jwwssBean.setWSMC(jwsname);
                            jwwssBean.setWSRQ(jwsdate);
                            jwwssBean.setBZ(jwsbz);
                            Intent intent = new Intent();
                            intent.putExtra(JWWSS, jwwssBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }else if(type.equals("输血")) {
                    // Same add and edit scheme without a code; here jwsname carries the
                    // transfusion reason typed by the user, and the result goes back under JWSXS.
                    SaveJWSXSParams saveJWSXSParams = new SaveJWSXSParams();
                    if (jwsObject == null) {//添加
                        saveJWSXSParams.setOperatorType(0);
                        saveJWSXSParams.setGRDAID(GRDAID);
                    } else {//编辑
                        saveJWSXSParams.setOperatorType(1);
                        saveJWSXSParams.setLSH(((JWSXSBean) jwsObject).getLSH());
                        saveJWSXSParams.setGRDAID(((JWSXSBean) jwsObject).getGRDAID());
                    }
                    saveJWSXSParams.setSXMC(jwsname);
                    saveJWSXSParams.setSXRQ(jwsdate);
                    saveJWSXSParams.setBZ(jwsbz);
                    CommonRequestUtil.getInstance().saveJWSXS(EditAndAddJWSActivity.this, saveJWSXSParams);
                    CommonRequestUtil.getInstance().setJwsxsInterface(new CommonRequestUtil.ISaveJWSXSInterface() {
                        @Override
                        public void success(String LSH) {
                            JWSXSBean jwsxsBean = new JWSXSBean();
                            jwsxsBean.setLSH(LSH);
                            jwsxsBean.setGRDAID(GRDAID);
                            jwsxsBean.setSXMC(jwsname);
                            jwsxsBean.setSXRQ(jwsdate);
                            jwsxsBean.setBZ(jwsbz);
                            Intent intent = new Intent();
                            intent.putExtra(JWSXS, jwsxsBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * Seeds the picker with the row's current text, or with an empty string while the row still
     * shows the placeholder. Confirming writes a yyyy-MM-dd date to both the row and jwsdate.
     */
    protected void showDatePickerPopWindow(final TextView tvDate) {
        String strDate = "";
        if (tvDate.getText().toString().equals("请选择")) {
            strDate = "";
        } else {
            strDate = tvDate.getText().toString();
        }
        final DatePicker datePicker = new DatePicker(EditAndAddJWSActivity.this, strDate, "时间选择");
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);
                try {
                    // If reading or formatting the picked date throws, the stack trace is printed
                    // and neither the row nor jwsdate changes.
                    String strDate = DateUtil.DateToStrFormat(datePicker.getPickedCalendar().getTime(), "yyyy-MM-dd");
                    tvDate.setText(strDate);
                    jwsdate=strDate;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The picker is shown anchored to the bottom of the window's decor view.
        datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

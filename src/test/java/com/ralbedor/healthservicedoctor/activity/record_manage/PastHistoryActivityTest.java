/*
 * Robolectric tests for past-history editing. EditAndAddJWSActivity adds or edits one disease or
 * surgery row, and PastHistoryActivity lists the history sections, deletes rows on the server and
 * takes in rows returned by the editor. editor starts the row editor with the row to edit (or null
 * to add), the type name, the resident id and the diseases already on record. disease builds a
 * disease row for GR0002, and history reads a resident's history array from the server store so
 * that saved rows can be checked there.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.click;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.detail;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.expectToast;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.next;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordFamilyAndGeneticHistoryInfoUI;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PastHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        Records.login();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The disease list passed in is what the editor checks duplicates against; ADDITEM is the
     * request code.
     */
    private static EditAndAddJWSActivity editor(Object record, String type, String grdaid, JWJBSBean... diseases) {
        EditAndAddJWSActivity.startActivityForResult(Records.host(), record, type, grdaid, Arrays.asList(diseases), PastHistoryActivity.ADDITEM);
        return Records.launched(EditAndAddJWSActivity.class);
    }

    /**
     * Returns the resident's array under kind, for example JWJBS for diseases or JWSSS for
     * surgeries. If no resident matches, first returns null and this call throws.
     */
    private static JsonArray history(String grdaid, String kind) {
        return Records.SERVER.store.first("residents", r -> grdaid.equals(Store.str(r, "GRDAID"))).getAsJsonArray(kind);
    }

    /**
     * Every row built here gets JBDM "2" and the same QZSJ date, whatever its name.
     */
    private static JWJBSBean disease(String lsh, String name, String remark) {
        JWJBSBean bean = new JWJBSBean();
        bean.setGRDAID("GR0002");
        bean.setLSH(lsh);
        bean.setJBDM("2");
        bean.setJBMC(name);
        bean.setQZSJ("2011-01-01");
        bean.setBZ(remark);
        return bean;
    }

    // A disease is picked from the dictionary, dated and saved; the saved row comes back with its serial number
    @Test
    public void diseaseIsAddedToTheRecord() throws Exception {
        EditAndAddJWSActivity activity = editor(null, "疾病", "GR0002");
        View root = activity.getWindow().getDecorView();
        // The checks run in order: the name is required first, then the date.
        expectToast(activity.findViewById(R.id.btn_sure), "请选择名称");
        click(activity.findViewById(R.id.choose_layout));
        // Dictionary index 1 gives the disease whose name and code "3" are asserted below.
        Records.pick(1);
        expectToast(activity.findViewById(R.id.btn_sure), "请选择时间");
        click(activity.findViewById(R.id.date_layout));
        // Confirming the date popup without changing it takes its preset date.
        click(Records.popup().getContentView().findViewById(R.id.tv_sure));
        ((EditText) detail(root, R.id.edit_bz_layout)).setText("二型");
        click(activity.findViewById(R.id.btn_sure));
        // The editor finishes only after the server has answered; the result intent then holds the
        // saved row under "jwjbs".
        Records.waitFor(activity::isFinishing);
        JWJBSBean saved = (JWJBSBean) shadowOf(activity).getResultIntent().getSerializableExtra("jwjbs");
        assertEquals("糖尿病|3|二型", saved.getJBMC() + "|" + saved.getJBDM() + "|" + saved.getBZ());
        JsonObject row = null;
        // The stored row is found by matching the serial number returned in the result.
        for (JsonElement element : history("GR0002", "JWJBS")) {
            if (saved.getLSH().equals(Store.str(element.getAsJsonObject(), "LSH"))) {
                row = element.getAsJsonObject();
            }
        }
        assertEquals("糖尿病|二型", Store.str(row, "JBMC") + "|" + Store.str(row, "BZ"));
    }

    // editing keeps the remark; a disease already on the record is refused
    @Test
    public void editKeepsTheRemarkAndRefusesADuplicateDisease() throws Exception {
        JWJBSBean edited = disease("LSH-E1", "冠心病", "每日服药");
        // The edited row is also in the existing list, together with another disease. Because the
        // unchanged save below succeeds, a row is not counted as a duplicate of itself.
        EditAndAddJWSActivity activity = editor(edited, "疾病", "GR0002", edited, disease("LSH-E2", "高血压", ""));
        assertEquals("每日服药", detail(activity.getWindow().getDecorView(), R.id.edit_bz_layout).getText().toString());
        click(activity.findViewById(R.id.choose_layout));
        // Runs queued work so the dictionary choices are in place before one is picked.
        ShadowLooper.idleMainLooper();
        // Option 0 is a disease already in the list, so the pick is refused and the form keeps its
        // earlier values.
        Records.pick(0);
        assertEquals("疾病：高血压已存在，不能重复添加或编辑", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_sure));
        Records.waitFor(activity::isFinishing);
        JWJBSBean saved = (JWJBSBean) shadowOf(activity).getResultIntent().getSerializableExtra("jwjbs");
        assertEquals("LSH-E1|冠心病|每日服药", saved.getLSH() + "|" + saved.getJBMC() + "|" + saved.getBZ());
    }

    // editing a surgery shows and keeps its remark
    @Test
    public void editingASurgeryKeepsItsRemark() throws Exception {
        JWSSSBean edited = new JWSSSBean();
        edited.setGRDAID("GR0002");
        edited.setLSH("LSH-S1");
        edited.setSSMC("阑尾切除术");
        edited.setSSRQ("2001-02-03");
        edited.setBZ("腹腔镜");
        // With type 手术 the editor handles surgeries and returns them under "jwsss".
        EditAndAddJWSActivity activity = editor(edited, "手术", "GR0002");
        assertEquals("腹腔镜", detail(activity.getWindow().getDecorView(), R.id.edit_bz_layout).getText().toString());
        click(activity.findViewById(R.id.btn_sure));
        Records.waitFor(activity::isFinishing);
        JWSSSBean saved = (JWSSSBean) shadowOf(activity).getResultIntent().getSerializableExtra("jwsss");
        assertEquals("阑尾切除术|腹腔镜", saved.getSSMC() + "|" + saved.getBZ());
        // The remark reaches the first surgery row stored for the resident.
        assertEquals("腹腔镜", Store.str(history("GR0002", "JWSSS").get(0).getAsJsonObject(), "BZ"));
    }

    // Rows are deleted on the server; added rows join their section; back returns the four lists
    @Test
    public void rowsAreDeletedAndAddedThenReturned() throws Exception {
        // One disease belongs to GR0001, the other three sections start empty, and passing true,
        // unlike the read-only test, lets rows be changed.
        List<JWJBSBean> diseases = new ArrayList<>(Arrays.asList(disease("LSH0001", "高血压", "")));
        diseases.get(0).setGRDAID("GR0001");
        PastHistoryActivity.startActivityForResult(Records.host(), diseases, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                "GR0001", true, RecordFamilyAndGeneticHistoryInfoUI.REQUEST_JWSCODE);
        PastHistoryActivity activity = Records.launched(PastHistoryActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Row 0 heads the disease section, and its edit toggle shows the edit and delete controls
        // on row 1.
        click(row(list, 0).findViewById(R.id.tv_past_edit));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl_editAndDelete).getVisibility());
        click(row(list, 1).findViewById(R.id.tv_delete));
        // Deleting needs the popup confirmation and a server call, after which the list shrinks to
        // 8 items.
        click(Records.popup().getContentView().findViewById(R.id.tv_notice_submit));
        Records.waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(0, history("GR0001", "JWJBS").size());

        click(row(list, 3).findViewById(R.id.ll_past_history_bottom));
        // The add area at row 3 opens the editor with 手术 under "data2".
        Intent add = next(activity);
        assertEquals("手术", add.getStringExtra("data2"));
        JWSSSBean surgery = new JWSSSBean();
        surgery.setSSMC("胆囊切除术");
        // The editor's result is fed back by hand, and the new surgery takes row 3 of the list.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("jwsss", surgery));
        assertEquals("胆囊切除术", ((TextView) row(list, 3).findViewById(R.id.tv_past_history_name)).getText().toString());

        // Back returns every section's list in the result intent, with the deletion and the
        // addition applied.
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, ((List<?>) result.getSerializableExtra("jwjbs")).size());
        assertEquals("胆囊切除术", ((List<JWSSSBean>) result.getSerializableExtra("jwsss")).get(0).getSSMC());
    }

    // a signed resident's history cannot be changed when the setting does not allow it
    @Test
    public void historyOfASignedResidentIsReadOnly() throws Exception {
        // All four lists are null and false is passed, for the signed resident GR0003.
        PastHistoryActivity.startActivityForResult(Records.host(), null, null, null, null, "GR0003", false,
                RecordFamilyAndGeneticHistoryInfoUI.REQUEST_JWSCODE);
        PastHistoryActivity activity = Records.launched(PastHistoryActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        expectToast(row(list, 1).findViewById(R.id.ll_past_history_bottom), "居民已签约（或已提交签约申请），不允许再编辑既往史。");
        // Tapping add only shows a toast and starts no editor, so there is no next intent.
        assertTrue(next(activity) == null);
    }
}

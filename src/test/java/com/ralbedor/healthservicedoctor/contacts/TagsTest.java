/*
 * Covers creating, validating, editing, renaming and deleting chat tags. Each change is checked
 * both in the stub server's "chatTags" store and in the app's in-memory copies: list_all_tags,
 * tag_sid_map and each ContactData's tags. seedTag writes tags into the store before login, so
 * that the login's tag load picks them up. Screens are built directly with Robolectric, and
 * results are passed between them through shadowOf. The @After hook removes every tag whose Sid is
 * above 3, so created or seeded tags do not carry over into other tests.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.click;
import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.row;
import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CreateTagActivity;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

/** New tags, the tag checks, editing and deleting a tag. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {
    @After
    public void forget() throws Exception {
        ShadowLooper.idleMainLooper();
        ContactsTestSupport.server().store.remove("chatTags", t -> Integer.parseInt(Store.str(t, "Sid")) > 3);
    }

    /**
     * Returns the first stored tag with this name; the tests expect null when no such tag exists.
     */
    static JsonObject tag(String name) throws java.io.IOException {
        return ContactsTestSupport.server().store.first("chatTags", t -> Store.str(t, "Tag_NAME").equals(name));
    }

    /**
     * Scans list_all_people in sorted order and returns the first contact with this name. When two
     * contacts share a name, the one that sorts earlier wins.
     */
    static ContactData person(String name) {
        for (ContactData contact : MyApplication.getInstance().list_all_people) {
            if (contact.getName().equals(name)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * AlertDialog shows its message in android.R.id.message, so the latest dialog's message text
     * is read from there.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newTagForAContact() throws Exception {
        ContactsTestSupport.openContacts();
        // The detail screen's arrow opens a popup. Its new-tag entry starts the picker with this
        // contact already chosen, which is why there is one chip.
        Activity wang = ContactDetailDataActivityTest.open("res2003");
        click(wang, R.id.iv_right_arrow);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_new_tag).performClick();
        Activity choose = ContactsTestSupport.next(wang, ChoosePeopleForTagActivity.class);
        RecyclerView chosen = (RecyclerView) choose.findViewById(R.id.recyclerview);
        assertEquals(1, chosen.getAdapter().getItemCount());
        ((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 4, 4);
        assertEquals(2, chosen.getAdapter().getItemCount());
        click(choose, R.id.tv_save);
        assertTrue(choose.isFinishing());

        Activity create = ContactsTestSupport.next(choose, CreateTagActivity.class);
        ((EditText) create.findViewById(R.id.et_tag_name)).setText("糖尿病随访");
        // The counter shows 10 for this five-character name.
        assertEquals("10", ((TextView) create.findViewById(R.id.tv_note_number)).getText().toString());
        click(create, R.id.tv_save);
        // Saving goes through the server, so the test polls until the screen finishes instead of
        // asserting at once.
        waitFor(create::isFinishing);
        JsonArray members = tag("糖尿病随访").getAsJsonArray("U_IDS");
        // The members are stored as uid strings: the preselected contact first, then the picked
        // one.
        assertEquals("[\"2003\",\"2004\"]", members.toString());
        MyApplication application = MyApplication.getInstance();
        assertTrue(application.list_all_tags.contains("糖尿病随访"));
        // The app's map holds the Sid that the server assigned to the new tag.
        assertEquals(Store.str(tag("糖尿病随访"), "Sid"), application.tag_sid_map.get("糖尿病随访"));
        assertTrue(person("王五").getTags().contains("糖尿病随访") && person("赵小六").getTags().contains("糖尿病随访"));
    }

    @Test
    public void newTagChecksAndPickingMembers() throws Exception {
        ContactsTestSupport.openContacts();
        // The intent carries no extras, so no member is preselected.
        Activity create = Robolectric.buildActivity(CreateTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTagActivity.class)).setup().get();
        // The checks run in order: empty name, then a name already in list_all_tags, then no
        // members. Each failure stops the save.
        click(create, R.id.tv_save);
        assertEquals("标签名字不能为空", dialogMessage());
        EditText name = (EditText) create.findViewById(R.id.et_tag_name);
        name.setText("高血压");
        click(create, R.id.tv_save);
        assertEquals("标签名称已存在", dialogMessage());
        name.setText("慢病管理");
        click(create, R.id.tv_save);
        assertEquals("请添加标签人员!", ShadowToast.getTextOfLatestToast());

        // the add tile picks members and hands them back
        RecyclerView grid = (RecyclerView) create.findViewById(R.id.recyclerview);
        // With no members chosen yet, grid position 0 is the add tile.
        row(grid, 0).performClick();
        Intent request = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChoosePeopleForTagActivity.class, request).setup().get();
        ((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 3, 3);
        click(choose, R.id.tv_save);
        // Handing back two picks grows the grid to four items.
        shadowOf(create).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(4, grid.getAdapter().getItemCount());

        // back with something entered asks first
        create.onBackPressed();
        // Back with a name and members entered asks whether to save. The negative button discards
        // the edit, and the looper is idled so that the handler runs.
        assertEquals("是否保存本次编辑？", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());
        assertNull(tag("慢病管理"));
    }

    /** A tag of the logged-in doctor in the server's store, with the members' uids. */
    static JsonObject seedTag(String sid, String name, String... uids) throws Exception {
        // Builds a tag in the same shape the store uses: Sid, Doc_ID of the logged-in doctor,
        // Tag_NAME, and U_IDS as an array of uid strings.
        JsonObject seeded = new JsonObject();
        seeded.addProperty("Sid", sid);
        seeded.addProperty("Doc_ID", "d-1001");
        seeded.addProperty("Tag_NAME", name);
        seeded.add("U_IDS", new com.google.gson.Gson().toJsonTree(Arrays.asList(uids)));
        ContactsTestSupport.server().store.add("chatTags", seeded);
        return seeded;
    }

    static Activity edit(String name) {
        // EditTagActivity is given the tag by its name in the "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class).putExtra("data", name);
        return Robolectric.buildActivity(EditTagActivity.class, intent).setup().get();
    }

    @Test
    public void editRenameAndDeleteATag() throws Exception {
        // Seeded before openContacts, so the login's tag load already includes it.
        JsonObject seeded = seedTag("901", "复诊", "2001", "2002");
        ContactsTestSupport.openContacts();

        Activity edit = edit("复诊");
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The send-message button starts a chat for the tag's members.
        click(edit, R.id.tv_sent_msg);
        assertEquals(MessageActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The delete button switches the grid into a mode where tapping a member removes it.
        click(edit, R.id.iv_del_people);
        row(grid, 0).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.et_tag_name)).setText("复诊提醒");
        click(edit, R.id.tv_save);
        // Both the rename and the member removal reach the server asynchronously, so the test
        // polls the seeded record for both.
        waitFor(() -> "复诊提醒".equals(Store.str(seeded, "Tag_NAME")) && seeded.getAsJsonArray("U_IDS").size() == 1);
        waitFor(edit::isFinishing);
        assertEquals("[\"2001\"]", seeded.getAsJsonArray("U_IDS").toString());
        MyApplication application = MyApplication.getInstance();
        // The local tag list also updates asynchronously, so the test waits for the new name
        // before checking that the old one is gone.
        waitFor(() -> application.list_all_tags.contains("复诊提醒"));
        assertFalse(application.list_all_tags.contains("复诊"));
        assertEquals("901", application.tag_sid_map.get("复诊提醒"));
        assertTrue(person("张三").getTags().contains("复诊提醒"));
        // The removed member no longer carries the tag under its old name.
        assertFalse(person("李四").getTags().contains("复诊"));

        // nothing changed: closes without asking the server
        Activity unchanged = edit("复诊提醒");
        // When nothing has changed, saving finishes right away, so no wait is needed.
        click(unchanged, R.id.tv_save);
        assertTrue(unchanged.isFinishing());

        Activity delete = edit("复诊提醒");
        // Delete asks for confirmation. Its positive button removes the tag on the server and,
        // once the screen finishes, from every local copy.
        click(delete, R.id.btn_del_tag);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertNull(tag("复诊提醒"));
        assertFalse(application.list_all_tags.contains("复诊提醒"));
        assertFalse(person("张三").getTags().contains("复诊提醒"));
        // Deleting a tag leaves the contact itself in the manager's IM index.
        assertEquals(MyContactManager.getInstance().getContactByIm("res2001").getName(), "张三");
    }

    @Test
    public void editWithoutATagAsksForMembers() throws Exception {
        // There is no "data" extra, so no tag is loaded. Saving with a name but no members shows a
        // toast and leaves the screen open.
        Activity edit = Robolectric.buildActivity(EditTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.et_tag_name)).setText("慢病管理");
        click(edit, R.id.tv_save);
        assertEquals("请添加标签人员!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void memberUpdateTagsTheMemberNotANamesake() throws Exception {
        JsonObject seeded = seedTag("902", "随访", "2001", "2003");
        ContactsTestSupport.openContacts();
        ContactData member = person("张三");
        ContactData namesake = person("李四");
        // Renaming the other contact creates a duplicate name. It keeps its place at index 0,
        // ahead of the real member, so a lookup by name would find it first.
        namesake.setName("张三");
        assertEquals(namesake, MyApplication.getInstance().list_all_people.get(0));

        Activity edit = edit("随访");
        click(edit, R.id.iv_del_people);
        // Row 0 is the member with uid 2003, as the remaining ["2001"] shows.
        row((RecyclerView) edit.findViewById(R.id.recyclerview), 0).performClick();
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertEquals("[\"2001\"]", seeded.getAsJsonArray("U_IDS").toString());
        // Tags are applied by uid, so the real member gains the tag while the earlier contact with
        // the same name does not.
        assertTrue(member.getTags().contains("随访"));
        assertFalse(namesake.getTags().contains("随访"));
    }
}

/*
 * Drives the team screens end to end under Robolectric: a team is created from the contacts, then
 * opened, a member is added through the chooser, and another member is removed from his profile
 * page. Each next screen is built from the intent the previous one started, read through
 * ContactsTestSupport.next or the shadow's next started-for-result intent. Results are handed back
 * by hand with receiveResult. Team membership is read back from the NIM team service at the end.
 * The steps build on one another, so they run as one test method.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.activity.group.MyAdvancedTeamMemberActivity;
import com.ralbedor.healthservicedoctor.activity.group.MyContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Creating a team from the contacts, its members, adding and removing one. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * Drains work still posted to the main looper after each test, such as queued toasts or
     * callbacks.
     */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a view's text by id. It throws ClassCastException if the view is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void createATeamThenAddAndRemoveMembers() throws Exception {
        ContactsTestSupport.openContacts();
        // setup() takes the list through create, start and resume, so its views are populated
        // before the first click. The controller is kept so the list can be paused and resumed
        // later.
        ActivityController<MyTeamListActivity> controller = Robolectric.buildActivity(MyTeamListActivity.class).setup();
        Activity teams = controller.get();
        // The test expects tapping save to ask for a team name, which enter supplies, and then to
        // start the chooser.
        click(teams, R.id.tv_save);
        CommonLanguageActivityTest.enter("高血压管理群");
        Activity choose = ContactsTestSupport.next(teams, ChoosePeopleForTeamActivity.class);
        ListView people = (ListView) choose.findViewById(R.id.listView);
        // Four contacts are offered and items 0 and 2 are picked. The save label counts the picks,
        // so two picks give 确定(2).
        assertEquals(4, people.getAdapter().getCount());
        people.performItemClick(null, 0, 0);
        people.performItemClick(null, 2, 2);
        assertEquals("确定(2)", text(choose, R.id.tv_save));
        click(choose, R.id.tv_save);
        assertTrue(choose.isFinishing());

        // Pausing and resuming makes the list show the new team. It must be the last row, with 3
        // members: the two picked contacts plus the owner.
        controller.pause().resume();
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.recyclerview);
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("高血压管理群(3人)", ((TextView) row(list, last)).getText().toString());
        row(list, last).performClick();
        Activity members = ContactsTestSupport.next(teams, MyAdvancedTeamMemberActivity.class);
        RecyclerView memberList = (RecyclerView) members.findViewById(R.id.recyclerview);
        // Row 0 is the owner, marked by the （群主） suffix. Row 1 is the first picked contact.
        assertEquals("doc13800000001（群主）", ((TextView) row(memberList, 0)).getText().toString());
        assertEquals("李四", ((TextView) row(memberList, 1)).getText().toString());

        // add a member: contacts already in the team are not offered
        click(members, R.id.tv_save);
        // The add button starts the chooser for a result. Building the chooser from that same
        // request lets it leave out the contacts already in the team, so 2 of the 4 contacts are
        // offered.
        Intent request = shadowOf(members).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(ChoosePeopleForTeamActivity.class, request).setup().get();
        ListView offered = (ListView) add.findViewById(R.id.listView);
        assertEquals(2, offered.getAdapter().getCount());
        // Saving with nothing picked is refused with a toast. After one pick, saving sets a
        // result, which is handed to the member list through its shadow.
        click(add, R.id.tv_save);
        assertEquals("选择的联系人少于1人", ShadowToast.getTextOfLatestToast());
        offered.performItemClick(null, 1, 1);
        click(add, R.id.tv_save);
        shadowOf(members).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The three existing members plus the one added give 4 rows.
        assertEquals(4, memberList.getAdapter().getItemCount());

        // a member's profile: the owner may remove him
        row(memberList, 1).performClick();
        // The team id is taken from EXTRA_TID for the later checks. Opened from a team by its
        // owner, the profile hides the send-message button and shows the remove button.
        Activity profile = ContactsTestSupport.next(members, MyContactDetailDataActivity.class);
        String tid = profile.getIntent().getStringExtra("EXTRA_TID");
        assertEquals("李四", text(profile, R.id.tv_name));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_sent_msg).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.team_remove_member).getVisibility());
        // That field is filled asynchronously, so the test polls until it contains 105 before
        // acting on the page.
        waitFor(() -> text(profile, R.id.tv_my_archives4).contains("105"));
        click(profile, R.id.team_remove_member);
        // Removal asks for confirmation first. Pressing the positive button and idling the looper
        // lets the removal finish both the profile and the member list and show 移除成功.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(profile.isFinishing() && members.isFinishing());
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // After removal, the team service holds no member record for that account in this team.
        assertNull(NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, "res2002"));

        // the owner's own profile has no remove button
        Intent own = new Intent(profile, MyContactDetailDataActivity.class).putExtra("account", "doc13800000001").putExtra("EXTRA_TID", tid);
        // Built directly with the owner's account and the same team id. The owner cannot remove
        // himself, so the remove button is hidden.
        Activity self = Robolectric.buildActivity(MyContactDetailDataActivity.class, own).setup().get();
        assertEquals(View.GONE, self.findViewById(R.id.team_remove_member).getVisibility());
        // not a contact: no phone to dial and no resident screens behind the modules
        assertEquals(View.INVISIBLE, self.findViewById(R.id.btn_dialPhone).getVisibility());
        // Clearing earlier started intents ensures the null check below sees only what tapping the
        // module would start.
        shadowOf(self).clearNextStartedActivities();
        ContactDetailDataActivityTest.tapModule(self, "个人档案");
        assertNull(shadowOf(self).getNextStartedActivity());
    }
}

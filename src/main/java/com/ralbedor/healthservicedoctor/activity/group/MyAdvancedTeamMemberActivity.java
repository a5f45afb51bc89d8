/*
 * Lists the members of one team and lets the user open a member's profile or add new members.
 * onCreate reads the team id, sets up the adapter over the shared members list and calls
 * loadMembers, which fetches the member list again from TeamDataCache and refreshes the adapter.
 * After contacts are picked under ADD_MEMBER, their accounts are added through TeamService and the
 * list is loaded again. The static instance points at this screen while it exists, so another
 * screen can reach it.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员: 点选查看成员资料 (可移除成员), "添加成员" 从联系人中选择
 */
public class MyAdvancedTeamMemberActivity extends BaseCompatActivity {
    /**
     * Request code used with ChoosePeopleForTeamActivity; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    private static final int ADD_MEMBER = 100;
    // 移除成员后由成员资料界面关闭本界面
    public static MyAdvancedTeamMemberActivity instance;

    private String teamId;
    /**
     * The adapter holds this same list, so loadMembers changes it in place and never replaces it
     * with a new list.
     */
    private List<TeamMember> members = new ArrayList<>();
    private CommonAdapter<TeamMember> adapter;

    /**
     * The team id travels in the "EXTRA_TID" extra and is read back in onCreate.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, MyAdvancedTeamMemberActivity.class);
        intent.putExtra("EXTRA_TID", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("群成员");
        // Set here and cleared in onDestroy, so it is null whenever no member screen is alive.
        instance = this;
        teamId = getIntent().getStringExtra("EXTRA_TID");
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("添加成员");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePeopleForTeamActivity.startForResult(MyAdvancedTeamMemberActivity.this, teamId, Contants.EXTRA_ADD_MEMBER, ADD_MEMBER);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TeamMember>(this, R.layout.listitem_phrase, members) {
            @Override
            protected void convert(ViewHolder holder, TeamMember member, int position) {
                // Shows the contact's name when the account is in the local contact cache, and the
                // raw account otherwise. For example, an owner whose account "u1" is not cached
                // shows as "u1（群主）".
                ContactData contact = MyContactManager.getInstance().getContactByIm(member.getAccount());
                String name = contact == null ? member.getAccount() : contact.getName();
                if (member.getType() == TeamMemberType.Owner) {
                    name += "（群主）";
                } else if (member.getType() == TeamMemberType.Manager) {
                    name += "（管理员）";
                }
                holder.setText(R.id.tv_content, name);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // members is the adapter's own list, so position picks the tapped member; teamId
                // is passed along with that member's account.
                MyContactDetailDataActivity.start(MyAdvancedTeamMemberActivity.this, members.get(position).getAccount(), teamId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        loadMembers();
    }

    private void loadMembers() {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                // The list is cleared even when the fetch fails, so a failed fetch shows an empty
                // list instead of old members.
                members.clear();
                if (success) {
                    members.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_MEMBER && resultCode == RESULT_OK) {
            // RESULT_DATA carries the picked accounts. The wrapper's onResult runs on success,
            // failure and exception alike, so the list is reloaded whatever the outcome.
            NIMClient.getService(TeamService.class).addMembers(teamId, data.getStringArrayListExtra("RESULT_DATA")).setCallback(new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object result, Throwable exception) {
                    loadMembers();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after teardown so the static field does not keep a destroyed activity reachable.
        instance = null;
    }
}

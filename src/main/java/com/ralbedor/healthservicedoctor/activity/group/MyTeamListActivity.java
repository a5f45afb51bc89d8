/*
 * Shows the teams the user belongs to and starts the creation of a new one. onResume refills the
 * shared teams list from TeamService each time the screen comes forward, so a team created on
 * another screen appears on return. Tapping a row opens that team's member list. "发起群聊" asks for a
 * name in a popup, stores it in the static teamName and opens ChoosePeopleForTeamActivity in
 * create mode to pick members.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.popwindow.InputPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊: 所在的群, 点选查看群成员; "发起群聊" 输入群名后选择成员
 */
public class MyTeamListActivity extends BaseCompatActivity {
    // 新建群的名称, 选好成员后 ChoosePeopleForTeamActivity 以此建群
    public static String teamName;

    /**
     * The adapter holds this same list, so onResume refills it in place.
     */
    private List<Team> teams = new ArrayList<>();
    private CommonAdapter<Team> adapter;

    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, MyTeamListActivity.class);
        intent.putExtra("item_type", itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("群聊");
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("发起群聊");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputTeamName();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Team>(this, R.layout.listitem_phrase, teams) {
            @Override
            protected void convert(ViewHolder holder, Team team, int position) {
                // Row text is the team name plus its member count; for example, a team "Ward" with
                // 3 members shows "Ward(3人)".
                holder.setText(R.id.tv_content, team.getName() + "(" + team.getMemberCount() + "人)");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // teams is the adapter's list, so the row position indexes it directly.
                MyAdvancedTeamMemberActivity.start(MyTeamListActivity.this, teams.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so the reload on every resume replaces the list instead of appending to
        // it.
        teams.clear();
        // queryTeamListBlock returns synchronously on this thread, so the list is complete before
        // notifyDataSetChanged runs.
        teams.addAll(NIMClient.getService(TeamService.class).queryTeamListBlock());
        adapter.notifyDataSetChanged();
    }

    private void inputTeamName() {
        final InputPopupwindow window = new InputPopupwindow(this, "");
        window.setAnInterface(new InputPopupwindow.InputPopopwindowInterface() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the popup closes.
                window.backgroundAlpha(1f);
            }

            @Override
            public void onPassData(String content) {
                // The input is trimmed first, so input made only of spaces is rejected just like
                // empty input.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showShortToast("请输入群名称");
                    return;
                }
                // The name does not travel in the intent, only in this static field, and it stays
                // set until the next creation overwrites it.
                teamName = content.trim();
                ChoosePeopleForTeamActivity.start(MyTeamListActivity.this, Contants.EXTRA_CREATE_TEAM);
            }
        });
        // The popup is anchored to the bottom of the window with no offset.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

/*
 * Stand-in for the NetEase IM UI kit team cache: reads the team members kept by the in-process
 * team service.
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public TeamMember getTeamMember(String tid, String account) {
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
    }

    /**
     * Calls back at once on the calling thread, before returning, whereas the UI kit queries the
     * server and calls back later.
     */
    public void fetchTeamMember(String tid, String account, SimpleCallback<TeamMember> callback) {
        TeamMember member = getTeamMember(tid, account);
        callback.onResult(member != null, member);
    }

    public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
        List<TeamMember> members = NIMClient.getService(TeamService.class).queryMemberListBlock(tid);
        callback.onResult(members != null, members);
    }
}

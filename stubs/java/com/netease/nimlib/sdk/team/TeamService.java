/*
 * Stand-in for the NetEase IM SDK team service (the IM cloud cannot be had): teams, their names
 * and their members are kept in memory, in joining order.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamService {
    private static final int CODE_NOT_FOUND = 404;

    private final Map<String, Map<String, TeamMember>> teams = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();
    private int lastTeamId = 0;

    /** Creates a team owned by the logged-in account; the others join as normal members. Gives the team id. */
    public synchronized InvocationFuture<String> createTeam(String name, List<String> accounts) {
        String tid = String.valueOf(++lastTeamId);
        Map<String, TeamMember> members = new LinkedHashMap<>();
        members.put(NimUIKit.getAccount(), new TeamMember(NimUIKit.getAccount(), TeamMemberType.Owner));
        teams.put(tid, members);
        names.put(tid, name);
        addMembers(tid, accounts);
        return new InvocationFuture<>(200, tid);
    }

    /** Adds normal members to the team; accounts already in it are left as they are. */
    public synchronized InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        Map<String, TeamMember> members = teams.get(teamId);
        if (members == null) {
            return new InvocationFuture<>(CODE_NOT_FOUND, null);
        }
        for (String account : accounts) {
            if (!members.containsKey(account)) {
                members.put(account, new TeamMember(account, TeamMemberType.Normal));
            }
        }
        return new InvocationFuture<>(200, null);
    }

    /** The teams the logged-in account belongs to, in creation order. */
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, TeamMember>> team : teams.entrySet()) {
            if (team.getValue().containsKey(NimUIKit.getAccount())) {
                list.add(new Team(team.getKey(), names.get(team.getKey()), team.getValue().size()));
            }
        }
        return list;
    }

    public synchronized InvocationFuture<Void> removeMember(String teamId, String account) {
        Map<String, TeamMember> members = teams.get(teamId);
        if (members == null || members.remove(account) == null) {
            return new InvocationFuture<>(CODE_NOT_FOUND, null);
        }
        return new InvocationFuture<>(200, null);
    }

    /** The member record, or null when the team or the member is unknown. */
    public synchronized TeamMember queryTeamMemberBlock(String teamId, String account) {
        Map<String, TeamMember> members = teams.get(teamId);
        return members == null ? null : members.get(account);
    }

    /** The members of the team, or null when the team is unknown. */
    public synchronized List<TeamMember> queryMemberListBlock(String teamId) {
        Map<String, TeamMember> members = teams.get(teamId);
        return members == null ? null : new ArrayList<>(members.values());
    }
}

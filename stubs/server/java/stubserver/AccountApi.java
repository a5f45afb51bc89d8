/*
 * Part of the stand-in server (stubs/server): the account endpoints (log in, organisations,
 * the doctor's own account, the app version and its download page).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AccountApi {
    static void register(StubServer server) {
        Store store = server.store;
        // organisations that have a doctor with this account (with or without the 86) or name
        server.route("GET", "/api/Accounts/LoadOrgsByDocName", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject doctor : store.find("doctors", d -> matches(d, r.param("docName")))) {
                String org = orgName(store, doctor);
                if (!names.contains(org)) {
                    names.add(org);
                }
            }
            return names;
        });
        server.route("POST", "/api/Accounts/Login", r -> {
            List<JsonObject> doctors = store.find("doctors", d -> matches(d, r.field("LoginName")));
            if (doctors.isEmpty()) {
                throw new ApiException("用户不存在");
            }
            JsonObject doctor = null;
            for (JsonObject d : doctors) {
                if (orgName(store, d).equals(r.field("OrgName"))) {
                    doctor = d;
                }
            }
            if (doctor == null) {
                throw new ApiException("该医疗机构下没有此用户");
            }
            if (!Store.str(doctor, "Password").equalsIgnoreCase(r.field("Password"))) {
                throw new ApiException("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            store.tokens.put(token, Store.str(doctor, "ID"));
            return token;
        });
        server.route("GET", "/api/Accounts/LoadAccount", r -> account(store, store.doctor(r)));
        // the newest version of the app; no login needed
        server.route("GET", "/api/Extra/LoadAPPVersion", r -> newestVersion(store));
        // the same, with the share (download page) address, for the download QR code
        server.route("GET", "/api/Extra/GetAPKVersion", r -> newestVersion(store));
    }

    static JsonObject newestVersion(Store store) {
        JsonObject newest = null;
        for (JsonElement v : store.collection("appVersions")) {
            if (newest == null || v.getAsJsonObject().get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) {
                newest = v.getAsJsonObject();
            }
        }
        return newest;
    }

    static boolean matches(JsonObject doctor, String account) {
        String login = Store.str(doctor, "LoginName");
        return !account.isEmpty() && (login.equals(account) || login.equals("86" + account) || Store.str(doctor, "Name").equals(account));
    }

    static String orgName(Store store, JsonObject doctor) {
        JsonObject org = store.first("orgs", o -> Store.str(o, "ID").equals(Store.str(doctor, "OrgId")));
        return org == null ? "" : Store.str(org, "Name");
    }

    /** The doctor as UserInfo: without the password, with the organisation's name and the signing teams. */
    static JsonObject account(Store store, JsonObject doctor) {
        JsonObject info = doctor.deepCopy();
        info.remove("Password");
        info.addProperty("OrgName", orgName(store, doctor));
        JsonArray groups = new JsonArray();
        String id = Store.str(doctor, "ID");
        for (JsonObject group : store.find("signGroups", g -> g.getAsJsonArray("MemberIds").contains(new JsonPrimitive(id)))) {
            JsonObject g = group.deepCopy();
            g.remove("MemberIds");
            JsonObject leader = store.first("doctors", d -> Store.str(d, "ID").equals(Store.str(group, "LeaderId")));
            g.addProperty("LeaderName", leader == null ? "" : Store.str(leader, "Name"));
            JsonObject org = store.first("orgs", o -> Store.str(o, "ID").equals(Store.str(group, "HospitalId")));
            g.addProperty("HospitalName", org == null ? "" : Store.str(org, "Name"));
            groups.add(g);
        }
        info.add("Groups", groups);
        return info;
    }
}

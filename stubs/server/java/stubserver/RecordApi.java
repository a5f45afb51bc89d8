/*
 * Part of the stand-in server (stubs/server): resident health records. Personal records live in
 * "residents" (the app's PersonalRecord JSON, past-history rows inside), families in "families"
 * (their own fields plus "Members": GRDAID and relation to the head), the address levels in
 * "regions" and "committees", crowd labels in "citizenLabels", settings in "systemConfig".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Maps the records routes onto handlers that read and change the shared Store collections. New
 * GRDAID, JTDAID, LSH and JKDABH numbers all come from the one SEQ counter, and the field edits in
 * savePerson, saveHistory and saveFamily run under a lock on the store. savePerson copies the body
 * except the OWN fields, rebuilds Labels from the RQFL names and stamps the GRDAID on its history
 * rows. saveFamily rejects members who belong to another family, replaces the member list and
 * clears JTDAID from residents dropped from it. search and maySign compare the organisation code
 * JDJGDM of the resident, or of the family head.
 */
public class RecordApi {
    private static final AtomicLong SEQ = new AtomicLong(1000);
    /** Fields of a resident the server keeps to itself: its id, sign state and family. */
    private static final List<String> OWN = Arrays.asList("GRDAID", "QYZT", "JTDAID");
    /** Past-history kinds: endpoint suffix, the resident's list key. */
    private static final String[] HISTORY = {"JWJBS", "JWSSS", "JWWSS", "JWSXS"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET", "/api/Archives/GetInfoByIdNameType", r -> search(store, r));
        server.route("GET", "/api/Archives/GetCitizenByGrdaid", r -> resident(store, r.param("grdaid")));
        server.route("POST", "/api/Archives/JMDASaveEntity", r -> savePerson(store, r));
        server.route("POST", "/api/Archives/JTJMDASave", r -> saveFamily(store, r));
        server.route("GET", "/api/Archives/GetFamilyInfoByGrdaid", r -> familyOf(store, r.param("grdaid")));
        server.route("GET", "/api/Signed/CrossHospitalSign", r -> maySign(store, r));
        server.route("GET", "/api/Signed/GetAllCitizenLabels", r -> store.collection("citizenLabels"));
        server.route("GET", "/api/Signed/GetSystemConfig", r -> store.find("systemConfig", c -> r.param("csbm").equals(Store.str(c, "Csbm"))));
        server.route("GET", "/api/Accounts/ListDoctorsByHospitalId", r -> doctors(store, r.param("hospitalId")));
        server.route("GET", "/api/Signed/GetAllProvince", r -> places(store, "regions", "ParentCode", ""));
        server.route("GET", "/api/Signed/GetCitysByProvinceCode", r -> places(store, "regions", "ParentCode", r.param("provinceCode")));
        server.route("GET", "/api/Signed/GetRegionsByCityCode", r -> places(store, "regions", "ParentCode", r.param("citycode")));
        server.route("GET", "/api/Signed/GetStreetsByRegionCode", r -> places(store, "regions", "ParentCode", r.param("regionCode")));
        server.route("GET", "/api/Signed/GetCommitteesByStreetCode", r -> places(store, "committees", "StreetCode", r.param("streetCode")));
        for (String kind : HISTORY) {
            server.route("POST", "/api/CitizenData/Save" + kind, r -> saveHistory(store, kind, r));
        }
    }

    /** Records of the doctor's organisation of one type, filtered by ID type and number, name part and committee. */
    private static List<JsonObject> search(Store store, Request r) {
        String org = Store.str(store.doctor(r), "OrgId");
        String type = r.param("ZJLX"), number = r.param("ZJHM"), name = r.param("Name"), committee = r.param("JWHCode");
        List<JsonObject> hits = new ArrayList<>();
        if (r.param("DAType").equals("2")) {
            for (JsonObject family : store.find("families", f -> true)) {
                JsonObject full = familyJson(store, family);
                if (matches(full, org, type, number, name, committee, "JTJWBM", head(store, family))) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("DAType", "2");
                    hit.add("jTDAQueryOutModel", full);
                    hits.add(hit);
                }
            }
        } else {
            for (JsonObject person : store.find("residents", p -> matches(p, org, type, number, name, committee, "JZDJWBM", p))) {
                JsonObject hit = new JsonObject();
                hit.addProperty("DAType", "1");
                hit.add("hPrInfoEntity", person);
                hits.add(hit);
            }
        }
        return hits;
    }

    private static boolean matches(JsonObject o, String org, String type, String number, String name, String committee,
                                   String committeeKey, JsonObject owner) {
        return owner != null && org.equals(Store.str(owner, "JDJGDM"))
                && (type.isEmpty() || type.equals(Store.str(o, "ZJLX")))
                && (number.isEmpty() || number.equals(Store.str(o, "ZJHM")))
                && Store.str(o, "XM").contains(name)
                && (committee.isEmpty() || committee.equals(Store.str(o, committeeKey)));
    }

    private static JsonObject resident(Store store, String grdaid) {
        JsonObject person = store.first("residents", p -> grdaid.equals(Store.str(p, "GRDAID")));
        if (person == null) {
            throw new ApiException("未找到该居民的档案");
        }
        return person;
    }

    /** Creates (no GRDAID) or updates a personal record; the labels follow the crowd names in RQFL. */
    private static JsonObject savePerson(Store store, Request r) {
        JsonObject body = r.object();
        String grdaid = Store.str(body, "GRDAID");
        JsonObject person;
        if (grdaid.isEmpty()) {
            String type = Store.str(body, "ZJLX"), number = Store.str(body, "ZJHM");
            if (!number.isEmpty() && store.first("residents", p -> type.equals(Store.str(p, "ZJLX")) && number.equals(Store.str(p, "ZJHM"))) != null) {
                throw new ApiException("该证件号码已建立档案");
            }
            grdaid = "GR" + SEQ.incrementAndGet();
            person = new JsonObject();
            person.addProperty("GRDAID", grdaid);
            person.addProperty("QYZT", "");
            person.addProperty("JTDAID", "");
            store.add("residents", person);
        } else {
            person = resident(store, grdaid);
        }
        synchronized (store) {
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!OWN.contains(field.getKey())) {
                    person.add(field.getKey(), field.getValue());
                }
            }
            if (Store.str(person, "JKDABH").isEmpty()) {
                person.addProperty("JKDABH", String.format("1201%08d", SEQ.incrementAndGet()));
            }
            List<String> names = Arrays.asList(Store.str(person, "RQFL").split(","));
            JsonArray labels = new JsonArray();
            for (JsonObject label : store.find("citizenLabels", l -> names.contains(Store.str(l, "Name")))) {
                labels.add(label);
            }
            person.add("Labels", labels);
            for (String kind : HISTORY) {
                if (person.has(kind) && person.get(kind).isJsonArray()) {
                    for (JsonElement row : person.getAsJsonArray(kind)) {
                        row.getAsJsonObject().addProperty("GRDAID", grdaid);
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("Grdaid", grdaid);
        result.addProperty("LSCardNo", "");
        return result;
    }

    /** Adds (0), changes (1) or deletes (2) one past-history row by its LSH; a row of an unsaved record only gets its LSH. */
    private static String saveHistory(Store store, String kind, Request r) {
        JsonObject row = r.object();
        int operator = row.get("OperatorType").getAsInt();
        row.remove("OperatorType");
        String lsh = operator == 0 ? "LSH" + SEQ.incrementAndGet() : Store.str(row, "LSH");
        row.addProperty("LSH", lsh);
        String grdaid = Store.str(row, "GRDAID");
        if (!grdaid.isEmpty()) {
            JsonObject person = resident(store, grdaid);
            synchronized (store) {
                JsonArray rows = person.has(kind) && person.get(kind).isJsonArray() ? person.getAsJsonArray(kind) : new JsonArray();
                person.add(kind, rows);
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (lsh.equals(Store.str(rows.get(i).getAsJsonObject(), "LSH"))) {
                        rows.remove(i);
                    }
                }
                if (operator != 2) {
                    rows.add(row);
                }
            }
        }
        return lsh;
    }

    /** Creates or updates a family: members get its JTDAID, members left out lose it. */
    private static String saveFamily(Store store, Request r) {
        JsonObject body = r.object();
        JsonObject model = body.getAsJsonObject("JTModel");
        String jtdaid = Store.str(model, "JTDAID");
        JsonArray members = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("Memeber")) {
            JsonObject link = element.getAsJsonObject().getAsJsonObject("CYGX");
            JsonObject person = resident(store, Store.str(link, "GRDAID"));
            String family = Store.str(person, "JTDAID");
            if (!family.isEmpty() && !family.equals(jtdaid)) {
                throw new ApiException("居民 " + Store.str(person, "XM") + " 已存在家庭，不允许加入家庭。");
            }
            JsonObject member = new JsonObject();
            for (String key : new String[]{"GRDAID", "HZBS", "YHZGXDM", "YHZGXMC"}) {
                member.addProperty(key, Store.str(link, key));
            }
            members.add(member);
        }
        JsonObject family;
        if (jtdaid.isEmpty()) {
            jtdaid = "JT" + SEQ.incrementAndGet();
            family = new JsonObject();
            family.addProperty("JTDAID", jtdaid);
            family.addProperty("QYZT", "");
            family.addProperty("JDRQ", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.add("families", family);
        } else {
            String id = jtdaid;
            family = store.first("families", f -> id.equals(Store.str(f, "JTDAID")));
            if (family == null) {
                throw new ApiException("未找到该家庭档案");
            }
        }
        String id = jtdaid;
        synchronized (store) {
            for (Map.Entry<String, JsonElement> field : model.entrySet()) {
                if (field.getKey().startsWith("JT") && !field.getKey().equals("JTCY") || field.getKey().startsWith("ZRYS")) {
                    family.add(field.getKey(), field.getValue());
                }
            }
            family.addProperty("JTDAID", id);
            family.add("Members", members);
            List<String> kept = new ArrayList<>();
            for (JsonElement member : members) {
                kept.add(Store.str(member.getAsJsonObject(), "GRDAID"));
            }
            for (JsonObject person : store.find("residents", p -> id.equals(Store.str(p, "JTDAID")) || kept.contains(Store.str(p, "GRDAID")))) {
                person.addProperty("JTDAID", kept.contains(Store.str(person, "GRDAID")) ? id : "");
            }
        }
        return jtdaid;
    }

    private static JsonObject familyOf(Store store, String grdaid) {
        String jtdaid = Store.str(resident(store, grdaid), "JTDAID");
        JsonObject family = store.first("families", f -> !jtdaid.isEmpty() && jtdaid.equals(Store.str(f, "JTDAID")));
        if (family == null) {
            throw new ApiException("该居民没有家庭档案");
        }
        return familyJson(store, family);
    }

    /** The head member's personal record, or null. */
    private static JsonObject head(Store store, JsonObject family) {
        for (JsonElement member : family.getAsJsonArray("Members")) {
            if ("1".equals(Store.str(member.getAsJsonObject(), "HZBS"))) {
                return resident(store, Store.str(member.getAsJsonObject(), "GRDAID"));
            }
        }
        return null;
    }

    /** A family as the app reads it: the head's identity and every member's details from the residents. */
    private static JsonObject familyJson(Store store, JsonObject family) {
        JsonObject full = family.deepCopy();
        full.remove("Members");
        JsonObject head = head(store, family);
        for (String key : new String[]{"XM", "ZJHM", "ZJLX"}) {
            full.addProperty(key, head == null ? "" : Store.str(head, key));
        }
        JsonArray cy = new JsonArray();
        for (JsonElement element : family.getAsJsonArray("Members")) {
            JsonObject member = element.getAsJsonObject().deepCopy();
            JsonObject person = resident(store, Store.str(member, "GRDAID"));
            for (String key : new String[]{"ZJLX", "ZJHM", "XM", "DHHM", "JZDZ", "QYZT", "Labels"}) {
                member.add(key, person.has(key) ? person.get(key) : new JsonPrimitive(""));
            }
            for (String part : new String[]{"She", "Shebm", "Shi", "Shibm", "Xia", "Xiabm", "Xng", "Xngbm", "Jw", "Jwbm", "Cun", "Lh", "Mph"}) {
                member.addProperty("jzd" + part, Store.str(person, "JZD" + part.toUpperCase()));
            }
            cy.add(member);
        }
        full.add("JTCY", cy);
        return full;
    }

    /** "true" when the resident (GRDAID) or family (JTDAID, by its head) belongs to the doctor's organisation. */
    private static String maySign(Store store, Request r) {
        String org = Store.str(store.doctor(r), "OrgId");
        String id = r.param("grdaid");
        JsonObject family = store.first("families", f -> id.equals(Store.str(f, "JTDAID")));
        JsonObject person = family != null ? head(store, family) : resident(store, id);
        if (person == null || !org.equals(Store.str(person, "JDJGDM"))) {
            throw new ApiException("该居民档案不属于本机构，不能跨院签约。");
        }
        return "true";
    }

    /** Doctors of an organisation: sex from the ID number, department from the practice field. */
    private static List<JsonObject> doctors(Store store, String hospitalId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject doctor : store.find("doctors", d -> hospitalId.equals(Store.str(d, "OrgId")))) {
            JsonObject item = new JsonObject();
            String idNumber = Store.str(doctor, "FD_IdNum");
            item.addProperty("UserId", Store.str(doctor, "ID"));
            item.addProperty("Name", Store.str(doctor, "Name"));
            item.addProperty("Sex", idNumber.length() == 18 ? ((idNumber.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "");
            item.addProperty("DepartmentName", Store.str(doctor, "FD_PracticeId"));
            list.add(item);
        }
        return list;
    }

    private static List<JsonObject> places(Store store, String collection, String parentKey, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject place : store.find(collection, p -> parent.equals(Store.str(p, parentKey)))) {
            JsonObject item = new JsonObject();
            item.addProperty("Code", Store.str(place, "Code"));
            item.addProperty("Name", Store.str(place, "Name"));
            list.add(item);
        }
        return list;
    }
}

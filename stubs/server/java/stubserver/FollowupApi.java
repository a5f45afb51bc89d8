/*
 * Part of the stand-in server (stubs/server): follow-up visits, management plans, archives and
 * health data lists. The service items a resident can be followed up with ("followupItems", each
 * doable a number of times a year) and the follow-up records ("followups", drafts or submitted),
 * which the hosted follow-up form page creates and edits; the doctors' management plans
 * ("managePlans"); the base archive built from the records area's "residents" and the contacts
 * area's readings ("bloodPressures", "bloodSugars"); special archives = submitted follow-ups by
 * class. Seeded dates are day offsets from today ("DayOffset", "PlanDayOffset").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.str;

public class FollowupApi {
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String UNDONE = "未执行";
    private static final String DONE = "已执行";
    private static int seq = 0;

    static void register(StubServer server) {
        Store store = server.store;
        for (JsonObject f : store.find("followups", f -> f.has("DayOffset"))) {
            String day = LocalDate.now().plusDays(f.remove("DayOffset").getAsLong()).toString();
            f.addProperty("ServiceDate", day);
            f.addProperty("RegisterTime", day + " 10:00");
        }
        for (JsonObject p : store.find("managePlans", p -> p.has("PlanDayOffset"))) {
            LocalDate day = LocalDate.now().plusDays(p.remove("PlanDayOffset").getAsLong());
            p.addProperty("PlanDate", day + " " + str(p, "PlanTime"));
            p.addProperty("CreateTime", day.minusDays(7) + " 09:00");
        }

        // 随访表单
        server.route("GET", "/api/Followup/ApplyGetCanService", r -> {
            List<JsonObject> list = new ArrayList<>();
            String year = String.valueOf(LocalDate.now().getYear());
            for (JsonObject item : store.find("followupItems", i -> true)) {
                int done = store.find("followups", f -> r.param("GRDAID").equals(str(f, "GRDAID")) && f.get("Submitted").getAsBoolean()
                        && str(item, "ItemId").equals(str(f, "ServiceItemId")) && str(f, "ServiceDate").startsWith(year)).size();
                if (done < item.get("Times").getAsInt()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("itemid", str(item, "ItemId"));
                    row.addProperty("name", str(item, "Name"));
                    row.addProperty("docid", str(item, "DocId"));
                    row.addProperty("planid", "");
                    if (item.getAsJsonObject("Sffs").size() > 0) {
                        row.addProperty("havefollowmethod", "1");
                    }
                    list.add(row);
                }
            }
            return list;
        });
        server.route("GET", "/api/Signed/GetSffsByServiceItemId", r -> item(store, r.param("serviceItemId")).get("Sffs"));
        server.route("GET", "/api/Followup/LoadFollowUrl", r -> server.baseUrl() + "/Followup/Form");
        server.route("GET", "/Followup/Form", r -> new StubServer.Page(FORM_PAGE));
        server.route("POST", "/api/Followup/CreateFollowup", r -> saveFollowup(store, r.object()));
        server.route("POST", "/api/Followup/ApplyGetCompleteService", r -> {
            JsonObject q = r.object();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : byDate(store.find("followups", f -> f.get("Submitted").getAsBoolean()
                    && str(q, "GrdaId").equals(str(f, "GRDAID")) && str(q, "HospitalId").equals(str(f, "HospitalId"))
                    && str(f, "ServiceDate").compareTo(str(q, "BeginTime")) >= 0 && str(f, "ServiceDate").compareTo(str(q, "EndTime")) <= 0))) {
                JsonObject row = pick(f, "ServiceItemName", "ServiceDate", "ServiceUserName", "UserName", "RegisterTime", "ServiceItemId", "UserId", "PlanId");
                row.addProperty("DocId", str(f, "Id"));
                list.add(row);
            }
            return list;
        });
        server.route("GET", "/api/Followup/GetFollowupsByUID", r -> records(byDate(store.find("followups", f -> f.get("Submitted").getAsBoolean()
                && (r.param("citizenIdentity").isEmpty() ? r.param("citizenName").equals(str(f, "CitizenName"))
                : r.param("citizenIdentity").equals(str(f, "CitizenIdentity")))))));
        server.route("GET", "/api/Followup/GetFollowupsUnSubmitted", r -> {
            String doctorId = str(store.doctor(r), "ID");
            return records(byDate(store.find("followups", f -> !f.get("Submitted").getAsBoolean() && doctorId.equals(str(f, "UserId")))));
        });
        server.route("GET", "/api/Followup/ListFollowFormByManageId", r -> {
            JsonObject plan = plan(store, r.param("manageId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject tag : store.find("chatTags", t -> str(plan, "DoctorId").equals(str(t, "Doc_ID")) && str(plan, "Tag").equals(str(t, "Tag_NAME")))) {
                for (JsonElement uid : tag.getAsJsonArray("U_IDS")) {
                    for (JsonObject c : store.find("contacts", c -> uid.getAsString().equals(str(c, "Uid")))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("IM", str(c, "IM_GUID"));
                        row.addProperty("Submitted", !store.find("followups", f -> f.get("Submitted").getAsBoolean()
                                && str(plan, "ManagePlanId").equals(str(f, "PlanId")) && str(c, "GRDAID").equals(str(f, "GRDAID"))).isEmpty());
                        list.add(row);
                    }
                }
            }
            return list;
        });

        // 管理计划
        server.route("POST", "/api/ManagePlan/CreateManagePlan", r -> {
            JsonObject plan = r.object();
            plan.addProperty("ManagePlanId", "MP" + System.currentTimeMillis() + (++seq));
            plan.addProperty("DoctorId", str(store.doctor(r), "ID"));
            plan.addProperty("CreateTime", LocalDateTime.now().format(MINUTE));
            plan.addProperty("State", UNDONE);
            store.add("managePlans", plan);
            return "";
        });
        server.route("POST", "/api/ManagePlan/UpdateManagePlan", r -> {
            JsonObject body = r.object();
            JsonObject plan = ownPlan(store, r, str(body, "ManagePlanId"));
            for (String key : new String[]{"ManageType", "ManageName", "PlanDate", "TargetType", "PushContent"}) {
                plan.add(key, body.get(key));
            }
            return "";
        });
        server.route("GET", "/api/ManagePlan/DeleteManagePlan", r -> {
            JsonObject plan = ownPlan(store, r, r.param("managePlanId"));
            store.remove("managePlans", p -> p == plan);
            return "";
        });
        server.route("GET", "/api/ManagePlan/LoadManagePlanById/{id}", r -> view(ownPlan(store, r, r.param("id"))));
        server.route("GET", "/api/ManagePlan/ListManagePlanByUIDAndState", r -> plans(store, r, "UserID", r.param("uid")));
        server.route("GET", "/api/ManagePlan/ListManagePlanByTagAndState", r -> plans(store, r, "Tag", r.param("tag")));

        // 档案
        server.route("GET", "/api/Archives/GetBaseDossier", r -> baseDossier(store, r.param("IdentityNo")));
        server.route("GET", "/api/Archives/GetClassifList", r -> {
            Set<String> classes = new LinkedHashSet<>();
            for (JsonObject f : archived(store, r.param("IdentityNo"))) {
                classes.add(str(item(store, str(f, "ServiceItemId")), "Classif"));
            }
            return classes;
        });
        server.route("GET", "/api/Archives/GetArchivesListByClassif", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : archived(store, r.param("IdentityNo"))) {
                if (r.param("Classif").equals(str(item(store, str(f, "ServiceItemId")), "Classif"))) {
                    list.add(f);
                }
            }
            return records(byDate(list));
        });

        // 健康数据
        server.route("GET", "/api/Datas/ListAllBPs", r -> readings(store, "bloodPressures", r.param("UserId"), r));
        server.route("GET", "/api/Datas/ListAllBSs", r -> readings(store, "bloodSugars", r.param("UserId"), r));
        server.route("GET", "/api/Datas/ListAllHeartRate", r -> readings(store, "bloodPressures", r.param("uid"), r));
    }

    /** Action "1" creates the record the form page posts, "2" changes the one named by ServiceId. */
    private static String saveFollowup(Store store, JsonObject body) {
        JsonObject f;
        if ("2".equals(str(body, "Action"))) {
            f = store.first("followups", o -> str(body, "ServiceId").equals(str(o, "Id")));
            if (f == null) {
                throw new ApiException("随访记录不存在");
            }
        } else {
            JsonObject item = item(store, str(body, "ServiceItemId"));
            String now = LocalDateTime.now().format(MINUTE);
            f = new JsonObject();
            f.addProperty("Id", "F" + System.currentTimeMillis() + (++seq));
            f.addProperty("GRDAID", str(body, "DocumentId"));
            f.addProperty("CitizenName", str(body, "UserName"));
            f.addProperty("CitizenIdentity", str(body, "CredentialsNo"));
            f.addProperty("ServiceItemId", str(item, "ItemId"));
            f.addProperty("ServiceItemName", str(item, "Name"));
            f.addProperty("FollowType", str(body, "FollowType"));
            f.addProperty("ServiceDate", now.substring(0, 10));
            f.addProperty("RegisterTime", now);
            f.addProperty("ServiceUserName", str(body, "DoctorName"));
            f.addProperty("UserId", str(body, "RegisteredPersonId"));
            f.addProperty("UserName", str(body, "DoctorName"));
            f.addProperty("HospitalId", str(body, "DocOrgId"));
            f.addProperty("HospitalName", str(body, "DocOrgName"));
            f.addProperty("PlanId", str(body, "PlanId"));
            f.add("Latitude", body.get("Latitude"));
            f.add("Longitude", body.get("Longitude"));
            store.add("followups", f);
        }
        f.addProperty("Result", str(body, "Result"));
        f.addProperty("Submitted", body.get("Submitted").getAsBoolean());
        return str(f, "Id");
    }

    private static JsonObject item(Store store, String itemId) {
        JsonObject item = store.first("followupItems", i -> itemId.equals(str(i, "ItemId")));
        if (item == null) {
            throw new ApiException("服务项目不存在");
        }
        return item;
    }

    private static List<JsonObject> byDate(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject f) -> str(f, "RegisterTime")).reversed());
        return list;
    }

    private static List<JsonObject> records(List<JsonObject> followups) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : followups) {
            list.add(pick(f, "CitizenName", "ServiceItemName", "ServiceDate", "FollowType", "ServiceUserName", "HospitalName"));
        }
        return list;
    }

    private static List<JsonObject> archived(Store store, String identityNo) {
        return store.find("followups", f -> f.get("Submitted").getAsBoolean() && !identityNo.isEmpty() && identityNo.equals(str(f, "CitizenIdentity")));
    }

    private static JsonObject plan(Store store, String id) {
        JsonObject plan = store.first("managePlans", p -> id.equals(str(p, "ManagePlanId")));
        if (plan == null) {
            throw new ApiException("管理计划不存在");
        }
        return plan;
    }

    private static JsonObject ownPlan(Store store, Request r, String id) {
        JsonObject plan = plan(store, id);
        if (!str(store.doctor(r), "ID").equals(str(plan, "DoctorId"))) {
            throw new ApiException("无权操作此管理计划");
        }
        return plan;
    }

    /** A custom plan counts as executed once its notice time has come (the notice is pushed then). */
    private static JsonObject view(JsonObject plan) {
        JsonObject row = pick(plan, "ManagePlanId", "ManageType", "ManageName", "PlanDate", "TargetType", "PushContent", "CreateTime", "DoctorId", "IsGroupPlan");
        boolean due = "自定义计划".equals(str(plan, "ManageType")) && str(plan, "PlanDate").compareTo(LocalDateTime.now().format(MINUTE)) <= 0;
        row.addProperty("State", due ? DONE : str(plan, "State"));
        return row;
    }

    /** The doctor's plans for one resident or tag in one state (未执行 takes in 执行中 too), newest plan date first, page 1-based. */
    private static List<JsonObject> plans(Store store, Request r, String key, String value) {
        String doctorId = str(store.doctor(r), "ID");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.find("managePlans", p -> doctorId.equals(str(p, "DoctorId")) && value.equals(str(p, key)))) {
            JsonObject row = view(p);
            if (r.param("state").equals(str(row, "State")) || UNDONE.equals(r.param("state")) && "执行中".equals(str(row, "State"))) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "PlanDate")).reversed());
        return page(found, Integer.parseInt(r.param("page")), Integer.parseInt(r.param("num")));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Tabs "基本信息" from the resident's record and "血压血糖" from the readings of the contact with that ID number. */
    private static List<JsonObject> baseDossier(Store store, String identityNo) {
        List<JsonObject> tabs = new ArrayList<>();
        JsonObject p = store.first("residents", o -> !identityNo.isEmpty() && identityNo.equalsIgnoreCase(str(o, "ZJHM")));
        if (p == null) {
            return tabs;
        }
        JsonArray info = new JsonArray();
        info.add(child("姓名", str(p, "XM")));
        info.add(child("性别", "1".equals(str(p, "XB")) ? "男" : "2".equals(str(p, "XB")) ? "女" : "未知"));
        info.add(child("出生日期", str(p, "CSRQ")));
        info.add(child("证件号码", str(p, "ZJHM")));
        info.add(child("联系电话", str(p, "DHHM")));
        info.add(child("现住址", str(p, "JZDSHE") + str(p, "JZDXIA") + str(p, "JZDXNG") + str(p, "JZDJW") + str(p, "JZDCUN")));
        info.add(child("建档机构", str(p, "JDJGMC")));
        info.add(child("人群分类", str(p, "RQFL")));
        tabs.add(tab("基本信息", info));
        JsonArray readings = new JsonArray();
        for (JsonObject c : store.find("contacts", c -> identityNo.equalsIgnoreCase(str(c, "IdCard")))) {
            for (JsonObject bp : store.find("bloodPressures", o -> str(c, "Uid").equals(str(o, "Uid")))) {
                readings.add(child(str(bp, "Time") + " 血压", str(bp, "High") + "/" + str(bp, "Low") + " mmHg"));
            }
            for (JsonObject bs : store.find("bloodSugars", o -> str(c, "Uid").equals(str(o, "Uid")))) {
                readings.add(child(str(bs, "Time") + " 血糖", str(bs, "Bs") + " mmol/L"));
            }
        }
        tabs.add(tab("血压血糖", readings));
        return tabs;
    }

    private static JsonObject tab(String title, JsonArray items) {
        JsonObject tab = new JsonObject();
        tab.addProperty("TabTitle", title);
        tab.add("ChildItems", items);
        return tab;
    }

    private static JsonObject child(String name, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("Name", name);
        item.addProperty("Value", value);
        return item;
    }

    /** One user's readings, newest first, Skip/Take paged. */
    private static List<JsonObject> readings(Store store, String collection, String uid, Request r) {
        List<JsonObject> list = store.find(collection, o -> uid.equals(str(o, "Uid")));
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "Time")).reversed());
        int skip = Integer.parseInt(r.param("Skip"));
        return new ArrayList<>(list.subList(Math.min(skip, list.size()), Math.min(list.size(), skip + Integer.parseInt(r.param("Take")))));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /**
     * The hosted follow-up form: it reads the form parameters the app hands over
     * (window.android.getFormParam()), takes the visit result, saves it as a draft or submits it
     * (CreateFollowup), then goes to "?act=goback", which the app's WebView takes as the way back.
     */
    private static final String FORM_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>随访表单</title></head><body>"
            + "<h3 id=\"who\"></h3><p>随访方式：<span id=\"type\"></span></p>"
            + "<textarea id=\"result\" rows=\"6\" style=\"width:100%\" placeholder=\"随访情况\"></textarea>"
            + "<p><button onclick=\"save(false)\">保存</button> <button onclick=\"save(true)\">提交</button></p>"
            + "<script>var p=JSON.parse(window.android?android.getFormParam():'{}');"
            + "document.getElementById('who').textContent=p.UserName||'';"
            + "document.getElementById('type').textContent=p.FollowType||'';"
            + "function save(submitted){p.Result=document.getElementById('result').value;p.Submitted=submitted;"
            + "var x=new XMLHttpRequest();x.open('POST','/api/Followup/CreateFollowup');"
            + "x.setRequestHeader('Content-Type','application/json');"
            + "x.onload=function(){var r=JSON.parse(x.responseText);if(r.IsOK){location.href='/Followup/Form?act=goback';}else{alert(r.ErrorMsg);}};"
            + "x.send(JSON.stringify(p));}</script></body></html>";
}

/*
 * Part of the stand-in server (stubs/server): family-doctor signing. Service bags and their items by
 * organisation and crowd label, prices, agreements, signings (person and family) with their approval,
 * the residents still waiting to sign, the doctor's teams, committees, resident-type labels of family
 * members and the photos uploaded for a signing. Reads the records area's "residents", "families",
 * "committees" and the account area's "signGroups", "doctors", "orgs"; keeps its own "signings".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps the signing routes onto handlers over the shared Store. SignFamily checks every member for
 * a signature image and a QYZT that is neither 1 nor 3 before it adds any signing. Each new
 * signing, personal or family, is in state 申请 with a one-year term and sets the resident's QYZT to
 * 3. approve moves a signing to 签约 and sets the resident to 1; it sets the family to 1 once no
 * signing with that JTQYID is left unsigned. priced recomputes bag prices from item prices, and
 * contract numbers agreements by counting agreementNumbers entries.
 */
public class SignApi {
    static final String APPLIED = "申请";
    static final String SIGNED = "签约";

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET", "/api/Signed/GetCommitteesByHospitalId", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.find("committees", c -> r.param("orgId").equals(Store.str(c, "HospitalId")))) {
                list.add(pick(c, "Code", "Name"));
            }
            return list;
        });
        server.route("POST", "/api/Signed/GetPaggingWaitSignCitizenV2", r -> waitingResidents(store, r));
        server.route("GET", "/api/Accounts/GroupListMemberByDoctorId", r -> groups(store, r.param("doctorId")));
        server.route("GET", "/api/Signed/GetSignDate", r -> signDates(store, r.param("ZJHM"), r.param("ZJLX")));
        server.route("GET", "/api/Signed/GetParentHospitalsByOrgId", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.find("parentHospitals", h -> r.param("orgId").equals(Store.str(h, "OrgId")))) {
                list.add(pick(h, "ID", "Name"));
            }
            return list;
        });
        server.route("POST", "/api/Signed/GetServiceBagAndItemByCategory", r -> {
            Set<String> labels = split(r.field("LabelCodes"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bag : store.find("serviceBags", b -> r.field("OrgId").equals(Store.str(b, "OrgId")))) {
                Set<String> forLabels = new LinkedHashSet<>(strings(bag.get("LabelCodes")));
                boolean forAll = forLabels.isEmpty();
                forLabels.retainAll(labels);
                if (forAll || !forLabels.isEmpty()) {
                    list.add(priced(bag));
                }
            }
            return list;
        });
        server.route("POST", "/api/Signed/GetSignPriceV2", r -> {
            JsonObject body = r.object();
            return price(store, strings(body.get("ServiceBags")), strings(body.get("ServiceItems")));
        });
        server.route("POST", "/api/Signed/GetSignFamilyPrice", r -> {
            List<String> bagIds = new ArrayList<>();
            for (JsonElement member : members(r.object())) {
                bagIds.addAll(strings(member.getAsJsonObject().get("ServiceBagIds")));
            }
            return price(store, bagIds, new ArrayList<>());
        });
        server.route("POST", "/api/Signed/GetSignContract", r -> {
            JsonObject body = r.object();
            return contract(store, body, Store.str(body, "XM"), Store.str(body, "XYYXRQ"),
                    strings(body.get("ServiceBagIds")), strings(body.get("ServiceItems")));
        });
        server.route("POST", "/api/Signed/GetSignFamilyContract", r -> {
            JsonObject body = r.object();
            StringBuilder names = new StringBuilder();
            List<String> bagIds = new ArrayList<>();
            for (JsonElement member : members(body)) {
                JsonObject resident = resident(store, Store.str(member.getAsJsonObject(), "GRDAID"));
                names.append(names.length() > 0 ? "、" : "").append(Store.str(resident, "XM"));
                bagIds.addAll(strings(member.getAsJsonObject().get("ServiceBagIds")));
            }
            return contract(store, body, names.toString(), Store.str(body, "YXYXRQ"), bagIds, new ArrayList<>());
        });
        server.route("POST", "/api/Signed/SignPerson", r -> {
            JsonObject body = r.object();
            JsonObject resident = resident(store, Store.str(body, "Grdaid"));
            checkSignable(body, resident);
            JsonObject signing = signing(store, body, resident, Store.str(body, "XYYXRQ"));
            signing.add("ServiceBagIds", orEmpty(body.get("ServiceBagIds")));
            signing.add("ServiceItems", orEmpty(body.get("ServiceItems")));
            signing.add("ServiceBagItems", orEmpty(body.get("ServiceBagItems")));
            store.add("signings", signing);
            return Store.str(signing, "LSH");
        });
        server.route("POST", "/api/Signed/SignFamily", r -> signFamily(store, r.object()));
        server.route("GET", "/api/Signed/GetSignInfoByLSH", r -> {
            JsonObject signing = signingByLsh(store, r.param("lsh"));
            JsonObject info = pick(signing, "LSH", "XM", "ZJLX", "ZJHM", "QYZT", "XYKSRQ", "XYJSRQ", "QYSJ", "QYYSBM", "QYYSXM");
            JsonArray bags = new JsonArray();
            for (String id : strings(signing.get("ServiceBagIds"))) {
                bags.add(priced(bag(store, id)));
            }
            info.add("ServiceBags", bags);
            return info;
        });
        server.route("GET", "/api/Signed/GetSignContractByLsh", r -> Store.str(signingByLsh(store, r.param("lsh")), "QYXY"));
        server.route("POST", "/api/Signed/ApprovelSignForPerson", r -> approve(store, r));
        server.route("GET", "/api/Signed/GetApplicant", r -> {
            Set<String> teams = teamIds(store, r.param("docUserId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.find("signings", s -> APPLIED.equals(Store.str(s, "QYZT")) && teams.contains(Store.str(s, "QYTDBH")))) {
                list.add(pick(s, "LSH", "XM", "ZJLX", "ZJHM", "QYZT", "XYKSRQ", "XYJSRQ", "QYSJ", "QYYSBM", "QYYSXM"));
            }
            return list;
        });
        server.route("GET", "/api/SignFamily/ListFamilyMemberBySignId", r -> {
            // signId: the family signing id, or the serial number of any member's signing
            String signId = r.param("signId");
            JsonObject one = store.first("signings", s -> signId.equals(Store.str(s, "LSH")));
            String familySignId = one == null ? signId : Store.str(one, "JTQYID");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.find("signings", s -> s == one || !familySignId.isEmpty() && familySignId.equals(Store.str(s, "JTQYID")))) {
                JsonObject resident = resident(store, Store.str(s, "GRDAID"));
                JsonObject member = new JsonObject();
                member.addProperty("Name", Store.str(resident, "XM"));
                member.addProperty("Gender", "1".equals(Store.str(resident, "XB")) ? "男" : "女");
                member.addProperty("Mobile", Store.str(resident, "DHHM"));
                member.addProperty("Address", Store.str(resident, "JZDZ"));
                member.addProperty("RegionName", Store.str(resident, "JZDXIA"));
                member.addProperty("ServiceAreaName", Store.str(resident, "JZDXNG"));
                member.addProperty("SignMemberId", Store.str(s, "LSH"));
                member.addProperty("SignChannal", Store.str(s, "JTQYID").isEmpty() ? "个人签约" : "家庭签约");
                member.addProperty("PayState", "未缴费");
                // the resident's app account, from the contacts area ("Uid" numeric, "IM_GUID")
                JsonObject contact = store.first("contacts", c -> Store.str(s, "GRDAID").equals(Store.str(c, "GRDAID")));
                String uid = contact == null ? "" : Store.str(contact, "Uid");
                member.addProperty("Id", uid.matches("\\d+") ? Long.parseLong(uid) : 0);
                member.addProperty("IM_ID", contact == null ? "" : Store.str(contact, "IM_GUID"));
                member.add("UserLables", orEmpty(s.get("UserLables")));
                list.add(member);
            }
            return list;
        });
        server.route("GET", "/api/SignFamily/ListUserLabelDict", r -> store.collection("userLabelDict"));
        server.route("POST", "/api/SignFamily/UpdateSignedUserLable", r -> {
            JsonObject signing = signingByLsh(store, r.param("signMemeberId"));
            JsonArray names = new JsonArray();
            for (JsonElement label : r.json().getAsJsonArray()) {
                names.add(Store.str(label.getAsJsonObject(), "LabelName"));
            }
            signing.add("UserLables", names);
            return "";
        });
        server.route("GET", "/api/Followup/GetUploadImg", r -> store.find("uploadImgs", i -> r.param("ywlsh").equals(Store.str(i, "YWLSH"))));
        server.route("POST", "/api/Followup/UploadImg", r -> {
            JsonObject body = r.object();
            store.remove("uploadImgs", i -> Store.str(i, "Id").equals(Store.str(body, "ID")) || Store.str(i, "YWLSH").equals(Store.str(body, "YWLSH")));
            JsonObject img = pick(body, "YWLX", "YWCODE", "YWLSH", "YWIMG", "SCYSBM", "SCYSXM", "SCJGDM", "SCJGMC");
            img.addProperty("Id", Store.str(body, "ID").isEmpty() ? "IMG" + (store.collection("uploadImgs").size() + 1) + System.nanoTime() : Store.str(body, "ID"));
            img.addProperty("SCRQ", LocalDate.now().toString());
            store.add("uploadImgs", img);
            return "";
        });
    }

    /** Residents of the organisation that have neither a signing nor a pending application, filtered and paged. */
    private static List<JsonObject> waitingResidents(Store store, Request r) {
        JsonObject q = r.object();
        Set<String> labels = split(Store.str(q, "LabelCodes"));
        List<JsonObject> found = store.find("residents", p -> Store.str(p, "JDJGDM").equals(Store.str(q, "HospitalId"))
                && !Arrays.asList("1", "3").contains(Store.str(p, "QYZT"))
                && (Store.str(q, "CommmitteeCode").isEmpty() || Store.str(q, "CommmitteeCode").equals(Store.str(p, "JZDJWBM")))
                && (Store.str(q, "Zjlx").isEmpty() || Store.str(q, "Zjlx").equals(Store.str(p, "ZJLX")))
                && (Store.str(q, "IdentityNo").isEmpty() || Store.str(q, "IdentityNo").equalsIgnoreCase(Store.str(p, "ZJHM")))
                && Store.str(p, "XM").contains(Store.str(q, "Name"))
                && (labels.isEmpty() || labels.stream().anyMatch(labelCodes(p)::contains)));
        int size = q.get("PageSize").getAsInt();
        int from = Math.max(0, (q.get("PageIndex").getAsInt() - 1) * size);
        return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
    }

    /** The doctor's teams with their leader, hospital and the persons / families signed for them. */
    private static List<JsonObject> groups(Store store, String doctorId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.find("signGroups", g -> g.getAsJsonArray("MemberIds").contains(new JsonPrimitive(doctorId)))) {
            JsonObject group = pick(g, "ID", "Name", "HospitalId");
            JsonObject leader = store.first("doctors", d -> Store.str(d, "ID").equals(Store.str(g, "LeaderId")));
            JsonObject org = store.first("orgs", o -> Store.str(o, "ID").equals(Store.str(g, "HospitalId")));
            group.addProperty("LeaderName", leader == null ? "" : Store.str(leader, "Name"));
            group.addProperty("HospitalName", org == null ? "" : Store.str(org, "Name"));
            List<JsonObject> signed = store.find("signings", s -> SIGNED.equals(Store.str(s, "QYZT")) && Store.str(s, "QYTDBH").equals(Store.str(g, "ID")));
            Set<String> families = new LinkedHashSet<>();
            int persons = 0;
            for (JsonObject s : signed) {
                if (Store.str(s, "JTQYID").isEmpty()) {
                    persons++;
                } else {
                    families.add(Store.str(s, "JTQYID"));
                }
            }
            group.addProperty("SignedCount", g.get("SignedCount").getAsInt() + persons);
            group.addProperty("FamilySignCount", g.get("FamilySignCount").getAsInt() + families.size());
            list.add(group);
        }
        return list;
    }

    /** A new agreement starts today, or the day after the resident's current one ends; or on the first of the next month. */
    private static List<String> signDates(Store store, String zjhm, String zjlx) {
        LocalDate start = LocalDate.now();
        for (JsonObject s : store.find("signings", s -> SIGNED.equals(Store.str(s, "QYZT")) && zjhm.equals(Store.str(s, "ZJHM")) && zjlx.equals(Store.str(s, "ZJLX")))) {
            LocalDate next = LocalDate.parse(Store.str(s, "XYJSRQ")).plusDays(1);
            if (next.isAfter(start)) {
                start = next;
            }
        }
        return Arrays.asList(start.toString(), start.withDayOfMonth(1).plusMonths(1).toString());
    }

    /** Original price = whole-bag prices plus single items; current price = bag discount prices plus single items. */
    private static JsonObject price(Store store, List<String> bagIds, List<String> itemIds) {
        double original = 0;
        double current = 0;
        for (String id : bagIds) {
            JsonObject bag = priced(bag(store, id));
            original += bag.get("TotalPrice").getAsDouble();
            current += bag.get("DiscountAmount").getAsDouble();
        }
        for (String id : itemIds) {
            double p = item(store, id).get("Price").getAsDouble();
            original += p;
            current += p;
        }
        JsonObject result = new JsonObject();
        result.addProperty("OriginalPrice", String.format("%.2f", original));
        result.addProperty("CurrentPrice", String.format("%.2f", current));
        return result;
    }

    /** The agreement text for the chosen team, signer(s) and bags, with a newly allocated agreement number. */
    private static JsonObject contract(Store store, JsonObject body, String signer, String start, List<String> bagIds, List<String> itemIds) {
        StringBuilder bags = new StringBuilder();
        for (String id : bagIds) {
            String name = Store.str(bag(store, id), "Name");
            if (bags.indexOf(name) < 0) {
                bags.append(bags.length() > 0 ? "、" : "").append(name);
            }
        }
        for (String id : itemIds) {
            bags.append(bags.length() > 0 ? "、" : "").append(Store.str(item(store, id), "Name"));
        }
        JsonArray numbers = store.collection("agreementNumbers");
        String xybh = "XY" + LocalDate.now().toString().replace("-", "") + String.format("%04d", numbers.size() + 1);
        store.add("agreementNumbers", new JsonObject());
        JsonObject price = price(store, bagIds, itemIds);
        String html = "<html><body><h3>家庭医生签约服务协议</h3>"
                + "<p>协议编号：" + xybh + "</p>"
                + "<p>甲方（签约团队）：" + Store.str(body, "QYTDMC") + "，签约医生：" + Store.str(body, "QYYSXM") + "</p>"
                + "<p>乙方（签约居民）：" + signer + "</p>"
                + "<p>指导医院：" + Store.str(body, "SJJGMC") + "</p>"
                + "<p>协议期限：自" + start + "起一年</p>"
                + "<p>服务内容：" + bags + "</p>"
                + "<p>服务费用：" + price.get("CurrentPrice").getAsString() + "元</p></body></html>";
        JsonObject result = new JsonObject();
        result.addProperty("HtmlContent", html);
        result.addProperty("Xybh", xybh);
        return result;
    }

    private static void checkSignable(JsonObject body, JsonObject resident) {
        if (Store.str(body, "SignImg").isEmpty()) {
            throw new ApiException("签名为空");
        }
        if (Arrays.asList("1", "3").contains(Store.str(resident, "QYZT"))) {
            throw new ApiException("居民" + Store.str(resident, "XM") + "已签约或存在待审核签约");
        }
    }

    /** A new application (state 申请) for one resident; the resident is marked as having a pending application. */
    private static JsonObject signing(Store store, JsonObject body, JsonObject resident, String start) {
        JsonObject s = pick(body, "QYTDBH", "QYTDMC", "QYYSBM", "QYYSXM", "SJJGDM", "SJJGMC", "XYBH", "QYXY", "SignImg");
        s.addProperty("LSH", "QY" + (store.collection("signings").size() + 1) + String.format("%06d", System.nanoTime() % 1000000));
        s.addProperty("GRDAID", Store.str(resident, "GRDAID"));
        s.addProperty("XM", Store.str(resident, "XM"));
        s.addProperty("ZJHM", Store.str(resident, "ZJHM"));
        s.addProperty("ZJLX", Store.str(resident, "ZJLX"));
        s.addProperty("QYZT", APPLIED);
        s.addProperty("QYSJ", LocalDate.now().toString());
        LocalDate from = start.isEmpty() ? LocalDate.now() : LocalDate.parse(start);
        s.addProperty("XYKSRQ", from.toString());
        s.addProperty("XYJSRQ", from.plusYears(1).minusDays(1).toString());
        s.addProperty("JTQYID", "");
        resident.addProperty("QYZT", "3");
        return s;
    }

    /** One application per member, all sharing the family signing id; the family is marked as applied. */
    private static List<JsonObject> signFamily(Store store, JsonObject body) {
        List<JsonObject> residents = new ArrayList<>();
        for (JsonElement member : members(body)) {
            JsonObject resident = resident(store, Store.str(member.getAsJsonObject(), "GRDAID"));
            checkSignable(body, resident);
            residents.add(resident);
        }
        String familySignId = "JTQY" + (store.collection("signings").size() + 1) + String.format("%06d", System.nanoTime() % 1000000);
        List<JsonObject> result = new ArrayList<>();
        int i = 0;
        for (JsonElement member : members(body)) {
            JsonObject m = member.getAsJsonObject();
            JsonObject s = signing(store, body, residents.get(i++), Store.str(body, "YXYXRQ"));
            s.addProperty("JTDAID", Store.str(body, "JTDAID"));
            s.addProperty("JTQYID", familySignId);
            s.add("ServiceBagIds", orEmpty(m.get("ServiceBagIds")));
            s.add("ServiceBagItems", orEmpty(m.get("ServiceBagItems")));
            store.add("signings", s);
            result.add(pick(s, "LSH", "GRDAID", "JTQYID"));
        }
        JsonObject family = store.first("families", f -> Store.str(f, "JTDAID").equals(Store.str(body, "JTDAID")));
        if (family != null) {
            family.addProperty("QYZT", "3");
            family.addProperty("JTQYID", familySignId);
        }
        return result;
    }

    /** 申请 → 签约 by a doctor of the signing's team; a family is signed once all its members are. */
    private static StubServer.Message approve(Store store, Request r) {
        JsonObject doctor = store.doctor(r);
        JsonObject s = signingByLsh(store, r.field("LSH"));
        if (!APPLIED.equals(Store.str(s, "QYZT"))) {
            throw new ApiException("该签约已审核");
        }
        if (!Store.str(s, "ZJHM").equals(r.field("ZJHM"))) {
            throw new ApiException("签约居民信息不一致");
        }
        if (!teamIds(store, Store.str(doctor, "ID")).contains(Store.str(s, "QYTDBH"))) {
            throw new ApiException("您不是该签约团队的成员，无权审核");
        }
        s.addProperty("QYZT", SIGNED);
        resident(store, Store.str(s, "GRDAID")).addProperty("QYZT", "1");
        String familySignId = Store.str(s, "JTQYID");
        if (!familySignId.isEmpty() && store.find("signings", o -> familySignId.equals(Store.str(o, "JTQYID")) && !SIGNED.equals(Store.str(o, "QYZT"))).isEmpty()) {
            JsonObject family = store.first("families", f -> Store.str(f, "JTDAID").equals(Store.str(s, "JTDAID")));
            if (family != null) {
                family.addProperty("QYZT", "1");
            }
        }
        return new StubServer.Message("", "审核通过，签约成功");
    }

    private static Set<String> teamIds(Store store, String doctorId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : store.find("signGroups", g -> g.getAsJsonArray("MemberIds").contains(new JsonPrimitive(doctorId)))) {
            ids.add(Store.str(g, "ID"));
        }
        return ids;
    }

    private static JsonObject resident(Store store, String grdaid) {
        JsonObject resident = store.first("residents", p -> grdaid.equals(Store.str(p, "GRDAID")));
        if (resident == null) {
            throw new ApiException("居民档案不存在");
        }
        return resident;
    }

    private static JsonObject signingByLsh(Store store, String lsh) {
        JsonObject signing = store.first("signings", s -> lsh.equals(Store.str(s, "LSH")));
        if (signing == null) {
            throw new ApiException("签约记录不存在");
        }
        return signing;
    }

    private static JsonObject bag(Store store, String id) {
        JsonObject bag = store.first("serviceBags", b -> id.equals(Store.str(b, "ID")));
        if (bag == null) {
            throw new ApiException("服务包不存在");
        }
        return bag;
    }

    private static JsonObject item(Store store, String id) {
        for (JsonObject bag : store.find("serviceBags", b -> true)) {
            for (JsonElement i : bag.getAsJsonArray("Items")) {
                JsonObject item = i.getAsJsonObject().getAsJsonObject("Item");
                if (id.equals(Store.str(item, "ID"))) {
                    return item;
                }
            }
        }
        throw new ApiException("服务项不存在");
    }

    /** A copy of the bag (and its sub-bags) with TotalPrice = the sum of its items and sub-bags. */
    private static JsonObject priced(JsonObject bag) {
        JsonObject copy = bag.deepCopy();
        double total = 0;
        for (JsonElement i : copy.getAsJsonArray("Items")) {
            total += i.getAsJsonObject().getAsJsonObject("Item").get("Price").getAsDouble();
        }
        JsonArray subBags = new JsonArray();
        for (JsonElement sub : orEmpty(copy.get("SubBags"))) {
            JsonObject s = priced(sub.getAsJsonObject());
            total += s.get("TotalPrice").getAsDouble();
            subBags.add(s);
        }
        copy.add("SubBags", subBags);
        copy.addProperty("TotalPrice", new BigDecimal(BigDecimal.valueOf(total).stripTrailingZeros().toPlainString()));
        return copy;
    }

    private static JsonArray members(JsonObject body) {
        return orEmpty(body.get("Memebers"));
    }

    private static Set<String> labelCodes(JsonObject resident) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement l : orEmpty(resident.get("Labels"))) {
            codes.add(Store.str(l.getAsJsonObject(), "LabelCode"));
        }
        return codes;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static JsonArray orEmpty(JsonElement e) {
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : orEmpty(array)) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static Set<String> split(String csv) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }
}

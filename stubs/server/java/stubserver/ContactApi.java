/*
 * Part of the stand-in server (stubs/server): the doctor's contacts (signed residents) with their
 * newest blood pressure / blood sugar readings and crowd labels, the doctor's chat tags and common
 * phrases, symptom and inquiry forms sent in chat, and the medical service (its page served here)
 * with its health-record (UHID) authorisation by SMS code or QR code. The SMS gateway is this
 * server's log: a code sent is printed to System.out.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubserver.Store.str;

public class ContactApi {
    /** The medical-service page of a resident, served by this server. */
    static final String MEDICAL_SERVICE_URL = "/medical-service/index.html";
    private static final Random random = new Random();
    private static long lastId = 1000;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET", "/api/Accounts/ListContacts", r -> {
            String doctorId = id(store.doctor(r));
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonObject c : store.find("contacts", c -> doctorId.equals(str(c, "DoctorId")))) {
                JsonObject contact = c.deepCopy();
                JsonArray tags = new JsonArray();
                for (JsonObject tag : tagsOf(store, doctorId)) {
                    if (tag.getAsJsonArray("U_IDS").contains(new JsonPrimitive(str(c, "Uid")))) {
                        tags.add(str(tag, "Tag_NAME"));
                    }
                }
                contact.add("Tags", tags);
                contact.add("Labels", labels(store, str(c, "ZJHM"), str(c, "ZJLX")));
                // the serial number of the resident's newest signing (signings are kept in the order made)
                String lsh = "";
                for (JsonObject s : store.find("signings", s -> str(s, "GRDAID").equals(str(c, "GRDAID")))) {
                    lsh = str(s, "LSH");
                }
                contact.addProperty("LSH", lsh);
                contacts.add(contact);
            }
            return contacts;
        });
        server.route("GET", "/api/Datas/GetNewestBPAndBS", r -> {
            store.doctor(r);
            int count = Integer.parseInt(r.param("count"));
            JsonObject newest = new JsonObject();
            newest.add("BSList", newest(store, "bloodSugars", r.param("uid"), count));
            newest.add("BPList", newest(store, "bloodPressures", r.param("uid"), count));
            return newest;
        });
        server.route("GET", "/api/Archives/GetLabelsByZJHM", r -> {
            store.doctor(r);
            return labels(store, r.param("ZJHM"), r.param("ZJLX"));
        });

        server.route("GET", "/api/Chats/GetTags", r -> tagsOf(store, id(store.doctor(r))));
        server.route("POST", "/api/Chats/CreateTag", r -> {
            String doctorId = id(store.doctor(r));
            String name = r.field("Tag_NAME");
            if (name.isEmpty()) {
                throw new ApiException("标签名字不能为空");
            }
            if (tagNamed(store, doctorId, name) != null) {
                throw new ApiException("标签名称已存在");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("Sid", String.valueOf(nextId()));
            tag.addProperty("Doc_ID", doctorId);
            tag.addProperty("Tag_NAME", name);
            JsonElement uids = r.object().get("U_IDS");
            tag.add("U_IDS", uids != null && uids.isJsonArray() ? uids : new JsonArray());
            store.add("chatTags", tag);
            return tag;
        });
        server.route("POST", "/api/Chats/UpdateTag", r -> {
            JsonObject tag = ownTag(store, r);
            String name = r.param("tagname");
            JsonObject same = tagNamed(store, str(tag, "Doc_ID"), name);
            if (name.isEmpty()) {
                throw new ApiException("标签名字不能为空");
            }
            if (same != null && same != tag) {
                throw new ApiException("标签名称已存在");
            }
            tag.addProperty("Tag_NAME", name);
            return "true";
        });
        server.route("POST", "/api/Chats/UpdateTagUIDs", r -> {
            JsonObject tag = ownTag(store, r);
            tag.add("U_IDS", r.json().isJsonArray() ? r.json() : new JsonArray());
            return "true";
        });
        server.route("POST", "/api/Chats/DeleteTag", r -> {
            JsonObject tag = ownTag(store, r);
            store.remove("chatTags", t -> t == tag);
            return "true";
        });

        server.route("GET", "/api/Chats/LoadWords", r -> words(store, id(store.doctor(r))).get("Words"));
        server.route("POST", "/api/Chats/UpdateWords", r -> {
            JsonObject words = words(store, id(store.doctor(r)));
            words.add("Words", r.json().isJsonArray() ? r.json() : new JsonArray());
            return "true";
        });
        server.route("GET", "/api/Chats/GetInquiryFormTemplateList", r -> {
            store.doctor(r);
            return store.collection("inquiryFormTemplates");
        });
        // a symptom form for the resident to fill in; its id goes out in the chat message
        server.route("POST", "/api/Chats/AddSymptom", r -> {
            JsonObject contact = ownContact(store, r, r.param("uid"));
            JsonObject form = new JsonObject();
            long id = nextId();
            form.addProperty("Id", id);
            form.addProperty("Uid", str(contact, "Uid"));
            form.addProperty("DoctorId", str(contact, "DoctorId"));
            store.add("symptomForms", form);
            return id;
        });
        server.route("POST", "/api/Chats/CreateInquiryForm", r -> {
            JsonObject contact = ownContact(store, r, r.param("uid"));
            JsonObject template = store.first("inquiryFormTemplates", t -> str(t, "Id").equals(r.param("tid")));
            if (template == null) {
                throw new ApiException("问诊单模板不存在");
            }
            JsonObject form = new JsonObject();
            String id = String.valueOf(nextId());
            form.addProperty("Id", id);
            form.addProperty("TemplateId", str(template, "Id"));
            form.addProperty("Uid", str(contact, "Uid"));
            form.addProperty("DoctorId", str(contact, "DoctorId"));
            store.add("inquiryForms", form);
            return id;
        });

        // the medical service opens at once unless the resident has a health-record ID (UHID)
        // that has not authorised this doctor yet
        server.route("POST", "/api/Datas/MedicalServiceV2", r -> {
            JsonObject contact = ownContact(store, r, r.field("CitizenID"));
            JsonObject uhid = store.first("uhids", u -> str(u, "CertId").equals(r.field("CitizenIdentity")));
            JsonObject answer = new JsonObject();
            boolean open = uhid != null && !authorised(store, str(uhid, "UID"), str(contact, "DoctorId"));
            answer.addProperty("OpenRoot", open);
            answer.addProperty("Url", open ? "" : serviceUrl(server, contact));
            answer.addProperty("BarCodeRoot", open ? "1" : "0");
            answer.addProperty("MsgCodeRoot", open && !str(uhid, "Mobile").isEmpty() ? "1" : "0");
            return answer;
        });
        // the resident by CitizenID in the body, or by UserId in the query (a signed family member)
        server.route("POST", "/api/Datas/MedicalService", r -> serviceUrl(server,
                ownContact(store, r, r.param("UserId").isEmpty() ? r.field("CitizenID") : r.param("UserId"))));
        server.route("GET", MEDICAL_SERVICE_URL, r -> {
            JsonObject contact = store.first("contacts", c -> str(c, "Uid").equals(r.param("CitizenID"))
                    && str(c, "DoctorId").equals(r.param("DoctorId")));
            if (contact == null) {
                throw new ApiException("联系人不存在");
            }
            return new StubServer.Page("<html><body><h3>医疗服务</h3><p>居民：" + str(contact, "Name") + "（" + str(contact, "Gender")
                    + "）</p><p>个人档案号：" + str(contact, "GRDAID") + "</p><p>居住地址：" + str(contact, "JZDZ") + "</p></body></html>");
        });
        server.route("POST", "/api/UHID/SearchUHID", r -> {
            store.doctor(r);
            JsonArray certs = r.object().has("Certifications") ? r.object().getAsJsonArray("Certifications") : new JsonArray();
            for (JsonElement cert : certs) {
                JsonObject c = cert.getAsJsonObject();
                JsonObject uhid = store.first("uhids", u -> str(u, "Name").equals(r.field("Name"))
                        && str(u, "CertId").equals(str(c, "CertId")) && str(u, "CertType").equals(str(c, "CertType")));
                if (uhid != null) {
                    JsonObject found = new JsonObject();
                    found.addProperty("UID", str(uhid, "UID"));
                    return found;
                }
            }
            throw new ApiException("未查询到居民的健康档案");
        });
        server.route("POST", "/api/UHID/SendUHIDSMSCode", r -> {
            JsonObject doctor = store.doctor(r);
            JsonObject uhid = uhid(store, r.field("UID"));
            if (str(uhid, "Mobile").isEmpty()) {
                throw new ApiException("居民未预留手机号");
            }
            JsonObject sms = authRequest(store, doctor, uhid, r);
            sms.addProperty("Code", String.format("%06d", random.nextInt(1000000)));
            System.out.println("[SMS] " + str(uhid, "Mobile") + ": 您的健康档案授权验证码为 " + str(sms, "Code")
                    + "，授权给 " + r.field("OperatorName") + "（" + r.field("AuthAppName") + "）");
            JsonObject sent = new JsonObject();
            sent.addProperty("AuthSN", str(sms, "AuthSN"));
            sent.addProperty("Mobile", str(uhid, "Mobile"));
            return sent;
        });
        server.route("POST", "/api/UHID/VerifySMSCode", r -> {
            JsonObject doctor = store.doctor(r);
            JsonObject sms = store.first("uhidAuths", a -> str(a, "AuthSN").equals(r.field("AuthSN"))
                    && str(a, "DoctorId").equals(id(doctor)));
            if (sms == null) {
                throw new ApiException("授权流水号无效");
            }
            if (!str(sms, "Code").equals(r.field("SMSCode"))) {
                throw new ApiException("验证码错误");
            }
            grant(sms);
            return "true";
        });
        // QR authorisation: the resident's phone opens the URL in the code (ScanAuth), the app asks
        // for the status
        server.route("POST", "/api/UHID/GetUHIDAuthUrl", r -> {
            JsonObject auth = authRequest(store, store.doctor(r), uhid(store, r.field("UID")), r);
            return server.baseUrl() + "/api/UHID/ScanAuth?AuthSN=" + str(auth, "AuthSN");
        });
        server.route("GET", "/api/UHID/ScanAuth", r -> {
            JsonObject auth = store.first("uhidAuths", a -> str(a, "AuthSN").equals(r.param("AuthSN")));
            if (auth == null) {
                throw new ApiException("授权流水号无效");
            }
            grant(auth);
            return "true";
        });
        server.route("POST", "/api/UHID/GetUHIDAuthStatus", r ->
                String.valueOf(authorised(store, str(uhid(store, r.field("UID")), "UID"), id(store.doctor(r)))));
    }

    private static String id(JsonObject doctor) {
        return str(doctor, "ID");
    }

    private static synchronized long nextId() {
        return ++lastId;
    }

    /** The newest readings of a resident first, at most count of them. */
    private static JsonArray newest(Store store, String collection, String uid, int count) {
        List<JsonObject> readings = store.find(collection, b -> str(b, "Uid").equals(uid));
        readings.sort(Comparator.comparing((JsonObject b) -> str(b, "Time")).reversed());
        JsonArray newest = new JsonArray();
        for (JsonObject reading : readings.subList(0, Math.min(count, readings.size()))) {
            newest.add(reading);
        }
        return newest;
    }

    /** Crowd labels: from the health record (residents) when there is one, else from the contact. */
    private static JsonArray labels(Store store, String zjhm, String zjlx) {
        for (String collection : new String[]{"residents", "contacts"}) {
            JsonObject person = store.first(collection, p -> str(p, "ZJHM").equals(zjhm) && str(p, "ZJLX").equals(zjlx) && p.has("Labels"));
            if (person != null) {
                return person.getAsJsonArray("Labels");
            }
        }
        return new JsonArray();
    }

    private static List<JsonObject> tagsOf(Store store, String doctorId) {
        return store.find("chatTags", t -> str(t, "Doc_ID").equals(doctorId));
    }

    private static JsonObject tagNamed(Store store, String doctorId, String name) {
        return store.first("chatTags", t -> str(t, "Doc_ID").equals(doctorId) && str(t, "Tag_NAME").equals(name));
    }

    private static JsonObject ownTag(Store store, Request r) {
        String doctorId = id(store.doctor(r));
        JsonObject tag = store.first("chatTags", t -> str(t, "Sid").equals(r.param("sid")) && str(t, "Doc_ID").equals(doctorId));
        if (tag == null) {
            throw new ApiException("标签不存在");
        }
        return tag;
    }

    private static JsonObject words(Store store, String doctorId) {
        JsonObject words = store.first("chatWords", w -> str(w, "DoctorId").equals(doctorId));
        if (words == null) {
            words = new JsonObject();
            words.addProperty("DoctorId", doctorId);
            words.add("Words", new JsonArray());
            store.add("chatWords", words);
        }
        return words;
    }

    /** One of the requesting doctor's contacts, by uid. */
    private static JsonObject ownContact(Store store, Request r, String uid) {
        String doctorId = id(store.doctor(r));
        JsonObject contact = store.first("contacts", c -> str(c, "Uid").equals(uid) && str(c, "DoctorId").equals(doctorId));
        if (contact == null) {
            throw new ApiException("联系人不存在");
        }
        return contact;
    }

    private static String serviceUrl(StubServer server, JsonObject contact) {
        return server.baseUrl() + MEDICAL_SERVICE_URL + "?Grdaid=" + encode(str(contact, "GRDAID")) + "&CitizenID=" + encode(str(contact, "Uid"))
                + "&DoctorId=" + encode(str(contact, "DoctorId"));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject uhid(Store store, String uid) {
        JsonObject uhid = store.first("uhids", u -> str(u, "UID").equals(uid));
        if (uhid == null) {
            throw new ApiException("未查询到居民的健康档案");
        }
        return uhid;
    }

    /** A pending authorisation of the resident's record for the doctor, for AuthSecond seconds once granted. */
    private static JsonObject authRequest(Store store, JsonObject doctor, JsonObject uhid, Request r) {
        JsonObject auth = new JsonObject();
        auth.addProperty("AuthSN", UUID.randomUUID().toString().replace("-", ""));
        auth.addProperty("UID", str(uhid, "UID"));
        auth.addProperty("DoctorId", id(doctor));
        auth.addProperty("AuthSecond", r.object().has("AuthSecond") ? r.object().get("AuthSecond").getAsLong() : 30);
        auth.addProperty("Until", 0L);
        store.add("uhidAuths", auth);
        return auth;
    }

    private static void grant(JsonObject auth) {
        auth.addProperty("Until", System.currentTimeMillis() + auth.get("AuthSecond").getAsLong() * 1000);
    }

    private static boolean authorised(Store store, String uid, String doctorId) {
        long now = System.currentTimeMillis();
        return store.first("uhidAuths", a -> str(a, "UID").equals(uid) && str(a, "DoctorId").equals(doctorId)
                && a.get("Until").getAsLong() > now) != null;
    }
}

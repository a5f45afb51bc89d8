/*
 * Part of the stand-in server (stubs/server): hospital appointments. Hospitals, departments,
 * doctors and schedules (each with time sub-periods and booked counts) come from the seed; a
 * schedule's date is seeded as a day offset from today. Bookings take a number from the schedule
 * and its sub-period, are listed by page for the doctor who made them and can be cancelled, which
 * gives the number back. The doctor's treatment-card book ("person content") is stored as sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.str;

public class AppointmentApi {
    private static final String BASE = "/api/HospitalAppoint/";
    private static int bookingSeq = 0;

    static void register(StubServer server) {
        Store store = server.store;
        for (JsonObject schedule : store.find("appointSchedules", s -> s.has("DayOffset"))) {
            schedule.addProperty("SC_Date", LocalDate.now().plusDays(schedule.get("DayOffset").getAsInt()).toString());
        }
        server.route("GET", BASE + "ListHospitals", r -> store.find("hospitals", h -> true));
        server.route("POST", BASE + "GetAllDepts_Source", r -> {
            List<JsonObject> depts = new ArrayList<>();
            for (JsonObject d : store.find("departments", d -> str(d, "Hospital").equals(r.field("HospitalCode")))) {
                JsonObject dept = new JsonObject();
                dept.addProperty("DeptCode", str(d, "DeptCode"));
                dept.addProperty("DeptName", str(d, "DeptName"));
                depts.add(dept);
            }
            return depts;
        });
        server.route("POST", BASE + "GetDoctors_Source", r -> doctors(store, r));
        server.route("POST", BASE + "LoadSchedule_Source", r -> {
            String today = LocalDate.now().toString();
            List<JsonObject> schedules = new ArrayList<>();
            for (JsonObject s : store.find("appointSchedules", s -> inDept(s, r)
                    && str(s, "DoctorCode").equals(r.field("DoctorCode")) && str(s, "SC_Date").compareTo(today) >= 0)) {
                JsonObject schedule = s.deepCopy();
                schedule.remove("SubPeriods");
                schedules.add(schedule);
            }
            return schedules;
        });
        server.route("POST", BASE + "LoadScheduleSubPeriod_Source", r -> {
            JsonObject schedule = schedule(store, r.field("HospCode"), r.field("ScheduleID"));
            List<JsonObject> periods = new ArrayList<>();
            if (schedule == null) {
                return periods;
            }
            for (JsonElement e : schedule.getAsJsonArray("SubPeriods")) {
                JsonObject p = e.getAsJsonObject();
                if (remaining(p, "Total", "Current") > 0) {
                    JsonObject period = new JsonObject();
                    period.addProperty("PeriodName", str(p, "PeriodName"));
                    period.addProperty("SubPeriodID", str(p, "SubPeriodID"));
                    period.add("SC_Price", schedule.get("SC_Price"));
                    periods.add(period);
                }
            }
            return periods;
        });
        server.route("POST", BASE + "CreateAppiontment_Source", r -> create(store, r));
        server.route("POST", BASE + "CancleAppiontment", r -> cancel(store, r));
        server.route("GET", BASE + "GetRegisterRecordForPage", r -> {
            String doctorId = str(store.doctor(r), "ID");
            List<JsonObject> mine = store.find("appointments", b -> str(b, "DoctorID").equals(doctorId));
            int page = Integer.parseInt(r.param("page"));
            int row = Integer.parseInt(r.param("row"));
            List<JsonObject> records = new ArrayList<>();
            for (int i = mine.size() - 1 - (page - 1) * row; i >= 0 && records.size() < row; i--) {
                records.add(mine.get(i));
            }
            return records;
        });
        server.route("POST", BASE + "LoadPersonContent", r -> {
            String doctorId = str(store.doctor(r), "ID");
            JsonObject saved = store.first("personContents", p -> str(p, "DoctorID").equals(doctorId));
            long since = r.param("lastTime").isEmpty() ? 0 : Long.parseLong(r.param("lastTime"));
            JsonObject content = new JsonObject();
            long lastTime = saved == null ? 0 : saved.get("LastTime").getAsLong();
            content.addProperty("Content", lastTime > since ? str(saved, "Content") : null);
            content.addProperty("LastTime", lastTime);
            return content;
        });
        server.route("POST", BASE + "CommitPersonContent", r -> {
            String doctorId = str(store.doctor(r), "ID");
            JsonObject saved = store.first("personContents", p -> str(p, "DoctorID").equals(doctorId));
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("DoctorID", doctorId);
                saved.addProperty("LastTime", 0L);
                store.add("personContents", saved);
            }
            saved.addProperty("Content", r.field("Content"));
            saved.addProperty("LastTime", Math.max(System.currentTimeMillis(), saved.get("LastTime").getAsLong() + 1));
            JsonObject answer = new JsonObject();
            answer.add("LastTime", saved.get("LastTime"));
            return answer;
        });
    }

    /** The doctors with schedules on the asked date, one row per doctor ("" = the department's own clinic). */
    private static List<JsonObject> doctors(Store store, Request r) {
        Map<String, JsonObject> doctors = new LinkedHashMap<>();
        for (JsonObject s : store.find("appointSchedules", s -> inDept(s, r) && str(s, "SC_Date").equals(r.field("SC_Date")))) {
            String code = str(s, "DoctorCode");
            JsonObject doctor = doctors.get(code);
            if (doctor == null) {
                JsonObject known = store.first("hospitalDoctors",
                        d -> str(d, "Hospital").equals(r.field("HospitalCode")) && str(d, "DoctorCode").equals(code));
                doctor = new JsonObject();
                doctor.addProperty("DoctorCode", code);
                doctor.addProperty("DoctorName", known == null ? "" : str(known, "DoctorName"));
                doctor.addProperty("DoctorTitle", known == null ? "" : str(known, "DoctorTitle"));
                doctor.addProperty("RegisterType", known == null ? "普通门诊" : str(known, "RegisterType"));
                doctor.addProperty("SurplusNumber", 0);
                doctors.put(code, doctor);
            }
            if (s.get("SC_Enable").getAsBoolean()) {
                add(doctor, "SurplusNumber", remaining(s, "SC_Total", "SC_Current"));
            }
        }
        return new ArrayList<>(doctors.values());
    }

    private static Object create(Store store, Request r) {
        String doctorId = str(store.doctor(r), "ID");
        synchronized (store) {
            return book(store, r, doctorId);
        }
    }

    private static JsonObject book(Store store, Request r, String doctorId) {
        JsonObject result = new JsonObject();
        result.addProperty("IsSuccess", false);
        JsonObject schedule = schedule(store, r.field("HospitalCode"), r.field("ScheduleID"));
        JsonObject period = schedule == null ? null : subPeriod(schedule, r.field("SubPeriodID"));
        if (schedule == null || period == null) {
            result.addProperty("Message", "排班不存在");
        } else if (!schedule.get("SC_Enable").getAsBoolean()) {
            result.addProperty("Message", "该排班已停诊");
        } else if (remaining(schedule, "SC_Total", "SC_Current") <= 0 || remaining(period, "Total", "Current") <= 0) {
            result.addProperty("Message", "该时间段号源已约满");
        } else {
            add(schedule, "SC_Current", 1);
            add(period, "Current", 1);
            String number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextSeq());
            JsonObject booking = r.object().deepCopy();
            booking.addProperty("Appoint_no", number);
            booking.addProperty("DoctorID", doctorId);
            booking.addProperty("State", "已预约");
            store.add("appointments", booking);
            result.addProperty("IsSuccess", true);
            result.addProperty("Appoint_no", number);
            result.addProperty("Message", "");
        }
        return result;
    }

    private static Object cancel(Store store, Request r) {
        String doctorId = str(store.doctor(r), "ID");
        synchronized (store) {
            JsonObject booking = store.first("appointments",
                    b -> str(b, "Appoint_no").equals(r.field("Appoint_no")) && str(b, "DoctorID").equals(doctorId));
            if (booking == null) {
                throw new ApiException("预约记录不存在");
            }
            if (!"已预约".equals(str(booking, "State"))) {
                throw new ApiException("该预约已取消");
            }
            booking.addProperty("State", "已取消");
            JsonObject schedule = schedule(store, str(booking, "HospitalCode"), str(booking, "ScheduleID"));
            if (schedule != null) {
                add(schedule, "SC_Current", -1);
                add(subPeriod(schedule, str(booking, "SubPeriodID")), "Current", -1);
            }
            return "true";
        }
    }

    private static synchronized int nextSeq() {
        return ++bookingSeq;
    }

    private static boolean inDept(JsonObject schedule, Request r) {
        return str(schedule, "Hospital").equals(r.field("HospitalCode")) && str(schedule, "DeptCode").equals(r.field("DeptCode"));
    }

    private static JsonObject schedule(Store store, String hospital, String id) {
        return store.first("appointSchedules", s -> str(s, "Hospital").equals(hospital) && str(s, "ScheduleID").equals(id));
    }

    private static JsonObject subPeriod(JsonObject schedule, String id) {
        JsonArray periods = schedule.getAsJsonArray("SubPeriods");
        for (JsonElement e : periods) {
            if (str(e.getAsJsonObject(), "SubPeriodID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int remaining(JsonObject item, String total, String current) {
        return item.get(total).getAsInt() - item.get(current).getAsInt();
    }

    private static void add(JsonObject item, String field, int delta) {
        if (item != null) {
            item.addProperty(field, item.get(field).getAsInt() + delta);
        }
    }
}

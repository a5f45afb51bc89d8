/*
 * Part of the stand-in server (stubs/server): the doctor's own account settings: SMS codes (the
 * server writes them to its log, standing in for the SMS gateway), password reset, name and ID
 * number, logging out, feedback.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MeApi {
    static final long CAPTCHA_LIFE_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;
        // a new six-digit code for the mobile (with the 86), replacing an earlier one
        server.route("POST", "/api/Accounts/RequestCaptcha", r -> {
            String mobile = r.param("Mobile");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.remove("captchas", c -> Store.str(c, "Mobile").equals(mobile));
            JsonObject captcha = new JsonObject();
            captcha.addProperty("Mobile", mobile);
            captcha.addProperty("Code", code);
            captcha.addProperty("Expires", System.currentTimeMillis() + CAPTCHA_LIFE_MS);
            store.add("captchas", captcha);
            System.out.println("[SMS] " + mobile + ": 您的验证码是 " + code);
            return "";
        });
        // a code sent to the mobile, used once, sets the (SHA1) password of that mobile's accounts
        server.route("POST", "/api/Accounts/ChangePassword", r -> {
            String mobile = r.field("Mobile");
            long now = System.currentTimeMillis();
            if (!store.remove("captchas", c -> Store.str(c, "Mobile").equals(mobile)
                    && Store.str(c, "Code").equals(r.field("Captcha")) && c.get("Expires").getAsLong() > now)) {
                throw new ApiException("验证码错误或已过期");
            }
            List<JsonObject> doctors = store.find("doctors", d -> Store.str(d, "LoginName").equals(mobile));
            if (doctors.isEmpty()) {
                throw new ApiException("该手机号未注册");
            }
            for (JsonObject doctor : doctors) {
                doctor.addProperty("Password", r.field("Password"));
            }
            return "";
        });
        // name and ID number of the logged-in doctor; a field left out stays as it is
        server.route("POST", "/api/Accounts/ChangeName", r -> {
            JsonObject doctor = store.doctor(r);
            JsonObject body = r.object();
            if (body.has("Name")) {
                doctor.addProperty("Name", r.field("Name"));
            }
            if (body.has("Pin")) {
                doctor.addProperty("FD_IdNum", r.field("Pin"));
            }
            return "";
        });
        server.route("POST", "/api/Accounts/Logout", r -> {
            if (r.token != null) {
                store.tokens.remove(r.token);
            }
            return "";
        });
        server.route("POST", "/api/Accounts/CreateFeedback", r -> {
            JsonObject doctor = store.doctor(r);
            if (r.param("content").trim().isEmpty()) {
                throw new ApiException("反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("DoctorId", Store.str(doctor, "ID"));
            feedback.addProperty("Content", r.param("content"));
            feedback.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("feedbacks", feedback);
            return "";
        });
    }
}

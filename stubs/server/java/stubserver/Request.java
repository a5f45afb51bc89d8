/*
 * Part of the stand-in server (stubs/server): one request, its query and path parameters,
 * the Bear token header and the body.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    /** Query parameters and path parameters by name. */
    public final Map<String, String> query;
    public final String token;
    public final String body;

    Request(String method, String path, Map<String, String> query, String token, String body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.token = token;
        this.body = body;
    }

    public String param(String name) {
        String value = query.get(name);
        return value == null ? "" : value;
    }

    public JsonElement json() {
        if (body == null || body.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return JsonParser.parseString(body);
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    public JsonObject object() {
        JsonElement json = json();
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String field(String name) {
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

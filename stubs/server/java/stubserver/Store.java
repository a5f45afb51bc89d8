/*
 * Part of the stand-in server (stubs/server): the in-memory store, seeded from seed.json on the
 * class path. Each top-level key of the seed is a collection (a JSON array of objects) that the
 * *Api classes read and change; tokens map to the account that logged in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    private final JsonObject data;
    /** token -> doctor ID */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not on the class path");
        }
        return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The named collection, created empty when the seed has none. */
    public synchronized JsonArray collection(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : collection(collection)) {
            JsonObject item = element.getAsJsonObject();
            if (filter.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    public synchronized JsonObject first(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(collection, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void add(String collection, JsonObject item) {
        collection(collection).add(item);
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> filter) {
        JsonArray array = collection(collection);
        boolean removed = false;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (filter.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** The string value of a field, "" when it is absent or null. */
    public static String str(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The doctor the request's token belongs to; refuses a request without a valid token. */
    public JsonObject doctor(Request request) {
        String id = request.token == null ? null : tokens.get(request.token);
        JsonObject doctor = id == null ? null : first("doctors", d -> id.equals(str(d, "ID")));
        if (doctor == null) {
            throw new ApiException(401, "登录已失效，请重新登录");
        }
        return doctor;
    }
}

package oastub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in server: the JSON body the app sent, its query, and who sent it. */
public class Req {
    public final JsonObject body;
    private final State state;
    private final Map<String, String> query = new HashMap<>();

    Req(State state, JsonObject body, String rawQuery) throws UnsupportedEncodingException {
        this.state = state;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8").toLowerCase(),
                        kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    /** A body field by its name in any letter case (the app sends both database and Database), or "". */
    public String str(String key) {
        JsonElement value = find(body, key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The OtherColumns object that the leave and form calls send, or an empty one. */
    public JsonObject other() {
        JsonElement value = find(body, "OtherColumns");
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** A field of OtherColumns in any letter case, or "". */
    public String other(String key) {
        JsonElement value = find(other(), key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public String query(String key) {
        String value = query.get(key.toLowerCase());
        return value == null ? "" : value;
    }

    /** The user whose username and userpassword the request carries, or null. */
    public JsonObject user() {
        return state.login(str("username"), str("userpassword"));
    }

    static JsonElement find(JsonObject object, String key) {
        if (object.has(key)) {
            return object.get(key);
        }
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    String masked() {
        JsonObject copy = body.deepCopy();
        for (String key : new String[]{"userpassword", "Newpassword"}) {
            if (copy.has(key)) {
                copy.addProperty(key, "******");
            }
        }
        return copy.toString();
    }
}

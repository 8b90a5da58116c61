package oastub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/**
 * The stand-in server's state: the whole of oa-data.json as one JSON tree that the endpoints read and
 * change. Each server gets its own copy, so a test starts from the seed data.
 */
public class State {
    public final JsonObject root;
    /** host:port that this server listens on, for the file URLs it hands out. */
    public String host;

    State(JsonObject root) {
        this.root = root;
    }

    public static State load() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/oa-data.json")) {
            if (in == null) {
                throw new IOException("oa-data.json is not on the class path");
            }
            return new State(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public JsonArray array(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The first object of the array under key whose field has that value (compared as text), or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The next free number for the ids of one kind of record, kept in the state's "nextIds". */
    public int nextId(String kind) {
        if (!root.has("nextIds")) {
            root.add("nextIds", new JsonObject());
        }
        JsonObject ids = root.getAsJsonObject("nextIds");
        int id = ids.has(kind) ? ids.get(kind).getAsInt() : 1000;
        ids.addProperty(kind, id + 1);
        return id;
    }

    public JsonObject user(String username) {
        return find("users", "username", username);
    }

    public JsonObject userById(String id) {
        return find("users", "ID", id);
    }

    /** The user with that name and password, or null. */
    public JsonObject login(String username, String password) {
        JsonObject user = user(username);
        return user != null && user.get("password").getAsString().equals(password) ? user : null;
    }

    /** The bytes of a file that the state names under "files" (its text), or null. */
    public byte[] file(String name) {
        JsonObject files = root.getAsJsonObject("files");
        if (files == null || !files.has(name)) {
            return null;
        }
        return files.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
    }

    /** The address of a file in the form the app's FileUrl fields take: host:port\files\name, no scheme. */
    public String fileUrl(String name) {
        return host + "\\files\\" + name;
    }

    /** A field of o as text, or "" when it is missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The array under key of o, added empty when o has none. */
    public static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    public static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * ok() with one page of the rows under key (pageindex from 0, pagesize 10 unless the request says
     * otherwise), each made by toRow, and paged[0] as the app's lists read it.
     */
    public static JsonObject page(List<JsonObject> rows, Req req, String key, Function<JsonObject, JsonObject> toRow) {
        int size = toInt(req.str("pagesize"), 10);
        size = size > 0 ? size : 10;
        int index = Math.max(0, toInt(req.str("pageindex"), 0));
        JsonArray out = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            out.add(toRow.apply(rows.get(i)));
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("pagecount", String.valueOf((rows.size() + size - 1) / size));
        paged.addProperty("recordcount", String.valueOf(rows.size()));
        paged.addProperty("pageindex", String.valueOf(index));
        paged.addProperty("pagesize", String.valueOf(size));
        paged.addProperty("othertyperecordcount", "0");
        JsonObject answer = ok();
        answer.add(key, out);
        answer.add("paged", one(paged));
        return answer;
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The envelope every answer carries: {"data":[{"success":"True","errcode":"","errmessage":""}]}. */
    public static JsonObject ok() {
        return envelope("True", "", "");
    }

    /** ok() carrying a message, for a list answer that has no rows. */
    public static JsonObject ok(String errmessage) {
        return envelope("True", "", errmessage);
    }

    /** The answer to a call whose username and userpassword do not match. */
    public static JsonObject denied() {
        return fail("", "用户名或密码错误");
    }

    public static JsonObject fail(String errcode, String errmessage) {
        return envelope("False", errcode, errmessage);
    }

    private static JsonObject envelope(String success, String errcode, String errmessage) {
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        data.addProperty("errcode", errcode);
        data.addProperty("errmessage", errmessage);
        JsonArray list = new JsonArray();
        list.add(data);
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /** A one-element array holding o, the form most of the app's answer lists take. */
    public static JsonArray one(JsonObject o) {
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }
}

// Stand-in for the school's server: the in-memory state, loaded from school.json, with lookup and paging helpers.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Data {
    public static final int PAGE_SIZE = 10;
    /** The whole state. Tests change a field over HTTP: POST /__set key=app_version.version value=9.9.9. */
    public static JsonObject db;
    private static int seq;

    static {
        load();
    }

    private Data() {
    }

    public static synchronized void load() {
        try (InputStream in = Data.class.getResourceAsStream("/school.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("school.json not loaded", e);
        }
        seq = 1000;
        for (JsonElement e : arr("payments")) {
            JsonObject p = e.getAsJsonObject();
            Date day = new Date(System.currentTimeMillis() - p.get("days_ago").getAsLong() * 86400000L);
            p.addProperty("deal_time", new SimpleDateFormat("yyyy-MM-dd").format(day));
        }
    }

    static JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    static JsonObject obj(String name) {
        return db.getAsJsonObject(name);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<JsonObject> where(String arrName, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(arrName)) {
            if (key == null || s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(String arrName, String key, String value) {
        List<JsonObject> l = where(arrName, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** As find, but a 400 error with the message when there is none. */
    static JsonObject require(String arrName, String key, String value, String msg) {
        JsonObject o = find(arrName, key, value);
        if (o == null) {
            throw new SchoolServer.ApiError(400, msg);
        }
        return o;
    }

    /** Builds an object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** `{"totalPage":N,"list":[...]}` for the 1-based page (PAGE_SIZE rows a page). */
    static JsonObject page(List<? extends JsonElement> rows, String page) {
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        return o("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "list", array(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
    }

    static String id(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    static JsonObject cls(String clsId) {
        return find("classes", "cls_id", clsId);
    }

    static JsonObject student(String stuId) {
        return find("students", "stu_id", stuId);
    }

    /** A student with the class it is in. */
    static JsonObject studentRow(JsonObject st) {
        JsonObject c = cls(s(st, "cls_id"));
        return o("stu_id", s(st, "stu_id"), "stu_name", s(st, "stu_name"), "stu_no", s(st, "stu_no"),
                "cls_id", s(c, "cls_id"), "gra_id", s(c, "gra_id"), "cls_name", s(c, "cls_name"));
    }

    /** The UserRoleBean of a user's index-th role; its token is `<user_id>-<index>`. */
    static JsonObject roleBean(JsonObject user, int index) {
        JsonObject r = user.getAsJsonArray("roles").get(index).getAsJsonObject();
        JsonObject school = obj("school");
        JsonObject c = cls(s(r, "cls_id"));
        JsonObject g = c == null ? null : find("grades", "gra_id", s(c, "gra_id"));
        JsonObject st = student(s(r, "stu_id"));
        return o("user_id", s(user, "user_id"), "user_name", s(user, "user_name"), "user_type", s(r, "user_type"),
                "role_flag", s(r, "role_flag"), "role_name", s(obj("role_names"), s(r, "user_type")),
                "scl_id", s(school, "scl_id"), "scl_name", s(school, "scl_name"),
                "gra_id", s(g, "gra_id"), "gra_name", s(g, "gra_name"),
                "cls_id", s(c, "cls_id"), "cls_name", s(c, "cls_name"), "cls_show_name", s(c, "cls_show_name"),
                "stu_id", s(st, "stu_id"), "stu_name", s(st, "stu_name"), "token", s(user, "user_id") + "-" + index);
    }

    /** The role bean a token names, or null. */
    static JsonObject roleByToken(String token) {
        int dash = token == null ? -1 : token.lastIndexOf('-');
        JsonObject u = dash < 0 ? null : user(token.substring(0, dash));
        try {
            return u == null ? null : roleBean(u, Integer.parseInt(token.substring(dash + 1)));
        } catch (RuntimeException e) {
            return null;
        }
    }
}

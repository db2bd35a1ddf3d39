// Stand-in for the school's server: OA applications, approval tasks and counts, documents and their readers.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import schoolserver.SchoolServer.ApiError;
import schoolserver.SchoolServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class OaApi {
    /** Uploaded OA pictures and attachments, and students' photos, by their name under files/. */
    static final Map<String, byte[]> uploads = new HashMap<>();

    private OaApi() {
    }

    /** Multipart `file`: keeps the bytes and answers {url: files/oa/<id><extension>}, which the server then serves. */
    static JsonElement upload(Req r) {
        if (r.file == null) {
            throw new ApiError(400, "请选择文件");
        }
        int dot = r.fileName.lastIndexOf('.');
        String name = "oa/" + Data.id("F") + (dot < 0 ? "" : r.fileName.substring(dot));
        uploads.put(name, r.file);
        return o("url", "files/" + name);
    }

    private static String me(Req r) {
        return r.role("user_id");
    }

    /** {check_num: my pending approvals, copy_num: my unread copies}. */
    static JsonElement statistic(Req r) {
        int check = 0;
        for (JsonObject t : Data.where("tasks", "user_id", me(r))) {
            check += s(t, "task_state").equals("0") ? 1 : 0;
        }
        int copy = 0;
        for (JsonObject c : Data.where("copies", "user_id", me(r))) {
            copy += s(c, "read_status").equals("0") ? 1 : 0;
        }
        return o("check_num", check, "copy_num", copy);
    }

    private static List<String> knownUsers(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (Data.user(id.trim()) != null && !out.contains(id.trim())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** Stores an application of the type with the form's fields, one task a approver, one copy a copy recipient. */
    static JsonElement save(Req r, String type) {
        List<String> approvers = knownUsers(r.get("check_user_id"));
        if (approvers.isEmpty()) {
            throw new ApiError(400, "请选择审批人");
        }
        String id = Data.id("A");
        JsonObject apply = o("apply_id", id, "apply_type", type, "user_id", me(r), "create_time", Data.now());
        for (Map.Entry<String, String> f : r.p.entrySet()) {
            if (!apply.has(f.getKey())) {
                apply.addProperty(f.getKey(), f.getValue());
            }
        }
        Data.arr("applies").add(apply);
        for (String u : approvers) {
            Data.arr("tasks").add(o("ocu_id", Data.id("K"), "apply_id", id, "user_id", u, "task_state", "0", "read_status", "0"));
        }
        for (String u : knownUsers(r.get("copy_uer_id"))) {
            Data.arr("copies").add(o("apply_id", id, "user_id", u, "read_status", "0"));
        }
        r.msg = "提交成功";
        return o("apply_id", id);
    }

    /** My approval tasks, pending (checking) or done (checked), filtered by apply_type and task_flag, newest first, paged. */
    static JsonElement tasks(Req r, boolean done) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : Data.where("tasks", "user_id", me(r))) {
            JsonObject a = Data.find("applies", "apply_id", s(t, "apply_id"));
            String state = s(t, "task_state");
            if (state.equals("0") != done && (r.get("apply_type").isEmpty() || s(a, "apply_type").equals(r.get("apply_type")))
                    && (!done || r.get("task_flag").isEmpty() || state.equals(r.get("task_flag")))) {
                list.add(o("ocu_id", s(t, "ocu_id"), "read_status", s(t, "read_status"), "apply_id", s(a, "apply_id"),
                        "apply_type", s(a, "apply_type"), "apply_type_name", s(Data.obj("apply_types"), s(a, "apply_type")),
                        "tea_name", s(Data.user(s(a, "user_id")), "user_name"), "create_time", s(a, "create_time")));
            }
        }
        list.sort((x, y) -> s(y, "create_time").compareTo(s(x, "create_time")));
        return Data.page(list, r.get("page"));
    }

    static JsonElement read(Req r) {
        JsonObject t = Data.find("tasks", "ocu_id", r.get("ocu_id"));
        if (t == null || !s(t, "user_id").equals(me(r))) {
            throw new ApiError(400, "审批记录不存在");
        }
        t.addProperty("read_status", "1");
        return JsonNull.INSTANCE;
    }

    /** Staff who can approve or be copied: [{user_id, user_name}], without the caller. */
    static JsonElement users(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : Data.where("users", null, null)) {
            JsonObject role = Data.roleBean(u, 0);
            if (!s(role, "user_type").equals("4") && !s(u, "user_id").equals(me(r))) {
                out.add(o("user_id", s(u, "user_id"), "user_name", s(u, "user_name")));
            }
        }
        return out;
    }

    private static JsonObject document(Req r) {
        return Data.require("documents", "doc_id", r.get("doc_id"), "公文不存在");
    }

    /** Path "" with tag "" (list requests use the URL as tag): with doc_id the readers, else the documents. */
    static JsonElement documentsOrReaders(Req r) {
        JsonArray out = new JsonArray();
        if (!r.get("doc_id").isEmpty()) {
            for (JsonElement e : document(r).getAsJsonArray("readers")) {
                out.add(o("user_name", s(Data.user(s(e.getAsJsonObject(), "user_id")), "user_name")));
            }
            return out;
        }
        List<JsonObject> docs = Data.where("documents", null, null);
        for (int i = docs.size() - 1; i >= 0; i--) {
            JsonObject d = docs.get(i);
            out.add(o("doc_id", s(d, "doc_id"), "doc_title", s(d, "doc_title"), "create_time", s(d, "create_time")));
        }
        return out;
    }

    private static boolean readBy(JsonObject d, String userId) {
        for (JsonElement e : d.getAsJsonArray("readers")) {
            if (s(e.getAsJsonObject(), "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** DocumentDetailBean; opening it marks the document read by the caller. */
    static JsonElement documentDetail(Req r) {
        JsonObject d = document(r);
        if (!readBy(d, me(r))) {
            d.getAsJsonArray("readers").add(o("user_id", me(r)));
        }
        JsonObject out = d.deepCopy();
        out.remove("readers");
        return out;
    }

    private static void managerOnly(Req r) {
        if (!r.isManager()) {
            throw new ApiError(400, "无权限操作公文");
        }
    }

    static JsonElement documentDelete(Req r) {
        managerOnly(r);
        Data.arr("documents").remove(document(r));
        r.msg = "删除成功";
        return JsonNull.INSTANCE;
    }

    /** doc_title, doc_content, doc_pic (comma list or JSON array), doc_attachment (JSON array of {file_name,url} or of paths). */
    static JsonElement documentPublish(Req r) {
        managerOnly(r);
        if (r.get("doc_title").trim().isEmpty() || r.get("doc_content").trim().isEmpty()) {
            throw new ApiError(400, r.get("doc_title").trim().isEmpty() ? "公文标题不能为空" : "公文内容不能为空");
        }
        JsonArray pics = new JsonArray();
        String pic = r.get("doc_pic").trim();
        if (pic.startsWith("[")) {
            pics = JsonParser.parseString(pic).getAsJsonArray();
        } else if (!pic.isEmpty()) {
            for (String p : pic.split(",")) {
                pics.add(p.trim());
            }
        }
        JsonArray files = new JsonArray();
        String att = r.get("doc_attachment").trim();
        for (JsonElement e : JsonParser.parseString(att.isEmpty() ? "[]" : att).getAsJsonArray()) {
            if (e.isJsonObject()) {
                files.add(e);
            } else {
                String path = e.getAsString();
                files.add(o("file_name", path.substring(path.lastIndexOf('/') + 1), "url", path));
            }
        }
        String id = Data.id("D");
        Data.arr("documents").add(o("doc_id", id, "doc_title", r.get("doc_title").trim(), "doc_content", r.get("doc_content").trim(),
                "create_time", Data.now(), "doc_pic", pics, "doc_attachment", files, "readers", new JsonArray()));
        r.msg = "发布成功";
        return o("doc_id", id);
    }
}

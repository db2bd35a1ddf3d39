// Stand-in for the school's server: adding a student, and the students' photo capture and upload state.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import schoolserver.SchoolServer.ApiError;
import schoolserver.SchoolServer.Req;

import java.util.List;

import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class PhotoApi {
    private PhotoApi() {
    }

    private static String flag(JsonObject st, String key) {
        return s(st, key).isEmpty() ? "0" : s(st, key);
    }

    /** The class's students (cls_id, else the role's) by stu_no, filtered by take_photo_flag / upload_photo_flag ("-1" = any). */
    static JsonElement photoList(Req r) {
        String cls = r.get("cls_id").isEmpty() ? r.role("cls_id") : r.get("cls_id");
        List<JsonObject> list = Data.where("students", "cls_id", cls);
        list.sort((a, b) -> s(a, "stu_no").compareTo(s(b, "stu_no")));
        JsonArray out = new JsonArray();
        for (JsonObject st : list) {
            String take = flag(st, "take_photo_flag");
            String upload = flag(st, "upload_photo_flag");
            if (r.get("take_photo_flag").matches("|-1|" + take) && r.get("upload_photo_flag").matches("|-1|" + upload)) {
                out.add(o("stu_id", s(st, "stu_id"), "stu_no", s(st, "stu_no"), "stu_name", s(st, "stu_name"),
                        "take_photo_flag", take, "upload_photo_flag", upload));
            }
        }
        if (out.isEmpty()) {
            r.msg = "暂无学生";
        }
        return out;
    }

    static JsonElement takePhoto(Req r) {
        JsonObject st = Data.require("students", "stu_id", r.get("stu_id"), "学生不存在");
        st.addProperty("take_photo_flag", "1");
        return JsonNull.INSTANCE;
    }

    /** Multipart upload; the student is the file name `<stu_no>.jpg`; the photo is then served at the record's photo_url. */
    static JsonElement uploadPhoto(Req r) {
        if (r.file == null) {
            throw new ApiError(400, "请选择照片");
        }
        String no = r.fileName.replaceAll("^.*/|\\.[^.]*$", "");
        JsonObject st = Data.require("students", "stu_no", no, "未找到学号为" + no + "的学生");
        st.addProperty("take_photo_flag", "1");
        st.addProperty("upload_photo_flag", "1");
        String name = "photo/" + no + ".jpg";
        OaApi.uploads.put(name, r.file);
        st.addProperty("photo_url", "files/" + name);
        r.msg = "上传成功";
        return JsonNull.INSTANCE;
    }

    /** A new student in cls_id with up to three contacts (comma-joined slots, empty slots kept). */
    static JsonElement studentSave(Req r) {
        if (r.role("user_type").equals("4")) {
            throw new ApiError(400, "无权限添加学生");
        }
        String name = r.get("stu_name").trim();
        if (name.isEmpty()) {
            throw new ApiError(400, "姓名不能为空");
        }
        JsonObject c = Data.require("classes", "cls_id", r.get("cls_id"), "班级不存在");
        String[] phones = r.get("fam_phone").split(",", -1);
        JsonArray contacts = new JsonArray();
        for (int i = 0; i < phones.length; i++) {
            String code = slot(r, "invite_code", i);
            if (!code.isEmpty() && code.length() != 6) {
                throw new ApiError(400, "请输入6位验证码或不填");
            }
            if (!phones[i].isEmpty()) {
                contacts.add(o("fam_phone", phones[i], "fam_name", slot(r, "fam_name", i), "fam_relation", slot(r, "fam_relation", i), "invite_code", code));
            }
        }
        long no = 0;
        for (JsonObject st : Data.where("students", "cls_id", s(c, "cls_id"))) {
            no = Math.max(no, Long.parseLong(s(st, "stu_no")));
        }
        String id = Data.id("");
        String stuNo = no == 0 ? s(c, "cls_id").substring(1) + "01" : String.valueOf(no + 1);
        Data.arr("students").add(o("stu_id", id, "stu_no", stuNo, "stu_name", name, "cls_id", s(c, "cls_id"),
                "stu_sex", r.get("stu_sex"), "stay_flag", r.get("stay_flag"), "contacts", contacts));
        r.msg = "添加成功";
        return o("stu_id", id, "stu_no", stuNo);
    }

    private static String slot(Req r, String key, int i) {
        String[] parts = r.get(key).split(",", -1);
        return i < parts.length ? parts[i] : "";
    }
}

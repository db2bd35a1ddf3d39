// Stand-in for the school's server: login, roles, functions and auth, version, client id, invite, home page, bulletins, grades.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolserver.SchoolServer.ApiError;
import schoolserver.SchoolServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class HomeApi {
    private HomeApi() {
    }

    /** mobile + password → the user's roles (UserRoleBean list, each with its token). */
    static JsonElement login(Req r) {
        JsonObject u = Data.find("users", "mobile", r.get("mobile"));
        if (u == null || !s(u, "password").equals(r.get("password"))) {
            throw new ApiError(400, "账号或密码错误");
        }
        JsonArray roles = new JsonArray();
        for (int i = 0; i < u.getAsJsonArray("roles").size(); i++) {
            roles.add(Data.roleBean(u, i));
        }
        r.msg = "登录成功";
        return roles;
    }

    static JsonElement checkLogin(Req r) {
        return r.role;
    }

    /** The school's functions (AppFunctionBean list). */
    static JsonElement functions(Req r) {
        return Data.arr("functions");
    }

    /** true when the role's user_type may use af_code, else false with the reason in msg. */
    static JsonElement auth(Req r) {
        String code = r.get("af_code");
        if (Data.find("functions", "af_code", code) == null) {
            r.msg = "功能不存在";
            return new JsonPrimitive(false);
        }
        boolean allowed = Data.obj("function_auth").getAsJsonArray(r.role("user_type")).contains(new JsonPrimitive(code));
        r.msg = allowed ? "成功" : "暂无权限使用该功能";
        return new JsonPrimitive(allowed);
    }

    /** The newest app version record (AppBean: version "x.y.z", download_url, update_content, force_update). */
    static JsonElement version(Req r) {
        return Data.obj("app_version");
    }

    static JsonElement clientId(Req r) {
        if (r.get("client_id").isEmpty()) {
            throw new ApiError(400, "client_id不能为空");
        }
        Data.user(r.role("user_id")).addProperty("client_id", r.get("client_id"));
        r.msg = "保存成功";
        return JsonNull.INSTANCE;
    }

    static JsonElement invite(Req r) {
        String mobile = r.get("to_mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机格式");
        }
        Data.arr("invites").add(o("to_mobile", mobile, "mobile_type", r.get("mobile_type"), "user_id", r.role("user_id"), "create_time", Data.now()));
        r.msg = "邀请已发送";
        return JsonNull.INSTANCE;
    }

    static JsonElement banners(Req r) {
        return Data.arr("banners");
    }

    /** Bulletins, newest first, that are still shown (no end time, or an end time still to come). */
    private static List<JsonObject> bulletins(boolean shownOnly) {
        List<JsonObject> list = new ArrayList<>();
        String now = Data.now();
        for (JsonObject b : Data.where("bulletins", null, null)) {
            if (!shownOnly || s(b, "show_end_time").isEmpty() || s(b, "show_end_time").compareTo(now) > 0) {
                list.add(b);
            }
        }
        Collections.reverse(list);
        return list;
    }

    static JsonElement bulletinRoll(Req r) {
        List<JsonObject> list = bulletins(true);
        return Data.array(list.subList(0, Math.min(5, list.size())));
    }

    static JsonElement bulletinPage(Req r) {
        return Data.page(bulletins(false), r.get("page"));
    }

    static JsonElement bulletinSave(Req r) {
        if (!r.isManager()) {
            throw new ApiError(400, "无权限发布公告");
        }
        if (r.get("title").trim().isEmpty() || r.get("content").trim().isEmpty()) {
            throw new ApiError(400, r.get("title").trim().isEmpty() ? "标题不能为空" : "内容不能为空");
        }
        Data.arr("bulletins").add(o("title", r.get("title").trim(), "content", r.get("content").trim(),
                "create_time", Data.now(), "show_end_time", r.get("show_end_time")));
        r.msg = "发布成功";
        return JsonNull.INSTANCE;
    }

    /** The role's school's grades with their classes: [{gra_id, gra_name, gra_show_name, cls_list:[{cls_id, cls_name, cls_show_name}]}]. */
    static JsonElement gradeCascade(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : Data.where("grades", "scl_id", r.role("scl_id"))) {
            JsonObject grade = g.deepCopy();
            grade.add("cls_list", Data.array(Data.where("classes", "gra_id", s(g, "gra_id"))));
            out.add(grade);
        }
        return out;
    }

    static JsonElement grades(Req r) {
        return Data.array(Data.where("grades", "scl_id", r.get("scl_id")));
    }

    static JsonElement classes(Req r) {
        return Data.array(Data.where("classes", "gra_id", r.get("gra_id")));
    }

    /** The school's micro-site (MicroWebBean), or null when the school has none. */
    static JsonElement microWeb(Req r) {
        JsonObject w = Data.find("microweb", "scl_id", r.get("scl_id"));
        if (w == null) {
            r.msg = "暂无信息";
        }
        return w;
    }

    static JsonElement questionnaire(Req r) {
        return Data.obj("questionnaire");
    }
}

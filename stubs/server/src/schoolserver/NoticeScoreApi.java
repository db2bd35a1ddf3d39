// Stand-in for the school's server: notice page and publishing, class members, exams, ranks and report cards.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import schoolserver.SchoolServer.ApiError;
import schoolserver.SchoolServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class NoticeScoreApi {
    static final String TOTAL = "总分";

    private NoticeScoreApi() {
    }

    /** The notice web page for this role (MicroWebBean with url). */
    static JsonElement noticePage(Req r) {
        return o("url", "pages/notice?token=" + r.token, "share_title", "通知公告", "share_url", "", "share_img", "", "share_desc", "");
    }

    /** StudentDetailBean list of a class. */
    static JsonElement noticeStudents(Req r) {
        JsonArray out = new JsonArray();
        Data.where("students", "cls_id", r.get("cls_id")).forEach(st -> out.add(Data.studentRow(st)));
        return out;
    }

    /** TeacherDetailBean list of a class; app_status_flag "1" = uses the app (selectable). */
    static JsonElement noticeTeachers(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : Data.where("teachers", null, null)) {
            if (t.getAsJsonArray("cls_ids").contains(new JsonPrimitive(r.get("cls_id")))) {
                JsonObject x = t.deepCopy();
                x.remove("cls_ids");
                out.add(x);
            }
        }
        return out;
    }

    /** list = JSON [{gra_id, <any array name>:[{cls_id, stu_id}]}]; stu_id "" means the whole class;
     *  tea_cls_ids (the teachers of these classes) and tjr_ids: comma lists of teacher receivers. */
    static JsonElement noticeSave(Req r) {
        if (r.role("user_type").equals("4")) {
            throw new ApiError(400, "无权限发布通知");
        }
        if (r.get("notice_content").trim().isEmpty()) {
            throw new ApiError(400, "内容不能为空");
        }
        JsonArray receivers = new JsonArray();
        for (JsonElement g : JsonParser.parseString(r.get("list").isEmpty() ? "[]" : r.get("list")).getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> f : g.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonArray()) {
                    for (JsonElement x : f.getValue().getAsJsonArray()) {
                        receivers.add(o("cls_id", s(x.getAsJsonObject(), "cls_id"), "stu_id", s(x.getAsJsonObject(), "stu_id")));
                    }
                }
            }
        }
        for (JsonObject t : Data.where("teachers", null, null)) {
            boolean byClass = false;
            for (String c : r.get("tea_cls_ids").split(",")) {
                byClass |= t.getAsJsonArray("cls_ids").contains(new JsonPrimitive(c));
            }
            if (byClass || Arrays.asList(r.get("tjr_ids").split(",")).contains(s(t, "tjr_id"))) {
                receivers.add(o("tjr_id", s(t, "tjr_id")));
            }
        }
        if (receivers.isEmpty()) {
            throw new ApiError(400, "请选择发送范围");
        }
        Data.arr("notices").add(o("notice_content", r.get("notice_content").trim(), "user_id", r.role("user_id"), "user_name", r.role("user_name"),
                "create_time", Data.now(), "sms_flag", r.get("sms_flag"), "receivers", receivers));
        r.msg = "发送成功";
        return JsonNull.INSTANCE;
    }

    /** NoticeBean list: type "0" the notices this user published, else those the role may see. */
    static JsonElement noticeList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject n : notices(r.role)) {
            if (!r.get("type").equals("0") || s(n, "user_id").equals(r.role("user_id"))) {
                out.add(o("notice_content", s(n, "notice_content"), "user_name", s(n, "user_name"), "create_time", s(n, "create_time")));
            }
        }
        return out;
    }

    /** Notices the role may see, newest first: staff see all, parents those sent to their class or child. */
    static List<JsonObject> notices(JsonObject role) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : Data.where("notices", null, null)) {
            boolean mine = !s(role, "user_type").equals("4");
            for (JsonElement x : n.getAsJsonArray("receivers")) {
                JsonObject rc = x.getAsJsonObject();
                mine |= s(rc, "cls_id").equals(s(role, "cls_id"))
                        && (s(rc, "stu_id").isEmpty() || s(rc, "stu_id").equals(s(role, "stu_id")));
            }
            if (mine) {
                out.add(0, n);
            }
        }
        return out;
    }

    /** Exams of the class's grade (cls_id, else gra_id, else the role's), newest first, paged. */
    static JsonElement examPage(Req r) {
        String cls = r.get("cls_id").isEmpty() ? r.role("cls_id") : r.get("cls_id");
        String gra = Data.cls(cls) != null ? s(Data.cls(cls), "gra_id") : r.get("gra_id").isEmpty() ? r.role("gra_id") : r.get("gra_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : Data.where("exams", "gra_id", gra)) {
            list.add(o("exam_id", s(e, "exam_id"), "exam_name", s(e, "exam_name"), "exam_time", s(e, "exam_time"),
                    "exam_subject", e.getAsJsonArray("subjects").toString()));
        }
        list.sort((a, b) -> s(b, "exam_time").compareTo(s(a, "exam_time")));
        return Data.page(list, r.get("page"));
    }

    static JsonObject exam(String examId) {
        return Data.require("exams", "exam_id", examId, "考试不存在");
    }

    /** A student's mark in one subject (index), or the total for index -1; null when absent. */
    static Integer mark(JsonObject exam, String stuId, int subject) {
        JsonElement m = exam.getAsJsonObject("marks").get(stuId);
        if (m == null) {
            return null;
        }
        int total = 0;
        for (JsonElement x : m.getAsJsonArray()) {
            total += x.getAsInt();
        }
        return subject < 0 ? total : m.getAsJsonArray().get(subject).getAsInt();
    }

    static int subjectIndex(JsonObject exam, String subject) {
        if (subject.isEmpty() || subject.equals(TOTAL)) {
            return -1;
        }
        int i = exam.getAsJsonArray("subjects").asList().indexOf(new JsonPrimitive(subject));
        if (i < 0) {
            throw new ApiError(400, "该考试没有此科目");
        }
        return i;
    }

    /** Students of the exam in a class ("" = whole exam) with their mark, best first, with competition ranks. */
    static List<JsonObject> ranking(JsonObject exam, String clsId, int subject) {
        List<JsonObject> rows = new ArrayList<>();
        for (String stuId : exam.getAsJsonObject("marks").keySet()) {
            JsonObject st = Data.student(stuId);
            if (st != null && (clsId.isEmpty() || s(st, "cls_id").equals(clsId))) {
                rows.add(o("stu_id", stuId, "stu_name", s(st, "stu_name"), "score", mark(exam, stuId, subject)));
            }
        }
        rows.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        for (JsonObject row : rows) {
            int rank = 1;
            for (JsonObject other : rows) {
                rank += other.get("score").getAsInt() > row.get("score").getAsInt() ? 1 : 0;
            }
            row.addProperty("rank", rank);
        }
        return rows;
    }

    /** ClassScoreBean list: exam_id, exam_subject ("总分" or a subject); the class is cls_id or the role's. */
    static JsonElement examRank(Req r) {
        JsonObject e = exam(r.get("exam_id"));
        String cls = r.get("cls_id").isEmpty() ? r.role("cls_id") : r.get("cls_id");
        return Data.array(ranking(e, cls, subjectIndex(e, r.get("exam_subject"))));
    }

    /** StudentScoreBean rows of one student: each subject, then 总分. */
    static List<JsonObject> reportRows(JsonObject exam, String stuId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject st = Data.student(stuId);
        if (st == null || mark(exam, stuId, -1) == null) {
            return out;
        }
        JsonArray subjects = exam.getAsJsonArray("subjects");
        for (int i = 0; i <= subjects.size(); i++) {
            int sub = i < subjects.size() ? i : -1;
            List<JsonObject> cls = ranking(exam, s(st, "cls_id"), sub);
            int sum = 0;
            int rank = 0;
            for (JsonObject row : cls) {
                sum += row.get("score").getAsInt();
                rank = s(row, "stu_id").equals(stuId) ? row.get("rank").getAsInt() : rank;
            }
            out.add(o("subject_name", sub < 0 ? TOTAL : subjects.get(i).getAsString(), "score", mark(exam, stuId, sub),
                    "class_rank", rank, "class_avg", String.format(Locale.ROOT, "%.1f", (double) sum / cls.size())));
        }
        return out;
    }

    static JsonElement examStudent(Req r) {
        List<JsonObject> rows = reportRows(exam(r.get("exam_id")), r.get("stu_id"));
        if (rows.isEmpty()) {
            r.msg = "暂无成绩";
        }
        return Data.array(rows);
    }
}

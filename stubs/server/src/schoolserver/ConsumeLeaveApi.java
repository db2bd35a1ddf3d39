// Stand-in for the school's server: campus consumption (day totals) and student leave records.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import schoolserver.SchoolServer.ApiError;
import schoolserver.SchoolServer.Req;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static schoolserver.Data.o;
import static schoolserver.Data.s;

final class ConsumeLeaveApi {
    private ConsumeLeaveApi() {
    }

    /** Payments of the role's student (or stu_id) whose deal_time (yyyy-MM-dd) starts with the prefix. */
    private static List<JsonObject> payments(Req r, String datePrefix) {
        String stu = r.role("stu_id").isEmpty() ? r.get("stu_id") : r.role("stu_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Data.where("payments", "stu_id", stu)) {
            if (s(p, "deal_time").startsWith(datePrefix)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> (s(b, "deal_time") + s(b, "time")).compareTo(s(a, "deal_time") + s(a, "time")));
        return out;
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    /** pay_month yyyyMM → one row a day, newest first: {deal_time yyyy-MM-dd, payment_sum, pay_count}. */
    static JsonElement consumeDays(Req r) {
        String m = digits(r.get("pay_month"));
        if (m.length() != 6) {
            throw new ApiError(400, "月份格式错误");
        }
        Map<String, List<JsonObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject p : payments(r, m.substring(0, 4) + "-" + m.substring(4))) {
            days.computeIfAbsent(s(p, "deal_time"), k -> new ArrayList<>()).add(p);
        }
        JsonArray out = new JsonArray();
        days.forEach((day, list) -> out.add(o("deal_time", day, "payment_sum", sum(list))));
        if (out.isEmpty()) {
            r.msg = "本月暂无消费记录";
        }
        return out;
    }

    private static String sum(List<JsonObject> list) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject p : list) {
            total = total.add(new BigDecimal(s(p, "money")));
        }
        return total.toPlainString();
    }

    /** pay_day yyyyMMdd (today when absent) → {payment_sum, payment_books:[{deal_time, deal_money, deal_place, pay_type}]}. */
    static JsonElement consumeDay(Req r) {
        String d = r.get("pay_day").isEmpty() ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : digits(r.get("pay_day"));
        if (d.length() != 8) {
            throw new ApiError(400, "日期格式错误");
        }
        List<JsonObject> list = payments(r, d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6));
        JsonArray books = new JsonArray();
        for (JsonObject p : list) {
            books.add(o("deal_time", s(p, "deal_time") + " " + s(p, "time"), "deal_money", s(p, "money"), "deal_place", s(p, "place")));
        }
        if (list.isEmpty()) {
            r.msg = "当天暂无消费记录";
        }
        return o("payment_sum", sum(list), "payment_books", books);
    }

    /** Leave records filtered by cls_id/gra_id (a teacher's own class by default; a parent's own child) and keyword, paged. */
    static JsonElement leavePage(Req r) {
        String cls = r.get("cls_id").isEmpty() && !r.isManager() ? r.role("cls_id") : r.get("cls_id");
        String kw = r.get("keyword").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : Data.where("leaves", null, null)) {
            JsonObject row = Data.studentRow(Data.student(s(l, "stu_id")));
            if ((cls.isEmpty() || s(row, "cls_id").equals(cls)) && (r.get("gra_id").isEmpty() || s(row, "gra_id").equals(r.get("gra_id")))
                    && (!r.role("user_type").equals("4") || s(row, "stu_id").equals(r.role("stu_id")))
                    && (s(row, "stu_name").contains(kw) || s(row, "stu_no").contains(kw))) {
                l.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                list.add(row);
            }
        }
        list.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
        return Data.page(list, r.get("page"));
    }

    /** leave_id → state "3" (撤销); refused or cancelled records cannot be cancelled. */
    static JsonElement leaveCancel(Req r) {
        JsonObject l = Data.require("leaves", "leave_id", r.get("leave_id"), "请假记录不存在");
        if (s(l, "leave_state").matches("[23]")) {
            throw new ApiError(400, "该请假" + s(Data.obj("leave_states"), s(l, "leave_state")) + "，无法撤销");
        }
        l.addProperty("leave_state", "3");
        r.msg = "撤销成功";
        return JsonNull.INSTANCE;
    }

    /** Students of cls_id (a teacher's own class by default; all for managers), paged. */
    static JsonElement leaveStudents(Req r) {
        String cls = r.get("cls_id").isEmpty() && !r.isManager() ? r.role("cls_id") : r.get("cls_id");
        List<JsonObject> list = new ArrayList<>();
        Data.where("students", cls.isEmpty() ? null : "cls_id", cls).forEach(st -> list.add(Data.studentRow(st)));
        return Data.page(list, r.get("page"));
    }
}

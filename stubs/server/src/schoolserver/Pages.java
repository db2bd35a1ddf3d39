// Stand-in for the school's server: tiny web pages (pages/...) and generated files (files/...).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import schoolserver.SchoolServer.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static schoolserver.Data.s;

final class Pages {
    private Pages() {
    }

    static void serve(HttpExchange ex, String path, Req r) throws IOException {
        String html;
        byte[] file = null;
        synchronized (Data.class) {
            html = path.startsWith("pages/") ? page(path.substring(6), r) : null;
            if (html == null && path.startsWith("files/")) {
                file = file(path.substring(6));
            }
        }
        if (html != null) {
            SchoolServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (file != null) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                    : path.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
            SchoolServer.send(ex, 200, type, file);
        } else {
            SchoolServer.send(ex, 404, "text/plain; charset=utf-8", ("没有找到：" + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String page(String name, Req r) {
        JsonObject school = Data.obj("school");
        // The web screens dial what follows the link's last '/': tel://number
        String tel = "<p><a id=\"tel\" href=\"tel://" + s(school, "scl_tel") + "\">联系学校：" + s(school, "scl_tel") + "</a></p>";
        switch (name) {
            case "microweb":
                return html(s(school, "scl_name") + "微官网", "<p>欢迎访问" + esc(s(school, "scl_name")) + "。</p>" + tel);
            case "questionnaire":
                return html(s(Data.obj("questionnaire"), "share_title"),
                        "<form><p>您对学校的总体满意度：</p><label><input type=\"radio\" name=\"q1\">满意</label>"
                                + "<label><input type=\"radio\" name=\"q1\">一般</label><p><button type=\"button\">提交</button></p></form>");
            case "notice": {
                StringBuilder b = new StringBuilder("<ul id=\"notices\">");
                JsonObject role = Data.roleByToken(r.get("token"));
                for (JsonObject n : role == null ? java.util.List.<JsonObject>of() : NoticeScoreApi.notices(role)) {
                    b.append("<li>").append(esc(s(n, "notice_content"))).append("<br><small>").append(esc(s(n, "user_name")))
                            .append(' ').append(s(n, "create_time")).append("</small></li>");
                }
                b.append("</ul>").append(role == null ? "<p>登录已过期</p>" : "").append(tel)
                        .append("<p><button id=\"home\" onclick=\"back.backToHome()\">返回首页</button></p>");
                return html("通知公告", b.toString());
            }
            case "article": {
                JsonObject a = Data.find("articles", "id", r.get("id"));
                return a == null ? null : html(s(a, "title"), "<p>" + esc(s(a, "summary")) + "</p><p>阅读 " + s(a, "read_num") + "</p>");
            }
            case "score": {
                StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>科目</th><th>成绩</th><th>班级排名</th><th>班级平均</th></tr>");
                JsonObject e = Data.find("exams", "exam_id", r.get("exam_id"));
                for (JsonObject row : e == null ? java.util.List.<JsonObject>of() : NoticeScoreApi.reportRows(e, r.get("stu_id"))) {
                    b.append("<tr><td>").append(s(row, "subject_name")).append("</td><td>").append(s(row, "score")).append("</td><td>")
                            .append(s(row, "class_rank")).append("</td><td>").append(s(row, "class_avg")).append("</td></tr>");
                }
                JsonObject st = Data.student(r.get("stu_id"));
                return html((st == null ? "" : s(st, "stu_name") + " ") + (e == null ? "成绩单" : s(e, "exam_name")), b + "</table>");
            }
            default:
                return null;
        }
    }

    /** Uploaded OA files and photos, document attachments, and generated images, APK and video bytes. */
    private static byte[] file(String name) throws IOException {
        if (OaApi.uploads.containsKey(name)) {
            return OaApi.uploads.get(name);
        }
        if (name.startsWith("doc/")) {
            for (JsonObject d : Data.where("documents", null, null)) {
                for (JsonElement f : d.getAsJsonArray("doc_attachment")) {
                    if (s(f.getAsJsonObject(), "url").endsWith("files/" + name)) {
                        return (s(f.getAsJsonObject(), "file_name") + "\n" + s(d, "doc_title") + "\n" + s(d, "doc_content"))
                                .getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
            int color = 0x406080 + (name.hashCode() & 0x7f7f7f);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".apk") || name.endsWith(".mp4")) {
            return ("stand-in " + name + " " + s(Data.obj("app_version"), "version")).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }
}

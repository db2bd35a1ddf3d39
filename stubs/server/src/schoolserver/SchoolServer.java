// Stand-in for the school's server: HTTP, reply envelope, routing table, params (form and multipart), test hooks.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class SchoolServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Paths answered without a token. */
    private static final Set<String> OPEN = Set.of("api/app/login", "api/sys/app/version");
    private static final int PORT = 8066;
    private static HttpServer server;

    interface Handler {
        JsonElement handle(Req r);
    }

    /** An error reply: code (300 expired login, 400/404/500...) and a message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: params, tag, the caller's role (UserRoleBean JSON, null before a role is chosen). */
    static final class Req {
        final Map<String, String> p;
        final String tag;
        final String token;
        final JsonObject role;
        String msg = "";
        String fileName;
        byte[] file;

        Req(Map<String, String> p, String tag, String token) {
            this.p = p;
            this.tag = tag;
            this.token = token;
            this.role = Data.roleByToken(token);
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        String role(String key) {
            return Data.s(role, key);
        }

        /** 管理员 or 园长. */
        boolean isManager() {
            return role("user_type").matches("[12]");
        }
    }

    // Routing table: the path, or `path#Tag` where the path does not tell requests apart.
    static {
        route("api/app/login", HomeApi::login);
        route("api/app/school/config/init", HomeApi::functions);
        route("api/app/school/config/auth", HomeApi::auth);
        route("api/sys/app/version", HomeApi::version);
        route("api/app/push/msg/client", HomeApi::clientId);
        route("#INVITE", HomeApi::invite);
        route("#CHECK_LOGIN", HomeApi::checkLogin);
        route("api/app/school/banner/roll", HomeApi::banners);
        route("api/app/bulletin/roll", HomeApi::bulletinRoll);
        route("api/app/bulletin/paginate", HomeApi::bulletinPage);
        route("api/app/bulletin/save", HomeApi::bulletinSave);
        route("api/app/grade/cascade", HomeApi::gradeCascade);
        route("#GRADE_MANAGER", HomeApi::grades);
        route("#CLASS_MANAGER", HomeApi::classes);
        route("api/app/microweb/index", HomeApi::microWeb);
        route("api/questionnaire/question/index", HomeApi::questionnaire);

        route("api/app/paclass/top", LectureApi::articleTop);
        route("api/app/paclass/type", LectureApi::articleTypes);
        route("api/app/paclass/paginate", LectureApi::articlePage);
        String lecture = "api/app/appSn/getRecdClassList#";
        route(lecture + "TEACHER_LECTURE_TAB", LectureApi::lectureTabs);
        route(lecture + "TEACHER_LECTURE_BANNER", LectureApi::lectureBanner);
        route(lecture + "TEACHER_LECTURE_LIST", LectureApi::lectureList);
        route(lecture + "LESSON_VIDEO_INFO", LectureApi::lessonInfo);
        route(lecture + "SAVE_VIDEO_RECORD", LectureApi::lessonRecord);

        route("api/app/noticenew/notice/index", NoticeScoreApi::noticePage);
        route("api/app/student/stu/assign/info", NoticeScoreApi::noticeStudents);
        route("api/app/teacher/tea/assign/info", NoticeScoreApi::noticeTeachers);
        route("api/app/notice/new/save/cls", NoticeScoreApi::noticeSave);
        route("api/app/notice/new/list", NoticeScoreApi::noticeList);
        route("api/app/examnew/paginate", NoticeScoreApi::examPage);
        route("api/app/examnew/rank", NoticeScoreApi::examRank);
        route("api/app/examnew/index", NoticeScoreApi::examStudent);

        route("api/pajx/student/get/consume_day", ConsumeLeaveApi::consumeDays);
        route("api/pajx/student/get/consume", ConsumeLeaveApi::consumeDay);
        route("api/pajx/student/leave/paginate", ConsumeLeaveApi::leavePage);
        route("api/pajx/student/leave/cancel", ConsumeLeaveApi::leaveCancel);
        route("api/pajx/student/leave/stu/paginate", ConsumeLeaveApi::leaveStudents);

        route("api/oa/approval/check/statistic", OaApi::statistic);
        route("api/oa/approval/common/save", r -> OaApi.save(r, "1"));
        route("api/oa/approval/leaveout/save", r -> OaApi.save(r, "3"));
        route("api/oa/approval/overtime/save", r -> OaApi.save(r, "4"));
        route("api/oa/approval/purchase/save", r -> OaApi.save(r, "5"));
        route("api/oa/approval/reimb/save", r -> OaApi.save(r, "6"));
        route("api/oa/approval/meeting/save", r -> OaApi.save(r, "7"));
        route("api/oa/approval/check/checking", r -> OaApi.tasks(r, false));
        route("api/oa/approval/check/checked", r -> OaApi.tasks(r, true));
        route("api/oa/approval/check/read", OaApi::read);
        route("api/oa/user/list", OaApi::users);
        route("api/oa/approval/upload", OaApi::upload);
        route("#", OaApi::documentsOrReaders);
        route("#OA_DOCUMENT_DELETE", OaApi::documentDelete);
        route("#OA_ATTACHMENT_DOWNLOAD", OaApi::documentDetail);
        route("#OA_DOCUMENT_PUBLISH", OaApi::documentPublish);

        route("#PHOTO_GATHER", PhotoApi::photoList);
        route("#TAKE_PHOTO", PhotoApi::takePhoto);
        route("#UPLOAD_PHOTO", PhotoApi::uploadPhoto);
        route("api/app/student/save", PhotoApi::studentSave);
    }

    private SchoolServer() {
    }

    static void route(String key, Handler h) {
        ROUTES.put(key, h);
    }

    /** Starts the server once per JVM; returns at once if the port already answers. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (Socket s = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (IOException notRunning) {
            // free: bind it below
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) {
        start();
        System.out.println("School stand-in server on http://127.0.0.1:" + PORT + "/");
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String tag = ex.getRequestHeaders().getFirst("Tag");
        Req r = new Req(new HashMap<>(), tag == null ? "" : tag, ex.getRequestHeaders().getFirst("Token"));
        parseParams(ex, r);
        if (path.startsWith("pages/") || path.startsWith("files/")) {
            Pages.serve(ex, path, r);
            return;
        }
        int code = 200;
        JsonElement data = JsonNull.INSTANCE;
        synchronized (Data.class) {
            Handler h = ROUTES.get(path + "#" + r.tag);
            h = h != null ? h : ROUTES.get(path);
            try {
                if (path.equals("__reset")) {
                    Data.load();
                    r.msg = "已重置";
                } else if (path.equals("__set")) {
                    Data.obj(r.get("key").split("\\.")[0]).addProperty(r.get("key").split("\\.")[1], r.get("value"));
                    r.msg = "已设置";
                } else if (h == null) {
                    throw new ApiError(404, "接口不存在：" + path + " " + r.tag);
                } else if (r.role == null && !OPEN.contains(path)) {
                    throw new ApiError(300, "登录已过期，请重新登录");
                } else {
                    JsonElement d = h.handle(r);
                    data = d == null ? JsonNull.INSTANCE : absolute(d, base);
                }
            } catch (ApiError e) {
                code = e.code;
                r.msg = e.getMessage();
            } catch (RuntimeException e) {
                code = 500;
                r.msg = "服务器错误：" + e;
            }
        }
        if (code == 200 && r.msg.isEmpty()) {
            boolean empty = data.isJsonArray() && data.getAsJsonArray().isEmpty()
                    || data.isJsonObject() && data.getAsJsonObject().has("list")
                    && data.getAsJsonObject().getAsJsonArray("list").isEmpty();
            r.msg = empty ? "暂无数据" : "成功";
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", r.msg);
        env.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A copy of the reply data with each "pages/..." and "files/..." string made an absolute URL. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x, base)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue(), base)));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("pages/") || e.getAsString().startsWith("files/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static void parseParams(HttpExchange ex, Req r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Multipart: text fields go to the params; the part with a filename is the uploaded file. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                r.fileName = fileName;
                r.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        i = i < 0 ? head.indexOf(";" + key + "=\"") : i;
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }
}

// Stand-in for the school's server: parent-class articles, teacher lectures and lesson videos.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import schoolserver.SchoolServer.Req;

import java.util.ArrayList;
import java.util.List;

import static schoolserver.Data.s;

final class LectureApi {
    private LectureApi() {
    }

    /** ParentClassBean: the article with its page URL (htmlpage). */
    private static JsonObject article(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("htmlpage", "pages/article?id=" + s(a, "id"));
        return out;
    }

    /** The school's top articles (page 1 only). */
    static JsonElement articleTop(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : Data.where("articles", "scl_id", r.get("scl_id"))) {
            if (a.get("top").getAsInt() == 1 && (r.get("page").isEmpty() || r.get("page").equals("1"))) {
                out.add(article(a));
            }
        }
        return out;
    }

    static JsonElement articleTypes(Req r) {
        return Data.arr("paclass_types");
    }

    /** One category's articles (type_id), paged. */
    static JsonElement articlePage(Req r) {
        List<JsonObject> list = new ArrayList<>();
        Data.where("articles", "type_id", r.get("type_id")).forEach(a -> list.add(article(a)));
        return Data.page(list, r.get("page"));
    }

    static JsonElement lectureTabs(Req r) {
        return Data.arr("lecture_tags");
    }

    /** TeacherLectureBean: the lesson with its picture and video URL. */
    private static JsonObject lecture(JsonObject l) {
        JsonObject out = l.deepCopy();
        out.addProperty("les_src", "files/video/" + s(l, "les_id") + ".mp4");
        out.addProperty("series_title", s(l, "les_title"));
        out.addProperty("series_img", "files/lesson_" + s(l, "les_id") + ".png");
        return out;
    }

    static JsonElement lectureBanner(Req r) {
        JsonArray out = new JsonArray();
        Data.where("lectures", "banner", "1").forEach(l -> out.add(lecture(l)));
        return out;
    }

    /** One tag's lessons (tag_id; tag "1" is the recommended tab and lists every lesson). */
    static JsonElement lectureList(Req r) {
        JsonArray out = new JsonArray();
        Data.where("lectures", r.get("tag_id").equals("1") ? null : "tag_id", r.get("tag_id")).forEach(l -> out.add(lecture(l)));
        return out;
    }

    private static JsonObject lesson(Req r) {
        return Data.require("lectures", "les_id", r.get("les_id"), "课程不存在");
    }

    /** LessonVideoBean: the lesson, and the other lessons of its series as related_list. */
    static JsonElement lessonInfo(Req r) {
        JsonObject l = lesson(r);
        JsonObject out = lecture(l);
        JsonArray related = new JsonArray();
        for (JsonObject x : Data.where("lectures", "series_id", s(l, "series_id"))) {
            if (x != l) {
                related.add(lecture(x));
            }
        }
        out.add("related_list", related);
        return out;
    }

    static JsonElement lessonRecord(Req r) {
        JsonObject l = lesson(r);
        l.addProperty("play_num", l.get("play_num").getAsInt() + 1);
        r.msg = "保存成功";
        return JsonNull.INSTANCE;
    }
}

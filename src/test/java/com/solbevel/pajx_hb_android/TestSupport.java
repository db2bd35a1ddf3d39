package com.solbevel.pajx_hb_android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import schoolserver.SchoolServer;

/** Test helpers: the stand-in server in-process, roles signed in as the app stores them, waiting on the main looper. */
public final class TestSupport {

    private static final String SERVER = "http://127.0.0.1:8066/";
    /** A closed port: requests sent there fail as with no network. */
    public static final String NO_SERVER = "http://127.0.0.1:1/";

    private TestSupport() {
    }

    /**
     * Starts the stand-in server (once per JVM) and reloads its seed data. Also re-enables ButterKnife's
     * click debouncing, whose re-enable task a previous test's looper may have dropped.
     */
    public static void resetServer() {
        SchoolServer.start();
        post("__reset", "", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Points the page's presenter at another server address; returns the one it had. */
    public static String pointAt(Activity page, String serverUrl) {
        Object presenter = ReflectionHelpers.getField(page, "presenter");
        String before = ReflectionHelpers.getField(presenter, "baseUrl");
        ReflectionHelpers.setField(presenter, "baseUrl", serverUrl);
        return before;
    }

    /** Sends a form to the stand-in server and returns the reply envelope; `path#TAG` sends TAG as the Tag header. */
    public static JsonObject post(String path, String form, String token) {
        try {
            String[] pathTag = path.split("#", 2);
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + pathTag[0]).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (pathTag.length > 1) {
                c.setRequestProperty("Tag", pathTag[1]);
            }
            if (token != null) {
                c.setRequestProperty("Token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes the stand-in server serves at the path (pages, uploaded files). */
    public static byte[] fetch(String path) {
        try (java.io.InputStream in = new URL(SERVER + path).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with the seed password and stores the role as RoleListActivity does, with the function list. */
    public static UserRoleBean signIn(String mobile, int roleIndex) {
        JsonArray roles = post("api/app/login", "mobile=" + mobile + "&password=123456", null).getAsJsonArray("data");
        UserRoleBean role = new Gson().fromJson(roles.get(roleIndex), UserRoleBean.class);
        SharePreferencesUtil sp = SharePreferencesUtil.getInstance();
        sp.putString("USER_ROLE_LIST", roles.toString());
        sp.saveObject(role);
        sp.putString("MAIN_USER_ROLE", new Gson().toJson(role));
        sp.putBoolean("IS_LOGIN", true);
        sp.putString("APP_INTERNET_FUNCTION", post("api/app/school/config/init", "", role.getToken()).get("data").toString());
        return role;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the given one starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the TextView with this id under root ("" when there is none). */
    public static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * The banner's page showing the title, or null if its pager holds none. Layout frames advance the looper's clock,
     * so the banner may have turned and its pages no longer stand in their order.
     */
    public static TextView bannerPage(View banner, String title) {
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (((TextView) pages.getChildAt(i)).getText().toString().equals(title)) {
                return (TextView) pages.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The page's WebView: the system one, or the one inside an X5 WebView. */
    public static WebView webView(Activity page) {
        View view = page.findViewById(R.id.web);
        return (WebView) (view instanceof WebView ? view : ((com.tencent.smtt.sdk.WebView) view).getView());
    }

    /** The list inside a SwipeRefreshRecyclerView. */
    public static RecyclerView listIn(ViewGroup swipeList) {
        for (int i = 0; ; i++) {
            if (swipeList.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipeList.getChildAt(i);
            }
        }
    }

    /** Taps the row and accepts TimePickerUtil's date picker, then its time picker when the pattern has hours. */
    public static void pickTime(Activity activity, int rowId, boolean withTime) {
        activity.findViewById(rowId).performClick();
        for (int i = withTime ? 0 : 1; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}

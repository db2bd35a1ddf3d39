/*
 * Walks the start path. Splash picks the guide or login from a stored flag, and the guide's skip
 * stores that flag. Login checks its fields on the device and then with the server. The role list
 * shows and picks roles, and main's home tab shows the school and its function grid. Shared
 * preferences carry state from step to step, and each test begins from a reset server.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash, the guide, login, the role list and the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /**
     * Launches the splash and advances the main looper by one second so its scheduled move to the
     * next screen runs. It returns the activity the splash started.
     */
    private Intent splashNext() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuide() {
        // A fresh install has no guide flag, so the splash shows the guide.
        assertEquals(GuideActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void skipStoresTheFlagAndOpensLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        // Reads with default true, so false can come only from the skip having written it.
        assertFalse(SharePreferencesUtil.getInstance().getBoolean("116FIRST_VISIT_GUIDE", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextLaunchGoesToLogin() {
        SharePreferencesUtil.getInstance().putBoolean("116FIRST_VISIT_GUIDE", false);
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    /**
     * Types both fields and taps login. Any server reply arrives later, so callers wait for it.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void emptyFieldShowsToast() {
        // An empty password is caught before any request, so the toast is there without waiting.
        login("13800000003", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = login("13800000003", "000000");
        // The server's refusal text is toasted, and login stays open.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordOpensRoleListWithTheRoles() {
        Intent next = nextStarted(login("13900000002", "123456"));
        assertEquals(RoleListActivity.class.getName(), next.getComponent().getClassName());
        RoleListActivity roles = launch(RoleListActivity.class, next);
        RecyclerView list = roles.findViewById(R.id.rv_role);
        assertEquals(2, list.getAdapter().getItemCount());
        // Role data from the server replaces the cached list: the list shows what a tap indexes.
        JsonArray fresh = JsonParser.parseString(SharePreferencesUtil.getInstance().getString("USER_ROLE_LIST")).getAsJsonArray();
        fresh.remove(0);
        roles.onRequestSuccess(fresh.toString(), "", 200, "ROLE_INFO");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void pickingRoleStoresFunctionsAndOpensMain() {
        RoleListActivity roles = launch(RoleListActivity.class, nextStarted(login("13800000003", "123456")));
        RecyclerView list = roles.findViewById(R.id.rv_role);
        list.getChildAt(0).performClick();
        Intent next = nextStarted(roles);
        SharePreferencesUtil sp = SharePreferencesUtil.getInstance();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Picking a role stores its functions and the role itself. The client id is stored later
        // and asynchronously, hence the wait.
        assertTrue(sp.getString("APP_INTERNET_FUNCTION").contains("F27"));
        assertTrue(sp.getString("MAIN_USER_ROLE").contains("\"user_type\":\"3\""));
        await(() -> !sp.getString("CLIENT_ID").isEmpty());
        MainActivity main = launch(MainActivity.class, next);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void homeTabShowsSchoolNameAndFunctionGrid() {
        // signIn returns the role it stored, whose school name must become main's title.
        UserRoleBean role = TestSupport.signIn("13800000003", 0);
        MainActivity main = launch(MainActivity.class);
        TextView title = main.findViewById(R.id.base_title);
        assertEquals(role.getScl_name(), title.getText().toString());
        RecyclerView grid = main.findViewById(R.id.rv_function);
        // The grid fills only after the server replies: eight cells, the first the school site and
        // the last "更多".
        await(() -> grid.getChildCount() == 8);
        assertEquals("更多", text(grid.getChildAt(7), R.id.tv_function_name));
        assertEquals("学校微官网", text(grid.getChildAt(0), R.id.tv_function_name));
    }
}

/*
 * Checks the parent-class screen. After sign-in it must build four scrollable category tabs from
 * the server and fill the pager with the first category's article list. A server error on the tab
 * request must then swap the tab area for the empty panel.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent class tabs, one article list per category. */
@RunWith(RobolectricTestRunner.class)
public class ParentClassTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    @Test
    public void oneScrollableTabAndListPerCategory() {
        TestSupport.signIn("13900000001", 0);
        ParentClassActivity parentClass = launch(ParentClassActivity.class);
        TabLayout tabs = parentClass.findViewById(R.id.tab_layout);
        // The reset server has four categories; the first and last tab titles pin down their
        // order.
        await(() -> tabs.getTabCount() == 4);
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals("家庭教育", tabs.getTabAt(0).getText().toString());
        assertEquals("营养健康", tabs.getTabAt(3).getText().toString());
        ViewPager pager = parentClass.findViewById(R.id.view_pager);
        // The pager's list loads only after the tabs exist, so the test waits for an article title
        // view before reading it.
        await(() -> pager.findViewById(R.id.tv_article_title) != null);
        assertEquals("如何陪孩子读书", text(pager, R.id.tv_article_title));
    }

    @Test
    public void serverErrorShowsTheEmptyPanel() {
        TestSupport.signIn("13900000001", 0);
        ParentClassActivity parentClass = launch(ParentClassActivity.class);
        await(() -> ((TabLayout) parentClass.findViewById(R.id.tab_layout)).getTabCount() == 4);
        // Calls the error callback directly with the tab request's tag, as if the server had
        // answered 500.
        parentClass.onRequestError("服务器错误", 500, "PARENT_CLASS_TAB");
        assertEquals(View.VISIBLE, parentClass.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, parentClass.findViewById(R.id.rl_tab).getVisibility());
    }
}

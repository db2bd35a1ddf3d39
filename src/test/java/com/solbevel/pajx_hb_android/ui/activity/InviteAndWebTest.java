/*
 * Runs the same load, share, dial and back checks against both web activities, one on the system
 * WebView and one on X5, and tests the invite screen's phone dialog against the server. setUp
 * resets the server and signs in, so every test starts from the same data. The web tests drive the
 * page's WebViewClient by hand and read loaded URLs and history from the WebView shadow. The
 * invite tests open InviteFragment's dialog from a row, type a number, and watch the loading
 * dialog and the invites the server records.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static com.solbevel.pajx_hb_android.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.ui.fragment.InviteFragment;
import com.solbevel.pajx_hb_android.ui.view.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import schoolserver.Data;

/** Inviting by phone number; the web pages (system WebView and X5). */
@RunWith(RobolectricTestRunner.class)
public class InviteAndWebTest {

    private static final String SITE = "http://127.0.0.1:8066/pages/microweb";

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.signIn("13900000001", 0);
    }

    /**
     * Launch intent for either web activity. TYPE "调查问卷" hides the toolbar and lets only the back
     * key close the page. An empty SHARE_URL hides the share button.
     */
    private static Intent page(String type, String shareUrl) {
        return new Intent().putExtra("TITLE", "示例学堂微官网").putExtra("URL", SITE).putExtra("TYPE", type)
                .putExtra("SHARE_URL", shareUrl).putExtra("DES", "欢迎访问").putExtra("IMG", "");
    }

    /**
     * True only while the newest dialog is a LoadingDialog that is still showing. A dismissed one,
     * or any other kind of dialog, counts as not loading.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Shared by both web tests, so WebActivity and X5WebActivity must pass exactly the same steps.
     */
    private static void loadsSharesDialsAndGoesBack(Activity page) {
        assertEquals("示例学堂微官网", text(page, R.id.base_title));
        WebView view = webView(page);
        ShadowWebView web = shadowOf(view);
        assertEquals(SITE, web.getLastLoadedUrl());
        // Robolectric's WebView loads nothing: the page's events are sent to the page's client by hand.
        web.getWebViewClient().onPageStarted(view, SITE, null);
        assertTrue(loading());
        web.getWebViewClient().onPageFinished(view, SITE);
        assertFalse(loading());

        TextView share = page.findViewById(R.id.base_right_text);
        assertEquals("分享", share.getText().toString());
        share.performClick();
        // The share button starts a chooser, and the wrapped intent carries title, description and
        // URL on three lines.
        Intent sheet = nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示例学堂微官网\n欢迎访问\n" + SITE, sheet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

        String site = new String(TestSupport.fetch("pages/microweb"), java.nio.charset.StandardCharsets.UTF_8);
        // Takes the href of the element with id="tel" from the served page, so the test dials the
        // link the page really holds. (?s) lets .* span line breaks. If there is no match,
        // replaceAll returns the whole page unchanged.
        web.getWebViewClient().shouldOverrideUrlLoading(view, site.replaceAll("(?s).*id=\"tel\" href=\"([^\"]*)\".*", "$1"));
        Intent dial = nextStarted(page);
        // ACTION_DIAL only fills in the dialer; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62345678", dial.getDataString());
        // A plain "tel:" link dials the same number; any other link, even with "tel" in it, loads in place.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:010-62345678");
        assertEquals("tel:010-62345678", nextStarted(page).getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(view, SITE + "?hotel=1");
        assertEquals(SITE + "?hotel=1", web.getLastLoadedUrl());

        // Two history entries let the toolbar's back step back inside the WebView instead of
        // finishing. The following back press then closes the page.
        web.pushEntryToHistory(SITE);
        web.pushEntryToHistory(SITE + "#about");
        page.findViewById(R.id.base_back).performClick();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageLoadsSharesDialsAndGoesBack() {
        loadsSharesDialsAndGoesBack(launch(WebActivity.class, page("微官网", SITE)));
    }

    @Test
    public void x5PageLoadsSharesDialsAndGoesBack() {
        loadsSharesDialsAndGoesBack(launch(X5WebActivity.class, page("微官网", SITE)));
    }

    @Test
    public void shareHiddenWithoutShareUrlAndQuestionnaireHidesToolbar() {
        assertEquals(View.GONE, launch(WebActivity.class, page("微官网", "")).findViewById(R.id.base_right_text).getVisibility());
        // Only the X5 page is launched as a questionnaire here; its whole toolbar is gone.
        assertEquals(View.GONE, launch(X5WebActivity.class, page("调查问卷", "")).findViewById(R.id.base_toolbar).getVisibility());
    }

    @Test
    public void questionnaireClosesOnlyOnBackKey() {
        for (Activity page : new Activity[]{launch(WebActivity.class, page("调查问卷", "")), launch(X5WebActivity.class, page("调查问卷", ""))}) {
            // A volume key is ignored; only KEYCODE_BACK finishes a questionnaire page.
            page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertFalse(page.isFinishing());
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
        }
    }

    /**
     * Clicks a row, then idles so the fragment transaction commits before the fragment is looked
     * up by its tag. The dialog must already be showing.
     */
    private static Dialog openInvite(InviteActivity page, int row) {
        page.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((InviteFragment) page.getSupportFragmentManager().findFragmentByTag("InviteFragment")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Fills the number and presses send. Any request runs asynchronously, so callers wait for its
     * effects.
     */
    private static void invite(Dialog dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.et_invite_phone)).setText(phone);
        dialog.findViewById(R.id.btn_invite).performClick();
    }

    @Test
    public void eachRowOpensTheInviteDialogAndElevenDigitsAreSent() {
        InviteActivity page = launch(InviteActivity.class);
        openInvite(page, R.id.sfl_invite_student_parent).dismiss();
        openInvite(page, R.id.sfl_invite_other).dismiss();
        invite(openInvite(page, R.id.sfl_invite_family), "13912345678");
        // The server's reply ends the loading; a refusal would be toasted.
        await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !loading());
        // No toast means the server did not refuse the invite.
        assertNull(ShadowToast.getTextOfLatestToast());
        invite(openInvite(page, R.id.sfl_invite_other), "13912345678");
        JsonArray sent = Data.db.getAsJsonArray("invites");
        // The invites array fills as replies arrive, so the test waits for both before reading
        // them.
        await(() -> sent.size() == 2);
        // The server tells the kinds of invite apart.
        assertEquals("1", sent.get(0).getAsJsonObject().get("mobile_type").getAsString());
        assertEquals("3", sent.get(1).getAsJsonObject().get("mobile_type").getAsString());
    }

    @Test
    public void anotherLengthIsRefusedWithoutSending() {
        // Ten digits are refused on the device with a toast.
        invite(openInvite(launch(InviteActivity.class), R.id.sfl_invite_family), "1391234567");
        assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued work run. No loading dialog appearing afterwards shows that no
        // request was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }
}

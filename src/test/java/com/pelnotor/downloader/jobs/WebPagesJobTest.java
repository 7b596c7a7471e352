/*
 * Checks, under Robolectric, the links that lead to WebUrlActivity and how the web views load
 * pages. Links from the pay dialog and the parse-fail dialog are read from the shadow
 * application's started-activity queue. The page itself is then started with a URL on the local
 * server. Loads are observed through the shadow WebView's last loaded URL, and the test calls the
 * page's WebViewClient directly to see which URLs it loads in place. WebViewDialog is checked on
 * its own, with a file URL and an http URL.
 */
package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.WebUrlActivity;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.view.dialog.SubscriptionDialog;
import com.pelnotor.downloader.mvp.view.dialog.WebViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay dialog's privacy and terms links and the parse-fail dialog's help open WebUrlActivity, which loads the
 * URL under its title with the page rules of the code; WebViewDialog loads a web URL in its own web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest extends AppTest {

    /**
     * Pops the oldest recorded activity start, or returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The privacy and terms links on the pay dialog each start WebUrlActivity with their URL in
     * the "url" extra, and the privacy link closes the dialog. The parse-fail dialog's left button
     * opens the help page the same way.
     */
    @Test
    public void linksOpenWebUrlActivityWhichLoadsThePage() throws Throwable {
        MainActivity main = SubscriptionJobTest.main();
        main.findViewById(R.id.iv_right1).performClick();
        SubscriptionDialog pay = SubscriptionJobTest.payDialog();
        pay.findViewById(R.id.tv_see_privacy_policy).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebUrlActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy-site.example/privacy", privacy.getStringExtra("url"));
        assertFalse(pay.isShowing());

        // The dialog closed above, so the VIP icon is tapped again to reopen it for the terms
        // link.
        main.findViewById(R.id.iv_right1).performClick();
        SubscriptionJobTest.payDialog().findViewById(R.id.tv_terms_of_use_str).performClick();
        assertEquals("https://policy-site.example/terms", nextStarted().getStringExtra("url"));

        // The parse-fail dialog is shown directly on the IndexFragment found among the main
        // screen's fragments.
        IndexFragment index = WebTabsJobTest.fragment(main, IndexFragment.class);
        index.showParseFailDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        assertEquals("https://sites.google.com/view/help", nextStarted().getStringExtra("url"));

        // the page itself, here one of the replacement server's
        Intent open = new Intent(privacy).putExtra("url", server.baseUrl() + "/pages/privacy");
        // new Intent(privacy) keeps the component and the other extras of the earlier start and
        // replaces only "url". The title must still read see_privacy_policy.
        WebUrlActivity page = start(WebUrlActivity.class, open);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/pages/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals(main.getString(R.string.see_privacy_policy),
                ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The page turns scripts on and exposes an interface named "native".
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getJavascriptInterface("native"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An http URL on the local server loads in the same view. A market: URL leaves the last
        // loaded URL unchanged.
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "/pages/terms");
        assertEquals(server.baseUrl() + "/pages/terms", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "market://details?id=x");
        assertEquals(server.baseUrl() + "/pages/terms", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webViewDialogLoadsOnlyWebUrls() throws Throwable {
        MainActivity main = SubscriptionJobTest.main();
        WebViewDialog dialog = new WebViewDialog(main);
        dialog.show();
        // The dialog puts its WebView into web_container at runtime, so it is read as the
        // container's first child.
        WebView web = (WebView) ((FrameLayout) dialog.findViewById(R.id.web_container)).getChildAt(0);
        // A file: URL is not loaded, so the last loaded URL stays null. The http URL that follows
        // is loaded.
        dialog.loadUrl("file:///android_assets/help");
        assertNull(shadowOf(web).getLastLoadedUrl());
        dialog.loadUrl(server.baseUrl() + "/pages/help");
        assertEquals(server.baseUrl() + "/pages/help", shadowOf(web).getLastLoadedUrl());
        // The close icon only calls the listener set here, which dismisses the dialog.
        dialog.setCloseClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Checks, under Robolectric, the web views of the trending and discovery tabs on the main screen.
 * Both load the page URLs from the fetched config with scripts and the "java_obj" interface on.
 * The test then calls each WebViewClient directly for plain links, store links, load errors and
 * app links. After an error or an app link, switching away from the tab and back reloads the
 * config page. The static helpers config and fragment are shared with the other job tests.
 */
package com.pelnotor.downloader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.fragment.DiscoveryFragment;
import com.pelnotor.downloader.mvp.v.fragment.TrendingFragment;
import com.pelnotor.downloader.mvp.v.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trending and discovery tabs load the config's pages in their web views, with the scripts bridge on;
 * a load error reloads the page on the next visit, an app link without the app shows the notice, with the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsJobTest extends AppTest {

    /**
     * Returns the application's parsed config, or null when the call throws, so waitFor can poll
     * it before the config exists.
     */
    static AppConfigInfo config() {
        try {
            return TtdApplication.getApplication().getParseAuthority();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns the first fragment of the given type among the main screen's fragment manager
     * fragments, or throws AssertionError naming the type.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void trendingLoadsTheConfigPageAndReloadsAfterAnError() throws Throwable {
        MainActivity main = SubscriptionJobTest.main();
        TrendingFragment trending = fragment(main, TrendingFragment.class);
        // The trending WebView is a child added to web_container at runtime, which is why it is
        // read as child 0 again after the error.
        ViewGroup container = trending.getView().findViewById(R.id.web_container);
        WebView web = (WebView) container.getChildAt(0);
        assertTrue(web instanceof ProgressWebView);
        // The first load is both the local server's trending page and the config's
        // getTikIndexDomain, so the page URL comes from the config.
        assertEquals(server.baseUrl() + "/pages/trending", shadowOf(web).getLastLoadedUrl());
        assertEquals(config().getTikIndexDomain(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getJavascriptInterface("java_obj"));

        // Selects the trending tab before the client is called.
        main.findViewById(R.id.bottom_tab_2).performClick();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a plain link loads in place, a store link does not
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "/pages/help");
        assertEquals(server.baseUrl() + "/pages/help", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "market://details?id=x");
        assertEquals(server.baseUrl() + "/pages/help", shadowOf(web).getLastLoadedUrl());

        // a load error: the next visit to the tab attaches a new web view on the config page
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", server.baseUrl() + "/pages/trending");
        main.findViewById(R.id.bottom_tab_0).performClick();
        main.findViewById(R.id.bottom_tab_2).performClick();
        WebView reloaded = (WebView) container.getChildAt(0);
        // After the error, leaving the tab and coming back puts a new WebView into the container,
        // and the new view loads the config page.
        assertNotSame(web, reloaded);
        assertEquals(config().getTikIndexDomain(), shadowOf(reloaded).getLastLoadedUrl());

        // an app link without the app installed shows the notice
        View notice = trending.getView().findViewById(R.id.ll_due_to_tt_);
        assertEquals(View.GONE, notice.getVisibility());
        // The client returns true for the app link, meaning it handled the link itself. run(100)
        // lets the notice become visible on the main looper.
        assertTrue(shadowOf(reloaded).getWebViewClient().shouldOverrideUrlLoading(reloaded, "snssdk1233://aweme/detail/1"));
        run(100);
        assertEquals(View.VISIBLE, notice.getVisibility());

        // with the app installed the link opens it
        PackageInfo app = new PackageInfo();
        app.packageName = "com.zhiliaoapp.musically";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        shadowOf(reloaded).getWebViewClient().shouldOverrideUrlLoading(reloaded, "snssdk1233://aweme/detail/1");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("snssdk1233://aweme/detail/1", opened.getDataString());
    }

    @Test
    public void discoveryLoadsTheSearchPageAndReloadsAfterAnError() throws Throwable {
        MainActivity main = SubscriptionJobTest.main();
        DiscoveryFragment discovery = fragment(main, DiscoveryFragment.class);
        // The discovery WebView comes from the fragment's layout by id, so the same view is reused
        // after reloads.
        WebView web = discovery.getView().findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/pages/discovery", shadowOf(web).getLastLoadedUrl());
        assertEquals(config().getTikSearchPageUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getJavascriptInterface("java_obj"));

        // Selects the discovery tab before the client is called.
        main.findViewById(R.id.bottom_tab_3).performClick();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "/pages/help");
        assertEquals(server.baseUrl() + "/pages/help", shadowOf(web).getLastLoadedUrl());

        // an app link without the app: the notice shows, and the next visit loads the search page again
        View notice = discovery.getView().findViewById(R.id.ll_due_to_tt_);
        // The app link is handled by the client, and the missing package shows the notice.
        assertTrue(client.shouldOverrideUrlLoading(web, "tiktok://video/1"));
        run(100);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Leaving the tab and coming back hides the notice and reloads the config's search page in
        // the same WebView.
        main.findViewById(R.id.bottom_tab_0).performClick();
        main.findViewById(R.id.bottom_tab_3).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(config().getTikSearchPageUrl(), shadowOf(web).getLastLoadedUrl());
    }
}

/*
 * Checks app-wide helpers through the app's own entry points. A network interceptor swapped into
 * CommonOkHttp's client captures outgoing requests, and their sign headers are recomputed locally.
 * Preference counters, the app-scheme matcher, the bottom bar with the pager and EventBus, and
 * AdManager's id table are exercised directly. The first test restores the original client and an
 * empty user token in its finally block, so later tests see the shared singletons unchanged.
 */
package com.pelnotor.downloader.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.network.http.CommonOkHttp;
import com.pelnotor.downloader.network.http.NewOkHttp;
import com.pelnotor.downloader.network.http.RequestType;
import com.pelnotor.downloader.network.http.ResDataListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * The rules of the written helpers (prefs, link scheme, signing, bottom bar, ad id config) as the app's own
 * callers use them.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest extends AppTest {

    /**
     * Returns the HmacSHA256 of data under key as lower-case hex, two digits per byte. The & 0xff
     * passes each byte to format as a value from 0 to 255.
     */
    private static String hmac(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Rebuilds the string the sign must cover: each parameter as key=value& in the TreeMap's
     * sorted key order, then nonce and timestamp from the request's own Nonce-Str and timestamp
     * headers. For example, {a=1, b=2} with nonce n and timestamp 5 gives
     * a=1&b=2&nonce=n&timestamp=5.
     */
    private static String signString(TreeMap<String, Object> params, Request request) {
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        return sb + "nonce=" + request.header("Nonce-Str") + "&timestamp=" + request.header("timestamp");
    }

    /**
     * Returns the first captured request whose encoded path matches exactly and whose body
     * contains bodyPart, or null if none does. An empty bodyPart matches any body, including a
     * GET's.
     */
    private static Request sentTo(List<Request> sent, String path, String bodyPart) {
        return sent.stream().filter(r -> r.url().encodedPath().equals(path) && body(r).contains(bodyPart))
                .findFirst().orElse(null);
    }

    /**
     * A request with no body, as on a GET, reads as the empty string.
     */
    private static String body(Request request) {
        Buffer buffer = new Buffer();
        try {
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.readUtf8();
    }

    @Test
    public void signedGetAndPostCarryTheSignAndTokenHeadersAndDeleteGoesAsDelete() throws Throwable {
        TtdApplication app = TtdApplication.getApplication();
        NewOkHttp.getOkHttp(app).setUserToken("user-token");
        OkHttpClient client = CommonOkHttp.getOkHttp().getOkHttpClient();
        // A copy-on-write list is used because the interceptor appends on OkHttp's threads while
        // the test thread streams over the list.
        List<Request> sent = new CopyOnWriteArrayList<>();
        // A network interceptor sees each request as it goes out, after the application
        // interceptors, so the captured request carries any headers those interceptors added.
        CommonOkHttp.getOkHttp().setOkHttpClient(client.newBuilder().addNetworkInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build());
        try {
            // the start-up config (fetched once the app starts) gives the detail API host
            assertTrue(waitFor(() -> {
                try {
                    return app.getParseAuthority() != null;
                } catch (Throwable e) {
                    return false;
                }
            }));
            app.getCheckTtVideoLink(server.baseUrl() + "/share/video/7001", app);
            assertTrue(waitFor(() -> sentTo(sent, "/detail", "") != null));
            Request get = sentTo(sent, "/detail", "");
            TreeMap<String, Object> query = new TreeMap<>();
            // The query parameters are copied into a TreeMap so that signString gets them in
            // sorted key order.
            get.url().queryParameterNames().forEach(n -> query.put(n, get.url().queryParameter(n)));
            assertEquals("7001", query.get("aweme_id"));
            assertEquals(hmac("local-sign-key", signString(query, get)), get.header("sign"));
            assertEquals("user-token", get.header("Authorization"));
            // SignToken signs the token alone with a second key, while sign covers the parameters.
            assertEquals(hmac("local-token-key", "user-token"), get.header("SignToken"));

            app.eventLogReport(1, 2, 3, 4, "key", "item", "msg", "cls");
            assertTrue(waitFor(() -> sentTo(sent, "/clicker/appClicker/eventLogReport", "\"eventKey\":\"key\"") != null));
            Request post = sentTo(sent, "/clicker/appClicker/eventLogReport", "\"eventKey\":\"key\"");
            // The call eventLogReport(1, 2, 3, 4, ...) maps to eventType 1, startTime 2, endTime 3
            // and statusType 4.
            TreeMap<String, Object> body = new TreeMap<>();
            body.put("className", "cls");
            body.put("endTime", "3");
            body.put("eventKey", "key");
            body.put("eventType", 1);
            body.put("itemMsg", "msg");
            body.put("itemName", "item");
            body.put("startTime", "2");
            body.put("statusType", 4);
            assertEquals(hmac("local-sign-key", signString(body, post)), post.header("sign"));
            // On this POST the user token travels in a token header; on the GET it travelled as
            // Authorization.
            assertEquals("user-token", post.header("token"));

            // The listener ignores every callback; only the method seen on the wire is checked.
            NewOkHttp.getOkHttp(app).request(RequestType.DELETE, server.baseUrl() + "/gone", new ResDataListener() {
                public void onSuccess(String response, long qrsCode) {}
                public void onError(String data, long qrsCode) {}
                public void onFailure(Message data, long qrsCode) {}
                public void onStart(long qrsCode) {}
            }, RequestBody.create(MediaType.parse("application/json"), "{}"), false, 0);
            assertTrue(waitFor(() -> sentTo(sent, "/gone", "{}") != null));
            assertEquals("DELETE", sentTo(sent, "/gone", "{}").method());
        } finally {
            CommonOkHttp.getOkHttp().setOkHttpClient(client);
            NewOkHttp.getOkHttp(app).setUserToken("");
        }
    }

    @Test
    public void preferencesKeepTheAppsCountersFlagsAndTimes() throws Throwable {
        TtdApplication app = TtdApplication.getApplication();
        // Setting the flag both ways means a stored default cannot make either read pass by
        // chance.
        app.setAnalysisChannelNative(false);
        assertFalse(app.getAnalysisChannelNative());
        app.setAnalysisChannelNative(true);
        assertTrue(app.getAnalysisChannelNative());

        // Counters are compared with their value read just before the calls, so 2 then 3 must give
        // shown + 5 whatever the start value.
        int shown = app.getShowInterstitialSuccessNum();
        app.addShowInterstitialSuccessNum(2);
        app.addShowInterstitialSuccessNum(3);
        assertEquals(shown + 5, app.getShowInterstitialSuccessNum());
        int shares = app.getShareNum();
        app.updateShareNum(1);
        assertEquals(shares + 1, app.getShareNum());

        // The saved time must fall between clock reads taken before and after the call.
        long before = System.currentTimeMillis();
        app.setShowInterstitialAdTime();
        long saved = app.getShowInterstitialAdTime();
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }

    @Test
    public void onlyTikTokAppSchemesOpenTheApp() {
        TtdApplication app = TtdApplication.getApplication();
        // Accepted are snssdk1233, snssdk1180 and tiktok schemes at the start of the link.
        // Rejected are an https web link, a scheme that appears only inside a query, and snssdk
        // without digits.
        assertTrue(app.isOpenTt("snssdk1233://aweme/detail/7001", AppConstants.TIKTOK_SCHEME_REGEX));
        assertTrue(app.isOpenTt("snssdk1180://user/profile/1", AppConstants.TIKTOK_SCHEME_REGEX));
        assertTrue(app.isOpenTt("tiktok://video/7001", AppConstants.TIKTOK_SCHEME_REGEX));
        assertFalse(app.isOpenTt("https://www.tiktok.com/@u/video/7001", AppConstants.TIKTOK_SCHEME_REGEX));
        assertFalse(app.isOpenTt("https://x.test/?to=tiktok://video/1", AppConstants.TIKTOK_SCHEME_REGEX));
        assertFalse(app.isOpenTt("snssdk://aweme", AppConstants.TIKTOK_SCHEME_REGEX));
    }

    @Test
    public void bottomBarSwitchesMainPagerAndFollowsItsPageChanges() {
        ActivityController<MainActivity> controller = started(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The start state is pager item 0 with tab 0 selected. Clicking tab 1 must move the pager,
        // the selection and the application's mCurrentPosition together.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_0).isSelected());

        main.findViewById(R.id.bottom_tab_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_1).isSelected());
        assertFalse(main.findViewById(R.id.bottom_tab_0).isSelected());
        assertEquals(1, TtdApplication.getApplication().mCurrentPosition);

        // a page change from elsewhere (another screen's switch event) moves the selected tab with it
        EventBus.getDefault().post(new SwitchTabEvent(3));
        // The bar must follow the pager here too: tab 1 loses its selection as tab 3 gains it.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_tab_3).isSelected());
        assertFalse(main.findViewById(R.id.bottom_tab_1).isSelected());
        assertEquals(3, TtdApplication.getApplication().mCurrentPosition);
        // The activity took SwitchTabEvent from EventBus above, so it is destroyed to end that
        // subscription.
        controller.destroy();
    }

    @Test
    public void adIdsAreServedByFormatAndTierInTheOrderTheAppGivesThem() {
        // The ids are read after one full MainActivity setup; the activity is destroyed straight
        // away.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        AdManager ads = AdManager.getInstance();
        // The interstitial H and M tiers and the open L tier have ids. A format or tier without
        // one returns an empty string rather than null.
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID_1", ads.getAdIdInfo(AdType.INTERSTITIAL, PriceType.H));
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID_2", ads.getAdIdInfo(AdType.INTERSTITIAL, PriceType.M));
        assertEquals("YOUR_OPEN_AD_UNIT_ID_3", ads.getAdIdInfo(AdType.OPEN, PriceType.L));
        assertEquals("", ads.getAdIdInfo(AdType.BANNER, PriceType.H));
        assertEquals("", ads.getAdIdInfo(AdType.REWARDED, PriceType.M));
        assertEquals("", ads.getAdIdInfo(AdType.NATIVE, PriceType.H));
    }
}

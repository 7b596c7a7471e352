/*
 * Checks that the app's layouts inflate in a plain AppCompatActivity started under Robolectric.
 * Generated bindings, dialogs, list adapters, ToastIos and the native ad manager are each built
 * through the class that uses them. Text is compared through texts, which joins every TextView's
 * text with a "|" after each one. A failure therefore shows up either as an exception during
 * inflation or binding, or as a missing "text|" piece. The ad checks go through AdManager's
 * singleton with fresh managers.
 */
package com.pelnotor.downloader.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elmelio.library.ads.admob.config.PriceType;
import com.elmelio.library.ads.admob.manager.AdManager;
import com.elmelio.library.ads.admob.manager.AppAdNativeAdManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.databinding.*;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.model.adpater.BaseListAdapter;
import com.pelnotor.downloader.mvp.model.adpater.DownloadHistoryAdapter;
import com.pelnotor.downloader.mvp.model.adpater.ParsedLinkAdapter;
import com.pelnotor.downloader.mvp.model.adpater.StringListAdapter;
import com.pelnotor.downloader.mvp.model.adpater.VideoHistoryAdapter;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.mvp.view.dialog.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each databinding class, dialog, adapter row and ad manager layout inflates once through the class that
 * uses it, with every view the class looks up present.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest extends AppTest {

    /**
     * A bare AppCompatActivity started through AppTest.start provides a themed context, without
     * any of the app's own screen logic.
     */
    private static Activity host() {
        return start(AppCompatActivity.class, null);
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by "|". For
     * example, a group holding TextViews "A" and "B" yields "A|B|". contains("x|") therefore
     * matches any text that ends in x.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Generated bindings look up each required view by id inside inflate and throw if one is
     * missing, so inflating without asserting already checks every required view.
     */
    @Test
    public void everyBindingInflatesWithItsRequiredViews() {
        LayoutInflater inflater = LayoutInflater.from(host());
        ActivityPromptListBinding.inflate(inflater);
        ActivitySettingBinding.inflate(inflater);
        ActivitySettingsBinding.inflate(inflater);
        ActivityShareLandingBinding.inflate(inflater);
        ActivitySplashBinding.inflate(inflater);
        ActivityUserLoginBinding.inflate(inflater);
        ActivityVideoDownloadSuccessBinding.inflate(inflater);
        ActivityWebUrl2Binding.inflate(inflater);
        ActivityWebUrlBinding.inflate(inflater);
        ActivityWelcomeBinding.inflate(inflater);
        AdNativeDownloadBinding.inflate(inflater);
        CustomNotificationItemBinding.inflate(inflater);
        CustomNotificationLargeBinding.inflate(inflater);
        DialogLoadingBinding.inflate(inflater);
        DialogToastBinding.inflate(inflater);
        FragmentCheckedLinkBinding.inflate(inflater);
        FragmentDiscoveryBinding.inflate(inflater);
        FragmentDownloadedBinding.inflate(inflater);
        FragmentIndexBinding.inflate(inflater);
        FragmentNotificationsBinding.inflate(inflater);
        LayoutCommonMsgDialogBinding.inflate(inflater);
        LayoutCommonMsgDialogNewBinding.inflate(inflater);
        LayoutCommonTitleBarBinding.inflate(inflater);
        LayoutDownloadFailHistoryListItemBinding.inflate(inflater);
        LayoutDownloadHistoryBinding.inflate(inflater);
        LayoutDownloadHistoryListItemBinding.inflate(inflater);
        LayoutDownloadVideoDialogNewBinding.inflate(inflater);
        LayoutParsingHistoryBinding.inflate(inflater);
        LayoutParsingLinkHistoryListItemBinding.inflate(inflater);
        LayoutPromptListItemBinding.inflate(inflater);
        LayoutVideoDetailedInfoDailogBinding.inflate(inflater);
        LayoutVideoDownloadBinding.inflate(inflater);
        LayoutVideoDownloadingDialogBinding.inflate(inflater);
        LayoutVideoFileMoreMenusBinding.inflate(inflater);
        LayoutWebviewDailogBinding.inflate(inflater);
        LayoutWebviewShouwVideoBinding.inflate(inflater);
        LockScreenJzLayoutStdBinding.inflate(inflater);
        ToastTextLayoutBinding.inflate(inflater);
        ToolbarTitleBinding.inflate(inflater);
        WindowHintBinding.inflate(inflater);
    }

    /**
     * The expected and dialogs arrays are paired by index, so they must stay the same length and
     * in the same order. Each setter runs before show, and the name doubles as the assertion
     * message, so a failure names the dialog.
     */
    @Test
    public void everyDialogShowsItsLayoutWithTheTextItsSetterWrites() throws Exception {
        Activity activity = host();
        CommonMessageDialog common = new CommonMessageDialog(activity).setTitleText("common");
        CommonMessageNewDialog commonNew = new CommonMessageNewDialog(activity).setTitleText("commonNew");
        DownloadVideoDialog download = new DownloadVideoDialog(activity).setTitleText("download");
        EvaluationDialog evaluation = new EvaluationDialog(activity).setTitleText("evaluation");
        HowToDownloadDialog howTo = new HowToDownloadDialog(activity).setTitleText("howTo");
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setLoadingText("loading");
        SubscriptionDialog subscription = new SubscriptionDialog(activity);
        subscription.setDocsText("subscription");
        VideoDetailInfoDialog detail = new VideoDetailInfoDialog(activity);
        detail.setFileTitle("detail");
        VideoDownloadingDialog downloading = new VideoDownloadingDialog(activity).setTitleText("downloading");
        WatchAdsUnlockDialog watchAds = new WatchAdsUnlockDialog(activity).setLeftText("watchAds");
        String[] expected = {"common", "commonNew", "download", "evaluation", "howTo", "loading", "subscription",
                "detail", "downloading", "watchAds"};
        Dialog[] dialogs = {common, commonNew, download, evaluation, howTo, loading, subscription, detail,
                downloading, watchAds};
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].show();
            assertTrue(expected[i], dialogs[i].isShowing());
            // The search covers the whole decor view, so the text may sit anywhere in the dialog's
            // layout.
            assertTrue(expected[i], texts(dialogs[i].getWindow().getDecorView()).contains(expected[i] + "|"));
        }
        // WebViewDialog has no text setter here, so it is only checked to show.
        WebViewDialog web = new WebViewDialog(activity);
        web.show();
        assertTrue(web.isShowing());

        // ToastIos shows through a toast. run(100) lets a posted show run before the latest toast
        // is read.
        ToastIos.getInstance().show("toast");
        run(100);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("toast|"));
    }

    /**
     * Each adapter gets a one-item list and its row layout. Each row must show the item's text.
     */
    @Test
    public void everyAdapterRowBindsItsItem() throws Exception {
        Activity activity = host();
        NwVideoInfo video = new NwVideoInfo();
        video.setFileName("clip.mp4");
        video.setPlatform("tt");
        // the two history adapters with the rows DownloadedFragment gives them
        assertRow(new VideoHistoryAdapter(activity, new ArrayList<>(Collections.singletonList(video)),
                R.layout.layout_download_history_list_item), "clip.mp4|");
        DownloadHistoryAdapter fail = new DownloadHistoryAdapter(activity,
                new ArrayList<>(Collections.singletonList(video)), R.layout.layout_download_fail_history_list_item);
        View failRow = assertRow(fail, "clip.mp4|");
        // Tapping the fail row's more button must run without throwing.
        failRow.findViewById(R.id.iv_more_order).performClick();
        // the adapters no screen builds yet, with the rows that hold their views
        AnalyzedLink link = new AnalyzedLink();
        link.setUrl("http://127.0.0.1/share/video/1");
        // The parsing status is set before the row is built, because the adapter binds the row
        // from this item.
        link.setParsingStatus(2);
        assertRow(new ParsedLinkAdapter(activity, new ArrayList<>(Collections.singletonList(link)),
                R.layout.layout_parsing_link_history_list_item), "http://127.0.0.1/share/video/1|");
        assertRow(new StringListAdapter(activity, new ArrayList<>(Collections.singletonList("prompt")),
                R.layout.layout_prompt_list_item), "prompt|");
    }

    /**
     * Position 0 with a null convertView makes the adapter inflate a new row, and the ListView
     * serves as its parent. On failure, the assertion message shows every text the row holds.
     */
    private static View assertRow(BaseListAdapter<?> adapter, String text) {
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertTrue(texts(row), texts(row).contains(text));
        return row;
    }

    @Test
    public void nativeAdManagerShowsBothStyles() throws Throwable {
        Activity activity = host();
        // Styles 0 and 1 are both shown, and each loop uses a new manager from AdManager.
        for (int style = 0; style < 2; style++) {
            AppAdNativeAdManager manager = AdManager.getInstance().getNewNativeAdManager();
            FrameLayout container = new FrameLayout(activity);
            // Loads with the three unit ids "h", "m" and "l" and then polls until the manager
            // holds a native ad, because loading is asynchronous.
            manager.loadAd(new String[]{"h", "m", "l"}, style, container, activity, PriceType.H, 1);
            assertTrue(waitFor(() -> manager.getmNativeAd() != null));
            manager.showNativeAd(activity, container, style);
            // The container must hold exactly one NativeAdView, and its text must include "Ad".
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof NativeAdView);
            assertTrue(texts(container).contains("Ad|"));
            // shown by key through AdManager, into the frame that call gives
            AdManager.getInstance().setNativeAdManagerByKek("layouts", manager);
            FrameLayout frame = new FrameLayout(activity);
            AdManager.getInstance().showNativeAds(activity, "layouts", style, frame, null);
            assertTrue(frame.getChildAt(0) instanceof NativeAdView);
        }
    }
}

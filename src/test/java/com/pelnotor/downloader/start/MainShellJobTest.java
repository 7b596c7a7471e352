/*
 * Builds MainActivity through its full start, then checks the wiring through reflection on private
 * fields. It drives the tabs by clicks and by an EventBus TabEvent, reading the toolbar after each
 * step. It then follows the exit dialog on the Robolectric clock. Intents the activity started are
 * popped from its shadow queue. That queue is drained once before the back key, so later checks
 * see only intents from the dialog's buttons.
 */
package com.pelnotor.downloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.managers.WebViewManager;
import com.pelnotor.downloader.mvp.m.entity.TabEvent;
import com.pelnotor.downloader.mvp.presenter.HomePresenter;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.view.dialog.WatchAdsUnlockDialog;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * MainActivity built through DaggerHomeComponent gets its HomePresenter and runs
 * initData: four tabs in the pager, the toolbar per tab; the back key opens the exit dialog with its native ad and
 * countdown, whose left button goes home and right button stays.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobTest extends AppTest {

    /**
     * getDeclaredField does not search superclasses, so owner must be the class that declares the
     * field, not the runtime class of target.
     */
    private static Object field(Class<?> owner, Object target, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainBuiltThroughItsComponentShowsTabsToolbarAndExitDialog() throws Throwable {
        ActivityController<MainActivity> controller = started(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = controller.get();
        // mPresenter is declared on BaseActivity, hence that owner class rather than MainActivity.
        Object presenter = field(BaseActivity.class, main, "mPresenter");
        assertTrue(presenter instanceof HomePresenter);
        // The presenter's mRootView being this very activity shows that the component injected the
        // view into the presenter.
        assertSame(main, field(BasePresenter.class, presenter, "mRootView"));

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_tab_3).getVisibility());
        assertEquals(main.getString(R.string.index_page_title), text(main.getWindow().getDecorView(), R.id.toolbar_title));
        // Tab 1 swaps the toolbar title, and tab 2 hides the whole toolbar row.
        main.findViewById(R.id.bottom_tab_1).performClick();
        assertEquals(main.getString(R.string.nw_video_downloaded_str), text(main.getWindow().getDecorView(), R.id.toolbar_title));
        main.findViewById(R.id.bottom_tab_2).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_toolbar).getVisibility());
        // Page 0 is selected through the event bus, not by a click, and the toolbar comes back
        // with it.
        EventBus.getDefault().post(new TabEvent(0, 0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_toolbar).getVisibility());

        // Empties the queue of intents left by the start, so the null check after the right button
        // sees only what the dialog started.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the start's own requests (permissions) are not this job's
        }
        // back on the home tab, even with pages behind the trending tab's web view: the exit dialog, its native ad in
        // the slot and a 3 s countdown before the close button
        Shadows.shadowOf(WebViewManager.getInstance().getWebView()).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof WatchAdsUnlockDialog && exit.isShowing());
        View root = exit.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.tv_title));
        assertEquals(View.GONE, root.findViewById(R.id.iv_Cancel).getVisibility());
        // At 1.5 s of a 3 s countdown the ad has loaded into the banner slot and the counter shows
        // at most 2. A further 2 s brings the total to 3.5 s, past the countdown, so the close
        // icon shows.
        run(1500);
        assertEquals(View.GONE, root.findViewById(R.id.fl_df_ad_load_flag).getVisibility());
        assertTrue(((ViewGroup) root.findViewById(R.id.fl_ad_banner)).getChildCount() > 0);
        assertTrue(Integer.parseInt(text(root, R.id.iv_Cancel_text)) <= 2);
        run(2000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_Cancel).getVisibility());

        // The right button only dismisses the dialog, so no intent follows.
        root.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(exit.isShowing());
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        // Back again reshows the same dialog object, which the checks below still hold as exit.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(exit.isShowing());
        root.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(exit.isShowing());
        Intent home = Shadows.shadowOf(main).getNextStartedActivity();
        // The left button leaves for the launcher with an ACTION_MAIN intent in the HOME category.
        assertTrue(Intent.ACTION_MAIN.equals(home.getAction()) && home.hasCategory(Intent.CATEGORY_HOME));
        controller.destroy();
    }
}

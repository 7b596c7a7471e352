package com.pelnotor.downloader.parse;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.tools.PreferencesManager;
import com.pelnotor.downloader.constant.AppConstants;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.fragment.IndexFragment;
import com.pelnotor.downloader.mvp.view.dialog.CommonMessageDialog;
import com.pelnotor.downloader.tools.DeviceIdUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The parse tests start here: each test gets its own device id (the server counts daily parses per device), storage
 * access, and the real MainActivity with its home tab; the activities are destroyed afterwards so that their
 * EventBus subscribers leave with them.
 */
abstract class HomeTabTest extends AppTest {

    @Before
    public void device() {
        Settings.Secure.putString(TtdApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                getClass().getSimpleName());
        Shadows.shadowOf(TtdApplication.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // not the first start: the welcome pages and the how-to guide have been seen
        PreferencesManager.getInstance().putString(AppConstants.SP_FIRST_USE, AppConstants.SP_FIRST_USE);
        PreferencesManager.getInstance().putInt(AppConstants.SP_IS_SHOW_HOW_TO, 1);
    }

    static String deviceId() throws Throwable {
        return DeviceIdUtils.getDeviceId(TtdApplication.getApplication());
    }

    protected static MainActivity main() throws InterruptedException {
        MainActivity main = started(Robolectric.buildActivity(MainActivity.class)).get();
        if (!waitFor(HomeTabTest::configLoaded)) {
            throw new AssertionError("no parse config from the server");
        }
        return main;
    }

    static boolean configLoaded() {
        try {
            return TtdApplication.getApplication().getParseAuthority() != null;
        } catch (Throwable e) {
            return false;
        }
    }

    static View home(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFragment).findFirst().get().getView();
    }

    static void clip(String text) {
        Context app = TtdApplication.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    static String clipboard() {
        Context app = TtdApplication.getApplication();
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    static void paste(View home, String text) {
        clip(text);
        home.findViewById(R.id.tv_paste).performClick();
    }

    static String cardText(View home) {
        return ((TextView) home.findViewById(R.id.tv_text)).getText().toString();
    }

    /** The text of the app's own toast (ToastIos) shown last, or null. */
    static String toast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Title and message of the dialog shown last (CommonMessageDialog, else its class name), or null. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        if (!(dialog instanceof CommonMessageDialog)) {
            return dialog.getClass().getSimpleName();
        }
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText() + " | "
                + ((TextView) dialog.findViewById(R.id.tv_msg)).getText();
    }
}

package com.pelnotor.downloader.download;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.orm.SugarRecord;
import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The home page as the user drives it: storage granted, a share link of the replacement server pasted and parsed,
 * then the card's download buttons.
 */
public abstract class DownloadJobs extends AppTest {

    /**
     * The user has granted storage. FileDownloader binds its download service, which on a phone the system starts; here
     * the service is built by Robolectric and handed to the bind.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test class is its own phone, so the server's daily parse check counts its parses alone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, getClass().getSimpleName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // On a phone the service runs in its own process with its own message flow; here both share one, and the
        // service just took it over: the app's side receives the messages again.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Its batched hand-over to the main thread waits on a message that the end of an earlier test may have dropped.
        FileDownloader.disableAvoidDropFrame();
    }

    /** FileDownloader keeps its bound service for the whole test process; the next test binds its own. */
    @After
    public void unbindDownloader() {
        FileDownloader.getImpl().unBindService();
    }

    /** The user leaves the app and comes back to it. */
    void comeBack(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** Copies the share link of the server's video, taps paste and waits for the parsed card. */
    static void parse(MainActivity main, String id) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link(id)));
        String before = text(main, R.id.tv_text);
        main.findViewById(R.id.tv_paste).performClick();
        if (!waitFor(() -> text(main, R.id.tv_text).length() > 0 && !text(main, R.id.tv_text).equals(before))) {
            throw new AssertionError("no parsed card for " + id);
        }
    }

    static String link(String id) {
        return server.baseUrl() + "/share/video/" + id;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The download prompt is up: its download button is tapped. */
    static void confirmDownload() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_left_btn).performClick();
    }

    /** The app's file for a server media file in its download folder ("video" or "cover"). */
    static File downloaded(String folder, String media) {
        return new File(FileUtils.getRootDir() + FileUtils.getDownloadFileDirPath() + "download/" + folder,
                "TT_" + Md5Util.md5(server.baseUrl() + "/media/" + media) + media.substring(media.lastIndexOf('.')));
    }

    static File media(String name) {
        return new File("stubs/server/media", name);
    }

    static List<NwVideoInfo> rows(String url) {
        return SugarRecord.find(NwVideoInfo.class, "url = ?", url);
    }

    /** The text of the toast the app showed last (ToastIos draws its own view). */
    static String lastToast() throws InterruptedException {
        run(50);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }
}

package com.pelnotor.downloader.history;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.fragment.DownloadedFragment;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Md5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Seeds history rows as a finished download leaves them (IndexFragment.downloadVideoFile/downloadCover and the 6666
 * handler; saveMp3Info for sound; onError + 6667 for a failure): the server's media file and cover copied into the
 * app's download folders under the app's names, and the NwVideoInfo Sugar row.
 */
public abstract class SeededHistory extends AppTest {

    static final String PLATFORM = "TT";

    /** A downloaded video row for the server's video id, created at the given time. */
    static NwVideoInfo video(String id, String caption, long createTime) throws Exception {
        String root = FileUtils.getRootDir() + FileUtils.getDownloadFileDirPath() + "download/";
        String videoUrl = server.baseUrl() + "/media/" + id + ".mp4";
        String coverUrl = server.baseUrl() + "/media/" + id + ".jpg";
        File file = copy(id + ".mp4", new File(root + "video", PLATFORM + "_" + Md5Util.md5(videoUrl) + ".mp4"));
        File cover = copy(id + ".jpg", new File(root + "cover", PLATFORM + "_" + Md5Util.md5(coverUrl) + ".jpg"));
        NwVideoInfo row = new NwVideoInfo();
        row.setText(caption);
        row.setCover(coverUrl);
        row.setUrl(server.baseUrl() + "/share/video/" + id);
        row.setWmVideoUrl(videoUrl);
        row.setPlatform(PLATFORM);
        row.setCoverName(cover.getName());
        row.setCoverPath(cover.getParent());
        row.setFilePath(file.getParent());
        row.setFileName(file.getName());
        row.setFileSize(file.length());
        row.setDownloadSuccess(1);
        row.setCreateTime(createTime);
        row.setDownloadTime(1);
        row.save();
        return row;
    }

    /** The sound row saveMp3Info writes beside a video row (an MP4 container named .mp3). */
    static NwVideoInfo sound(NwVideoInfo video, long createTime) throws Exception {
        File file = new File(video.getFilePath(), PLATFORM + "_" + Md5Util.md5(video.getUrl()) + ".mp3");
        Files.copy(new File(video.getFilePath(), video.getFileName()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        NwVideoInfo row = new NwVideoInfo();
        row.setDownloadSuccess(0);
        row.setUrl(video.getUrl() + "mp3");
        row.setCover(video.getCover());
        row.setCoverName(video.getCoverName());
        row.setCoverPath(video.getCoverPath());
        row.setFilePath(video.getFilePath());
        row.setFileName(file.getName());
        row.setCreateTime(createTime);
        row.setDownloadTime(video.getDownloadTime());
        row.setFileSize(file.length());
        row.setPlatform(video.getPlatform());
        row.setText(video.getText());
        row.setWmVideoUrl(video.getWmVideoUrl());
        row.save();
        return row;
    }

    /** The row a failed download saves: the parse result with the link pasted, download_success 2, no file. */
    static NwVideoInfo failed(String id, String link, String caption, long createTime) {
        NwVideoInfo row = new NwVideoInfo();
        row.setText(caption);
        row.setCover(server.baseUrl() + "/media/" + id + ".jpg");
        row.setUrl(link);
        row.setWmVideoUrl(server.baseUrl() + "/media/" + id + ".mp4");
        row.setPlatform(PLATFORM);
        row.setDownloadSuccess(2);
        row.setCreateTime(createTime);
        row.save();
        return row;
    }

    private static File copy(String media, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/media", media).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    /** Taps the history tab of the bottom bar and returns the Downloaded page. */
    static DownloadedFragment historyTab(MainActivity main) throws Exception {
        main.findViewById(R.id.bottom_tab_1).performClick();
        run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadedFragment) {
                return (DownloadedFragment) f;
            }
        }
        throw new AssertionError("no Downloaded page");
    }

    /** The row views the list shows, laid out as the screen lays them out. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps "more" on a row and returns the menu it pops up. */
    static View moreMenu(ListView list, int position) {
        row(list, position).findViewById(R.id.iv_more_order).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Another app that takes shared files of the given MIME type, as a phone has. */
    static void installShareTarget(String mimeType) throws Exception {
        ComponentName target = new ComponentName("com.example.messenger", "com.example.messenger.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(mimeType);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    /** The text of the toast the app showed last (ToastIos draws its own view). */
    static String lastToast() throws InterruptedException {
        run(50);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }
}

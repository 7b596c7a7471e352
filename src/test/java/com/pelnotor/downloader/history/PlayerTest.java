/*
 * Opens the player from a history row or from the home card and checks what it plays, its buttons
 * and how it closes. Each test seeds a downloaded video and starts the main screen, then builds
 * the player activity by hand from the intent the app sent, since a started activity is only
 * recorded, not launched. Playback runs on the framework's shadow MediaPlayer: the test fires the
 * surface callback itself and waits for player states. Closing goes through the exit ad, and the
 * ad logs sent to the stub server show which ad steps ran.
 */
package com.pelnotor.downloader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SuperVideoPlayerActivity;
import com.pelnotor.downloader.mvp.v.view.JzvdStdLockScreen;

import com.google.android.gms.ads.StandInAd;
import com.hjq.permissions.Permission;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** A history row or the home card opens the player on the file; its buttons; back closes it through the exit ad. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends SeededHistory {

    @Test
    public void historyRowPlaysFileInALoopWithItsButtonsAndLeavesThroughTheExitAd() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so the clip
        // ends within the test's waits and the loop can be seen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        installShareTarget("video/*");
        NwVideoInfo video = video("7001", "bars", 1000);
        MainActivity main = main();
        ListView history = historyTab(main).getView().findViewById(R.id.lv_download_history);
        row(history, 0).findViewById(R.id.ll_player).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The row starts the player for a result with request code 12321.
        assertEquals(12321, opened.requestCode);
        // The player is built from the very intent the row sent, so the extras are those the app
        // set.
        SuperVideoPlayerActivity player = start(SuperVideoPlayerActivity.class, opened.intent);
        JzvdStdLockScreen jz = player.findViewById(R.id.jz_video);
        String file = video.getFilePath() + "/" + video.getFileName();
        assertEquals(file, jz.jzDataSource.getCurrentUrl());

        // The screen's surface comes up: the file is prepared and played.
        View firstSurface = jz.textureView;
        // The test fires the texture listener itself with a 320 by 470 surface; this callback is
        // what starts preparing the file.
        jz.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 470);
        waitFor(() -> jz.state == Jzvd.STATE_PREPARED);
        // The media backend here is the system MediaPlayer, so its state and volume can be read
        // through the shadow.
        MediaPlayer media = ((JZMediaSystem) jz.mediaInterface).mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());

        player.findViewById(R.id.iv_volume_switch).performClick();
        // The volume switch mutes by setting the volume to 0 and swaps its icon to the off mipmap.
        assertEquals(0f, shadowOf(media).getLeftVolume(), 0f);
        assertEquals(R.mipmap.ic_volume_switch_off, shadowOf(((android.widget.ImageView) player.findViewById(R.id.iv_volume_switch)).getDrawable()).getCreatedFromResId());

        jz.lockButton.performClick();
        assertTrue(jz.lockButton.isSelected());
        // While locked, the bottom controls are INVISIBLE; the second tap unlocks and the button
        // is no longer selected.
        assertEquals(View.INVISIBLE, jz.bottomContainer.getVisibility());
        jz.lockButton.performClick();
        assertFalse(jz.lockButton.isSelected());

        player.findViewById(R.id.iv_share_video).performClick();
        // Only the chooser's action is checked here; what it wraps is covered by the share tests.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());

        // At the end the player starts the file again.
        waitFor(() -> jz.state == Jzvd.STATE_PREPARING);
        // When the 1000 ms clip ends the player starts the file again and enters PREPARING with a
        // new texture view, so it is not the view captured at the start.
        assertNotSame(firstSurface, jz.textureView);

        // The hardware back key only brings the controls back; the toolbar back shows the exit ad, then closes.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player.isFinishing());
        // The number of ad logs already received is saved first, so that only logs sent after the
        // toolbar back are checked.
        int logged = StubServer.received("/nowater/ttVideoParse/logAds").size();
        player.findViewById(R.id.rl_toolbar_back).performClick();
        // A one-second run gives the exit ad time to show and close before the finishing check.
        run(1000);
        assertTrue(player.isFinishing());
        List<String> adLogs = StubServer.received("/nowater/ttVideoParse/logAds");
        adLogs = adLogs.subList(logged, adLogs.size());
        // Among the new logs, one must carry format 2, action 2 and result 1 and another format 2
        // with action 3; they are matched as raw JSON text.
        assertTrue(adLogs.stream().anyMatch(l -> l.contains("\"format\":2") && l.contains("\"action\":2") && l.contains("\"result\":1")));
        assertTrue(adLogs.stream().anyMatch(l -> l.contains("\"format\":2") && l.contains("\"action\":3")));
    }

    @Test
    public void backWithoutAnAdFillClosesAfterFiveSeconds() throws Exception {
        NwVideoInfo video = video("7003", "smpte", 1000);
        main(); // the app's ads are set up by the main screen the player is opened from
        // The player is started directly with the file path, type 1 and the row, without going
        // through a history row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperVideoPlayerActivity.class)
                .putExtra("url", video.getFilePath() + "/" + video.getFileName()).putExtra("type", 1).putExtra("nwVideoInfo", video);
        SuperVideoPlayerActivity player = start(SuperVideoPlayerActivity.class, intent);
        // Set after the player starts, so the loads that fail are the ones the toolbar back
        // begins.
        StandInAd.failLoadsForTest = true;
        try {
            player.findViewById(R.id.rl_toolbar_back).performClick();
            // Still open at 4500 ms and closed after 700 more, 5200 ms in all, so with no fill the
            // close comes between 4.5 and 5.2 seconds.
            run(4500);
            assertFalse(player.isFinishing());
            run(700);
            assertTrue(player.isFinishing());
        } finally {
            // The flag is static, so resetting it in finally keeps a failed assertion from leaving
            // ad loads failing for later tests.
            StandInAd.failLoadsForTest = false;
        }
    }

    @Test
    public void mp3ButtonClosesThePlayerAndHomeSavesTheSound() throws Exception {
        NwVideoInfo video = video("7002", "moving", 1000);
        MainActivity main = main();
        ListView history = historyTab(main).getView().findViewById(R.id.lv_download_history);
        row(history, 0).findViewById(R.id.ll_player).performClick();
        SuperVideoPlayerActivity player = start(SuperVideoPlayerActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // The MP3 button closes the player; the home page, pager item 0, then saves the sound.
        player.findViewById(R.id.iv_get_mp3).performClick();
        assertTrue(player.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The sound row is found by the video's URL with "mp3" appended; waitFor returns whether
        // the condition came true, so a timeout fails here.
        assertTrue(waitFor(() -> SugarRecord.count(NwVideoInfo.class, "url = ?", new String[]{video.getUrl() + "mp3"}) == 1));
        NwVideoInfo sound = SugarRecord.find(NwVideoInfo.class, "url = ?", video.getUrl() + "mp3").get(0);
        assertEquals(0, sound.getDownloadSuccess());
        // The saved sound file must exist and have content, and its row carries download_success 0
        // like a seeded sound row.
        assertTrue(new File(sound.getFilePath(), sound.getFileName()).length() > 0);
    }

    @Test
    public void homeCardOfALinkAlreadyDownloadedOpensThePlayer() throws Exception {
        NwVideoInfo video = video("7001", "bars", 1000);
        MainActivity main = main();
        shadowOf(main.getApplication()).grantPermissions(Permission.Group.STORAGE);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Pasting the seeded row's share URL makes home parse a link that is already in history.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, video.getUrl()));
        main.findViewById(R.id.tv_paste).performClick();
        assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.tv_text)).getText().length() > 0));
        // For a link already in history, the download tap leaves the card showing its play icon.
        main.findViewById(R.id.rl_tv_download).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_video_player).getVisibility());
        main.findViewById(R.id.ll_video_info).performClick();
        // The card opens the player for a result, and the url extra is the local file path, not
        // the share URL.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SuperVideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getFilePath() + "/" + video.getFileName(), opened.getStringExtra("url"));
        SuperVideoPlayerActivity player = start(SuperVideoPlayerActivity.class, opened);
        assertEquals(opened.getStringExtra("url"), ((JzvdStdLockScreen) player.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());
    }
}

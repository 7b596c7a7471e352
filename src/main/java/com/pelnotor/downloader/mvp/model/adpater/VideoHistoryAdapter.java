/*
 * Binds the rows of a download-history list. Each row shows either a native ad or a downloaded
 * media entry with its cover, text, source, duration and size, plus play and "more" controls. The
 * "more" popup copies paths or text, shares, opens the folder, shows details, asks the
 * VideoActionListener to delete, syncs to the album, or extracts audio tracks into a new file on a
 * worker thread. Extraction drives the shared loadingDialog through the loading helpers and
 * reports back on the main looper. It then hands a new entry to onItemInserted.
 */
package com.pelnotor.downloader.mvp.model.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coremedia.iso.boxes.Container;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.managers.ActivityNavigator;
import com.pelnotor.downloader.managers.ShareManager;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.view.dialog.LoadingDialog;
import com.pelnotor.downloader.mvp.view.dialog.VideoDetailInfoDialog;
import com.pelnotor.downloader.mvp.v.view.ToastIos;
import com.pelnotor.downloader.mvp.v.view.ViewHolder;
import com.pelnotor.downloader.tools.FileUtils;
import com.pelnotor.downloader.tools.Logger;
import com.pelnotor.downloader.tools.Md5Util;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.elmelio.library.ads.admob.config.AdType;
import com.ttvideodownload.jess.arms.integration.AppComponentHolder;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class VideoHistoryAdapter extends BaseListAdapter<NwVideoInfo>{
    public static String TAG = VideoHistoryAdapter.class.getName();
    /**
     * Holds the popup shown most recently. Menu handlers read this field when they are clicked,
     * not when they are created, so each click dismisses whichever popup showMoreMenu assigned
     * last.
     */
    private CustomPopWindow popup;
    /**
     * Shared by every loading helper below. It stays null until one of them creates it, and
     * dismissLoadingDialog keeps the reference so later calls can reuse the dialog.
     */
    LoadingDialog loadingDialog;
    private VideoActionListener actionListener;
    AdCallback adCallback;
    int defaultStyle=2;
    /**
     * Lets the host react to row actions: a deletion by row position, and a new entry built from
     * an extracted audio file, paired with the position of the row it came from.
     */
    public interface VideoActionListener {
        void onDelete(int i);
        void onItemInserted(int i, NwVideoInfo entity);
    }

    /**
     * Ad lifecycle notifications, keyed by ad position, ad name and ad unit id strings. The
     * adapter holds an implementation set through setAdCallback.
     */
    public interface AdCallback {
        void fetchAdError(String adPosition, String adName, String adUnitId);
        void onAdPreload(String adPosition, String adName,Bundle ad);
        void onAdClicked(String adPosition,String adUnitId);
        void onAdRequested(String adName);
        void onAdImpression(String adName);
        void showAdMobSuccess(String adPosition,String adName);
        void showAdMobError(String adName, String adLoadResult);
        void closeAd(String adPosition,String adName);
        void onAdResult(String adPosition,boolean isLoadSuccess, String errorMsg);
    }
    /**
     * Reuses any existing dialog rather than creating a second one. Any Throwable is swallowed, so
     * callers cannot tell whether the dialog actually appeared.
     */
    public void showLoadingDialog() {
        try {
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the back
                    // key cannot close the dialog; every other key gets default handling.
                    if (keyCode == 4) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        }catch (Throwable e){
        }
    }

    /**
     * Always builds a fresh dialog and puts it in the shared field. The timeout comes from the
     * application's ads config, in seconds, and falls back to 15 if reading the config throws.
     */
    public void showLoadingDialogWithTimeout(String message) {
        int timeoutSeconds;
        try{
             // The value is in seconds and is multiplied by 1000 below. For example, 15 starts a
             // 15000 ms countdown.
             timeoutSeconds = TtdApplication.getApplication().getParseAuthority().getAdsConfig().getAdsLoadTime(); 
        }catch (Throwable e){
            e.printStackTrace();
             timeoutSeconds = 15;
        }
        try {
            loadingDialog = null;
            loadingDialog = new LoadingDialog(context);
            // A positive timeout shows and starts the countdown and clears countdownFinished. A
            // zero or negative timeout shows no countdown and marks it finished at once.
            if (timeoutSeconds > 0) {
                loadingDialog.setCountdownVisible(true);
                loadingDialog.startCountdown(timeoutSeconds * 1000);
                loadingDialog.countdownFinished = false;
            } else {
                loadingDialog.countdownFinished = true;
            }
            // If the message is not a valid string, the default loading_str resource text is shown
            // instead.
            if (ObjectUtils.isValidString(message)){                
                loadingDialog.setLoadingText(message);
            }else {                
                loadingDialog.setLoadingText(context.getString(R.string.loading_str));
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == 4) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        } catch (Throwable e) {
        }
    }


    /**
     * Creates the dialog lazily if none exists yet, but installs no back-key listener on it. It
     * calls show only when the dialog is hidden, so repeated calls during extraction just swap the
     * text.
     */
    public void updateLoadingMessage(String message) {
        try {
            if (loadingDialog == null){
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.setLoadingText(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
        }
    }
    /**
     * The activity, data list and layout id go to BaseListAdapter. The context and activity fields
     * used throughout this class are inherited from there.
     */
    public VideoHistoryAdapter(Activity activity, List<NwVideoInfo> datas, int itemLayoutId) {
        super(activity, datas, itemLayoutId);
    }

    /**
     * Inflates the menu, wires each entry to act on item and on the row position i captured at
     * bind time, then shows it as a dimmed popup anchored to view. The popup field is assigned
     * only at the end, after every listener has been wired.
     */
    public void showMoreMenu(final View view, NwVideoInfo item, final int i) throws Throwable {

        View view2 = LayoutInflater.from(this.context).inflate(R.layout.layout_video_file_more_menus, null);
        View copy_url = view2.findViewById(R.id.ll_copy_url);
        View copy_all_str = view2.findViewById(R.id.ll_copy_all_str);
        View share_video = view2.findViewById(R.id.ll_share_video);

        View layout_open_folder = view2.findViewById(R.id.ll_open_catalogue);
        View layout_open_cover = view2.findViewById(R.id.ll_open_cover);
        View layout_see_details = view2.findViewById(R.id.ll_see_details);
        View layout_sync_album = view2.findViewById(R.id.ll_sync_album);
        View layout_delete = view2.findViewById(R.id.ll_del);
        View layout_mp3 = view2.findViewById(R.id.ll_getMp3);

        // The album-sync entry appears only on API level 30 and above, and only for entries whose
        // downloadSuccess is above zero. Extracted audio entries get 0 in onAudioExtracted, so
        // they never show it.
        if(Build.VERSION.SDK_INT > 29 ){
            if (item.getDownloadSuccess()>0){                
                layout_sync_album.setVisibility(View.VISIBLE);
            }else {                
                layout_sync_album.setVisibility(View.GONE);
            }
        }else {            
            layout_sync_album.setVisibility(View.GONE);
        }

        // This final alias lets every anonymous listener below capture the same entry.
        final NwVideoInfo videoInfo=item;
        copy_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_CopyLink","Click_History_More_CopyLink","历史“更多”-复制链接按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-复制链接按钮");
                    popup.dissmiss();
                    try {
                        // Copies the full file location, built as directory plus "/" plus name.
                        // For example, "/dl" and "a.mp4" give "/dl/a.mp4". A clipboard failure is
                        // swallowed, and the success toast still shows.
                        AppComponentHolder.getInstance().copyToClipboard(videoInfo.getFilePath() + "/" + videoInfo.getFileName(), context);
                    }catch (Throwable throwable){

                    }
                    ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
                }catch (Throwable e){

                }

            }
        });
        copy_all_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             try{
                 TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_CopyALL","Click_History_More_CopyALL","历史“更多”-复制链接+描述按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-复制链接+描述按钮");
                 popup.dissmiss();
                 try {
                     // Copies the entry's description text, then a newline, then its source URL.
                     AppComponentHolder.getInstance().copyToClipboard(videoInfo.getText() + "\n" + videoInfo.getUrl(), context);
                 }catch (Throwable throwable){

                 }
                 ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
             }catch (Throwable e){
             }

            }
        });



        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Share","Click_History_More_Share","历史'更多'-分享视频" , VideoHistoryAdapter.class.getName(), 1, "历史'更多'-分享视频");
                    popup.dissmiss();
                    // shareVideo chooses between video and audio sharing based on downloadSuccess.
                    shareVideo(videoInfo);
                } catch (Throwable e) {
                    
                }
            }
        });
        layout_open_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Open","Click_History_More_Open","历史“更多”-打开下载路径按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-打开下载路径按钮");
                    popup.dissmiss();
                    // A positive downloadSuccess opens the directory path as video; otherwise it
                    // opens it as audio. Both branches receive only the directory, not the file
                    // name.
                    if (videoInfo.getDownloadSuccess() > 0) {
                         try {
                            FileUtils.openVideo(context, videoInfo.getFilePath());
                         } catch (Throwable e) {
                             
                             e.printStackTrace();
                         }
                    } else {
                         try {
                             FileUtils.openAudio(context, videoInfo.getFilePath());
                         } catch (Throwable e) {
                             
                             e.printStackTrace();
                         }
                    }
                }catch (Throwable e){

                }

            }
        });
        // The cover entry is always hidden. Its listener only dismisses the popup.
        layout_open_cover.setVisibility(View.GONE);
        layout_open_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup.dissmiss();

            }
        });
        layout_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    popup.dissmiss();
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_Detail","Click_History_More_Detail","历史“更多”-详情按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-详情按钮");
                    try {
                        showVideoInfoDialog(context, videoInfo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }catch (Throwable e){

                }
            }
        });
        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try{
                  TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_del_video","Click_History_More_del_video","历史“更多”-删除按钮",VideoHistoryAdapter.class.getName(),1,"历史“更多”-删除按钮");
                  popup.dissmiss();
                  
                  // The adapter removes nothing itself. Deleting the row and the file is left to
                  // the listener, which gets the position captured when the row was bound.
                  if (ObjectUtils.isNotNull(actionListener)) {
                      actionListener.onDelete(i);
                  }
              }catch (Throwable e){

              }

            }
        });
        layout_sync_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dissmiss();
                if (Build.VERSION.SDK_INT > 29) {
                     try {
                         // The cover save and the video record sit in separate try blocks, so a
                         // failure saving the cover still lets the video be recorded.
                         String coverPath = videoInfo.getCoverPath() + "/" + videoInfo.getCoverName();
                         FileUtils.saveImageFromPathAsync(context, coverPath);
                     } catch (Throwable e) {
                         // 处理保存封面时的异常
                         e.printStackTrace();
                     }

                     try {

                         String video = videoInfo.getFilePath() + "/" + videoInfo.getFileName();
                         FileUtils.recordDownloadAsync(context, video, videoInfo.getDownloadTime());
                     } catch (Throwable e) {

                     }
                }
            }
        });
        layout_mp3.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    // This handler checks popup for null before dismissing.
                    if (ObjectUtils.isNotNull(popup)){
                        popup.dissmiss();
                    }
                    
                    String filePath = videoInfo.getFilePath();
                    String beforeName = videoInfo.getFileName();
                    // The extracted file is written into the same directory as the source video.
                    String target = filePath;
                    // This runs on the UI thread before the worker starts, so the loading dialog
                    // is already showing while parsing and writing happen off the main thread.
                    updateLoadingMessage(context.getResources().getString(R.string.audio_extraction));
                    // All file parsing and writing happen on this new thread. Every UI effect is
                    // posted back to the main looper, either through showExtractFailed or through
                    // the delayed Handler below.
                    new Thread(() -> {
                    LinkedList<Track> audioTracks = new LinkedList<Track>();
                    try {
                        Movie extractor = MovieCreator.build(filePath + "/" + beforeName);
                        for (Track track : extractor.getTracks()) {
                            // "soun" is the MP4 handler type for sound tracks. Video, hint and
                            // other tracks are skipped.
                            if (track.getHandler().equals("soun")) {
                                audioTracks.add(track);
                            }
                        }

                        // A file with no sound track reports failure and returns before any output
                        // file is created.
                        if (audioTracks.isEmpty()) {
                            showExtractFailed();
                            return;
                        }
                        Movie movie = new Movie();
                        // All sound tracks are joined into one appended track.
                        movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                        // Builds an in-memory MP4 container that holds only the joined audio
                        // track. It is written out below.
                        Container mp4file = new DefaultMp4Builder().build(movie);
                        try {
                            // The name is platform + "_" + MD5 of the source URL + ".mp3". The
                            // same platform and URL always yield the same name, so repeating the
                            // extraction targets the same path.
                            String afterName = videoInfo.getPlatform() + "_" + Md5Util.md5(videoInfo.getUrl()) + ".mp3";
                            FileChannel fileChannel = new RandomAccessFile(target + "/" + afterName, "rw").getChannel();
                            try {
                                // The finally block closes the channel even if the write throws.
                                // The exception then reaches the catch below, which shows the
                                // failure toast.
                                mp4file.writeContainer(fileChannel);
                            } finally {
                                fileChannel.close();
                            }
                            Log.e(TAG, "separate: 音频提取成功 " + target + "/" + afterName);
                             try {
                                // Reporting is delayed by 2000 ms on the main looper. If no
                                // Handler can be created, the result is reported at once.
                                new Handler(Looper.getMainLooper()).postDelayed(() ->
                                        notifyAudioExtracted(i, target, afterName, videoInfo), 2000);
                            } catch (Throwable throwable) {
                                // If no main-looper Handler can be created, success is reported
                                // directly on this worker thread instead.
                                onAudioExtracted(i, target, afterName, videoInfo);
                            }
                        } catch (Exception e) {
                            // This inner catch covers naming and writing the output. The outer
                            // catch covers parsing and building, and both end in the same failure
                            // toast.
                            showExtractFailed();
                        }
                    } catch (Throwable e) {
                        showExtractFailed();
                    }
                    }).start();
                }

                // Posts to the main looper, so the dismissal and the toast run on the UI thread
                // even when the worker thread calls it.
                private void showExtractFailed() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        dismissLoadingDialog();
                        ToastIos.getInstance().show(R.drawable.error_icon, context.getResources().getString(R.string.extracted_fail));
                    });
                }

                 // Forwards to onAudioExtracted. The delayed main-looper post uses it to deliver
                 // the extraction result.
                 private void notifyAudioExtracted(int position, String target, String afterName, NwVideoInfo videoInfo) {
                     onAudioExtracted(position, target, afterName, videoInfo);
                 }
             }
        );
        // The inflated menu has not been laid out yet, so its height reads 0. With a 1920 px
        // screen, height becomes (1920 - 0) / 2 = 960, and the popup is offset up by 960. If the
        // screen height is not positive, the offset stays 0.
        int height = view2.getHeight();
        int screenHeight = TtdApplication.getApplication().getScreenHeight();
        if (screenHeight > 0) {
                height = (screenHeight - height) / 2;
        }

        // Replaces the popup field with the new window and dims the background to alpha 0.7 while
        // it shows.
        popup = new CustomPopWindow.PopupWindowBuilder(this.context).setView(view2).enableBackgroundDark(true).setBgDarkAlpha(0.7f).create().showAsDropDown(view, 0, -height, 100);
    }

    /**
     * Dismisses the dialog and shows the success toast, then builds an entry for the new file only
     * if a listener is set. The size is read from disk and stays 0 if that read throws.
     */
    private void onAudioExtracted(int i, String target, String afterName, NwVideoInfo videoInfo) {
        dismissLoadingDialog();
        ToastIos.getInstance().show(R.drawable.success_icon, this.context.getResources().getString(R.string.extracted_successfully));
        if(ObjectUtils.isNotNull(actionListener)){
            NwVideoInfo videoInfo1=new NwVideoInfo();
            long fileSize = 0L;
            try {
                fileSize = FileUtils.getFileSize(new File(target + "/" + afterName));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Log.e(TAG, "getFileSize "+fileSize);
            videoInfo1.setDownloadSuccess(0);//0是音频 其他是视频
            // Appends "mp3" to the source URL, so the new entry's URL differs from the source. For
            // example, "abc" becomes "abcmp3".
            videoInfo1.setUrl(videoInfo.getUrl()+"mp3");
            videoInfo1.setFilePath(videoInfo.getFilePath());
            videoInfo1.setFileName(afterName);
            // The creation time is the current time in milliseconds. The duration, platform, text
            // and other URL are copied from the source entry.
            videoInfo1.setCreateTime(new Date().getTime());
            videoInfo1.setDownloadTime(videoInfo.getDownloadTime());
            videoInfo1.setFileSize(fileSize);
            videoInfo1.setPlatform(videoInfo.getPlatform());
            videoInfo1.setText(videoInfo.getText());
            videoInfo1.setWmVideoUrl(videoInfo.getWmVideoUrl());
            // i is the position of the source row. The listener decides where the new entry
            // actually goes.
            actionListener.onItemInserted(i, videoInfo1);
        }
    }

    /**
     * Fills the detail dialog with the platform, file name, duration as downloadTime plus "s",
     * formatted size and directory. Its copy button copies only the directory path, not the file
     * name.
     */
    public void showVideoInfoDialog(Context context, NwVideoInfo videoInfo) throws Throwable {
        final VideoDetailInfoDialog dialog=new VideoDetailInfoDialog(context);
        dialog.setFrom(videoInfo.getPlatform());
        dialog.setFileTitle(videoInfo.getFileName());
        dialog.setDuration(videoInfo.getDownloadTime()+"s");
        dialog.setFileSize(FileUtils.formatFileSize(videoInfo.getFileSize()));
        dialog.setFilePath(videoInfo.getFilePath());
        dialog.setCopyUrlClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    AppComponentHolder.getInstance().copyToClipboard(videoInfo.getFilePath(), VideoHistoryAdapter.this.context);
                }catch (Throwable e){

                }
                ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
            }
        });
        dialog.show();
    }


    /**
     * Nothing is bound when the ad is null or lacks either a headline or a body. In that case the
     * view keeps whatever it showed before.
     */
    public void showNativeAd(Activity activity, final NativeAdView adView, int id, NativeAd ad1) throws Throwable {

        if (ad1 == null) {
            return;
        }
        NativeAd fullscreenAd;
        if (ad1.getHeadline() != null && ad1.getBody() != null) {
            fullscreenAd = ad1;
        } else {
            return;
        }

        bindNativeAdView(fullscreenAd,adView,id);


    }

    /**
     * When id is 0, media view binding and video autoplay are enabled; any other id, such as the 1
     * passed from bindView, skips them. Each step has its own try block, so a missing child view
     * stops only that step.
     */
    private void bindNativeAdView(final NativeAd ad,final NativeAdView adView,int id) {

        if (id == 0) {
            try {
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media_download));
            }catch (Throwable e){

            }
        }
        try {

            // These ids must exist in the row's ad layout. Registration has to happen before the
            // fill steps below, which read the views back through the getters.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline_download));
            adView.setBodyView(adView.findViewById(R.id.ad_body_download));

            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_download));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon_download));
            adView.setPriceView(adView.findViewById(R.id.ad_price_download));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars_download));
            adView.setStoreView(adView.findViewById(R.id.ad_store_download));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_download));
        }catch (Throwable e){

        }

        try {
            // A missing headline is made INVISIBLE, so its space is kept. A missing icon, below,
            // uses GONE and collapses instead.
            if (ad.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            }
        }catch (Throwable e){

        }
        if (id == 0) {
            try {
                if (adView.getMediaView() == null) {
                    adView.getMediaView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getMediaView().setVisibility(View.VISIBLE);
                    adView.getMediaView().setMediaContent(ad.getMediaContent());
                }
            }catch (Throwable e){

            }
            
        }
        try {
            if (ad.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ad.getBody());
            }
        }catch (Throwable e){

        }


        try {
            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }
        }catch (Throwable e){

        }
        try {
            // A missing icon collapses with GONE. An available icon gets its drawable before it
            // becomes visible.
            if (ad.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }catch (Throwable e){

        }

        try {
            if (ad.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {

                ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }catch (Throwable e){

        }
        try {
            // setNativeAd runs after every asset view has been registered and filled, so the ad
            // object is attached to a fully populated view.
            adView.setNativeAd(ad);
        }catch (Throwable e){

        }
        
        
        // Only id 0 autoplays. The lifecycle callbacks below just log start and end, then defer to
        // the default behaviour.
        if (id == 0) {
            
            try {
                
                
                
                VideoController vc = ad.getMediaContent().getVideoController();
                
                // play is called only when the ad's media actually contains video. Image-only
                // media is left alone.
                if (vc.hasVideoContent()) {
                    // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                    // VideoController will call methods on this object when events occur in the video
                    // lifecycle.

                    vc.play();
                    Log.i(TAG, "adMobAds == native 自动播放视频 "+ AdType.NATIVE + " networkName " + "");
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        
                        @Override
                        public void onVideoEnd() {
                            
                            Log.i(TAG, "adMobAds == native 开始播放，播放完成状态为 true "+ AdType.NATIVE + " networkName " + "");
                            super.onVideoEnd();
                        }

                        @Override
                        public void onVideoStart() {
                            
                            Log.i(TAG, "adMobAds == native 开始播放，设置播放完成状态为false "+ AdType.NATIVE + " networkName " + "");
                            super.onVideoStart();
                        }
                    });
                }
            }catch (Throwable e){

            }
            
        }

    }



    /**
     * Clears the application-wide isClickPlayer flag.
     */
    private static void resetClickPlayer() {
        
        TtdApplication.getApplication().isClickPlayer = false;
    }


    /**
     * Schedules the flag reset 1000 ms later on the calling thread's looper. If no Handler can be
     * created there, the flag is cleared immediately instead.
     */
    private void resetClickPlayerDelayed() {
        try {
            new Handler().postDelayed(() -> resetClickPlayer(), 1000);
        } catch (Throwable throwable) {
            TtdApplication.getApplication().isClickPlayer = false;
        }
    }

    /**
     * Shares the full file path with the entry's text. A positive downloadSuccess shares it as
     * video; zero or less shares it as audio. Failures are swallowed.
     */
    private void shareVideo(NwVideoInfo item) {
        String itemTitle = item.getFilePath() + "/" + item.getFileName();
        Logger.logDebug("share=== videoUrl" + itemTitle);
        int downloadSuccess= item.getDownloadSuccess();
        try {
            if (downloadSuccess > 0) {
                ShareManager.getInstance().shareVideo(context, itemTitle,item.getText());
            } else {
                ShareManager.getInstance().shareAudio(context, itemTitle,item.getText());
            }
        } catch (Throwable throwable) {
            
        }

    }

    /**
     * Schedules the flag reset before navigating, so the reset fires about a second later whether
     * or not the player opens. The player gets the full path, text, cover, downloadSuccess and the
     * entry itself.
     */
    private void playVideo(NwVideoInfo item) {
        
        Logger.logDebug("AppInterstitialAdManager 播放 playVideo");
        resetClickPlayerDelayed();
        try {
            ActivityNavigator.getInstance().openVideoPlayer(activity,item.getFilePath()+"/"+item.getFileName(),item.getText(),item.getCover(),item.getDownloadSuccess(),item);
        }catch (Throwable e){

        }
    }



    /**
     * Does nothing when no dialog exists or it is not showing. The reference is kept, so later
     * calls reuse the same dialog.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        } catch (Throwable throwable) {
        }
    }

    /**
     * Affects only a dialog that is currently showing. A non-null callback is installed along with
     * the dismiss-on-finish flag; a null callback dismisses the dialog at once.
     */
    public void configureLoadingDialog(boolean parameter, LoadingDialog.CountdownFinishListener callback) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (callback != null) {
                    loadingDialog.setCallback(callback);
                    loadingDialog.setDismissOnFinish(parameter);
                } else {
                    loadingDialog.dismiss();

                }

            }
        } catch (Throwable throwable) {

        }
    }

    public void setActionListener(VideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public VideoActionListener getActionListener() {
        return actionListener;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }

    /**
     * Each bind clears the entry's interstitial flag and captures the row position for the menu.
     * The row then shows either the ad view or the media view, never both.
     */
    @Override
    public void bindView(final ViewHolder holder, final NwVideoInfo item) {
        item.setShowInterstitialAd(false);
        int position = holder.getmPosition();
        NativeAd nativeAd = item.getNativeAd();
        LinearLayout ll_video=holder.getView(R.id.ll_video);
        NativeAdView nativeAdView = holder.getView(R.id.nav);
        LinearLayout ll_player=holder.getView(R.id.ll_player);
        ImageView iv_more=holder.getView(R.id.iv_more_order);
        ImageView iv_center=holder.getView(R.id.iv_center);
        // Ad rows pass id 1, so the media view and video autoplay are not bound for list ads.
        if (ObjectUtils.isNotNull(nativeAd)){
            nativeAdView.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            try {

                showNativeAd(activity,nativeAdView,1,nativeAd);
            }catch (Throwable e){

            }

        }else {
            nativeAdView.setVisibility(View.GONE);
            ll_video.setVisibility(View.VISIBLE);
            // The play and "more" listeners are installed only for media rows.
            ll_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_Play","Click_History_Play","历史播放按钮" , VideoHistoryAdapter.class.getName(), 1, "历史播放按钮");
                    playVideo(item);
                }
            });
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More","Click_History_More","历史“更多”" , VideoHistoryAdapter.class.getName(), 1, "历史“更多”");
                    try {
                        showMoreMenu(iv_more,item,position);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
            // An entry with downloadSuccess below 1 (audio) shows a fixed music icon. Otherwise
            // the local cover file is used when a cover name is set, or the remote cover when it
            // is not, with ic_df_bg as the fallback for errors or a null source.
            if (item.getDownloadSuccess()<1){
                iv_center.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_msic));
            }else {
                try {
                    if (ObjectUtils.isValidString(item.getCoverName())){
                        File file = new File(item.getCoverPath(), item.getCoverName());
                        Glide.with(context).load(file).error(R.mipmap.ic_df_bg).fallback(R.mipmap.ic_df_bg).into(iv_center);
                    }else {
                        Glide.with(context).load(item.getCover()).error(R.mipmap.ic_df_bg).fallback(R.mipmap.ic_df_bg).into(iv_center);
                    }
                }catch (Throwable e){

                }
            }
            // The source line is prefixed with the video_source string. The duration is shown in
            // seconds with an "s" suffix, and the size is shown formatted.
            holder.setText(R.id.tv_test, item.getText())
                    .setText(R.id.tv_from,context.getString(R.string.video_source) + item.getPlatform())
                    .setText(R.id.tv_file_title, item.getFileName())
                    .setText(R.id.tv_download_time, item.getDownloadTime() + "s")
                    .setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFileSize()));

        }

    }
}

/*
 * Shows downloaded videos as rows, filling text, source, file name, download time, size and cover
 * from each NwVideoInfo. Each row has a parsing button that posts a SwitchTabEvent(0) and then a
 * ShareLink with the video's url over EventBus. A more button opens a popup menu in which only
 * delete stays visible. Deleting dismisses the popup and reports the row position to the
 * DownloadDeleteListener; the adapter itself never changes the list.
 */
package com.pelnotor.downloader.mvp.model.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.m.entity.ShareLink;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.v.view.ViewHolder;
import com.pelnotor.downloader.tools.FileUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadHistoryAdapter extends BaseListAdapter<NwVideoInfo> {
    private DownloadDeleteListener deleteListener;
    /**
     * Holds the menu most recently shown so the delete handler can dismiss it; each showMoreMenu
     * call replaces it.
     */
    private com.example.zhouwei.library.CustomPopWindow popupWindow;

    public DownloadHistoryAdapter(Activity activity, List<NwVideoInfo> items, int layoutId) {
        // Uses the Activity constructor, so activity is set and spanCount is 0.
        super(activity, items, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, NwVideoInfo item) {
        // Changes the shared item itself each time it is bound, clearing its interstitial flag.
        item.setShowInterstitialAd(false);
        // Captured per bind, and both click listeners are set again on every bind, so a reused row
        // reports the position it was last bound to.
        final int position = holder.getmPosition();
        TextView tvToParsing = holder.getView(R.id.tv_to_parsing);
        ImageView imageView = holder.getView(R.id.iv_more_order);
        final String url = item.getUrl();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getApplication().updateFirebaseEvent("Click_History_More", "Click_History_More", "下载历史“更多", DownloadHistoryAdapter.class.getName(), 1, "下载历史“更多");

                showMoreMenu(imageView, item, position);
            }
        });
        // Download time gets an "s" suffix, e.g. 12 becomes "12s", and the source line puts the
        // video_source string before the platform.
        holder.setText(R.id.tv_test, item.getText())
                .setText(R.id.tv_from, (context.getString(R.string.video_source) + item.getPlatform()))
                .setText(R.id.tv_file_title, item.getFileName())
                .setText(R.id.tv_download_time, item.getDownloadTime() + "s")
                .setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFileSize()))
                .setImageUrl(R.id.iv_center, item.getCover());

        tvToParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to tab 0, hands the url on as a ShareLink, and reports the click
                // through the application's event logging.
                EventBus.getDefault().post(new SwitchTabEvent(0));
                EventBus.getDefault().post(new ShareLink(url));
                TtdApplication.getApplication().updateFirebaseEvent("download_fail_history_to_parsing_btn", "download_fail_history_to_parsing_btn", "下载失败历史，下载失败，去解析", DownloadHistoryAdapter.class.getName(), 1, "下载失败历史，下载失败，去解析");
            }
        });

    }

    public DownloadDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DownloadDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void showMoreMenu(View parentView, NwVideoInfo item, int position) {
        // Inflated without a parent on every open, so each menu is a fresh view.
        View moreMenuViews = LayoutInflater.from(context).inflate(R.layout.layout_video_file_more_menus, null);

        View llCopyUrl = moreMenuViews.findViewById(R.id.ll_copy_url);
        View llCopyAllStr = moreMenuViews.findViewById(R.id.ll_copy_all_str);
        View llShareVideo = moreMenuViews.findViewById(R.id.ll_share_video);

        View llOpenCatalogue = moreMenuViews.findViewById(R.id.ll_open_catalogue);
        View llOpenCover = moreMenuViews.findViewById(R.id.ll_open_cover);
        View llSeeDetails = moreMenuViews.findViewById(R.id.ll_see_details);


        View llDelFile = moreMenuViews.findViewById(R.id.ll_del);


        // Only delete stays visible in this history menu; the shared layout's other entries are
        // hidden.
        llCopyUrl.setVisibility(View.GONE);
        llCopyAllStr.setVisibility(View.GONE);
        llShareVideo.setVisibility(View.GONE);
        llOpenCatalogue.setVisibility(View.GONE);
        llOpenCover.setVisibility(View.GONE);
        llSeeDetails.setVisibility(View.GONE);

        llDelFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any throwable from dismissing, logging or the listener is caught and ignored, so
                // the click never propagates an error.
                try {
                    popupWindow.dissmiss();
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More_del_video", "Click_History_More_del_video", "历史“更多”-删除按钮", VideoHistoryAdapter.class.getName(), 1, "历史“更多”-删除按钮");
                    // Nothing is deleted when no listener is set.
                    if (ObjectUtils.isNotNull(deleteListener)) {
                        deleteListener.onDelete(position);
                    }
                } catch (Throwable e) {
                }
            }
        });
        int parentViewHeight = moreMenuViews.getHeight();

        int screenHeight = TtdApplication.getApplication().getScreenHeight();
        int offset = 100;
        // Dims the background to alpha 0.7 while the menu is open and anchors it to the more
        // button.
        popupWindow = new com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder(context).setView(moreMenuViews).enableBackgroundDark(true).setBgDarkAlpha(0.7f).create()
                .showAsDropDown(parentView, 0, 0, offset);
    }

    /**
     * Receives the bound position of the row whose delete was tapped; removing the item and
     * refreshing are left to the implementer.
     */
    public interface DownloadDeleteListener {
        void onDelete(int position);
    }

}

/*
 * Shows the history of parsed links with status, time and url from each AnalyzedLink. Status 1
 * shows success and hides the retry button. Status 2 shows failure with a retry button that
 * switches to tab 0 and posts the url as a ShareLink over EventBus. The delete button hands the
 * row position to ParsedLinkDeleteListener, leaving the list unchanged.
 */
package com.pelnotor.downloader.mvp.model.adpater;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AnalyzedLink;
import com.pelnotor.downloader.mvp.m.entity.ShareLink;
import com.pelnotor.downloader.mvp.m.entity.SwitchTabEvent;
import com.pelnotor.downloader.mvp.v.view.ViewHolder;
import com.pelnotor.downloader.tools.DateUtils;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParsedLinkAdapter extends BaseListAdapter<AnalyzedLink> {

    private ParsedLinkDeleteListener deleteListener;

    @Override
    public void bindView(ViewHolder holder, AnalyzedLink item) {
        final int position = holder.getmPosition();
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvToParsing = holder.getView(R.id.tv_to_parsing);
        TextView tvToDel = holder.getView(R.id.tv_to_del);
        // Status 1 means success and 2 failure; any other value changes neither the status text
        // nor the retry button.
        int analyzedCount = item.getParsingStatus();
        long analyzedTime = item.getParsingTime();
        String url = item.getUrl();

        if (analyzedCount == 1) {
            tvToParsing.setVisibility(View.GONE);
            // Reads resources through activity, which the Activity constructor used below sets.
            tvStatus.setText(activity.getResources().getString(R.string.parsing_success));
            tvStatus.setTextColor(activity.getResources().getColor(R.color.green));

        } else if (analyzedCount == 2) {
            tvToParsing.setVisibility(View.VISIBLE);
            tvStatus.setText(activity.getResources().getString(R.string.check_failure_text));
            tvStatus.setTextColor(activity.getResources().getColor(R.color.theme));

        }

        // Time and url are only written when non-empty, so an empty value leaves the row's
        // previous text in place.
        String time = DateUtils.formatDateTimeSeconds(analyzedTime);

        if (ObjectUtils.isNotEmpty(time)) {
            holder.setText(R.id.tv_time, time);
        }

        if (ObjectUtils.isNotEmpty(url)) {
            holder.setText(R.id.tv_link_url, url);
        }


        tvToParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchTabEvent(0));
                EventBus.getDefault().post(new ShareLink(url));
                TtdApplication.getApplication().updateFirebaseEvent("parsing_history_to_parsing_btn", "parsing_history_to_parsing_btn", "解析历史，失败解析去解析按钮", ParsedLinkAdapter.class.getName(), 1, "解析历史，失败解析去解析按钮");
            }
        });

        tvToDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing, and no event is logged.
                if (ObjectUtils.isNotNull(deleteListener)) {
                    TtdApplication.getApplication().updateFirebaseEvent("Click_History_More", "Click_History_More", "解析历史“更多”", ParsedLinkAdapter.class.getName(), 1, "解析历史“更多”");
                    deleteListener.onDelete(position);

                }
            }
        });
    }

    public ParsedLinkAdapter(Activity context,
                      List<AnalyzedLink> items, int layoutId) {
        super(context, items, layoutId);
    }

    public ParsedLinkDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(ParsedLinkDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * onDelete gets the position the row had when it was last bound.
     */
    public interface ParsedLinkDeleteListener {
        void onDelete(int position);
    }

}

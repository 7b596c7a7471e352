/*
 * Lists plain strings, one per row in the tv_msg view, each with a delete icon. Tapping the icon
 * passes the row's bound position to StringDeleteListener when one is set; removing the string
 * from the list is up to the listener.
 */
package com.pelnotor.downloader.mvp.model.adpater;

import android.app.Activity;
import android.view.View;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ViewHolder;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import java.util.List;

public class StringListAdapter extends BaseListAdapter<String> {

    /**
     * Package-private, so classes in this package can set it directly as well as through
     * setDeleteListener.
     */
    StringDeleteListener deleteListener;


    public StringListAdapter(Activity context,
                             List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, String item) {
        // Captured at bind time; the click listener is set again on every bind so a reused row
        // reports its new position.
        final int position = holder.getmPosition();
        View ivDelete = holder.getView(R.id.iv_del);

        String msg = item;
        holder.setText(R.id.tv_msg, msg);


        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotNull(deleteListener)) {
                    deleteListener.onDelete(position);
                }
            }
        });
    }

    public StringDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(StringDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface StringDeleteListener {
        void onDelete(int position);
    }
}

/*
 * Shows a centred, non-cancellable dialog for a finished or offered video download. It combines a
 * message and two buttons with a close button, a rating bar, an arrow image and a check box. The
 * constructor inflates the layout and caches every control. The chained setters then set text,
 * visibility and listeners, each returning the dialog. User input reaches the caller only through
 * the click, rating-change and checked-change listeners registered here.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

import per.wsj.library.AndRatingBar;

public class DownloadVideoDialog extends Dialog {

    TextView titleView, messageView, leftButton, rightButton;
    ImageButton closeButton;
    AndRatingBar ratingBar;
    ImageView arrowView;
    CheckBox checkBox;
    Context context;

    public DownloadVideoDialog(@NonNull Context context) {
        // This dialog uses the UpdateDialog2 style, while the plain message dialogs use
        // UpdateDialog.
        super(context, R.style.UpdateDialog2);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_download_video_dialog_new, null);
        // Each field is looked up once. The setters below use the cached references without null
        // checks, except the arrow setter, which guards its work with a try block.
        titleView = contentLayout.findViewById(R.id.tv_title);
        messageView = contentLayout.findViewById(R.id.tv_msg);
        leftButton = contentLayout.findViewById(R.id.tv_left_btn);
        closeButton = contentLayout.findViewById(R.id.ib_closure);
        ratingBar = contentLayout.findViewById(R.id.ratingBar);
        arrowView = contentLayout.findViewById(R.id.iv_arrow_right);
        rightButton = contentLayout.findViewById(R.id.tv_right_btn);

        checkBox = contentLayout.findViewById(R.id.cb_);

        setContentView(contentLayout);
        // The back key and outside touches are both disabled, so the close button or another
        // listener must call dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * CompoundButton.setChecked notifies a registered OnCheckedChangeListener whenever the state
     * actually changes. Call this before setCheckedChangeListener to set the initial state without
     * firing the callback.
     */
    public DownloadVideoDialog setCheckBoxChecked(boolean checked){
        checkBox.setChecked(checked);

        return this;
    }

    public DownloadVideoDialog setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public DownloadVideoDialog setMessage(String text) {
        messageView.setText(text);
        return this;
    }

    /**
     * The listener gets the CheckBox and its new state on every change, including changes made
     * through setCheckBoxChecked after registration.
     */
    public DownloadVideoDialog setCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }

    /**
     * The listener is handed directly to the rating bar, which fires it.
     */
    public DownloadVideoDialog setRatingChangeListener(AndRatingBar.OnRatingChangeListener ratingChangeListener) {
        ratingBar.setOnRatingChangeListener(ratingChangeListener);
        return this;
    }
    public DownloadVideoDialog setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public DownloadVideoDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * The arrow is hidden with INVISIBLE, not GONE, so its space stays reserved and nearby views
     * do not shift. Any failure, such as a missing view, is silently ignored.
     */
    public DownloadVideoDialog setArrowVisible(boolean show) {
        try {
            if (show) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable throwable) {
        }
        return this;
    }

    /**
     * GONE drops the close button from layout entirely. Without it and with cancelling off, the
     * dialog can only close through the other buttons' listeners.
     */
    public DownloadVideoDialog setCloseVisible(boolean show) {
        if (show) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }
    /**
     * Button visibility uses GONE, unlike the arrow, so a hidden button frees its space.
     */
    public DownloadVideoDialog setLeftVisible(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    public DownloadVideoDialog setRightVisible(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }
}

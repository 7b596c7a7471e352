/*
 * Shows a centred, non-cancellable dialog that asks the user to rate the app. It has a title, a
 * message, two buttons, a close button, a rating bar and an arrow image. Construction inflates the
 * layout and caches these views. The chained setters configure text, visibility and listeners, and
 * the caller learns of ratings and clicks only through the listeners attached here.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

import per.wsj.library.AndRatingBar;

public class EvaluationDialog extends Dialog {

    TextView titleView, messageView, leftButton, rightButton;
    ImageButton closeButton;
    AndRatingBar ratingBar;
    ImageView arrowView;
    Context context;

    public EvaluationDialog(@NonNull Context context) {
        // It shares the UpdateDialog style with the plain message dialogs, unlike the download
        // dialog's UpdateDialog2.
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // The view is inflated without a parent. The window layout below makes the dialog full
        // width and only as tall as its content.
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_evaluation_app_dialog_new, null);
        titleView = contentLayout.findViewById(R.id.tv_title);
        messageView = contentLayout.findViewById(R.id.tv_msg);
        leftButton = contentLayout.findViewById(R.id.tv_left_btn);
        closeButton = contentLayout.findViewById(R.id.ib_closure);
        ratingBar = contentLayout.findViewById(R.id.ratingBar);
        arrowView = contentLayout.findViewById(R.id.iv_arrow_right);
        rightButton = contentLayout.findViewById(R.id.tv_right_btn);

        setContentView(contentLayout);
        // Cancelling by back key or outside tap is off, so a close or button listener has to
        // dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public EvaluationDialog setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        return this;
    }

    public EvaluationDialog setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public EvaluationDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public EvaluationDialog setMessage(String text) {
        messageView.setText(text);
        return this;
    }

    /**
     * The rating bar invokes this listener when the rating changes. No rating value is stored on
     * the dialog itself.
     */
    public EvaluationDialog setRatingChangeListener(AndRatingBar.OnRatingChangeListener ratingChangeListener) {
        ratingBar.setOnRatingChangeListener(ratingChangeListener);
        return this;
    }
    public EvaluationDialog setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public EvaluationDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public EvaluationDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout when it is hidden. The try block swallows
     * any error, so the call never breaks the chain.
     */
    public EvaluationDialog setArrowVisible(boolean show) {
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
     * Hiding the close button with GONE removes its slot. The dialog can then only be closed
     * through a button listener.
     */
    public EvaluationDialog setCloseVisible(boolean show) {
        if (show) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }
    public EvaluationDialog setLeftVisible(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * GONE removes the right button from layout, so the left one can appear alone.
     */
    public EvaluationDialog setRightVisible(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }
}

/*
 * Shows a centred, full-width message dialog with a title, a message and up to two buttons. The
 * constructor inflates the layout and caches its views. Each setter then changes one cached view
 * and returns the dialog, so calls can be chained before show(). Closing is left to the caller's
 * click listeners, because the dialog turns off back-press and outside-touch cancelling.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

public class CommonMessageDialog extends Dialog {

    /**
     * These are assigned once by initView from inside the constructor. The chained setters
     * dereference them directly, so they rely on each id being present in the layout.
     */
    TextView titleView, messageView, leftButton, rightButton;
    LinearLayout rootLayout;
    Context context;

    public CommonMessageDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // The view is inflated without a parent. Its width is therefore set by the window layout
        // below: full screen width, with height wrapped to the content.
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_common_msg_dialog, null);
        titleView = contentLayout.findViewById(R.id.tv_title);
        messageView = contentLayout.findViewById(R.id.tv_msg);
        leftButton = contentLayout.findViewById(R.id.tv_left_btn);
        rightButton = contentLayout.findViewById(R.id.tv_right_btn);
        rootLayout = contentLayout.findViewById(R.id.ll_view);

        setContentView(contentLayout);
        // With both flags off, neither the back key nor a tap outside closes the dialog. Only an
        // explicit dismiss(), usually from a button listener, does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public CommonMessageDialog setContentBackground(Drawable drawable) {
        // Any failure is swallowed, for example a NullPointerException when the layout lacks the
        // ll_view container. The dialog is still returned so the chain continues.
        try {
            rootLayout.setBackground(drawable);
        } catch (Throwable throwable) {
        }
        return this;
    }

    public CommonMessageDialog setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public CommonMessageDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public CommonMessageDialog setMessage(String text) {
        messageView.setText(text);
        return this;
    }

    public CommonMessageDialog setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public CommonMessageDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public CommonMessageDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public CommonMessageDialog setLeftVisible(boolean show) {
        // GONE removes the button from layout instead of leaving an empty gap, which is how a
        // one-button dialog is made.
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonMessageDialog setRightVisible(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }
}

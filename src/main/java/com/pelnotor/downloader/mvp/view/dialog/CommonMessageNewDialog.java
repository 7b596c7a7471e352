/*
 * Shows a centred, full-width message dialog with a title, a message and two optional buttons,
 * built from the newer message layout. Construction inflates the layout and caches the four text
 * views. The fluent setters change those views and return the same dialog for chaining before
 * show(). Unlike the older message dialog, it has no root container whose background can be
 * replaced.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

public class CommonMessageNewDialog extends Dialog {

    TextView titleView, messageView, leftButton, rightButton;

    Context context;

    public CommonMessageNewDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // The view is inflated with no parent view. The window layout set afterwards gives the
        // dialog screen width and content height.
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_common_msg_dialog_new, null);
        titleView = contentLayout.findViewById(R.id.tv_title);
        messageView = contentLayout.findViewById(R.id.tv_msg);
        leftButton = contentLayout.findViewById(R.id.tv_left_btn);
        rightButton = contentLayout.findViewById(R.id.tv_right_btn);

        setContentView(contentLayout);
        // The dialog cannot be cancelled by the back key or by touching outside it. Callers must
        // call dismiss() from a listener they attach.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener only receives the click. It does not close the dialog unless it calls dismiss()
     * itself.
     */
    public CommonMessageNewDialog setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public CommonMessageNewDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public CommonMessageNewDialog setMessage(String text) {
        messageView.setText(text);
        return this;
    }

    public CommonMessageNewDialog setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public CommonMessageNewDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public CommonMessageNewDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * Hiding with GONE takes the button out of the layout, so a single visible button can stand
     * alone without a blank slot beside it.
     */
    public CommonMessageNewDialog setLeftVisible(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonMessageNewDialog setRightVisible(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }
}

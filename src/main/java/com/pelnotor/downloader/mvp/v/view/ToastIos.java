/*
 * Shows short centered messages, optionally with an icon. A lazily created singleton inflates
 * dialog_toast once and keeps its text and icon views, which the show overloads fill before
 * passing the layout and 1500 to ViewDelayHelper.delay; they swallow any Throwable. toastView
 * instead builds a fresh platform Toast each call.
 */
package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.tools.ViewDelayHelper;
import com.ttvideodownload.jess.arms.integration.AppComponentHolder;

public class ToastIos {

    /**
     * Shared by all callers, so each show call overwrites the text and icon left by the previous
     * one.
     */
    private static ToastIos instance;
    private View layout;
    private TextView tv_content;
    private ImageView iv_icon;

    private ToastIos() {
        LayoutInflater inflater = (LayoutInflater) AppComponentHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_toast, null);
        tv_content = layout.findViewById(R.id.tv_content);
        iv_icon = layout.findViewById(R.id.iv_icon);
    }


    public static ToastIos getInstance() {
        if (instance == null) {
            synchronized (ToastIos.class) {
                if (instance == null) {
                    try {
                        // If inflation throws, the error is dropped and instance stays null, so
                        // getInstance returns null and a later call retries.
                        instance = new ToastIos();
                    } catch (Throwable throwable) {
                    }
                }
            }
        }
        return instance;
    }


    public static void toastView(Context context, String mag, int resId) throws Throwable {
        Toast toast = Toast.makeText(context, mag, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Casts the toast's default view to LinearLayout; index 0 puts the icon above the message.
        // Failures propagate to the caller.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        imageView.setPadding(0, 0, 0, 10);
        linearLayout.addView(imageView, 0);
        toast.show();
    }


    public void show(int iconId, String text) {
        try {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(iconId);
            // 0 is the value of View.VISIBLE, so the icon stays shown while the text-and-delay
            // path is reused.
            show(text, 0);
        } catch (Throwable throwable) {

        }

    }

    public void show(String text) {
        try {
            iv_icon.setVisibility(View.GONE);
            tv_content.setText(text);
            ViewDelayHelper.delay(layout, 1500);
        } catch (Throwable throwable) {
        }
    }

    public void show(String text, int visibility) {
        try {
            iv_icon.setVisibility(visibility);
            tv_content.setText(text);
            ViewDelayHelper.delay(layout, 1500);
        } catch (Throwable throwable) {
        }
    }
}

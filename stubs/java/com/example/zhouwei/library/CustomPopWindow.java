package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Replacement for the CustomPopWindow library class: a PopupWindow around a view, shown as a
 * drop-down and dismissed. When the builder asks for it, the activity's window is dimmed to the
 * given alpha while the popup shows, and restored when it is dismissed.
 */
public class CustomPopWindow {
    private final Context context;
    private View contentView;
    private boolean backgroundDark;
    private float backgroundDarkAlpha = 0.7f;
    private PopupWindow popupWindow;
    private Window window;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (backgroundDark) {
            window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = backgroundDarkAlpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        popupWindow.setOnDismissListener(() -> {
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
        return this;
    }

    /**
     * Shows the popup below anchor, moved by xOff and yOff, aligned by gravity.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /**
     * Dismisses the popup.
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * Builder: the content view, background dimming on or off, the dimmed alpha; create builds the
     * popup.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow popup;

        public PopupWindowBuilder(Context context) {
            popup = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            popup.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            popup.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float backgroundDarkAlpha) {
            popup.backgroundDarkAlpha = backgroundDarkAlpha;
            return this;
        }

        public CustomPopWindow create() {
            return popup.build();
        }
    }
}

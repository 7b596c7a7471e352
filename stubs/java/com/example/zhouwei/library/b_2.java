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
 * Replacement for the CustomPopWindow library class, under the short names its callers use: a
 * PopupWindow around a view, shown as a drop-down by D and dismissed by x. When the builder asks
 * for it, the activity's window is dimmed to the given alpha while the popup shows, and restored
 * when it is dismissed.
 */
public class b_2 {
    private final Context context;
    private View contentView;
    private boolean backgroundDark;
    private float backgroundDarkAlpha = 0.7f;
    private PopupWindow popupWindow;
    private Window window;

    private b_2(Context context) {
        this.context = context;
    }

    private b_2 build() {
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
    public b_2 D(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /**
     * Dismisses the popup.
     */
    public void x() {
        popupWindow.dismiss();
    }

    /**
     * Builder: p sets the content view, b turns background dimming on or off, e sets the dimmed
     * alpha, a builds the popup.
     */
    public static class c_2 {
        private final b_2 popup;

        public c_2(Context context) {
            popup = new b_2(context);
        }

        public c_2 p(View contentView) {
            popup.contentView = contentView;
            return this;
        }

        public c_2 b(boolean backgroundDark) {
            popup.backgroundDark = backgroundDark;
            return this;
        }

        public c_2 e(float backgroundDarkAlpha) {
            popup.backgroundDarkAlpha = backgroundDarkAlpha;
            return this;
        }

        public b_2 a() {
            return popup.build();
        }
    }
}

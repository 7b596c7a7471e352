package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of the bottom bar. Its children (icon, text) follow its selected state through their
 * state-list drawables and colours.
 */
public class BottomBar extends LinearLayout {

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.pelnotor.downloader.mvp.v.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelnotor.downloader.R;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd with a lock button. While locked the controls stay hidden and touches on the player are
 * ignored; the lock button (selected while locked) unlocks it. The host hears about the lock
 * (goneFunction), about each touch released on the player (onTouchActionUp, false while locked)
 * and about playback reaching the end (playComplete, with the player state).
 */
public class JzvdStdLockScreen extends JzvdStd {

    public interface JzvdStdLockScreenListener {
        void goneFunction(boolean locked);

        void onTouchActionUp(boolean controlsAllowed);

        void playComplete(int state);
    }

    public ImageView lockButton;
    private boolean locked;
    private JzvdStdLockScreenListener listener;

    public JzvdStdLockScreen(Context context) {
        super(context);
    }

    public JzvdStdLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_screen_jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
    }

    public void setJzvdStdLockScreenListener(JzvdStdLockScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock) {
            locked = !locked;
            lockButton.setSelected(locked);
            if (locked) {
                cancelDismissControlViewTimer();
                topContainer.setVisibility(View.INVISIBLE);
                bottomContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            } else {
                onClickUiToggle();
            }
            if (listener != null) {
                listener.goneFunction(locked);
            }
            return;
        }
        if (!locked) {
            super.onClick(v);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = locked || super.onTouch(v, event);
        if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.surface_container && listener != null) {
            listener.onTouchActionUp(!locked);
        }
        return handled;
    }

    @Override
    public void onClickUiToggle() {
        if (!locked) {
            super.onClickUiToggle();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (listener != null) {
            listener.playComplete(state);
        }
    }
}

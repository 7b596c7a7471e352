/*
 * Shows a loading message with an optional countdown in seconds, and runs a finish callback once
 * the countdown has ended and the caller has asked for dismissal, in either order. startCountdown
 * builds and starts a CountDownTimer whose ticks and end are posted to a Handler as messages 9 and
 * 10. Message 9 updates the countdown text. Message 10 cancels the timer and hides the countdown,
 * and when dismissOnFinish is set and a callback exists it also dismisses and notifies.
 * setDismissOnFinish is the caller's side of that handshake and reads countdownFinished, which the
 * timer's onFinish sets.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

public class LoadingDialog extends Dialog {
    private Context context;
    private LayoutInflater layoutInflater;
    private TextView loadingText;
    private ProgressBar progressBar;
    /**
     * The timer's onFinish sets this to true and startCountdown resets it. setDismissOnFinish
     * reads it to tell whether the countdown is already over.
     */
    public boolean countdownFinished;
    private WindowManager.LayoutParams windowParams;
    CountDownTimer countDownTimer;

    public interface CountdownFinishListener {
        void onCountdownFinish();
    }

    private boolean dismissOnFinish;
    private CountdownFinishListener callback;

    public LoadingDialog(Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View baseView = layoutInflater.inflate(R.layout.dialog_loading, null);
        loadingText = baseView.findViewById(R.id.loading_text);
        countdownText = baseView.findViewById(R.id.tv_countdown);
        progressBar = baseView.findViewById(R.id.loading_bar);
        setContentView(baseView);
        // Only outside touches are blocked. setCancelable is not called, so the back key keeps the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        windowParams.dimAmount = 0f;
        windowParams.alpha = 1f;

        getWindow().setAttributes(windowParams);

        countdownFinished = false;
        dismissOnFinish = false;
    }

    /**
     * Dismisses only while the dialog is showing and swallows any error, so the several finish
     * paths can call it without checking state first.
     */
    private void safeDismiss() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the Looper of the thread
     * that constructs the dialog, and that thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 9: {
                    long s = (long) msg.obj;
                    setCountdownText(s + "");
                }
                break;
                case 10: {
                    // Cancelling here also stops a timer that is still running when
                    // setDismissOnFinish(false) forces an early finish.
                    if (ObjectUtils.isNotNull(countDownTimer)) {
                        countDownTimer.cancel();
                    }
                    setCountdownVisible(false);
                    // When the countdown ends before dismissal is requested, only the countdown is
                    // hidden. A later setDismissOnFinish(true) then finishes the dialog.
                    if (dismissOnFinish && callback != null) {
                        safeDismiss();
                        callback.onCountdownFinish();
                    }
                }
                break;
            }
        }
    };

    public void scheduleFinish() {
        try {
            // The 50 ms delay places message 10 after messages already queued for earlier times,
            // such as the last tick.
            handler.sendEmptyMessageDelayed(10, 50);
        } catch (Throwable tr) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }

    }

    TextView countdownText;

    public void createCountDownTimer(long mil) {
        // Any previous timer is cancelled first, so two timers never post to the same handler.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(mil, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so adding 1 keeps the last partial second on
                // screen. For example, 3400 ms left gives 3 + 1 = 4, and 400 ms left gives 1
                // rather than 0.
                long seconds = millisUntilFinished / 1000 + 1;
                Message msg = new Message();
                msg.obj = seconds;
                msg.what = 9;
                handler.sendMessage(msg);
                Logger.logDebug("t3== LoadingDialog countDownTimer  seconds remaining: " + seconds);
            }

            public void onFinish() {
                Logger.logDebug("t3== LoadingDialog countDownTimer  seconds onFinish:  倒计时结束");
                handler.sendEmptyMessageDelayed(10, 50);
                countdownFinished = true;
            }

        };
    }

    public void setDismissOnFinish(boolean dismissOnFinish) {
        this.dismissOnFinish = dismissOnFinish;
        try {
            if (dismissOnFinish) {
                // If the countdown is still running, the flag stays true and the message 10 sent
                // from onFinish completes the dismissal later.
                if (countdownFinished && callback != null) {
                    scheduleFinish();
                    safeDismiss();
                    // The flag is cleared before the callback. Message 10, posted just above and
                    // arriving 50 ms later, then only hides the countdown and does not dismiss or
                    // notify a second time.
                    this.dismissOnFinish = false;
                    callback.onCountdownFinish();
                }
            } else {
                // With false the caller forces an immediate finish: the dialog is dismissed and
                // notified whatever the countdown state. Because the flag is false, message 10
                // then only cancels the timer and hides the countdown.
                if (callback != null) {
                    scheduleFinish();
                    safeDismiss();
                    callback.onCountdownFinish();
                }
            }

        } catch (Throwable tr) {
        }
    }

    public CountdownFinishListener getCallback() {
        return callback;
    }

    public void startCountdown(long timeInMillis) {
        createCountDownTimer(timeInMillis);
        countDownTimer.start();
        // Both flags are reset so that state from an earlier run does not carry into this one.
        countdownFinished = false;
        dismissOnFinish = false;
        Logger.logDebug("t3== LoadingDialog  countDownTimer  开始倒计时");
    }


    public void setCountdownText(String string) {
        if (countdownText != null && string != null) {
            countdownText.setText(string);
        }
    }

    public void setCallback(CountdownFinishListener callback) {
        this.callback = callback;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setLoadingText(String text) {
        if (loadingText != null && text != null) {
            loadingText.setText(text);
        }
    }

    public LoadingDialog setCountdownVisible(boolean visible) {
        try {
            if (visible) {
                countdownText.setVisibility(View.VISIBLE);
            } else {
                countdownText.setVisibility(View.GONE);
            }
        } catch (Throwable thr) {
        }
        return this;
    }
}

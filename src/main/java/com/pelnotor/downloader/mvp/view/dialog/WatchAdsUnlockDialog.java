/*
 * Shows a dialog that offers to unlock something by watching an ad. It has a title, an optional
 * message, an icon, two buttons, ad container frames and a close button guarded by a countdown.
 * startCountDown shows the starting number of seconds, then runs a CountDownTimer whose ticks and
 * finish post messages to messageHandler. The handler rewrites the countdown text and, at the end,
 * swaps the countdown for the close button. dismiss() cancels the timer and clears pending
 * messages, so no late update reaches a closed dialog.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

public class WatchAdsUnlockDialog extends AppCompatDialog {

    /**
     * adsContainerLayout and adsLayout are both found from R.id.fl_ads, so they start as the same
     * view. setAdsVisible toggles the frame that getAdsContainerLayout returns until
     * setAdsContainerLayout replaces that field.
     */
    FrameLayout adBannerLayout, adLoadFlagLayout, adsContainerLayout;
    FrameLayout adsLayout;
    TextView titleView, messageView, leftButton,
            rightButton, countdownTextView;
    ImageView closeButton, iconView;

    /**
     * Only one timer is live at a time. createCountDownTimer cancels the previous one before
     * replacing it.
     */
    CountDownTimer countDownTimer;

    /**
     * Set to false when a timer starts. Set back to true when the timer finishes or the dialog is
     * dismissed.
     */
    private boolean countDownFinished = true;

    /**
     * The Handler is created without an explicit Looper, so it binds to the looper of the thread
     * that builds the dialog. The view updates it makes therefore run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    // Message 7 carries the remaining seconds as a boxed Long in obj. Casting to
                    // long unboxes it, and any other payload type throws into the catch below.
                    case 7:
                        long seconds = (long) msg.obj;
                        setCountdownText(String.valueOf(seconds));
                        break;
                    // Message 8 marks the end of the countdown: the close button appears and the
                    // number disappears.
                    case 8:
                        setCloseVisible(true);
                        setCountdownVisible(false);
                        break;
                }
            } catch (Throwable throwable) {
            }
        }
    };
    Context context;

    public WatchAdsUnlockDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    /**
     * The timer fires onTick once per second until remainingMillis has elapsed. Each tick converts
     * the time left to whole seconds for display.
     */
    private void createCountDownTimer(long remainingMillis) throws Throwable {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(remainingMillis, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Integer division rounds down, so 1 is added to show the second currently in
                    // progress. For example, 4200 ms left gives 4 + 1 = 5, and 900 ms left gives 0
                    // + 1 = 1.
                    long milliToSeconds = (millisUntilFinished / 1000) + 1;
                    Logger.logDebug("t3== SplashActivity countDownTimer  seconds remaining: " + milliToSeconds);
                    Message msg = new Message();

                    msg.what = 7;
                    msg.obj = milliToSeconds;
                    messageHandler.sendMessage(msg);
                } catch (Throwable t) {
                }
            }

            @Override
            public void onFinish() {
                Logger.logDebug("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                countDownFinished = true;
                // The end-of-countdown message is posted with a 1 ms delay, so the close-button
                // swap runs later through the handler's queue rather than inside onFinish.
                messageHandler.sendEmptyMessageDelayed(8, 1);
            }
        };
    }

    /**
     * Layout is inflated with no parent. The window gets full width and content height below.
     */
    private void initView() {
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_common_msg_dialog2, null);
        titleView = contentLayout.findViewById(R.id.tv_title);
        countdownTextView = contentLayout.findViewById(R.id.iv_Cancel_text);
        iconView = contentLayout.findViewById(R.id.iv_msg);
        closeButton = contentLayout.findViewById(R.id.iv_Cancel);
        messageView = contentLayout.findViewById(R.id.tv_msg);
        leftButton = contentLayout.findViewById(R.id.tv_left_btn);
        rightButton = contentLayout.findViewById(R.id.tv_right_btn);
        adsLayout = contentLayout.findViewById(R.id.fl_ads);
        adBannerLayout = contentLayout.findViewById(R.id.fl_ad_banner);
        adLoadFlagLayout = contentLayout.findViewById(R.id.fl_df_ad_load_flag);
        adsContainerLayout  = contentLayout.findViewById(R.id.fl_ads);

        // Unlike the other dialogs, this one leaves the cancel flags at their defaults. A back
        // press cancels it, and cancelling goes through dismiss(), so the timer is stopped then as
        // well.
        setContentView(contentLayout);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Callers load ads into the returned frames. After a matching setter is called, these getters
     * return the replacement object rather than the inflated view.
     */
    public FrameLayout getAdBannerLayout() {
        return adBannerLayout;
    }
    public FrameLayout getAdsContainerLayout() {
        return adsContainerLayout;
    }
    public FrameLayout getAdLoadFlagLayout() {
        return adLoadFlagLayout;
    }

    /**
     * skipSplashTimeout is in seconds. For an input of 5, the text first shows "5", then a 5000 ms
     * timer ticks each second and posts message 8 when it finishes.
     */
    public void startCountDown(long skipSplashTimeout) throws Throwable {
        try {
            // This message shows the full starting value at once, before the timer's first tick
            // arrives.
            Message msg = new Message();

            msg.what = 7;
            msg.obj = skipSplashTimeout;
            messageHandler.sendMessage(msg);
        } catch (Throwable throwable) {
        }
        // 初始化倒计时
        long remainingMillis = skipSplashTimeout * 1000;
        try {
            createCountDownTimer(remainingMillis);
        } catch (Throwable throwable) {
        }
        // If building the timer failed, the error was swallowed above and countDownTimer may be
        // null or left over. This check only guards against null before starting.
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
            countDownFinished = false;
        }
        Logger.logDebug("t3== SplashActivity countDownTimer  开始倒计时");
    }

    /**
     * The order matters. Cancelling the timer stops further ticks, and clearing the handler's
     * queue drops an already posted 7 or 8 message. Both happen before the window goes away.
     */
    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownFinished = true;
        messageHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * This only replaces the stored reference that getAdBannerLayout returns. The dialog's
     * inflated view tree is not changed.
     */
    public void setAdBannerLayout(FrameLayout adBannerLayout) {
        this.adBannerLayout = adBannerLayout;
    }

    /**
     * The handler calls this on every tick with the number of seconds. Callers can also set the
     * text directly.
     */
    public WatchAdsUnlockDialog setCountdownText(String text) {
        countdownTextView.setText(text);
        return this;
    }

    public WatchAdsUnlockDialog setCountdownVisible(boolean show) {
        if (show) {
            countdownTextView.setVisibility(View.VISIBLE);
        } else {
            countdownTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Like the banner setter, this swaps only the stored field. setAdsVisible still toggles the
     * view originally found under fl_ads.
     */
    public void setAdsContainerLayout(FrameLayout adsContainerLayout) {
        this.adsContainerLayout = adsContainerLayout;
    }

    public void setAdLoadFlagLayout(FrameLayout adLoadFlagLayout) {
        this.adLoadFlagLayout = adLoadFlagLayout;
    }

    /**
     * The close button is shown automatically when the countdown ends. Its listener decides what
     * closing does, usually by calling dismiss().
     */
    public WatchAdsUnlockDialog setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        return this;
    }

    public WatchAdsUnlockDialog setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public WatchAdsUnlockDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public WatchAdsUnlockDialog setAdsVisible(boolean show) {
        if (show) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        return this;
    }

    public WatchAdsUnlockDialog setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        return this;
    }

    /**
     * A null or empty message hides the text view with GONE instead of showing an empty line. Any
     * other text makes the view visible and sets the text.
     */
    public WatchAdsUnlockDialog setMessage(String text) {
        if (ObjectUtils.isNotEmpty(text)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        } else {
            messageView.setVisibility(View.GONE);
        }
        return this;
    }

    public WatchAdsUnlockDialog setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public WatchAdsUnlockDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public WatchAdsUnlockDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public WatchAdsUnlockDialog setLeftVisible(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    public WatchAdsUnlockDialog setRightVisible(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }

    public WatchAdsUnlockDialog setCloseVisible(boolean show) {
        if (show) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * GONE removes the icon from layout so the title and message close up without a gap.
     */
    public WatchAdsUnlockDialog setIconVisible(boolean show) {
        if (show) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return this;
    }
}

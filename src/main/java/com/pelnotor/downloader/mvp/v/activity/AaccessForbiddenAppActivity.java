/*
 * Shows a blocking screen whose text ends in a clickable help address. Tapping the address opens
 * the feedback flow through FeedbackHelper. Pressing any key exits the whole app instead of going
 * back. initView prepares the status bar and returns the layout, then initData fills the text
 * view, laying a styled EmailClickSpan over the address.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotor.downloader.R;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.AppManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.integration.FeedbackHelper;

public class AaccessForbiddenAppActivity extends BaseActivity {
    TextView emailView;

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        emailView = (TextView) findViewById(R.id.tv_email);

        SpannableStringBuilder ssb = new SpannableStringBuilder("If you have any questions, please send an inquiry email to: helpdesk@mail.example");
        final String url = "helpdesk@mail.example";
        // Any failure while building the span is swallowed, so the plain text is still set below.
        try {
            ClickableSpan clickableSpan = new EmailClickSpan(url);
            // the last 21 characters are the e-mail address
            ssb.setSpan(clickableSpan, ssb.length() - 21, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod routes touches on the text view to the ClickableSpan; without it
            // onClick never fires.
            emailView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable tr) {
        }
        emailView.setText(ssb);
    }

    /**
     * Span over the address. A tap prepares FeedbackHelper, then sends feedback with the
     * feedback_str resource text and an empty string. Any error is ignored.
     */
    private class EmailClickSpan extends ClickableSpan {
        String email;

        public EmailClickSpan(String email) {
            this.email = email;
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                FeedbackHelper.prepare();
                FeedbackHelper.sendFeedback(AaccessForbiddenAppActivity.this, getResources().getString(R.string.feedback_str), "");
            } catch (Throwable e) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look with a fixed colour and no underline.
            ds.setColor(getResources().getColor(R.color.c998B87));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        StatusBarUtil.u(this);
        StatusBarUtil.j(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_aaccess_forbidden_app;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Every key, not only Back, ends the app and is reported as handled. super.onKeyDown
            // runs only if exitApp throws.
            AppManager.getInstance().exitApp();
            return true;
        } catch (Throwable th) {

        }
        return super.onKeyDown(keyCode, event);
    }
}

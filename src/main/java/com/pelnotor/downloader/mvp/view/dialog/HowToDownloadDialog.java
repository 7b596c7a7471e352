/*
 * Builds a full-width instruction dialog that neither the back key nor an outside touch can close,
 * and offers chainable setters for its title, message and two buttons. The constructor inflates
 * the layout and binds every view, so any setter can be called right after construction.
 * setHighlightedTexts fills four hint views. For each one it inserts a quoted resource word into a
 * resource template, splits the result around that word and hands the pieces to
 * HighlightTextUtils. Each setter returns the dialog, so calls can be chained before show().
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;
import com.ttvideodownload.jess.arms.utils.HighlightTextUtils;

public class HowToDownloadDialog extends Dialog {
    TextView titleView;
    TextView messageView;
    TextView leftButton;
    TextView rightButton;
    Context context;
    /**
     * These hint views are filled only by setHighlightedTexts. Until it runs they show whatever
     * text the layout defines.
     */
    TextView tikmateHintView;
    TextView swipeHintView;
    TextView ttclickHintView;
    TextView ttclickHintView2;
    TextView swipeHintView2;

    public HowToDownloadDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_how_to_download_dialog, null);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_msg);
        leftButton = view.findViewById(R.id.tv_left_btn);
        rightButton = view.findViewById(R.id.tv_right_btn);
        tikmateHintView = view.findViewById(R.id.tv_choose_tikmate_str);
        swipeHintView = view.findViewById(R.id.tv_swipe_left_and_click_order);
        ttclickHintView = view.findViewById(R.id.tv_open_ttclick_of_the_post);
        ttclickHintView2 = view.findViewById(R.id.tv_open_ttclick_of_the_post2);
        swipeHintView2 = view.findViewById(R.id.tv_swipe_left_and_click2);
        setContentView(view);
        // With both flags off, the back key and outside touches do nothing, so a button listener
        // has to dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // The width spans the screen and the height follows the content.
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    /**
     * Each block has its own try, so a template that fails to split leaves only its own view with
     * the layout text while the other views are still filled. In every block, each '|' in the
     * template is replaced by the highlight word in double quotes, and the text is then split at
     * the first occurrence of that word.
     */
    public HowToDownloadDialog setHighlightedTexts() {
        try {
            String userMsg = context.getString(R.string.open_ttclick_of_the_post);
            String highString = context.getString(R.string.share_btn);
            // For a template Tap | now and the word Share, userMsg becomes Tap "Share" now.
            // indexOf gives 5, so content is Tap " and the tail is " now, which keeps the quotes
            // outside the highlighted word.
            userMsg = userMsg.replace("|", "\"" + highString + "\"");

            // If neither '|' nor the word appears, indexOf returns -1 and substring throws; the
            // empty catch swallows it. Because the split uses the first occurrence, a copy of the
            // word already earlier in the template is where the split happens.
            String content = userMsg.substring(0, userMsg.indexOf(highString));
            String target = highString;
            String target1 = userMsg.substring(userMsg.indexOf(target) + target.length(), userMsg.length());

            Spanned message = HighlightTextUtils.highlight(content, "#FF0250", target, target1);
            // Both post hint views receive the same Spanned.
            ttclickHintView2.setText(message);
            ttclickHintView.setText(message);
        } catch (Throwable throwable) {
        }

        try {
            String userMsg = context.getString(R.string.click_then_open);
            String highString = context.getString(R.string.welcome_str_02);
            String highString1 = context.getString(R.string.index_page_title);
            // Only the first word is inserted into the template. index_page_title is never placed
            // in it and instead goes to highlightTwice as a separate piece between two quote
            // strings, with the same colour.
            userMsg = userMsg.replace("|", "\"" + highString + "\"");

            String content = userMsg.substring(0, userMsg.indexOf(highString));
            String target = highString;
            String target1 = userMsg.substring(userMsg.indexOf(target) + target.length(), userMsg.length());

            String target2 = "\"";
            String targe3t = "#FF0250";
            String target4 = highString1;
            String target5 = "\"";

            Spanned message = HighlightTextUtils.highlightTwice(content, "#FF0250", target, target1, target2, targe3t, target4, target5);
            swipeHintView2.setText(message);
        } catch (Throwable throwable) {
        }

        try {
            String userMsg = context.getString(R.string.swipe_left_and_click);
            String highString = context.getString(R.string.other_str);
            userMsg = userMsg.replace("|", "\"" + highString + "\"");

            String content = userMsg.substring(0, userMsg.indexOf(highString));
            // Here target1 holds the word and target holds the tail, the reverse of the first
            // block's names, but the argument order passed to highlight is the same.
            String target1 = highString;
            String target = userMsg.substring(userMsg.indexOf(target1) + target1.length(), userMsg.length());


            Spanned message = HighlightTextUtils.highlight(content, "#FF0250", target1, target);
            swipeHintView.setText(message);
        } catch (Throwable throwable) {
        }

        try {
            String userMsg = context.getString(R.string.download_with_str);
            String highString = context.getString(R.string.index_page_title);
            // This uses the same split as the first block, with the index_page_title word, and the
            // result goes to the tikmate hint view.
            userMsg = userMsg.replace("|", "\"" + highString + "\"");
            String content = userMsg.substring(0, userMsg.indexOf(highString));
            String target1 = highString;
            String target = userMsg.substring(userMsg.indexOf(target1) + target1.length(), userMsg.length());

            Spanned message = HighlightTextUtils.highlight(content, "#FF0250", target1, target);
            tikmateHintView.setText(message);
        } catch (Throwable throwable) {
        }
        // The dialog is returned even when every block failed.
        return this;

    }

    public HowToDownloadDialog setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public HowToDownloadDialog setLeftButtonText(String text) {
        leftButton.setText(text);
        return this;
    }

    public HowToDownloadDialog setMessage(String text) {
        messageView.setText(text);
        return this;
    }

    public HowToDownloadDialog setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        return this;
    }

    public HowToDownloadDialog setRightButtonText(String text) {
        rightButton.setText(text);
        return this;
    }

    public HowToDownloadDialog setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    public HowToDownloadDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * GONE removes the button from layout so it takes no space, unlike INVISIBLE.
     */
    public HowToDownloadDialog setLeftButtonVisible(boolean condition) {
        if (condition)
            leftButton.setVisibility(View.VISIBLE);
        else
            leftButton.setVisibility(View.GONE);
        return this;
    }

    public HowToDownloadDialog setRightButtonVisible(boolean condition) {
        if (condition)
            rightButton.setVisibility(View.VISIBLE);
        else
            rightButton.setVisibility(View.GONE);
        return this;
    }

}

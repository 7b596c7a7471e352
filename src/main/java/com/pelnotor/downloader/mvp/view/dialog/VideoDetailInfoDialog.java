/*
 * Displays read-only details about a video file, namely source, text, title, duration, size and
 * path, in a full-width centred dialog, and lets the caller attach a click action to a copy-URL
 * area. The constructor inflates the layout and binds all views. Each setter writes straight into
 * one of them, so values can be set before or after show().
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

public class VideoDetailInfoDialog extends Dialog {
    LinearLayout copyUrlLayout;
    Context context;
    TextView textView;
    TextView fromView;
    TextView fileTitleView;
    TextView durationView;
    TextView fileSizeView;
    TextView filePathView;

    public VideoDetailInfoDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_video_detailed_info_dailog, null);
        fromView = view.findViewById(R.id.tv_from);
        textView = view.findViewById(R.id.tv_text);
        fileTitleView = view.findViewById(R.id.tv_file_title);
        durationView = view.findViewById(R.id.tv_duration);
        fileSizeView = view.findViewById(R.id.tv_file_size);
        filePathView = view.findViewById(R.id.tv_file_path);
        copyUrlLayout = view.findViewById(R.id.ll_copy_url);
        setContentView(view);
        setCancelable(false);
        // Unlike the other dialogs here, this one closes when the user touches outside it.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    /**
     * The listener goes on the whole copy-URL layout, so a tap anywhere inside it triggers the
     * listener. The copying itself is left to the listener.
     */
    public void setCopyUrlClickListener(View.OnClickListener listener) {
        copyUrlLayout.setOnClickListener(listener);
    }

    /**
     * Values are shown exactly as given, so formatting the duration and size is the caller's job.
     */
    public void setDuration(String duration) {
        durationView.setText(duration);
    }

    public void setFileTitle(String fileTitle) {
        fileTitleView.setText(fileTitle);
    }

    public void setFilePath(String filePath) {
        filePathView.setText(filePath);
    }

    public void setFileSize(String fileSize) {
        fileSizeView.setText(fileSize);
    }

    public void setFrom(String text) {
        fromView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}

/*
 * Shows an about screen whose toolbar title is the app name and whose text view reads the version
 * label, a space, and the app's version name. initView prepares the status bar and picks the
 * layout. initData then sets the status bar against the bound toolbar and fills both views.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;
import com.pelnotor.downloader.tools.AppUtils;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

public class AboutAppActivity extends BaseActivity {

    /**
     * Filled by AboutAppActivity_ViewBinding, so it is null until binding has run.
     */
    @BindView(R.id.tool)
    ToolBar toolBar;
    @BindView(R.id.tv_version)
    TextView tv_version;


    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        StatusBarUtil.F(this, 0, toolBar);
        StatusBarUtil.u(this);
        toolBar.setMidTxt(R.string.app_name);

        // For example, a label "Version" and version name 2.0 give "Version 2.0".
        tv_version.setText(getString(R.string.version_text)+" "+AppUtils.getVersionName());
    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The same status-bar calls run again in initData after the views exist.
        StatusBarUtil.u(this);
        StatusBarUtil.j(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_about_app;
    }

    @Override
    public void setupActivityComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {

    }
}

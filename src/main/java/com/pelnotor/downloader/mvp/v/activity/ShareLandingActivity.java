/*
 * Forwards text shared by another app into the app and then closes itself. initData runs
 * loadSharedText, which takes EXTRA_TEXT only from an ACTION_SEND intent of type text/plain and
 * otherwise forwards an empty string. The text goes to the application's ShareLink and, as the
 * linkText extra, to MainActivity when ActivityStack reports one exists, or else to
 * SplashActivity.
 */
package com.pelnotor.downloader.mvp.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.tools.Logger;
import com.ttvideodownload.jess.arms.base.ActivityStack;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;

import org.jetbrains.annotations.NotNull;

public class ShareLandingActivity extends BaseActivity {
   private void loadSharedText() throws Throwable {
      Logger.logDebug("t3==getSearInfo ShareLandingActivity   接收到第三方APP分享的文字内容");
      Intent intent = this.getIntent();
      String action = intent.getAction();
      String type = intent.getType();
      String searInfo = "";
      if ("android.intent.action.SEND".equals(action) && type != null && "text/plain".equals(type)) {
         // getStringExtra returns null when the extra is absent, and that null is what gets
         // forwarded.
         searInfo = intent.getStringExtra("android.intent.extra.TEXT");
         if (ObjectUtils.isNotEmpty(searInfo)) {
           Logger.logDebug("t3==getSearInfo  ShareLandingActivity  接收到第三方APP分享的文字内容" + searInfo);
         }
      }
      Intent intent2 = new Intent(this, SplashActivity.class);

      boolean isThere = false;
      // Any failure while checking the stack counts as no MainActivity, so the launch falls back
      // to SplashActivity.
      try {
         isThere = ActivityStack.getInstance().isActivityExist(MainActivity.class);
      } catch (Throwable ignored) {
      }

      if (isThere) {
         intent2 = new Intent(this, MainActivity.class);
      }

      intent2.putExtra("linkText", searInfo);
      TtdApplication application =  TtdApplication.getApplication();
      application.ShareLink(searInfo);
      this.startActivity(intent2);
      this.finish();
   }

   @Override
   public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
      return R.layout.activity_share_landing;
   }

   @Override
   public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {
   }

   @Override
   public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
      try {
         // Exceptions are swallowed here, so a failure before finish() leaves this activity open.
         this.loadSharedText();
      } catch (Throwable ignored) {
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}

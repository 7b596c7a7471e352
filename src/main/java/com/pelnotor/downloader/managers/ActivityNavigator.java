/*
 * Builds and starts intents for the app's screens from one shared instance, passing
 * screen-specific values as string-keyed extras. Most openers go through createIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK so they can be called with a non-Activity context such as the
 * application. The exceptions are startActivity, which starts from an Activity with a plain
 * intent, and openVideoPlayer, which clears the flag and starts for a result. Extras are stored
 * under fixed keys such as "url", "title" and "type", so a receiving screen has to read the same
 * keys.
 */
package com.pelnotor.downloader.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.mvp.m.entity.NwVideoInfo;
import com.pelnotor.downloader.mvp.v.activity.AaccessForbiddenAppActivity;
import com.pelnotor.downloader.mvp.v.activity.AboutAppActivity;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SettingActivity;
import com.pelnotor.downloader.mvp.v.activity.SuperVideoPlayerActivity;
import com.pelnotor.downloader.mvp.v.activity.WebUrlActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;

/**
 * Activity跳转帮助类，统一管理所有Activity的跳转
 */
public class ActivityNavigator {
    // 单例实例
    private static ActivityNavigator instance;
    
    /**
     * 获取单例实例
     */
    public static ActivityNavigator getInstance() {
        // Creates the instance on the first call and returns that same object on later calls; the
        // second null check inside the lock stops two threads that both saw null from each
        // creating one.
        if (instance == null) {
            synchronized (ActivityNavigator.class) {
                if (instance == null) {
                    instance = new ActivityNavigator();
                }
            }
        }
        return instance;
    }
    
    /**
     * 创建带有FLAG_ACTIVITY_NEW_TASK标志的Intent
     */
    private static Intent createIntent(@NonNull Context context, Class<?> cls) throws Throwable {
        Intent intent = new Intent(context, cls);
        // setFlags replaces any flags rather than adding, so the intent carries only
        // FLAG_ACTIVITY_NEW_TASK; starting an activity from a non-Activity context needs this
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    /**
     * 结束当前Activity
     */
    public void finishActivity(@NonNull Activity activity) {
        activity.finish();
    }

    /**
     * 开启关于App
     */
    public void openAboutApp(Context context, String title) throws Throwable {
        Intent intent = createIntent(context, AboutAppActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 开启无法访问应用
     */
    public void openAccessForbiddenApp(Context context) throws Throwable {
        Intent intent = createIntent(context, AaccessForbiddenAppActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 开启指定的Activity
     */
    public void startActivity(Activity from, Class<?> to) throws Throwable {
        // No NEW_TASK flag is needed because the launch starts from an Activity, so the new screen
        // joins that activity's task.
        Intent intent = new Intent(from, to);
        from.startActivity(intent);
    }
    
    /**
     * 打开主页
     */
    public void openMain(@NonNull Context context) throws Throwable {
        Intent intent = createIntent(context, MainActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 打开设置页面
     */
    public void openSettings(Context context) throws Throwable {
        Intent intent = createIntent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开视频播放器页面
     */
    public void openVideoPlayer(@NonNull Activity activity, String url, @NonNull String name, @NonNull String cover, int type, NwVideoInfo nwVideoInfo) throws Throwable {
        Intent intent = createIntent(activity, SuperVideoPlayerActivity.class);
        // Clears the NEW_TASK flag set by createIntent; an activity launched for a result into a
        // new task returns a cancelled result at once instead of the real one.
        intent.setFlags(0);
        intent.putExtra("url", url);// 播放地址
        intent.putExtra("name", name);// 视频名称
        intent.putExtra("cover", cover);// 视频封面
        intent.putExtra("type", type);
        intent.putExtra("nwVideoInfo", nwVideoInfo);
        // The caller's onActivityResult must match this request code to receive this screen's
        // result.
        activity.startActivityForResult(intent, SuperVideoPlayerActivity.REQUEST_CODE);
    }

    /**
     * 打开网页
     */
    public void openWebUrl(Context context, String url, String title) throws Throwable {
        Intent intent = createIntent(context, WebUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 开启应用使用引导页
     */
    public void openWelcome(Context context, int requestCode) throws Throwable {
        Intent intent = createIntent(context, WelcomeActivity.class);
        // The request code travels under the "type" extra, not as a startActivityForResult code,
        // since this launch returns no result.
        intent.putExtra("type", requestCode);
        context.startActivity(intent);
    }

    /**
     * placeholder
     */
    public void placeholder(@NonNull Context context) throws Throwable {
    }
}

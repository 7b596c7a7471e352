package com.pelnotor.downloader.constant;

/**
 * Keys stored through PreferencesManager, plus a few fixed values.
 */
public class AppConstants {

    public static final String EMPTY = "";

    // 安装与启动
    public static final String FIRST_INSTALLATION = "sp_first_installation";
    public static final String APP_LAUNCH_TIME = "sp_app_launch_time";
    public static final String TWO_DAY_STARTUP = "sp_two_day_startup";
    public static final String SEVEN_DAY_STARTUP = "sp_seven_day_startup";
    public static final String SP_OLD_USER_STARTUP = "sp_old_user_startup";
    /**
     * SplashActivity and WelcomeActivity write the first-use marker; StartupFlagManager reads the
     * same marker.
     */
    public static final String SP_FIRST_USE = "sp_first_use";
    public static final String FIRST_LAUNCH_KEY = SP_FIRST_USE;
    public static final String SP_ACCESS_RESTRICTED = "sp_access_restricted";

    // 每日次数
    public static final String SP_FREE_DOWNLOAD_NUM = "sp_free_download_num";
    public static final String SP_FREE_DOWNLOADED_NUM = "sp_free_downloaded_num";
    public static final String SP_FREE_PLAY_NUM = "sp_free_play_num";
    public static final String SP_VIDEO_DOWNLOAD_TIME = "sp_video_download_time";
    public static final String EXCEED_FREE_DOWNLOAD_NUM = "sp_exceed_free_download_num";
    public static final String SP_SHOW_TRENDING_NUM = "sp_show_trending_num";
    public static final String SP_SHOW_SONGS_NUM = "sp_show_songs_num";
    public static final String SP_AD_BANNER_USER_ONCLICK_NUM = "sp_ad_banner_user_onclick_num";
    public static final String SP_AD_MREC_USER_ONCLICK_NUM = "sp_ad_mrec_user_onclick_num";
    public static final String SP_DAILY_RESET_NUM = "sp_daily_reset_num";
    public static final String SP_SHOW_REWARDED_AD_SUCCESS_NUM = "sp_show_rewarded_ad_success_num";
    public static final String SP_TP_UNLOCK = "sp_tp_unlock";
    public static final String SP_HTP_UNLOCK = "sp_htp_unlock";
    public static final String SP_SHOW_MAIN_PAGE_NUM = "sp_show_main_page_num";
    public static final String SP_SHARE_NUM = "sp_share_num";
    public static final String SP_ANALYSIS_SUCCESS_NUM = "sp_analysis_success_num";
    public static final String SP_IS_SHOW_HOW_TO = "sp_is_show_how_to";

    // 弹窗与开关
    public static final String SP_SHOW_DOWNLOAD_VIDEO_DIALOG = "sp_show_download_video_dialog";
    public static final String SP_SHOW_DOWNLOAD_VIDEO_DIALOG_CB = "sp_show_download_video_dialog_cb";
    public static final String SP_APP_RATING = "sp_app_rating";
    public static final String SP_CANCEL_UPDATE_APP = "sp_cancel_update_app";
    public static final String SP_FAST_DOWNLOAD = "sp_fast_download";
    public static final String SP_SHOW_TRENDING_TIME = "sp_show_trending_time";
    public static final String SP_INSTALLED_GOOGLEPAY_APP = "sp_installed_googlepay_app";
    public static final String SP_INSTALLED_FACEBOOK_APP = "sp_installed_facebook_app";

    // 配置与广告
    public static final String SP_PARSE_AUTHORITY = "sp_parse_authority";
    public static final String SHOW_INTERSTITIAL_AD_TIME = "sp_show_interstitial_ad_time";
    public static final String SHOW_REWARDED_AD_TIME = "sp_show_rewarded_ad_time";

    /**
     * 订阅: the billing flow in MainActivity writes SP_IS_VIP and SP_EXPIRED_DATE; the application
     * reads the same two values as the subscription state and its expiry.
     */
    public static final String SP_IS_VIP = "sp_is_vip";
    public static final String SP_FREE_EFFECTIVE_SUBSCRIPTION = SP_IS_VIP;
    public static final String SP_EXPIRED_DATE = "sp_expired_date";
    public static final String SP_EXPIRED_SUBSCRIPTION = SP_EXPIRED_DATE;

    /**
     * CommonOkHttp stores the token under USER_TOKEN_KEY; MyGlobalHttpHandler reads it back under
     * AUTH_TOKEN_KEY.
     */
    public static final String USER_TOKEN_KEY = "sp_user_token";
    public static final String AUTH_TOKEN_KEY = USER_TOKEN_KEY;

    // 通知渠道
    public static final String MY_CHANNEL_ID = "sp_my_channel_id";
    public static final String MY_CHANNEL_NAME = "sp_my_channel_name";
    public static final String CHANNEL_LEVEL = "sp_channel_level";
    public static final String APP_ICON = "sp_app_icon";

    /**
     * Custom-scheme links of the TikTok apps (snssdk1180://, snssdk1233://, tiktok://). Web links
     * never match, so they keep loading in the page.
     */
    public static final String TIKTOK_SCHEME_REGEX = "^(snssdk\\d+|tiktok)://";
    /**
     * Play store details links; pages that redirect to them are not loaded.
     */
    public static final String MARKET_DETAILS_URI = "market://details";
}

/*
 * Assembles absolute request URLs as plain strings. Most getters join the configurable host, the
 * module prefix and a fixed path. getCheckTtVideoLink instead builds a long query string for one
 * video id. It starts from the parse URL held in the application's parse config, then adds device,
 * screen, locale, timezone and id values next to fixed client fields. The only state it shares is
 * a random GUID, created on the first call and reused after that.
 */
package com.pelnotor.downloader.network.api;

import android.content.Context;

import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.tools.AppUtils;
import com.pelnotor.downloader.tools.DeviceIdUtils;
import com.pelnotor.downloader.tools.DeviceUtils;
import com.pelnotor.downloader.tools.RandomGuid;
import com.ttvideodownload.jess.arms.utils.ObjectUtils;
import com.ttvideodownload.jess.arms.utils.ScreenUtils;

import io.reactivex.annotations.NonNull;

import java.util.Date;
import java.util.TimeZone;

public class InsHttpApi {
    /**
     * Public path that getEventLogReport places under "/clicker" instead of the module prefix.
     */
    public static final String eventLogReport = "/appClicker/eventLogReport";
    private static String module = "/nowater";
    /**
     * Read from the downloader.api.host system property once, when the class is initialised; later
     * changes to the property have no effect.
     */
    private static String hostUrl = System.getProperty("downloader.api.host", "https://api.service.example");

    /**
     * Created on the first URL build and reused, so every URL from this process carries the same
     * cdid value.
     */
    private static RandomGuid randomGUID = null;
    private static String parseConfigApiUrl = "/tt3VideoParse/getParseConfig";
    private static String reachAdsDailyLimitApiUrl = "/ttVideoParse/adsDailyLimit";
    private static String LogAdsApiUrl = "/ttVideoParse/logAds";

    /**
     * The context must be non-null because it supplies the dpi, the screen size and the Android
     * id.
     */
    public static String getCheckTtVideoLink(String awemeId, @NonNull Context context) {
        // The single timestamp is used for both the ts and _rticket parameters, so the two values
        // always match.
        long ts = new Date().getTime();

        StringBuffer buffer = new StringBuffer();
        String device_type = DeviceUtils.getModel();
        if (ObjectUtils.isNull(randomGUID)) {
            randomGUID = new RandomGuid();
        }
        // Fallback zone of UTC+8: 8 × 3,600,000 = 28,800,000 ms, paired with its zone name.
        // getRawOffset ignores daylight saving.
        int timezone_offset = 8 * 3600000;
        String timezone_name = "Asia/Shanghai";
        // If anything in this block throws, the catch keeps whatever offset and name were set
        // before the failure.
        try {
            TimeZone timeZone = TimeZone.getDefault();
            if (ObjectUtils.isNotNull(timeZone)) {
                timezone_offset = timeZone.getRawOffset();
            }
            String id = timeZone.getID();
            if (ObjectUtils.isNotEmpty(id)) {
                timezone_name = id;
            }
        } catch (Throwable e) {
        }

        // If the config is missing or its parse URL is empty, host stays empty and the result is
        // only the query string. The first parameter is appended directly with no separator, so a
        // configured URL must already end with one.
        String host = "";
        try {
            AppConfigInfo parseConfig = TtdApplication.getApplication().getParseAuthority();
            if (ObjectUtils.isNotNull(parseConfig)) {
                String tikParseUrl = parseConfig.getTikParseUrl();
                if (ObjectUtils.isNotEmpty(tikParseUrl)) {
                    host = tikParseUrl;
                }
            }
        } catch (Throwable e) {
        }


        // Values are appended as they are, with no URL encoding, so a value containing & or =
        // would break the parameter list. The screen size is cast to int, so 1080.0 by 2340.0
        // becomes "1080*2340".
        String url = buffer.append(host)
                .append("origin_type=web")
                .append("&request_source=0")
                .append("&aweme_id=" + awemeId)
                .append("&os_api=" + DeviceUtils.getSdkVersion())
                .append("&device_type=" + device_type)
                .append("&ssmix=a")
                .append("&manifest_version_code=170804")
                .append("&dpi=" + ScreenUtils.getDpi(context))
                .append("&uoo=0")
                .append("&carrier_region=US")
                .append("&region=US")
                .append("&app_name=trill")
                .append("&version_name=17.8.4")
                .append("&timezone_offset=" + timezone_offset)
                .append("&ts=" + ts)
                .append("&ab_version=17.8.4")
                .append("&cpu_support64=false")
                .append("&ac2=unknown")
                .append("&ac=wifi")
                .append("&app_type=normal")
                .append("&host_abi=armeabi-v7a")
                .append("&channel=apkpure")
                .append("&update_version_code=170804")
                .append("&_rticket=" + ts)
                .append("&device_platform=android")
                .append("&build_number=17.8.4")
                .append("&locale=" + AppUtils.getLanguage3())
                .append("&op_region=US")
                .append("&version_code=170804")
                .append("&timezone_name=" + timezone_name)
                .append("&cdid=" + randomGUID.toString())
                .append("&openudid=" + DeviceIdUtils.getAndroidId(context))
                .append("&sys_region=US")
                .append("&app_language=" + AppUtils.getLanguage3())
                .append("&language=" + AppUtils.getLanguage3())
                .append("&device_brand=" + DeviceUtils.getBrand())
                .append("&os_version=" + DeviceUtils.getOsVersion())
                .append("&aid=1180")
                .append("&resolution=" + (int) ScreenUtils.getScreenWidth(context) + "*" + (int) ScreenUtils.getScreenHeight(context)).toString();
        return url;
    }

    /**
     * Skips the module prefix: the result is the host followed by
     * /clicker/appClicker/eventLogReport.
     */
    public static String getEventLogReport() {
        return hostUrl + "/clicker" + eventLogReport;
    }


    /**
     * Base for the module's paths, the host followed by /nowater.
     */
    public static String getHost() {
        return hostUrl + module;
    }

    public static String getParseConfig() {
        return hostUrl + module + parseConfigApiUrl;
    }

    public static String getReachAdsDailyLimit() {
        return hostUrl + module + reachAdsDailyLimitApiUrl;
    }

    public static String getLogAdsApiUrl() {
        return hostUrl + module + LogAdsApiUrl;
    }

}

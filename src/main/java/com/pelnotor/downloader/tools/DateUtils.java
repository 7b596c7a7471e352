/*
 * Formats dates for display with SimpleDateFormat in the device's default time zone and locale,
 * and parses one date pattern back to a weekday name. Most methods build a fresh formatter on
 * every call. The two patterns used by formatRelativeTime are kept in ThreadLocal holders, so each
 * thread reuses its own instance. Inputs come in two units: formatChineseDate, formatMonthDayTime
 * and formatDateTimeMinutes take epoch seconds and multiply by 1000, while the other timestamp
 * methods take milliseconds. formatRelativeTime is the one method with branching logic, choosing
 * between an "ago" phrase and an absolute date.
 */
package com.pelnotor.downloader.tools;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 返回yyyy-MM-dd格式日期对应的星期名称
     *
     * @return 星期日至星期六
     */
    public static String getWeekdayName(String s) {
        final String patternShort = "yyyy-MM-dd";
        SimpleDateFormat shortSDF = new SimpleDateFormat(patternShort);
        Calendar calendar = Calendar.getInstance();
        try {
            // A parse failure is swallowed and leaves the calendar at the current time, so an
            // unparsable string yields today's weekday name.
            calendar.setTime(shortSDF.parse(s));
        } catch (Throwable e) {
        }
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly; for example, a Monday gives 2 - 1 = 1.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }


    /**
     * 返回yyyy-MM-dd HH:mm格式的时间
     */
    public static String formatDateTime(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * 返回日期格式（不带时分），参数为秒
     *
     * @return yyyy年MM月dd日
     */
    public static String formatChineseDate(Long date) {
        final String datePattern = "yyyy年MM月dd日";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        // The argument is in seconds, so it is scaled to milliseconds; for example, 86400 becomes
        // 86,400,000 ms, one day after the epoch.
        String reTime = simpleDateFormat.format(new Date(date * 1000));
        return reTime;
    }

    /**
     * 返回毫秒时间戳对应的日期
     *
     * @return 时间格式(yyyy-MM-dd)
     */
    public static String formatDay(Long time) {
        final String patternShort = "yyyy-MM-dd";
        SimpleDateFormat shortSDF = new SimpleDateFormat(patternShort);
        return shortSDF.format(new Date(time));
    }






    /**
     * Adds offset calendar days to a copy held in a Calendar, so the caller's Date is not
     * modified; a negative offset moves back. Calendar.add carries across month and year
     * boundaries; for example, Jan 31 plus 1 gives Feb 1. The result is formatted with the
     * caller's pattern.
     */
    public static String formatShiftedDate(Date
                                                   date, int offset, String patternShort) {
        SimpleDateFormat shortSDF = new SimpleDateFormat(patternShort);
        Logger.logDebug("t3== date" + shortSDF.format(date));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, offset);
        String s2 = shortSDF.format(c.getTime());
        Logger.logDebug("t3== date" + s2);
        return s2;
    }

    public static String formatMonthDay(Long time) {
        final String datePattern = "MM月dd日";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(time));
        return reTime;
    }

    public static String formatMonthDayTime(long date) {
        final String datePattern = "MM月dd日 HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(date * 1000));
        return reTime;
    }

    public static String formatHourMinute(Long time) {
        final String datePattern = "HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(time));
        return reTime;
    }

    /**
     * Each thread gets its own formatter on first get(), so formatRelativeTime can reuse it
     * without sharing SimpleDateFormat's mutable parse and format state between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> chineseDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> shortChineseDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm");
        }
    };

    /**
     * 返回相对时间（当年内一天以内显示多少秒、分钟或小时前，超过一天显示月日时分，非当年显示完整日期）
     */
    public static String formatRelativeTime(long time) {
        String re = "";
        try {
            // Despite its name, now holds the given timestamp; nowTime below is the real current
            // time and sendTime is the given time.
            Date now = new Date(time);
            Calendar nowTime = Calendar.getInstance();
            Calendar sendTime = Calendar.getInstance();
            sendTime.setTime(now);

            int nowYear = nowTime.get(Calendar.YEAR);
            int sendYear = sendTime.get(Calendar.YEAR);
            boolean flag = false;
            // Only timestamps in the current calendar year get relative wording; any other year,
            // past or future, gets the full year-month-day format.
            if (nowYear == sendYear) {
                flag = true;
            }
            // 是否当年
            if (flag) {
                long duration = nowTime.getTimeInMillis()
                        - sendTime.getTimeInMillis();
                // The difference is truncated to whole seconds. A timestamp equal to or later than
                // the current time gives 0 or less, which still shows as one second ago.
                duration = duration / 1000;
                if (duration <= 0) {
                    re = "1秒前";
                } else if (duration < 60) {
                    re = duration
                            + "秒前";
                } else if (duration >= 60 && duration < 60 * 60) {
                    // Integer division truncates; for example, 150 s gives 2 minutes and 7,199 s
                    // gives 1 hour.
                    duration = duration / 60;
                    re = duration
                            + "分钟前";
                } else if (duration >= 60 * 60 && duration < 60 * 60 * 24) {
                    duration = duration / 60 / 60;
                    re = duration
                            + "小时前";
                } else if (duration >= 60 * 60 * 24) {
                    // A timestamp a day or more earlier within the same year shows month, day and
                    // time without the year.
                    re = shortChineseDateTimeFormat.get().format(sendTime.getTime());
                }

            } else {
                // Any exception leaves re as the empty string, which is what the caller then
                // receives.
                re = chineseDateTimeFormat.get().format(sendTime.getTime());
            }
        } catch (Throwable e) {

        }

        return re;
    }

    public static String formatDateAfterDays(int days, String patternShort) {
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Counts days from the current moment, so the time of day is kept and month and year
        // boundaries carry over.
        c.add(Calendar.DATE, days);
        Date after = c.getTime();
        final String patternShort2 = patternShort;
        SimpleDateFormat shortSDF = new SimpleDateFormat(patternShort2);
        String s2 = shortSDF.format(after);
        return s2;
    }

    public static String formatYearMonth(Long time) {
        final String datePattern = "yyyy年MM月";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(time));
        return reTime;
    }

    public static String formatDateTimeSeconds(Long time) {
        final String datePattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(time));
        return reTime;
    }

    public static String formatDateTimeMinutes(long date) {
        final String datePattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(date * 1000));
        return reTime;
    }

    public static String formatDate(long time) {
        final String datePattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        String reTime = simpleDateFormat.format(new Date(time));
        return reTime;
    }
}

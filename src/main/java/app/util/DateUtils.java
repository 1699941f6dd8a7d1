/*
 * Static helpers that turn timestamps and pattern strings into Chinese display text, and build
 * DateEntity lists for a month calendar view. Most methods create a new SimpleDateFormat or
 * Calendar on each call and work in the default time zone; formatClock is the exception and
 * formats in UTC. getCalendarGrid and buildMonthDays fill DateEntity fields through padTwoDigits,
 * getWeekdayName and isDateToday. isDateToday compares against the current date through the shared
 * per-thread formatter. Failures are mostly absorbed rather than thrown: parseDate falls back to
 * the epoch, convertToMillis and getStartOfDay return 0, and isSameDateAs returns false.
 */
package app.util;

import android.text.TextUtils;

import com.beltenor.xzccparent.model.bean.DateEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * 日期时间帮助类
 */

public class DateUtils {

    /**
     * These are computed in int arithmetic and then widened; one day is 86,400,000 ms, which still
     * fits in an int.
     */
    public static long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
    public static long MILLIS_PER_HOUR = 1000 * 60 * 60;
    public static long MILLIS_PER_MINUTE = 1000 * 60;
    public static long MILLIS_PER_SECOND = 1000;
    /**
     * Each thread gets its own yyyy-MM-dd formatter, because SimpleDateFormat keeps mutable state
     * and cannot be shared across threads. isSameDay and isSameDateAs both format through it in
     * the default time zone.
     */
    private final static ThreadLocal<SimpleDateFormat> DATE_FORMAT_CACHE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 将 "分钟:秒" 或 "秒" 解析为秒数
     */
    public static long parseMinutesSeconds(String seconds) {
        // "2:05" gives 125 and "90" gives 90. Input with three or more parts returns 0, and a
        // non-numeric part makes Long.valueOf throw NumberFormatException.
        String[] s = seconds.split(":");
        if (s != null) {
            if (s.length == 1) {
                return Long.valueOf(s[0]);
            } else if (s.length == 2) {
                return Long.valueOf(s[0]) * 60 + Long.valueOf(s[1]);
            }
        }
        return 0;
    }

    // 超过一小时时带上小时位
    public static String formatClock(long millis) {
        String longformat = "mm:ss";
        String hours = "";
        // Exactly one hour still uses mm:ss. The value is formatted in UTC, and hours are counted
        // from the total so they do not wrap at a day.
        if (millis > 60 * 60 * 1000) {
            // Example: 3,725,000 ms is over one hour, so hours is 3,725,000 / 3,600,000 = 1,
            // giving "01:". The UTC mm:ss part is "02:05", so the result is "01:02:05".
            hours = padTwoDigits((int) (millis / MILLIS_PER_HOUR)) + ":";
        }
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(longformat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return hours + sdf.format(date);
    }

    /**
     * 当前时间转换
     */
    public static String formatNow(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Builds a DateEntity describing the day that contains timeInMillis, with its date string,
     * weekday, year, month and today flag.
     */
    public static DateEntity buildMonthDays(long timeInMillis) {
        DateEntity bean = null;
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = new Date(timeInMillis);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //每月的最后一天是几号
        int monthLastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The calendar is never advanced inside this loop, so every pass rebuilds the same day.
        // The entity returned is the one from the last pass.
        for (int i = 1; i <= monthLastDay; i++) {
            bean = new DateEntity();
            bean.date = padTwoDigits(calendar.get(Calendar.YEAR))
                    + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1)
                    + "-" + padTwoDigits(calendar.get(Calendar.DATE));
            bean.million = calendar.getTimeInMillis();
            bean.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            bean.day = calendar.get(Calendar.DAY_OF_MONTH);
            bean.month = calendar.get(Calendar.MONTH)+1;
            bean.year = calendar.get(Calendar.YEAR);
            bean.weekName = getWeekdayName(bean.weekNum);
            bean.isToday = isDateToday(bean.date);
            bean.isMonth = true;
            // This is measured from the current clock, not from timeInMillis.
            bean.startTimeOfToDay = getStartOfWeek();
        }
        return bean;
    }

    /**
     * 按指定格式截取时间后转换为毫秒
     *
     * @param timeInMillis
     * @param stringFrom 时间格式
     */

    public static long convertToMillis(long timeInMillis, String stringFrom) {
        // Formatting and then parsing with the same pattern drops every field the pattern leaves
        // out. Example: with "yyyy-MM-dd", any time on a day comes back as that day's local
        // midnight. An invalid pattern is caught here and gives 0, and a parse failure gives the
        // epoch through parseDate.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(stringFrom);
            Date date = parseDate(sdf.format(new Date(timeInMillis)), stringFrom);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 按与当前时间的间隔格式化时间
     */
    public static String formatRelativeTime(long timeInMillis) {
        String dateTime = "";
        long interval;
        //先算传进来的时间的0刻点时间与当前时间的时间差
        long zeroTime = getStartOfDay(timeInMillis);
        // The gap is measured from the start of the target's day, not from the target itself.
        // Example: 08:00 today seen at 10:00 gives 10 hours, so the result is "HH:mm". 23:00
        // yesterday seen at 10:00 gives 34 hours, so the result is "MM-dd HH:mm".
        interval = System.currentTimeMillis() - zeroTime;
        DateEntity entity = buildMonthDays(timeInMillis);
        int i = entity.getDay();
        if (interval >= 0) {
            long intervalTime = interval / 1000;
            if (intervalTime <= 60 * 60 * 24 && intervalTime > 0) {
                dateTime = formatDate(timeInMillis, "HH:mm");
            } else if (intervalTime > 60 * 60 * 24) {
                dateTime = formatDate(timeInMillis, "MM-dd HH:mm");
            } else {
                // This branch is reached only when less than one second has passed since the
                // target day's midnight, because the division floors intervalTime to 0.
                dateTime = formatDate(timeInMillis, "yyyy-MM-dd HH:mm");
            }
        } else {
            // A target on a later day than today yields the literal string "1".
            dateTime = 1 + "";
        }
        return dateTime;
    }

    /**
     * 获取当前Millis
     */
    public static long getNowMillis(String stringFrom) {
        try {
            // Truncates the current time to the fields of stringFrom. For example, "yyyy-MM-dd"
            // gives today's local midnight.
            return convertToMillis(System.currentTimeMillis(), stringFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按与当前时间的间隔格式化时间，超过一年时显示年份
     */
    public static String formatRelativeDate(long timeInMillis) {
        String dateTime = "";
        long interval;
        //先算传进来的时间的0刻点时间与当前时间的时间差
        long zeroTime = getStartOfDay(timeInMillis);
        interval = System.currentTimeMillis() - zeroTime;
        DateEntity entity = buildMonthDays(timeInMillis);
        int i = entity.getDay();
        if (interval >= 0) {
            long intervalTime = interval / 1000;
            if (intervalTime <= 60 * 60 * 24 && intervalTime > 0) {
                dateTime = formatDate(timeInMillis, "HH:mm");
            } else if (intervalTime > 60 * 60 * 24 && intervalTime <= 60 * 60 * 24 * 365) {
                dateTime = formatDate(timeInMillis, "MM-dd HH:mm");
            } else {
                dateTime = formatDate(timeInMillis, "yyyy-MM-dd HH:mm");
            }
        } else {
            dateTime = 1 + "";
        }
        return dateTime;
    }

    /**
     * 获取指定月份的日历格（按整周补齐）
     */
    public static ArrayList<DateEntity> getCalendarGrid(String strTime) {
        ArrayList<DateEntity> dateNumberLists = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, the calendar keeps the current time and the grid is built around
            // today instead.
            Date formatDate = simpleDateFormat.parse(strTime);
            calendar.setTime(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateEntity bean;
        //每月的最后一天是几号
        int monthLastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        //当月的日期
        for (int i = 1; i <= monthLastDay; i++) {
            bean = new DateEntity();
            bean.date = padTwoDigits(calendar.get(Calendar.YEAR))
                    + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1)
                    + "-" + padTwoDigits(calendar.get(Calendar.DATE));
            bean.million = calendar.getTimeInMillis();
            bean.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            bean.day = calendar.get(Calendar.DAY_OF_MONTH);
            bean.weekName = getWeekdayName(bean.weekNum);
            bean.year = calendar.get(Calendar.YEAR);
            bean.month = calendar.get(Calendar.MONTH) + 1;
            bean.isToday = isDateToday(bean.date);
            bean.isMonth = true;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateNumberLists.add(bean);
        }
        //上个月的日期
        int firstWeekDay = dateNumberLists.get(0).weekNum - 1;
        //回到上个月的最后一天
        calendar.add(Calendar.DAY_OF_MONTH, -(monthLastDay + 1));
        for (int i = 0; i < firstWeekDay; i++) {
            bean = new DateEntity();
            bean.date = padTwoDigits(calendar.get(Calendar.YEAR))
                    + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1)
                    + "-" + padTwoDigits(calendar.get(Calendar.DATE));
            bean.million = calendar.getTimeInMillis();
            bean.weekNum = calendar.get(Calendar.DAY_OF_WEEK);
            bean.day = calendar.get(Calendar.DAY_OF_MONTH);
            bean.weekName = getWeekdayName(bean.weekNum);
            bean.year = calendar.get(Calendar.YEAR);
            bean.month = calendar.get(Calendar.MONTH) + 1;
            bean.isToday = isDateToday(bean.date);
            bean.isMonth = false;
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // Inserting at index 0 while stepping backwards keeps the list in ascending date
            // order.
            dateNumberLists.add(0, bean);
        }
        //下个月补齐最后一周
        int dayNumOfLaseWeek = 7 - dateNumberLists.size() % 7;
        if (dayNumOfLaseWeek < 7) {
            for (int i = 1; i <= dayNumOfLaseWeek; i++) {
                bean = new DateEntity();
                // Trailing cells carry only a day number and flags; date, million, weekday and
                // year stay unset.
                bean.day = i;
                bean.isToday = false;
                bean.isMonth = false;
                dateNumberLists.add(bean);
            }
        }
        return dateNumberLists;
    }

    /**
     * 传入一个时间戳计算多少时间前
     */
    public static String formatTimeAgo(long pastTimeInMillis) {
        long nowTime = System.currentTimeMillis();
        String result = "";
        if (nowTime - pastTimeInMillis > 0) {
            // Months count as 30 days and years as 360 days. Example: 90,000 seconds falls in the
            // day band and gives "1天前".
            long ago = ((nowTime - pastTimeInMillis) / 1000);
            if (ago < 60 && ago >= 0) {
                result = (int) ago + "秒前";
            } else if (ago < 3600 && ago >= 60) {
                result = (int) (ago / 60) + "分钟前";
            } else if (ago < (60 * 60 * 24) && ago >= 60 * 60) {
                result = (int) (ago / (3600)) + "小时前";
            } else if (ago < (60 * 60 * 24 * 30) && ago >= 60 * 60 * 24) {
                result = (int) (ago / (3600 * 24)) + "天前";
            } else if (ago < (60 * 60 * 24 * 30 * 12) && ago >= 60 * 60 * 24 * 30) {
                result = (int) (ago / (3600 * 24 * 30)) + "月前";
            } else if (ago >= 60 * 60 * 24 * 30 * 12) {
                result = (int) (ago / (3600 * 24 * 30 * 12)) + "年前";
            }
        } else {
            // A time equal to now or in the future is shown as one second ago.
            result = "1秒前";
        }
        return result;
    }

    /**
     * 返回指定时间所在月份偏移 offset 个月后的第一天，格式为 yyyy-MM-dd
     *
     * @param dateTime
     * @param offset 月份偏移量，0 表示当月
     */
    public static String getMonthStartDate(long dateTime, int offset) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(dateTime));
        // The day is set to 1 before the month shifts, so a long month cannot spill over. Example:
        // Jan 31 with offset 1 becomes Feb 1, where Feb 31 would have rolled into March.
        cd.set(Calendar.DATE, 1);
        // The lenient calendar carries month values beyond 11, or below 0, into the adjacent
        // years.
        cd.set(Calendar.MONTH, cd.get(Calendar.MONTH) + offset);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cd.getTime());
    }

    /**
     * Returns local midnight of the given instant in the default time zone.
     */
    public static long getStartOfDay(long dateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new Date(dateTime);
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0); //时
            calendar.set(Calendar.MINUTE, 0);   //分
            calendar.set(Calendar.SECOND, 0);   //秒
            calendar.set(Calendar.MILLISECOND, 0); //毫秒
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(long dateTime,String format) {
        Date date = new Date(dateTime);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取当前周的第一天
     */
    public static long getStartOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);

        // 设为本周的星期日
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return cal.getTimeInMillis();
    }

    public static String padTwoDigits(int date) {
        // Pads only single digits from 0 to 9. For example, 7 gives "07" and 12 gives "12".
        return date > 9 ? String.valueOf(date) : "0" + date;
    }

    public static String getWeekdayName(int weekday) {
        String temp = "";
        // Expects Calendar.DAY_OF_WEEK values from 1 to 7. Any other value returns an empty
        // string.
        switch (weekday) {
            case Calendar.MONDAY:
                temp = "星期一";
                break;
            case Calendar.TUESDAY:
                temp = "星期二";
                break;
            case Calendar.WEDNESDAY:
                temp = "星期三";
                break;
            case Calendar.THURSDAY:
                temp = "星期四";
                break;
            case Calendar.FRIDAY:
                temp = "星期五";
                break;
            case Calendar.SATURDAY:
                temp = "星期六";
                break;
            case Calendar.SUNDAY:
                temp = "星期日";
                break;
        }
        return temp;
    }


    /**
     * 时间戳是否是今天
     */
    public static boolean isToday(long targetTime) {
        return isSameDay(targetTime, 0);
    }

    /**
     * 是否同一天
     *
     * @param targetTime 目标时间
     * @param fromTime   来源时间(今天传递0)
     */
    public static boolean isSameDay(long targetTime, long fromTime) {
        Date target = new Date(targetTime);
        Date from = new Date();
        // A fromTime of 0 or below means the current time.
        if (fromTime > 0) {
            from = new Date(fromTime);
        }
        // Two instants count as the same day when their yyyy-MM-dd strings match in the default
        // time zone.
        return DATE_FORMAT_CACHE.get().format(target).equals(DATE_FORMAT_CACHE.get().format(from));
    }

    /**
     * 指定日期是否是今天
     */
    public static boolean isDateToday(String targetDate) {
        return isSameDateAs(targetDate, "");
    }

    /**
     * 是否同一天
     *
     * @param targetDate 目标日期
     * @param fromDate   来源日期(今天传递‘’)
     */
    public static boolean isSameDateAs(String targetDate, String fromDate) {
        boolean same = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date target = df.parse(targetDate);
            Date from = new Date();
            if (!TextUtils.isEmpty(fromDate)) {
                // An empty fromDate means today. A string that does not start with a yyyy-MM-dd
                // date throws ParseException, so the method returns false.
                from = df.parse(fromDate);
            }
            if (target != null) {
                same = DATE_FORMAT_CACHE.get().format(from).equals(DATE_FORMAT_CACHE.get().format(target));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return same;
    }

    /**
     * 根据秒转换成 "X分Y秒"
     */
    public static String formatMinutesSeconds(long seconds) {
        long minutes = seconds / 60;
        // For non-negative input this is simply seconds % 60. Example: 125 gives "2分5秒", 60 gives
        // "1分0秒", and 30 gives "30秒".
        long second = (seconds % (1 * 60 * 60)) % 60;
        String str = "";
        if (minutes > 0) {
            str += minutes + "分";
        }
        if (second >= 0) {
            str += second + "秒";
        }
        return str;
    }


    public static String reformatDate(String date,String from, String to) {
        // If date does not match from, parseDate returns the epoch, and the epoch instant is then
        // formatted with to.
        return formatDate(DateUtils.parseDate(date, from).getTime(), to);
    }

    public static Date parseDate(String date, String pattern){
        // This epoch value is returned when parsing fails, so callers cannot tell a failed parse
        // from the epoch itself.
        Date time = new Date(0L);
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            time = df.parse(date);
        } catch (Exception e) {
            AppLog.error("输入的日期格式有误！");
        }
        return time;
    }

    /**
     * total is a number of minutes. Example: 120 gives "2小时", 90 gives "1.50小时", and 45.7 gives
     * "45分钟" because of the int truncation.
     */
    public static String formatHours(float total){
        int minutes = (int)total;
        int hours = minutes/60;
        String str = "";
        if (hours > 0){
            if( total % 60 == 0){
                str = hours + "小时";
            }else{
                str =  String.format("%.2f",total/60) +"小时";
            }
        }else{
            str = minutes + "分钟";
        }
        return str;
    }
}

/*
 * Reads parts of the current date and builds arrays of consecutive days around now, formatted as
 * MM-dd, as weekday names or with a caller-chosen pattern, by stepping a millisecond timestamp one
 * fixed 24-hour day at a time. The day-list builders take their start from the text of getDate,
 * turn it back into milliseconds with dateToMS, then format each step; dateToMS and MSToDate
 * convert between text and milliseconds in the default time zone.
 */
package jalnolix.com.nahaor.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {


    /**
     * 获取当前日期中的年份
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前日期中的月份(从0开始)
     *
     * @return
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * 获取当前日期是几号
     *
     * @return
     */
    public static int getDay() {
        // Calendar.DATE is the day of the month, 1 to 31.
        return Calendar.getInstance().get(Calendar.DATE);
    }


    /**
     * 获取当前日期 YYYY-MM-DD HH:mm:ss
     *
     * @return
     */
    public static String getDate() {
        // HH is the 24-hour field, so 13:05:00 and 01:05:00 print differently.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 获取当前时间 HH:mm:ss
     *
     * @return
     */
    public static String getTime() {
        // The same 24-hour field as getDate.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 初始化日期表格模式数据
     *
     * @param numberDay
     */
    public static String[] getBeforeAndAfterThreeDay(int numberDay) {
        // Today sits in the middle: numberDay 3 gives 7 slots, with indices 0 to 2 for three to
        // one days back, 3 for today and 4 to 6 for the next three days.
        String[] day = new String[(numberDay * 2) + 1];
        // Starts from the current moment as text from getDate, read back into milliseconds by
        // dateToMS.
        long time = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
        DateFormat format_mouth = new SimpleDateFormat("MM-dd");
        // Fills backwards from the middle, so earlier days land at lower indices.
        for (int i = numberDay; i >= 0; i--) {
            String formatMouth = format_mouth.format(time);
            day[i] = formatMouth;
            // 86400000 is 24 × 60 × 60 × 1000, one day in milliseconds.
            time -= 86400000;// 一天
        }
        // 添加今天之后
        long timeAfter = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
        for (int i = numberDay + 1; i < day.length; i++) {
            // Steps before formatting, so index numberDay + 1 is tomorrow and today is not written
            // twice.
            timeAfter += 86400000;// 一天
            String formatMouth = format_mouth.format(timeAfter);
            day[i] = formatMouth;
        }
        return day;
    }


    /**
     * 初始化 周 的显示
     *
     * @param numberDay
     */
    public static String[] getBeforeOrAfterThreeDayWeek(boolean isLeft, int numberDay) {
        // isLeft fills numberDay + 1 slots ending with today at the last index; otherwise the
        // slots run from tomorrow onward and today is absent. numberDay 2 gives either two days
        // back, one day back and today, or the next three days.
        String[] day = new String[numberDay + 1];
        long time = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
        // EEEE prints the full weekday name in the default locale.
        DateFormat format_mouth = new SimpleDateFormat("EEEE");
        if (isLeft) {
            for (int i = numberDay; i >= 0; i--) {
                String formatMouth = format_mouth.format(time);
                day[i] = formatMouth;
                time -= 86400000;// 一天
            }
        } else {
            // 添加今天之后
            long timeAfter = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
            for (int i = 0; i < day.length; i++) {
                timeAfter += 86400000;// 一天
                String formatMouth = format_mouth.format(timeAfter);
                day[i] = formatMouth;
            }
        }


        return day;
    }

    /**
     * 初始化日期表格模式数据
     *
     * @param numberDay
     */
    public static String[] getBeforeOrAfterThreeDay(boolean isLeft, int numberDay) {
        // Same layout as the weekday version, but in MM-dd.
        String[] day = new String[numberDay + 1];
        long time = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
        DateFormat format_mouth = new SimpleDateFormat("MM-dd");
        if (isLeft) {
            for (int i = numberDay; i >= 0; i--) {
                String formatMouth = format_mouth.format(time);
                day[i] = formatMouth;
                time -= 86400000;// 一天
            }
        } else {
            // 添加今天之后
            long timeAfter = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
            for (int i = 0; i < day.length; i++) {
                timeAfter += 86400000;// 一天
                String formatMouth = format_mouth.format(timeAfter);
                day[i] = formatMouth;
            }
        }


        return day;
    }

    /**
     * 初始化日期表格模式数据
     *
     * @param numberDay
     */
    public static String[] getBeforeOrAfterThreeDay(boolean isLeft, int numberDay, String formatType) {
        String[] day = new String[numberDay + 1];
        long time = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
        // formatType must be a valid SimpleDateFormat pattern; an invalid one throws here.
        DateFormat format_mouth = new SimpleDateFormat(formatType);
        if (isLeft) {
            for (int i = numberDay; i >= 0; i--) {
                String formatMouth = format_mouth.format(time);
                day[i] = formatMouth;
                time -= 86400000;// 一天
            }
        } else {
            // 添加今天之后
            long timeAfter = DateUtils.dateToMS(DateUtils.getDate() + " 00:00:00");
            for (int i = 0; i < day.length; i++) {
                timeAfter += 86400000;// 一天
                String formatMouth = format_mouth.format(timeAfter);
                day[i] = formatMouth;
            }
        }

        // 倒序返回
        String[] rea = new String[day.length];
        // Reverses the list: for isLeft, index 0 becomes today and the last index numberDay days
        // back; otherwise index 0 is the farthest future day and the last is tomorrow.
        for(int i = 0 ;i <day.length;i++){
            rea[rea.length- i -1] = day[i];
        }

        return rea;
    }

    /**
     * 字符串时间转毫秒
     *
     * @param strDate
     * @return
     */
    public static long dateToMS(String strDate) {

        // Stays 0 when the text does not match the pattern, so callers get the epoch rather than
        // an exception.
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 指定格式的字符串时间转毫秒
     *
     * @param strDate
     * @return
     */
    public static long dateToMS(String strDate, String formatType) {

        long time = 0;
        // Same as the one-argument form, with a caller-supplied pattern.
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        try {
            Date date = format.parse(strDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 时间毫秒数转指定日期格式
     *
     * @param ms 毫秒数
     * @return 格式化后的日期字符串
     */
    public static String MSToDate(long ms, String formatType) {
        // Any failure, such as an invalid pattern, yields an empty string.
        try {
            DateFormat format = new SimpleDateFormat(formatType);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(ms);// 时间戳转换成时间
            String sd = format.format(cal.getTime()); // 新的格式

            return sd;
        } catch (Exception e) {
            return "";
        }
    }
}

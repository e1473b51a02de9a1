/*
 * Static helpers that parse, format, shift and compare dates with SimpleDateFormat and Calendar in
 * the default time zone and locale. Each call builds its own formatter and calendar, so no
 * formatter state is shared between callers. The public pattern strings are passed in by callers,
 * and some methods read them directly. Failures are printed and turned into null, the "- -"
 * placeholder or -1, depending on the method. formatRelativeTime picks its wording through
 * isSameDay, isYesterday and isSameYear, and differenceInMinutes builds on differenceInHours,
 * which builds on differenceInDays.
 */
package com.nordenex.vshopbuyer.Library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * convertDateFormat uses this as its fixed input pattern, and the today start/end methods use
     * it to parse; the field is public and not final, so reassigning it changes all of them.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    public static String datePattern = "yyyy-MM-dd";

    public static String compactDatePattern = "yyyyMMdd";

    public static String slashDatePattern = "yyyy/MM/dd";

    public static String monthDayCnPattern = "MM月dd日";

    public static String dateCnPattern = "yyyy年MM月dd日";

    public static String compactDateTimePattern = "yyyyMMddHHmmss";

    public static String compactTimePattern = "HHmmss";

    /**
     * Same text as timeWithSecondsPattern.
     */
    public static String timePattern = "HH:mm:ss";

    public static String shortMonthDayCnPattern = "M月d日";

    /**
     * 用于分行显示
     */
    public static String dateTimeCnPattern = "yyyy年MM月dd日\nHH:mm:ss";

    /**
     * Same text as shortTimePattern.
     */
    public static String hourMinutePattern = "HH:mm";

    /**
     * 用于显示日期和时间
     */
    public static String dateHourMinuteCnPattern = "yyyy年MM月dd日 HH:mm";

    /**
     * 用于显示日期和时间
     */
    public static String monthDayHourMinuteCnPattern = "MM月dd日 HH:mm";

    /**
     * 用于显示年和月
     */
    public static String yearMonthPattern = "yyyy-MM";

    public static String dateHourMinutePattern = "yyyy-MM-dd HH:mm";

    public static String monthDaySlashPattern = "MM/dd";

    public static String timeWithSecondsPattern = "HH:mm:ss";

    /**
     * 用于显示时间
     */
    public static String shortTimePattern = "HH:mm";

    /**
     * Returns null when the text does not match, and only ParseException is caught. Parsing is
     * lenient by default, so "2024-02-30" with datePattern becomes Mar 1 2024.
     */
    public static Date parseDate(String dateRepr, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date result = null;
        try {
            result = formatter.parse(dateRepr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * field is a Calendar constant such as Calendar.DATE and amount may be negative. add carries
     * into larger fields and clamps the day, so Jan 31 2024 plus one MONTH is Feb 29. If setTime
     * or add throws, the calendar still holds the moment it was created, so the current time comes
     * back unshifted.
     */
    public static Date addToDate(Date date, int field, int amount) {
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(date);
            calendar.add(field, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar.getTime();
    }

    /**
     * Parses and formats with the same pattern, so the output keeps the input's shape. For example
     * "2024-12-31", datePattern, DATE, 1 gives "2025-01-01". Returns null only on ParseException.
     */
    public static String addToDateString(String time, String pattern, int field, int amount) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Date date = formatter.parse(time);
            calendar.setTime(date);
            calendar.add(field, amount);
            result = formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like addToDate followed by formatDate, but any failure, including a null date, yields
     * null rather than the current time.
     */
    public static String formatAddedDate(Date date, String pattern, int field, int amount) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            calendar.setTime(date);
            calendar.add(field, amount);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String result = null;
        try {
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The input must match dateTimePattern. For example "2024-03-05 08:09:10" with
     * monthDayCnPattern gives "03月05日", and any failure gives null.
     */
    public static String convertDateFormat(String time, String expectedPattern) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(dateTimePattern);
            Date date = formatter.parse(time);
            calendar.setTime(date);
            formatter = new SimpleDateFormat(expectedPattern);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The target pattern comes before the source pattern. For example reformatDate("20240305",
     * datePattern, compactDatePattern) gives "2024-03-05".
     */
    public static String reformatDate(String time, String expectedPattern, String currentPattern) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(currentPattern);
            Date date = formatter.parse(time);
            calendar.setTime(date);
            formatter = new SimpleDateFormat(expectedPattern);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatMillis(long timeInMillis, String pattern) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
            // boxed and formatted without building a Date.
            result = formatter.format(timeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * timestamp is epoch seconds as decimal text, scaled to millis. The branches are tested in
     * order, so a time from today is never labelled yesterday. A non-numeric string falls through
     * to the catch and leaves "- -".
     */
    public static String formatRelativeTime(String timestamp) {
        String result = "- -";
        try {
            long currentTimeInMillis = System.currentTimeMillis();
            long createTime = Long.valueOf(timestamp) * 1000;
            // Anything under 12 seconds old, including a time in the future, whose difference is
            // negative, gets the just-now label.
            if ((currentTimeInMillis - createTime) < 12000) {
                result = "刚刚";
            } else if (isSameDay(currentTimeInMillis, createTime)) {
                // As an example, with now at 2024-03-05 10:00, a time of 2024-03-04 22:15 skips
                // this branch and takes the next one, giving the yesterday label plus "22:15".
                result = formatMillis(createTime, hourMinutePattern);
            } else if (isYesterday(currentTimeInMillis, createTime)) {
                result = "昨天 " + formatMillis(createTime, hourMinutePattern);
            } else if (isSameYear(currentTimeInMillis, createTime)) {
                result = formatMillis(createTime, monthDayHourMinuteCnPattern);
            } else {
                result = formatMillis(createTime, dateHourMinuteCnPattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatTimestamp(String timestamp, String pattern) {
        String result;
        try {
            // Seconds are scaled to millis as in formatRelativeTime. A bad number yields "- -",
            // but a bad pattern makes formatMillis return null without throwing, so the result can
            // then be null.
            long createTime = Long.valueOf(timestamp) * 1000;
            result = formatMillis(createTime, pattern);
        } catch (Exception e) {
            e.printStackTrace();
            result = "- -";
        }
        return result;
    }

    private static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares calendar fields in the default zone, so two instants one minute apart across
        // local midnight count as different days.
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1
                .get(Calendar.DATE) == c2.get(Calendar.DATE));

    }

    /**
     * Yesterday is the day before today's date, so on the 1st it is the last day of the previous
     * month, and on January 1st the last day of the previous year.
     */
    private static boolean isYesterday(long time1, long time2) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(time1);
        Calendar theDay = Calendar.getInstance();
        theDay.setTimeInMillis(time2);
        // The day is added to the second argument, so isYesterday(now, t) asks whether t fell on
        // the day before now. Calendar carries the added day across month and year ends.
        theDay.add(Calendar.DATE, 1);
        return (today.get(Calendar.YEAR) == theDay.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == theDay.get(Calendar.MONTH)
                && today.get(Calendar.DATE) == theDay.get(Calendar.DATE));
    }

    private static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR));
    }

    public static String formatNow(String pattern) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            GregorianCalendar calendar = new GregorianCalendar();
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shifts the current moment rather than a given date. For example formatShifted(datePattern,
     * Calendar.DATE, -1) gives yesterday's date.
     */
    public static String formatShifted(String pattern, int field, int value) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.add(field, value);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts calendar days in the local zone, not elapsed 24-hour periods. Across years the length
     * of each year from the earlier one up to the later one is added; for example Jan 1 2024 minus
     * Dec 31 2023 gives 365 + (1 - 365) = 1, and Jan 1 2025 minus Dec 31 2022 gives 365 + 366 + 1.
     */
    public static int differenceInDays(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        int day1 = c1.get(Calendar.DAY_OF_YEAR);
        int day2 = c2.get(Calendar.DAY_OF_YEAR);
        // The loop adds the length of each year from year2 up to year1 - 1, so day1 becomes a day
        // count from the start of year2. A positive result means time1's date is the later one,
        // and the same date at different hours gives 0.
        if ((year1 - year2) > 0) {
            // time1 > time2
            for (int year = year2; year < year1; year++) {
                day1 += isLeapYear(year) ? 366 : 365;
            }
            return day1 - day2;
        } else if ((year1 - year2) < 0) {
            // time1 < time2
            return -differenceInDays(time2, time1);
        } else {
            return day1 - day2;
        }
    }

    /**
     * Adds hour-of-day difference to 24 per calendar day and ignores minutes. For example 23:55 on
     * one day to 00:05 the next gives (0 - 23) + 1 * 24 = 1, while 10:00 to 10:59 gives 0.
     */
    public static int differenceInHours(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        int hour1 = c1.get(Calendar.HOUR_OF_DAY);
        int hour2 = c2.get(Calendar.HOUR_OF_DAY);
        return (hour1 - hour2) + differenceInDays(time1, time2) * 24;
    }

    /**
     * Follows the same scheme one level down and ignores seconds. For example 23:55 to 00:05 the
     * next day gives (5 - 55) + 1 * 60 = 10.
     */
    public static int differenceInMinutes(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        int minute1 = c1.get(Calendar.MINUTE);
        int minute2 = c2.get(Calendar.MINUTE);
        return (minute1 - minute2) + differenceInHours(time1, time2) * 60;
    }

    public static Date getWeekStart(String pattern) {
        Date result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one and mapping
            // Sunday's 0 to 7 renumbers Monday as 1 through Sunday as 7.
            int day = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
            day = day > 0 ? day : 7;
            if (day == 1) {
                result = calendar.getTime();
            } else {
                // Steps back to Monday of the current week and keeps the time of day. A Wednesday
                // (3) moves back 2 days, and a Sunday (7) moves back 6 days.
                calendar.add(Calendar.DAY_OF_MONTH, (1 - day));
                result = calendar.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从现在开始，后面一周中的周日的日期
     */
    public static String formatSundayOfWeek(String pattern) {
        // Gives today if it is Sunday, otherwise the coming Sunday.
        return formatDayOfWeek(pattern, GregorianCalendar.SUNDAY);
    }

    private static String formatDayOfWeek(String pattern, int dayOfWeek) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day == dayOfWeek) {
                result = formatter.format(calendar.getTime());
            } else {
                // With a Sunday target, the offset 7 - |difference| always moves forward, so a
                // Wednesday (4) gives 1 - 4 = -3, then 7 - 3 = 4 days ahead. Other targets use the
                // raw difference, which can be negative. For example a Monday target on a
                // Wednesday moves back 2 days.
                day = dayOfWeek - day;
                day = dayOfWeek == GregorianCalendar.SUNDAY ? (7 - Math.abs(day)) : day;
                calendar.add(Calendar.DAY_OF_MONTH, day);
                result = formatter.format(calendar.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Date getDayOfWeekDate(String pattern, int dayOfWeek) {
        Date result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day == dayOfWeek) {
                result = calendar.getTime();
            } else {
                day = dayOfWeek - day;
                day = dayOfWeek == GregorianCalendar.SUNDAY ? (7 - Math.abs(day)) : day;
                calendar.add(Calendar.DAY_OF_MONTH, day);
                result = calendar.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatMonthFirstDay(String pattern) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // Only the day changes, so the month and the current time of day are kept.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatMonthLastDay(String pattern) {
        String result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes the day without carrying into the month, so day 1 rolled back by one
            // wraps to the month's last day. For example February 2024 gives 29.
            calendar.roll(Calendar.DAY_OF_MONTH, -1);
            result = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date getLastDayOfMonth(Date date) {
        Date result = null;
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            // A null date throws here, and the catch leaves the result null.
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.roll(Calendar.DAY_OF_MONTH, -1);
            result = calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return 当前日期起始时间的毫秒
     */
    public static long getTodayStartMillis() {
        long startMillis = -1;
        try {
            // Parses today's date at 00:00:00 local time. If parsing fails, getTime throws on the
            // null result, and the silent catch returns -1.
            startMillis = parseDate(formatNow(DateUtils.datePattern) + " 00:00:00",
                    DateUtils.dateTimePattern).getTime();
        } catch (Exception e) {
        }
        return startMillis;
    }

    /**
     * @return 当前日期结束时间的毫秒
     */
    public static long getTodayEndMillis() {
        long endMillis = -1;
        try {
            // Hour 24 is accepted by lenient parsing and rolls over to the next day's midnight.
            // The value is therefore the start of tomorrow, not the last millisecond of today.
            endMillis = parseDate(DateUtils.formatNow(DateUtils.datePattern) + " 24:00:00",
                    DateUtils.dateTimePattern).getTime();
        } catch (Exception e) {
        }
        return endMillis;
    }

    /**
     * Determine if a year is a leap year
     *
     * @param year
     *            the year
     * @return true if the year is a leap year, false otherwise
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * generate date according to year, month, day
     */
    public static Date buildDate(int year, int month, int day) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based and Calendar's is 0-based. The time of day stays the current time, and
        // an out-of-range day rolls over, so buildDate(2023, 2, 30) gives Mar 2 2023.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /**
     * plus specified months
     */
    public static Date addMonths(Date date, int expectedMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The day is clamped to the target month's length. For example Jan 31 2023 plus one gives
        // Feb 28.
        calendar.add(Calendar.MONTH, expectedMonth);
        return calendar.getTime();
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static int getMonthOfDate(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // date must match pattern. Otherwise parseDate returns null and setTime throws, because
        // nothing here catches it.
        Date d = parseDate(date, pattern);
        calendar.setTime(d);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getYearOfDate(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date d = parseDate(date, pattern);
        calendar.setTime(d);
        return calendar.get(Calendar.YEAR);
    }
}

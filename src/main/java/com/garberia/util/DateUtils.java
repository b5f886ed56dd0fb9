/*
 * Static date helpers built on "yyyy-MM-dd HH:mm:ss" text. formatRelativeTime takes such a
 * timestamp and uses formatNow and daysBetween to count days back from today. From that count it
 * picks a localized same-day, yesterday or within-week label, or falls back to the plain date.
 */
package com.garberia.util;

import android.content.Context;

import com.garberia.bally.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    public static int getDaysInYear() {
        // Sets January 1 of the current year, adds a year and steps back one day to land on
        // December 31, whose day of the year is 365 or 366.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.set(year, Calendar.JANUARY, 1);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        System.out.println("calendar =" + calendar);
        int days = calendar.get(Calendar.DAY_OF_YEAR);
        return days;
    }

    /**
     * Compares only the text before the first space. Returns now minus str in whole days, rounded
     * so that a daylight-saving hour doesn't cost a day, and 0 when either date fails to parse.
     */
    private static int daysBetween(String now, String str) {
        int betweenDays = 0;
        now = now.split("\\ ")[0];
        str = str.split("\\ ")[0];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date nowDate = sdf.parse(now);
            Date bDate = sdf.parse(str);
            long m = nowDate.getTime() - bDate.getTime();
            // Rounding absorbs a daylight-saving shift: 23 hours gives 0.96, which rounds to 1
            // day.
            int days = (int) Math.round(m / 1000.0 / 60 / 60 / 24);
            betweenDays = days;
        } catch (Exception e) {

        }
        return betweenDays;

    }

    public static String formatRelativeTime(Context context, String str) {
        String result = str;
        String now = formatNow(null);
        int betweenDays = daysBetween(now, str);
        // str must contain a space followed by a time with at least one colon, or the array
        // indexing throws. A time of 14:05:33 becomes 14:05.
        String strs[] = str.split("\\ ");
        String time = strs[1];
        String time1[] = time.split(":");
        time = time1[0] + ":" + time1[1];
        strs[1] = time;
        // A future timestamp gives a negative count, which falls into the within-week label. An
        // unparsable date counts as 0 and gets the same-day label.
        if (betweenDays == 0) {
            result = context.getString(R.string.first_day) + " " + strs[1];
        } else if (betweenDays == 1) {
            result = context.getString(R.string.first_yesterday) + " "
                    + strs[1];
        } else if (betweenDays < 7) {
            result = context.getString(R.string.first_within_week);
        } else {
            result = strs[0];
        }
        return result;
    }

    public static String formatNow(String format) {
        Date now = new Date();
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Uses the device's default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(now);
    }

    public static int[] parseYmd(String src) {
        int[] ymds = new int[3];
        // More than three dash-separated parts overflow the array and throw, and fewer parts leave
        // the rest at 0. A non-numeric part throws NumberFormatException.
        String[] dates = src.split("\\-");
        for (int i = 0; i < dates.length; i++) {
            ymds[i] = Integer.valueOf(dates[i]);
        }
        return ymds;
    }
}

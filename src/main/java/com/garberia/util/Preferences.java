/*
 * Static settings and unit helpers. The weight unit, height unit and picture size live in the
 * "bally" SharedPreferences file, and the format helpers read the stored unit to choose metric or
 * imperial text. The conversion methods switch between kilograms and pounds, and between
 * feet-and-inches text and centimetres. now and dateMonthsAgo build "yyyy-MM-dd HH:mm:ss"
 * timestamps padded by padTwoDigits.
 */
package com.garberia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public final class Preferences {

    public static int defaultStep = 1;
    /**
     * Upper bound for the day chosen in dateMonthsAgo.
     */
    public static int maxDayOfMonth = 30;

    /**
     * Evaluated once, when the class is first loaded.
     */
    public static String storageRoot = Environment
            .getExternalStorageDirectory().toString();
    public static String avatarDir = storageRoot + "/garberia/bally/avatar/";
    public static String databaseDir = "/garberia/bally/databases/";
    public static String kgUnit = "KG";
    public static String lbUnit = "Lb";
    public static String cmUnit = "CM";

    public static String inchUnit = "in";
    public static String kgLabel = "Kg";

    public static float roundToEvenPounds(float kg) {
        // Converts to tenths of a pound, truncating, then bumps odd tenths up. 10 kg gives 220 and
        // returns 22.0; 0.5 kg gives 11, bumped to 12, returning 1.2. A negative odd tenth has
        // remainder -1 and is left unchanged.
        int lb = (int) (kg * 10f * 2.2046f);
        if (lb % 2 == 1) {
            lb++;
        }
        return (float) lb / 10;
    }

    public static float feetInchesToCm(String ftInch) {
        // Expects text such as 5'10", which splits into "5" and 10", with the inches part cut at
        // the quote mark. For 5' alone the trailing empty piece is dropped, so only the feet
        // count. 5'10" gives 25.4 + 152.4 = 177.8.
        String[] tempFt = ftInch.split("'");
        int ft = Integer.parseInt(tempFt[0]);
        int in = 0;
        if (tempFt.length > 1) {
            Log.d("test", " tempFt[1]::" + tempFt[1]);
            String tempIn[] = tempFt[1].split("\"");
            Log.d("test", "tempIn[0]::" + tempIn[0]);
            in = Integer.parseInt(tempIn[0]);
        }
        Log.d("test", "ft::" + ft + "--in::" + in);
        // The float sum is rounded half up to two places, which trims float error.
        float cm = new BigDecimal(in * 2.54F + ft * 30.48F)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();
        return cm;

    }

    public static String now() {
        Date date = Calendar.getInstance().getTime();
        // Date's month is 0-based and its year counts from 1900, hence the offsets; the output
        // matches formatNow's default pattern.
        int y = date.getYear() + 1900, M = date.getMonth() + 1, d = date
                .getDate(), H = date.getHours(), m = date.getMinutes(), s = date
                .getSeconds();
        String currentTime = y + "-" + padTwoDigits(M) + "-" + padTwoDigits(d)
                + " " + padTwoDigits(H) + ":" + padTwoDigits(m) + ":"
                + padTwoDigits(s);
        Log.d("test", "Calendar::1");
        Log.d("test", "当前时间::" + currentTime);
        return currentTime;
    }

    /**
     * The year wraps only once, so sub from 0 to 12 keeps the month in 1..12. A day above 30, or
     * past the end of that month, becomes the month's last day up to 30.
     */
    public static String dateMonthsAgo(int sub) {
        String lastMonthTime = "";
        Date date = Calendar.getInstance().getTime();
        int y = date.getYear() + 1900;
        int M = date.getMonth() + 1;
        int d = date.getDate();
        int H = date.getHours();
        int m = date.getMinutes();
        int s = date.getSeconds();
        int lastMonth = 0;
        // Example: in month 2 with sub 3, the result is month 11 of the previous year.
        if ((M - sub) <= 0) {
            lastMonth = M + 12 - sub;
            y = y - 1;
        } else {
            lastMonth = M - sub;
        }
        int day = 0;
        Calendar target = Calendar.getInstance();
        // Day 1 is set so the current day cannot roll the calendar into the next month before the
        // month length is read.
        target.set(y, lastMonth - 1, 1);
        int lastDay = Math.min(maxDayOfMonth, target.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (d <= lastDay) {
            day = d;
        } else {
            day = lastDay;
        }
        lastMonthTime = y + "-" + padTwoDigits(lastMonth) + "-"
                + padTwoDigits(day) + " " + padTwoDigits(H) + ":"
                + padTwoDigits(m) + ":" + padTwoDigits(s);
        return lastMonthTime;
    }

    public static String getWeightUnit(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        // Falls back to kgUnit when nothing has been saved.
        String unit = settings.getString("SAVE_UNIT_WEIGHT", kgUnit);
        return unit;
    }

    public static String formatHeight(Context context, float cm) {
        String heightStr = "";
        // Any stored unit other than cmUnit is shown in feet and inches.
        if (Preferences.getHeightUnit(context).equals(Preferences.cmUnit)) {
            heightStr = "" + cm;
        } else {
            // translate to inch
            int in = (int) (cm / 2.54F + 0.5);
            Log.d("test", "in::" + in);
            int ft = in / 12;
            int remain = in % 12;
            if (remain > 0) {
                heightStr = ft + "'" + remain + "\"";
            } else {
                heightStr = ft + "'";
            }

        }
        return heightStr;
    }

    public static void setWeightUnit(Context context, String unit) {
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        // commit writes synchronously, and its success result is ignored.
        settings.edit().putString("SAVE_UNIT_WEIGHT", unit).commit();
    }

    public static float lbToKg(float lb) {
        // Rounds half up to one decimal place: 150 lb gives 68.04, returned as 68.0.
        float kg = new BigDecimal(lb / 2.2046f).setScale(1,
                BigDecimal.ROUND_HALF_UP).floatValue();
        return kg;
    }

    private static String padTwoDigits(int val) {
        String str = "" + val;
        // Only one-character strings get a leading zero, so 7 becomes 07 and 10 stays as it is.
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    public static String getHeightUnit(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        String unit = settings.getString("SAVE_UNIT_HEIGHT", cmUnit);
        return unit;
    }

    public static void setHeightUnit(Context context, String unit) {
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        settings.edit().putString("SAVE_UNIT_HEIGHT", unit).commit();
    }

    public static int getPicSaveSize(Context context) {
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        // Defaults to 3 when no size has been saved.
        int sz = settings.getInt("picSaveSize", 3);
        return sz;
    }

    public static String getWeightUnitLabel(Context context) {
        String unit = "";
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        // A stored kg unit is shown as "Kg"; any other stored unit is shown as its stored text.
        if (settings.getString("SAVE_UNIT_WEIGHT", kgUnit).equals(kgUnit)) {
            unit = kgLabel;
        } else {
            unit = settings.getString("SAVE_UNIT_WEIGHT", kgUnit);
        }
        return unit;
    }

    public static String getHeightUnitLabel(Context context) {
        String unit = "";
        SharedPreferences settings = context.getSharedPreferences("bally",
                Context.MODE_PRIVATE);
        // Same rule for height, with the cm unit shown in lower case.
        if (settings.getString("SAVE_UNIT_HEIGHT", cmUnit).equals(cmUnit)) {
            unit = "cm";
        } else {
            unit = settings.getString("SAVE_UNIT_HEIGHT", cmUnit);
        }
        return unit;
    }

}

/*
 * Formats a date as "HH:mm" when it falls on the current day and as "M月d日 HH:mm" otherwise, then
 * inserts that text into the pattern through String.format. For example, 14:05 today gives
 * "14:05", while an earlier day adds the month and day.
 */
package com.example.cloudcat.cloudcat.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新头的"上次更新"时间: 当天只显示时分, 否则显示月日时分, 再套入 pattern (如 "更新于 %s")。
 */
public class DynamicTimeFormat extends DateFormat {

    private final String mPattern;

    public DynamicTimeFormat(String pattern) {
        mPattern = pattern;
        // calendar is DateFormat's inherited field, and every format call overwrites it with the
        // date being formatted.
        calendar = Calendar.getInstance();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance();
        calendar.setTime(date);
        // Checking the year as well as the day-of-year keeps the same calendar day of an earlier
        // year from counting as today.
        boolean today = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        String time = new SimpleDateFormat(today ? "HH:mm" : "M月d日 HH:mm", Locale.CHINA).format(date);
        return toAppendTo.append(String.format(mPattern, time));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}

package com.my.bizcard.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date ranges written as "dd/MM/yyyy HH:mm": whether now lies in one, and a day some days ahead
 * (read back as day, month 1..12 and year).
 */
public class DateRangeUtil {

    private final Calendar calendar = Calendar.getInstance();

    /** Whether now is between start and end, both included; false when either does not parse. */
    public boolean isInRange(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            Date now = new Date();
            return !now.before(format.parse(start)) && !now.after(format.parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    /** Moves the day held to today plus the given number of days. */
    public void addDays(Context context, int days) {
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
    }

    public String getDay() {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getMonth() {
        return String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
    }

    public String getYear() {
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}

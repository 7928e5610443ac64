/*
 * Decides whether today falls inside a day range given as two compact timestamps, parsed in the
 * default locale. The range counts only when start, end and today are all in the same calendar
 * month. Today's day of month must then lie between the two days, both ends included.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Only 14-digit (with seconds) and 12-digit (minutes) strings parse; other lengths give null,
     * and null or unparseable text prints a stack trace and gives null.
     */
    private static Date parseDate(String text) {
        Date date = null;
        try {
            if(text.length() == 14) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                date = format.parse(text);
            }
            else if(text.length() == 12) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                date = format.parse(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean isDayInRange(String start, String end) {
        Calendar c1;
        Calendar c2;
        Calendar c3;
        boolean flag = false;
        try {
            c1 = Calendar.getInstance();
            c2 = Calendar.getInstance();
            c3 = Calendar.getInstance();
            // A null parse result makes setTime throw, and the empty catch turns that into false.
            c2.setTime(parseDate(start));
            c3.setTime(parseDate(end));
            if(isSameMonth(c1, c2) && isSameMonth(c1, c3)) {
                // Example: start day 10 and end day 20 in the current month; today as day 15 gives
                // true, day 21 false.
                if(c1.get(Calendar.DATE) >= c2.get(Calendar.DATE) && c1.get(Calendar.DATE) <= c3.get(Calendar.DATE)) {
                    flag = true;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    private static boolean isSameMonth(Calendar c1, Calendar c2) {
        return (c1!=null && c2!=null && c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH));
    }
}

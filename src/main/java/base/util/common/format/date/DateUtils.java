package base.util.common.format.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Search period bounds: the day so many days or months from today, as yyyyMMdd.
 */
public class DateUtils {

    public static String addDays(int days) {
        return shifted(Calendar.DATE, days);
    }

    /** The period counted in months: the first day of the direct-input search is a month back. */
    public static String addDaysAlt(int months) {
        return shifted(Calendar.MONTH, months);
    }

    private static String shifted(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }
}

package core.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current date ("yyyyMMdd") and date-time ("yyyyMMddHHmmss") in the formats TextFormatter.parseDate reads. */
public class DateSource {

    public static String currentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static String currentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}

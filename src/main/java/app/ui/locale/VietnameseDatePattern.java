/*
 * Returns Vietnamese-style SimpleDateFormat patterns for a display type, or for the digit count of
 * a compact date string (6, 8, 12 or 14). getPattern never returns an empty pattern, while
 * getDateTimePattern does for unmatched lengths.
 */
package app.ui.locale;

public class VietnameseDatePattern {
    public static String getPattern(int type) {
        String pattern = "";
        switch (type) {
            case 1: {
                pattern = "yyyy-MM-dd(E)";
                break;
            }
            case 2: {
                pattern = "MM'tháng' dd'ngày' (E)";
                break;
            }
            case 4: {
                pattern = "yyyy.MM.dd";
                break;
            }
            case 5: {
                pattern = "HH:mm";
                break;
            }
            case 6: {
                pattern = "yyyy.MM.dd(E)";
                break;
            }
            // Catches type 3 and every unlisted type with a dotted date, abbreviated weekday (EEE)
            // and time; as the last case it needs no break.
            default: {
                pattern = "yyyy.MM.dd (EEE) HH:mm";
            }
        }
        return pattern;
    }

    public static String getDateTimePattern(int length) {
        String pattern = "";
        switch (length) {
            case 6: {
                // Quoted literal words follow each number instead of preceding it.
                pattern = "yyyy'Năm' MM'tháng'";
                break;
            }
            case 8: {
                pattern = "yyyy'Năm' MM'tháng' dd'ngày'";
                break;
            }
            // 12 and 14 digits share one minute-precision pattern, so seconds are dropped.
            case 12:
            case 14: {
                pattern = "yyyy'Năm' MM'tháng' dd'ngày' HH:mm";
                break;
            }
            default : {
                break;
            }
        }
        return pattern;
    }
}

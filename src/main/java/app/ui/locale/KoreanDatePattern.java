/*
 * Returns Korean-style SimpleDateFormat patterns for a display type from 1 to 6, or for the digit
 * count of a compact date string (6, 8, 12 or 14). Unmatched values give an empty pattern.
 */
package app.ui.locale;

public class KoreanDatePattern {
    public static String getPattern(int type) {
        String pattern = "";
        switch (type) {
            case 1: {
                pattern = "yyyy-MM-dd(E)";
                break;
            }
            case 2: {
                // Type 2 has no space before the weekday, unlike the other month-day patterns.
                pattern = "MM'월' dd'일'(E)";
                break;
            }
            case 3: {
                pattern = "yyyy.MM.dd(E)\nHH:mm";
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
        }
        return pattern;
    }

    public static String getDateTimePattern(int length) {
        String pattern = "";
        switch (length) {
            case 6: {
                // A single M or d prints month and day without zero padding, unlike the two-digit
                // MM and dd in getPattern.
                pattern = "yyyy'년' M'월'";
                break;
            }
            case 8: {
                pattern = "yyyy'년' M'월' d'일'";
                break;
            }
            // 12 and 14 digits share one minute-precision pattern, so seconds are dropped.
            case 12:
            case 14: {
                pattern = "yyyy'년' M'월' d'일' HH:mm";
                break;
            }
            default : {
                break;
            }
        }
        return pattern;
    }
}

/*
 * Returns English-style SimpleDateFormat patterns for a display type from 1 to 6, or for the digit
 * count of a compact date string (6, 8, 12 or 14). Unmatched values give an empty pattern.
 */
package app.ui.locale;

public class EnglishDatePattern {
    public static String getPattern(int type) {
        String pattern = "";
        switch (type) {
            case 1: {
                // MMM prints the abbreviated month name; getDateTimePattern uses MMMM for the full
                // name.
                pattern = "(E) MMM dd yyyy";
                break;
            }
            case 2: {
                pattern = "(E) MMM dd";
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
                pattern = "MMMM yyyy";
                break;
            }
            case 8: {
                pattern = "MMMM dd yyyy";
                break;
            }
            // 12 and 14 digits share one minute-precision pattern, so seconds are dropped.
            case 12:
            case 14: {
                // aa prints the AM/PM marker right before the 24-hour HH field.
                pattern = "MMMM dd yyyy aaHH:mm";
                break;
            }
            default : {
                break;
            }
        }
        return pattern;
    }
}

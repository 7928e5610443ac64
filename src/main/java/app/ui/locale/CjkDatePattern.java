/*
 * Returns SimpleDateFormat patterns for a display type from 1 to 6, or for the digit count of a
 * compact date string (6, 8, 12 or 14). Any other value gives an empty pattern.
 */
package app.ui.locale;

public class CjkDatePattern {
    public static String getPattern(int type) {
        String pattern = "";
        switch (type) {
            case 1: {
                // Type 1 is a dashed numeric date with weekday rather than quoted year, month and
                // day characters.
                pattern = "yyyy-MM-dd(E)";
                break;
            }
            case 2: {
                pattern = "MM'月' dd'日' (E)";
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
                pattern = "yyyy'年' MM'月'";
                break;
            }
            case 8: {
                pattern = "yyyy'年' MM'月' dd'日'";
                break;
            }
            // 12 and 14 digits both map to minute precision, so seconds are dropped.
            case 12:
            case 14: {
                pattern = "yyyy'年' MM'月' dd'日' HH:mm";
                break;
            }
            default : {
                break;
            }
        }
        return pattern;
    }
}

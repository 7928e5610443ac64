/*
 * Returns the digits-only pattern whose length equals the argument, so 8 gives yyyyMMdd for an
 * 8-character string; lengths other than 6, 8, 12 or 14 give an empty pattern.
 */
package app.ui.locale;

public class CompactDatePattern {
    public static String getPattern(int length) {
        String pattern = "";
        switch (length) {
            case 6: {
                pattern = "yyyyMM";
                break;
            }
            case 8: {
                pattern = "yyyyMMdd";
                break;
            }
            case 12: {
                pattern = "yyyyMMddHHmm";
                break;
            }
            case 14: {
                pattern = "yyyyMMddHHmmss";
                break;
            }
            default : {
                break;
            }
        }
        return pattern;
    }
}

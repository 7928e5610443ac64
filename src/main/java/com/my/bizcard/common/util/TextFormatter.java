/*
 * Static helpers turn compact digit strings (yyyyMMdd, yyyyMMddHHmm, yyyyMMddHHmmss), Date values,
 * amounts, and phone and card numbers into display text, and turn dates back into Date or server
 * strings. Most date methods pick a parse pattern from the input length, parse once, then format
 * with a second pattern. The localized methods read the device language through DeviceInfo and
 * take a pattern class per language; Vietnamese goes through translateVietnameseDate and
 * translateWeekday. Many methods catch their own exceptions and fall back to an empty string, "0",
 * null or the input. The only shared state is lastFormatted, which formatAmount both reads and
 * writes.
 */
package com.my.bizcard.common.util;

import android.content.Context;

import app.card.approval.CustomerInfo2;
import app.ui.locale.ChineseDatePattern;
import app.ui.locale.CjkDatePattern;
import app.ui.locale.CompactDatePattern;
import app.ui.locale.DeviceInfo;
import app.ui.locale.EnglishDatePattern;
import app.ui.locale.KoreanDatePattern;
import app.ui.locale.VietnameseDatePattern;

import com.my.bizcard.R;
import com.my.bizcard.item.RelatedItem;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TextFormatter {
	/**
	 * Latest output of formatAmount(String, boolean). It is null until that method first
	 * completes, and it is returned again when an input holds more than one decimal point, so
	 * typing a second dot keeps the earlier display.
	 */
	private static String lastFormatted;

    /**
     * Maps the English three-letter weekday that a Locale.ENGLISH "EEE" pattern produces to its
     * Vietnamese name; any other text comes back unchanged.
     */
    private static String translateWeekday(String day) {
        switch (day) {
            case "Mon": return "Thứ 2";
            case "Tue": return "Thứ 3";
            case "Wed": return "Thứ 4";
            case "Thu": return "Thứ 5";
            case "Fri": return "Thứ 6";
            case "Sat": return "Thứ 7";
            case "Sun": return "Chủ nhật";
            default: return day;
        }
    }

	/**
	 * Six digits of year and month in the default time zone; an exception, such as one from a null
	 * calendar, is printed and gives an empty string.
	 */
	public static String formatYearMonth(Calendar cal) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
			String result = formatter.format(cal.getTime());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same as formatYearMonth with a dot between year and month.
	 */
	public static String formatYearMonthDotted(Calendar cal) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
			String result = formatter.format(cal.getTime());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The millisecond difference uses integer division, so it truncates toward zero (119,999 ms
	 * gives 1) and is negative when end precedes start; the result is then cast to int.
	 */
	public static int minutesBetween(Date startDate, Date endDate) {
		long difference = (endDate.getTime() - startDate.getTime()) / 60000;
		return (int) difference;
	}

	/**
	 * Same truncation as minutesBetween, so 1,999 ms gives 1.
	 */
	public static int secondsBetween(Date startDate, Date endDate) {
		long difference = (endDate.getTime() - startDate.getTime()) / 1000;
		return (int) difference;
	}

	/**
	 * Both branches parse an 8, 12 or 14 digit timestamp the same way; withDash true prints only
	 * the date, and false adds hours and minutes.
	 */
	public static String formatDateString(String date, boolean withDash) {
		try {
			if (withDash == true) {
				SimpleDateFormat formatter = null;
				Date tempDate = null;

				switch (date.length()) {
				case 8:// yyyyMMdd
					formatter = new SimpleDateFormat("yyyyMMdd",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				case 12:// yyyyMMddHHmm
					formatter = new SimpleDateFormat("yyyyMMddHHmm",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				case 14:// yyyyMMddHHmmss
					formatter = new SimpleDateFormat("yyyyMMddHHmmss",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				}

				// With any other length no case matches, so tempDate stays null, format throws,
				// and the catch returns an empty string.
				formatter = new SimpleDateFormat("yyyy-MM-dd",
						Locale.getDefault());
				return formatter.format(tempDate);
			} else {
				SimpleDateFormat formatter = null;
				Date tempDate = null;

				switch (date.length()) {
				case 8:// yyyyMMdd
					formatter = new SimpleDateFormat("yyyyMMdd",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				case 12:// yyyyMMddHHmm
					formatter = new SimpleDateFormat("yyyyMMddHHmm",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				case 14:// yyyyMMddHHmmss
					formatter = new SimpleDateFormat("yyyyMMddHHmmss",
							Locale.getDefault());
					tempDate = formatter.parse(date);
					break;
				}

				// An 8-digit input parses to midnight, so this branch prints 00:00 for it.
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",
						Locale.getDefault());
				return formatter.format(tempDate);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Counts elapsed 24-hour blocks, not calendar days: 23 hours 59 minutes across midnight gives
	 * 0, and a negative span gives a negative count.
	 */
	public static int daysBetween(Date startDate, Date endDate) {
		long difference = (endDate.getTime() - startDate.getTime()) / 86400000;
		return (int) difference;
	}

	/**
	 * Keeps the input's precision: 14 digits keep seconds, 12 keep minutes, and 8 give the date
	 * only. Other lengths and parse failures return an empty string without logging.
	 */
	public static String toDashedDateTime(String date) {
		String displayDate = "";
		try {
			SimpleDateFormat formatter = null;
			Date tempDate = null;

			if (date.length() == 14) {
				formatter = new SimpleDateFormat("yyyyMMddHHmmss",
						Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.getDefault());
			} else if (date.length() == 12) {
				formatter = new SimpleDateFormat("yyyyMMddHHmm",
						Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",
						Locale.getDefault());
			} else if (date.length() == 8) {
				formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy-MM-dd",
						Locale.getDefault());
			} else {
				return displayDate;
			}

			displayDate = formatter.format(tempDate);
		} catch (Exception e) {
		}
		return displayDate;
	}

	/**
	 * Like toDashedDateTime, with sep between year, month and day. sep is inserted into the
	 * pattern unquoted, so any letters in it are read as pattern letters; "/" yields yyyy/MM/dd.
	 */
	public static String toDateWithSeparator(String date, String sep) {
		String displayDate = "";
		try {
			SimpleDateFormat formatter = null;
			Date tempDate = null;

			if (date.length() == 14) {
				formatter = new SimpleDateFormat("yyyyMMddHHmmss",
						Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy" + sep + "MM" + sep
						+ "dd HH:mm:ss", Locale.getDefault());
			} else if (date.length() == 12) {
				formatter = new SimpleDateFormat("yyyyMMddHHmm",
						Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy" + sep + "MM" + sep
						+ "dd HH:mm", Locale.getDefault());
			} else if (date.length() == 8) {
				formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				tempDate = formatter.parse(date);
				formatter = new SimpleDateFormat("yyyy" + sep + "MM" + sep
						+ "dd", Locale.getDefault());
			} else {
				return displayDate;
			}

			displayDate = formatter.format(tempDate);
		} catch (Exception e) {
		}
		return displayDate;
	}

    /**
     * Strips non-digits, then groups by digit count: 9 digits split 2-3-4, 10 digits split 2-4-4
     * when they start with 02 and 3-3-4 otherwise, and 11 digits split 3-4-4. "(02) 1234 5678"
     * gives "02-1234-5678". Any other count returns the bare digits.
     */
    public static String formatPhoneNumber(String number) {
        String cleaned = number.replaceAll("[^0-9]","");
        try {
            if (cleaned.length() == 9) {
                cleaned = cleaned.substring(0, 2) + "-" + cleaned.substring(2,5) + "-" + cleaned.substring(5,9);
            } else if (cleaned.length() == 10) {

                if (cleaned.substring(0, 2).equals("02")) {
                    cleaned = cleaned.substring(0, 2) + "-" + cleaned.substring(2, 6) + "-" + cleaned.substring(6, 10);
                } else {
                    cleaned = cleaned.substring(0, 3) + "-" + cleaned.substring(3, 6) + "-" + cleaned.substring(6, 10);
                }


            } else if (cleaned.length() == 11) {
                cleaned = cleaned.substring(0, 3) + "-" + cleaned.substring(3, 7) + "-" + cleaned.substring(7, 11);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cleaned;
    }

    /**
     * "123456789" gives "123 - 456 - 789". Null or empty input gives an empty string. Input
     * shorter than six characters makes substring throw, and the unchanged input is returned.
     */
    public static String formatCardNumber(String cardSerialNumber) {
        String result = "";
        if (cardSerialNumber != null) {
            if (!cardSerialNumber.isEmpty()) {
                result = cardSerialNumber;
                try {
                    result = cardSerialNumber.substring(0, 3) + " - " + cardSerialNumber.substring(3, 6) + " - " + cardSerialNumber.substring(6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Separators are stripped before parsing. The parse pattern follows the digit count, and any
     * length other than 12, 8 or 4 uses the 14-digit pattern. Languages other than ko, en, zh, ja
     * and vi fall back to the Korean pattern. Any failure returns the input as it stands after
     * stripping.
     */
    public static String formatLocalizedDateTime(Context context, String yyyyMMddHHmmss, int format) {
        String lang = DeviceInfo.getLanguage(context);
        String result;
        try {
            yyyyMMddHHmmss = yyyyMMddHHmmss.replaceAll("[^0-9]","");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREAN);
            if (yyyyMMddHHmmss.length() == 12) {
                formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREAN);
            } else if (yyyyMMddHHmmss.length() == 8) {
                formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            } else if (yyyyMMddHHmmss.length() == 4) {
                formatter = new SimpleDateFormat("HHmm", Locale.KOREAN);
            }

            Date date = formatter.parse(yyyyMMddHHmmss);
            SimpleDateFormat sdf = null;
            if ("ko".equals(lang)) {
                sdf = new SimpleDateFormat(KoreanDatePattern.getPattern(format), Locale.KOREAN);
            } else if ("en".equals(lang)) {
                sdf = new SimpleDateFormat(EnglishDatePattern.getPattern(format), Locale.ENGLISH);
            } else if ("zh".equals(lang)) {
                sdf = new SimpleDateFormat(ChineseDatePattern.getPattern(format), Locale.CHINESE);
            } else if ("ja".equals(lang)) {
                sdf = new SimpleDateFormat(CjkDatePattern.getPattern(format), Locale.JAPANESE);
            } else if ("vi".equals(lang)) {
                // Vietnamese skips SimpleDateFormat localisation: the parser and the pattern
                // string go to translateVietnameseDate, which builds the text itself.
                return translateVietnameseDate(yyyyMMddHHmmss, VietnameseDatePattern.getPattern(format), formatter);
            } else {
                sdf = new SimpleDateFormat(KoreanDatePattern.getPattern(format), Locale.KOREA);
            }
            result = sdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            result = yyyyMMddHHmmss;
        }

        return result;
    }

    /**
     * Keeps the first four characters and everything from index 12 on. Prefix "Card" with
     * "1234567812345678" gives "Card 1234-●●●●-●●●●-5678". Input shorter than 12 characters makes
     * substring throw, and the catch returns the prefix and the number unchanged.
     */
    public static String maskCardNumber(String prefix, String cardNumber){
        String result = "";
        try {
            result = prefix+" " + cardNumber.substring(0, 4) + "-●●●●-●●●●-" + cardNumber.substring(12, cardNumber.length());
        }catch (Exception e){
            result = prefix+" " +cardNumber;
        }
        return result;
    }

	/**
	 * The cast to long truncates toward zero before grouping, so "1234.9" gives "1,234" and
	 * "-1234.9" gives "-1,234". Unparsable text yields "0". Grouping symbols follow the default
	 * locale.
	 */
	public static String formatWholeNumber(String number){
		String result = "0";
		try {
			DecimalFormat formatter = new DecimalFormat("#,###");
			long longVersion = (long) Double.parseDouble(number);
			result = formatter.format(longVersion);
		}catch (Exception e){

		}
		return result;
	}
	/**
	 * Formats the double directly, so DecimalFormat rounds half-even: "1234.5" gives "1,234" and
	 * "1235.5" gives "1,236". Unparsable text is returned as given.
	 */
	public static String formatNumberWithCommas(String longVal) {
		String result = longVal;
		try {
			DecimalFormat formatter = new DecimalFormat("#,###");
			result = formatter.format(Double.parseDouble(longVal));
		} catch (Exception e) {
		}
		return result;
	}

    /**
     * "1234.5" gives "1,234.50" and ".5" gives "0.50"; unparsable text yields "0". formatDecimal
     * delegates here.
     */
    public static String formatMoney(String longVal){
        String result = "0";
        try {
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            result = formatter.format(Double.parseDouble(longVal));
        }catch (Exception e){

        }
        return result;
    }

	/**
	 * Today as eight digits in the default time zone.
	 */
	public static String getTodayString() {
		Date today = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String result = formatter.format(today);
		return result;
	}

	/**
	 * Strings of 14, 12 or 8 digits become a Date. Any other length, a parse failure or null input
	 * returns null.
	 */
	public static Date parseDate(String date) {
		Date result = null;

		try {
			SimpleDateFormat formatter;

			if (date.length() == 14) {
				formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			} else if (date.length() == 12) {
				formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
			} else if (date.length() == 8) {
				formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			} else {
				return result;
			}
			result = formatter.parse(date);
		} catch (Exception e) {
		}
		return result;
	}

    public static String formatDateForServer(Date date) {
        String result = "";
        if (date == null) {
            return "";
        }
        try {
            // The seconds are written as a literal 00, so 13:45:59 ends in 134500.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm'00'", Locale.KOREA);
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Eight digits when dateOnly is true, otherwise twelve digits down to the minute. A null date
     * gives an empty string.
     */
    public static String formatDateCompact(Date date, boolean dateOnly) {
        String result = "";
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat formatter = null;
            if (dateOnly) {
                formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            } else {
                formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            }
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Two decimals, for exchange rates and foreign amounts. */
    public static String formatDecimal(String value) { return formatMoney(value); }

    /** The instalment month count without leading zeros ("03" gives "3"). */
    public static String formatInstallment(String months) { return months == null ? "" : months.trim().replaceFirst("^0+(?!$)", ""); }

    /** The card company name followed by the masked card number. */
    public static String formatCardName(String corpName, String cardNo) { return maskCardNumber(corpName, cardNo); }

    /** A yyyyMMdd[HHmm[ss]] value in the device language's date-time pattern. */
    public static String formatDateTime(Context context, String dateTime) { return localizeDate(context, dateTime); }

    /**
     * Delegates to formatLocalizedDateOnly, so separators are ignored and only year, month and day
     * are used.
     */
    public static String formatDate(Context context, String yyyyMMdd, int format) { return formatLocalizedDateOnly(context, yyyyMMdd, format); }

    /**
     * Fills value into the resource's format argument.
     */
    public static String formatString(Context context, int resId, String value) { return context.getString(resId, value); }

    /** The amount without a sign. */
    public static String formatAmount(String amtText) {
        return formatAmount(amtText, false);
    }

    // Returns the previous result when the input contains more than one decimal point.
    public static String formatAmount(String amtText, boolean plusMinus) {
        String result = amtText;
        // Commas and minus signs are removed first, so the input's sign never survives. Nothing is
        // caught, so null input throws here.
        result = result.replaceAll(",", "");
        result = result.replaceAll("-", "");
        // Leading zeros go but a lone zero stays: "007" gives "7", "000" gives "0", and "0.5"
        // gives ".5", which the split below restores to "0.5".
        result = result.replaceFirst("^0+(?!$)", "");
        String flag = "";
        // With plusMinus, every result other than exactly "0" or empty gets a leading "-". This
        // check runs before the decimal split, so ".5" from "0.5" is prefixed too.
        if (plusMinus) {
            if (!"0".equals(result) && !"".equals(result)) {
                flag = "-";
            }
        }

        String decimalPart = "";
        String intPart = result;
        if (result.contains(".")) {
            int dotCount = 0;
            for (int i = 0; i < result.length(); i++) {
                if ('.' == result.charAt(i)) {
                    dotCount++;
                }
            }
            if (dotCount > 1) {
                return lastFormatted;
            } else {
                if ("".equals(result.substring(0, result.indexOf(".")))) {
                    intPart = "0";
                } else {
                    intPart = result.substring(0, result.indexOf("."));
                }
                // decimalPart includes the dot. Cutting it to three characters keeps at most two
                // decimals without rounding, so ".567" becomes ".56".
                decimalPart = result.substring(result.indexOf("."), result.length());
                if (decimalPart.length() > 2) {
                    decimalPart = decimalPart.substring(0, 3);
                }
            }
        }


        intPart = intPart.replaceFirst("^0+(?!$)", "");
        StringBuilder sb = new StringBuilder(intPart);
        // Groups digits from the right by reversing, inserting commas and reversing back. length
        // is fixed before the loop, and the offset i/3 - 1 skips commas already inserted. For
        // "1234567", the reversed "7654321" gets commas at index 3 and then 7, giving "765,432,1"
        // and finally "1,234,567".
        sb = new StringBuilder(sb.reverse().toString());
        int length = sb.length();
        for (int i = 1; i < length; i++) {
            if (i % 3 == 0) {
                sb.insert(i + (i / 3 - 1), ",");
            }
        }
        lastFormatted = flag + sb.reverse().toString() + decimalPart;
        return lastFormatted;
    }

    /**
     * Separators are stripped, 12 digits use the minute pattern, and any other length uses the
     * 14-digit pattern. applyPattern reuses the parser for output. Only ParseException is caught,
     * so null input throws, while a failed parse returns the stripped input.
     */
    public static String toDottedDate(String date14) {
        String yyyyMMdd;
        try {
            SimpleDateFormat formatter = null;
            date14 = date14.replaceAll("[^0-9]", "");
            formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            if (date14.length() == 12) {
                formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA);
            }
            Date date = formatter.parse(date14);
            formatter.applyPattern("yyyy.MM.dd");
            yyyyMMdd = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            yyyyMMdd = date14;
        }
        return yyyyMMdd;
    }

    /**
     * Categories are joined with ", " between them and nothing after the last. A null or empty
     * list, or an exception during the loop, gives an empty string.
     */
    public static String joinItemNames(List<RelatedItem> itemList){
        String categories = "";
        String result = "";
        if (itemList != null) {
            try {
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.size() == 1 || (itemList.size() - 1) == i) {
                        categories = categories.concat(itemList.get(i).getCategory());
                    } else {
                        categories = categories.concat(itemList.get(i).getCategory() + ", ");
                    }
                }
    
                result = categories;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * "1234567890" gives "123-45-67890". Null input or input shorter than five characters yields
     * an empty string.
     */
    public static String formatSerialNumber(String input){
        String result = "";
        try {
            result = input.substring(0,3)+"-"+input.substring(3,5)+"-"+input.substring(5,input.length());
        }catch (Exception e){

        }
        return result;
    }

    /**
     * A value ending in 0315 gives "03-15"; a failure is printed and returns an empty string.
     */
    public static String toMonthDay(String yyyyMMdd){
        String MMTdd = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date = df.parse(yyyyMMdd);
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd");

            MMTdd = df2.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return MMTdd;
    }

    /**
     * Same masking as maskCardNumber, with asterisks.
     */
    public static String maskCardNumberStars(String prefix, String cardNumber){
        String result = "";
        try {
            result = prefix+" " + cardNumber.substring(0, 4) + "-****-****-" + cardNumber.substring(12, cardNumber.length());
        }catch (Exception e){
            result = prefix+" " +cardNumber;
        }
        return result;
    }

    /**
     * CompactDatePattern supplies the parse pattern for the input length, and each language's
     * getDateTimePattern supplies the output pattern for that same length. Empty input or any
     * failure returns the original text, with no digit stripping.
     */
    public static String localizeDate(Context context, String originalDate) {
        String lang = DeviceInfo.getLanguage(context);
        String result = originalDate;
        try {
            if (!"".equals(originalDate)) {
                SimpleDateFormat formatter = new SimpleDateFormat(CompactDatePattern.getPattern(originalDate.length()), Locale.getDefault());
                Date tempDate = formatter.parse(originalDate);
                if ("ko".equals(lang)) {
                    formatter = new SimpleDateFormat(KoreanDatePattern.getDateTimePattern(originalDate.length()), Locale.KOREAN);
                } else if ("en".equals(lang)) {
                    formatter = new SimpleDateFormat(EnglishDatePattern.getDateTimePattern(originalDate.length()), Locale.ENGLISH);
                } else if ("zh".equals(lang)) {
                    formatter = new SimpleDateFormat(ChineseDatePattern.getDateTimePattern(originalDate.length()), Locale.CHINESE);
                } else if ("ja".equals(lang)) {
                    formatter = new SimpleDateFormat(CjkDatePattern.getDateTimePattern(originalDate.length()), Locale.JAPANESE);
                } else if ("vi".equals(lang)) {
                    // Unlike formatLocalizedDateTime, Vietnamese does not go through
                    // translateVietnameseDate here, so any weekday text comes from Locale.ENGLISH.
                    formatter = new SimpleDateFormat(VietnameseDatePattern.getDateTimePattern(originalDate.length()), Locale.ENGLISH);
                } else {
                    formatter = new SimpleDateFormat(KoreanDatePattern.getDateTimePattern(originalDate.length()), Locale.KOREA);
                }
                result = formatter.format(tempDate);
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Date-only counterpart of formatLocalizedDateTime: the input is stripped and always parsed as
     * yyyyMMdd, and a failure returns the stripped input.
     */
    public static String formatLocalizedDateOnly(Context context, String yyyyMMdd, int format) {
        String lang = DeviceInfo.getLanguage(context);
        String result;
        try {
            yyyyMMdd = yyyyMMdd.replaceAll("[^0-9]","");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);

            Date date = formatter.parse(yyyyMMdd);
            SimpleDateFormat sdf = null;
            if ("ko".equals(lang)) {
                sdf = new SimpleDateFormat(KoreanDatePattern.getPattern(format), Locale.KOREAN);
            } else if ("en".equals(lang)) {
                sdf = new SimpleDateFormat(EnglishDatePattern.getPattern(format), Locale.ENGLISH);
            } else if ("zh".equals(lang)) {
                sdf = new SimpleDateFormat(ChineseDatePattern.getPattern(format), Locale.CHINESE);
            } else if ("ja".equals(lang)) {
                sdf = new SimpleDateFormat(CjkDatePattern.getPattern(format), Locale.JAPANESE);
            } else if ("vi".equals(lang)) {
                return translateVietnameseDate(yyyyMMdd, VietnameseDatePattern.getPattern(format), formatter);
            } else {
                sdf = new SimpleDateFormat(KoreanDatePattern.getPattern(format), Locale.KOREA);
            }
            result = sdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            result = yyyyMMdd;
        }

        return result;
    }

    /**
     * Under one elapsed day it shows hours once at least 60 minutes have passed, minutes from 60
     * seconds on, and a fixed string below that; otherwise it shows MM/dd. For a message 90
     * minutes old, diff is 0, min is 90 and hour is 1, giving "1 " plus R.string.A008_2_6.
     */
    public static String describeRelativeTime(Context context, Date msgDate) {
		long originalDueDateMillis = msgDate.getTime();
		Date originalDueDate = new Date(originalDueDateMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.KOREAN);
		StringBuffer tenantName = new StringBuffer();

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(originalDueDate);

		Calendar cal2 = Calendar.getInstance(); 
		int diff = daysBetween(cal1.getTime(), cal2.getTime());
		
		int min = minutesBetween(cal1.getTime(), cal2.getTime());
		int hour = min / 60;

		// diff is also 0 for times up to 24 hours ahead, and their negative seconds take the first
		// string.
		if (diff == 0) {
			int sec = secondsBetween(cal1.getTime(), cal2.getTime());
			if (min >= 60) {

				if (hour >= 1 && hour <= 24) {
					tenantName.append(hour).append(" " + context.getString(R.string.A008_2_6));
				}
			} else {

				if (sec < 60) {
					tenantName.append(context.getString(R.string.A008_2_7));
				} else if (sec >= 60 && min < 60) {
					tenantName.append(min).append(" "+ context.getString(R.string.A008_2_8));
				}
			}
		} else {
			tenantName.append(sdf.format(originalDueDate));
		}

		return tenantName.toString();
	}

    /**
     * Reads the current customer and manager of item, then calls moveNext, getCount() times,
     * starting wherever item points. Names are joined with ", " and design counts likewise, and
     * the two strings fill the resource's two arguments. A count of zero gives two empty
     * arguments, and any exception gives an empty result without logging.
     */
    public static String formatRelatedSummary(Context context, int resId, CustomerInfo2 item){
        String result = "";
        String lang = DeviceInfo.getLanguage(context);
        try {
            String customerManager = "";
            String design = "";
            String customer = "";
            String manager = "";

            for (int i = 0; i < item.getCount(); i++) {
                if (item.getCount() == 1 || (item.getCount() - 1) == i) {
                    // ko and ja write customer then manager, and en writes manager(customer). zh
                    // collects both lists apart and joins them with 的 only on the last entry.
                    // Other languages leave customerManager empty.
                    if ("ko".equals(lang) || "ja".equals(lang)) {
                        customerManager = customerManager.concat(item.getCustomerName() + " " + item.getManagerName());
                    } else if ("en".equals(lang)) {
                        customerManager = customerManager.concat(item.getManagerName() + "(" + item.getCustomerName() + ")");
                    } else if ("zh".equals(lang)) {
                        customer = customer.concat(item.getCustomerName());
                        manager = manager.concat(item.getManagerName());
                        customerManager = customer + "的" + manager;
                    }

                    design = design.concat(item.getCustomerDesignCount());
                } else {
                    if ("ko".equals(lang) || "ja".equals(lang)) {
                        customerManager = customerManager.concat(item.getCustomerName() + " " + item.getManagerName() + ", ");
                    } else if ("en".equals(lang)) {
                        customerManager = customerManager.concat(item.getManagerName() + "(" + item.getCustomerName() + "), ");
                    } else if ("zh".equals(lang)) {
                        customer = customer.concat(item.getCustomerName() + ", ");
                        manager = manager.concat(item.getManagerName() + ", ");
                    }

                    design = design.concat(item.getCustomerDesignCount() + ", ");
                }
                item.moveNext();
            }
            result = context.getString(resId, customerManager, design);

        }catch (Exception e){

        }
        return result;
    }

    /**
     * Formats dates and times with Locale.ENGLISH and passes any English "EEE" weekday through
     * translateWeekday, so a Monday in the yyyy.MM.dd(E) case ends in "(Thứ 2)". The pattern must
     * equal a case label exactly; an unmatched pattern or a parse failure returns the input.
     */
    private static String translateVietnameseDate(String yyyyMMddHHmmss, String format, DateFormat formatter) {

        try {
            Date date = formatter.parse(yyyyMMddHHmmss);
            SimpleDateFormat sdf = null;
            switch (format) {
                case "yyyy.MM.dd": {
                    sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                    return sdf.format(date);
                }
                case "yyyy.MM.dd(E)": {
                    SimpleDateFormat sdf2 = null;
                    sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                    sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
                    return sdf.format(date) + "(" + translateWeekday(sdf2.format(date)) + ")";
                }
                case "HH:mm": {
                    sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    return sdf.format(date);
                }
                case "yyyy.MM.dd (EEE) HH:mm": {
                    SimpleDateFormat sdf2 = null;
                    SimpleDateFormat sdf3 = null;
                    sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                    sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
                    sdf3 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    return sdf.format(date) + " (" + translateWeekday(sdf2.format(date)) + ") " + sdf3.format(date);
                }
                case "yyyy-MM-dd(E)": {
                    SimpleDateFormat sdf2 = null;
                    sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
                    return sdf.format(date) + "(" + translateWeekday(sdf2.format(date)) + ")";
                }
                case "MM'tháng' dd'ngày' (E)": {
                    SimpleDateFormat sdf2 = null;
                    sdf = new SimpleDateFormat("MM'tháng' dd'ngày'", Locale.ENGLISH);
                    sdf2 = new SimpleDateFormat("EEE", Locale.ENGLISH);
                    return sdf.format(date) + " (" + translateWeekday(sdf2.format(date)) + ")";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yyyyMMddHHmmss;
    }
}

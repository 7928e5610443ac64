/*
 * Checks that DateRangeUtil.addDays sets a date six days ahead. The test confirms that a range
 * from now to 23:59 of that day includes now, while a past range or an empty start does not.
 */
package com.my.bizcard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateRangeUtilTest {

    @Test
    public void popupHiddenFromNowUntilTheEndOfTheSixthDay() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        DateRangeUtil range = new DateRangeUtil();
        // A null first argument is passed, so the six days count from the current date.
        range.addDays(null, 6);
        String start = format.format(Calendar.getInstance().getTime());
        String end = range.getDay() + "/" + range.getMonth() + "/" + range.getYear() + " 23:59";

        Calendar sixth = Calendar.getInstance();
        sixth.add(Calendar.DATE, 6);
        // Only the first ten characters are compared, which holds only if the day and month
        // getters are zero-padded.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(sixth.getTime()), end.substring(0, 10));
        assertTrue(range.isInRange(start, end));
        assertFalse(range.isInRange("01/01/2000 00:00", "31/12/2000 23:59"));
        // An empty start string must give false rather than throw.
        assertFalse(range.isInRange("", end));
    }
}

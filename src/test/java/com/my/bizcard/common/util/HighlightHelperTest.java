/*
 * Checks HighlightHelper.highlight with a null first argument. A keyword must be matched
 * regardless of case, and each occurrence is marked with one ForegroundColorSpan while the text
 * stays the same. An empty keyword returns the text unchanged.
 */
package com.my.bizcard.common.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightHelperTest {

    @Test
    public void everyOccurrenceOfTheKeywordIsMarkedWhateverItsCase() {
        Spanned text = (Spanned) HighlightHelper.highlight(null, "ta", "Taxi to Tacoma");
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, marks.length);
        assertEquals(0, text.getSpanStart(marks[0]));
        // In "Taxi to Tacoma", "Ta" starts at 0 and again at 8, after "Taxi to " (8 characters);
        // "to" at 5 does not match "ta".
        assertEquals(8, text.getSpanStart(marks[1]));
        assertEquals("Taxi to Tacoma", text.toString());
        // With an empty keyword the result equals the plain String itself, with no spans.
        assertEquals("plain", HighlightHelper.highlight(null, "", "plain"));
    }
}

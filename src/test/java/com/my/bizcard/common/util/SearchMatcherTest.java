/*
 * Checks SearchMatcher.matches: a substring of plain text matches, and Hangul initial consonants,
 * alone or mixed with full syllables, match the syllables in the same positions. A null text never
 * matches.
 */
package com.my.bizcard.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchMatcherTest {

    @Test
    public void matchesTextOrHangulInitials() {
        assertTrue(SearchMatcher.matches("hotel seoul", "seo"));
        assertTrue(SearchMatcher.matches("한국식당", "ㅎㄱ"));
        assertTrue(SearchMatcher.matches("한국식당", "ㄱ식"));
        assertFalse(SearchMatcher.matches("한국식당", "ㄴㄱ"));
        // A query longer than the text cannot match.
        assertFalse(SearchMatcher.matches("hotel", "hotels"));
        assertFalse(SearchMatcher.matches(null, "a"));
    }
}

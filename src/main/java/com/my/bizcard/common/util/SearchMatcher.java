package com.my.bizcard.common.util;

/**
 * The search boxes' matching rule: the text contains the keyword, where a Hangul initial consonant
 * in the keyword (ㄱ..ㅎ) stands for any syllable beginning with it ("ㅎㄱ" matches "한국").
 */
public class SearchMatcher {

    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    public static boolean matches(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        for (int start = 0; start + keyword.length() <= text.length(); start++) {
            int i = 0;
            while (i < keyword.length() && charMatches(text.charAt(start + i), keyword.charAt(i))) {
                i++;
            }
            if (i == keyword.length()) {
                return true;
            }
        }
        return false;
    }

    private static boolean charMatches(char c, char k) {
        if (c == k) {
            return true;
        }
        int initial = INITIALS.indexOf(k);
        return initial >= 0 && c >= 0xAC00 && c <= 0xD7A3 && (c - 0xAC00) / (21 * 28) == initial;
    }
}

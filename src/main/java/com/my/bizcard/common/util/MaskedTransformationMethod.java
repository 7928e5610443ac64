/*
 * Masks a field's text with '*' by returning a live view over the source rather than a copy. Every
 * index reads as '*', and the length follows the source as it changes. A single instance is
 * created on first use and shared after that.
 */
package com.my.bizcard.common.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a field's text as '*', every character at once (the last one typed is not shown).
 */
public class MaskedTransformationMethod extends PasswordTransformationMethod {

    private static MaskedTransformationMethod instance;

    public static MaskedTransformationMethod getInstance() {
        if (instance == null) {
            instance = new MaskedTransformationMethod();
        }
        return instance;
    }

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        // The wrapper reads source.length() on each call, so it keeps matching the field's text as
        // the user types.
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Works on the masked string, so any slice is also all '*'.
                return toString().subSequence(start, end);
            }

            @Override
            public String toString() {
                // Makes a char array of NULs as long as the source and turns each one into '*', so
                // a three-character source gives "***".
                return new String(new char[source.length()]).replace('\0', '*');
            }
        };
    }
}

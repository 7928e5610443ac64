/*
 * Checks that the shared instance masks every character of "4321" as '*' at once, keeping the
 * length, with no view passed.
 */
package com.my.bizcard.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskedTransformationMethodTest {

    @Test
    public void everyCharacterIsMaskedAtOnce() {
        CharSequence shown = MaskedTransformationMethod.getInstance().getTransformation("4321", null);
        assertEquals(4, shown.length());
        // The last character is masked too rather than left showing.
        assertEquals('*', shown.charAt(3));
        assertEquals("****", shown.toString());
    }
}

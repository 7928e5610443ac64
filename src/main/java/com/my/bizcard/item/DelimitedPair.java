/*
 * Splits the text on literal pipes; getSecond throws if nothing follows the first pipe.
 */
package com.my.bizcard.item;

public class DelimitedPair {

    public DelimitedPair(String value) {
        parts = value.split("\\|");
    }

    public String getSecond () {
        return parts[1];
    }

    public String getFirst () {
        return parts[0];
    }

    public String[] parts;
}

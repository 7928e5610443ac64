package com.my.bizcard.item;

/**
 * Plain holder of two strings. The fields are package-private and start as null.
 */
public class StringPair {

    // The value is not stored.
    public void onAttachFirst(String value) {}

    // The value is not stored.
    public void onAttachSecond(String value) {}

    public String getFirst () {
        return first;
    }

    public String getSecond () {
        return second;
    }

    public void setFirst (String first) {
        this.first = first;
    }

    public void setSecond (String second) {
        this.second = second;
    }

    String first, second;

}

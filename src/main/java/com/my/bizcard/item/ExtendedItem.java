/*
 * Adds four free string slots to BaseItem's code, label, value, extra and enabled fields. Each
 * slot has only a plain getter and setter, and, like BaseItem, instances are not Parcelable, so
 * they stay plain in-memory rows.
 */
package com.my.bizcard.item;

public class ExtendedItem extends BaseItem {

    public String getFourth() {
        return fourth;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setFourth (String fourth) {
        this.fourth = fourth;
    }

    public void setThird (String third) {
        this.third = third;
    }

    public void setSecond (String second) {
        this.second = second;
    }

    public void setFirst (String first) {
        this.first = first;
    }

    private String first;
    private String second;
    private String third;
    private String fourth;
}

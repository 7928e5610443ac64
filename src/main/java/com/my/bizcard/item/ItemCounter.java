/*
 * Keeps a running count that starts at 1, together with locked and hidden flags and an optional
 * label. Both constructors call reset, so a new counter reads count 1, unlocked and visible; reset
 * does not touch the label. getLabel returns the text "100" whenever the label is null or empty.
 */
package com.my.bizcard.item;

import android.text.TextUtils;

public class ItemCounter{
    private int count;
    private boolean locked = false;
    private boolean hidden = false;
    private String label = null;
    public ItemCounter() {
        reset();
    }
    public ItemCounter(String label) {
        this.label = label;
        reset();
    }

    public void increment(){
        this.count = this.count + 1;
    }

    public boolean isLocked() {
        return locked;
    }
    public String getLabel() {
        if (TextUtils.isEmpty(label))
            return "100";
        else
            return label;
    }
    public String getCountText(){
        return String.valueOf(this.count);
    }
    public int getCount(){
        return this.count;
    }
    public boolean isHidden() {
        return hidden;
    }

    public void reset(){
        this.count = 1;
        this.locked = false;
        this.hidden = false;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}

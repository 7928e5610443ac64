/*
 * Holds one titled group of Receipt items with its index and a selection flag. setReceipts keeps
 * the given list itself, so later changes to that list show through getReceipts.
 */
package com.my.bizcard.adapter.item;

import com.my.bizcard.item.Receipt;

import java.util.ArrayList;

public class ReceiptGroup {
    private int index;
    private String title;
    private boolean selected;
    private ArrayList<Receipt> receipts;

    public int getIndex() {
        return this.index;
    }
    public String getTitle() {
        return this.title;
    }
    public ArrayList<Receipt> getReceipts() {
        return this.receipts;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex( int index ) {
        this.index = index;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public void setReceipts( ArrayList<Receipt> receipts ) {
        this.receipts = receipts;
    }

}

/*
 * Declares a callback that reports a list position with its checked state.
 */
package com.my.bizcard.adapter;

public interface AdapterCallback {
    void onMethodCallback(int pos, boolean isChecked);
}

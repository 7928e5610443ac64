package com.my.bizcard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The expense report's text field (callers use it as a plain EditText).
 */
public class ListenerEditText extends EditText {

    public ListenerEditText(Context context) {
        super(context);
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

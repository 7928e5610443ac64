/*
 * Toast that shows a message in the comm_toast layout at the top of the screen; showText inflates
 * that view, sets the text, then applies gravity, duration and view to this instance and shows it.
 */
package com.my.bizcard.gcm;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.my.bizcard.R;

public class PushToast extends Toast {
    private Context context;

    public PushToast(Context context) {
        super(context);
        this.context = context;
    }

    private void showToast(Toast toast, View view, int length) {
        // Pins the toast to the top edge with zero x and y offsets.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
    }

    /**
     * Must run on a thread with a Looper, which is why GCMIntentService posts this call to the
     * main looper; length is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public void showText(String message, int length) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.comm_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.tv_Message);
        text.setText(message);

        showToast(this, layout, length);
    }
}

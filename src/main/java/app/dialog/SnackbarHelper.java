/*
 * Shows a snackbar of long duration on the given view, with white 15sp text on a dark grey
 * background and custom padding and margins. Any failure while building or styling it is printed
 * and ignored, so callers never see an exception.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.my.bizcard.R;

public class SnackbarHelper {

   static public void showSnackbar(Context context, View v, String msg) {
        try {
            // Created with empty text; the message is set below through the snackbar's own text
            // view.
            Snackbar snack = Snackbar.make(v, "", Snackbar.LENGTH_LONG);
            Snackbar.SnackbarLayout sl = (Snackbar.SnackbarLayout) snack.getView();
            sl.setPadding(-24, 0, -24, 0);
            TextView snackbar_text = (TextView) sl.findViewById(R.id.snackbar_text);
            snackbar_text.setText(msg);
            snackbar_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            snackbar_text.setTextColor(Color.rgb(255, 255, 255));
            // Converts 18.5dp to pixels, truncated by the cast: density 2.0 gives 37 and density
            // 3.0 gives 55. The same value becomes both the left and the right margin.
            int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.5f, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(leftPadding, 0, leftPadding, 0);
            snackbar_text.setLayoutParams(textViewParams);
            sl.setBackgroundColor(Color.rgb(47, 48, 48));
            snack.show();
        } catch (Exception e) { e.printStackTrace(); }

    }



}

/*
 * Wraps a content view in a titleless, full-screen dialog with a transparent background that
 * ignores outside touches, and shows it from the constructor, so callers get it already visible.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView) {
        super(context);
        // requestFeature has to run before setContentView below, because Android rejects it once
        // content is set.
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.show();
    }
}

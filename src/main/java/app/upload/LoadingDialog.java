/*
 * Shows a loading indicator as a dialog with a transparent, fullscreen window, running the frame
 * animation set as the background of iv_loading. The animation starts in the constructor, and a
 * tap outside the dialog does not close it.
 */
package app.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.my.bizcard.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(1);

        setContentView(R.layout.comm_loading_activity);
        ImageView imgView = findViewById(R.id.iv_loading);
        // The cast requires the layout to give iv_loading an AnimationDrawable background; any
        // other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgView.getBackground();
        animationDrawable.start();

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.setCanceledOnTouchOutside(false);
    }

    public void dismissDialog() {
        this.dismiss();
    }

    public void showDialog() {
        this.show();
    }
}

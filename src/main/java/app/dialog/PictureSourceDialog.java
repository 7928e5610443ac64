/*
 * Offers a choice between camera and gallery in a full-width dialog at the bottom of the screen,
 * shown as soon as it is constructed. The class wraps a Dialog instead of extending one, so
 * callers only set the listener; a tap on either option calls the matching listener method and
 * then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.bizcard.R;

public class PictureSourceDialog implements View.OnClickListener
{
    public interface PictureSourceListener
    {
        void onCamera();
        void onGallery();
    }

    private Dialog dialog;
    private PictureSourceListener listener;

    public PictureSourceDialog(Context context)
    {
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_picture_setting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView cameraTextView = dialog.findViewById(R.id.tv_picture);
        TextView galleryTextView = dialog.findViewById(R.id.tv_gallery);

        cameraTextView.setOnClickListener(this);
        galleryTextView.setOnClickListener(this);
    }

    /**
     * Must be set before the user taps an option, since onClick calls the listener without a null
     * check.
     */
    public void setListener(PictureSourceListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_picture:
                listener.onCamera();
                break;

            case R.id.tv_gallery:
                listener.onGallery();
                break;

            // Other views return without dismissing.
            default:
                return;
        }

        dialog.dismiss();
    }
}

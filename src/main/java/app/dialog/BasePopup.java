/*
 * Builds a popup from a layout resource with a transparent background, shows it inside its own
 * constructor and closes it on any touch outside its window. Subclasses get the inflated layout
 * through contentView and route item clicks through onClick. Because showing happens here,
 * everything a subclass constructor or field initializer does runs while the popup is already on
 * screen.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;

    protected View contentView;

    public BasePopup(Activity activity, int resource) {
        super();
        this.activity = activity;
        this.contentView = View.inflate(activity, resource, null);
        super.setContentView(this.contentView);
        super.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setOutsideTouchable(true);
        super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setAnimationStyle(-1);

        // Touches outside the window are consumed and dismiss the popup; every other touch returns
        // false so it still reaches the content views.
        super.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        showAnchored();
    }

    /**
     * Empty so subclasses can call super.onClick first and then branch on the view id.
     */
    @Override
    public void onClick(View v) { }

    /**
     * Returns null for a null view or when the location lookup throws. Otherwise it returns screen
     * bounds: a view at (10, 20) measuring 100 by 40 gives left 10, top 20, right 110, bottom 60.
     */
    protected Rect getAnchorRect(View anchor) {
        if (anchor == null) {
            return null;
        }

        int[] location = new int[2];
        Rect anchorRect;

        try {
            anchor.getLocationOnScreen(location);
        } catch(NullPointerException npe) {
            return null;
        }

        anchorRect = new Rect();
        anchorRect.left = location[0];
        anchorRect.top = location[1];
        anchorRect.right = anchorRect.left + anchor.getWidth();
        anchorRect.bottom = anchorRect.top + anchor.getHeight();

        return anchorRect;
    }

    protected void showAnchored() {
        View parent = activity.getWindow().getDecorView();
        Rect anchor = getAnchorRect(contentView);
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, anchor.left, anchor.bottom);
        showAsDropDown(contentView);
    }

}

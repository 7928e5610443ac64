/* Stand-in for AigeStudio's WheelPicker (cn.aigestudio.wheelpicker:WheelPicker, not served here): the
 * members the app calls. A vertical wheel of text items: the selected one sits in the middle
 * between two lines, the user drags the wheel and it settles on the nearest item. */
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    /** Scroll in pixels: the selected item is scroll / itemHeight. */
    private float scroll;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here. The library reads its wheel_ attributes, such as text
     * size and visible item count, so layout settings have no effect in this stub.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data;
        scroll = 0f;
        invalidate();
    }

    public int getCurrentItemPosition() {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, Math.round(scroll / itemHeight())));
    }

    private float itemHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = center + i * h - scroll;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean selected = i == getCurrentItemPosition();
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, data.size() - 1) * itemHeight();
                scroll = Math.max(0f, Math.min(max, scroll + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ValueAnimator settle = ValueAnimator.ofFloat(scroll, getCurrentItemPosition() * itemHeight());
                settle.setDuration(150);
                settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scroll = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                settle.start();
                return true;
            default:
                return true;
        }
    }
}

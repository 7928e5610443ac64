/* Stand-in for MPAndroidChart v3.0.x's PieChart (com.github.PhilJay:MPAndroidChart, not served here):
 * the members the app calls. It draws the pie on a Canvas (slices in their colours with the gap
 * between them, optional hole, values as text, optional entry labels), animates it in, turns with
 * a drag and selects the slice tapped. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    /**
     * The app can configure the description and legend, but onDraw never draws them, whereas the
     * library draws both on the chart by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float[] extraOffsets = new float[4];
    private float rotationAngle = 270f;
    private float phase = 1f;
    private int highlighted = -1;
    private OnChartValueSelectedListener listener;
    private float touchAngle;
    private boolean moved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    /** Selects the slices given (the first one's x is its index); null selects none. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is used here; the library marks every highlight it is given.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = easing.getInterpolation(animation.getAnimatedFraction());
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return sum;
    }

    private float radius() {
        float shift = data == null ? 0f : data.getDataSet().getSelectionShift() * density;
        float w = getWidth() - (extraOffsets[0] + extraOffsets[2]) * density - 2 * shift;
        float h = getHeight() - (extraOffsets[1] + extraOffsets[3]) * density - 2 * shift;
        return Math.max(0f, Math.min(w, h) / 2f);
    }

    private float centerX() {
        return (extraOffsets[0] * density + getWidth() - extraOffsets[2] * density) / 2f;
    }

    private float centerY() {
        return (extraOffsets[1] * density + getHeight() - extraOffsets[3] * density) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet().getEntryCount() == 0) {
            return;
        }
        IPieDataSet set = data.getDataSet();
        float total = total(set);
        if (total <= 0f) {
            return;
        }
        float cx = centerX(), cy = centerY(), r = radius();
        float angle = rotationAngle;
        float gap = set.getSliceSpace() * density / Math.max(1f, r) * (float) (180 / Math.PI);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phase;
            float shift = i == highlighted ? set.getSelectionShift() * density : 0f;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2, Math.max(0f, sweep - gap), true, paint);
            angle += sweep;
        }
        // Only an opaque hole at half the radius is drawn. The library also draws a
        // semi-transparent circle around the hole, 55% of the radius by default.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * 0.5f, paint);
        }
        drawValues(canvas, set, total, cx, cy, r);
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float total, float cx, float cy, float r) {
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = drawHole ? r * 0.75f : r * 0.6f;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value, entry, 0)
                    : String.valueOf(value);
            if (sweep > 0f) {
                canvas.drawText(text, x, y, paint);
                if (drawEntryLabels && entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), x, y + paint.getTextSize() * 1.2f, paint);
                }
            }
            angle += sweep;
        }
    }

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        return (float) ((a + 360) % 360);
    }

    private int sliceAt(float x, float y) {
        float dist = (float) Math.hypot(x - centerX(), y - centerY());
        if (data == null || dist > radius() || (drawHole && dist < radius() * 0.5f)) {
            return -1;
        }
        IPieDataSet set = data.getDataSet();
        float total = total(set);
        float a = (angleOf(x, y) - rotationAngle + 720) % 360;
        for (int i = 0; i < set.getEntryCount(); i++) {
            a -= Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (a < 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = angleOf(event.getX(), event.getY());
                moved = false;
                return true;
            // The chart turns only while the finger moves. The library also keeps it spinning
            // after a fling, because drag deceleration is on by default.
            case MotionEvent.ACTION_MOVE:
                float a = angleOf(event.getX(), event.getY());
                if (rotationEnabled && Math.abs(a - touchAngle) > 2f) {
                    rotationAngle = (rotationAngle + a - touchAngle + 360) % 360;
                    touchAngle = a;
                    moved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && highlightPerTap) {
                    int slice = sliceAt(event.getX(), event.getY());
                    highlighted = slice == highlighted ? -1 : slice;
                    invalidate();
                    if (listener != null) {
                        if (highlighted < 0) {
                            listener.onNothingSelected();
                        } else {
                            PieEntry entry = data.getDataSet().getEntryForIndex(highlighted);
                            listener.onValueSelected(entry, new Highlight(highlighted));
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

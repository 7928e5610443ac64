/*
 * Walks the monthly report opened from the main screen. The all-cards view comes first, and its
 * per-kind rows under the chart must add up to the shown total. Then one card is picked on the
 * wheel picker; its spend must fit within that total and split exactly into settled and unsettled
 * claims. amount() parses the comma-grouped figures the screen shows. Every check compares sums of
 * these parsed values, so apart from the card label the test depends on the stub server's data and
 * not on fixed numbers.
 */
package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.host.AppHost;

/** The monthly report: spend by kind for all cards (L016), then one card's claims (L017). */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static long amount(View view, int id) {
        // Strips thousands commas before parsing, so "18,700" reads as 18700. Any other non-digit
        // makes parseLong throw.
        return Long.parseLong(((TextView) view.findViewById(id)).getText().toString().replace(",", ""));
    }

    @Test
    public void spendByKindThenOneCardsClaims() throws Exception {
        MainActivity main = TestSession.openMain();
        main.findViewById(R.id.llReport).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        AppHost.settle(report);

        // Spending of all cards: the total is the sum of the kinds listed under the chart.
        assertEquals(report.getString(R.string.Report_7), ((TextView) report.findViewById(R.id.spinner_text)).getText().toString());
        ViewGroup kinds = report.findViewById(R.id.ll_chart_component);
        assertTrue(kinds.getChildCount() > 0);
        long sum = 0;
        for (int i = 0; i < kinds.getChildCount(); i++) {
            sum += amount(kinds.getChildAt(i), R.id.tv_tx_amt);
        }
        assertEquals(sum, amount(report.getWindow().getDecorView(), R.id.tv_amount));

        // Pick the first card on the wheel (one item down), then the claims tab.
        report.findViewById(R.id.spinner_text).performClick();
        // Advances the main looper by half a second so the picker that opens has a laid-out height
        // before the touch events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View wheel = report.findViewById(R.id.cards_wheel_picker);
        // The step is a fifth of the wheel's height. The drag below goes from 3 steps down to 2,
        // moving the wheel by one step.
        float step = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 2 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 2 * step, 0));
        // tv_OK confirms the wheel's current choice.
        report.findViewById(R.id.tv_OK).performClick();
        AppHost.settle(report);
        assertEquals("Card Company 017890", ((TextView) report.findViewById(R.id.spinner_text)).getText().toString());
        long cardSpend = amount(report.getWindow().getDecorView(), R.id.tv_amount);
        // One card's spend cannot exceed the all-cards total computed above.
        assertTrue(cardSpend <= sum);

        report.findViewById(R.id.rb_offer_amount).performClick();
        AppHost.settle(report);
        View page = report.getWindow().getDecorView();
        assertEquals(cardSpend, amount(page, R.id.tv_total_amt));
        // Settled plus unsettled claims must equal the card's total exactly, for example 10,000 +
        // 2,500 for a 12,500 spend.
        assertEquals(cardSpend, amount(page, R.id.tv_confirm_amt) + amount(page, R.id.tv_unconfirm_amt));

        report.findViewById(R.id.rb_unconfirm_amt).performClick();
        ViewGroup unsettled = report.findViewById(R.id.container);
        long open = 0;
        for (int i = 0; i < unsettled.getChildCount(); i++) {
            open += amount(unsettled.getChildAt(i), R.id.tv_use_amt);
        }
        // The unsettled rows listed under rb_unconfirm_amt must add up to the unsettled figure
        // shown above them.
        assertEquals(amount(page, R.id.tv_unconfirm_amt), open);
    }
}

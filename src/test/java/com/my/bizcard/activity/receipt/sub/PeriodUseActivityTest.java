/*
 * Opens the period picker with a start of 20261201 and an end of 20261205, then changes each end
 * through the date dialog. A start moved past the end must block confirmation, while a valid pair
 * reaches the static listener as two yyyyMMdd strings joined by a hyphen.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.my.bizcard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The usage period of item 14, picked with DatePickerDialog2; an end before the start is refused. */
@RunWith(RobolectricTestRunner.class)
public class PeriodUseActivityTest {

    /**
     * Taps a date row, takes the dialog shown last, sets its DatePicker and presses its set
     * button; DatePicker months start at zero, so 11 is December.
     */
    private static void pick(PeriodUseActivity a, int row, int year, int month, int day) {
        a.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
        dialog.findViewById(R.id.btnSet).performClick();
    }

    @Test
    public void picksPeriodAndRefusesReversedOne() {
        List<String> chosen = new ArrayList<>();
        PeriodUseActivity.setPeriodListener((start, end) -> chosen.add(start + "-" + end));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeriodUseActivity.class)
                .putExtra("TITLE", "Period").putExtra("START_DTM", "20261201").putExtra("END_DTM", "20261205")
                .putExtra("DUE_DATE_INPUT_YN", "Y");
        PeriodUseActivity a = Robolectric.buildActivity(PeriodUseActivity.class, intent).setup().visible().get();
        // END_DTM 20261205 shows its day as the two digits "05".
        assertEquals("05", ((TextView) a.findViewById(R.id.tv_day_e)).getText().toString());

        // The start becomes 20261210 while the end is still 20261205, so the period is reversed.
        pick(a, R.id.ll_sta_dt, 2026, 11, 10);
        assertEquals("10", ((TextView) a.findViewById(R.id.tv_day_s)).getText().toString());
        a.findViewById(R.id.tv_title2_right).performClick();
        // The reversed period never reaches the listener, and a dialog is still up.
        assertTrue(chosen.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The end becomes 20261212, two days after the start, so the pair is valid.
        pick(a, R.id.ll_end_dt, 2026, 11, 12);
        a.findViewById(R.id.tv_title2_right).performClick();
        assertEquals(1, chosen.size());
        // \D* accepts any non-digit text after each date; the first argument prints the actual
        // value if the match fails.
        assertTrue(chosen.get(0), chosen.get(0).matches("20261210\\D*-20261212\\D*"));
        assertTrue(a.isFinishing());
    }
}

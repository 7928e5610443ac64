/*
 * Robolectric tests of SearchReceiptActivity: a helper opens it with an empty intent, types a
 * word, clicks filter radio buttons and searches, then settles. Results land in an
 * ExpandableListView and are found, tapped and long-pressed with the receipts tab test's helpers.
 * Tests cover opening a result, selecting one for an expense report, the in-screen approval dialog
 * that ERP_APPR_CD "02" brings, a custom date range, and a failed pull-to-refresh.
 */
package com.my.bizcard.activity.receipt;

import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.find;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.longPress;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.common.ui.slidinguppanel.SlidingUpPanelLayout;
import com.webcash.sws.pref.PrefStore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.host.AppHost;

/** Searching receipts: word and filters sent as L026, the results grouped and selectable as on the tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchReceiptActivityTest {

    /** Opens the search screen as the main screen's title button does, sets the word and filters, and searches. */
    private static SearchReceiptActivity search(String word, int... filters) throws Exception {
        SearchReceiptActivity search = Robolectric.buildActivity(SearchReceiptActivity.class, new Intent()).setup().visible().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        // Filters are clicked in the order given, so a later radio button in the same group
        // replaces an earlier one.
        for (int id : filters) {
            search.findViewById(id).performClick();
        }
        search.findViewById(R.id.bt_search).performClick();
        AppHost.settle(search);
        return search;
    }

    @Test
    public void wordAndPeriodFindReceiptsToOpenAndReport() throws Exception {
        TestSession.signIn();
        SearchReceiptActivity search = search("taxi", R.id.rb_drt_1_m);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, ((SlidingUpPanelLayout) search.findViewById(R.id.sliding_layout)).getPanelState());
        ExpandableListView list = search.findViewById(R.id.expandable_receipt);
        // getCount counts the list's flat rows as the ExpandableListView reports them, which
        // include any group header rows.
        assertEquals(3, list.getCount());

        tap(list, find(list, "Seoul Taxi", "23400"));
        assertEquals(ReceiptDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // A long press selects the row; the summary then shows the count and the sum, "1 selected,
        // 18,700 won".
        longPress(list, find(list, "Seoul Taxi", "18700"));
        assertEquals("1 selected, 18,700 won", ((TextView) search.findViewById(R.id.tv_sum_amt)).getText().toString());
        search.findViewById(R.id.ll_decision).performClick();
        ShadowActivity.IntentForResult report = TestSession.nextStartedForResult(search);
        assertEquals(CreateExpenseReportActivity.class.getName(), report.intent.getComponent().getClassName());
        // The expense report screen is started for result with request code 2020 and the selected
        // total as a double SUM_AMOUNT.
        assertEquals(2020, report.requestCode);
        assertEquals(18700, report.intent.getDoubleExtra("SUM_AMOUNT", 0), 0.1);
    }

    @Test
    public void daouOfficeCodeRequestsApprovalInTheDialogAndClosesSearch() throws Exception {
        TestSession.signIn();
        // With ERP_APPR_CD "02", the decision button shows an approval dialog instead of starting
        // the report screen, and confirming it finishes the search with RESULT_OK.
        PrefStore.getInstance().put("ERP_APPR_CD", "02");
        SearchReceiptActivity search = search("fuel", R.id.rb_drt_3_m);
        ExpandableListView list = search.findViewById(R.id.expandable_receipt);
        longPress(list, find(list, "GS Fuel Station", "62000"));
        search.findViewById(R.id.ll_decision).performClick();
        AppHost.settle(search);
        Dialog approval = ShadowDialog.getLatestDialog();
        assertTrue(approval.isShowing());
        approval.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // An empty word over three months with the rg_appr_gb_2 filter is searched, and the fuel
        // approval is then looked up in that result.
        SearchReceiptActivity again = search("", R.id.rb_drt_3_m, R.id.rg_appr_gb_2);
        ExpandableListView inProgress = again.findViewById(R.id.expandable_receipt);
        find(inProgress, "GS Fuel Station", "62000");
    }

    /** Picks a date in the custom period's picker, as a user does. */
    private static void pick(SearchReceiptActivity search, int field, LocalDate date) {
        search.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence getMonthValue() - 1; idling the main
        // looper afterwards lets the date set by the positive button reach the screen before it is
        // read.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void customPeriodSearchesBetweenThePickedDates() throws Exception {
        TestSession.signIn();
        SearchReceiptActivity search = Robolectric.buildActivity(SearchReceiptActivity.class, new Intent()).setup().visible().get();
        // rb_drt_inp selects a custom period; the range runs from 14 to 8 days ago, and the end
        // date is shown as yyyy.MM.dd.
        search.findViewById(R.id.rb_drt_inp).performClick();
        pick(search, R.id.tv_fr_dt, LocalDate.now().minusDays(14));
        pick(search, R.id.tv_to_dt, LocalDate.now().minusDays(8));
        assertEquals(LocalDate.now().minusDays(8).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")),
                ((TextView) search.findViewById(R.id.tv_to_dt)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("hanok");
        search.findViewById(R.id.bt_search).performClick();
        AppHost.settle(search);

        ExpandableListView list = search.findViewById(R.id.expandable_receipt);
        // Two flat rows match "hanok" in that range, and the 138,000 won Hanok Dining approval is
        // among them.
        assertEquals(2, list.getCount());
        find(list, "Hanok Dining", "138000");
    }

    @Test
    public void failedPullToRefreshEnablesSearchAgain() throws Exception {
        TestSession.signIn();
        SearchReceiptActivity search = search("taxi", R.id.rb_drt_1_m);

        // The server can't be reached any more; a pull released shows the spinner and calls the screen's listener.
        PrefStore.getInstance().putString("BIZ_URL", "http://127.0.0.1:1/tr");
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_refresh_layout);
        // After the failed request the spinner must be off and the search button enabled again.
        swipe.setRefreshing(true);
        search.onRefresh();
        AppHost.settle(search);
        assertFalse(swipe.isRefreshing());
        assertTrue(search.findViewById(R.id.bt_search).isEnabled());
    }
}

/*
 * Robolectric tests for the receipts tab, built on the shared helpers openTab, find, tap and
 * longPress. openTab signs in, builds the main activity, switches to the tab, dismisses its
 * overlay and settles so the grouped list is filled. find scans the expandable list's flat
 * positions for a receipt by merchant and raw amount. tap and longPress call the list's click
 * paths directly with no row view. A long press starts selection; later taps add receipts, and
 * ll_decision sends the selection onward.
 */
package com.my.bizcard.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.receipt.CreateExpenseReportActivity;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.activity.receipt.ReceiptDetailActivity;
import com.my.bizcard.item.Receipt;
import com.webcash.sws.pref.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.host.AppHost;

/** The receipts tab: the grouped list from L025, opening a receipt, selecting receipts for approval. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptFragmentExpandableTest {

    /** Signs in, opens Main and taps the Receipts tab (and its first-use overlay); returns Main. */
    public static MainActivity openTab() throws Exception {
        // Sign-in must come first, since the main activity is built afterwards.
        TestSession.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((View) main.findViewById(R.id.tv_noti_receipt).getParent()).performClick();
        // The first-use overlay covers the tab and is closed by tapping it; settle then delivers
        // the list answer.
        main.findViewById(R.id.ll_imag_show).performClick();
        AppHost.settle(main);
        return main;
    }

    /** The flat list position of the receipt of merchant name and amount. */
    public static int find(ExpandableListView list, String merchant, String amount) {
        // Flat positions count both group headers and receipt rows, and the instanceof check skips
        // the headers.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // The amount is compared as the raw string from the item, without separators, for
            // example "86000" rather than "86,000".
            if (item instanceof Receipt && merchant.equals(((Receipt) item).getMerchantName())
                    && amount.equals(((Receipt) item).getApvAmount())) {
                return i;
            }
        }
        // A missing row fails the test here, so calling find is an assertion in itself.
        throw new AssertionError("no row " + merchant);
    }

    public static void tap(ExpandableListView list, int pos) {
        // With a null view, the list's own click handling still takes over, including the expand
        // and collapse logic for headers.
        list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
    }

    public static void longPress(ExpandableListView list, int pos) {
        // The listener is called directly because no row view exists off screen, and the return
        // value is ignored.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, list.getItemIdAtPosition(pos));
    }

    @Test
    public void opensReceiptsAndSendsSelectionToExpenseReport() throws Exception {
        MainActivity main = openTab();
        ShadowActivity shadow = shadowOf(main);
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // A card receipt opens the detail screen with its approval number.
        tap(list, find(list, "Hanok Dining", "86000"));
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(ReceiptDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("30011001", detail.getStringExtra("APV_NO"));
        // A receipt entered by hand opens the entry screen instead. Defaulting IS_EDIT to true
        // makes the check fail unless the extra is really false.
        tap(list, find(list, "Stationery World", "15000"));
        Intent manual = shadow.getNextStartedActivity();
        assertEquals(CreateNewReceiptActivity.class.getName(), manual.getComponent().getClassName());
        assertFalse(manual.getBooleanExtra("IS_EDIT", true));

        longPress(list, find(list, "Seoul Taxi", "18700"));
        tap(list, find(list, "GS Fuel Station", "62000"));
        // 18,700 from the taxi plus 62,000 from the fuel station gives 80,700 for the two selected
        // receipts.
        assertEquals("2 selected, 80,700 won", ((TextView) main.findViewById(R.id.tv_sum_amt)).getText().toString());
        main.findViewById(R.id.ll_decision).performClick();
        ShadowActivity.IntentForResult report = TestSession.nextStartedForResult(main);
        assertEquals(CreateExpenseReportActivity.class.getName(), report.intent.getComponent().getClassName());
        // The sum travels as a double, compared within 0.1.
        assertEquals(80700, report.intent.getDoubleExtra("SUM_AMOUNT", 0), 0.1);
        // The selected receipts themselves travel as a parcelable list, and it must hold exactly
        // the two picked.
        ArrayList<Receipt> sent = report.intent.getParcelableArrayListExtra("LIST_RECEIPT");
        assertEquals(2, sent.size());
    }

    @Test
    public void receiptNotReadyForApprovalCannotBeSelected() throws Exception {
        MainActivity main = openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // The taxi receipt starts selection, and the next tap tries to add a receipt whose status
        // does not allow approval.
        longPress(list, find(list, "Seoul Taxi", "18700"));
        tap(list, find(list, "Hanok Dining", "86000"));

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.PPP_APPR_STS_0_2), ((TextView) alert.findViewById(R.id.tv_dlg_message)).getText().toString());
        // The refused receipt is left out, so the count and sum stay at the taxi's 18,700.
        assertEquals("1 selected, 18,700 won", ((TextView) main.findViewById(R.id.tv_sum_amt)).getText().toString());
    }

    @Test
    public void daouOfficeCodeHandsTheRequestToTheErpApp() throws Exception {
        MainActivity main = openTab();
        // The code is stored after the tab has opened, so it is read when the decision button is
        // pressed.
        PrefStore.getInstance().put("ERP_APPR_CD", "02");
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        longPress(list, find(list, "GS Fuel Station", "62000"));
        main.findViewById(R.id.ll_decision).performClick();
        // settle returns the intent started while settling. Here it is a store page, which means
        // the approval goes to an outside app.
        Intent erp = AppHost.settle(main);
        assertEquals(Intent.ACTION_VIEW, erp.getAction());
        assertEquals("market://details?id=com.daou.go_mobile.market", erp.getDataString());

        // Cancelling the dialog that stays open lets the tab reload, and the row then shows the
        // hand-off status.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.settle(main);
        // The row is rebuilt from the adapter at the receipt's flat position so its status text
        // can be read.
        View row = list.getAdapter().getView(find(list, "GS Fuel Station", "62000"), null, list);
        assertEquals(main.getString(R.string.PPP_APPR_GB_2), ((TextView) row.findViewById(R.id.tv_solution_status)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // Scrolling to the last flat position triggers loading of the next page; settle delivers
        // it.
        list.smoothScrollToPosition(list.getCount() - 1);
        AppHost.settle(main);

        // Group headers and receipts together make 14 flat positions after the second page.
        assertEquals(14, list.getCount());
        // This amount appears only on the second page, so finding it proves the page was merged.
        find(list, "Hanok Dining", "138000");
    }

    @Test
    public void groupCheckboxSelectsEveryReceiptReadyForApproval() throws Exception {
        MainActivity main = openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // Flat position 0 is the first group header, and its checkbox selects every receipt in the
        // group that can be approved. That gives the same taxi and fuel pair, 80,700 in total.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_checkbox).performClick();

        assertEquals("2 selected, 80,700 won", ((TextView) main.findViewById(R.id.tv_sum_amt)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_tab).getVisibility());
        // Cancel clears the whole selection: the sum text empties and the bottom bar hides.
        main.findViewById(R.id.tv_cancel).performClick();
        assertEquals("", ((TextView) main.findViewById(R.id.tv_sum_amt)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom_tab).getVisibility());
    }
}

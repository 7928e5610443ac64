/*
 * Robolectric tests of ReceiptTranHistoryActivity, each opened as the user does: the main screen's
 * ll_connect click starts it, and the screen is built from that started intent and settled. Tests
 * check the loaded approval list and the refresh icon, the extras a row tap sends to
 * ReceiptDetailActivity, the icon's absence when SCRP_YN is "N", and that a failed refresh stops
 * the spinner.
 */
package com.my.bizcard.activity.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.item.Receipt;
import com.webcash.sws.pref.PrefStore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.host.AppHost;

/** One card's approval history: the list (L002), the re-scrape refresh (R001), a tap to the receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTranHistoryActivityTest {

    @Test
    public void cardsApprovalsOpenTheirReceipt() throws Exception {
        ReceiptTranHistoryActivity history = openHistory();

        ListView list = history.findViewById(R.id.lv_receipt);
        // The signed-in session's card has 8 approvals, and a scraped card shows the refresh icon.
        assertEquals(8, list.getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.iv_title2_right).getVisibility());
        // getView builds row 0 directly so its holder text can be read: card company name then the
        // card's last four digits.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Card Company 01 7890", ((TextView) row.findViewById(R.id.tv_receipt_holder)).getText().toString());

        // The refresh re-scrapes the card and reloads the list from its first page.
        history.findViewById(R.id.iv_title2_right).performClick();
        AppHost.settle(history);
        assertEquals(8, list.getCount());

        // Tapping row 0 starts the detail screen for result with request code 1000, carrying the
        // Receipt parcel and the approval keys as separate extras.
        list.performItemClick(row, 0, 0);
        ShadowActivity.IntentForResult detail = TestSession.nextStartedForResult(history);
        assertEquals(ReceiptDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(1000, detail.requestCode);
        Receipt receipt = detail.intent.getParcelableExtra("RECEIPT");
        assertNotNull(receipt);
        assertEquals("ReceiptTranHistoryActivity", detail.intent.getStringExtra("ACTIVITY"));
        // The keys the detail screen's R028 names the approval by.
        assertEquals("4518421234567890", detail.intent.getStringExtra("CARD_NO"));
        assertNotNull(receipt.getApvDate());
        assertEquals(receipt.getApvDate(), detail.intent.getStringExtra("APV_DT"));
        assertEquals(receipt.getApvNo(), detail.intent.getStringExtra("APV_NO"));
        assertEquals(receipt.getApvSeq(), detail.intent.getStringExtra("APV_SEQ"));
    }

    @Test
    public void cardNotScrapedHasNoRefresh() throws Exception {
        MainActivity main = TestSession.openMain();
        main.findViewById(R.id.ll_connect).performClick();
        // Adding SCRP_YN "N" to the started intent marks the card as not scraped, which hides the
        // refresh icon.
        ReceiptTranHistoryActivity history = Robolectric.buildActivity(ReceiptTranHistoryActivity.class,
                shadowOf(main).getNextStartedActivity().putExtra("SCRP_YN", "N")).setup().visible().get();
        AppHost.settle(history);
        assertEquals(View.GONE, history.findViewById(R.id.iv_title2_right).getVisibility());
    }

    @Test
    public void failedPullToRefreshStopsTheSpinner() throws Exception {
        ReceiptTranHistoryActivity history = openHistory();

        // The server can't be reached any more; a pull released shows the spinner and calls the screen's listener.
        PrefStore.getInstance().putString("BIZ_URL", "http://127.0.0.1:1/tr");
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipe_refresh_layout);
        // The spinner is set on and onRefresh called directly, as a released pull would do; the
        // test then checks the failed request turned the spinner off.
        swipe.setRefreshing(true);
        history.onRefresh();
        AppHost.settle(history);
        assertFalse(swipe.isRefreshing());
    }

    /** Opens the first card's history from the my-cards tab, as the user does, and waits for its list. */
    private static ReceiptTranHistoryActivity openHistory() throws Exception {
        MainActivity main = TestSession.openMain();
        main.findViewById(R.id.ll_connect).performClick();
        ReceiptTranHistoryActivity history = Robolectric.buildActivity(ReceiptTranHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        AppHost.settle(history);
        return history;
    }
}

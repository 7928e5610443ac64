/*
 * Robolectric tests for the card carousel on the main screen, opened through TestSession.openMain.
 * The first test reads the front card's month figures and page indicator, then follows its two
 * links. The second test moves the pager to a registered card, presses its cancel button, and
 * checks the card is gone from the static MyCardFragment.cardItems list. AppHost.settle is called
 * after each step that waits on a server answer.
 */
package com.my.bizcard.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.ReportActivity;
import com.my.bizcard.activity.receipt.ReceiptTranHistoryActivity;
import com.my.bizcard.carouselview.MyPageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/** The my-cards tab: the card carousel with its month spend, limit and badge, and cancelling a card. */
@RunWith(RobolectricTestRunner.class)
public class MyCardFragmentTest {

    /**
     * Works only for ids whose view is a TextView on the activity's window; any other view type
     * throws ClassCastException.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The shown view of the given id on the carousel page now in front. */
    static View onPage(MainActivity main, int id) {
        // Only touchable views are searched, so the id must belong to a clickable view. The first
        // match that is visible along with all its ancestors is returned.
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        // The resource entry name, rather than the raw int, makes a failure readable.
        throw new AssertionError("no shown view " + main.getResources().getResourceEntryName(id));
    }

    /**
     * Reads the fragment's static list directly, skipping null slots, and matches the card number
     * against each item's subtitle.
     */
    static boolean hasCard(String cardNo) {
        for (MyPageItem item : MyCardFragment.cardItems) {
            if (item != null && item.getSubtitle().equals(cardNo)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstCardShowsItsMonthAndOpensHistoryAndReport() throws Exception {
        MainActivity main = TestSession.openMain();

        assertEquals(main.getString(R.string.A006_8), text(main, R.id.tv_type_card));
        long spent = Long.parseLong(text(main, R.id.tv_amount1).replace(",", ""));
        // The remaining amount must equal the 3,000,000 limit minus this month's spend. For
        // example, 1,250,000 spent must show 1,750,000. Commas are stripped before parsing.
        assertEquals(3000000 - spent, Long.parseLong(text(main, R.id.tv_amount2).replace(",", "")));
        assertEquals("2", text(main, R.id.tv_count));
        assertEquals("1/2", text(main, R.id.tv_card_page));

        main.findViewById(R.id.ll_connect).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptTranHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("Y", history.getStringExtra("SCRP_YN"));

        main.findViewById(R.id.llReport).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredCardIsCancelled() throws Exception {
        MainActivity main = TestSession.openMain();
        ViewPager pager = main.findViewById(R.id.carousel_pager);
        assertTrue(hasCard("9410123456781234"));

        // Index 2 is the registered card's page, which hides the month info block that ordinary
        // cards show.
        pager.setCurrentItem(2);
        AppHost.settle(main);
        assertEquals(View.GONE, main.findViewById(R.id.ll_card_info).getVisibility());
        onPage(main, R.id.btn_cancel_card).performClick();
        // Settle lets the cancel request's answer arrive and the carousel rebuild before the list
        // is checked.
        AppHost.settle(main);

        assertFalse(hasCard("9410123456781234"));
        // After the cancel, the pager adapter holds three pages.
        assertEquals(3, pager.getAdapter().getCount());
    }
}

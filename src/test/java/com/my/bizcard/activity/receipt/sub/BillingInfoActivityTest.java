/*
 * Opens BillingInfoActivity with the extras that ApprovalExtras builds from one approval's card
 * number, approval number, date, time and amount. It then checks either the single approval-line
 * row listed, or that an unknown approval number makes the screen finish itself. Both tests share
 * open(), which dates the approval relative to today so its age stays fixed.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.extras.ApprovalExtras;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.host.AppHost;

/** The approval line of one card approval (L011), opened with the extras the receipt detail's menu gives. */
@RunWith(RobolectricTestRunner.class)
public class BillingInfoActivityTest {

    /**
     * Fills the ApprovalExtras fields, then copies its bundle into the intent with putExtras, so
     * the screen reads the same keys the menu would give it.
     */
    private static BillingInfoActivity open(String apvNo, int daysAgo, String apvTm) throws Exception {
        ApprovalExtras extras = new ApprovalExtras(RuntimeEnvironment.getApplication());
        extras.fields.setCardNo("4518421234567890");
        extras.fields.setApprovalNo(apvNo);
        extras.fields.setApprovalDate(LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE));
        extras.fields.setApprovalTime(apvTm);
        extras.fields.setAmount("245000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingInfoActivity.class).putExtras(extras.getBundle());
        BillingInfoActivity screen = Robolectric.buildActivity(BillingInfoActivity.class, intent).setup().visible().get();
        AppHost.settle(screen);
        return screen;
    }

    /**
     * Reads a text view of a row by id and returns its text as a String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheApprovalLineOfARequestedReceipt() throws Exception {
        // Sign-in is done in each test here rather than in a @Before method.
        TestSession.signIn();
        BillingInfoActivity screen = open("30011004", 5, "124810");
        ListView list = screen.findViewById(R.id.lv_billing_info);
        // Exactly one approval-line entry is listed for this approval.
        assertEquals(1, list.getCount());
        // The row comes straight from the adapter with no view to reuse, so it is checked without
        // depending on what the list has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kim Minji", text(row, R.id.tv_name));
        // Expected texts go through getString, so they follow the string resources rather than
        // being hard-coded.
        assertEquals(screen.getString(R.string.POP_36), text(row, R.id.tv_apprline_kind));
        assertEquals(screen.getString(R.string.POP_50), text(row, R.id.tv_apprline_sts));
        // The date/time view of this row is empty.
        assertEquals("", text(row, R.id.tv_date_time));
    }

    @Test
    public void unknownApprovalClosesTheScreen() throws Exception {
        TestSession.signIn();
        // No approval with this number exists, and the screen finishes itself once the reply comes
        // in.
        assertTrue(open("99999999", 5, "124810").isFinishing());
    }
}

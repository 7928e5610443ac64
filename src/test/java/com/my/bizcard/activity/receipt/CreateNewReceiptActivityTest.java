/*
 * Covers other receipts entered by hand in CreateNewReceiptActivity, checked against the receipt
 * list that list() reads with L025. createEditDelete makes a receipt, opens it again from the
 * Receipts tab and edits it, then deletes it through a form started with opened(). The other tests
 * cover the tab reloading on return, a currency found by ISO code converting a foreign amount, and
 * a date after today being refused. pickDate sets the form's date through its dialog. find and
 * list are also used by ChooseRegisterMethodTest.
 */
package com.my.bizcard.activity.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.os.Looper;

import app.extras.ExpenseExtras;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.tab.ReceiptFragmentExpandableTest;

import java.util.Calendar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** A manual other receipt created, then edited from the Receipts tab and deleted, read back from the receipt list. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewReceiptActivityTest {

    @Test
    public void createEditDelete() throws Exception {
        TestSession.signIn();
        CreateNewReceiptActivity form = Robolectric.buildActivity(CreateNewReceiptActivity.class).setup().visible().get();
        AppHost.settle(form);
        Calendar day = Calendar.getInstance();
        // Three days back, a date the form accepts because it is not after now.
        day.add(Calendar.DAY_OF_MONTH, -3);
        pickDate(form.findViewById(R.id.txtDate), day);
        String date = ((TextView) form.findViewById(R.id.txtDate)).getText().toString();
        ((Spinner) form.findViewById(R.id.spinner_tax)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_mest_nm)).setText("Corner Cafe");
        ((EditText) form.findViewById(R.id.et_tx_amt1)).setText("11000");
        assertEquals("1,100", ((EditText) form.findViewById(R.id.et_tax_amt)).getText().toString());
        form.findViewById(R.id.btnRequest).performClick();
        AppHost.settle(form);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // find throws AssertionError when no row in the L025 list has that merchant.
        JSONObject made = find(list(form), "Corner Cafe");
        assertEquals("11000", made.getString("APV_AMT"));

        // The Receipts tab opens the other receipt in the form with its date, supply and VAT; a new merchant is saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((View) main.findViewById(R.id.tv_noti_receipt).getParent()).performClick();
        // Tapping the tab's icon parent and then ll_imag_show brings up the receipt list that is
        // searched below.
        main.findViewById(R.id.ll_imag_show).performClick();
        AppHost.settle(main);
        ExpandableListView receipts = main.findViewById(R.id.expandable_receipt);
        ReceiptFragmentExpandableTest.tap(receipts, ReceiptFragmentExpandableTest.find(receipts, "Corner Cafe", "11000"));
        // Tapping the row starts the form with that receipt's extras; the intent is read from
        // MainActivity's started queue.
        CreateNewReceiptActivity edit = Robolectric.buildActivity(CreateNewReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        AppHost.settle(edit);
        assertEquals(date, ((TextView) edit.findViewById(R.id.txtDate)).getText().toString());
        // 11000 splits into supply 9,900 and VAT 1,100, which add back up to 11000.
        assertEquals("9,900", ((EditText) edit.findViewById(R.id.et_supl_amt)).getText().toString());
        assertEquals("1,100", ((EditText) edit.findViewById(R.id.et_tax_amt)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_mest_nm)).setText("Corner Bakery");
        edit.findViewById(R.id.btnRequest).performClick();
        AppHost.settle(edit);
        assertTrue(edit.isFinishing());
        // The edited row keeps its APV_SEQ and date-time, so the save changed the same receipt
        // instead of adding one.
        JSONObject changed = find(list(form), "Corner Bakery");
        assertEquals(made.getString("APV_SEQ"), changed.getString("APV_SEQ"));
        assertEquals(made.getString("APV_DT") + made.getString("APV_TM"), changed.getString("APV_DT") + changed.getString("APV_TM"));

        // The delete screen is started with the extras the list would pass for the edited receipt.
        CreateNewReceiptActivity del = Robolectric.buildActivity(CreateNewReceiptActivity.class, opened(form, changed)).setup().visible().get();
        del.findViewById(R.id.iv_title2_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first item of the title menu leads to a confirmation, and confirming it deletes the
        // receipt.
        menu.getContentView().findViewById(R.id.item_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        AppHost.settle(del);
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertTrue(del.isFinishing());
        JSONArray left = list(form);
        // Every remaining row must have a different APV_NO from the deleted receipt.
        for (int i = 0; i < left.length(); i++) {
            assertNotEquals(changed.getString("APV_NO"), left.getJSONObject(i).getString("APV_NO"));
        }
    }

    /** Made from Main's add button (no receipt tapped): on return the Receipts tab reloads its first page, no row twice. */
    @Test
    public void createdReceiptShowsInTheReceiptsTabOnReturn() throws Exception {
        MainActivity main = ReceiptFragmentExpandableTest.openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // Row count before the new receipt is added.
        int rows = list.getCount();
        CreateNewReceiptActivity form = Robolectric.buildActivity(CreateNewReceiptActivity.class).setup().visible().get();
        AppHost.settle(form);
        ((EditText) form.findViewById(R.id.et_mest_nm)).setText("Corner Cafe");
        ((EditText) form.findViewById(R.id.et_tx_amt1)).setText("11000");
        form.findViewById(R.id.btnRequest).performClick();
        AppHost.settle(form);

        // Pausing and resuming MainActivity is what makes the tab reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.settle(main);
        ReceiptFragmentExpandableTest.find(list, "Corner Cafe", "11000");
        // The new row is present and the count is unchanged, so the reload replaced the first page
        // instead of putting the new row on top of the old rows.
        assertEquals(rows, list.getCount());
    }

    /** The currency search in the form: a currency found by its ISO code joins the list, its rate converts the foreign amount. */
    @Test
    public void foreignReceiptInSearchedCurrency() throws Exception {
        TestSession.signIn();
        CreateNewReceiptActivity form = Robolectric.buildActivity(CreateNewReceiptActivity.class).setup().visible().get();
        AppHost.settle(form);
        form.findViewById(R.id.iv_title2_right).performClick();
        // The second menu item switches the form to foreign currency entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_2).performClick();
        Spinner currencies = form.findViewById(R.id.mySpinner_fc);
        // Picking the last spinner entry opens the currency search dialog once the looper idles.
        currencies.setSelection(currencies.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog search = ShadowDialog.getLatestDialog();
        // No error shows before a search has been made.
        assertEquals(View.GONE, search.findViewById(R.id.tv_error).getVisibility());
        ((EditText) search.findViewById(R.id.et_iso)).setText("cny");
        search.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(form);
        assertFalse(search.isShowing());
        assertEquals("CNY", currencies.getSelectedItem());
        // The rate is filled in for the found currency as 190.40.
        assertEquals("190.40", ((EditText) form.findViewById(R.id.etExchangeRate)).getText().toString());

        ((EditText) form.findViewById(R.id.et_mest_nm)).setText("Jade Garden");
        ((EditText) form.findViewById(R.id.etForeignCry)).setText("100");
        // 100 × 190.40 = 19,040, shown with grouping.
        assertEquals("19,040", ((EditText) form.findViewById(R.id.et_tx_amt2)).getText().toString());
        form.findViewById(R.id.btnRequest).performClick();
        AppHost.settle(form);
        JSONObject made = list(form).getJSONObject(0);
        assertEquals("CNY", made.getString("CURR_CD"));
        assertEquals("100", made.getString("OVRS_TX_AMT"));
        // The amount is saved without grouping, as 19040.
        assertEquals("19040", made.getString("APV_AMT"));
    }

    @Test
    public void dateAfterNowIsRefused() throws Exception {
        TestSession.signIn();
        CreateNewReceiptActivity form = Robolectric.buildActivity(CreateNewReceiptActivity.class).setup().visible().get();
        TextView date = form.findViewById(R.id.txtDate);
        String today = date.getText().toString();
        Calendar day = Calendar.getInstance();

        // Two days ahead is refused with POP_34, and the date field keeps today's value.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(date, day);
        assertEquals(form.getString(R.string.POP_34), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(today, date.getText().toString());

        // Four days back from two days ahead is two days ago, which is accepted.
        day.add(Calendar.DAY_OF_MONTH, -4);
        pickDate(date, day);
        assertNotEquals(today, date.getText().toString());
    }

    private static void pickDate(TextView date, Calendar day) {
        date.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // btnSet applies the picked date to the field, or raises the refusal dialog.
        picker.findViewById(R.id.btnSet).performClick();
    }

    /** The intent the receipt list starts the form with for an other receipt. */
    static Intent opened(Activity from, JSONObject receipt) throws Exception {
        // Fills six fields from the list row into ExpenseExtras and puts its bundle on the intent
        // for CreateNewReceiptActivity.
        ExpenseExtras extras = new ExpenseExtras(from);
        extras.fields.setApvSeq(receipt.getString("APV_SEQ"));
        extras.fields.setApvAmt(receipt.getString("APV_AMT"));
        extras.fields.setMestNm(receipt.getString("MEST_NM"));
        extras.fields.setEtcRcptImgUrl(receipt.getString("ETC_RCPT_IMG_URL"));
        extras.fields.setCurrCd(receipt.getString("CURR_CD"));
        extras.fields.setOvrsTxAmt(receipt.getString("OVRS_TX_AMT"));
        Intent intent = new Intent(from, CreateNewReceiptActivity.class);
        intent.putExtra("IS_EDIT", false);
        intent.putExtras(extras.getBundle());
        return intent;
    }

    /** The receipt of merchant name in list. */
    static JSONObject find(JSONArray list, String merchant) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (merchant.equals(list.getJSONObject(i).getString("MEST_NM"))) {
                return list.getJSONObject(i);
            }
        }
        // Fails the test with the merchant's name when no row matches.
        throw new AssertionError("no receipt " + merchant);
    }

    /** The receipt list (L025) the receipts tab shows, newest first. */
    static JSONArray list(Activity context) throws Exception {
        JSONArray list = (JSONArray) TestSession.ask(context, "MYCD_MBL_L025", new JSONObject());
        // The rows are in INQ_ITRN_SUB of the first record of the reply.
        return list.getJSONObject(0).getJSONArray("INQ_ITRN_SUB");
    }
}

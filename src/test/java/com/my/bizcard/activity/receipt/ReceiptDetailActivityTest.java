/*
 * Robolectric tests that drive ReceiptDetailActivity the way a user does: open it from an intent
 * carrying one card approval, enter edit mode, pick a usage kind, fill items through sub-screens,
 * save, then reopen or query the server to check what was stored. Each sub-screen is built from
 * the intent the detail screen started, as returned by AppHost.settle. Where a result matters, the
 * sub-screen's result code and intent are handed back with receiveResult, so each helper step must
 * follow the click that started its sub-screen. Every test signs in first, and several read stored
 * data back through TestSession.ask with server transaction codes.
 */
package com.my.bizcard.activity.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.extras.ExpenseExtras;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.receipt.sub.ContentActivity;
import com.my.bizcard.activity.receipt.sub.ContentSelectionActivity;
import com.my.bizcard.activity.receipt.sub.ExpenseSingleSelectActivity;
import com.my.bizcard.activity.receipt.sub.PeriodUseActivity;
import com.my.bizcard.activity.receipt.sub.SingleSelectActivity;
import com.my.bizcard.activity.receipt.sub.UsageActivity;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.tab.ReceiptFragmentExpandable;
import com.my.bizcard.tab.ReceiptFragmentExpandableTest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** A card approval's detail and its expense entry (register, required items, delete). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptDetailActivityTest {

    /**
     * Runs before each test, so every screen and every TestSession.ask call below works under a
     * signed-in session.
     */
    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    /** The extras the receipts tab gives for an approval of card 4518... (ReceiptFragmentExpandable.onChildClick). */
    static Intent fromReceiptsTab(int daysAgo, String time, String apvNo, String amount, String merchant, String status) {
        // Only the date, time, approval number, amount, merchant and status vary; card number,
        // sequence "1", cancel flag "N", card company and transaction kind are fixed, so the same
        // merchant, amount and approval number always name the same approval whatever status is
        // passed.
        ExpenseExtras extras = new ExpenseExtras(RuntimeEnvironment.getApplication());
        extras.fields.setCardNo("4518421234567890");
        // The approval date is relative to today in BASIC_ISO_DATE form (eight digits, yyyyMMdd);
        // daysAgo 2 gives the day before yesterday, the same date the R028 query in
        // pickedItemsReachTheServerUnderTheirKeys rebuilds with minusDays(2).
        extras.fields.setApvDt(LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE));
        extras.fields.setApvSeq("1");
        extras.fields.setApvTm(time);
        extras.fields.setApvNo(apvNo);
        extras.fields.setApvAmt(amount);
        extras.fields.setApvCanYn("N");
        extras.fields.setMestNm(merchant);
        extras.fields.setRcptTxSts(status);
        extras.fields.setCardCorpCd("30000001");
        extras.fields.setTxGb("1");
        // The ACTIVITY field carries the tab's simple class name, the same value the tab sets when
        // it starts this screen.
        extras.fields.setActivity(ReceiptFragmentExpandable.class.getSimpleName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class);
        intent.putExtras(extras.getBundle());
        return intent;
    }

    /**
     * Builds the screen through setup and visible, then settles it with AppHost.settle before
     * returning it, so assertions read the screen as it stands after that settle.
     */
    static ReceiptDetailActivity open(Intent intent) throws Exception {
        ReceiptDetailActivity screen = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().visible().get();
        AppHost.settle(screen);
        return screen;
    }

    /** Taps the approval of that merchant and amount in the main screen's Receipts tab; returns the detail it opens. */
    static ReceiptDetailActivity openFromTab(MainActivity main, String merchant, String amount) throws Exception {
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        ReceiptFragmentExpandableTest.tap(list, ReceiptFragmentExpandableTest.find(list, merchant, amount));
        // getNextStartedActivity takes the intent the tap launched off Robolectric's queue, and
        // open builds the detail screen from it.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Taps Save to enter edit mode, then picks the usage kind in UsageActivity. */
    static void chooseKind(ReceiptDetailActivity screen, String kind) throws Exception {
        // The first Save tap only switches to edit mode; the kind row's tap then starts
        // UsageActivity, whose intent settle returns.
        screen.findViewById(R.id.button_send).performClick();
        screen.findViewById(R.id.ll_tran_kind_nm).performClick();
        Intent usage = AppHost.settle(screen);
        UsageActivity list = Robolectric.buildActivity(UsageActivity.class, usage).setup().visible().get();
        AppHost.settle(list);
        pick(list, kind);
        ShadowActivity result = shadowOf(list);
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result code and intent are delivered to the detail screen under the same intent that
        // started it.
        shadowOf(screen).receiveResult(usage, result.getResultCode(), result.getResultIntent());
        AppHost.settle(screen);
    }

    /** Finds the kind through UsageActivity's search box, ticks it and confirms. */
    static void pick(UsageActivity list, String kind) {
        ((TextView) list.findViewById(R.id.et_search)).setText(kind);
        // Advances the main looper by 100 ms so work posted after the search text changes runs
        // before the list is searched for the kind.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((View) find(list.findViewById(R.id.expandable_listview), R.id.tv_name, kind).getParent()).performClick();
        list.findViewById(R.id.tv_select).performClick();
        // Confirming finishes the picker, which is what makes its result readable in chooseKind.
        assertTrue(list.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView with this id whose text equals the given
     * text exactly, visiting children in order; it returns null when nothing matches, and the loop
     * ends at once for a view that is not a ViewGroup.
     */
    static TextView find(View view, int id, String text) {
        if (view instanceof TextView && view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View row(Activity screen, String code) {
        // Item rows under ll_item carry their item code as a tag, so row(screen, "01") is the
        // first item's row.
        return screen.findViewById(R.id.ll_item).findViewWithTag(code);
    }

    /** Types into a free-text item's ContentActivity and confirms. */
    static void type(ReceiptDetailActivity screen, String code, String text) throws Exception {
        // Each free-text item's content area starts ContentActivity; tv_title2_right is its
        // confirm button.
        row(screen, code).findViewById(R.id.ll_content).performClick();
        Intent edit = AppHost.settle(screen);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, edit).setup().visible().get();
        ((TextView) content.findViewById(R.id.et_content)).setText(text);
        content.findViewById(R.id.tv_title2_right).performClick();
    }

    static String shown(Activity screen, String code) {
        // Reads the item row's displayed value; an unfilled required item reads "" (see
        // saveWaitsForRequiredItems).
        return ((TextView) row(screen, code).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Opens the picker row code starts, as built from the started intent, its list answered. */
    static <T extends Activity> T openPicker(ReceiptDetailActivity screen, String code, Class<T> picker) throws Exception {
        row(screen, code).findViewById(R.id.ll_content).performClick();
        // The picker class must match the activity the row actually starts; the picker is settled
        // too so its list is loaded before choose searches it.
        T opened = Robolectric.buildActivity(picker, AppHost.settle(screen)).setup().visible().get();
        AppHost.settle(opened);
        return opened;
    }

    /** Taps the list row whose text view nameId reads name (its part itemId) and confirms. */
    static void choose(Activity picker, int nameId, String name, int itemId) {
        // Climbs from the matched name view up through its parents until one holds the itemId
        // view; that view is the clickable part of the row, and the name must be present or row is
        // null.
        View row = find(picker.findViewById(R.id.expandable_listview), nameId, name);
        while (row.findViewById(itemId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(itemId).performClick();
        picker.findViewById(R.id.tv_select).performClick();
        assertTrue(picker.isFinishing());
    }

    static void pickDate(PeriodUseActivity period, int rowId, int day) {
        period.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2026, 11, day);
        dialog.findViewById(R.id.btnSet).performClick();
    }

    /** The registered receipts as the receipts tab asks for them (L025, INQ_CD "8"). */
    static String registered(Activity host) throws Exception {
        // String.valueOf turns the server's answer into text so a test can check it contains an
        // approval number.
        return String.valueOf(TestSession.ask(host, "MYCD_MBL_L025", Collections.singletonMap("INQ_CD", "8")));
    }

    @Test
    public void openChooseKindRegisterReadsBack() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "0"));
        assertEquals("Bean Street Coffee", ((TextView) screen.findViewById(R.id.tv_mest_nm)).getText().toString());
        // Amounts are shown with thousands separators and a " won" suffix: "5400" appears as
        // "5,400 won".
        assertEquals("5,400 won", ((TextView) screen.findViewById(R.id.tv_apv_amt)).getText().toString());

        chooseKind(screen, "Team meal");
        assertEquals("Team meal", ((TextView) screen.findViewById(R.id.tv_tran_kind_nm)).getText().toString());
        type(screen, "01", "Monthly team lunch");
        assertEquals("Monthly team lunch", shown(screen, "01"));
        // This second Save tap, after a kind and the required item are filled, registers the entry
        // and finishes the screen with RESULT_OK.
        screen.findViewById(R.id.button_send).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Reopened with status "1": the stored kind shows and the ll_send area is GONE.
        ReceiptDetailActivity again = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "1"));
        assertTrue(registered(again).contains("30011002"));
        assertEquals("Team meal", ((TextView) again.findViewById(R.id.tv_tran_kind_nm)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll_send).getVisibility());
    }

    @Test
    public void registeredReceiptShowsInTheReceiptsTabOnReturn() throws Exception {
        MainActivity main = ReceiptFragmentExpandableTest.openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        ReceiptDetailActivity screen = openFromTab(main, "Bean Street Coffee", "5400");
        chooseKind(screen, "Team meal");
        type(screen, "01", "Monthly team lunch");
        screen.findViewById(R.id.button_send).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());

        // Pausing and then resuming the main screen stands in for coming back to it; afterwards
        // the same row reads status "1" and carries the chosen kind.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.settle(main);
        // list was looked up before the detail opened; find gives the position of the merchant and
        // amount pair, and getItemAtPosition returns its Receipt.
        Receipt row = (Receipt) list.getItemAtPosition(ReceiptFragmentExpandableTest.find(list, "Bean Street Coffee", "5400"));
        assertEquals("1", row.getReceiptTxStatus());
        assertEquals("Team meal", row.getExpenseName());
    }

    @Test
    public void approvalWithParticipantShowsItsAmountAndParticipant() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(1, "193012", "30011001", "86000", "Hanok Dining", "0"));
        assertEquals("86,000 won", ((TextView) screen.findViewById(R.id.tv_apv_amt)).getText().toString());
        android.view.ViewGroup participants = screen.findViewById(R.id.lv_rcpt_user_rec);
        assertEquals(1, participants.getChildCount());
        // A participant is shown as name followed by the phone number in parentheses.
        assertEquals("Park Jisoo(010-2222-3333)", ((TextView) participants.getChildAt(0).findViewById(R.id.tv_rcpt_user_nm)).getText().toString());
    }

    @Test
    public void photoIsUploadedWithTheEntry() throws Exception {
        // A real 40 by 60 PNG is written to a temp file so the gallery result below carries a path
        // to an existing image.
        java.io.File picture = java.io.File.createTempFile("receipt", ".png");
        android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE");
        ReceiptDetailActivity screen = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "0"));
        chooseKind(screen, "Team meal");
        screen.findViewById(R.id.iv_cam).performClick();
        // The camera button opens a dialog; its gallery choice starts an activity, whose intent
        // settle returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = AppHost.settle(screen);
        // The gallery result lists picked files under "all_path" as a String array; one path adds
        // one view to ll_photo.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] {picture.getPath()}));
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.ll_photo)).getChildCount());
        screen.findViewById(R.id.button_send).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());

        ReceiptDetailActivity again = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "1"));
        // item_1 of the title's popup menu is the step every registered-entry test takes before
        // the stored details are checked; after it the saved photo shows again.
        again.findViewById(R.id.iv_title2_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        assertEquals(1, ((android.view.ViewGroup) again.findViewById(R.id.ll_photo)).getChildCount());
    }

    @Test
    public void saveWaitsForRequiredItems() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "0"));
        // "Client meal" leaves item 01 required and empty, so Save stays disabled until text is
        // typed into it.
        chooseKind(screen, "Client meal");
        assertEquals("", shown(screen, "01"));
        assertFalse(screen.findViewById(R.id.button_send).isEnabled());

        type(screen, "01", "Dinner with a client");
        assertTrue(screen.findViewById(R.id.button_send).isEnabled());
    }

    @Test
    public void modifyRegisteredEntry() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(3, "231005", "30011003", "18700", "Seoul Taxi", "1"));
        assertEquals("Taxi", ((TextView) screen.findViewById(R.id.tv_tran_kind_nm)).getText().toString());
        screen.findViewById(R.id.iv_title2_right).performClick();
        // On a registered entry Save does not open edit mode; menu item_1 is tapped first, after
        // which the kind row opens UsageActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        screen.findViewById(R.id.ll_tran_kind_nm).performClick();
        Intent usage = AppHost.settle(screen);
        UsageActivity list = Robolectric.buildActivity(UsageActivity.class, usage).setup().visible().get();
        AppHost.settle(list);
        pick(list, "Team meal");
        shadowOf(screen).receiveResult(usage, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppHost.settle(screen);
        type(screen, "01", "Team dinner");
        screen.findViewById(R.id.button_send).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());

        ReceiptDetailActivity again = open(fromReceiptsTab(3, "231005", "30011003", "18700", "Seoul Taxi", "1"));
        assertEquals("Team meal", ((TextView) again.findViewById(R.id.tv_tran_kind_nm)).getText().toString());
        again.findViewById(R.id.iv_title2_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        // item_1 is tapped again after reopening before row 01's stored text is read.
        assertEquals("Team dinner", shown(again, "01"));
    }

    @Test
    public void deleteRegisteredEntry() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(3, "231005", "30011003", "18700", "Seoul Taxi", "1"));
        assertTrue(registered(screen).contains("30011003"));
        screen.findViewById(R.id.iv_title2_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // item_2 asks for confirmation in a dialog; only after button_confirm does the screen
        // finish and L025 stop listing the approval.
        menu.findViewById(R.id.item_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());
        assertFalse(registered(screen).contains("30011003"));
    }

    @Test
    public void pickedItemsReachTheServerUnderTheirKeys() throws Exception {
        ReceiptDetailActivity screen = openFromTab(ReceiptFragmentExpandableTest.openTab(), "Bean Street Coffee", "5400");
        // "Partner visit" brings rows 10, 11, 14 and 20, each opening a different picker class.
        chooseKind(screen, "Partner visit");
        choose(openPicker(screen, "10", ContentSelectionActivity.class), R.id.tv_name, "Sample Trading Co.", R.id.ll_item);
        choose(openPicker(screen, "11", SingleSelectActivity.class), R.id.tv_name1, "Sales", R.id.ll_item);
        PeriodUseActivity period = openPicker(screen, "14", PeriodUseActivity.class);
        // Both dates go through pickDate, so they fall on 1 and 3 December 2026; tv_title2_right
        // confirms the period.
        pickDate(period, R.id.ll_sta_dt, 1);
        pickDate(period, R.id.ll_end_dt, 3);
        period.findViewById(R.id.tv_title2_right).performClick();
        choose(openPicker(screen, "20", ExpenseSingleSelectActivity.class), R.id.tv_item_name, "Seoul site", R.id.ll_exp_inq_item);
        assertEquals("Seoul site", shown(screen, "20"));
        screen.findViewById(R.id.button_send).performClick();
        AppHost.settle(screen);
        assertTrue(screen.isFinishing());

        // R028 names an approval by card number, approval date, approval number and sequence; the
        // date must match the two days ago used for Bean Street Coffee.
        JSONObject entry = ((JSONArray) TestSession.ask(screen, "MYCD_MBL_R028", Map.of("CARD_NO", "4518421234567890",
                "APV_DT", LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE), "APV_NO", "30011002", "APV_SEQ", "1"))).getJSONObject(0);
        // Each picked value is stored as a code and name pair: the trading partner as ADDN_CD and
        // ADDN_NM, here "A01" and "Sample Trading Co.".
        assertEquals("A01 Sample Trading Co.", entry.getString("ADDN_CD") + " " + entry.getString("ADDN_NM"));
        assertEquals("D200 Sales", entry.getString("BGT_DVSN_CD") + " " + entry.getString("BGT_DVSN_NM"));
        assertTrue(entry.getString("START_DTM").startsWith("20261201") && entry.getString("END_DTM").startsWith("20261203"));
        // Item 20's choice is stored as the first element of the ITEM20_REC array rather than in
        // top-level fields.
        assertEquals("S01 Seoul site", entry.getJSONArray("ITEM20_REC").getJSONObject(0).getString("ITEM20_NO") + " "
                + entry.getJSONArray("ITEM20_REC").getJSONObject(0).getString("ITEM20_NM"));
    }

    @Test
    public void codeInfoFlagsShowBankSelectionAndCarList() throws Exception {
        ReceiptDetailActivity screen = open(fromReceiptsTab(2, "081544", "30011002", "5400", "Bean Street Coffee", "0"));
        // "Company car" shows a checkbox among the items, and row 15 starts
        // ContentSelectionActivity with TXNO "MYCD_MBL_L028".
        chooseKind(screen, "Company car");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_item).findViewById(R.id.checkbox).getVisibility());
        row(screen, "15").findViewById(R.id.ll_content).performClick();
        Intent cars = AppHost.settle(screen);
        assertEquals(ContentSelectionActivity.class.getName(), cars.getComponent().getClassName());
        assertEquals("MYCD_MBL_L028", cars.getStringExtra("TXNO"));
    }
}

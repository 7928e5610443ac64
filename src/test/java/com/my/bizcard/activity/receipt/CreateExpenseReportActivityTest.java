/*
 * Exercises the expense report draft reached from the receipts tab. requestFromTab selects two
 * receipts and taps request approval, then returns the started intent, which each test uses to
 * build CreateExpenseReportActivity. The tests cover attaching a document through
 * MultiSelectActivity2, requesting approval and handing the result back so the tab shows the
 * receipt as in progress, opening one attached receipt, and the two ERP popups. The ERP tests
 * write a preference between requestFromTab and building the report, so the report reads the value
 * when it is created.
 */
package com.my.bizcard.activity.receipt;

import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.find;
import com.my.bizcard.TestSession;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.longPress;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.openTab;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.receipt.sub.CheckExpenseReportWebViewActivity;
import com.my.bizcard.activity.receipt.sub.MultiSelectActivity2;
import com.my.bizcard.activity.receipt.sub.TranItemWebViewActivity;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** The expense report draft and its attached receipts list, reached from the receipts tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateExpenseReportActivityTest {

    /**
     * Set by requestFromTab; later used as the screen that receives the report's result, and as
     * the context for preferences.
     */
    private MainActivity main;

    /** Selects Seoul Taxi and GS Fuel Station on the tab and taps "request approval"; returns the report's intent. */
    private ShadowActivity.IntentForResult requestFromTab() throws Exception {
        main = openTab();
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // A long press starts selection with Seoul Taxi (18,700), then a tap adds GS Fuel Station
        // (62,000), giving two receipts for 80,700.
        longPress(list, find(list, "Seoul Taxi", "18700"));
        tap(list, find(list, "GS Fuel Station", "62000"));
        main.findViewById(R.id.ll_decision).performClick();
        return TestSession.nextStartedForResult(main);
    }

    @Test
    public void draftWithDocumentRequestsApprovalAndReceiptsReadInProgress() throws Exception {
        ShadowActivity.IntentForResult started = requestFromTab();
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class, started.intent).setup().visible().get();
        EditText title = report.findViewById(R.id.titleInput);
        // The hint is built from the selection: the count padded to two digits, and the sum 18,700
        // + 62,000 = 80,700.
        assertEquals("Expense report: 02 receipts, 80,700 won", title.getHint().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.a013_1_txt_attachment)).getText().toString());

        report.findViewById(R.id.ll_ori_doc).performClick();
        Intent docsIntent = shadowOf(report).getNextStartedActivity();
        // The document picker is started with L027 as the list it loads.
        assertEquals("MYCD_MBL_L027", docsIntent.getStringExtra("TXNO"));
        MultiSelectActivity2 docs = Robolectric.buildActivity(MultiSelectActivity2.class, docsIntent).setup().visible().get();
        AppHost.settle(docs);
        ExpandableListView docList = docs.findViewById(R.id.anim_expan_listview);
        // Takes the first row's view from the adapter and clicks its checkbox area directly.
        docList.getAdapter().getView(0, null, docList).findViewById(R.id.ll_checkbox).performClick();
        docs.findViewById(R.id.tv_select).performClick();
        // The report's document count changes to 1 without any result being delivered to it.
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_doc_amt)).getText().toString());

        title.setText("December taxi and fuel");
        report.findViewById(R.id.button_req_payment).performClick();
        AppHost.settle(report);
        Dialog approval = ShadowDialog.getLatestDialog();
        assertTrue(approval.isShowing());
        // The approval dialog shows the approval line named "Team approval".
        assertEquals("Team approval", ((TextView) approval.findViewById(R.id.tv_payment_title)).getText().toString());
        approval.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(report);
        assertTrue(report.isFinishing());
        ShadowActivity shadowReport = shadowOf(report);
        assertEquals(Activity.RESULT_OK, shadowReport.getResultCode());
        // The chosen approval line comes back as APPRLINE_SEQ_NO 1 in the result intent.
        assertEquals("1", shadowReport.getResultIntent().getStringExtra("APPRLINE_SEQ_NO"));

        // Handing the report's result to MainActivity reloads the receipts tab, so the fuel
        // receipt's row shows PPP_APPR_GB_2.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowReport.getResultIntent());
        AppHost.settle(main);
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        View row = list.getAdapter().getView(find(list, "GS Fuel Station", "62000"), null, list);
        assertEquals(main.getString(R.string.PPP_APPR_GB_2), ((TextView) row.findViewById(R.id.tv_solution_status)).getText().toString());
    }

    @Test
    public void requestWithoutReceiptsOrTextOpensTheApproval() throws Exception {
        TestSession.signIn();
        // Built with no start intent, so no receipts are attached and no title is typed, yet
        // request approval still opens the dialog.
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class).setup().visible().get();
        report.findViewById(R.id.button_req_payment).performClick();
        AppHost.settle(report);
        Dialog approval = ShadowDialog.getLatestDialog();
        assertTrue(approval.isShowing());
        assertEquals("Team approval", ((TextView) approval.findViewById(R.id.tv_payment_title)).getText().toString());
    }

    @Test
    public void attachedReceiptsListTheSelectionAndOpenOne() throws Exception {
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class, requestFromTab().intent)
                .setup().visible().get();
        report.findViewById(R.id.show_editable_dialog).performClick();
        Intent attachedIntent = shadowOf(report).getNextStartedActivity();
        AttachedReceiptActivity attached = Robolectric.buildActivity(AttachedReceiptActivity.class, attachedIntent).setup().visible().get();

        // The expected header ends with a space after "won".
        assertEquals("2 receipt(s) 80,700 won ", ((TextView) attached.findViewById(R.id.a013_4p_txt_title)).getText().toString());
        ListView list = attached.findViewById(R.id.a013_4P_listview);
        assertEquals(2, list.getCount());
        // Position 1 is the second selected receipt, GS Fuel Station, whose name is passed as
        // MEST_NM.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(attached).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GS Fuel Station", detail.getStringExtra("MEST_NM"));
        assertEquals("AttachedReceiptActivity", detail.getStringExtra("ACTIVITY"));
    }

    @Test
    public void erpBudgetCheckOpensThePopupWithTheBudgetCodes() throws Exception {
        ShadowActivity.IntentForResult started = requestFromTab();
        // ERP_BGT_YN is set before the report is built.
        PrefStore.getInstance().put("ERP_BGT_YN", "Y");
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class, started.intent).setup().visible().get();
        report.findViewById(R.id.button_req_check_erp).performClick();
        Intent popup = AppHost.settle(report);

        assertEquals(CheckExpenseReportWebViewActivity.class.getName(), popup.getComponent().getClassName());
        // PARAM holds "DATA=" followed by JSON, so the prefix is cut off before parsing.
        JSONObject data = new JSONObject(popup.getStringExtra("PARAM").substring("DATA=".length()));
        assertEquals("BG101", data.getJSONArray("REC").getJSONObject(0).getString("RESP_CD"));
        assertEquals("1208147521", data.getString("BIZ_NO"));
    }

    @Test
    public void erpExpenseDocumentOpensTheHubPageForTheErpUser() throws Exception {
        ShadowActivity.IntentForResult started = requestFromTab();
        // USE_INTT_ID is stored through main's context before the report is built. The hub URL
        // below is expected for that value.
        PreferenceDelegator.getInstance(main).put("USE_INTT_ID", "UTLZ_228366");
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class, started.intent).setup().visible().get();
        report.findViewById(R.id.ll_ex_pay_doc).performClick();
        Intent hub = AppHost.settle(report);

        assertEquals(TranItemWebViewActivity.class.getName(), hub.getComponent().getClassName());
        // The URL is the failure message, so a mismatch prints it. Only its ending is compared.
        assertTrue(hub.getStringExtra("URL"), hub.getStringExtra("URL").endsWith("/web/hub?_selection=single&ITEM_CD=90&BIZ_NO=1208147521&USER_ERP_EMPL_CD=E1001"));
    }
}

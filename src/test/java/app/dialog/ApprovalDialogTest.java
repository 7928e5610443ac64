package app.dialog;

import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.find;
import com.my.bizcard.TestSession;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.longPress;
import static com.my.bizcard.tab.ReceiptFragmentExpandableTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.receipt.CreateExpenseReportActivity;
import com.my.bizcard.item.ApproverInfo;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** The approval request: ERP route from the receipts tab, budget check, ERP line choice, submit. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDialogTest {

    @Test
    public void erpApprovalPutsReceiptsInProgress() throws Exception {
        MainActivity main = openTab();
        // The ERP approval code is stored before the tab acts, so the decision takes the ERP path.
        PrefStore.getInstance().put("ERP_APPR_CD", "01");
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        // find gives the position of the row with this merchant and amount, and the long press
        // selects it for the decision button.
        longPress(list, find(list, "Seoul Taxi", "18700"));
        main.findViewById(R.id.ll_decision).performClick();
        AppHost.settle(main);

        Dialog budget = ShadowDialog.getLatestDialog();
        assertTrue(budget.isShowing());
        ListView budgets = budget.findViewById(R.id.lv_erp);
        assertEquals(1, budgets.getCount());
        ((ApproverInfo) budgets.getAdapter().getItem(0)).setBudgetYm("202612");
        View month = budgets.getAdapter().getView(0, null, budgets);
        assertEquals("12" + main.getString(R.string.PER_04), ((TextView) month.findViewById(R.id.textview2)).getText().toString());
        assertEquals(main.getString(R.string.POP_55, "705000"), ((TextView) budget.findViewById(R.id.tv_message)).getText().toString());
        // OK on the budget dialog opens the approval-line chooser rather than submitting.
        budget.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(main);

        Dialog lines = ShadowDialog.getLatestDialog();
        ListView lineList = lines.findViewById(R.id.listview);
        assertEquals(1, lineList.getCount());
        lineList.getAdapter().getView(0, null, lineList).findViewById(R.id.ll_parent).performClick();
        lines.findViewById(R.id.btn_yes).performClick();
        AppHost.settle(main);
        // The chosen line's name appears on the still-open budget dialog, which is then confirmed
        // a second time to submit.
        assertEquals("ERP standard line", ((TextView) budget.findViewById(R.id.tv_payment_title)).getText().toString());
        budget.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(main);

        // The row is looked up again because the list may have been rebuilt after the submit.
        int row = find(list, "Seoul Taxi", "18700");
        View view = list.getAdapter().getView(row, null, list);
        TextView status = view.findViewById(R.id.tv_solution_status);
        assertEquals(main.getString(R.string.PPP_APPR_GB_2), status.getText().toString());
    }

    @Test
    public void customerDesignationNoticeComesBeforeTheRequest() throws Exception {
        MainActivity main = openTab();
        // Customer designation is switched on through the app's preferences, before the decision
        // runs.
        PreferenceDelegator.getInstance(main).put("CUST_DSGN_YN", "Y");
        ExpandableListView list = main.findViewById(R.id.expandable_receipt);
        longPress(list, find(list, "Seoul Taxi", "18700"));
        main.findViewById(R.id.ll_decision).performClick();
        // nextStartedForResult also clears the started-activity queues, so a later settle does not
        // return this intent again.
        Intent started = TestSession.nextStartedForResult(main).intent;
        CreateExpenseReportActivity report = Robolectric.buildActivity(CreateExpenseReportActivity.class, started).setup().visible().get();
        report.findViewById(R.id.button_req_payment).performClick();
        AppHost.settle(report);
        // Confirms the request dialog, which leads to the designation notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppHost.settle(report);

        Dialog notice = ShadowDialog.getLatestDialog();
        String message = ((TextView) notice.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains("Blue Ocean Ltd."));
        // The report screen stays open until the notice is answered.
        assertFalse(report.isFinishing());
        notice.findViewById(R.id.button_2).performClick();
        AppHost.settle(report);
        assertTrue(report.isFinishing());
        // Closing the notice finishes the report with line sequence "1" in its result.
        assertEquals("1", shadowOf(report).getResultIntent().getStringExtra("APPRLINE_SEQ_NO"));
    }
}

package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.ExtendedRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.host.AppHost;

/** Attaching approval documents (L027) or other card approvals (L025) through the static callback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiSelectActivity2Test {

    private final List<ExtendedRecord> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    private MultiSelectActivity2 open(String txNo, boolean single, List<ExtendedRecord> selected) throws Exception {
        MultiSelectActivity2.setSelectionData(list -> picked.addAll(list), selected);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectActivity2.class)
                .putExtra("TITLE", "Documents").putExtra("TXNO", txNo).putExtra("SINGLE_SELECT", single);
        MultiSelectActivity2 a = Robolectric.buildActivity(MultiSelectActivity2.class, intent).setup().visible().get();
        AppHost.settle(a);
        return a;
    }

    /** As CreateExpenseReportActivity opens it for the original documents: several may be checked. */
    @Test
    public void attachesApprovalDocuments() throws Exception {
        MultiSelectActivity2 a = open("MYCD_MBL_L027", false, null);
        ListView list = a.findViewById(R.id.anim_expan_listview);
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(1).findViewById(R.id.ll_checkbox).performClick();
        a.findViewById(R.id.tv_select).performClick();

        assertEquals(1, picked.size());
        assertEquals("A0002", picked.get(0).getType());
        assertTrue(a.isFinishing());

        // Opened again with that pick, the fresh row of the same document is the checked one.
        MultiSelectActivity2 again = open("MYCD_MBL_L027", false, new ArrayList<>(picked));
        ListView list2 = again.findViewById(R.id.anim_expan_listview);
        assertFalse(((CheckBox) list2.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) list2.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
    }

    private static String rowsCardNo(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Item 25 of a receipt: one other card approval, picked from the paged L025 list. */
    @Test
    public void attachesOneCardApproval() throws Exception {
        MultiSelectActivity2 a = open("MYCD_MBL_L025", true, null);
        ListView list = a.findViewById(R.id.anim_expan_listview);
        int rows = list.getAdapter().getCount();
        assertTrue(rows > 1);
        list.getChildAt(0).findViewById(R.id.ll_checkbox).performClick();
        list.getChildAt(1).findViewById(R.id.ll_checkbox).performClick();
        a.findViewById(R.id.tv_select).performClick();

        assertEquals(1, picked.size());
        // What ReceiptDetailActivity sends as the attached approval (ATT_CARD_NO, ATT_APV_DT, ATT_SEQ).
        assertEquals(rowsCardNo(list, 1), picked.get(0).getCardNo());
        assertEquals(8, picked.get(0).getApprovalDate().length());
        assertTrue(picked.get(0).getSeq() != null && !picked.get(0).getSeq().isEmpty());
    }

    /** A search word with a bracket, sent with Enter, lists the document drafted under that title. */
    @Test
    public void searchWordWithBracketListsTheDocument() throws Exception {
        MultiSelectActivity2 a = open("MYCD_MBL_L027", false, null);
        // A report drafted since under a title with brackets.
        TestSession.ask(a, "MYCD_MBL_C010", new JSONObject().put("APPR_SUBJ", "Team lunch (March)")
                .put("APPR_RCPT_REC", new JSONArray().put(new JSONObject().put("CARD_NO", "4518421234567890"))));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("lunch (");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(a);
        ListView list = a.findViewById(R.id.anim_expan_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Expense report", rowsCardNo(list, 0));
    }
}

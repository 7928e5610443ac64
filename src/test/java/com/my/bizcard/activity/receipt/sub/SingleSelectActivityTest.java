package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.CardDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.host.AppHost;

/** The single-choice picker, over a code list handed over or over the bank accounts of L029. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SingleSelectActivityTest {

    private final List<CardDetail> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    private static CardDetail code(String code, String name) {
        CardDetail c = new CardDetail();
        c.setCode(code);
        c.setName(name);
        return c;
    }

    /** Item 09 as ReceiptDetailActivity opens it: the business codes by code and name, the current one marked. */
    @Test
    public void picksFromCodeList() throws Exception {
        SingleSelectActivity.setSelectionData(picked::add,
                new ArrayList<>(List.of(code("B01", "Head office"), code("B02", "Busan branch"))), code("B02", "Busan branch"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSelectActivity.class)
                .putExtra("TITLE", "Business").putExtra("ITEM_CD", "09");
        SingleSelectActivity a = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().visible().get();
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        assertTrue(((RadioButton) TestSession.row(list, R.id.tv_name1, "Busan branch").findViewById(R.id.radio_button)).isChecked());

        TestSession.row(list, R.id.tv_name1, "Head office").findViewById(R.id.ll_item).performClick();
        a.findViewById(R.id.tv_select).performClick();
        assertEquals("B01", picked.get(0).getCode());
        assertEquals("Head office", picked.get(0).getName());
        assertTrue(a.isFinishing());
    }

    /** Item 26: the accounts of the customers and processor given, a star kept by the server, one account picked. */
    @Test
    public void picksBankAccountAndStarsIt() throws Exception {
        SingleSelectActivity a = Robolectric.buildActivity(SingleSelectActivity.class, accounts()).setup().visible().get();
        AppHost.settle(a);
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        TestSession.row(list, R.id.tv_name1, "Park Jisoo").findViewById(R.id.checkbox_fav).performClick();
        AppHost.settle(a);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        TestSession.row(list, R.id.tv_name1, "Park Jisoo").findViewById(R.id.ll_item).performClick();
        a.findViewById(R.id.tv_select).performClick();
        assertEquals("110123456789", picked.get(0).getAccountNo());
        assertEquals("Shinhan Bank", picked.get(0).getBankName());

        // Read back: the star is the server's now, so the next list opens with a favourites group.
        SingleSelectActivity again = Robolectric.buildActivity(SingleSelectActivity.class, accounts()).setup().visible().get();
        AppHost.settle(again);
        ExpandableListView list2 = again.findViewById(R.id.expandable_listview);
        assertEquals(2, list2.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list2.getExpandableListAdapter().getChildrenCount(0));
    }

    /** A search typed and cleared while the accounts are still on their way leaves the list to fill when they come. */
    @Test
    public void searchTypedBeforeAccountsArriveLeavesTheListToFill() throws Exception {
        // The screen is up and its L029 sent, the reply not handled yet.
        SingleSelectActivity a = Robolectric.buildActivity(SingleSelectActivity.class, accounts()).create().start().resume().get();
        EditText search = a.findViewById(R.id.et_search);
        search.setText("P");
        search.setText("");
        AppHost.settle(a);
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    /** The list of item 26 as the receipt detail opens it: the accounts of customer C001 and processor P001, from L029. */
    private Intent accounts() {
        SingleSelectActivity.setSelectionData(picked::add, null, new CardDetail());
        return new Intent(RuntimeEnvironment.getApplication(), SingleSelectActivity.class)
                .putExtra("ITEM_CD", "26").putExtra("TITLE", "Account").putExtra("TXNO", "MYCD_MBL_L029")
                .putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putExtra("PRE_DATA", "BANK_INFO").putExtra("PROC_USER_NO", "P001")
                .putExtra("BP_CUST_REC", new String[] {"C001"});
    }
}

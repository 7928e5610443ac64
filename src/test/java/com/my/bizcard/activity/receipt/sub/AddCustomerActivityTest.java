/*
 * Drives the customer picker under Robolectric with a signed-in test session, and checks that a
 * customer saved on the new-customer form comes back into the picker's list. Every picker is built
 * from the same pickerIntent extras. The static selection callback installed in open() appends
 * "customer/manager" strings to picked, so the assertions read picks from that list. makeCustomer
 * fills and saves the form, and its result intent goes back to the picker through receiveResult,
 * paired with the very intent the picker itself started.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.CusEmp;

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

/** The customer picker of item 12 (L008) and the new customer made on CreateNewCustomerActivity (C014). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCustomerActivityTest {

    /**
     * Collects what the static callback reports, one "customer/manager" string per pick; JUnit
     * makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();

    /**
     * Runs before each test so every screen below opens with a signed-in TestSession.
     */
    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    private AddCustomerActivity open() throws Exception {
        // The callback is a static on AddCustomerActivity, so it is installed again before each
        // build; it is the only way the test can see what the select button reported.
        AddCustomerActivity.setSelectionCallback(list -> list.forEach(c -> picked.add(c.getCustomerName() + "/" + c.getManagerName())));
        // setup() runs create, start and resume, and visible() attaches the window so list rows
        // are laid out and getChildAt can reach them; settle then lets the list reply come in
        // before anything is read.
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class, pickerIntent()).setup().visible().get();
        AppHost.settle(a);
        return a;
    }

    /** The picker of several customers for the card, none picked yet. */
    private static Intent pickerIntent() {
        // An empty BP_CUST_LIST means no customer starts out picked, and SINGLE_SELECT false
        // allows more than one pick.
        return new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class)
                .putExtra("TITLE", "Customers").putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putParcelableArrayListExtra("BP_CUST_LIST", new ArrayList<CusEmp>()).putExtra("SINGLE_SELECT", false);
    }

    @Test
    public void createsCustomerAndFindsItInTheNextList() throws Exception {
        AddCustomerActivity a = open();
        // tv_input starts the new-customer form for a result, and nextStartedForResult returns the
        // intent of that start.
        a.findViewById(R.id.tv_input).performClick();
        Intent create = TestSession.nextStartedForResult(a).intent;
        CreateNewCustomerActivity form = makeCustomer(create);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The intent handed in is the one the picker started, so its onActivityResult sees its own
        // request together with the form's result data.
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Back on the list only the new customer is shown; it can be picked right away.
        ExpandableListView list = a.findViewById(R.id.exp_list);
        // Group 0 holds exactly one child, the new customer, so the list was replaced rather than
        // appended to.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // Flat position 1 is the first child row, because position 0 is the header of group 0.
        list.getChildAt(1).findViewById(R.id.child_item).performClick();
        a.findViewById(R.id.tv_select).performClick();
        assertEquals(List.of("Harbor Foods/Lim Jiwoo"), picked);

        // Read back: the next list finds it on the server by its name.
        AddCustomerActivity again = open();
        EditText search = again.findViewById(R.id.et_search);
        search.setText("harbor");
        // Only an ACTION_DOWN of Enter is sent; that key press alone is what starts the server
        // search.
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        AppHost.settle(again);
        ExpandableListView list2 = again.findViewById(R.id.exp_list);
        // The search result is read from the last group: with two groups, g is 1; with one, g is
        // 0.
        int g = list2.getExpandableListAdapter().getGroupCount() - 1;
        assertEquals(1, list2.getExpandableListAdapter().getChildrenCount(g));
        CusEmp found = (CusEmp) list2.getExpandableListAdapter().getChild(g, 0);
        assertEquals("Lim Jiwoo", found.getManagerName());
    }

    @Test
    public void newCustomerBackBeforeTheListArrivesIsShown() throws Exception {
        // The form is opened directly with only the card extras, before any picker exists, so its
        // result is ready in advance.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateNewCustomerActivity.class)
                .putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890");
        CreateNewCustomerActivity form = makeCustomer(create);

        // The picker is opened but not shown, so its list reply (L008) has not come in when the new customer comes back.
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class, pickerIntent()).create().start().resume().get();
        a.findViewById(R.id.tv_input).performClick();
        shadowOf(a).receiveResult(TestSession.nextStartedForResult(a).intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        ExpandableListView list = a.findViewById(R.id.exp_list);
        // Exactly one group holding exactly one child: the returned customer is shown even though
        // the list never arrived.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Lim Jiwoo", ((CusEmp) list.getExpandableListAdapter().getChild(0, 0)).getManagerName());
    }

    /** Fills the new-customer form that create opens (Harbor Foods, manager Lim Jiwoo) and saves it. */
    private static CreateNewCustomerActivity makeCustomer(Intent create) throws Exception {
        // visible() is needed so the form's fields accept text and its buttons take clicks.
        CreateNewCustomerActivity form = Robolectric.buildActivity(CreateNewCustomerActivity.class, create).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_cust_nm)).setText("Harbor Foods");
        ((EditText) form.findViewById(R.id.et_magr_nm)).setText("Lim Jiwoo");
        ((EditText) form.findViewById(R.id.et_clph_no)).setText("01099990000");
        // The title bar's right button saves the form; settle lets the save reply come in before
        // the caller reads the result code.
        form.findViewById(R.id.tv_title2_right).performClick();
        AppHost.settle(form);
        return form;
    }
}

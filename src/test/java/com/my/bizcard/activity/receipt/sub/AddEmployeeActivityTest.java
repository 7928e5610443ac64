/*
 * Opens the employee picker with no prior picks, ticks two employees found by the name in their
 * rows, and checks the employee numbers the static select listener receives. TestSession.row finds
 * a row of the expandable list by matching text in tv_emp_name. Each tick adds a chip to
 * ll_select_emp, and the title bar's right button confirms the picks and closes the screen.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.Employee;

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

/** The employee picker of item 13 (L007), favourites first, the picks shown as chips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddEmployeeActivityTest {

    /**
     * Employee numbers in the order the listener reports them.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    @Test
    public void picksEmployees() throws Exception {
        // The listener is static, so it is set before the activity is built and outlives the
        // screen.
        AddEmployeeActivity.setSelectListener(list -> list.forEach(e -> picked.add(e.getBpEmplNo())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEmployeeActivity.class)
                .putExtra("TITLE", "Employees").putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putParcelableArrayListExtra("BP_EMPL_LIST", new ArrayList<Employee>()).putExtra("SINGLE_SELECT", false);
        AddEmployeeActivity a = Robolectric.buildActivity(AddEmployeeActivity.class, intent).setup().visible().get();
        AppHost.settle(a);
        ExpandableListView list = a.findViewById(R.id.exp_list);
        // P001 is the user's favourite in the seed data: a favourites group first, then everyone.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group 0 is the favourites group and holds one employee.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // Rows are found by their shown name, not by position, so the test does not depend on
        // where each employee sits in the list.
        TestSession.row(list, R.id.tv_emp_name, "Jung Hana").findViewById(R.id.ll_emp_item).performClick();
        TestSession.row(list, R.id.tv_emp_name, "Park Jisoo").findViewById(R.id.ll_emp_item).performClick();
        // One chip per ticked employee: two ticks give two children.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_select_emp)).getChildCount());
        a.findViewById(R.id.tv_title2_right).performClick();

        // P002 and then P001 is also the order in which the two rows were ticked.
        assertEquals(List.of("P002", "P001"), picked);
        assertTrue(a.isFinishing());
    }
}

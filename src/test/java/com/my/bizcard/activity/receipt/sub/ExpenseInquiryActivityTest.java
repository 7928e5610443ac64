/*
 * Tests ExpenseInquiryActivity as a multi-level picker. At the root, clicking a row that has
 * sub-items starts another ExpenseInquiryActivity for a result, with HIGH_ITEM_NO naming the
 * parent. Picks made on that level are not reported at once; they reach the static selection
 * callback only when the root's select button is pressed. item19() clears
 * SessionCache.pendingRelatedItems and installs the callback before each build, so neither test
 * sees picks left over from the other.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.SessionCache;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.RelatedItem;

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

/** The item picker of items 18/19 (L023), with a drill-down into an item's sub-items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpenseInquiryActivityTest {

    /**
     * Titles of the items the callback reports, in the order it reports them.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    /** As ReceiptDetailActivity opens it for item 19: several picks, one of them from a sub-level, which the root then hands on. */
    @Test
    public void picksItemsAcrossLevels() throws Exception {
        ExpenseInquiryActivity root = Robolectric.buildActivity(ExpenseInquiryActivity.class, item19()).setup().visible().get();
        AppHost.settle(root);
        ExpandableListView list = root.findViewById(R.id.exp_list);
        // Two children in group 0 at the root.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Clicking the row of an item with no sub-items ticks it on this level.
        TestSession.row(list, R.id.tv_item_name, "Design work").findViewById(R.id.ll_exp_inq_item).performClick();

        // The parent row opens its own level with its sub-items.
        TestSession.row(list, R.id.tv_item_name, "Construction").findViewById(R.id.ll_exp_inq_item).performClick();
        // The parent's row starts a sub-level for a result instead of being ticked.
        Intent sub = TestSession.nextStartedForResult(root).intent;
        // HIGH_ITEM_NO carries the parent's number, W02, so the sub-level lists only that parent's
        // items.
        assertEquals("W02", sub.getStringExtra("HIGH_ITEM_NO"));
        ExpenseInquiryActivity level = Robolectric.buildActivity(ExpenseInquiryActivity.class, sub).setup().visible().get();
        ExpandableListView subList = level.findViewById(R.id.exp_list);
        assertEquals(2, subList.getExpandableListAdapter().getChildrenCount(0));
        // Child index 1 is the first item row, because index 0 is the group header.
        assertEquals("Foundations", ((TextView) subList.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());
        subList.getChildAt(1).findViewById(R.id.ll_exp_inq_item).performClick();
        level.findViewById(R.id.tv_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        // The sub-level's select ends it with RESULT_OK but reports nothing to the callback yet.
        assertTrue(picked.isEmpty());
        // The result carries no data intent, yet the sub-level's pick still appears below, so that
        // pick reaches the root without going through the intent.
        shadowOf(root).receiveResult(sub, Activity.RESULT_OK, null);

        root.findViewById(R.id.tv_select).performClick();
        // The root's own pick comes first, then the sub-level's pick.
        assertEquals(List.of("W01", "W021"), picked);
        assertTrue(root.isFinishing());
    }

    /** At the root, a parent row ticked brings its sub-items' chips along; unticked, every chip goes and nothing is picked. */
    @Test
    public void untickingParentDropsItsChips() throws Exception {
        ExpenseInquiryActivity root = Robolectric.buildActivity(ExpenseInquiryActivity.class, item19()).setup().visible().get();
        AppHost.settle(root);
        ExpandableListView list = root.findViewById(R.id.exp_list);
        LinearLayout chips = root.findViewById(R.id.ll_select_item);
        // The checkbox is clicked, not the row, so the parent is ticked in place and no sub-level
        // opens.
        TestSession.row(list, R.id.tv_item_name, "Construction").findViewById(R.id.chk_select).performClick();
        // A single tick of the parent gives three chips.
        assertEquals(3, chips.getChildCount());
        TestSession.row(list, R.id.tv_item_name, "Construction").findViewById(R.id.chk_select).performClick();
        // A second click on the same checkbox takes the chip count back to 0.
        assertEquals(0, chips.getChildCount());

        root.findViewById(R.id.tv_select).performClick();
        // Confirming with nothing ticked still closes the screen, and picked stays empty.
        assertTrue(picked.isEmpty());
        assertTrue(root.isFinishing());
    }

    /** The picker as ReceiptDetailActivity starts it for item 19, nothing picked before; picks land in picked. */
    private Intent item19() {
        // pendingRelatedItems is static, so it is reset to keep an earlier test's picks out of
        // this one.
        SessionCache.pendingRelatedItems = new ArrayList<>();
        // The callback is static and must be installed before the activity is built.
        ExpenseInquiryActivity.setSelectionCallback(items -> items.forEach(i -> picked.add(i.getTitle())));
        // ITEM_CD 19 with SINGLE_SELECT false lets several items be picked.
        return new Intent(RuntimeEnvironment.getApplication(), ExpenseInquiryActivity.class)
                .putExtra("TITLE", "Work").putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putExtra("ITEM_CD", "19").putExtra("SINGLE_SELECT", false);
    }
}

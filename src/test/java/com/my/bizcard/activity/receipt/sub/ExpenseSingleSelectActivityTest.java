/*
 * Tests ExpenseSingleSelectActivity in single-choice mode across two levels. Clicking a parent row
 * at the root starts a sub-level for a result. Picking a row there and pressing select reports the
 * pick to the static callback at once and ends the sub-level with RESULT_OK; the root, on getting
 * that result, finishes too. Unlike the multi-select picker, no confirm step at the root is
 * needed.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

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

/** The item picker of item 20 (L023), single choice, made on a sub-level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpenseSingleSelectActivityTest {

    /**
     * References of the reported items.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    @Test
    public void picksSubItemAndClosesBothLevels() throws Exception {
        // The callback is static and collects each reported item's reference.
        ExpenseSingleSelectActivity.setCallback(items -> items.forEach(i -> picked.add(i.getReference())));
        // An empty SELECTED_LIST means nothing starts out picked; PRE_DATA names the list, and
        // SINGLE_SELECT true allows one pick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseSingleSelectActivity.class)
                .putParcelableArrayListExtra("SELECTED_LIST", new ArrayList<RelatedItem>())
                .putExtra("TITLE", "Site").putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putExtra("ITEM_CD", "20").putExtra("PRE_DATA", "ITEM20_LIST").putExtra("SINGLE_SELECT", true);
        ExpenseSingleSelectActivity root = Robolectric.buildActivity(ExpenseSingleSelectActivity.class, intent).setup().visible().get();
        AppHost.settle(root);
        ExpandableListView list = root.findViewById(R.id.expandable_listview);
        // The rows are read from the last group, index getGroupCount() - 1, which holds two items.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(list.getExpandableListAdapter().getGroupCount() - 1));

        // This row has sub-items, so clicking it starts a sub-level for a result rather than
        // picking it.
        TestSession.row(list, R.id.tv_item_name, "Busan site").findViewById(R.id.ll_exp_inq_item).performClick();
        Intent sub = TestSession.nextStartedForResult(root).intent;
        // HIGH_ITEM_NO is S02, the parent's number.
        assertEquals("S02", sub.getStringExtra("HIGH_ITEM_NO"));
        ExpenseSingleSelectActivity level = Robolectric.buildActivity(ExpenseSingleSelectActivity.class, sub).setup().visible().get();
        ExpandableListView subList = level.findViewById(R.id.expandable_listview);
        TestSession.row(subList, R.id.tv_item_name, "Busan dock").findViewById(R.id.ll_exp_inq_item).performClick();
        level.findViewById(R.id.tv_select).performClick();

        // The pick is reported by the sub-level itself, before the root gets any result.
        assertEquals(List.of("S021"), picked);
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        // Null data is enough: RESULT_OK alone makes the root finish.
        shadowOf(root).receiveResult(sub, Activity.RESULT_OK, null);
        assertTrue(root.isFinishing());
    }
}

/*
 * Exercises ContentSelectionActivity in its two modes. With a TXNO extra it loads its list from
 * the server and asks again with the search word when Enter is pressed. In the second test it
 * lists SessionCache.relatedItems and, with the passed MGMTValidateItem rule, offers an add button
 * that leads to ContentActivity for free text. Each pick reaches the static result listener as a
 * code and a name, which picked stores as "code|name".
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import app.state.SessionCache;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.MGMTValidateItem;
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

/** Jobs 24 and 25: the search-and-pick list (by TXNO or a static list) and the free-text entry it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentSelectionActivityTest {

    /**
     * Each reported pick as "code|name"; an empty code shows up as a leading bar.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
        // The listener is static, so it is set before every test; setting it here covers both
        // tests.
        ContentSelectionActivity.setResultListener((code, name) -> picked.add(code + "|" + name));
    }

    /** Item 10 as ReceiptDetailActivity opens it: addition codes from L012, the current one marked. */
    @Test
    public void picksAdditionCodeFromServer() throws Exception {
        // CD and NM carry the current value so its row starts out checked; PRE_DATA names the list
        // the screen should use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentSelectionActivity.class)
                .putExtra("TITLE", "Addition").putExtra("CD", "A02").putExtra("NM", "Sample Logistics")
                .putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putExtra("TXNO", "MYCD_MBL_L012").putExtra("PRE_DATA", "ADDN_LIST");
        ContentSelectionActivity a = Robolectric.buildActivity(ContentSelectionActivity.class, intent).setup().visible().get();
        AppHost.settle(a);
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        // Two children before any search.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(((RadioButton) TestSession.row(list, R.id.tv_name, "Sample Logistics").findViewById(R.id.radio_button)).isChecked());

        // A search sent with Enter asks the server again with the word.
        EditText search = a.findViewById(R.id.et_search);
        search.setText("trading");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(a);
        // After the search, only the one matching child is left in group 0.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        TestSession.row(list, R.id.tv_name, "Sample Trading Co.").findViewById(R.id.ll_item).performClick();
        // The select button reports the picked row and closes the screen.
        a.findViewById(R.id.tv_select).performClick();
        // The code reported is the picked row's code, A01, not the A02 that was current when the
        // screen opened.
        assertEquals(List.of("A01|Sample Trading Co."), picked);
        assertTrue(a.isFinishing());
    }

    /** A management item's static list whose rule lets the user add his own value through ContentActivity. */
    @Test
    public void addsOwnValueThroughFreeText() throws Exception {
        RelatedItem item = new RelatedItem();
        item.setTitle("01");
        item.setCategory("Seoul office");
        // SessionCache.relatedItems is shared static state; it is replaced with a new list so the
        // static list holds exactly this one row.
        SessionCache.relatedItems = new ArrayList<>(List.of(item));
        MGMTValidateItem rule = new MGMTValidateItem();
        // The rule is passed as the OBJECT extra below; with useYn set to "Y", tv_add leads to the
        // free-text screen.
        rule.setUseYn("Y");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentSelectionActivity.class)
                .putExtra("TITLE", "Site").putExtra("CD", "").putExtra("NM", "").putExtra("OBJECT", rule);
        ContentSelectionActivity a = Robolectric.buildActivity(ContentSelectionActivity.class, intent).setup().visible().get();
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        a.findViewById(R.id.tv_add).performClick();
        // The add button starts ContentActivity, which the test then builds itself from that
        // intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        ContentActivity entry = Robolectric.buildActivity(ContentActivity.class, next).setup().visible().get();
        ((EditText) entry.findViewById(R.id.et_content)).setText("  Busan office ");
        entry.findViewById(R.id.tv_title2_right).performClick();

        // The code part is empty because free text has no code; only the trimmed name is reported.
        assertEquals(List.of("|Busan office"), picked);
        assertTrue(entry.isFinishing());
        // Saving the free text closes the entry screen and the picker behind it.
        assertTrue(a.isFinishing());
    }
}

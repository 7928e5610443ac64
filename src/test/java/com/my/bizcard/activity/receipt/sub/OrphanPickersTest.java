/*
 * Drives two picker screens straight from Robolectric, each given a static callback before it is
 * built and judged by what that callback receives. The multi-select test signs in, lets the screen
 * load its rows from L030, checks the second row and confirms. The single-select test puts three
 * codes into SessionCache.relatedItems, opens the screen with one of them preselected, narrows the
 * list by search and confirms. The callbacks and SessionCache are static and shared, so each test
 * sets its own before building its activity.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.SessionCache;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.BaseItem;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.host.AppHost;

/** The pickers nothing starts, opened as their code expects (MultiSelectActivity over L030, SingleSelectActivity2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrphanPickersTest {

    @Test
    public void multiSelectListsDivisionsAndChecksThem() throws Exception {
        // The screen's rows come from an L030 request, so the session must exist before the
        // activity is built.
        TestSession.signIn();
        List<BaseItem> picked = new ArrayList<>();
        // The listener is static, so it is set before building; confirm appends the checked
        // divisions to picked.
        MultiSelectActivity.setSelectionListener(picked::addAll);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectActivity.class)
                .putExtra("TITLE", "Divisions").putExtra("TXNO", "MYCD_MBL_L030")
                .putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890").putExtra("HINT", "Division");
        // Making the screen visible lets the RecyclerView lay out its rows, so getChildAt returns
        // real row views.
        MultiSelectActivity a = Robolectric.buildActivity(MultiSelectActivity.class, intent).setup().visible().get();
        // Waits for the L030 reply, which is expected to hold two divisions with Sales first.
        AppHost.settle(a);
        RecyclerView list = a.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sales", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name1)).getText().toString());

        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // The checkbox is read only after the main looper has run the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());

        // The confirm button hands the checked division back and closes the screen.
        a.findViewById(R.id.tv_title2_right).performClick();
        // Only row 1 was checked, so exactly one division comes back.
        assertEquals(1, picked.size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void singleSelect2PreselectsAndSearches() {
        List<RelatedItem> items = new ArrayList<>();
        // Each pair is a code and a name: the code goes into the title and the name into the
        // category.
        for (String[] s : new String[][] {{"01", "Travel"}, {"02", "Training"}, {"03", "Meals"}}) {
            RelatedItem i = new RelatedItem();
            i.setTitle(s[0]);
            i.setCategory(s[1]);
            items.add(i);
        }
        // The screen reads its rows from SessionCache.relatedItems, so they are placed there
        // before launch.
        SessionCache.relatedItems = items;
        List<Integer> chosen = new ArrayList<>();
        SingleSelectActivity2.setSelectionCallback(chosen::add);
        // ITEM_CD "03" matches the third item's title, which is why row 2 starts with its radio
        // on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSelectActivity2.class)
                .putExtra("TITLE", "Purpose").putExtra("HAS_SEARCH", true).putExtra("ITEM_CD", "03");
        SingleSelectActivity2 a = Robolectric.buildActivity(SingleSelectActivity2.class, intent).setup().visible().get();
        ListView list = a.findViewById(R.id.listview);
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.radio_button)).isChecked());

        ((EditText) a.findViewById(R.id.et_search)).setText("tra");
        // Typing "tra" is expected to keep Travel and Training and drop Meals; idling lets the
        // text change run before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the narrowed list is Training, which is also index 1 of the full list.
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radio_button)).isChecked());

        // Select reports the chosen row by its place in the full list and closes the screen.
        a.findViewById(R.id.tv_select).performClick();
        // A single index is reported, and the screen closes after confirming.
        assertEquals(List.of(1), chosen);
        assertTrue(a.isFinishing());
    }
}

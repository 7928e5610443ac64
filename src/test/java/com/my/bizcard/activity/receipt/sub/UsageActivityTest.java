/*
 * Checks the usage-kind picker end to end: the kinds load from L018, starring a kind goes out as
 * P011, and Select returns the chosen TranKindItem through the activity result. The helper opens
 * the screen as the receipt detail does, and the test opens it twice so the second visit reads
 * back the favourite and the recent pick.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.extras.CardExtras;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.TranKindItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.host.AppHost;

/** The usage-kind picker loads the kinds (L018), marks favourites (P011) and returns the chosen kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UsageActivityTest {

    @Before
    public void signIn() throws Exception {
        // Every visit sends requests, so the session is set up before each test.
        TestSession.signIn();
    }

    /** As ReceiptDetailActivity starts it from the kind row: no list handed over, so it asks L018. */
    private UsageActivity open() throws Exception {
        // The handed-over list is static; clearing it makes each visit ask L018 again rather than
        // reuse rows left by an earlier visit.
        UsageActivity.setAllItems(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsageActivity.class);
        // CardExtras packs title, card company, card number and save data into one bundle added to
        // the intent.
        CardExtras extras = new CardExtras(RuntimeEnvironment.getApplication());
        extras.setTitle("Kind");
        extras.setCardCorpCd("30000001");
        extras.setCardNo("4518421234567890");
        extras.setSaveData("TRAN_HIS");
        // An empty TranKindItem under ITEM means no kind has been chosen yet.
        intent.putExtra("ITEM", new TranKindItem());
        intent.putExtras(extras.getBundle());
        UsageActivity a = Robolectric.buildActivity(UsageActivity.class, intent).setup().visible().get();
        AppHost.settle(a);
        return a;
    }

    @Test
    public void picksKindAndStarsFavourite() throws Exception {
        UsageActivity a = open();
        ExpandableListView list = a.findViewById(R.id.expandable_listview);
        // L018 is expected to give five kind groups.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // Rows of a group exist only once it is expanded; idling lays them out before
        // TestSession.row looks for one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSession.row(list, R.id.tv_name, "Client meal").findViewById(R.id.checkbox_fav).performClick();
        // Waits for the P011 reply so the star is stored before the same row is picked.
        AppHost.settle(a);
        TestSession.row(list, R.id.tv_name, "Client meal").findViewById(R.id.ll_item).performClick();
        a.findViewById(R.id.tv_select).performClick();

        // The kind returns through setResult rather than a static callback: RESULT_OK plus a
        // parcelable ITEM.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        TranKindItem picked = shadowOf(a).getResultIntent().getParcelableExtra("ITEM");
        assertEquals("0102", picked.getGroup());
        assertEquals("Client meal", picked.getSubGroup());

        // Read back: the next visit shows the star from the server and the pick among the recent ones.
        UsageActivity again = open();
        android.widget.ListView favourites = again.findViewById(R.id.lv_favorite);
        // The favourites list is expected to hold two entries after the star.
        assertEquals(2, favourites.getAdapter().getCount());
        android.widget.LinearLayout recent = again.findViewById(R.id.ll_history_item);
        // The recent strip holds a single entry, the kind just picked.
        assertEquals(1, recent.getChildCount());
        assertEquals("Client meal", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}

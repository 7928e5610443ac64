/*
 * Adds two colleagues as participants of a card approval on AddManagerActivity, then deletes one
 * on ManagerActivity. It checks both the result intent each screen returns and the participant
 * record the server keeps. approval() builds the extras shared by both screens, and stored() reads
 * the server's record through TestSession.ask with the same card, date, number and sequence, so
 * the server check looks at the approval the screens changed.
 */
package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.item.ParticipantItem;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.host.AppHost;

/** Participants of a card approval, added from the colleague directory (L005, P004) and deleted (D001). */
@RunWith(RobolectricTestRunner.class)
public class AddManagerActivityTest {

    /**
     * Every screen here talks to the server, so each test starts signed in.
     */
    @Before
    public void signIn() throws Exception {
        TestSession.signIn();
    }

    /** The extras ReceiptDetailActivity gives: an approval of two days ago on the team card, with no participant yet. */
    private static Intent approval(Class<?> screen) {
        // BASIC_ISO_DATE gives an eight-digit yyyyMMdd string; computing it from now keeps the
        // approval two days old whenever the test runs.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CARD_CORP_CD", "30000001").putExtra("CARD_NO", "4518421234567890")
                .putExtra("APV_GB", "1").putExtra("APV_DT", LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE))
                .putExtra("APV_SEQ", "1").putExtra("APV_TM", "081544").putExtra("APV_NO", "30011002")
                .putParcelableArrayListExtra("RCPT_USER_LIST", new ArrayList<ParticipantItem>());
    }

    /** The approval's participants as the server keeps them (R028, as ReceiptDetailActivity reads them). */
    private static String stored(Activity host) throws Exception {
        Intent approval = approval(AddManagerActivity.class);
        // The reply is turned into text with String.valueOf so plain contains checks can test
        // which names the record holds; APV_NO and APV_SEQ repeat the values approval() uses.
        return String.valueOf(TestSession.ask(host, "MYCD_MBL_R028", Map.of("CARD_NO", approval.getStringExtra("CARD_NO"),
                "APV_DT", approval.getStringExtra("APV_DT"), "APV_NO", "30011002", "APV_SEQ", "1")));
    }

    @Test
    public void addsColleaguesAsParticipants() throws Exception {
        AddManagerActivity a = Robolectric.buildActivity(AddManagerActivity.class, approval(AddManagerActivity.class)).setup().visible().get();
        AppHost.settle(a);
        ListView list = a.findViewById(R.id.lv_participant);
        // At least three rows are needed so that positions 1 and 2 below exist.
        assertTrue(list.getAdapter().getCount() >= 3);
        // Positions 1 and 2 pick the second and third rows; the row at position 0 is left
        // unpicked.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        a.findViewById(R.id.tv_title2_right).performClick();
        AppHost.settle(a);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen participants come back under the same RCPT_USER_LIST key that carried the
        // empty list in.
        ArrayList<ParticipantItem> users = shadowOf(a).getResultIntent().getParcelableArrayListExtra("RCPT_USER_LIST");
        assertEquals(2, users.size());
        assertEquals("Jung Hana", users.get(0).getName());
        assertEquals("Kim Minji", users.get(1).getName());
        assertTrue(a.isFinishing());
        // Checked after the screen has finished, so the participant was stored on the server and
        // not only put in the result.
        assertTrue(stored(a).contains("Kim Minji"));

        // ManagerActivity lists the participants and deletes the first on the server (D001).
        Intent managers = approval(ManagerActivity.class).putParcelableArrayListExtra("RCPT_USER_LIST", users);
        ManagerActivity m = Robolectric.buildActivity(ManagerActivity.class, managers).setup().visible().get();
        ListView rows = m.findViewById(R.id.lv_participant);
        assertEquals(2, rows.getAdapter().getCount());
        // The delete control on the first row removes that participant on the server; settle lets
        // the reply come in.
        rows.getChildAt(0).findViewById(R.id.ll_del).performClick();
        AppHost.settle(m);
        assertEquals(1, rows.getAdapter().getCount());
        // stored is read twice so each name is checked against a fresh server reply.
        assertFalse(stored(m).contains("Jung Hana"));
        assertTrue(stored(m).contains("Kim Minji"));
        // Back sets the result with the participants that remain, one after the delete.
        m.onBackPressed();
        assertEquals(1, shadowOf(m).getResultIntent().getParcelableArrayListExtra("RCPT_USER_LIST").size());
    }
}

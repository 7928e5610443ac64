/*
 * Exercises the receipt guide and the participant chooser. Tapping the guide's last image closes
 * it and stores USE_GUIDE_RECEIPT as "Y". In the chooser, "no participant" returns RESULT_OK with
 * an empty RCPT_USER_LIST. "Add participant" opens AddManagerActivity, and its returned list is
 * passed back by the chooser as its own result.
 */
package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.sub.AddManagerActivity;
import com.my.bizcard.item.ParticipantItem;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Jobs 39 and 50: the receipt guide overlay, and the "no participant" chooser. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndChooserTest {

    @Test
    public void receiptGuideIsDismissedForGood() {
        GuideReceiptActivity guide = Robolectric.buildActivity(GuideReceiptActivity.class).setup().visible().get();
        // The tap both finishes the guide and stores the flag that keeps it from showing again.
        guide.findViewById(R.id.ll_imag_show3).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("Y", PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication()).getString("USE_GUIDE_RECEIPT"));
    }

    @Test
    public void noParticipantReturnsEmptyList() {
        A007_2Activity chooser = Robolectric.buildActivity(A007_2Activity.class).setup().visible().get();
        chooser.findViewById(R.id.tv_no_participant).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result carries an empty list rather than leaving the extra out.
        assertEquals(0, shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("RCPT_USER_LIST").size());
    }

    @Test
    public void addedParticipantsAreHandedBack() {
        A007_2Activity chooser = Robolectric.buildActivity(A007_2Activity.class).setup().visible().get();
        chooser.findViewById(R.id.ll_add_participant).performClick();
        Intent add = shadowOf(chooser).getNextStartedActivity();
        // The chooser opens AddManagerActivity without finishing; its answer arrives through
        // receiveResult below.
        assertEquals(AddManagerActivity.class.getName(), add.getComponent().getClassName());

        ParticipantItem park = new ParticipantItem();
        park.setUserName("Park Jisoo");
        ArrayList<ParticipantItem> picked = new ArrayList<>();
        picked.add(park);
        // Stands in for the picker returning one participant under the same extra key the chooser
        // answers with.
        shadowOf(chooser).receiveResult(add, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("RCPT_USER_LIST", picked));
        assertTrue(chooser.isFinishing());
        ArrayList<ParticipantItem> back = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("RCPT_USER_LIST");
        // The name set with setUserName is read back with getName after passing through the result
        // intent.
        assertEquals("Park Jisoo", back.get(0).getName());
    }
}

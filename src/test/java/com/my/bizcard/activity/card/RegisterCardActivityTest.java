/*
 * Registers business cards through RegisterCardActivity. The card number is typed into four groups
 * with type(), which then presses register. A full registration started from the main screen's
 * carousel must show the success dialog, finish with RESULT_OK and make the card appear in
 * MyCardFragment.cardItems once MainActivity gets the result. A number too short for the screen's
 * own check only raises an alert and leaves the result cancelled. A date picker dismissed with
 * cancel must leave START_DT empty in the card list read back with L022.
 */
package com.my.bizcard.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.carouselview.MyPageItem;
import com.my.bizcard.tab.MyCardFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** Registering a card: the number typed in four groups is sent with C012 and is a card of the next list. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCardActivityTest {

    private static RegisterCardActivity open(Intent intent) {
        return Robolectric.buildActivity(RegisterCardActivity.class, intent).setup().visible().get();
    }

    private static RegisterCardActivity type(RegisterCardActivity screen, String... groups) {
        // Fills only as many groups as are given, in order, so fewer than four leaves the later
        // fields empty; the short-number test relies on this.
        int[] ids = {R.id.et_cardnum1, R.id.et_cardnum2, R.id.et_cardnum3, R.id.et_cardnum4};
        for (int i = 0; i < groups.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(groups[i]);
        }
        screen.findViewById(R.id.btn_register).performClick();
        return screen;
    }

    @Test
    public void registeredCardIsInTheNextList() throws Exception {
        MainActivity main = TestSession.openMain();
        ViewPager pager = main.findViewById(R.id.carousel_pager);
        // The card-creation button sits on the carousel's last page, so the pager is moved there
        // first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppHost.settle(main);
        // Only shown touchables with this id are clicked, so a view carrying the same id that is
        // not on screen is skipped.
        for (android.view.View v : main.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.btn_create_card && v.isShown()) {
                v.performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterCardActivity.class.getName(), intent.getComponent().getClassName());

        // The four groups joined give the 16-digit 4518999988887777 that is looked for after the
        // list reloads.
        RegisterCardActivity screen = type(open(intent), "4518", "9999", "8888", "7777");
        AppHost.settle(screen);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.POP_64), ((TextView) done.findViewById(R.id.tv_dlg_message)).getText().toString());
        done.findViewById(R.id.btn_dlg_ok).performClick();
        assertTrue(screen.isFinishing());
        // OK on the success dialog both finishes the screen and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing the result to MainActivity makes it reload the cards, which fill
        // MyCardFragment.cardItems.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        AppHost.settle(main);
        MyPageItem added = null;
        for (MyPageItem item : MyCardFragment.cardItems) {
            if (item != null && item.getSubtitle().equals("4518999988887777")) {
                added = item;
            }
        }
        // If the card is not in the list, added stays null and this line fails with a
        // NullPointerException.
        assertEquals("30000001", added.getTitle());
        assertFalse("0".equals(added.getExtra()));
    }

    @Test
    public void numberShorterThanTheMinimumIsNotSent() throws Exception {
        TestSession.signIn();
        // Only six digits across two groups.
        RegisterCardActivity screen = type(open(new Intent()), "4518", "99");
        AppHost.settle(screen);
        // Only the alert shows: no C012 went out (the server would refuse the number with its own message).
        assertEquals(screen.getString(R.string.POP_65),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_message)).getText().toString());
        assertFalse(screen.isFinishing());
        // No result was set, so the code is still RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void cancelledDatePickerSendsNoDate() throws Exception {
        TestSession.signIn();
        RegisterCardActivity screen = open(new Intent());
        screen.findViewById(R.id.start_rd_set_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        type(screen, "4518", "9999", "6666", "5555");
        AppHost.settle(screen);

        // Reads the card list (L022) back through TestSession.ask and looks for the card by its
        // joined number.
        JSONArray cards = ((JSONArray) TestSession.ask(screen, "MYCD_MBL_L022", new JSONObject())).getJSONObject(0).getJSONArray("REC");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("CARD_NO").equals("4518999966665555")) {
                assertEquals("", cards.getJSONObject(i).getString("START_DT"));
                return;
            }
        }
        // Reached only if no card in the list has the typed number.
        fail("card not registered");
    }
}

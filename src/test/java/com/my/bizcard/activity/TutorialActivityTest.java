/*
 * Checks the tutorial pager and its two ways out. It has six pages with six indicator dots. The
 * start button on the last page opens the login and closes the tutorial. Back closes it after
 * clearing the stored BIZ_URL.
 */
package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.my.bizcard.R;
import com.my.bizcard.activity.user.LoginActivity;
import com.webcash.sws.pref.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/** The tutorial: six pages with their dots, "start" goes on to the login. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void pagesThenStartOpensLogin() throws Exception {
        TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        LinearLayout dots = screen.findViewById(R.id.indicator);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, dots.getChildCount());

        // The start button is pressed with the last page, index 5, current.
        pager.setCurrentItem(5);
        screen.findViewById(R.id.btn_start).performClick();
        // AppHost.settle returns the intent the screen started, which is checked to be the login.
        Intent next = AppHost.settle(screen);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClearsSessionAndLeaves() throws Exception {
        // A non-empty value is stored first, so the empty string read after back shows that back
        // cleared it.
        PrefStore.getInstance().putString("BIZ_URL", "http://127.0.0.1/tr");
        TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class).setup().visible().get();

        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals("", PrefStore.getInstance().getString("BIZ_URL"));
    }
}

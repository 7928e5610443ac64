/*
 * Signs in, opens the inquiry screen and checks the user line, which shows the signed-in user's
 * name with the id in parentheses. It then types a question and sends it. The screen finishing
 * after settle is the only thing that shows the send went through.
 */
package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/** The mobile inquiry: the signed-in user's question is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MobileInquiryActivityTest {

    @Test
    public void sendsQuestionAndCloses() throws Exception {
        TestSession.signIn();
        MobileInquiryActivity screen = Robolectric.buildActivity(MobileInquiryActivity.class).setup().visible().get();
        assertEquals("Hong Gildong (hong)", ((TextView) screen.findViewById(R.id.tv_user_nm)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_inqr_txt)).setText("How do I add a second card?");
        screen.findViewById(R.id.bt_send).performClick();
        // Settling runs the send and its reply, which closes the screen.
        AppHost.settle(screen);

        assertTrue(screen.isFinishing());
    }
}

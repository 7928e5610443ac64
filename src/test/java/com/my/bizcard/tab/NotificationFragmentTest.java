/*
 * Robolectric tests for the notifications tab on the main screen and for the detail screen it
 * opens. The tab is reached by clicking rl_notice, and AppHost.settle delivers the list answer.
 * Rows are built straight from the list adapter, and their buttons are clicked to capture the
 * started intent. The detail screen is then built from that captured intent and settled again so
 * it can show the message read from the server. A second test taps refresh twice before the
 * answers arrive and checks that the list holds no duplicates.
 */
package com.my.bizcard.tab;

import static org.junit.Assert.assertEquals;
import com.my.bizcard.TestSession;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.NotificationDetailActivity;
import com.my.bizcard.activity.receipt.ReceiptDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.host.AppHost;

/** The notifications tab (L004) and a notification's detail (R004). */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /**
     * Returns the text of the TextView with that id inside the given view; a view of another type
     * throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsOpenTheirReceiptOrDetail() throws Exception {
        MainActivity main = TestSession.openMain();
        // The click switches to the tab, and settle delivers the list answer, so the count below
        // sees all three rows.
        main.findViewById(R.id.rl_notice).performClick();
        AppHost.settle(main);

        ListView list = main.findViewById(R.id.list_alarm);
        assertEquals(3, list.getCount());

        // A receipt request (NOTI_GB 1) opens the approval's receipt through "see more".
        View first = list.getAdapter().getView(0, null, list);
        // The amount appears with a thousands separator (86,000), while the name and amount come
        // from the notification.
        assertEquals("Please enter the receipt for Hanok Dining (86,000)", text(first, R.id.item_name1));
        first.findViewById(R.id.btn_see_more).performClick();
        // The receipt is started for a result, so it is read from the for-result queue rather than
        // with getNextStartedActivity.
        ShadowActivity.IntentForResult receipt = TestSession.nextStartedForResult(main);
        assertEquals(ReceiptDetailActivity.class.getName(), receipt.intent.getComponent().getClassName());
        // The caller tag, the notification sequence and the card user number all travel as string
        // extras.
        assertEquals("NotificationAdapter", receipt.intent.getStringExtra("ACTIVITY"));
        assertEquals("1", receipt.intent.getStringExtra("NOTI_SEQ"));
        assertEquals("CU0001", receipt.intent.getStringExtra("CD_USER_NO"));

        // Any other notification opens its detail, which reads the message from the server.
        View third = list.getAdapter().getView(2, null, list);
        third.findViewById(R.id.ll_parent).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the intent the list produced, so it sees exactly the
        // extras the tab sent.
        NotificationDetailActivity screen = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().visible().get();
        AppHost.settle(screen);
        View page = screen.getWindow().getDecorView();
        assertEquals("Closing day for this month's expenses", text(page, R.id.item_name));
        assertEquals("Please register every receipt of this month by the 25th.", text(page, R.id.alarm_desc));
        // This notification has no attachment, so the first attachment image stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.img_attach_detail1).getVisibility());
    }

    @Test
    public void refreshTappedTwiceListsEachNotificationOnce() throws Exception {
        MainActivity main = TestSession.openMain();
        main.findViewById(R.id.rl_notice).performClick();
        AppHost.settle(main);

        // the second tap comes before the first answer arrives
        main.findViewById(R.id.tv_Refresh).performClick();
        // Both requests are answered by this one settle. A count of three shows that the later
        // answer replaced the list rather than adding to it.
        main.findViewById(R.id.tv_Refresh).performClick();
        AppHost.settle(main);

        assertEquals(3, ((ListView) main.findViewById(R.id.list_alarm)).getCount());
    }
}

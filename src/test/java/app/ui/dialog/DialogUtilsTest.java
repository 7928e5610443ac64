package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.my.bizcard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared message dialogs, as the receipt screens show their errors. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /** With a second dialog open, the first one's OK closes the first and tells its own listener. */
    @Test
    public void earlierDialogAnswersForItself() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        CustomDialog first = DialogUtils.showSingleButtonDialog(screen, "Error", "First", "OK", (id, button) -> heard.add("first"));
        CustomDialog second = DialogUtils.showTwoButtonDialog(screen, "Error", "Second", "No", "OK", (id, button) -> heard.add("second"));

        first.findViewById(R.id.btn_dlg_ok).performClick();
        assertEquals(List.of("first"), heard);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }
}

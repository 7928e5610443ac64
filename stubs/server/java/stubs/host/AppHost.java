package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.config.ServiceUrls;
import com.my.bizcard.R;
import com.my.bizcard.activity.CaochActivity;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.activity.TutorialActivity;
import com.my.bizcard.activity.user.LoginActivity;
import com.my.bizcard.language.LanguageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.server.AppServer;

/**
 * Stands in for the phone that hosts the app: starts the server stand-in (stubs.server.AppServer), points the
 * bootstrap URL at it, launches IntroActivity under Robolectric and follows the screens each one starts,
 * printing each screen reached and writing a PNG of it (and of a dialog it shows) to target/screens/.
 * Where a screen waits for the user, it takes the user's step (act) up to the main screen, where it stops.
 * Run: mvn -B test -Dtest=AppHost (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        String base = AppServer.start();
        ServiceUrls.bootstrapUrl = base + "/MgGate?master_id=A_MY_G_1";
        ServiceUrls.paymallJobUrl = base + "/bp_mall_gate_job.jct?SVC_GB=BPAY";
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class);
        for (int n = 1; next != null && next.getComponent() != null && n <= 20; n++) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
            next = settle(activity);
            String name = String.format("%02d-%s", n, screen.getSimpleName());
            System.out.println("Screen " + n + ": " + screen.getName());
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  with a dialog");
                save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
            }
            if (next == null) {
                next = act(activity);
            }
        }
    }

    /**
     * The user's step on a screen that waits for one, up to the main screen: picks English, starts after the
     * tutorial, logs in as the server's test user, pages through the coaching. Returns the screen it leads to.
     */
    static Intent act(Activity activity) throws InterruptedException {
        if (activity instanceof LanguageSettingActivity) {
            activity.findViewById(R.id.ll_lang_english).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_ok).performClick();
        } else if (activity instanceof TutorialActivity) {
            activity.findViewById(R.id.btn_start).performClick();
        } else if (activity instanceof LoginActivity) {
            ((EditText) activity.findViewById(R.id.et_id)).setText("hong");
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("card1234");
            activity.findViewById(R.id.btn_login).performClick();
        } else if (activity instanceof CaochActivity) {
            for (int button : new int[] {R.id.btn_next_1, R.id.btn_next_2, R.id.btn_next_3}) {
                activity.findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else {
            return null;
        }
        System.out.println("  the user acts");
        return settle(activity);
    }

    /**
     * Runs the main looper, letting the server's answers arrive, until the screen starts another one (its Intent)
     * or waits for the user (null): no request under way and nothing scheduled on the main looper.
     */
    public static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0, quiet = 0; i < 120 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            boolean busy = !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    busy |= frame.getClassName().startsWith("app.upload.ApiClient")
                            || frame.getClassName().startsWith("common.net.HttpClient");
                }
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
        return null;
    }

    static void save(View view, File file) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

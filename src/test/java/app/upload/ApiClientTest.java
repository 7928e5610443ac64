package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.my.bizcard.common.util.CryptoUtils;
import com.webcash.sws.pref.PrefStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubs.server.AppServer;

/**
 * Runs with android.app.Application in place of the manifest's application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private String base;

    /** Records the one callback a request ends in, and the thread it ran on. */
    static class Reply implements ApiClient.ResponseListener {
        String code;
        Object data;
        Boolean ok;
        Thread thread;

        @Override
        public void onResponse(String trCode, Object data) {
            done(trCode, data, true);
        }

        @Override
        public void onError(String trCode, Object data) {
            done(trCode, data, false);
        }

        private void done(String trCode, Object data, boolean ok) {
            this.code = trCode;
            this.data = data;
            this.ok = ok;
            this.thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() throws Exception {
        base = AppServer.start();
        PrefStore.init(RuntimeEnvironment.getApplication());
    }

    private static Reply await(Reply reply) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds, each idling the main looper so a posted
        // callback can run.
        for (int i = 0; i < 1000 && reply.ok == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", reply.ok != null);
        return reply;
    }

    private static HashMap<String, Object> login(String user, String password) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("USER_ID", user);
        // The password is encrypted with CryptoUtils before sending, as the login request carries
        // it.
        req.put("USER_PWD", CryptoUtils.encrypt(password));
        return req;
    }

    @Test
    public void mgDataByUrlGivesTheConfigurationPointingAtTheServer() throws Exception {
        Reply reply = new Reply();
        // requestUrl uses the full URL given, so no base URL is needed; the code reported back is
        // the one passed in.
        new ApiClient(RuntimeEnvironment.getApplication(), reply)
                .requestUrl("MG_DATA", base + "/MgGate?master_id=A_MY_G_1");

        await(reply);
        assertTrue(reply.ok);
        assertEquals("MG_DATA", reply.code);
        JSONObject config = (JSONObject) reply.data;
        assertEquals("true", config.getString("c_available_service"));
        assertEquals(base + "/tr", config.getString("c_bizplay_url"));
        assertEquals(base + "/upload", config.getString("c_cloude_uri"));
    }

    @Test
    public void errorAnswerReachesOnErrorWithTheServersMessage() throws Exception {
        Reply reply = new Reply();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), reply);
        client.setBaseUrl(base + "/tr");
        client.request("MYCD_MBL_P009", login("nobody", "card1234"), false);

        await(reply);
        assertFalse(reply.ok);
        // On a refused request the data is the server's message text itself.
        assertEquals("No user is registered with the ID nobody.", reply.data);

        // After the refused login the session has no user, so P003 is refused too.
        Reply session = new Reply();
        client = new ApiClient(RuntimeEnvironment.getApplication(), session);
        client.setBaseUrl(base + "/tr");
        // A request with null input is still sent; the refusal comes from the server's session
        // state.
        client.request("MYCD_MBL_P003", null);
        await(session);
        assertFalse(session.ok);
        assertEquals("Your session has ended. Please log in again.", session.data);
    }

    @Test
    public void cancelledRequestCallsNothingBack() throws Exception {
        Reply reply = new Reply();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), reply);
        client.requestUrl("MG_DATA", base + "/MgGate?master_id=A_MY_G_1");
        // Cancelled at once, before the worker's answer can be delivered.
        client.cancelRequests();

        // About half a second of idling; any callback posted in that time would set ok.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(reply.ok);
    }
}

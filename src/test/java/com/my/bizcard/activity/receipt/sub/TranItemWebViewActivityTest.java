package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.webcash.sws.pref.PreferenceDelegator;
import com.my.bizcard.common.ui.BizWebview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 35 and 36: the ERP/hub selection page and the ERP budget check page in a BizWebview. */
@RunWith(RobolectricTestRunner.class)
public class TranItemWebViewActivityTest {

    /** The hub page answers through BizWebview's JS bridge; the caller's listener gets {RESP_CD, RESP_NM}. */
    @Test
    public void hubPageReturnsChoiceThroughBridge() throws Exception {
        List<Object> data = new ArrayList<>();
        TranItemWebViewActivity.setWebviewListener(new BizWebview.BizWebviewListener() {
            @Override
            public void onPageFinished2(String title, String url) {
            }

            @Override
            public void onActionData(Object d) {
                data.add(d);
            }
        });
        TestSession.signIn();
        // As CreateExpenseReportActivity builds it for the ERP expense document (item 90).
        String url = PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication()).getString("C_HUB_LINK_URL")
                + "?_selection=single&ITEM_CD=90&BIZ_NO=1208147521&USER_ERP_EMPL_CD=E1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranItemWebViewActivity.class).putExtra("URL", url);
        TranItemWebViewActivity a = Robolectric.buildActivity(TranItemWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.biz_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView runs no page: the page is fetched and its first choice's script call
        // (BizWebview.iWebActionData(json)) made on the bridge the view registered.
        String page;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("iWebActionData\\((\".*?[^\\\\]\")\\)").matcher(page);
        assertTrue(page, m.find());
        Object bridge = shadowOf(web).getJavascriptInterface("BizWebview");
        Method call = bridge.getClass().getMethod("iWebActionData", String.class);
        call.setAccessible(true);
        call.invoke(bridge, new com.google.gson.Gson().fromJson(m.group(1), String.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, data.size());
        assertEquals("EXD-2001", ((JSONObject) data.get(0)).getString("RESP_CD"));
        assertEquals("Travel expense document", ((JSONObject) data.get(0)).getString("RESP_NM"));
    }

    /** The budget check page (POSTed the caller's PARAM, which Robolectric's WebView does not record) closes on back. */
    @Test
    public void budgetCheckPageClosesOnBack() {
        String url = "http://127.0.0.1/budget";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckExpenseReportWebViewActivity.class)
                .putExtra("URL", url).putExtra("PARAM", "DATA={\"BGT\":\"D100\"}");
        CheckExpenseReportWebViewActivity a = Robolectric.buildActivity(CheckExpenseReportWebViewActivity.class, intent).setup().get();
        assertEquals(false, a.isFinishing());
        a.onBackPressed();
        assertEquals(true, a.isFinishing());
    }
}

package com.my.bizcard.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.BiplePayActivity;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.tab.more.MallPaymentHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

/** The More tab (app grid, R019 and the paymall job check) and the B-pay web page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabFragmentTest {

    @Test
    public void appGridAndPaymentPage() throws Exception {
        MainActivity main = TestSession.openMain();
        main.findViewById(R.id.rl_more).performClick();
        AppHost.settle(main);

        // The companion apps of assets/app_info.json; one not installed opens its store page.
        GridView grid = main.findViewById(R.id.grid_setting);
        assertEquals(3, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.my.bizcard.personal", store.getDataString());

        // The tab's refresh fetched the B-pay state (R019); with it, the payment asks the job check and opens the page.
        new MallPaymentHandler(main).startPayment(0);
        Intent pay = AppHost.settle(main);
        assertEquals(BiplePayActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("URL");
        assertTrue(url, url.endsWith("&USER_ID=hong"));

        BiplePayActivity page = Robolectric.buildActivity(BiplePayActivity.class, pay).setup().visible().get();
        WebView web = page.findViewById(R.id.biz_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // once the page has loaded, its title shows in the title bar
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(web.getTitle(), ((android.widget.TextView) page.findViewById(R.id.toolbar_title_center)).getText().toString());
    }
}

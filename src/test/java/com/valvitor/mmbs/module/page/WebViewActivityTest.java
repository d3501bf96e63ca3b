/*
 * Opens WebViewActivity with and without a url extra, checking the loaded address, the activity
 * title and the refusal path.
 */
package com.valvitor.mmbs.module.page;

import android.content.Intent;
import android.webkit.WebView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web link opens in the app under its address, then under the page's own title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aLinkLoadsAndTakesThePagesTitle() {
        String url = Backend.server().baseUrl() + "help.html";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The address is loaded unchanged and also serves as the title until the page reports its
        // own.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(url, activity.getTitle().toString());
        // Calls the activity's WebChromeClient as WebView would when a title arrives; the activity
        // then adopts that title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "帮助中心");
        assertEquals("帮助中心", activity.getTitle().toString());
    }

    @Test
    public void aLinkWithoutAddressCloses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        // With no url the activity shows a toast and finishes itself.
        Backend.waitUntil(() -> "链接地址为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }
}

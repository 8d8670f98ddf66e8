/*
 * Full-screen WebView with JavaScript on that loads whatever Page_URL returns; subclasses override
 * Page_URL to show a fixed page. Back returns to Game_Start.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of the store item picked last (Gift_Claim_Grid.purchase_product).
 */
public class WebView_GiftClaim extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient makes links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(Page_URL());
    }

    String Page_URL() {
        // Static set by the grid's tap just before this screen starts.
        return Gift_Claim_Grid.purchase_product;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Game_Start.class));
        finish();
    }
}

package com.tellanor.karachikingtreasurhunt;

/**
 * Shows the web store where points are bought.
 */
public class WebView_BuyBoints extends WebView_GiftClaim {

    @Override
    String Page_URL() {
        return "https://store.example/";
    }
}

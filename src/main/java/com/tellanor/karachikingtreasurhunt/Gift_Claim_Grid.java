package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Grid adapter for Gift_Claim's points store: each item shows its name, price and image as a
 * Score_Details_Grid row, and a tap keeps its web URL in purchase_product and opens it in
 * WebView_GiftClaim.
 */
public class Gift_Claim_Grid extends Score_Details_Grid {

    public static String purchase_product;

    private final ArrayList<String> product_urls;

    public Gift_Claim_Grid(Context context, ArrayList<String> product_id, ArrayList<String> product_name, ArrayList<String> product_price,
                           ArrayList<String> product_image, ArrayList<String> category_id, ArrayList<String> product_url) {
        super(context, product_name, product_image, product_price);
        this.product_urls = product_url;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView = super.getView(position, convertView, parent);
        gridView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                purchase_product = product_urls.get(position);
                context.startActivity(new Intent(context, WebView_GiftClaim.class));
            }
        });
        return gridView;
    }
}

package com.tellanor.karachikingtreasurhunt;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid adapter for Gift_Claim's VB store; its items show and open as the points store's do.
 */
public class Gift_Claim_Grid_VB extends Gift_Claim_Grid {

    public Gift_Claim_Grid_VB(Context context, ArrayList<String> product_id, ArrayList<String> product_name, ArrayList<String> product_price,
                              ArrayList<String> product_image, ArrayList<String> category_id, ArrayList<String> product_url) {
        super(context, product_id, product_name, product_price, product_image, category_id, product_url);
    }
}

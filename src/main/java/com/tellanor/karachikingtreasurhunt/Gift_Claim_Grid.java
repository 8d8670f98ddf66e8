package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter for Gift_Claim's points store, built from six parallel lists that share one index.
 * A tap on an item keeps its web URL in purchase_product and opens it in WebView_GiftClaim.
 */
public class Gift_Claim_Grid extends BaseAdapter {

    public static String purchase_product;

    private Context context;
    private final ArrayList<String> product_names;
    private final ArrayList<String> product_prices;
    private final ArrayList<String> product_images;
    private final ArrayList<String> product_urls;
    public ImageLoader imageLoader;

    public Gift_Claim_Grid(Context context, ArrayList<String> product_id, ArrayList<String> product_name, ArrayList<String> product_price,
                           ArrayList<String> product_image, ArrayList<String> category_id, ArrayList<String> product_url) {
        super();
        this.context = context;
        this.product_names = product_name;
        this.product_prices = product_price;
        this.product_images = product_image;
        this.product_urls = product_url;
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return product_names.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convartView, ViewGroup parent) {
        View gridView = convartView;
        if (convartView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.gift_claim_grid, null);
        }
        TextView gift_name = (TextView) gridView.findViewById(R.id.gift_name);
        gift_name.setText("" + product_names.get(position));
        TextView gift_price = (TextView) gridView.findViewById(R.id.gift_price);
        gift_price.setText("" + product_prices.get(position));
        ImageView gift_img = (ImageView) gridView.findViewById(R.id.gift_img);
        imageLoader.DisplayImage(product_images.get(position), gift_img);
        gridView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                purchase_product = product_urls.get(position);
                context.startActivity(new Intent(context, WebView_GiftClaim.class));
            }
        });
        return gridView;
    }
}

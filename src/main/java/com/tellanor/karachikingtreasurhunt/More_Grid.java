/*
 * Adapter that fills grid cells from two parallel lists, using the more_textview layout. The label
 * at a position goes into a TextView, and the drawable resource id at the same position goes into
 * an ImageView.
 */
package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class More_Grid extends BaseAdapter {

    private Context context;
    private final ArrayList<String> more_item;
    /**
     * Must have an entry for every position of more_item, since the size of more_item alone sets
     * the count. A shorter list makes get throw IndexOutOfBoundsException.
     */
    private final ArrayList<Integer> more_item_images;

    public More_Grid (Context context, ArrayList<String> more_items, ArrayList<Integer> more_items_images) {
        super();
        this.context = context;
        this.more_item = more_items;
        this.more_item_images = more_items_images;
    }

    @Override
    public int getCount () {
        return more_item.size();
    }

    @Override
    public Object getItem (int position) {
        return null;
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        View gridView = convertView;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is; its text and image are overwritten below, so no
        // stale content remains.
        if (convertView == null) {
            gridView = new View(context);
            gridView = inflater.inflate(R.layout.more_textview, null);
        } else {
            gridView = convertView;
        }

        TextView menu_items = (TextView) gridView.findViewById(R.id.more_item);

        ImageView menu_items_image = (ImageView) gridView.findViewById(R.id.more_item_images);
        menu_items_image.setImageResource(more_item_images.get(position));

        menu_items.setText(""+more_item.get(position));

        return gridView;

    }

}

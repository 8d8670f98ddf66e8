/*
 * Adapter that shows each string of a list as one grid cell, inflating menu_list_grid for new
 * cells and reusing recycled ones.
 */
package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Menu_List_Grid extends BaseAdapter {

    private Context context;
    /**
     * getCount and getView read the caller's list directly, not a copy.
     */
    private final ArrayList<String> menu_item;

    public Menu_List_Grid (Context context, ArrayList<String> m_item) {
        super();
        this.context = context;
        this.menu_item = m_item;
    }

    @Override
    public int getCount () {
        return menu_item.size();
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
        if (convertView == null) {
            gridView = new View(context);
            gridView = inflater.inflate(R.layout.menu_list_grid, null);
        } else {
            gridView = convertView;
        }

        TextView menu_items = (TextView) gridView.findViewById(R.id.menu_items);
        // Concatenating with an empty string turns each element into text, so a null element shows
        // as null.
        menu_items.setText(""+menu_item.get(position));

        return gridView;

    }

}

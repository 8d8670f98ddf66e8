/*
 * Adapter for a grid of players built from four parallel string lists: ids, names, images and play
 * styles. The id list sets the count. getView fills a my_player_grid cell with the image at that
 * position through an ImageLoader, and with the name and play style as text.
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

public class My_Player_Grid extends BaseAdapter {

    private Context context;
    private final ArrayList<String> myteam_ids;
    private final ArrayList<String> myteam_names;
    private final ArrayList<String> myteam_images;
    /**
     * All four lists are read at the same position, so each one must be at least as long as
     * myteam_ids.
     */
    private final ArrayList<String> myteam_plystyle;

    /**
     * Static, so one reference is shared across all instances of this adapter.
     */
    public static TextView myteam_selection;

    public My_Player_Grid (Context context, ArrayList<String> myteam_id, ArrayList<String> myteam_name, ArrayList<String> myteam_image, ArrayList<String> myteam_plystyle) {
        super();
        this.context = context;
        this.myteam_ids = myteam_id;
        this.myteam_names = myteam_name;
        this.myteam_images = myteam_image;
        this.myteam_plystyle = myteam_plystyle;

        // The loader gets the application context rather than the context passed in.
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    @Override
    public int getCount () {
        return myteam_ids.size();
    }

    @Override
    public Object getItem (int position) {
        return null;
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    public ImageLoader imageLoader;

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        View gridView = convertView;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            gridView = new View(context);
            gridView = inflater.inflate(R.layout.my_player_grid, null);
        } else {
            gridView = convertView;
        }

        ImageView myplayer_img = (ImageView) gridView.findViewById(R.id.myplayer_img);
        // The image string and its target view go to the loader; how the image is fetched is left
        // to ImageLoader.
        imageLoader.DisplayImage(myteam_images.get(position), myplayer_img);

        TextView myplayer_name = (TextView) gridView.findViewById(R.id.myplayer_name);
        myplayer_name.setText(""+myteam_names.get(position));

        TextView myplayer_plytype = (TextView) gridView.findViewById(R.id.myplayer_plytype);
        myplayer_plytype.setText(""+myteam_plystyle.get(position));

        return gridView;

    }

}

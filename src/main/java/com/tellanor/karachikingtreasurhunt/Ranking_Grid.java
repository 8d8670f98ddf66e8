/*
 * Adapter that turns the five parallel lists from Ranking into list rows, one per index. getView
 * inflates or reuses a ranking_grid row, fills four text fields from the lists at that position
 * and passes the image string to one ImageLoader created per adapter.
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

public class Ranking_Grid extends BaseAdapter {
	private Context context;
	public ImageLoader imageLoader;
	/**
	 * These hold the caller's lists themselves, so every list must have an entry at each index
	 * below ranking_numb's size.
	 */
	private final ArrayList<String> ranking_numb;
	private final ArrayList<String> ranking_name;
	private final ArrayList<String> ranking_points;
	private final ArrayList<String> ranking_unlock;
	private final ArrayList<String> ranking_images;
	
	public Ranking_Grid(Context c,ArrayList<String> ranking_numb,ArrayList<String> ranking_name,ArrayList<String> ranking_points,ArrayList<String> ranking_unlock,ArrayList<String> ranking_images ) {

		context = c;
		
		this.ranking_numb = ranking_numb;
		this.ranking_name =ranking_name;
		this.ranking_points = ranking_points;
		this.ranking_unlock = ranking_unlock;
		this.ranking_images = ranking_images;
		imageLoader = new ImageLoader(c.getApplicationContext());
		
	}

	@Override
	public int getCount() {
		// The row count comes only from ranking_numb; a shorter list among the other four would
		// throw in getView.
		return ranking_numb.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object or stable id is exposed; getView reads rows straight from the lists by
		// position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    View gridView;
	    // A recycled row is reused as is, and every field is overwritten below, so no stale values
	    // from an earlier position remain.
	    if (convertView == null) {
	        gridView = new View(context);
	        gridView = inflater.inflate(R.layout.ranking_grid, null);
	    } else {
	        gridView = convertView;
	    }
	    TextView rank = (TextView) gridView.findViewById(R.id.rank);
	    rank.setText(""+ranking_numb.get(position));
	    
	    TextView name = (TextView) gridView.findViewById(R.id.rank_name);
	    name.setText(""+ranking_name.get(position));
	    
	    TextView unlock_players = (TextView) gridView.findViewById(R.id.rank_unlock_players);
	    unlock_players.setText(""+ranking_unlock.get(position));
	    
	    TextView points = (TextView) gridView.findViewById(R.id.rank_points);
	    // Only the points field gets a label; the other fields show the raw list strings.
	    points.setText("BAL. Points: "+ranking_points.get(position));
	    
	    ImageView rank_customer_img = (ImageView) gridView.findViewById(R.id.rank_customer_img);
		imageLoader.DisplayImage(ranking_images.get(position), rank_customer_img);
	    
		return gridView;
	}

}

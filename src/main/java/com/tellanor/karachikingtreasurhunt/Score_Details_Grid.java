/*
 * Adapter that turns the three parallel lists built by Score_Details into list rows, each showing
 * a name, points text and an image. getCount follows the name list, so the lists must be the same
 * length, which holds because Score_Details fills them together.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Score_Details_Grid extends BaseAdapter {
	
	Context context;
	ArrayList<String> found_prod_name,found_prod_image,found_prod_points;
	public  ImageLoader imageLoader;


	public Score_Details_Grid(Context context, ArrayList<String> found_product_name, ArrayList<String> found_product_image, ArrayList<String> found_product_points) {
		this.context = context;
		this.found_prod_name = found_product_name;
		this.found_prod_image = found_product_image;
		this.found_prod_points = found_product_points;

		// The image loader gets the application context, not the activity, so it holds no
		// reference to the screen that created the adapter.
		imageLoader=new ImageLoader(context.getApplicationContext());

	}


	@Override
	public int getCount() {
		return found_prod_name.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		View gridView;
		// Recycled rows are reused as they are, and every field is set again below, so no value
		// from an earlier position stays visible.
		if(convertView == null){
			gridView = new View(context);
			gridView = inflater.inflate(R.layout.score_details_grid, null);
		}else{
			gridView = convertView;
		}
		TextView hunt_name = (TextView)gridView.findViewById(R.id.hunt_name);
		hunt_name.setText(""+found_prod_name.get(position));

		TextView hunt_points = (TextView)gridView.findViewById(R.id.hunt_points);
		hunt_points.setText(""+found_prod_points.get(position));




		ImageView hunt_icon=(ImageView) gridView.findViewById(R.id.hunt_icon);
		imageLoader.DisplayImage(found_prod_image.get(position),hunt_icon);
		
		
		return gridView;
	}

}

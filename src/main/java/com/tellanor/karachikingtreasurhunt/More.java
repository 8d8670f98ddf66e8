/*
 * Two-item menu grid: position 0 opens Settings and any other position opens Update_profile, each
 * choice finishing this screen. Back goes to Game_Start instead of the previous screen.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens Settings and Update_profile, which come back here.
 */
public class More extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        GridView more_grid = (GridView) findViewById(R.id.more_grid);
        // Labels and icons are parallel lists; their order must match the position test in the
        // click listener.
        more_grid.setAdapter(new More_Grid(this, new ArrayList<String>(Arrays.asList("SETTINGS", "UPDATE PROFILE")),
                new ArrayList<Integer>(Arrays.asList(R.drawable.settings, R.drawable.update_profile))));
        more_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(More.this, position == 0 ? Settings.class : Update_profile.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Game_Start.class));
        finish();
    }
}

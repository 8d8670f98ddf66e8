package com.tellanor.karachikingtreasurhunt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen of the hunt map: an AppCompat screen whose layout holds the content_frame that
 * Game_Page fills.
 */
public class Navigation_Drawer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
    }
}

/*
 * Loads two lists in one background task: the player's playing team, skipped when the reply
 * mentions NoTeam, and the full players list. Each record's fields go into four parallel lists per
 * grid, and onPostExecute hands them to My_Team_Grid and My_Player_Grid once the task ends. Back
 * goes to Game_Start.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The player's playing team and the players list.
 */
public class My_Team extends Activity {

    GridView myteam_grid, myplayer_grid;
    /**
     * Parallel lists: index i of each describes the same team member, so they must grow together.
     */
    ArrayList<String> team_id = new ArrayList<String>(), team_name = new ArrayList<String>(),
            team_image = new ArrayList<String>(), team_plystyle = new ArrayList<String>();
    ArrayList<String> player_id = new ArrayList<String>(), player_name = new ArrayList<String>(),
            player_image = new ArrayList<String>(), player_plystyle = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team);
        myteam_grid = (GridView) findViewById(R.id.myteam_grid);
        myplayer_grid = (GridView) findViewById(R.id.myplayer_grid);
        new myAsyncTask_team().execute();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Game_Start.class));
        finish();
    }

    private class myAsyncTask_team extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject team = MainActivity.Call_Service("GetMyPlayingTeam", "_EmailAddress", MainActivity.user_id);
                // NoTeam anywhere in the reply leaves the team lists empty, so the team grid shows
                // nothing.
                if (!team.toString().contains("NoTeam")) {
                    for (String[] value1 : Player_Page.Records(team)) {
                        // Field 0 keeps only its digits; fields 1, 2 and 4 are taken as they are,
                        // and field 3 is not read.
                        team_id.add(value1[0].replaceAll("[^0-9]", ""));
                        team_name.add(value1[1]);
                        team_image.add(value1[2]);
                        team_plystyle.add(value1[4]);
                    }
                }
                // Players list records have another layout: image in field 4 and play style in
                // field 6.
                for (String[] value1 : Player_Page.Records(MainActivity.Call_Service("GetPlayersList", "_EmailAddress", MainActivity.user_id))) {
                    player_id.add(value1[0].replaceAll("[^0-9]", ""));
                    player_name.add(value1[1]);
                    player_image.add(value1[4]);
                    player_plystyle.add(value1[6]);
                }
            } catch (Exception e) {
                // A failure partway leaves the lists holding whatever was read; onPostExecute
                // still builds both grids from them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, so the adapters get the finished
            // lists.
            myteam_grid.setAdapter(new My_Team_Grid(My_Team.this, team_id, team_name, team_image, team_plystyle));
            myplayer_grid.setAdapter(new My_Player_Grid(My_Team.this, player_id, player_name, player_image, player_plystyle));
        }
    }
}

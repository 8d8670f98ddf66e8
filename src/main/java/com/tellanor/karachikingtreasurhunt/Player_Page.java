/*
 * One background task makes three service calls in order: GetCurrentBalance fills the player
 * statics, Advertisement fills the ad statics, and GetPlayersList fills six parallel lists. Only
 * when all three succeed does onPostExecute give the grid a CustomGridAdapter; any failure leaves
 * the grid empty, while statics set before it stay set. Records is the splitter for list replies
 * that My_Team uses too.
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
 * The dressing room: the player's figures and one ad in statics that CustomGridAdapter reads,
 * and the players to buy, locked or unlocked by the player's experience and level.
 */
public class Player_Page extends Activity {

    /**
     * Static, so the last load's values remain after this screen closes until the next load
     * overwrites them.
     */
    public static String player_points = "", player_names = "", player_exp = "", LevelforStoreProducts = "", player_img = "";
    public static String ads_id = "", ads_img_url = "", ads_redirect_url = "";
    GridView players_grid;
    ArrayList<String> player_id = new ArrayList<String>();
    ArrayList<String> player_name = new ArrayList<String>();
    ArrayList<String> player_price = new ArrayList<String>();
    ArrayList<String> player_status = new ArrayList<String>();
    ArrayList<String> player_image = new ArrayList<String>();
    ArrayList<String> player_category = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_page);
        players_grid = (GridView) findViewById(R.id.players_grid);
        new myAsyncTask_players().execute();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Game_Start.class));
        finish();
    }

    private class myAsyncTask_players extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Same reply layout MainActivity reads, but this also takes field 6 (image) and
                // field 8, so the reply needs at least nine fields here.
                String[] value1 = MainActivity.Call_Service("GetCurrentBalance", "_UserName", MainActivity.user_id).toString().split("\\|");
                player_points = MainActivity.Last_Number(value1[0]);
                player_names = value1[1];
                player_exp = MainActivity.Last_Number(value1[5]);
                player_img = value1[6];
                // Digits only: "Level 3" gives "3".
                LevelforStoreProducts = value1[8].replaceAll("[^0-9]", "");
                // Asks for one vertical ad; if the reply holds more records, the last one's values
                // are left in the statics.
                for (String[] ad : Records(MainActivity.Call_Service("Advertisement", "_AdsCount", "1", "_AdsOrientation", "vr"))) {
                    ads_id = ad[0].replaceAll("[^0-9]", "");
                    ads_img_url = ad[2];
                    ads_redirect_url = ad[3];
                }
                for (String[] player : Records(MainActivity.Call_Service("GetPlayersList", "_EmailAddress", MainActivity.user_id))) {
                    player_id.add(player[0].replaceAll("[^0-9]", ""));
                    player_name.add(player[1]);
                    player_price.add(player[2]);
                    player_status.add(player[3]);
                    player_image.add(player[4]);
                    player_category.add(player[5]);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // loaded is false after any exception, and the grid then keeps no adapter.
            if (loaded) {
                players_grid.setAdapter(new CustomGridAdapter(Player_Page.this, player_id, player_name, player_price,
                        player_status, player_image, player_category));
            }
        }
    }

    /**
     * The '|' fields of each ';' record of a list reply; the piece after the last ';' is not a
     * record.
     */
    static ArrayList<String[]> Records(SoapObject result) {
        ArrayList<String[]> records = new ArrayList<String[]>();
        // Only the reply's last property is read, so a reply with no properties throws. Example:
        // "1|A;2|B;tail" splits into three pieces and gives two records; a reply with no ';' gives
        // none.
        String[] value = result.getProperty(result.getPropertyCount() - 1).toString().split(";");
        for (int i = 0; i < value.length - 1; i++) {
            // Fields keep any surrounding text; callers strip to digits where they need a number.
            records.add(value[i].split("\\|"));
        }
        return records;
    }
}

/*
 * Drives the hunt map screen. It shows the player's stats, puts a randomly picked object image on
 * each merchant location, and opens a win popup when the device comes within the configured
 * distance of a merchant not yet stored as found. onCreate builds the Play services client and
 * onStart connects it; onConnected then leads through displayLocation and setUpMapIfNeeded to a
 * one-time marker overlay, which also subscribes to the location updates that feed
 * onLocationChanged. Claims, QR scans, ads, wallet lookups and purchases each run one ksoap2
 * request in an AsyncTask and branch on substrings of the reply, sharing state through fields such
 * as the pr_* claim snapshot, ads_* and the static wallet_* strings.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own Play services connection and failure listener, its own platform
 * LocationListener and the listener of the sound switch, so all those callbacks arrive at the
 * methods below. The parent class supplies the content_frame view that this screen's layout is
 * added to in onCreate.
 */
public class Game_Page extends Navigation_Drawer implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Taken once from the map fragment in setUpMapIfNeeded. It stays null until a last known
     * location exists, and that null check is what keeps the marker overlay from being drawn a
     * second time.
     */
    @SuppressWarnings("deprecation")
    GoogleMap mMap;
    /**
     * Static, and rebound to this activity's view each time PrintScreenValues runs. After a
     * successful claim, myAsyncTask_win_points rewrites it with the new balance.
     */
    public static TextView count_coins_txt;
    TextView p_bonus;
    TextView p_powerball;
    TextView total_points;
    TextView player_names;
    ImageView ply_exp;
    /**
     * Set in displayLocation from the fused provider's last known location and used here to centre
     * the camera after the overlay is drawn. The *_update pair below follows every
     * onLocationChanged call instead.
     */
    public static double latitude;
    public static double longitude;
    public static double longitude_update;
    public static double latitude_update;
    /**
     * Static list that create_menu clears and refills. Its order fixes the item positions that the
     * click handler switches on.
     */
    public static  ArrayList<String> menu_items = new ArrayList<String>();
    /**
     * Reply body of the last CustomersObjectsAchievement call. It is written in the win task's
     * background step and parsed in that task's onPostExecute, and it is only assigned when a call
     * returns.
     */
    public static SoapObject ClaimResponse = null;
    /**
     * Values parsed from the claim reply in onPostExecute, just before they are written into the
     * stat views.
     */
    String p_bal;
    String p_totalpoints;
    String p_powerballss;
    String p_bonuses;
    String pexp;
    String pexperience_percentage;
	private Switch mySwitch;
	/**
	 * Set to 1 while a win popup is showing and back to 0 by that popup's claim or close button.
	 * onLocationChanged opens no new popup while it is 1, so updates arriving every second do not
	 * stack dialogs.
	 */
	private int _winPopupOpen = 0;
	private static final String TAG = Game_Page.class.getSimpleName();
	private GoogleApiClient mGoogleApiClient;
	
	/**
	 * Request code given to the Play services error dialog. This class's onActivityResult acts
	 * only on request code 0.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private Location mLastLocation;
    /**
     * Local store of found locations. It is asked whether a merchant is already found when markers
     * are drawn, on each location update and before a claim, and it is written after a claim call
     * returns.
     */
    DatabaseHelper db;
    SoundPool soundPool;
    AlertDialog.Builder dialogBuilder;
    AlertDialog loadingDialog;
    Dialog dialog;
    MediaPlayer mp;
    RadioGroup radioGroup;
    RadioButton normal_view;
    RadioButton satellite_view;
    RadioButton terrain_view;
    TextView scan_product;
    ImageView menus_btn;
    ListView menu_list;
    RelativeLayout rl1;
    ImageView points_img;
    /**
     * 0 while the menu list is hidden and 1 while it is shown. Only the menu button toggles it.
     */
    int menu_btn_click = 0;
    TextView p_exp;

    LocationManager locationManager;
    Location location;
    /**
     * Snapshot of the merchant that triggered the current win popup, copied in onLocationChanged.
     * The claim button checks these values against the local store, and myAsyncTask_win_points
     * sends and stores them from here rather than from the merchant list.
     */
    int pr_id;
    String pr_place_id;
    double pr_place_lat;
    double pr_place_long;
    String pr_name;
    String pr_place_img;
    float pr_points;

    String total_radius;
    String total_meters;

    String nearest_loc_url;
    int nearest_tbl_count = 0;
    int found_object_count = 0;
    double nearest_lat = 0;
    double nearest_long = 0;
    int loc_after_hunted;
    /**
     * Text from the last QR scan. onActivityResult sets it and myAsyncTask_claim_points reads it
     * in the background.
     */
    public static String contents;
    ImageLoader imageLoader;

    /**
     * Filled from the wallet customer reply and the purchase form, then read by
     * myAsyncTask_walletpurchase. Because they are static, they keep the last values across
     * instances of this screen.
     */
    public static String wallet_cardnumber;
    public static String wallet_cardcellnumber;
    public static String wallet_points;
    public static String wallet_pinnumber;
    public static String wallet_cardamount;
    /**
     * Settings file UpdateCustomerSetting. On this screen only allow_sound is acted on, to set the
     * music switch.
     */
    SharedPreferences pref;
    String allow_sound;
    String allow_notification;
    String allow_email;
    String allow_sms;

    // AnimationScale
    Animation animationScale;

    int loop_count;
    Handler handler;
    /**
     * Filled by myAsyncTask_ads. ads_id is sent by myAsyncTask_ads_click, and ads_redirect_url is
     * opened when an ad image is tapped.
     */
    String ads_id;
    public static String total_loc;
    String ads_img_url;
    String ads_redirect_url;

    // Service Result
    SoapObject resultWalletCardCustomerInformation;

    /**
     * Created in onCreate and used by GetRandom_Objects_Index to pick an object for each merchant.
     */
    Random random;
    /**
     * Newest player-position marker added by Place_Customer_Marker_On_MAP.
     */
    Marker MyRed_Marker;

    /**
     * Every player marker added so far, in order. Together with marker_increment it drives the
     * removal of older player markers, so it grows by one per location update.
     */
    ArrayList<Marker> mrker = new ArrayList<Marker>();
    ArrayList<Marker> achieved_marker = new ArrayList<Marker>();
    int marker_increment = -1;
    /**
     * Last object image downloaded in the overlay loop. onBackPressed clears it.
     */
    Bitmap myBitmap ;
    Bitmap marker_bitmap;




    /**
     * Builds the screen only when the connectivity service reports an active network. Otherwise a
     * non-cancelable dialog's Retry starts a fresh Game_Page and finishes this one. Any exception
     * during setup is sent through Store_Error_Logs and logged, which can leave the screen partly
     * built.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            // Lifts all thread-policy checks on API levels above 9. This lets the synchronous
            // image downloads and the Store_Error_Logs SOAP calls that this class makes from the
            // main thread run without StrictMode rejecting them.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // isConnectedOrConnecting counts a network that is still connecting as usable. A null
            // active network means there is none.
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            
            System.out.println("Reach on Create 01 : Display Location");

            if (isConnected) {
                System.out.println("Reach on Create 02 : Display Location");
                pref = getApplicationContext().getSharedPreferences("UpdateCustomerSetting", Context.MODE_PRIVATE);
                System.out.println("Reach on Create 03 : Display Location");
                // The activity's base layout comes from the parent class, and this screen's own
                // layout is inflated into its content_frame. Every findViewById below depends on
                // this step running first.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View activityView = inflater.inflate(R.layout.main, null, false);
                frameLayout.addView(activityView);
                // The background music player is created here once. onCheckedChanged,
                // onBackPressed and the QR dialogs later replace or release this same field.
                mp = MediaPlayer.create(this,R.raw.kks);
                random = new Random();

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setIcon(R.drawable.ic_launcher);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#0d2dff"));
                getSupportActionBar().setBackgroundDrawable(colorDrawable);

                mySwitch = (Switch) findViewById(R.id.mySwitch);
                // The listener is attached before the switch is set from preferences below. Any
                // setChecked call that changes the state therefore already runs onCheckedChanged,
                // which recreates and starts the music.
                mySwitch.setOnCheckedChangeListener(this);
                rl1 = (RelativeLayout)findViewById(R.id.rl1);
                normal_view = (RadioButton)findViewById(R.id.normal_view);
                radioGroup = (RadioGroup)findViewById(R.id.rbtGp1);
                satellite_view = (RadioButton)findViewById(R.id.satellite_view);
                terrain_view = (RadioButton)findViewById(R.id.terrain_view);
                scan_product = (TextView)findViewById(R.id.scan_products);
                menus_btn = (ImageView)findViewById(R.id.menus_button);
                menu_list = (ListView)findViewById(R.id.menu_list);
                // The menu list starts GONE. The menu button later toggles it between VISIBLE and
                // INVISIBLE.
                menu_list.setVisibility(ListView.GONE);
                menus_btn.setBackgroundColor(0xFF306AE3);
                // Used for the object and ad images in both popups, alongside the direct downloads
                // made there.
                imageLoader = new ImageLoader(this);
                System.out.println("Reach on Create 04 : Display Location");

                // Fills the stats bar from MainActivity's static player values. It must follow the
                // inflation above because it looks up views from that layout.
                PrintScreenValues();

                // A missing allow_sound key defaults the switch to on. A present value containing
                // 0 turns music off and one containing 1 turns it on, tested in that order, so a
                // value holding both digits such as 10 means off. A value with neither digit
                // leaves the switch as the layout set it.
                if(pref.contains("allow_sound")){
                    allow_sound = pref.getString("allow_sound", null);
                    allow_notification = pref.getString("allow_notification", null);
                    allow_email = pref.getString("allow_email", null);
                    allow_sms = pref.getString("allow_sms", null);
                    System.out.println("Reach on Create 05 : Display Location");

                    if(allow_sound.contains("0"))
                    {
                        mySwitch.setChecked(false);
                    }else if(allow_sound.contains("1")){
                        mySwitch.setChecked(true);

                    }
                }else{
                    mySwitch.setChecked(true);
                }

                // Brings the player in line with the final switch state: started when on, stopped
                // when off.
                if(mySwitch.isChecked()){
                    mp.start();
                }else if(!mySwitch.isChecked()){
                    mp.stop();
                }
         
                System.out.println("Reach on Create 06 : Display Location");

                // Initiate DatabaseHandler
                db = new DatabaseHelper(getApplicationContext());

                // Check Google Play SErvice Support in Android
                if (checkPlayServices()) {
                	// Reached only when Play services are available. Otherwise mGoogleApiClient
                	// stays null, onStart skips connecting, and the location-driven map setup
                	// never runs.
                	System.out.println("Reach on Create 07 : Display Location");

                    // Building the GoogleApi client
                	buildGoogleApiClient();
                }

                // Check Gps Status
                if(CheckGpsStatus()){
                    // The side menu is wired only when the GPS provider is enabled. With GPS off,
                    // the menu button has no click handler and the list has no adapter.
                    System.out.println("Reach on Create 08 : Display Location");

                    create_menu();

                }

                // Close DatabaseHandler
                db.closeDB();

                // The scan button starts an external activity for the scanner intent action in
                // QR-only mode, with request code 0, and the result comes back in
                // onActivityResult. If no installed app answers the action, the exception is
                // caught and the tap has no effect.
                scan_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            System.out.println("Cahala");
                            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                // Runs on the UI thread. Retry starts a new instance of this screen instead of
                // re-checking in place, so the connectivity test runs again in that instance's
                // onCreate.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Check Your Internet Connection."+"\n"
                                + "Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Game_Page.this, Game_Page.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }

        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onCreate", "No", MainActivity.user_id.toString());
            Log.d("Tag Check GPS", e.toString());
        }
    }

    /**
     * Binds the stats views and fills them from MainActivity's static values. The experience badge
     * is chosen from pexp_percentage by inclusive ranges tried in order: 0–19 beginner, 20–49
     * under_19, 50–79 first_class, 80–89 text_cap, 90–100 captain. For example, 65 selects
     * first_class. A percentage that does not parse as a number throws NumberFormatException into
     * onCreate's catch.
     */
    private void PrintScreenValues() {
        count_coins_txt = (TextView) findViewById(R.id.count_coins_txt);
        player_names = (TextView)findViewById(R.id.player_names);
        ply_exp = (ImageView)findViewById(R.id.ply_exp);
        p_exp = (TextView) findViewById(R.id.experience);
        total_points = (TextView) findViewById(R.id.total_points);
        p_powerball = (TextView) findViewById(R.id.power_ball);
        p_bonus = (TextView) findViewById(R.id.bonus);


        p_exp.setText(MainActivity.pexp_percentage + "%");
        p_bonus.setText("" + MainActivity.p_bonus);
        p_powerball.setText("" + MainActivity.p_pb);
        total_points.setText("" + MainActivity.ptp);

        count_coins_txt.setText("Points: " + MainActivity.pp);
        player_names.setText("" + MainActivity.pn);

        if(Double.parseDouble(MainActivity.pexp_percentage)>=0.0&&Double.parseDouble(MainActivity.pexp_percentage)<=19.0)
        {
            ply_exp.setImageResource(R.drawable.beginner);
        }else  if(Double.parseDouble(MainActivity.pexp_percentage)>=20.0&&Double.parseDouble(MainActivity.pexp_percentage)<=49.0)
        {
            ply_exp.setImageResource(R.drawable.under_19);
        }else  if(Double.parseDouble(MainActivity.pexp_percentage)>=50.0&&Double.parseDouble(MainActivity.pexp_percentage)<=79.0)
        {
            ply_exp.setImageResource(R.drawable.first_class);
        }else  if(Double.parseDouble(MainActivity.pexp_percentage)>=80.0&&Double.parseDouble(MainActivity.pexp_percentage)<=89.0)
        {
            ply_exp.setImageResource(R.drawable.text_cap);
        }
        else  if(Double.parseDouble(MainActivity.pexp_percentage)>=90.0&&Double.parseDouble(MainActivity.pexp_percentage)<=100.0)
        {
            ply_exp.setImageResource(R.drawable.captain);
        }

    }

    /**
     * Fills the shared menu_items list, hands it to the list adapter, and wires the toggle button
     * and item clicks. The positions tested in the click handler must match the order of the adds
     * here: 0 profile, 1 share, 2 rate, 3 how to play, 4 leader board, 5 team, 6 buy points, 7
     * hunted products.
     */
    private void create_menu(){


        // Cleared first because the list is static and still holds the entries from any earlier
        // instance of this screen. Without this, each new Game_Page would append a second set.
        menu_items.clear();
        menu_items.add("UPDATE PROFILE");
        menu_items.add("SHARE");
        menu_items.add("RATE");
        menu_items.add("HOW TO PLAY");
        menu_items.add("LEADER BOARD");
        menu_items.add("MY TEAM");
        menu_items.add("BUY POINTS");
        menu_items.add("HUNTED PRODUCTS");


        // The adapter receives the static list itself, so later changes to menu_items show up in
        // this list.
        menu_list.setAdapter(new Menu_List_Grid(Game_Page.this, menu_items));
        ///// SHOW MENU //////////////////
        menus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // menu_btn_click flips between 0, list hidden, and 1, list shown. rl1 is made
                    // visible in both states, and the button colour marks which state is active.
                    if (menu_btn_click == 1) {
                        rl1.setVisibility(ImageView.VISIBLE);
                        menu_list.setVisibility(ListView.INVISIBLE);
                        menu_btn_click = 0;
                        menus_btn.setBackgroundColor(0xFF2D68E2);

                    } else if (menu_btn_click == 0) {
                        rl1.setVisibility(ImageView.VISIBLE);
                        menu_list.setVisibility(ListView.VISIBLE);
                        menu_btn_click = 1;
                        menus_btn.setBackgroundColor(Color.BLUE);
                    }
                }catch (Exception ex){
                    Store_Error_Logs(ex.toString(), "Player_Page", "onClick", "No", MainActivity.user_id);
                }
            }
        });


        // arg2 is the tapped row's position. Exceptions are logged under the Player_Page name,
        // like the toggle handler above.
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("InlinedApi") @SuppressWarnings("deprecation")
			@Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                try{
                	// The branches test positions out of numeric order, but each one matches the
                	// add order in create_menu. Positions that open another screen also finish
                	// this one.
                	if(arg2==0){
                		startActivity(new Intent(
                                getApplicationContext(),
                                Update_profile.class));
                        finish();
                	}else  if (arg2 == 1) {

                        // Share sends a plain-text ACTION_SEND through a chooser so the user picks
                        // the target app. This screen stays open.
                        Intent shareIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                "Insert Subject Here");
                        String shareMessage = "Karachi King Hunt Game. Dowload Link: https://play.google.com/store/apps/details?id=com.example.playerhunt";

                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(shareIntent,
                                "Karachi Kings Hunt Game"));
                    } else if (arg2 == 2) {
                        // Rate tries the store app URI first. If no activity handles it,
                        // ActivityNotFoundException falls back to opening the same page over http
                        // in a browser. The flags keep the store view out of history and in its
                        // own document and task.
                        Uri uri = Uri.parse("market://details?id=com.example.kkhunt");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.kkhunt")));
                        }
                    } else if (arg2 == 4) {
                        startActivity(new Intent(
                                getApplicationContext(),
                                Ranking.class));
                        finish();
                    } else if (arg2 == 3) {
                        startActivity(new Intent(
                                getApplicationContext(),
                                HTP.class));
                        finish();
                    }else if (arg2 == 5) {
                        startActivity(new Intent(
                                getApplicationContext(),
                                My_Team.class));
                        finish();
                    }else  if(arg2==7){
                        startActivity(new Intent(
                                getApplicationContext(),
                                Score_Details.class));
                        finish();

                    }else  if(arg2==6){

                        // Buy points first asks how to pay. The wallet option fetches the player's
                        // wallet details in myAsyncTask_custinfo, which opens the purchase form
                        // when the reply carries them. The web option opens WebView_BuyBoints and
                        // finishes this screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Game_Page.this);
                                builder.setMessage("Select Type of Purchase");
                                builder.setPositiveButton("Buy From Wallet",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                myAsyncTask_custinfo myRequest_custinfo = new myAsyncTask_custinfo();
                                                myRequest_custinfo.execute();
                                                dialog.dismiss();

                                            }
                                        });
                                builder.setNegativeButton("Buy From Web",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                startActivity(new Intent(
                                                        Game_Page.this,
                                                        WebView_BuyBoints.class));
                                                finish();
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });

                    }
                }catch (Exception ex){
                    Store_Error_Logs(ex.toString(), "Player_Page", "onItemClick", "No", MainActivity.user_id);
                }
            }

        });
    }

	/**
	 * Looks up a game setting by scanning Splash_Screen.LstAllSetting for the first entry whose
	 * GetSettingsValue contains the requested text, and returns that entry's GetSettingsKey.
	 * Matching is by substring, so a request that is part of a longer value also matches. It
	 * returns "0" when the list is empty or nothing matches, and callers pass the result to
	 * Integer.parseInt. Example: an entry with value TotalDistanceInMeter and key 50 makes
	 * Get_Settings("TotalDistanceInMeter") return "50".
	 */
	public String Get_Settings(String _RequestValue){
        String _ReturnValue="0";

        for(GameSettings _gamesettings: Splash_Screen.LstAllSetting){
            if(_gamesettings.GetSettingsValue().contains(_RequestValue)){
                _ReturnValue = _gamesettings.GetSettingsKey();
                break;
            }else{
                _ReturnValue = "0";
            }
        }
        return _ReturnValue;
    }

	// Check Google Play Service
    private boolean checkPlayServices() {
        // Returns true when Play services report SUCCESS, and also when the check itself throws,
        // after logging the error. On a user-recoverable error it shows the Play services dialog
        // and returns false; on any other error it finishes the activity and returns false.
        // onCreate uses the result to decide whether to build the client, while onResume calls it
        // again and ignores the result.
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    finish();
                }
                return false;
            }
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "checkPlayServices", "No", MainActivity.user_id.toString());
        }
        return true;
    }

    // Building GoogleApiClient
    protected synchronized void buildGoogleApiClient() {
        // Builds, but does not connect, a client for the location services API with this activity
        // as connection and failure listener. onStart connects it, and onConnected then starts the
        // map setup.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "buildGoogleApiClient", "No", MainActivity.user_id.toString());
        }
    }

    // Method to check gps is enabled or not
    public boolean CheckGpsStatus() {
        // Also stores the LocationManager in locationManager, which OverlayMerchantObjectOnMap and
        // onDestroy use later, so this has to run before the overlay requests updates. Returns
        // whether the GPS provider is enabled; any failure is logged and returns false.
        boolean _Return;
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            _Return = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            _Return = false;
            Store_Error_Logs(e.toString(), "Game_Page", "CheckGpsStatus", "", MainActivity.user_id.toString());
        }
        return _Return;
    }

    // This Method can use to save any error on server
    private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others, String CustomerName){

        // Sends one error record to the GetAppErrorLogs SOAP operation and waits for the reply on
        // the calling thread. The record holds the text, page, event, an extra field, the customer
        // id and a device id from MainActivity.mngr. Network and parse failures post a
        // non-cancelable dialog whose Retry opens Player_Page and finishes this screen. Other
        // exceptions are only printed, so none reach the caller, which may be the main thread or
        // an AsyncTask background thread.
        try {

            String URL = "https://soap-service.example/Service1.asmx?op=GetAppErrorLogs";
            String METHOD_NAME = "GetAppErrorLogs";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";

            //SoapCall
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo _ErrorText = new PropertyInfo();
            _ErrorText.name = "_ErrorText";
            _ErrorText.type = String.class;
            _ErrorText.setValue(ErrorText);

            PropertyInfo _PageName = new PropertyInfo();
            _PageName.name = "_PageName";
            _PageName.type = String.class;
            _PageName.setValue(PageName);

            PropertyInfo _EventName = new PropertyInfo();
            _EventName.name = "_EventName";
            _EventName.type = String.class;
            _EventName.setValue(EventName);

            PropertyInfo _Others = new PropertyInfo();
            _Others.name = "_Others";
            _Others.type = String.class;
            _Others.setValue(Others);

            PropertyInfo _CustomerName = new PropertyInfo();
            _CustomerName.name = "_CustomerName";
            _CustomerName.type = String.class;
            _CustomerName.setValue(CustomerName);

            PropertyInfo _IMEI = new PropertyInfo();
            _IMEI.name = "_IMEI";
            _IMEI.type = String.class;
            // The device id is read at send time. If reading it throws, the outer catch drops the
            // whole report.
            _IMEI.setValue(MainActivity.mngr.getDeviceId());

            // Add Properties in WebService Request
            request.addProperty(_ErrorText);
            request.addProperty(_PageName);
            request.addProperty(_EventName);
            request.addProperty(_Others);
            request.addProperty(_CustomerName);
            request.addProperty(_IMEI);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 write the request in the form .NET web services expect.
            // Every request in this class sets up its envelope the same way.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // debug keeps the raw request and response text in the transport so they can be
            // inspected.
            httpTransport.debug = true;

            try {
                httpTransport.call(SOAP_ACTION, envelope);
                SoapObject ErrorResults = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + ErrorResults.toString());

            }catch(HttpRetryException e){
                Log.d("HTTP", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Game_Page.this, Player_Page.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }catch(IOException e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Game_Page.this, Player_Page.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch(XmlPullParserException e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Game_Page.this, Player_Page.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Handles only request code 0, the QR scan started by scan_product, and only a RESULT_OK
     * reply, so a cancelled scan does nothing. The scanned text goes into the static contents
     * before myAsyncTask_claim_points starts, because the task reads that field in the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    contents = intent.getStringExtra("SCAN_RESULT");
                    myAsyncTask_claim_points myRequest_claim_points = new myAsyncTask_claim_points();
                    myRequest_claim_points.execute();

                } catch (Exception e) {
                    Store_Error_Logs(e.toString(), "Game_Page", "onActivityResult", "Scan", MainActivity.user_id.toString());
                }
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog with a transparent window and keeps it in
     * loadingDialog, which the wallet and ad-click tasks later cancel. Each call creates a new
     * dialog and replaces the field, so only the newest dialog can be cancelled through it. It is
     * called from the tasks' onPreExecute.
     */
    @SuppressLint("InflateParams") private void LoadingAjax() {
        try {

            View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog,null);
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(dialogView);
            loadingDialog = dialogBuilder.create();
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            loadingDialog.setCancelable(false);

        }catch (Exception e){
            Store_Error_Logs(e.toString(), "Game_Page", "showChangeLangDialog","",MainActivity.user_id.toString());
        }

    }

    /**
     * Called when the Play services client connects, and again after onConnectionSuspended
     * reconnects. Each call re-reads the last location, but setUpMapIfNeeded's null check means
     * the overlay is drawn only on the first success.
     */
    @Override
    public void onConnected(Bundle arg0) {
        try {

            System.out.println("Reach on Create 101 : Display Location");

            // Once Connected with google api, get the location
            displayLocation();
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "displayLocation", "No", MainActivity.user_id.toString());
        }
    }
    /**
     * With GPS enabled, takes the fused provider's last known location into latitude and longitude
     * and sets up the map. A null last location leaves the map unset until onConnected runs again.
     * With GPS off it only shows a dialog, and that dialog's Retry button just dismisses it.
     */
    private void displayLocation() {
        try {
            System.out.println("Reach on Create 2 : Display Location");
            // check gps is enabled
            if (CheckGpsStatus()) {
                System.out.println("Reach on Create 3 : Display Location");
                // Needs a connected client. onConnected guarantees that, since it is the only
                // caller.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    System.out.println("Reach on Create 4 : Display Location");

                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    setUpMapIfNeeded();

                }
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Open your location. . .");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

            }

        } catch (Exception e) {

            Store_Error_Logs(e.toString(), "Game_Page", "", "displayLocation", MainActivity.user_id.toString());
        }
    }
    /**
     * Fetches the map from the R.id.map SupportMapFragment only while mMap is null. It then
     * overlays the merchant objects and starts looping music. getMap() returns null when the map
     * is not available yet, in which case a later call tries again.
     */
    private void setUpMapIfNeeded() {
        try {
            if (mMap == null) {
                System.out.println("Reach on Create 5 : Display Location");

                mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
                if (mMap != null) {
                    System.out.println("Reach on Create 6 : Display Location");

                    OverlayMerchantObjectOnMap();
                    backgroundsound();
                }
            }
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "setUpMapIfNeeded", "No", MainActivity.user_id.toString());
            Log.d("Tag", e.toString());
        }
    }
    /**
     * Connects the client every time the activity starts. The client is null when Play services
     * were unavailable in onCreate.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onStart", "mGoogleApiClient", MainActivity.user_id.toString());
        }
    }
    /**
     * Failures are only logged with their error code. No resolution is attempted, so the map is
     * not set up.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onConnectionFailed", "No", MainActivity.user_id.toString());
        }
    }
    /**
     * Reconnects immediately after a suspension. A successful reconnect calls onConnected again.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onConnectionSusupended", "No", MainActivity.user_id.toString());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main, menu);
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onCreateOptionsMenu", "No", MainActivity.user_id.toString());
        }
        return true;
    }

    // Start looping background music
    private void backgroundsound() {
        // Starts the player created in onCreate, or recreated by onCheckedChanged, and makes it
        // loop. Called once, right after the overlay is drawn.
        try {

            mp.start();
            mp.setLooping(true);

        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "backugroundsound", "No", MainActivity.user_id.toString());
        }
    }

    /**
     * Returns a uniform index from 0 to size-1 into Splash_Screen.LstAllObjects. Random.nextInt
     * throws IllegalArgumentException when the list is empty. Indices can repeat, so several
     * merchants may show the same object.
     */
    private int GetRandom_Objects_Index(){
        int _TotalObjects = Splash_Screen.LstAllObjects.size();
        int _RandomObject = random.nextInt(_TotalObjects);
        return _RandomObject;
    }
    /**
     * Draws the hunt once the map exists. It wires the map-type radio buttons, then for each
     * merchant index downloads a random object's image on the calling thread and adds a marker
     * titled with the object name and index joined by |. Already-found merchants get a hunted
     * overlay, and the object's id, points, name and image are copied into the merchant. It then
     * centres the camera and starts location updates. Any failure, including a failed download,
     * ends the loop early through the outer catch.
     */
    @SuppressWarnings("deprecation")
    private void OverlayMerchantObjectOnMap(){
        try{

            // The map always opens in normal mode. The radio group below only switches modes after
            // this point.
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.normal_view) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    } else if (checkedId == R.id.satellite_view) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else if (checkedId == R.id.terrain_view) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    }

                }

            });

            // The loop runs from 0 to TotalLocations-2 inclusive, which is TotalLocations-1
            // merchants; with TotalLocations 5 it places indices 0 to 3. Each index must exist in
            // Game_Start.LstAllMerchants, or get() throws and ends the overlay. A missing setting
            // gives "0", and the loop body never runs.
            int _TotalLocations = Integer.parseInt(Get_Settings("TotalLocations"));
            // loop to add marker on map
            for (int Ovr_Coun = 0; Ovr_Coun <= _TotalLocations-2; Ovr_Coun++) {


                // A fresh random object is chosen for each merchant every time the overlay runs,
                // so the object shown at a place can change between visits to this screen.
                int _ObjectIndex = GetRandom_Objects_Index();


                // Each download opens its own connection. If the URL is malformed, url stays null
                // and the openConnection call below throws into the outer catch.
                URL url = null;
                try {
                    url = new URL(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectImage());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                connection.setDoInput(true);
                try {
                    connection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                InputStream input = null;
                try {
                    input = connection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeStream returns null when the data is not a decodable image.
                myBitmap = BitmapFactory.decodeStream(input);
                // The connection is closed once decoding finishes, and the bitmap is kept in
                // myBitmap.
                connection.disconnect();

                marker_bitmap = myBitmap;
                // The title carries the merchant index after a |, and onMarkerClick splits on it
                // to find the merchant. If an object name contains |, the index lands in the wrong
                // field and parsing it fails.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLatitude(), Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLongitude()))
                        .title(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectName()+"|"+Ovr_Coun)
                        .icon(BitmapDescriptorFactory.fromBitmap(myBitmap)));

                // Already-found merchants get a second, untitled marker with the hunted icon at
                // the same position, added after and on top of the object marker.
                boolean IsAlreadyFounded = db.MarkAlreadyFoundedLocations(
                        Game_Start.LstAllMerchants.get(Ovr_Coun).GetMerchantId(),
                        Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLatitude(),
                        Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLongitude());
                if (IsAlreadyFounded == true) {
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLatitude(), Game_Start.LstAllMerchants.get(Ovr_Coun).GetMLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hunted_products)));
                }
                // These copies are what onLocationChanged, the marker popup and the claim read
                // from the merchant later, so they must be set before location updates start
                // below.
                Game_Start.LstAllMerchants.get(Ovr_Coun).setMOverlRefId(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectId());
                Game_Start.LstAllMerchants.get(Ovr_Coun).setObjectPoints(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectPoints());
                Game_Start.LstAllMerchants.get(Ovr_Coun).setObjectName(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectName());
                Game_Start.LstAllMerchants.get(Ovr_Coun).setObjectImage(Splash_Screen.LstAllObjects.get(_ObjectIndex).GetObjectImage());

                // setOnMarkerClickListener replaces any earlier listener, so although this runs on
                // every pass, one listener ends up serving all markers. It finds everything it
                // needs through the index in the title.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        try {
                            String[] Obj_getsearchedId = marker.getTitle().split("\\|");
                            // Markers whose title has no |, such as the player marker titled with
                            // the player's name, take the else branch and only print the position.
                            if (Obj_getsearchedId.length > 1) {
                                int _SerchCounter = Integer.parseInt(Obj_getsearchedId[1]);
                                String place_names = Game_Start.LstAllMerchants.get(_SerchCounter).GetMerchantName();
                                String products_names = Game_Start.LstAllMerchants.get(_SerchCounter).GetObjectName();
                                String products_points = Double.toString(Game_Start.LstAllMerchants.get(_SerchCounter).GetObjectPoints());
                                String products_url = Game_Start.LstAllMerchants.get(_SerchCounter).GetObjectImage();
                                String _FObjDisMtr = Game_Start.LstAllMerchants.get(_SerchCounter).GetObjectDisMtr();
                                // A missing, empty or non-positive distance string becomes "00".
                                // The popup then parses and shows it as 0 meters.
                                if(_FObjDisMtr=="" || _FObjDisMtr==null || _FObjDisMtr.length()==0 || Double.parseDouble(_FObjDisMtr)<=0){
                                    _FObjDisMtr = "00";
                                }
                                initiatePopupWindow(place_names, products_names, products_points, products_url, _FObjDisMtr);
                            } else {
                                System.out.println("No Response");
                                System.out.println(marker.getPosition().latitude + " " + marker.getPosition().longitude);
                            }
                        } catch (Exception ex) {
                            Store_Error_Logs(ex.toString(), "Game_Page", "onMarkerClick", "No", MainActivity.user_id.toString());
                        }
                        // Returning false keeps the map's default marker behaviour, which moves
                        // the camera to the marker and shows its info window, in addition to this
                        // popup.
                        return false;
                    }
                });
            }
            // Zoom 16.5 around the fused last known position stored by displayLocation.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.5f));


            // Both providers report to this activity with a 1000 ms minimum interval and 0 m
            // minimum distance, so updates are not filtered by distance. locationManager was set
            // by CheckGpsStatus.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 0, this);
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000, 0, this);
            // Reads the network provider's cached fix into the location field.
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


        }catch(Exception e){
            e.printStackTrace();
            Store_Error_Logs(e.toString(), "Game_Page", "OverlayMerchantObjectOnMap", "No", MainActivity.user_id.toString());

        }

    }
    // Hunted Products

    public void initiatePopupWindow(String placenames,String productnames, String products_points, String producticon,String DisMtr) {
        // Shows the non-cancelable info popup for a tapped object marker. It displays the product
        // name, the player's points and name from MainActivity, the place with its rounded
        // distance, the object points, the object image and an ad. myAsyncTask_ads starts first,
        // and because execute() runs its onPreExecute before returning, the ads_* fields are
        // already reset when this method reads them. Images are downloaded on the calling thread
        // and then also handed to imageLoader for the same views.
        try {
            // Advertisement TAG
            myAsyncTask_ads myRequest_ads = new myAsyncTask_ads();
            myRequest_ads.execute();

            // A new Dialog is created on every tap. Only its close button or the ad dismisses it,
            // because it is non-cancelable.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.pop_up_window);
            dialog.setTitle("Karachi King Hunting");



            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The animation style is set on the window attributes before show(), so it applies
            // when the popup opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.setCancelable(false);



            TextView hunted_player = (TextView)dialog.findViewById(R.id.product_name);
            hunted_player.setText("" + productnames);

            TextView hunted_player_total_point = (TextView)dialog.findViewById(R.id.cust_total_points);
            hunted_player_total_point.setText(""+MainActivity.pp);

            TextView customer_nam = (TextView)dialog.findViewById(R.id.customer_nam);
            customer_nam.setText(""+MainActivity.pn);


            TextView hunted_location = (TextView)dialog.findViewById(R.id.product_locations);
            // DisMtr is parsed, rounded to the nearest meter and made non-negative: "123.6" shows
            // as 124, and the "00" fallback shows as 0.
            hunted_location.setText(placenames+" Distance =   "+ Math.abs(Math.round(Double.parseDouble(DisMtr)))+" Meter");

            TextView hunted_points = (TextView) dialog.findViewById(R.id.product_points);
            hunted_points.setText("" + products_points);


            URL url =null;
            ImageView hunted_image = (ImageView) dialog.findViewById(R.id.product_images);
            try {
                url = new URL(producticon);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bmp = null;
            try {
                // A failed download leaves bmp null, so setImageBitmap clears the view and
                // imageLoader is left to fill it.
                bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            hunted_image.setImageBitmap(bmp);
            imageLoader.DisplayImage(producticon, hunted_image);

            ImageView ads = (ImageView)dialog.findViewById(R.id.ads);
            URL url1 =null;
            try {
                url1 = new URL(ads_img_url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bmp1 = null;
            try {
                // url1 is null when ads_img_url is not a valid URL, and then no download is
                // attempted.
                bmp1 = url1 == null ? null : BitmapFactory.decodeStream(url1.openConnection().getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ads.setImageBitmap(bmp1);
            imageLoader.DisplayImage(ads_img_url, ads);

            ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAsyncTask_ads_click myRequest_ads_cilck = new myAsyncTask_ads_click();
                    myRequest_ads_cilck.execute();

                    if (!ads_redirect_url.startsWith("http://") && !ads_redirect_url.startsWith("https://"))
                        ads_redirect_url = "http://" + ads_redirect_url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads_redirect_url));
                    startActivity(browserIntent);
                    finish();
                }
            });

            // The cross is the only way to close the popup apart from the ad.
            ImageView dialogButton = (ImageView) dialog.findViewById(R.id.cross);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();


        }catch (Exception e){
            Store_Error_Logs(e.toString(),"Game_Page","initiatePopupWindow","No",MainActivity.user_id.toString());

        }
    }

    /**
     * Stops the location updates requested by the overlay. locationManager is null only when
     * CheckGpsStatus never ran, as on the no-network path of onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Re-checks Play services on every resume, which may show the resolution dialog or finish the
     * activity. The boolean result is not used here.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            checkPlayServices();
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "onResume", "No", MainActivity.user_id.toString());
        }
    }
    
  

         


    /**
     * Adds a marker for the player at the latest update position, then removes all earlier player
     * markers so only the newest stays. Trace: the first call adds index 0 and removes nothing,
     * and marker_increment becomes 0. The second adds index 1 and removes index 0, leaving
     * marker_increment at 1. The third adds index 2 and removes indices 0 and 1.
     */
    @SuppressLint("NewApi")
	private void Place_Customer_Marker_On_MAP() {
        // The second title() call overwrites the first, so the marker ends up titled with the
        // player name only.
        MyRed_Marker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude_update, longitude_update))
                .title(latitude_update + "," + longitude_update) 
                .title(MainActivity.pn)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        mrker.add(MyRed_Marker);
        // marker_increment still holds the previous newest index here, so the loop removes every
        // marker before the one just added.
        if (marker_increment >= 0) {
            for (int i = 0; i <= marker_increment; i++) {
                mrker.get(i).remove();

            }
        }
        marker_increment++;
    }

    /**
     * Great-circle distance in meters by the haversine formula on a 6371 km sphere, with arguments
     * in degrees. Example: two points 0.001 degrees of latitude apart give dLat ≈ 1.745e-5 rad, a
     * ≈ 7.6e-11, c ≈ 1.745e-5, and a distance of about 111 m. Equal points give 0.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {

        double dist = 0;
        double earthRadius = 6371;
        try {

            double dLat = Math.toRadians(lat2 - lat1);
            double dLng = Math.toRadians(lng2 - lng1);
            double sindLat = Math.sin(dLat / 2);
            double sindLng = Math.sin(dLng / 2);
            double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                    * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
            // earthRadius is in kilometres, so multiplying by 1000 gives meters, the unit that
            // TotalDistanceInMeter is compared in.
            dist = earthRadius * c * 1000;
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Game_Page", "distance", "No", MainActivity.user_id.toString());
        }
        return dist;
    }

    /**
     * Runs on every update from either provider. It moves the player marker, then walks the
     * merchants in order and stores each one's current distance as a string for the info popup. At
     * the first merchant closer than TotalDistanceInMeter and not in the local store, it opens the
     * win popup unless one is already open, then stops the walk. Merchants after that one keep
     * their previous distance for this update.
     */
    @Override
    public void onLocationChanged(Location location) {
    	try{
	    	latitude_update = location.getLatitude();
	        longitude_update = location.getLongitude();
	        Place_Customer_Marker_On_MAP();
                // An empty merchant list skips the walk, but the player marker above is still
                // moved.
                if(Game_Start.LstAllMerchants.size()>0) {
                    for (int lpl = 0; lpl <= Game_Start.LstAllMerchants.size() - 1; lpl++) {
                        boolean requestfor = false;
                        if (requestfor == false) {
                            double dis = distance(Game_Start.LstAllMerchants.get(lpl).GetMLatitude(),
                                    Game_Start.LstAllMerchants.get(lpl).GetMLongitude(),
                                    latitude_update, longitude_update);

                            // Set Distance for Objects Based on Merchants Details
                            String _disforObj = Double.toString(dis);
                            // Distances are stored on the merchant as strings because the marker
                            // popup reads them back through GetObjectDisMtr.
                            Game_Start.LstAllMerchants.get(lpl).setObjDisMtr(_disforObj);

                            // Check whether this location was already found
                            int hunt_distance_meter = Integer.parseInt(Get_Settings("TotalDistanceInMeter"));
                            int count_placeid_found = 0;

                            // count_placeid_found becomes 1 when the local store already holds
                            // this merchant, which keeps it from winning again.
                            boolean is_achieved = db.MarkAlreadyFoundedLocations(
                                    Game_Start.LstAllMerchants.get(lpl).GetMerchantId(), Game_Start.LstAllMerchants.get(lpl).GetMLatitude(),
                                    Game_Start.LstAllMerchants.get(lpl).GetMLongitude());
                            if (is_achieved == true) {
                                count_placeid_found = 1;
                            }
                            if ((dis < hunt_distance_meter) && count_placeid_found == 0) {
                                // Only one win popup at a time. _winPopupOpen stays 1 until the
                                // popup's claim or close button clears it.
                                if (_winPopupOpen == 0) {
                                    _winPopupOpen = 1;
                                    // The merchant's values are copied into the pr_* fields
                                    // because the claim button and myAsyncTask_win_points run
                                    // later and read them from there.
                                    pr_points = Game_Start.LstAllMerchants.get(lpl).GetObjectPoints();
                                    pr_id = Game_Start.LstAllMerchants.get(lpl).GetOvrRefId();
                                    pr_place_id = Game_Start.LstAllMerchants.get(lpl).GetMerchantId();
                                    pr_place_lat = Game_Start.LstAllMerchants.get(lpl).GetMLatitude();
                                    pr_place_long = Game_Start.LstAllMerchants.get(lpl).GetMLongitude();
                                    pr_name = Game_Start.LstAllMerchants.get(lpl).GetObjectName();
                                    pr_place_img = Game_Start.LstAllMerchants.get(lpl).GetObjectImage();

                                    // Advertisement TAG
                                    myAsyncTask_ads myRequest_ads = new myAsyncTask_ads();
                                    myRequest_ads.execute();

                                    // Built like the info popup but from the win_popup layout. It
                                    // is non-cancelable, so only the claim button, the close
                                    // button or the ad lead away from it.
                                    final Dialog dialog = new Dialog(this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    dialog.setContentView(R.layout.win_popup);
                                    dialog.setTitle("Karachi King Hunting");


                                    Window window = dialog.getWindow();
                                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                                    dialog.setCancelable(false);


                                    TextView hunted_player = (TextView) dialog.findViewById(R.id.win_product_name);
                                    hunted_player.setText("" + pr_name);

                                    TextView hunted_player_total_point = (TextView) dialog.findViewById(R.id.cust_total_points);
                                    hunted_player_total_point.setText("" + MainActivity.pp);

                                    TextView customer_nam = (TextView) dialog.findViewById(R.id.customer_nam);
                                    customer_nam.setText("" + MainActivity.pn);

                                    TextView hunted_points = (TextView) dialog.findViewById(R.id.win_product_points);
                                    hunted_points.setText("" + pr_points);


                                    // Same image handling as the info popup: a direct download
                                    // followed by imageLoader on the same view.
                                    ImageView hunted_image = (ImageView) dialog.findViewById(R.id.win_product_images);
                                    URL url = null;
                                    try {
                                        url = new URL(pr_place_img);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    Bitmap bmp = null;
                                    try {
                                        bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    hunted_image.setImageBitmap(bmp);
                                    imageLoader.DisplayImage(pr_place_img, hunted_image);

                                    ImageView ads = (ImageView) dialog.findViewById(R.id.ads);
                                    URL url1 = null;
                                    try {
                                        url1 = new URL(ads_img_url);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    Bitmap bmp1 = null;
                                    try {
                                        bmp1 = url1 == null ? null : BitmapFactory.decodeStream(url1.openConnection().getInputStream());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ads.setImageBitmap(bmp1);
                                    imageLoader.DisplayImage(ads_img_url, ads);

                                    ads.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myAsyncTask_ads_click myRequest_ads_cilck = new myAsyncTask_ads_click();
                                            myRequest_ads_cilck.execute();

                                            // Same scheme fix as the info popup's ad. Unlike that
                                            // handler, this one does not finish the activity.
                                            if (!ads_redirect_url.startsWith("http://") && !ads_redirect_url.startsWith("https://"))
                                                ads_redirect_url = "http://" + ads_redirect_url;
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads_redirect_url));
                                            startActivity(browserIntent);
                                        }
                                    });

                                    // The claim button is the only path that sends a win to the
                                    // server.
                                    ImageView dialogButton = (ImageView) dialog.findViewById(R.id.claim);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onClick(View v) {

                                            try {
                                                // The popup flag is cleared first, so later location
                                                // updates can open another popup even if the claim
                                                // below throws. The claim goes out only when
                                                // CheckIsFoundedLocation reports the merchant as not
                                                // yet found. In that case the server call starts,
                                                // applause plays from a new SoundPool, and a hunted
                                                // marker is drawn at the merchant. The dialog closes
                                                // either way.
                                                _winPopupOpen = 0;
                                                boolean check_is_achieved = db.CheckIsFoundedLocation(pr_id, pr_place_id, pr_place_lat, pr_place_long);
                                                if (check_is_achieved == false) {
                                                    myAsyncTask_win_points myRequest_win = new myAsyncTask_win_points();
                                                    myRequest_win.execute();
                                                    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                                                    int soundId = soundPool.load(Game_Page.this, R.raw.applause, 1);
                                                    soundPool.play(soundId, 1, 1, 0, 0, 1f);

                                                    mMap.addMarker(new MarkerOptions()
                                                            .position(new LatLng(pr_place_lat, pr_place_long))
                                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hunted_products)));

                                                }
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                Store_Error_Logs(e.toString(), "Game_Page", "onClick_Claim", "No", MainActivity.user_id.toString());
                                            }
                                        }
                                    });
                                    ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.cross);
                                    dialogButton1.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onClick(View v) {
                                            // Closing without claiming reopens the way for a popup
                                            // on the next update, and the same merchant can
                                            // trigger it again while still in range.
                                            dialog.dismiss();
                                            _winPopupOpen = 0;

                                        }
                                    });
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                }
                                // The break sits inside the in-range check, so it fires even when
                                // a popup was already open. Either way, the walk ends at the first
                                // merchant in range that is not yet found.
                                break;
                            }
                        }
                    }
                }
        	}
	    	catch(Exception e){
	             Store_Error_Logs(e.toString(), "Game_Page", "onLocationChanged", "No", MainActivity.user_id.toString());	    		
	    	}    	
       
    }

    // Insert Into Found Location
    private void Insert_Into_Found_Locations(GameFoundLocations objfoundlocations) {
        // Writes a claimed location to the local store through CREATEFOUNDPLACES. It is called
        // from myAsyncTask_win_points' background step once the SOAP call has returned.
        db.CREATEFOUNDPLACES(objfoundlocations);
    }

    /**
     * Provider changes are not handled here. GPS state is only checked through CheckGpsStatus.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turning the switch on releases the old player and creates a new one from R.raw.kks before
     * starting it looping, because a MediaPlayer that has been stopped cannot be started again
     * without preparing it. Turning the switch off only stops the player. The choice is not
     * written back to preferences here.
     */
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
            if(isChecked){
                if (mp != null) mp.release();
                mp = MediaPlayer.create(this,R.raw.kks);
                mp.start();
                mp.setLooping(true);
            }else{
                mp.stop();
            }
		} catch (Exception e) {
        	Store_Error_Logs(e.toString(), "Game_Page", "onCheckChanged", "No", MainActivity.user_id.toString());
		}
	}
    @Override
	public void onBackPressed() {
		try{
	        // Opens Game_Start and finishes, then drops the object bitmap and stops and releases
	        // the music so it ends with this screen. super.onBackPressed is still called last.
	        startActivity(new Intent(Game_Page.this,Game_Start.class));
	        finish();
			myBitmap = null;						
			mp.stop();
			mp.release();
			mp = null;						
			super.onBackPressed();
		} catch (Exception e) {
			Store_Error_Logs(e.toString(), "Game_Page", "onBackPressed", "No", MainActivity.user_id.toString());
		}
	}
    
 // Advertisement TAG
    public class myAsyncTask_ads extends AsyncTask<Void, Void, Void> {

        /**
         * myAsyncTask_ads fetches one ad for the popups. onPreExecute runs inside execute() on the
         * caller's thread and empties the ads_* fields; doInBackground fills them later if the
         * call and parse succeed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {

                ads_id = "";
                ads_img_url = "";
                ads_redirect_url = "";

            }catch(Exception e){
                Store_Error_Logs(e.toString(), "Game_Page", "Advertisement", "", MainActivity.user_id.toString());
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Requests one ad with orientation vr. The reply is read as ; separated records of |
            // separated fields.
            try {

                String URL = "https://soap-service.example/Service1.asmx?op=Advertisement";
                String METHOD_NAME = "Advertisement";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/Advertisement";

                //SoapCall
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Properties
                PropertyInfo _AdsCount = new PropertyInfo();
                _AdsCount.name = "_AdsCount";
                _AdsCount.type = String.class;
                _AdsCount.setValue("1");

                PropertyInfo _AdsOrientation = new PropertyInfo();
                _AdsOrientation.name = "_AdsOrientation";
                _AdsOrientation.type = String.class;
                _AdsOrientation.setValue("vr");

                // Add Properties in WebService Request
                request.addProperty(_AdsCount);
                request.addProperty(_AdsOrientation);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;

                try {
                    httpTransport.call(SOAP_ACTION, envelope);

                    SoapObject AdsSoapResults = (SoapObject) envelope.bodyIn;

                    Log.d("App", "" + AdsSoapResults.toString());

                    // Only the last property of the reply is kept, since each pass overwrites
                    // value. The record loop stops one short of the end, so the final record is
                    // skipped, and among the rest the last one parsed wins: with records A;B;C
                    // only A and B are read and B's values remain. Within a record, field 0
                    // reduced to digits is the ad id, field 2 is the image URL, field 3 is the
                    // redirect URL, and field 1 is ignored.
                    String value[] = null;
                    for (int i = 0; i < AdsSoapResults.getPropertyCount(); i++) {
                        value = AdsSoapResults.getProperty(i).toString().split(";");
                    }

                    for (int i = 0 ; i <  value.length-1; i++){
                        String value1[] = value[i].split("\\|");
                        ads_id = value1[0].replaceAll("[^0-9]","");
                        ads_img_url = value1[2];
                        ads_redirect_url = value1[3];

                    }


                }catch(HttpRetryException ex){

                    // Failures here only show a dismiss-only dialog, leaving the ads_* fields as
                    // onPreExecute set them.
                    Log.d("HTTP", ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }catch(IOException e){
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                catch(XmlPullParserException el){
                    el.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }

            }catch(Exception ex){
                Store_Error_Logs(ex.toString(), "Game_Page", "doInBackground", "Advertisment", MainActivity.user_id.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);

            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Game_Page", "PostExecute", "Advertisment", MainActivity.user_id.toString());
            }
        }
    }

    // Ads Clicked
    public class myAsyncTask_ads_click extends AsyncTask<Void, Void, Void> {

        /**
         * myAsyncTask_ads_click reports an ad tap with the ad id and the player id. A loading
         * dialog opens before the call and is cancelled right after a successful call and again in
         * onPostExecute, so it also closes when the call fails.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                LoadingAjax();
            }catch(Exception e){
                Store_Error_Logs(e.toString(), "Game_Page","onAdsClick","No",MainActivity.user_id.toString());
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String URL = "https://soap-service.example/Service1.asmx?op=AdsClick";
                String METHOD_NAME = "AdsClick";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/AdsClick";

                //SoapCall
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Properties
                PropertyInfo _AdsID = new PropertyInfo();
                _AdsID.name = "_AdsID";
                _AdsID.type = String.class;
                _AdsID.setValue(ads_id);

                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.name = "_EmailAddress";
                _EmailAddress.type = String.class;
                _EmailAddress.setValue(MainActivity.user_id);

                // Add Properties in WebService Request

                request.addProperty(_AdsID);
                request.addProperty(_EmailAddress);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;

                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    loadingDialog.cancel();
                    SoapObject AdsClickSoapResult = (SoapObject) envelope.bodyIn;

                    Log.d("App", "" + AdsClickSoapResult.toString());

                } catch (HttpRetryException ex) {
                    // Failures are logged to the server as well as shown. Retry leaves for
                    // Player_Page.
                    Store_Error_Logs(ex.toString(), "Game_Page", "OnBackGround","AdsClicked", MainActivity.user_id.toString());
                    Log.d("HTTP", ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (IOException ex) {
                    Store_Error_Logs(ex.toString(), "Game_Page", "OnBackGround", "AdsClicked", MainActivity.user_id.toString());
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (XmlPullParserException ex) {
                    Store_Error_Logs(ex.toString(), "Game_Page", "OnBackGround", "AdsClicked", MainActivity.user_id.toString());
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }

            } catch (Exception ex) {
                Store_Error_Logs(ex.toString(), "Game_Page", "OnBackGround", "AdsClicked", MainActivity.user_id.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                loadingDialog.cancel();
            }catch (Exception ex){
                Store_Error_Logs(ex.toString(), "Game_Page","OnPostExecute","AdsClicked",MainActivity.user_id.toString());
            }
        }
    }

    /**
     * myAsyncTask_claim_points sends the player id and the scanned contents to ScanQRCode and
     * answers with a dialog chosen by substring of the reply. An invalid or already used code
     * restarts this screen; success shows the points and goes to Player_Page. A reply matching
     * none of the three shows nothing.
     */
    public class myAsyncTask_claim_points extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            }catch(Exception e){
                Store_Error_Logs(e.toString(), "Game_Page","OnPreExecute","Scan",MainActivity.user_id.toString());
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                String URL = "https://soap-service.example/Service1.asmx?op=ScanQRCode";
                String METHOD_NAME = "ScanQRCode";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/ScanQRCode";

                //SoapCall

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Properties
                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.name = "_EmailAddress";
                _EmailAddress.type = String.class;
                _EmailAddress.setValue(MainActivity.user_id);


                PropertyInfo _QRCode = new PropertyInfo();
                _QRCode.name = "_QRCode";
                _QRCode.type = String.class;
                _QRCode.setValue(contents);

                // Add Properties in WebService
                request.addProperty(_EmailAddress);
                request.addProperty(_QRCode);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;

                try {

                    httpTransport.call(SOAP_ACTION, envelope);
                    SoapObject QRCodeSoapResult = (SoapObject) envelope.bodyIn;

                    Log.d("App", "" + QRCodeSoapResult.toString());
                    // Tests run in order: invalid, already used, then success. Only the first
                    // matching text decides the dialog.
                    if (QRCodeSoapResult.toString().contains("Invalid QR Code.")){
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                 builder.setMessage("Invalid QR Code");
                                 builder.setCancelable(false);
                                 builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         dialog.dismiss();
                                         // The music is stopped and released here so it ends with
                                         // this screen. The new instance creates its own player in
                                         // onCreate.
                                         mp.stop();
                                         mp.release();
                                         mp = null;
                                         startActivity(new Intent(Game_Page.this,Game_Page.class));
                                         finish();
                                     }
                                 });
                                 AlertDialog dialog = builder.create();
                                 dialog.show();
                             }
                         });
                    }else  if(QRCodeSoapResult.toString().contains("QR Code Already Used.")) {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                 builder.setMessage("QR Code Already Used.");
                                 builder.setCancelable(false);
                                 builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         dialog.dismiss();
                                         mp.stop();
                                         mp.release();
                                         mp = null;
                                         startActivity(new Intent(Game_Page.this,Game_Page.class));
                                         finish();
                                     }
                                 });
                                 AlertDialog dialog = builder.create();
                                 dialog.show();
                             }
                         });
                    }else  if(QRCodeSoapResult.toString().contains("Successfully Got")) {
                        // numberOnly joins every digit in the whole reply text. A reply reading
                        // Successfully Got 25 Points yields 25, but any other digits in the reply
                        // would be joined into the same number.
                        final String numberOnly= QRCodeSoapResult.toString().replaceAll("[^0-9]", "");
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                 builder.setMessage("You have successfully got: "+numberOnly+" points");
                                 builder.setCancelable(false);
                                 builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         dialog.dismiss();
                                         mp.stop();
                                         mp.release();
                                         mp = null;
                                         startActivity(new Intent(Game_Page.this,Player_Page.class));
                                         finish();
                                     }
                                 });
                                 AlertDialog dialog = builder.create();
                                 dialog.show();
                             }
                         });
                    }

                }catch(HttpRetryException ex){
                    Log.d("HTTP", ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mp.stop();
                                    mp.release();
                                    mp = null;
                                    startActivity(new Intent(Game_Page.this,Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }catch(IOException ex){
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mp.stop();
                                    mp.release();
                                    mp = null;
                                    startActivity(new Intent(Game_Page.this,Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }catch(XmlPullParserException ex){
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mp.stop();
                                    mp.release();
                                    mp = null;
                                    startActivity(new Intent(Game_Page.this,Player_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }

            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Game_Page", "doInBackground","ScanQRCode",MainActivity.user_id.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    // CustomerInfo
    private class myAsyncTask_custinfo extends AsyncTask <Void, Void, Void> {

        /**
         * myAsyncTask_custinfo looks up the player's wallet details by player id. The loading
         * dialog opens first, the reply is kept in resultWalletCardCustomerInformation on success,
         * and onPostExecute decides what to show.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                LoadingAjax();
            }catch(Exception e){
                Store_Error_Logs(e.toString(),"Player Page","cust_info","","");
            }
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                String URL = "https://soap-service.example/Service1.asmx?op=GetWalletCardCustomerInformation";
                String METHOD_NAME = "GetWalletCardCustomerInformation";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/GetWalletCardCustomerInformation";

                //SoapCall
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Properties

                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.name = "_EmailAddress";
                _EmailAddress.type = String.class;
                _EmailAddress.setValue(MainActivity.user_id);


                // Add Properties in WebService Request

                request.addProperty(_EmailAddress);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;

                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    loadingDialog.cancel();
                    // The reply is stored in a field because onPostExecute, which runs later on
                    // the UI thread, reads it from there.
                    resultWalletCardCustomerInformation = (SoapObject) envelope.bodyIn;

                } catch (HttpRetryException ex) {
                    Log.d("HTTP", ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                } catch (IOException ex) {
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (XmlPullParserException exl) {
                    exl.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }


            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Player Page", "cut_info_doinBackground", "","");

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                loadingDialog.cancel();
                // The reply is tested for known status texts in order, each showing a dialog whose
                // Retry goes to MainActivity. Only a reply matching none of them and containing |
                // opens the purchase form.
                if (resultWalletCardCustomerInformation.toString().contains("Not Wallet Card Customer"))  {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("You Are Not Wallet Card Customer");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else if(resultWalletCardCustomerInformation.toString().contains("Not Wallet Member")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("You Are Not Wallet Member");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } else if(resultWalletCardCustomerInformation.toString().contains("Invalid Cell No.")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                builder.setMessage("Invalid Cell Number");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Game_Page.this, MainActivity.class));
                                        finish();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
                    }
                else if(resultWalletCardCustomerInformation.toString().contains("Cell Number Not Registered")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                builder.setMessage("Your Mobile Number Is Not Registered");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Game_Page.this, MainActivity.class));
                                        finish();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
                }
                else if(resultWalletCardCustomerInformation.toString().contains("Customer Not Registered")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Your Are Not Registered");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Game_Page.this, MainActivity.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
                }
                else if(resultWalletCardCustomerInformation.toString().contains("|"))
                {
                    // Reply fields by position after splitting on |: 0 cell number, 1 PIN and 2
                    // card number, each reduced to its digits, and 3 the balance. For the balance,
                    // the last decimal number matched is kept, so a field holding 1200.50 gives
                    // 1200.50.
                    String value1[] = resultWalletCardCustomerInformation.toString().split("\\|");

                    final Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                    final Matcher matcher = regex.matcher(value1[3]);
                    while (matcher.find()) {
                        System.out.println(matcher.group(1));
                        wallet_cardamount = matcher.group(1);
                    }

                    wallet_cardcellnumber = value1[0].replaceAll("[^0-9]","");
                    wallet_pinnumber = value1[1].replaceAll("[^0-9]","");
                    wallet_cardnumber = value1[2].replaceAll("[^0-9]","");

                    // The purchase form is a non-cancelable Dialog built the same way as the
                    // popups.
                    final Dialog dialog = new Dialog(Game_Page.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.purchase_method);
                    dialog.setTitle("Karachi King Hunting");


                    Window window = dialog.getWindow();
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                    final EditText wallet_card_number = (EditText) dialog.findViewById(R.id.wallet_card_number);
                    // This local EditText hides the static String of the same name. That is why
                    // the buy handler writes the PIN through Game_Page.wallet_pinnumber, and the
                    // PIN from the reply is not put into the form.
                    final EditText wallet_pinnumber = (EditText) dialog.findViewById(R.id.editText1);
                    final EditText wallet_cellnumber = (EditText) dialog.findViewById(R.id.cell_number);
                    final EditText points = (EditText) dialog.findViewById(R.id.points);
                    final TextView wallet_amount = (TextView) dialog.findViewById(R.id.amount_txt);

                    System.out.println("" + wallet_cardnumber);
                    System.out.println("" + wallet_cardcellnumber);
                    System.out.println("" + wallet_cardamount);

                    wallet_card_number.setText(wallet_cardnumber);
                    wallet_cellnumber.setText(wallet_cardcellnumber);
                    wallet_amount.setText("Available Balance: " + wallet_cardamount);

                    // Errors are set on all four fields up front, so each field shows a prompt
                    // before the user types.
                    wallet_card_number.setError("Enter Wallet Card Number");
                    wallet_cellnumber.setError("Enter Wallet Cell Number");
                    wallet_pinnumber.setError("Enter Wallet PinCode");
                    points.setError("Enter Number of Points");

                    TextView buy = (TextView) dialog.findViewById(R.id.buy);
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fields are checked in order: card, PIN, cell, points. The first
                            // empty one gets its error and the purchase is not sent. matches("")
                            // is true only for empty text, so whitespace passes. Only the points
                            // and PIN are taken from the form; the card and cell numbers sent are
                            // the ones parsed from the reply.
                            if (wallet_card_number.getText().toString().matches("")) {
                                wallet_card_number.setError("Enter Wallet Card Number");
                                return;
                            } else if (wallet_pinnumber.getText().toString().matches("")) {
                                wallet_pinnumber.setError("Enter Wallet PinCode");
                                return;
                            } else if (wallet_cellnumber.getText().toString().matches("")) {
                                wallet_cellnumber.setError("Enter Wallet Cell Number");
                                return;
                            } else if (points.getText().toString().matches("")) {
                                points.setError("Enter Number of Points");
                                return;
                            } else {
                                wallet_points = points.getText().toString();
                                Game_Page.wallet_pinnumber = wallet_pinnumber.getText().toString();
                                dialog.dismiss();
                                // The form is dismissed before the purchase starts, so any status
                                // dialog appears on its own.
                                myAsyncTask_walletpurchase myRequest_walletpurchase = new myAsyncTask_walletpurchase();
                                myRequest_walletpurchase.execute();
                            }
                        }
                    });
                    ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.cross);
                    dialogButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                }
            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Player Page", "custinfor_preexecute", "","");
            }
        }
    }

    // Wallet Purchase
    private class myAsyncTask_walletpurchase extends AsyncTask <Void,Void,Void> {

        /**
         * myAsyncTask_walletpurchase buys points with the wallet. It sends the cell and card
         * numbers from the wallet reply, the PIN and points from the form, the player id and the
         * device id. The reply is matched against known status texts in order, each shown in a
         * dialog that goes to MainActivity, and any other reply shows a generic error.
         * onPreExecute shows the loading dialog, or an error dialog if that fails.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                LoadingAjax();
            }catch(Exception e){
                Store_Error_Logs(e.toString(),"Player Page","walletpurchase","","");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                        builder.setMessage("Internet Connection is Slow. Check Your Internet Connection. Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

            }

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                String URL = "https://soap-service.example/Service1.asmx?op=PurchasePoints";
                String METHOD_NAME = "PurchasePoints";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/PurchasePoints";

                //SoapCall
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Properties
                PropertyInfo _BuyerCellNo = new PropertyInfo();
                _BuyerCellNo.name = "_BuyerCellNo";
                _BuyerCellNo.type = String.class;
                _BuyerCellNo.setValue(wallet_cardcellnumber);
                System.out.println(wallet_cardcellnumber);

                PropertyInfo _BuyerWalletCard = new PropertyInfo();
                _BuyerWalletCard.name = "_BuyerWalletCard";
                _BuyerWalletCard.type = String.class;
                _BuyerWalletCard.setValue(wallet_cardnumber);
                System.out.println(wallet_cardnumber);

                PropertyInfo _BuyerPinCode = new PropertyInfo();
                _BuyerPinCode.name = "_BuyerPinCode";
                _BuyerPinCode.type = String.class;
                _BuyerPinCode.setValue(wallet_pinnumber);

                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.name = "_EmailAddress";
                _EmailAddress.type = String.class;
                _EmailAddress.setValue(MainActivity.user_id);

                PropertyInfo _Points = new PropertyInfo();
                _Points.name = "_Points";
                _Points.type = String.class;
                _Points.setValue(wallet_points);
                System.out.println(wallet_points);

                PropertyInfo _IMEINo = new PropertyInfo();
                _IMEINo.name = "_IMEINo";
                _IMEINo.type = String.class;
                // The device id is read in the background step. A failure here drops the request
                // into the outer catch, which logs it without showing a dialog.
                _IMEINo.setValue(MainActivity.mngr.getDeviceId());

                // Add Properties in WebService
                request.addProperty(_BuyerCellNo);
                request.addProperty(_BuyerWalletCard);
                request.addProperty(_BuyerPinCode);
                request.addProperty(_EmailAddress);
                request.addProperty(_Points);
                request.addProperty(_IMEINo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;

                try {

                    httpTransport.call(SOAP_ACTION, envelope);
                    loadingDialog.cancel();
                    SoapObject resultPurchasePoints = (SoapObject) envelope.bodyIn;

                    Log.d("App", "" + resultPurchasePoints.toString());
                    // contains() compares literally, so each status text must match the service's
                    // wording exactly, spelling included.
                    if(resultPurchasePoints.toString().contains("Insifficiant Wallet Balance")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                                builder.setMessage("Insifficiant Wallet Balance");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Game_Page.this, MainActivity.class));
                                        finish();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });

                    }               else if(resultPurchasePoints.toString().contains("Transaction Processed Sucessfully")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("You have successfully purchased points. Thanks");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }               else if(resultPurchasePoints.toString().contains("Can Not Purchase Right Now")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Can Not Purchase Right Now");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }               else if(resultPurchasePoints.toString().contains("Invalid Pin Code")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Invalid Pin Code");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }               else if(resultPurchasePoints.toString().contains("Not Wallet Card Holder")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Not Wallet Card Holder");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }               else if(resultPurchasePoints.toString().contains("Not Wallet Member")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Not Wallet Member");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Something Went Wrong. Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }


                }catch(HttpRetryException ex){
                    Log.d("HTTP", ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }catch (IOException ex){
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, MainActivity.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }catch (XmlPullParserException exl){
                    exl.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Game_Page.this, Game_Page.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }

            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Player Page", "walletpurchase_doinbackground", "","");
            }

            return null;

        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                loadingDialog.cancel();

            }catch(Exception em){
                Store_Error_Logs(em.toString(), "Player Page", "walletpurchase_postexecute", "","");
            }
        }
    }

    /**
     * myAsyncTask_win_points records a claim on the server from the pr_* snapshot: player id,
     * object id, place id and the place's coordinates. When the call returns, the found location
     * is written to the local store and added to MainActivity.LstAllFoundLocations. onPostExecute
     * then updates the stats bar. Transport and parse failures show a dialog whose Retry restarts
     * this screen.
     */
    private class myAsyncTask_win_points extends AsyncTask<Void,Void, Void>
	    {
	        @Override
	        protected void onPreExecute() {
	            try {
	                super.onPreExecute();
	            }catch(Exception e){

	                Store_Error_Logs(e.toString(), "Game_Page", "onPreExecute", "No", MainActivity.user_id.toString());
	            }
	        }
	        @Override
            protected Void doInBackground(Void... arg0) {
	            try {
	                String URL = "https://soap-service.example/Service1.asmx?op=CustomersObjectsAchievement";
	                String METHOD_NAME = "CustomersObjectsAchievement";
	                String NAMESPACE = "http://tempuri.org/";
	                String SOAP_ACTION = "http://tempuri.org/CustomersObjectsAchievement";

	                //SoapCall
	                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	                // Properties
	                PropertyInfo _EmailAddress = new PropertyInfo();
	                _EmailAddress.name = "_EmailAddress";
	                _EmailAddress.type = String.class;
	                _EmailAddress.setValue(MainActivity.user_id);

	                PropertyInfo __Object = new PropertyInfo();
	                __Object.name = "__Object";
	                __Object.type = String.class;
	                // The object id goes out as a string, like every other property in this
	                // class's requests.
	                __Object.setValue(Integer.toString(pr_id));

	                PropertyInfo _PlaceID = new PropertyInfo();
	                _PlaceID.name = "_PlaceID";
	                _PlaceID.type = String.class;
	                _PlaceID.setValue(pr_place_id);

	                PropertyInfo _Latitude = new PropertyInfo();
	                _Latitude.name = "_Latitude";
	                _Latitude.type = String.class;
	                _Latitude.setValue(Double.toString(pr_place_lat));

	                PropertyInfo _Longitude = new PropertyInfo();
	                _Longitude.name = "_Longitude";
	                _Longitude.type = String.class;
	                _Longitude.setValue(Double.toString(pr_place_long));

	                // Add Properties in WebService

	                request.addProperty(_EmailAddress);
	                request.addProperty(__Object);
	                request.addProperty(_PlaceID);
	                request.addProperty(_Latitude);
	                request.addProperty(_Longitude);

	                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                        SoapEnvelope.VER11);
	                envelope.dotNet = true;
	                envelope.setOutputSoapObject(request);
	                HttpTransportSE httpTransport = new HttpTransportSE(URL);
	                httpTransport.debug = true;
	                try {
	                    httpTransport.call(SOAP_ACTION, envelope);
	                    ClaimResponse = (SoapObject) envelope.bodyIn;
	                    Log.d("App", "" + ClaimResponse.toString());
	                    // The found record is stored as soon as the call returns. The reply text
	                    // is only examined later, in onPostExecute.
	                    GameFoundLocations objfoundlocations = new GameFoundLocations();
	                    objfoundlocations.setObjectId(pr_id);
	                    objfoundlocations.setPlaceId(pr_place_id);
	                    objfoundlocations.FoundLatitude(pr_place_lat);
	                    objfoundlocations.FoundLongitude(pr_place_long);
	                    objfoundlocations.FoundObjectURL(pr_place_img);
	                    objfoundlocations.FoundObjectName(pr_name);
	                    objfoundlocations.FoundPoints(pr_points);
	                    Insert_Into_Found_Locations(objfoundlocations);
                        MainActivity.LstAllFoundLocations.add(objfoundlocations);


	                }catch(HttpRetryException ex){
	                    Log.d("HTTP", ex.toString());
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
	                            builder.setMessage("Service Denied. Please Try Again Later");
	                            builder.setCancelable(false);
	                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int which) {
	                                    dialog.dismiss();
	                                    startActivity(new Intent(Game_Page.this,Game_Page.class));
	                                    finish();
	                                }
	                            });
	                            AlertDialog dialog = builder.create();
	                            dialog.show();
	                        }
	                    });
	                }catch(IOException ex){
	                    ex.printStackTrace();
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
	                            builder.setMessage("Service Denied. Please Try Again Later");
	                            builder.setCancelable(false);
	                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int which) {
	                                    dialog.dismiss();
	                                    startActivity(new Intent(Game_Page.this,Game_Page.class));
	                                    finish();
	                                }
	                            });
	                            AlertDialog dialog = builder.create();
	                            dialog.show();
	                        }
	                    });
	                }catch(XmlPullParserException ex){
	                    ex.printStackTrace();
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
	                            builder.setMessage("Service Denied. Please Try Again Later");
	                            builder.setCancelable(false);
	                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int which) {
	                                    dialog.dismiss();
	                                    startActivity(new Intent(Game_Page.this,Game_Page.class));
	                                    finish();
	                                }
	                            });
	                            AlertDialog dialog = builder.create();
	                            dialog.show();
	                        }
	                    });
	                }

	            }catch(Exception ee){
	                Store_Error_Logs(ee.toString(), "Game_Page", "doInBackground_ClaimButtonClick", "No", MainActivity.user_id.toString());
	            }
	            return null;
	        }
	        @Override
            protected void onPostExecute(Void result) {
	            try {
	                super.onPostExecute(result);
	                System.out.println("OutputValues: " + ClaimResponse.toString());
	                // Can Not Achieve The Object only shows a dismiss-only dialog and leaves the
	                // stats unchanged.
	                if (ClaimResponse.toString().contains("Can Not Achieve The Object.")) {
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            AlertDialog.Builder builder = new AlertDialog.Builder(Game_Page.this);
	                            builder.setMessage("Can Not Achieve The Object.");
	                            builder.setCancelable(false);
	                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int which) {
	                                    dialog.dismiss();
	                                }
	                            });
	                            AlertDialog dialog = builder.create();
	                            dialog.show();
	                        }
	                    });
	                } else {
	                    // Other replies are read as | separated fields. Fields 0 balance, 2 total
	                    // points and 3 experience percentage each take the last number in their
	                    // text; field 1 is kept whole; fields 4 bonus and 5 power ball keep only
	                    // digits, so 2.5 becomes 25. A reply with fewer than six fields throws
	                    // into the catch before any view is updated.
	                    String value1[] = ClaimResponse.toString().split("\\|");

	                    final Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
	                    final Matcher matcher = regex.matcher(value1[0]);
	                    while (matcher.find()) {
	                        p_bal = matcher.group(1);
	                    }

	                    pexp = value1[1];
	                    final Pattern regex2 = Pattern.compile("(\\d+(?:\\.\\d+)?)");
	                    final Matcher matcher2 = regex2.matcher(value1[2]);
	                    while (matcher2.find()) {
	                        p_totalpoints = matcher2.group(1);
	                    }

	                    final Pattern regex1 = Pattern.compile("(\\d+(?:\\.\\d+)?)");
	                    final Matcher matcher1 = regex1.matcher(value1[3]);
	                    while (matcher1.find()) {
	                        pexperience_percentage = matcher1.group(1);
	                    }
	                    p_powerballss = value1[5].replaceAll("[^0-9]","");
	                    p_bonuses = value1[4].replaceAll("[^0-9]","");
	                    p_exp.setText(pexperience_percentage + "%");
	                    p_bonus.setText("" + p_bonuses);
	                    p_powerball.setText("" + p_powerballss);
	                    // Total points are shown as a double, so 120 appears as 120.0.
	                    Double final_total_points = Double.parseDouble(p_totalpoints);
	                    total_points.setText("" + final_total_points);
	                    count_coins_txt.setText("Points: " + p_bal);

	                    // Same badge ranges as PrintScreenValues, now applied to the percentage
	                    // from the claim reply.
	                    if(Double.parseDouble(pexperience_percentage)>=0.0&&Double.parseDouble(pexperience_percentage)<=19.0)
	                    {
	                        ply_exp.setImageResource(R.drawable.beginner);
	                    }else  if(Double.parseDouble(pexperience_percentage)>=20.0&&Double.parseDouble(pexperience_percentage)<=49.0)
	                    {
	                        ply_exp.setImageResource(R.drawable.under_19);
	                    }else  if(Double.parseDouble(pexperience_percentage)>=50.0&&Double.parseDouble(pexperience_percentage)<=79.0)
	                    {
	                        ply_exp.setImageResource(R.drawable.first_class);
	                    }else  if(Double.parseDouble(pexperience_percentage)>=80.0&&Double.parseDouble(pexperience_percentage)<=89.0)
	                    {
	                        ply_exp.setImageResource(R.drawable.text_cap);
	                    }
	                    else  if(Double.parseDouble(pexperience_percentage)>=90.0&&Double.parseDouble(pexperience_percentage)<=100.0)
	                    {
	                        ply_exp.setImageResource(R.drawable.captain);
	                    }
	                }
	            }catch (Exception ex){
	                Store_Error_Logs(ex.toString(), "Game_Page", "onPostExecute", "No", MainActivity.user_id.toString());
	            }
	        }
	    }
}

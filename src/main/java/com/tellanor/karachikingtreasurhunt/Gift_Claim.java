/*
 * Builds a screen that, when a network is present, loads the player's balance, two store lists and
 * one advertisement from a SOAP service through ksoap2. It lets the player switch between two
 * product grids, open a menu of other screens, or buy points from a wallet. onCreate wires the
 * views and starts four AsyncTasks. Each task sends its request in doInBackground, splits the
 * reply text on ';' and '|', and binds or stores the results in onPostExecute. Most calls write
 * their reply into the shared result1 field. Buying runs a customer lookup, then a form dialog,
 * then a purchase task that reads the static wallet values stored by the earlier steps.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that holds the view references, the shared reply field and the list state that its
 * nested tasks read and write. All tasks are inner classes, so they can reach these fields and the
 * LoadingAjax and Store_Error_Logs helpers directly.
 */
public class Gift_Claim extends Activity
{
    /**
     * Filled by myAsyncTask_ads from the first, third and fourth '|' fields of an advertisement
     * row. That task resets all three to empty strings before each request, so an empty string
     * means no row was parsed since then.
     */
    public static String ads_id;
    public static String ads_img_url;
    public static String ads_redirect_url;
    /**
     * Wallet values passed between the purchase steps. The card number and cell number come from
     * the customer lookup reply and are sent with the purchase. The amount from the same reply is
     * only displayed. The PIN and points are copied from the purchase form just before the
     * purchase task starts.
     */
    public static String wallet_cardamount;
    public static String wallet_cardcellnumber;
    public static String wallet_cardnumber;
    public static String wallet_pinnumber;
    public static String wallet_points;
    /**
     * Shows player_points after the balance task has parsed it.
     */
    TextView total_coins_txt;
    /**
     * Written only in myAsyncTask_player_details.onPostExecute from the balance reply. They start
     * empty and keep their previous value whenever that parse throws or finds nothing.
     */
    public static String player_points = "" ;
    public static String player_names = "" ;
    public  static String LevelforStoreProducts="";
    public static String player_exp = "" ;
    /**
     * Last reply received by the first store call, the second store call, the ads call, the
     * customer lookup, the purchase call and Store_Error_Logs; each call overwrites it. A reader
     * must use it before another of these calls replaces it.
     */
    SoapObject result1 = null;

    /**
     * sahulat_products shows the first store list and sahulat_productsvb shows the second. Each
     * grid sits inside its own RelativeLayout, which the two tab buttons show and hide.
     */
    GridView sahulat_products,sahulat_productsvb;
    /**
     * Refers to the dialog built by the latest LoadingAjax call. A new call replaces the
     * reference, so a later cancel reaches only the most recent dialog.
     */
    Dialog loadingDialog;
    /**
     * Created once in onCreate and reused by LoadingAjax for every loading dialog. LoadingAjax
     * gives it a freshly inflated view each time.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * First store list, kept as one list per column. Entry i of every list belongs to the same
     * row, so all six lists must be cleared and appended together to stay aligned. They are
     * static, so every instance of this screen shares them.
     */
    public static ArrayList<String> product_id = new ArrayList<String>();
    public static ArrayList<String> product_name = new ArrayList<String>();
    public static ArrayList<String> product_price = new ArrayList<String>();
    public static ArrayList<String> product_image = new ArrayList<String>();
    public static ArrayList<String> CategoryID = new ArrayList<String>();
    public static ArrayList<String> WebProductURL = new ArrayList<String>();


    /**
     * Second store list in the same six-column, index-aligned layout as the static lists, but held
     * by each instance.
     */
    ArrayList<String> vb_prod_id = new ArrayList<String>();
    ArrayList<String> vb_prod_name = new ArrayList<String>();
    ArrayList<String> vb_prod_price = new ArrayList<String>();
    ArrayList<String> vb_prod_image = new ArrayList<String>();
    ArrayList<String> vb_prod_catid = new ArrayList<String>();
    ArrayList<String> vb_prod_url = new ArrayList<String>();
    /**
     * Visible only while the balance task runs.
     */
    ProgressBar circle_progress_bar;
    RelativeLayout sahulatproducts_rl,sahulatproductsvb_rl;
    Button vb,points;
    AdView mAdView;

    RelativeLayout rl1;
    /**
     * Checks connectivity first. Without an active or connecting network, onCreate shows only a
     * retry dialog and never sets the layout, so every view field stays null on that path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try{
            // getActiveNetworkInfo returns null when no network is active, which is why the null
            // test comes before isConnectedOrConnecting.
            ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo n = connec.getActiveNetworkInfo();
            // A network that is still connecting counts as present. The layout then loads, and the
            // tasks can still fail before the connection completes.
            boolean connected = n != null && n.isConnectedOrConnecting();

            if(connected)
            {
                // Layout inflation and every view lookup happen only on this branch; the handlers
                // and tasks below depend on these fields being set.
                setContentView(R.layout.gift_claim);
                mAdView = (AdView) findViewById(R.id.adView);
                // The Mobile Ads banner loads on its own. It is not connected to the advertisement
                // record that myAsyncTask_ads fetches.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                circle_progress_bar=(ProgressBar)findViewById(R.id.circle_progress_bar);
                menu_list=(ListView)findViewById(R.id.menu_lists);
                sahulat_products=(GridView)findViewById(R.id.sahulat_products);
                sahulat_productsvb=(GridView)findViewById(R.id.sahulat_products_vb);
                rl1=(RelativeLayout)findViewById(R.id.rl1);
                menus_btn=(ImageView)findViewById(R.id.menu_btns);
                total_coins_txt=(TextView) findViewById (R.id.total_coins_txt);
                // Must exist before the first store task starts, because that task's onPreExecute
                // calls LoadingAjax, which uses this builder.
                dialogBuilder = new AlertDialog.Builder(this);
                sahulatproducts_rl=(RelativeLayout)findViewById(R.id.sahulatprod_rl);
                sahulatproductsvb_rl=(RelativeLayout)findViewById(R.id.sahulatprodvb_rl);
                points=(Button)findViewById(R.id.claim_points);
                vb=(Button)findViewById(R.id.claim_vb);
                // Opens on the first store panel: its button gets the orange fill and the second
                // panel is hidden.
                sahulatproducts_rl.setVisibility(View.VISIBLE);
                sahulatproductsvb_rl.setVisibility(View.GONE);
                points.setBackgroundColor(Color.rgb(255,175,3));
                vb.setBackgroundResource(R.drawable.button_style);
                // Each tab click shows its own panel, hides the other one and swaps the two
                // buttons' backgrounds. After either click, exactly one panel is visible and one
                // button is highlighted.
                points.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        sahulatproducts_rl.setVisibility(View.VISIBLE);
                        sahulatproductsvb_rl.setVisibility(View.GONE);
                        points.setBackgroundColor(Color.rgb(255,175,3));
                        vb.setBackgroundResource(R.drawable.button_style);
                    }
                });

                //Set an event on button Panal
                vb.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        sahulatproducts_rl.setVisibility(View.GONE);
                        sahulatproductsvb_rl.setVisibility(View.VISIBLE);
                        vb.setBackgroundColor(Color.rgb(255,175,3));
                        points.setBackgroundResource(R.drawable.button_style);
                    }
                });
                // On API 11 and later, execute() runs these four tasks one at a time in the order
                // started: balance, points store, second store, ads. Their onPostExecute calls run
                // later on the main thread, by which time a later task may already have replaced
                // result1; so the balance task, which reads its reply there, keeps its own.
                myAsyncTask_player_details myRequest_player_details = new myAsyncTask_player_details();
                myRequest_player_details.execute();

                // execute() runs each task's onPreExecute at once on this thread, so every view
                // those methods touch, such as the progress bar and the loading dialog builder,
                // must already be set above.
                myAsyncTask myRequest = new myAsyncTask();
                myRequest.execute();

                myAsyncTask_vb myRequest_vb = new myAsyncTask_vb();
                myRequest_vb.execute();

                // The menu starts hidden while menu_btn_click is 0, which matches the closed state
                // the toggle below expects.
                menu_list.setVisibility(View.INVISIBLE);
                // setBackgroundColor reads the int as ARGB, so each blue carries an opaque alpha
                // byte.
                menus_btn.setBackgroundColor(0xFF306AE3);
                // menu_items is static and outlives each instance, so it is emptied before the
                // eight labels are added; without this, a restarted screen would append a second
                // set.
                menu_items.clear();
                myAsyncTask_ads myRequest_ads = new myAsyncTask_ads();
                myRequest_ads.execute();
                // The order of these adds fixes the positions tested in onItemClick: 0 update
                // profile, 1 share, 2 rate, 3 how to play, 4 leader board, 5 my team, 6 buy
                // points, 7 hunted products. Reordering them requires the same change there.
                menu_items.add("UPDATE PROFILE");
                menu_items.add("SHARE");
                menu_items.add("RATE");
                menu_items.add("HOW TO PLAY");
                menu_items.add("LEADER BOARD");
                menu_items.add("MY TEAM");
                menu_items.add("BUY POINTS");
                menu_items.add("HUNTED PRODUCTS");

                // Menu_List_Grid adapts the eight labels just added.
                menu_list.setAdapter(new Menu_List_Grid(Gift_Claim.this, menu_items));



                menus_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try {
                            // menu_btn_click is only ever set to 0 or 1. Each tap flips it
                            // together with the list's visibility and the button colour, so the
                            // button works as an open/close toggle.
                            if (menu_btn_click == 1)
                            {
                                menu_list.setVisibility(View.INVISIBLE);
                                menu_btn_click = 0;
                                menus_btn.setBackgroundColor(0xFF2D68E2);
                            }
                            else if (menu_btn_click == 0)
                            {
                                menu_list.setVisibility(View.VISIBLE);
                                menu_btn_click = 1;
                                menus_btn.setBackgroundColor(Color.BLUE);
                            }
                        }
                        catch (Exception e)
                        {
                            Store_Error_Logs(e.toString(),"Player_Page","onClick","No", MainActivity.user_id);
                        }
                    }
                });
                menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @SuppressLint("InlinedApi")
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
                    {
                        try {
                            // Positions follow menu_items. Positions 0, 3, 4, 5 and 7 open another
                            // screen and finish this one. Positions 1 and 2 launch external
                            // intents and keep this screen. Position 6 asks how to pay.
                            if (position == 0)
                            {
                                startActivity(new Intent(getApplicationContext(), Update_profile.class));
                                finish();
                            }
                            else if (position == 1)
                            {
                                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks
                                // which app receives the subject and message.
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Karachi King Hunt Game");
                                String shareMessage ="Karachi King Hunt Game. Dowload Link: https://play.google.com/store/apps/details?id=com.example.karachikingsplayerhunt";

                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(shareIntent, "Karachi Kings Hunt Game"));
                            }
                            else if (position == 2)
                            {
                                // Tries the store app's market: URI first.
                                // ActivityNotFoundException means no installed app handles that
                                // scheme, and the catch then opens the same listing by its web
                                // address.
                                Uri uri = Uri.parse("market://details?id=com.example.kkhunt");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // NO_HISTORY keeps the store screen off the back stack once the
                                // user leaves it. NEW_DOCUMENT with MULTIPLE_TASK opens it as a
                                // separate task in the recents list.
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try
                                {
                                    startActivity(goToMarket);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.kkhunt")));
                                }
                            }
                            else if (position == 4)
                            {
                                startActivity(new Intent(getApplicationContext(), Ranking.class));
                                finish();
                            }
                            else if (position == 5)
                            {
                                startActivity(new Intent(getApplicationContext(), My_Team.class));
                                finish();
                            }
                            else if (position == 7)
                            {
                                startActivity(new Intent(getApplicationContext(), Score_Details.class));
                                finish();
                            }
                            else if (position == 6)
                            {
                                // onItemClick already runs on the main thread, and there
                                // runOnUiThread runs the Runnable immediately.
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                                        builder.setMessage("Select Type of Purchase");
                                        // The wallet path starts with the customer lookup task,
                                        // which builds the purchase form from its reply.
                                        builder.setPositiveButton("Buy From Wallet", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                myAsyncTask_custinfo myRequest_custinfo = new myAsyncTask_custinfo();
                                                myRequest_custinfo.execute();
                                                dialog.dismiss();
                                            }
                                        });
                                        // The web path leaves for WebView_BuyBoints and finishes
                                        // this screen. No wallet values are collected on this
                                        // path.
                                        builder.setNegativeButton("Buy From Web", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                startActivity(new Intent(Gift_Claim.this,WebView_BuyBoints.class));
                                                finish();
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }
                                });
                            }
                            else if(position==3)
                            {
                                startActivity(new Intent(getApplicationContext(), HTP.class));
                                finish();
                            }
                        }
                        catch (Exception e)
                        {
                            // Menu failures are reported with page name Player_Page and event
                            // MenuList, then a toast is shown.
                            Store_Error_Logs(e.toString(),"Player_Page","MenuList","No", MainActivity.user_id);
                            Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            else
            {
                //Internet connection is not present
                //Ask user to connect to Internet
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
                        // Non-cancelable, so the only way out is Retry, which starts a fresh
                        // instance of this screen and finishes the current one to test
                        // connectivity again.
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
        catch(Exception e)
        {
            // Catches anything thrown while wiring the screen, such as a null view from
            // findViewById. It reports the exception with an empty Others value, then shows a
            // toast.
            Store_Error_Logs(e.toString(),"GiftClaim","OnCreate","", MainActivity.user_id);
            Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * super.onBackPressed finishes this activity by default. Game_Start is then started
     * explicitly, so Back leads there rather than to the screen that opened this one.
     */
    @Override
    public void onBackPressed()
    {
        try{
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Game_Start.class));
        finish();
    }
        catch (Exception e)
        {
            Store_Error_Logs(e.toString(),"GiftClaim","BackPress","", MainActivity.user_id);
            Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Inflates a new loading_dialog view on each call and builds a fresh dialog with a transparent
     * window background, so only the layout's own content is visible. The dialog is made
     * non-cancelable right after show, so Back cannot close it and only the tasks' cancel calls
     * do. The tasks call it from onPreExecute because showing a dialog needs the main thread.
     */
    private void LoadingAjax()
    {
        try{
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.loading_dialog, null);
        dialogBuilder.setView(dialogView);
        loadingDialog = dialogBuilder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }
        catch (Exception e)
        {
            Store_Error_Logs(e.toString(),"GiftClaim","LoadingBall","", MainActivity.user_id);
            Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Loads the first store list. onPreExecute opens the loading dialog and empties the six static
     * lists. doInBackground fills them from GetSahulatStoreItems. onPostExecute closes the dialog
     * and binds the lists to sahulat_products.
     */
    private class myAsyncTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            try{
            super.onPreExecute();
            LoadingAjax();
            // Clearing on the main thread before the request keeps rows from an earlier load from
            // appearing twice, because the lists are static and shared.
            product_id.clear();
            product_name.clear();
            product_price.clear();
            product_image.clear();
            CategoryID.clear();
            WebProductURL.clear();
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {   try{
            String URL="https://api.store-service.example/Service1.asmx?op=GetSahulatStoreItems";
            String METHOD_NAME = "GetSahulatStoreItems";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetSahulatStoreItems";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The user identifier from MainActivity.user_id is the only argument, sent as the
            // string property _UserName.
            PropertyInfo _UserName=new PropertyInfo();
            _UserName.name="_UserName";
            _UserName.type=String.class;
            _UserName.setValue(MainActivity.user_id);
            request.addProperty(_UserName);
            // SOAP 1.1 envelope with dotNet set, so ksoap2 serialises the request in the style
            // that .NET asmx services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
            try
            {
                // call blocks this background thread until the reply is parsed into
                // envelope.bodyIn or an exception is thrown.
                httpTransport.call(SOAP_ACTION, envelope);
                // Closes the spinner as soon as the reply arrives, before parsing. onPostExecute
                // cancels it again, which has no further effect on a dialog that is already
                // closed.
                loadingDialog.cancel();
                result1 = (SoapObject) envelope.bodyIn;
                System.out.println(result1.toString());
                // The reply is reduced to its digits. When those digits are exactly "0", for
                // example a reply whose only number is 0, no rows are read and the lists stay
                // empty. Any real row adds its id digits, so the string is then longer than "0".
                String numberOnly= result1.toString().replaceAll("[^0-9]", "");
                String [] value1;
                if ( !numberOnly.equals("0"))
                {
                    Log.d("App",""+result1.toString());
                    String [] value=null;
                    // Only the last property's text survives this loop, so rows are read from that
                    // property alone, and splitting on ';' gives one piece per row. With no
                    // properties at all, value stays null, value.length throws, and the outer
                    // catch reports it.
                    for(int i= 0; i<result1.getPropertyCount(); i++){  value= result1.getProperty(i).toString().split(";");}
                    // The piece after the last ';' is never read as a row. For text "r1;r2;rest"
                    // the split gives three pieces, and i takes the values 0 and 1.
                    for(int i=0;i<value.length-1; i++)
                    {
                        // Each row needs six '|' fields, in the order the appends below consume
                        // them: id, name, price, image, category id, web URL. A row with fewer
                        // fields throws ArrayIndexOutOfBoundsException, which only the outer catch
                        // handles, and rows appended before it remain in the lists.
                        value1= value[i].split("\\|");
                        // Only the id is reduced to digits, which strips any text around it; for
                        // example "x12" becomes "12". The other five fields are stored as they
                        // are.
                        product_id.add(value1[0].replaceAll("[^0-9]", ""));
                        product_name.add(value1[1]);
                        product_price.add(value1[2]);
                        product_image.add(value1[3]);
                        CategoryID.add(value1[4]);
                        WebProductURL.add(value1[5]);
                    }
                }
            }
            catch (HttpRetryException e)
            {
                // HttpRetryException is a subclass of IOException, so its catch must come first or
                // the code will not compile. All three network or parse failures end in the same
                // non-cancelable Retry alert, which restarts the screen; the loading dialog stays
                // open until onPostExecute cancels it.
                Log.d("HTTP",e.toString());
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
            catch (Exception e)
            {
                // Anything else thrown during the request or the parse, such as a null or short
                // reply, is reported through Store_Error_Logs on this background thread. The toast
                // is posted to the main thread because Toast needs a Looper thread.
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","doinbackground", MainActivity.user_id);
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            try{
            super.onPostExecute(result);
            // Cancelled here too, because the failure paths in doInBackground never reach the
            // earlier cancel.
            loadingDialog.cancel();
            // Binds whatever rows were appended, which may be none. The adapter receives the six
            // static lists.
            sahulat_products.setAdapter(new Gift_Claim_Grid(Gift_Claim.this, product_id, product_name, product_price, product_image,CategoryID,WebProductURL));
        }  catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","postexecute", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    ListView menu_list;
    ImageView menus_btn;
    /**
     * Is 1 while the menu list is shown and 0 while it is hidden; only the menu button's handler
     * changes it after onCreate.
     */
    int menu_btn_click=0;
    /**
     * Static, so it outlives each instance; onCreate clears it before adding the labels again.
     */
    public static ArrayList<String> menu_items = new ArrayList<String>();

    /**
     * Fetches one advertisement record and stores its id, image URL and redirect URL in the static
     * ads_ fields. It binds nothing to any view, because onPostExecute only calls super.
     */
    public class myAsyncTask_ads extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {try {
            super.onPreExecute();
            // Reset before the request, so a failed request leaves empty strings instead of the
            // previous ad's values.
            ads_id = "";
            ads_img_url = "";
            ads_redirect_url = "";
        }
            catch (Exception e)
            {
                // String.valueOf turns a null result1 into the text "null", so the report still
                // goes out and carries the last reply when there is one.
                Store_Error_Logs(e.toString(),"Ads","startr_task",String.valueOf(result1), MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                String URL = "https://api.store-service.example/Service1.asmx?op=Advertisement";
                String METHOD_NAME = "Advertisement";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/Advertisement";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Asks for one ad: _AdsCount is "1" and _AdsOrientation is "vr", both sent as
                // strings.
                PropertyInfo _AdsCount = new PropertyInfo();
                _AdsCount.name = "_AdsCount";
                _AdsCount.type = String.class;
                _AdsCount.setValue("1");

                PropertyInfo _AdsOrientation = new PropertyInfo();
                _AdsOrientation.name = "_AdsOrientation";
                _AdsOrientation.type = String.class;
                _AdsOrientation.setValue("vr");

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
                    result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", "" + result1.toString());
                    String value[] = null;
                    // As in the store task, only the last property is split into ';' rows, and the
                    // piece after the last ';' is skipped.
                    for (int i = 0; i < result1.getPropertyCount(); i++) {
                        value = result1.getProperty(i).toString().split(";");
                    }
                    String[] value1;
                    // Each row overwrites all three fields, so the last row read wins, and field
                    // index 1 is never used. A row "a7|b|img|link" sets ads_id to "7", ads_img_url
                    // to "img" and ads_redirect_url to "link". A row with fewer than four fields
                    // throws to the outer catch.
                    for (int i = 0; i < value.length - 1; i++) {
                        value1 = value[i].split("\\|");
                        ads_id = value1[0].replaceAll("[^0-9]", "");
                        ads_img_url = value1[2];
                        ads_redirect_url = value1[3];
                    }
                } catch (HttpRetryException e) {
                    // Unlike the store tasks, each failure here is reported through
                    // Store_Error_Logs before the Retry alert. That report is a second blocking
                    // call on this same background thread.
                    Store_Error_Logs(e.toString(),"Gift_Claim","OnBackGround","Advertisement", MainActivity.user_id);
                    Log.d("HTTP", e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (IOException e) {
                   Store_Error_Logs(e.toString(),"Gift_Claim","OnBackGround","Advertisement", MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (XmlPullParserException e) {
                    Store_Error_Logs(e.toString(),"Gift_Claim","OnBackGround","Advertisement", MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }
            }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Gift_Claim","OnBackGround","Advertisement", MainActivity.user_id);
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {try {
            // Nothing is bound here; the parsed values stay in the public static ads_ fields.
            super.onPostExecute(result);

        }  catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Gift_Claim","onPostExecute","Advertisement", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the user's wallet card. onPostExecute then either shows an alert for a known
     * refusal text or opens the purchase form filled from the reply.
     */
    private class myAsyncTask_custinfo extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try{
            // The loading dialog opens before the lookup; doInBackground cancels it when a reply
            // arrives, and onPostExecute cancels it in every case.
            LoadingAjax();
        }   catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","cust_info","", "");
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try{
            String URL="https://api.store-service.example/Service1.asmx?op=GetWalletCardCustomerInformation";
            String METHOD_NAME = "GetWalletCardCustomerInformation";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetWalletCardCustomerInformation";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The user identifier is sent under the property name _EmailAddress.
            PropertyInfo _EmailAddress =new PropertyInfo();
            _EmailAddress.name="_EmailAddress";
            _EmailAddress.type=String.class;
            _EmailAddress.setValue(MainActivity.user_id);
            request.addProperty(_EmailAddress);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
            try
            {
                httpTransport.call(SOAP_ACTION, envelope);
                loadingDialog.cancel();
                // The response carries the wallet PIN, so it is not logged
                result1 = (SoapObject)envelope.bodyIn;

            }
            catch (HttpRetryException e)
            {
                // Same three non-cancelable Retry alerts as the store task; each one restarts the
                // screen.
                Log.d("HTTP",e.toString());
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","cut_info_doinBackground","", "");
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            try{
            super.onPostExecute(result);
            // Closed before any alert or form appears, so the spinner is not left behind them.
            loadingDialog.cancel();
            // The reply text is tested against known messages in this order, and the first match
            // decides. These are exact, case-sensitive substring tests, so the texts must match
            // the service wording as written. A null result1 makes toString throw, and the catch
            // below reports it.
            if (result1.toString().contains("Not Wallet Card Customer"))
            {
                // This already runs on the main thread, so runOnUiThread runs at once. Retry on
                // these refusal alerts only closes them, and the screen stays as it is.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("You Are Not Wallet Card Customer");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            else if (result1.toString().contains("Not Wallet Member"))
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("You Are Not Wallet Member");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            else if (result1.toString().contains("Invalid Cell No."))
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Invalid Cell Number");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            else if (result1.toString().contains("Cell Number Not Registered"))
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Your Mobile Number Is Not Registered");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            else if (result1.toString().contains("Customer Not Registered"))
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Your Are Not Registered");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            else if (result1.toString().contains("|"))
            {
                // Fields are used by index: 0 cell number, 2 card number, 3 amount. Field 1 is not
                // read. A reply with fewer than four fields throws, and the catch reports it.
                String [] value1= result1.toString().split("\\|");
                // The pattern finds integers or decimals, and the loop keeps the last match. For a
                // field "Bal 3 of 1250.50", wallet_cardamount becomes "1250.50". A field without
                // digits leaves the previous value, which is null until the first successful
                // parse.
                Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                Matcher matcher = regex.matcher(value1[3]);
                while (matcher.find())
                {
                    System.out.println(matcher.group(1));
                    wallet_cardamount = matcher.group(1);
                }
                // Keeps only the digits, so separators or surrounding text are dropped; for
                // example "12-34 x" becomes "1234".
                wallet_cardcellnumber=value1[0].replaceAll("[^0-9]", "");
                wallet_cardnumber=value1[2].replaceAll("[^0-9]", "");
                final Dialog dialog = new Dialog(Gift_Claim.this);

                // The title bar is removed before setContentView, because requestWindowFeature
                // must run before any content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.purchase_method);
                dialog.setTitle("Karachi King Hunting");
                Window window = dialog.getWindow();
                // A wrap-content window sizes the dialog to the purchase_method layout. The
                // animation style is set before show, so it applies when the dialog opens.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final EditText wallet_card_number  = (EditText) dialog.findViewById(R.id.wallet_card_number);
                // This local EditText named wallet_pinnumber hides the static field of the same
                // name, which is why the buy handler writes Gift_Claim.wallet_pinnumber
                // explicitly. The local points likewise hides the tab Button field.
                final EditText wallet_pinnumber  = (EditText) dialog.findViewById(R.id.editText1);
                final EditText wallet_cellnumber = (EditText) dialog.findViewById(R.id.cell_number);
                final EditText points= (EditText) dialog.findViewById(R.id.points);
                TextView wallet_amount = (TextView) dialog.findViewById(R.id.amount_txt);
                System.out.println(""+wallet_cardnumber);
                System.out.println(""+wallet_cardcellnumber);
                System.out.println(""+wallet_cardamount);
                wallet_card_number.setText(wallet_cardnumber);
                wallet_cellnumber.setText(wallet_cardcellnumber);
                wallet_amount.setText("Available Balance: "+wallet_cardamount);
                // Errors are set on all four fields at once, so each field shows its error marker
                // before the user types anything.
                wallet_card_number.setError("Enter Wallet Card Number");
                wallet_cellnumber.setError("Enter Wallet Cell Number");
                wallet_pinnumber.setError("Enter Wallet PinCode");
                points.setError("Enter Number of Points");

                TextView buy = (TextView) dialog.findViewById(R.id.buy);

                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Fields are checked in the order card, PIN, cell, points, and only the
                        // first empty one gets its error. matches("") is true only for an empty
                        // string, so a field that holds spaces passes.
                        if (wallet_card_number.getText().toString().matches(""))
                        {
                            wallet_card_number.setError("Enter Wallet Card Number");
                        }
                        else if (wallet_pinnumber.getText().toString().matches(""))
                        {
                            wallet_pinnumber.setError("Enter Wallet PinCode");
                        }
                        else if (wallet_cellnumber.getText().toString().matches(""))
                        {
                            wallet_cellnumber.setError("Enter Wallet Cell Number");
                        }
                        else if (points.getText().toString().matches(""))
                        {
                            points.setError("Enter Number of Points");
                        }
                        else
                        {
                            // Only the points and the PIN are copied out of the form. The card and
                            // cell fields are only checked for emptiness here; the purchase task
                            // sends wallet_cardnumber and wallet_cardcellnumber as parsed from the
                            // lookup reply.
                            wallet_points = points.getText().toString();
                            Gift_Claim.wallet_pinnumber = wallet_pinnumber.getText().toString();
                            myAsyncTask_walletpurchase myRequest_walletpurchase = new myAsyncTask_walletpurchase();
                            // The dialog closes on a valid tap, so one purchase is sent for it.
                            dialog.dismiss();
                            myRequest_walletpurchase.execute();
                        }
                    }
                });
                //Set an event on Cross Button imageView
                ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.cross);
                // Because setCancelable(false) below stops Back and outside taps from closing the
                // form, this cross and a valid Buy are the only ways to leave it.
                dialogButton1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        }  catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","custinfor_preexecute","", "");
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Sends five string values to GetAppErrorLogs and blocks the calling thread until the reply
     * arrives. The reply overwrites the shared result1. Its own network or parse failures end in
     * the same Retry alert that restarts the screen. Any other failure prints a stack trace and
     * posts the toast, and never calls this method again, so reporting cannot loop.
     */
    private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others,String CustomerName)
    {
        try {
            String URL = "https://api.store-service.example/Service1.asmx?op=GetAppErrorLogs";
            String METHOD_NAME = "GetAppErrorLogs";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";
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

            request.addProperty(_ErrorText);
            request.addProperty(_PageName);
            request.addProperty(_EventName);
            request.addProperty(_Others);
            request.addProperty(_CustomerName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                // Always writes the outer result1, even when called from inside
                // myAsyncTask_player_details, whose own result1 field stays separate.
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());
            } catch (HttpRetryException e) {
                Log.d("HTTP", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();

                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
        }
    }
    /**
     * Fetches the balance record with GetCurrentBalance in the background. onPostExecute parses it
     * into the static player fields and the coin text.
     */
    class myAsyncTask_player_details extends AsyncTask<Void, Void, Void>
    {
        // The balance reply, kept apart from the store tasks' replies that arrive meanwhile.
        SoapObject result1;
        @Override
        protected void onPreExecute()
        {
            try {
                super.onPreExecute();
                // The spinner shows only while this task runs. onPostExecute hides it before
                // parsing, so it is hidden even when the parse fails.
                circle_progress_bar.setVisibility(View.VISIBLE);
            } catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","playerdetails","OnPost", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                String URL = "https://api.store-service.example/Service1.asmx?op=GetCurrentBalance";
                String METHOD_NAME = "GetCurrentBalance";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/GetCurrentBalance";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo _UserName = new PropertyInfo();
                _UserName.name = "_UserName";
                _UserName.type = String.class;
                _UserName.setValue(MainActivity.user_id);
                request.addProperty(_UserName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;
                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", "" + result1.toString());
                    String numberOnly = result1.toString().replaceAll("[^0-9]", "");
                    // When the reply's digits are exactly "100", as in a reply whose only number
                    // is 100, an alert offers Retry, which restarts the screen. onPostExecute
                    // still runs and tries to parse the same reply.
                    if (numberOnly.equals("100"))
                    {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                                builder.setMessage("No Data Found");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                        finish();

                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
                    }
                } catch (HttpRetryException e)
                {
                    // Each failure is reported and then alerted. This task's result1 stays null,
                    // so the split in onPostExecute throws and its catch reports again with Others
                    // set to "null".
                    Store_Error_Logs(e.toString(),"Player_Page","OnBackground","GetCurrentBalance", MainActivity.user_id);
                    Log.d("HTTP", e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (IOException e) {
                    Store_Error_Logs(e.toString(),"Player_Page","OnBackground","GetCurrentBalance", MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (XmlPullParserException e) {
                    Store_Error_Logs(e.toString(),"Player_Page","OnBackground","GetCurrentBalance", MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                    finish();

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        }

                    });
                }

            }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","playerdetails","inBackground", MainActivity.user_id);
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try {
                super.onPostExecute(result);
                circle_progress_bar.setVisibility(View.GONE);
                // Balance fields are used by index: 0 points, 1 name, 5 experience, 8 level. At
                // least nine '|' fields are needed; otherwise the index throws and the catch
                // reports the whole reply as Others.
                String[] value1 = result1.toString().split("\\|");
                // The last number in the field wins. For a first field ending in "Points=350",
                // player_points becomes "350". A field without digits keeps the earlier value.
                Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                Matcher matcher = regex.matcher(value1[0]);
                while (matcher.find()) {
                    System.out.println(matcher.group(1));
                    player_points = matcher.group(1);
                }
                Pattern regex1 = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                Matcher matcher1 = regex1.matcher(value1[5]);
                while (matcher1.find()) {
                    player_exp = matcher1.group(1);
                }
                // Only digits are kept, so "a3b" gives "3".
                LevelforStoreProducts =value1[8].replaceAll("[^0-9]", "");
                // substring(0, length) returns the whole field unchanged, including any
                // surrounding text and spaces.
                player_names =value1[1].substring(0,value1[1].length());
                // Shows player_points, which keeps its previous value when no number was found.
                total_coins_txt.setText(""+player_points);

            }  catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player_Page","onPostExecute",String.valueOf(result1), MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    /*------------------------Vitual Bazar Products Fetch Coding ---------------------------*/
    private class myAsyncTask_vb extends AsyncTask<Void, Void, Void>
    {
        /**
         * Loads the second store list into the per-instance vb_prod_ lists and binds them to
         * sahulat_productsvb. Unlike myAsyncTask, it opens no loading dialog and has no check for
         * a reply whose digits are "0".
         */
        @Override
        protected void onPreExecute()
        {
            try{
            super.onPreExecute();
            // Cleared before the request, so a second run does not append duplicate rows.
            vb_prod_id.clear();
            vb_prod_name.clear();
            vb_prod_price.clear();
            vb_prod_image.clear();
            vb_prod_catid.clear();
            vb_prod_url.clear();
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try {
            String URL="https://api.store-service.example/Service1.asmx?op=GetSahulatStoreItemsVB";
            String METHOD_NAME = "GetSahulatStoreItemsVB";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetSahulatStoreItemsVB";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo _UserName=new PropertyInfo();
            _UserName.name="_UserName";
            _UserName.type=String.class;
            _UserName.setValue(MainActivity.user_id);
            request.addProperty(_UserName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
            try
            {
                httpTransport.call(SOAP_ACTION, envelope);
                result1 = (SoapObject) envelope.bodyIn;
                System.out.println(result1.toString());
                String numberOnly= result1.toString().replaceAll("[^0-9]", "");
                String [] value1;
                String [] value=null;
                // Same parse as the first store list: only the last property is split into ';'
                // rows, the piece after the last ';' is skipped, and each row needs six '|'
                // fields.
                for(int i= 0; i<result1.getPropertyCount(); i++){  value= result1.getProperty(i).toString().split(";");}
                for(int i=0;i<value.length-1; i++)
                {
                    value1= value[i].split("\\|");
                    vb_prod_id.add(value1[0].replaceAll("[^0-9]", ""));
                    vb_prod_name.add(value1[1]);
                    vb_prod_price.add(value1[2]);
                    vb_prod_image.add(value1[3]);
                    vb_prod_catid.add(value1[4]);
                    vb_prod_url.add(value1[5]);
                }
                // Returns after a successful parse. The failure paths fall through to the final
                // return, and onPostExecute runs either way.
                return null;
            }
            catch (HttpRetryException e)
            {
                Log.d("HTTP",e.toString());
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startActivity(new Intent(Gift_Claim.this, Gift_Claim.class));
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","doinbackground", MainActivity.user_id);
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            try{
            super.onPostExecute(result);
            // Binds whatever rows were appended. A parse that threw part way still shows the rows
            // added before the exception.
            sahulat_productsvb.setAdapter(new Gift_Claim_Grid_VB(Gift_Claim.this, vb_prod_id, vb_prod_name, vb_prod_price, vb_prod_image,vb_prod_catid,vb_prod_url));
        }  catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"GiftClaim","Sahulat Stor","postexecute", MainActivity.user_id);
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Sends the purchase with the wallet values collected by the lookup and the form, then shows
     * one alert chosen by the reply text. All result alerts are posted from doInBackground;
     * onPostExecute only closes the loading dialog.
     */
    private class myAsyncTask_walletpurchase extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            try{
            super.onPreExecute();
            // The lookup's dialog was cancelled before the form opened, so this new loading dialog
            // is the only one showing.
            LoadingAjax();
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","walletpurchase","", "");
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            try{
            String URL="https://api.store-service.example/Service1.asmx?op=PurchasePoints";
            String METHOD_NAME = "PurchasePoints";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/PurchasePoints";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Six string properties are sent: the cell and card numbers from the lookup reply, the
            // PIN and points from the form, the user identifier as _EmailAddress, and the device
            // identifier. Points are sent as typed and are not checked for being numeric.
            PropertyInfo _BuyerCellNo=new PropertyInfo();
            _BuyerCellNo.name="_BuyerCellNo";
            _BuyerCellNo.type=String.class;
            _BuyerCellNo.setValue(wallet_cardcellnumber);
            System.out.println(wallet_cardcellnumber);
            PropertyInfo _BuyerWalletCard=new PropertyInfo();
            _BuyerWalletCard.name="_BuyerWalletCard";
            _BuyerWalletCard.type=String.class;
            _BuyerWalletCard.setValue(wallet_cardnumber);
            System.out.println(wallet_cardnumber);
            PropertyInfo _BuyerPinCode=new PropertyInfo();
            _BuyerPinCode.name="_BuyerPinCode";
            _BuyerPinCode.type=String.class;
            _BuyerPinCode.setValue(wallet_pinnumber);
            PropertyInfo _EmailAddress =new PropertyInfo();
            _EmailAddress.name="_EmailAddress";
            _EmailAddress.type=String.class;
            _EmailAddress.setValue(MainActivity.user_id);
            PropertyInfo _Points =new PropertyInfo();
            _Points.name="_Points";
            _Points.type=String.class;
            _Points.setValue(wallet_points);
            System.out.println(wallet_points);
            PropertyInfo _IMEINo =new PropertyInfo();
            _IMEINo.name="_IMEINo";
            _IMEINo.type=String.class;
            // If getDeviceId throws, the outer catch reports the exception and no request is sent.
            _IMEINo.setValue(MainActivity.mngr.getDeviceId());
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
            try
            {
                httpTransport.call(SOAP_ACTION, envelope);
                // Closes the spinner once the reply arrives. onPostExecute cancels it again for
                // the failure paths.
                loadingDialog.cancel();
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App",""+result1.toString());
                // Literal substring tests run in order, and the first match wins. The texts,
                // including the spellings "Insifficiant" and "Sucessfully", are compared exactly
                // as written, so changing a spelling changes which replies match. A reply matching
                // none of them gets the generic "Something Went Wrong" alert.
                if (result1.toString().contains("Insifficiant Wallet Balance"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Insifficiant Wallet Balance");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else if (result1.toString().contains("Transaction Processed Sucessfully"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("You have successfully purchased points. Thanks");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else if (result1.toString().contains("Can Not Purchase Right Now"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Can Not Purchase Right Now");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }
                else if (result1.toString().contains("Invalid Pin Code"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Invalid Pin Code");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else if (result1.toString().contains("Not Wallet Card Holder"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Not Wallet Card Holder");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else if (result1.toString().contains("Not Wallet Member"))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Not Wallet Member");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
                else
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                            builder.setMessage("Something Went Wrong. Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
            }
            catch (HttpRetryException e)
            {
                // Unlike the loading tasks, the Retry alerts here only close themselves and do not
                // restart the screen, so the wallet values stay in the static fields.
                Log.d("HTTP",e.toString());
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Gift_Claim.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","walletpurchase_doinbackground","", "");
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            try{
            super.onPostExecute(result);
            // Cancelled again to cover the failure paths, which never reach the cancel that
            // follows the call.
            loadingDialog.cancel();
        }
            catch (Exception e)
            {
                Store_Error_Logs(e.toString(),"Player Page","walletpurchase_postexecute","", "");
                Toast.makeText(Gift_Claim.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Runs the game's main menu screen and refreshes the local table of treasure locations around the
 * player. onCreate checks for a network and an enabled GPS provider, loads the stored merchants
 * into the shared static list and binds each menu image to an activity that replaces this one.
 * Separately, when Play services are available a location client is built and connected in
 * onStart, and onConnected reads the last known position into the static latitude and longitude,
 * clears the stored game merchants and starts myAsyncTask_nearestplaces. That task downloads
 * merchants from a SOAP service, pads their count up to the TotalLocations setting with random
 * points near the player, writes everything through DatabaseHelper, then reloads the list and
 * hands control to MainActivity. Caught exceptions are reported to a second SOAP method by
 * Store_Error_Logs.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own Google API client listener, so connection results arrive in onConnected,
 * onConnectionSuspended and onConnectionFailed below.
 */
public class Game_Start extends Activity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {
	
	ImageView more_btns, create_team,gift_claim,play_now,ranking_btns,purchase_player,htp_btn;
	/**
	 * Shared with other screens as a static; filled from the database in onCreate and refilled in
	 * onPostExecute once the download task has rewritten the table.
	 */
	public static List<GameMerchants> LstAllMerchants;
	/**
	 * Set only in displayLocation from the fused last location; read both by the merchant SOAP
	 * request and by getLocation when it builds random nearby points, so they must be set before
	 * the task runs.
	 */
	public static double latitude,longitude;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
	JSONParser jParser;
	JSONObject json;
	JSONArray nearest_results;
	String nearest_loc_url;
	/**
	 * Points at the most recently created instance so other classes can reach it through
	 * GetInstance, for example to call StartMerchantDownloadTask.
	 */
	private static Game_Start GameInstance;
	private Location mLastLocation;
	private GoogleApiClient mGoogleApiClient;
	LocationManager locationManager;
	DatabaseHelper db;
	/**
	 * Holds the reply body of the last error-log call made by Store_Error_Logs.
	 */
	public static SoapObject result1 = null;
	/**
	 * The loading dialog: created and shown by LoadingAjax in the task's onPreExecute and
	 * cancelled in onPostExecute.
	 */
	Dialog b;
	
	/**
	 * Created only on the GPS-enabled path of onCreate; LoadingAjax reuses it and swaps in a fresh
	 * loading view each time, so the download task depends on that path having run.
	 */
	AlertDialog.Builder dialogBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			// Stored before super.onCreate so GetInstance already returns this activity while the
			// rest of setup runs.
			GameInstance = this;
			super.onCreate(savedInstanceState);
			// The permit-all thread policy lets network calls run on the UI thread, which
			// Store_Error_Logs does whenever it is called from a click handler or lifecycle
			// method.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			// With no active network, or one that is neither connected nor connecting, the screen
			// content is never set and only the retry dialog further down appears.
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null &&
			activeNetwork.isConnectedOrConnecting();
			if(isConnected)
			{
				setContentView(R.layout.game_start);
				// First we need to check availability of play services
				if (checkPlayServices()) {

					// Building the GoogleApi client
					buildGoogleApiClient();
				}
				// The GPS provider must be enabled for the database, dialog builder and menu
				// buttons to be set up; otherwise a dialog offers to relaunch this activity.
				if(CheckGpsStatus())

				{
					// Opens the database just long enough to copy all stored merchants into the
					// static list, then closes it; the download task later uses this same helper.
					db = new DatabaseHelper(getApplicationContext());
                    LstAllMerchants = db.getAllMerchants();
                    Log.d("Merchant List Size", "" + LstAllMerchants.size());
                    db.closeDB();

				// Kept as a field because LoadingAjax builds the loading dialog from it when the
				// download task starts.
				dialogBuilder = new AlertDialog.Builder(Game_Start.this);
				play_now = (ImageView) findViewById(R.id.play_nw_btnss);
				purchase_player = (ImageView) findViewById(R.id.dressing_room);
		        htp_btn = (ImageView) findViewById(R.id.htp_btn);
				gift_claim = (ImageView) findViewById(R.id.gift_claim);
				more_btns = (ImageView) findViewById(R.id.more_btns);
				create_team = (ImageView) findViewById(R.id.create_team);
				ranking_btns = (ImageView) findViewById(R.id.ranking_btns);
				// Each menu handler starts its target screen and then finishes this one, so Back
				// from the target does not land on this menu again.
				ranking_btns.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(Game_Start.this, Ranking.class));
						Game_Start.this.finish();
					}
				});
				create_team.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(Game_Start.this, My_Team.class));
						Game_Start.this.finish();
					}
				});

				more_btns.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						startActivity(new Intent(Game_Start.this, More.class));
						Game_Start.this.finish();

					}
				});
				gift_claim.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(Game_Start.this, Gift_Claim.class));
						Game_Start.this.finish();
					}
				});
				play_now.setOnClickListener(new View.OnClickListener() {


					public void onClick(View v) {
						try
						{
								// The click already runs on the UI thread, so this only wraps
								// building the warning dialog; the game page opens only after Ok,
								// while Cancel just closes the dialog.
								Game_Start.this.runOnUiThread(new Runnable() {
									public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
						builder.setMessage("Do Not Trespass While Playing Treasure Hunt");
						builder.setCancelable(false);
						builder.setPositiveButton("Ok",new DialogInterface.OnClickListener()
									    {
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														dialog.dismiss();
														startActivity(new Intent(getApplicationContext(),Game_Page.class));
														Game_Start.this.finish();
													}
										});
									
						builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
												{
													@Override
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
						catch(Exception e)
						{
							// Errors are tagged with the page and event names plus the user id
							// from MainActivity so the service can tell where they came from.
							Store_Error_Logs(e.toString(),"Game_Start","onClick","getApplicationContext",MainActivity.user_id.toString());
						}
					}
				});				
				purchase_player.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try
						{
							startActivity(new Intent(getApplicationContext(),Player_Page.class));
							Game_Start.this.finish();
						}
						catch(Exception e)
						{
							Store_Error_Logs(e.toString(),"Game_Start","onClick","getApplicationContext",MainActivity.user_id.toString());
						}
					}
				});
				htp_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try
						{
							startActivity(new Intent(getApplicationContext(),HTP.class));
							Game_Start.this.finish();
						}
						catch(Exception e)
						{
							Store_Error_Logs(e.toString(),"Game_Start","onClick","getApplicationContext",MainActivity.user_id.toString());
						}
					}
				});

				}
				else
				{
					// Retry relaunches this same activity and finishes the current one, so
					// onCreate runs the GPS check again from scratch.
					Game_Start.this.runOnUiThread(new Runnable() {
						public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
					builder.setMessage("Your GPS is Not Active Please Check Your GPS");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									startActivity(new Intent(Game_Start.this,Game_Start.class));
									Game_Start.this.finish();
									}
								});
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					});
				}
			}
			else
			{
				// Same relaunch-on-retry pattern as the GPS dialog, here for a missing network.
				Game_Start.this.runOnUiThread(new Runnable() {
					public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
				builder.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
				builder.setCancelable(false);
				builder.setNegativeButton("Retry",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								startActivity(new Intent(Game_Start.this,Game_Start.class));
								Game_Start.this.finish();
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
			// Any exception during setup ends here; the screen may then be partly set up, because
			// the steps after the failing one are skipped.
			Store_Error_Logs(e.toString(),"Game_Start","onCreate","No",MainActivity.user_id.toString());
		}
	}

	/**
	 * Registers this activity for both connection callbacks and asks only for the location
	 * services API; the client is connected later in onStart.
	 */
	protected synchronized void buildGoogleApiClient()
	{
		try{
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).
					 	addApi(LocationServices.API).build();
		}
		catch(Exception ex)
		{
			Store_Error_Logs(ex.toString(),"Game_Start","buildGoogleApiClient","No",MainActivity.user_id.toString());
		}
	}	
	
	/**
	 * Also stores the LocationManager in the field as a side effect; if the lookup throws, the
	 * error is logged and false is returned, treating GPS as off.
	 */
	public boolean CheckGpsStatus() {
		boolean _Return = false;
		try{
		locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
		_Return = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
		}
		catch(Exception ex)
		{
			Store_Error_Logs(ex.toString(),"Game_Page","CheckGpsStatus","",MainActivity.user_id.toString());
		}
		return _Return;
		}	
	/**
	 * The passed URL is not read here; the method clears the stored game merchants and runs the
	 * download task, which then fills the table again.
	 */
	private void Fill_Nearest_Merchant_Locations_from_Service(String nearest_loc_url)
	{
		db.deleteAllGameMerchant(true);
		// Prints the size of the in-memory list, which still holds what was loaded before the
		// delete until onPostExecute reloads it.
		System.out.println("LstAllMerchants on Delete : "+LstAllMerchants.size());
    myAsyncTask_nearestplaces myRequest_nearestplaces = new myAsyncTask_nearestplaces();
    myRequest_nearestplaces.execute();
	}
	
	/**
	 * Runs the full refresh off the UI thread: the loading dialog first, then merchant download
	 * and random places in the background, then list reload and the handoff to MainActivity.
	 */
	private class myAsyncTask_nearestplaces extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Comma-separated record of random numbers already used in the current getLocation call;
		 * GetUnusedRandom rejects anything found in it and getLocation empties it after its loop.
		 */
		String strrend ="";
		/**
		 * Shows the loading dialog before the background work starts; it stays up until
		 * onPostExecute cancels it.
		 */
		protected void onPreExecute()
	         {
				Game_Start.this.LoadingAjax();
	            super.onPreExecute();
	         }
	         @Override
	         protected Void doInBackground(Void... arg0)
	         {
	        try
	        {
	        	// Server merchants are inserted first; their count decides how many random places
	        	// still need to be made.
	        	int _MerchantCounts = Get_Merchants_From_API_Service();
	        	int _PlacesDemanded;
	        	// Get_Settings returns a setting key, not its value, so the key found for
	        	// TotalLocations is parsed as the target number of locations; with no match it is
	        	// "0".
	        	String _TotalLocations = Get_Settings("TotalLocations");
	        	// Example: a target of 10 with 4 merchants gives 6 generated places, while a
	        	// target of 3 with 5 merchants gives 0 instead of a negative count.
	        	if(Integer.parseInt(_TotalLocations) < _MerchantCounts)
	        	{
	        		_PlacesDemanded = 0;
	        	}
	        	else
	        	{
	        		_PlacesDemanded = Integer.parseInt(_TotalLocations) - _MerchantCounts;
	        	}
	        	// The TotalRadius setting becomes the random limit, which sets both the range of
	        	// the random digits and how many trailing characters of each coordinate are
	        	// replaced.
	        	getLocation(latitude, longitude, _PlacesDemanded, Integer.parseInt(Get_Settings("TotalRadius")));
	        }
	        // A stack overflow means no unused number was left for a generated place.
	        catch(Exception | StackOverflowError e)
	        {
	        	Store_Error_Logs(e.toString(),"Game_Page","Asyn gettingnearestloc","No",MainActivity.user_id.toString());
	        	e.printStackTrace();
	        }
	      return null;

	         }
	         // Picks a random number below ren with as many digits as ren - 1 (the largest number
	         // below it) that was not used yet
	         public int GetUnusedRandom(int ren)
	         {
	         	 // A new Random is made on every call, and rejected values retry by recursion
	         	 // rather than a loop. Example: ren = 1000 makes ren - 1 = 999 three digits long,
	         	 // so only 100 to 999 are accepted.
	         	 Random random = new Random();
	             int x1 = random.nextInt(ren);
	             // Both rejection tests recurse with the same limit, so the call only returns once
	             // a value of the right length that is not yet in strrend has been drawn.
	             if(strrend.contains(Integer.toString(x1)))
	             {
	             	x1=GetUnusedRandom(ren);
	             }
	             else if(Integer.toString(ren - 1).length() !=Integer.toString(x1).length())
	             {
	             	x1=GetUnusedRandom(ren);
	             }
	         	return x1;
	         }
	         // Builds places near the player by replacing the last digits of the coordinates with random ones
	         public void getLocation(double _MyLat, double _MyLong, int Placesdemand, int RandomLimmit)
	         {
	        	// Runs Placesdemand times; with zero or a negative demand nothing is generated or
	        	// inserted.
	        	for(int i=1;i<=Placesdemand;i++)
	        	{
	        		GameMerchants _objgamemerchants = new GameMerchants();
	        		int x1=GetUnusedRandom(RandomLimmit);
	        		// The y digit is drawn after the x digit is recorded, so within one call no x
	        		// or y value repeats any earlier x or y value.
	        		strrend=strrend+Integer.toString(x1)+",";
	        		int y1=GetUnusedRandom(RandomLimmit);
	        		strrend=strrend+Integer.toString(y1)+",";
	        		// Cuts as many characters as RandomLimmit has digits off the end of the
	        		// coordinate's decimal text. Example: 12.3456789 with limit 1000 drops four
	        		// characters to "12.345", and appending x1 = 512 gives 12.345512. A coordinate
	        		// text shorter than that makes substring throw, which doInBackground catches
	        		// and logs.
	        		String x2 = Double.toString(_MyLat).substring(0, Double.toString(_MyLat).length()-Integer.toString(RandomLimmit).length());
	        		String y2 = Double.toString(_MyLong).substring(0, Double.toString(_MyLong).length()-Integer.toString(RandomLimmit).length());
	        		_objgamemerchants.MerchantName("Location Near You");
	        		_objgamemerchants.setMerchantId(GenerateGUID());
	        		// The generated place gets a random UUID string as its id, unlike server
	        		// merchants, whose ids are made of digits only.
	        		_objgamemerchants.MLatitude(Double.parseDouble(x2+Integer.toString(x1)));
	        		_objgamemerchants.MLongitude(Double.parseDouble(y2+Integer.toString(y1)));
	        		InsertInto_NearestPlaces_Database(_objgamemerchants);
	        		
	        	}
	        	// Cleared so the next call starts with every random number available again.
	        	strrend="";	
	        }
	       private String GenerateGUID()
	       {
	    	   UUID uuid = UUID.randomUUID();
	    	   return uuid.toString();
	       }
	       /**
	        * Reads the JSON at nearest_loc_url and inserts at most _PlaceDemand entries from its
	        * "results" array; a demand of 0 skips the request entirely.
	        */
	       private void Get_Google_JSON_Records(int _PlaceDemand)
	       {
	    	  if(_PlaceDemand != 0)
	    	  {
		            JSONParser jParser = new JSONParser(); 
		            json = jParser.getJSONFromUrl(nearest_loc_url);
				try {                   	
                    	if(json.length() != 0)
                    	{						
							nearest_results = json.getJSONArray("results");
							// When the search returns fewer results than requested, the demand is
							// lowered so the loop never indexes past the end of the array.
							if(nearest_results.length() < _PlaceDemand)
							{
								_PlaceDemand = nearest_results.length();
							}
							for(int i = 0;i<_PlaceDemand;i++)
							{
								GameMerchants objgamemerchants = new GameMerchants();	
								JSONObject c = nearest_results.getJSONObject(i);			
								// Names are stored with apostrophes removed; the id and the lat
								// and lng under geometry.location are copied as given.
								if(c.getString("name").contains("'"))
									{objgamemerchants.MerchantName(c.getString("name").replace("'", ""));}
								else
									{objgamemerchants.MerchantName(c.getString("name"));}
								objgamemerchants.setMerchantId(c.getString("id"));
								objgamemerchants.MLatitude(Double.parseDouble(nearest_results.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat")));
								objgamemerchants.MLongitude(Double.parseDouble(nearest_results.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng")));
								InsertInto_NearestPlaces_Database(objgamemerchants);
							}
                        }				
				} catch (JSONException e) {
					Store_Error_Logs(e.toString(),"Game_Page","gettingnearestloc","No",MainActivity.user_id.toString());
					e.printStackTrace();
					}	    	  }
	       }
	       /**
	        * Calls the Merchants SOAP method with the current latitude and longitude sent as
	        * strings, stores each parsed merchant and returns the number of split pieces; every
	        * failure path returns 0.
	        */
	       private int Get_Merchants_From_API_Service()
	       {
	    	   try{
	    		// Stays null when the reply has no properties; value.length below then throws, and
	    		// the outer catch logs it and returns 0.
	    		String[] value  = null;
	     		int _TotalMerchant_Inserted_Counts = 0;
	     		String URL = "https://developer.service.example/Service1.asmx?op=Merchants";
				String METHOD_NAME = "Merchants";
				String NAMESPACE = "http://tempuri.org/";
				String SOAP_ACTION ="http://tempuri.org/Merchants";
				// The tempuri namespace and action must match the service's method declaration for
				// the call to be routed.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo _Latitude = new PropertyInfo();
				_Latitude.name ="_Latitude";
				_Latitude.type = String.class;
				_Latitude.setValue(Double.toString(latitude));
				PropertyInfo _Longitude = new PropertyInfo();
				_Longitude.name ="_Longitude";
				_Longitude.type = String.class;
				_Longitude.setValue(Double.toString(longitude));
				System.out.println(Double.toString(latitude));
				System.out.println(Double.toString(longitude));
				request.addProperty(_Latitude);
				request.addProperty(_Longitude);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 serialise the request the way an ASP.NET asmx service
			// expects.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			httpTransport.debug = true;
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				// The reply body is cast to SoapObject; any other body type throws
				// ClassCastException, which the outer catch turns into a return of 0.
				SoapObject Merchantsresult = (SoapObject) envelope.bodyIn;
				Log.d("App", "" + Merchantsresult.toString());
				// A reply holding only the number 100 means there are no merchants
				if (!Merchantsresult.toString().replaceAll("[^0-9]", "").equals("100")) 
				{
					// Each pass overwrites value, so after the loop it holds only the split of the
					// last property.
					for(int i=0;i<Merchantsresult.getPropertyCount();i++)
					{
					 value = Merchantsresult.getProperty(i).toString().split(";");
					 }				
					// The returned count is the number of pieces in value, while the loop that
					// follows parses all of them except the last.
					_TotalMerchant_Inserted_Counts = value.length;
					// Each record is "id|name|latitude|longitude"
					for(int i = 0;i<value.length-1;i++)
 					{
 						 GameMerchants objmerchants = new GameMerchants();
 						 // The pipe is escaped because split takes a regular expression; a record
 						 // with fewer than four fields throws and skips the rest of the parsing.
 						 String[] value1 = value[i].split("\\|");
 						 if(value1[1].contains("'"))
 							{objmerchants.MerchantName(value1[1].replace("'", ""));}
 						 else
 							{objmerchants.MerchantName(value1[1]);}
 						 // Only the digits of the first field are kept as the merchant id.
 						 objmerchants.setMerchantId(value1[0].replaceAll("[^0-9]", ""));
 						 objmerchants.MLatitude(Double.parseDouble(value1[2]));
 						 objmerchants.MLongitude(Double.parseDouble(value1[3]));
 						 InsertInto_NearestPlaces_Database(objmerchants);
 					}
				}
			} 
			catch (HttpRetryException e) {
				// HttpRetryException is caught before IOException, its superclass; each of the
				// three handlers resets the count and shows the same retry dialog, posted to the
				// UI thread because this runs in doInBackground.
				_TotalMerchant_Inserted_Counts = 0;
				Log.d("HTTP", e.toString());
				Game_Start.this.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
						builder.setMessage("Service Denied. Please Try Again Later");
						builder.setCancelable(false);
						builder.setNegativeButton("Retry",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {

										dialog.dismiss();
										startActivity(new Intent(Game_Start.this,Game_Start.class));
										Game_Start.this.finish();
										}
									});

						AlertDialog dialog = builder.create();
						dialog.show();
							}
						});
					} catch (IOException e) {
						_TotalMerchant_Inserted_Counts = 0;
						e.printStackTrace();
						Game_Start.this.runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {

												dialog.dismiss();
												startActivity(new Intent(Game_Start.this,Game_Start.class));
												Game_Start.this.finish();
												}
											});

								AlertDialog dialog = builder.create();
								dialog.show();
									}
								});
					} catch (XmlPullParserException e) {
						_TotalMerchant_Inserted_Counts = 0;
						e.printStackTrace();
						Game_Start.this.runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {

												dialog.dismiss();
												startActivity(new Intent(Game_Start.this,Game_Start.class));
												Game_Start.this.finish();
												}
											});

								AlertDialog dialog = builder.create();
								dialog.show();
									}
								});
					}
	    	   // On a "100" reply nothing is inserted and 0 is returned, so the whole
	    	   // TotalLocations target is filled by random places.
	    	   return _TotalMerchant_Inserted_Counts;
	       }
			catch(Exception ex)
			{
				Store_Error_Logs(ex.toString(),"Game_Page","Get_Merchants_From_API_Service","No",MainActivity.user_id.toString());
				return 0;
			}
	       }
	       /**
	        * Insert failures are logged per record and do not stop the loop that called this.
	        */
	       private void InsertInto_NearestPlaces_Database(GameMerchants _objGameMerchnats)
	       {
	    	   try{
	    		db.CREATEMERCHANTS(_objGameMerchnats);
	    	   }
	    	   catch (Exception ex)
	    	   {
	    		Store_Error_Logs(ex.toString(),"Game_Page","InsertInto_NearestPlaces_Database","No",MainActivity.user_id.toString());
	    	   }
	       }
	         /**
	          * Runs on the UI thread after doInBackground, even when that method caught an error,
	          * so the dialog is always cancelled and MainActivity always gets the handoff unless
	          * an earlier step here throws.
	          */
	         @Override
	         protected void onPostExecute(Void result)
	         {
	        	 try{
	        	 super.onPostExecute(result);
	        	 // Re-reads the table so the static list holds both server merchants and generated
	        	 // places.
	        	 LstAllMerchants = db.getAllMerchants();
		        	b.cancel();	
		        	// Continues the flow in MainActivity; this relies on MainActivity.GetInstance
		        	// returning a live instance.
		        	MainActivity.GetInstance().StartGetPlayerInformation();
	        	 }
	        	 catch(Exception ex)
		   			{
	        		 Store_Error_Logs(ex.toString(),"Game_Page","onPostExecute:","No",MainActivity.user_id.toString());
		   			}	           
	          }
		}
	// Returns the key of the first setting whose value contains _RequestValue, or "0"
	public String Get_Settings(String _RequestValue)
    {
    	String _ReturnValue="0";
    	// Uses the settings list held statically by Splash_Screen, so that screen must have filled
    	// it first; the check is a substring match on each setting's value.
    	for(GameSettings _gamesettings: Splash_Screen.LstAllSetting)
    	{ 
    		if(_gamesettings.GetSettingsValue().contains(_RequestValue))
    		{
    			_ReturnValue = _gamesettings.GetSettingsKey();
    			break;
    		}
    		else
    		{
    			// Resetting to "0" on each miss keeps the default; it only matters when no setting
    			// matches, since a match breaks out of the loop.
    			_ReturnValue = "0";
    		}
    	}
    	return _ReturnValue;
    }
	/**
	 * Returns false and skips building the location client when Play services are missing; a
	 * recoverable error shows the Play services dialog with request code 1000, any other closes
	 * this activity.
	 */
	private boolean checkPlayServices() {
		try{
	        int resultCode = GooglePlayServicesUtil
	                        .isGooglePlayServicesAvailable(this);
	        if (resultCode != ConnectionResult.SUCCESS) {
	                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	                        GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
	                } else {
	                        finish();
	                }
	                return false;
	        }
	    }
	    catch(Exception ex)
		   {
	    	Store_Error_Logs(ex.toString(),"Game_Page","checkPlayServices","No",MainActivity.user_id.toString());
		   }
		    // Also reached when the availability check itself throws, so the client is then still
		    // built.
		    return true;
	}
	@Override
	protected void onStart() {
		try{
		super.onStart();
		// The client is null when the Play services check failed, so the connect is skipped and no
		// location refresh happens.
		if (mGoogleApiClient != null) {
        mGoogleApiClient.connect();
		}
		}
		catch(Exception ex)
		{
			Store_Error_Logs(ex.toString(),"Game_Start","onStart","No",MainActivity.user_id.toString());
		}
	 
	}    	
	/**
	 * Returns null until an instance has run onCreate.
	 */
	public static Game_Start GetInstance()
	{
		return GameInstance;
	}
	/**
	 * Starts the same download task without clearing the table first, unlike
	 * Fill_Nearest_Merchant_Locations_from_Service.
	 */
	public void StartMerchantDownloadTask()
	{
		myAsyncTask_nearestplaces myRequestNearestPlaces = new myAsyncTask_nearestplaces(); 
		myRequestNearestPlaces.execute();
	}
	@SuppressLint("InflateParams")
	private void LoadingAjax()
	 {
	  try{
	   // Inflated without a parent because it becomes the dialog's whole content.
	   View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog, null);
	   dialogBuilder.setView(dialogView);
	   b = dialogBuilder.create();
	   // The transparent window background leaves only the inflated loading view visible; making
	   // it non-cancelable stops the user dismissing it before onPostExecute does.
	   b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
	   b.show();
	   b.setCancelable(false);
	  }
	  catch(Exception ex)
	  {
		  Store_Error_Logs(ex.toString(),"Game_Start","Loading Ball","Game_Page",MainActivity.user_id.toString());
	  }
	 }

	/**
	 * Only logs the error code; no location is read, so the merchant refresh does not start.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Connection failed
        Log.i("No Conntction", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());		
	}

	@Override
	public void onConnected(Bundle arg0) {
				
		// Once connected with google api, get the location
		displayLocation();
	}
	
	/**
	 * Reads the fused provider's last known position; the refresh runs only if GPS is enabled and
	 * a location exists, and a null location ends silently with no dialog.
	 */
	private void displayLocation() {
		try{
		    Log.d("mGoogleApiClient",""+mGoogleApiClient);
			mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if(CheckGpsStatus())
            {
				if (mLastLocation != null) {
					latitude = mLastLocation.getLatitude();
					longitude = mLastLocation.getLongitude();
					// The radius parameter uses the same TotalRadius setting that later limits the
					// random digits; the URL is kept in the field for Get_Google_JSON_Records.
					nearest_loc_url="https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="+latitude+","+longitude+"&radius="+Get_Settings("TotalRadius")+"&key=YOUR_API_KEY";
					Fill_Nearest_Merchant_Locations_from_Service(nearest_loc_url);
				  }
            } 
            else
            {
            	// Retry relaunches this activity so the client connects again and a new location
            	// is read.
            	Game_Start.this.runOnUiThread(new Runnable() {
					public void run() {
        		AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
			    builder.setMessage("Open your location. . .");
			    builder.setCancelable(false);
			    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	startActivity(new Intent(Game_Start.this,Game_Start.class));
							Game_Start.this.finish();
					    	dialog.dismiss();
		    }
	    });

    	AlertDialog dialog = builder.create();
        dialog.show();
	   }
    });
  }
 }
 catch(Exception ex)
 {
	 Store_Error_Logs(ex.toString(),"Game_Start","displayLocation","No",MainActivity.user_id.toString());
 }
 
 
}
	/**
	 * Calls connect again; onConnected then reads the location and starts the refresh anew.
	 */
	@Override
	public void onConnectionSuspended(int arg0)
	{
		mGoogleApiClient.connect();		
	}
	/**
	 * Back always leads to MainActivity and closes this screen.
	 */
	@Override
    public void onBackPressed()
	{
        try
        {
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            Game_Start.this.finish();
        }
        catch(Exception e)
        {
        	Store_Error_Logs(e.toString(),"Game_Start","onBackPressed","Menus.Class",MainActivity.user_id.toString());
        }
    }
    /**
     * Sends the error text, page, event, extra note and user id to the GetAppErrorLogs SOAP
     * method; it runs on whatever thread calls it, and every failure is caught here so logging
     * never throws back to the caller.
     */
    private void Store_Error_Logs(String ErrorText,String PageName,String EventName,String Others,String CustomerName)
    {
    	try{
		    	String URL ="https://developer.service.example/Service1.asmx?op=GetAppErrorLogs";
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
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL);
				httpTransport.debug = true;
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					// The reply is kept in the static result1 and otherwise only logged.
					result1 = (SoapObject) envelope.bodyIn;
					Log.d("App", "" + result1.toString());
				} 
				catch (HttpRetryException e) 
				{
					Log.d("HTTP", e.toString());
					// Unlike the merchant download dialogs, Retry here opens Player_Page instead
					// of restarting this activity.
					Game_Start.this.runOnUiThread(new Runnable() {
						public void run() {
    				AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
    				builder.setMessage("Service Denied. Please Try Again Later");
    				builder.setCancelable(false);
    				builder.setNegativeButton("Retry",
    							new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog,int which) {
    	    								dialog.dismiss();
    	    								startActivity(new Intent(Game_Start.this, Player_Page.class));
    	    								Game_Start.this.finish();
    	    								}
    	    							});
    	    							AlertDialog dialog = builder.create();
    	    							dialog.show();
    	    								}
    	    							});
    	    				} catch (IOException e) {
    	    					e.printStackTrace();
    							Game_Start.this.runOnUiThread(new Runnable() {
    								public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {	
	    	    								dialog.dismiss();
												startActivity(new Intent(Game_Start.this, Player_Page.class));
	    	    								Game_Start.this.finish();
												}
	    	    							});
	    	    							AlertDialog dialog = builder.create();
	    	    							dialog.show();
	    	    								}
	    	    							});
	    	    				} catch (XmlPullParserException e) {
	    	    					e.printStackTrace();
	    							Game_Start.this.runOnUiThread(new Runnable() {
	    								public void run() {
    								AlertDialog.Builder builder = new AlertDialog.Builder(Game_Start.this);
    								builder.setMessage("Service Denied. Please Try Again Later");
    								builder.setCancelable(false);
    								builder.setNegativeButton("Retry",
    										new DialogInterface.OnClickListener() {
    											@Override
    											public void onClick(DialogInterface dialog,int which) {	
    	    	    								dialog.dismiss();
    												startActivity(new Intent(Game_Start.this, Player_Page.class));
    	    	    								Game_Start.this.finish();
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
    	    	e.printStackTrace();
    	    }    	
	}
}

/*
 * Fills a store grid with one cell per item from parallel string lists, and gates each item's buy
 * button on the player's experience and store level read from Player_Page. An unlocked buy click
 * with enough points copies that item into the plyer_* fields and opens a popup. The popup's claim
 * button runs a PurchasePlayer SOAP task that reads plyer_id, and its ad image logs a click
 * through another task and opens the ad link. A wallet pair of tasks fetches card details, shows a
 * form that fills the static wallet_* fields, then posts a points purchase from them. Each SOAP
 * call that gets a response overwrites the shared static result1, and the tasks that open the
 * loading dialog b cancel it after their call.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class CustomGridAdapter extends BaseAdapter {
	/**
	 * Set to true just before the locked-level dialog is shown, and back to false by either of its
	 * buttons.
	 */
	private boolean isShown = false;
	/**
	 * The locked-level click handlers in getView set these two just before calling
	 * PurchaseProduct_DialogeDisplay, whose runnable reads them when it runs. Both are per
	 * adapter, so the last handler to run decides the text.
	 */
	String _ExperiencePercentage = "";
	String _LevelName = "";
	private Context context;
	/**
	 * Parallel lists indexed by grid position. getCount uses player_name's size, so every other
	 * list must be at least as long or getView throws into its catch. Points, status and category
	 * are strings that getView parses as numbers on each call.
	 */
	private final ArrayList<String> player_name;
	private final ArrayList<String> player_points;
	private final ArrayList<String> player_id;
	private final ArrayList<String> player_status;
	private final ArrayList<String> player_image;
	private final ArrayList<String> player_catogery;
	/**
	 * Built once in the constructor and reused by every LoadingAjax call. b holds the most recent
	 * loading dialog made from it, and each task cancels it.
	 */
	AlertDialog.Builder dialogBuilder;
	Dialog b;
	/**
	 * Static, so it is shared by every adapter and task. Each SOAP call that returns a body
	 * replaces it, and readers see whichever call finished last.
	 */
	public static SoapObject result1 = null;
	public ImageLoader imageLoader;
	/**
	 * Copied from the lists when an unlocked item's buy click passes the points test. myAsyncTask
	 * later sends plyer_id, so it names the last item whose popup was opened.
	 */
	String plyer_id, plyer_name, plyer_points, plyer_image;
	/**
	 * These static wallet values live across adapters and screens. myAsyncTask_custinfo's
	 * onPostExecute and its buy form fill them, and myAsyncTask_walletpurchase reads them when it
	 * builds its request.
	 */
	public static String wallet_points;
	public static String wallet_cardnumber;
	public static String wallet_cardcellnumber;
	public static String wallet_cardamount;
	public static String wallet_pinnumber;
	public static String wallet_pinnumber_pass;
	


	/**
	 * Keeps the given lists by reference rather than copying them, so a caller's later changes
	 * show in the next getView. p_status is expected as "0" or "1", and product_cat as an integer
	 * string from 1 to 5.
	 */
	public CustomGridAdapter(Context c, ArrayList<String> p_id,
			ArrayList<String> p_name, ArrayList<String> p_points,
			ArrayList<String> p_status, ArrayList<String> p_image,
			ArrayList<String> product_cat) {
		context = c;
		player_name = p_name;
		player_points = p_points;
		player_id = p_id;
		player_status = p_status;
		player_image = p_image;
		player_catogery = product_cat;
		dialogBuilder = new AlertDialog.Builder(c);
		imageLoader = new ImageLoader(c.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The count follows player_name alone; an empty list gives an empty grid without touching
		// the other lists.
		return player_name.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	//=========================Display error message popup=========================//
		private void Display_MessagePoup() {
			((Activity) context).runOnUiThread(new Runnable() {
				// The dialog is built inside runOnUiThread, so this can be called from a
				// background thread, but context must be an Activity or the cast throws. Both
				// buttons only dismiss the dialog.
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Sorry!!! You Dont have enough points");
					builder.setCancelable(false);
					builder.setPositiveButton("Buy Points",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {				
									dialog.dismiss();
								
								}});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
					
				}
			});
			
		}
		/**
		 * Builds its message from _LevelName and _ExperiencePercentage when the runnable runs. For
		 * "Silver" and "20" it reads "To Unlock Silver Level, you must have 20% Experience".
		 * Neither button can be skipped, since the dialog is not cancelable.
		 */
		private void PurchaseProduct_DialogeDisplay() {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("To Unlock "+_LevelName+" Level, you must have "+ _ExperiencePercentage +"% Experience");
					builder.setCancelable(false);
					builder.setPositiveButton("Buy Now",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									// Buy Now stores the store address in
									// Gift_Claim_Grid.purchase_product, starts WebView_GiftClaim
									// and finishes the current activity. Any exception on this
									// path is swallowed, and the dialog is by then already
									// dismissed.
									try {
									isShown = false;
									dialog.dismiss();
									Gift_Claim_Grid.purchase_product = "https://store.example/";
									context.startActivity(new Intent(context,WebView_GiftClaim.class));
									((Activity) context).finish();
									} catch (Exception e) {
									}
								}});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										int id) {
									isShown = false;
									dialog.dismiss();
								}
							});
					final AlertDialog dialog = builder.create();
					// isShown is raised before show(), so it is already true by the time a button
					// can reset it.
					isShown = true;
					dialog.show();	
				}
			});
			
		}
		
		/**
		 * Builds or reuses the cell layout, fills in the price and image, then decides lock state
		 * from the shared Player_Page values. Every cell starts locked. The block whose category
		 * matches then either unlocks the cell and attaches a buy listener, or attaches a listener
		 * that explains the lock. Experience, category, store level and price are parsed on each
		 * call, so a null or non-numeric value ends in the catch at the end.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// clearCache is called before each cell is drawn, ahead of DisplayImage below.
				imageLoader.clearCache();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View gridView;
			// A null convertView means the grid has no spare cell, so pp_grid is inflated.
			// Otherwise the passed cell is reused, and every widget state below is set again for
			// the new position.
			if (convertView == null) {

				gridView = new View(context);

				gridView = inflater.inflate(R.layout.pp_grid, null);
			} else {
				gridView = convertView;
			}

			ImageView imageView = (ImageView) gridView.findViewById(R.id.ply_img);
			ImageView lock_unlock = (ImageView) gridView
					.findViewById(R.id.ply_unlock);
			ImageView purchase = (ImageView) gridView.findViewById(R.id.ply_buy);
			TextView p_p = (TextView) gridView.findViewById(R.id.plyer_points);
			// Shows the item's price string as given, without parsing it.
			p_p.setText(""+player_points.get(position));
			
			// DisplayImage takes the item's image address and the target view, so a reused cell
			// gets the image for its new position.
			imageLoader.DisplayImage(player_image.get(position), imageView);

			/* purchase button visible only while status is "0" */
			if (player_status.get(position).equals("0")) {
				// Only "0" and "1" change visibility. Any other status leaves the button as it
				// was.
				purchase.setVisibility(View.VISIBLE);
				
			} else if (player_status.get(position).equals("1")) {
				purchase.setVisibility(View.INVISIBLE);
				
			}

			// Each call first resets the cell to locked and not clickable. This matters for a
			// reused cell, because the category blocks below only ever unlock it.
			gridView.setClickable(false);
			lock_unlock.setImageResource(R.drawable.lock);
			purchase.setClickable(false);
	// ============================ level 1 =============================
			if (Double.parseDouble(Player_Page.player_exp) >= 10
					&& Integer.parseInt(player_catogery.get(position)) == 1) {
				// Unlocked when player_exp parses to at least 10 and the category is 1. For exp
				// "12.5" and category "1" both tests pass, so the cell and button become
				// clickable, the icon switches to unlock, and the buy listener below is attached.
				purchase.setClickable(true);
				gridView.setClickable(true);
				lock_unlock.setImageResource(R.drawable.unlock);
				
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Compares the item price with the player's balance, both parsed as
						// doubles. A price of "500" against a balance of "450" fails, so the click
						// does nothing, while equal values pass. On success the item's fields are
						// copied into plyer_* before openDialog, because the claim task reads
						// plyer_id later.
						if (Double.parseDouble(player_points.get(position)) <= (Double.parseDouble(Player_Page.player_points))) {
							plyer_id = player_id.get(position);
							plyer_name = player_name.get(position);
							plyer_points = player_points.get(position);
							plyer_image = player_image.get(position);
							openDialog(plyer_name, plyer_points, plyer_image);

						}
						
					}
				});
			}else if (Double.parseDouble(Player_Page.player_exp) < 10
					&& Integer.parseInt(player_catogery.get(position)) == 1) {
				
				
				// Android's setOnClickListener makes a view clickable again, so the
				// setClickable(false) above does not stop this listener. Tapping a locked item
				// still brings up the lock explanation.
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						
						 // Locked case for category 1, chosen when player_exp is below 10, for
						 // example "7". The two fields are set before the call because the dialog
						 // reads them when its runnable runs.
						 _ExperiencePercentage = "10";
						 _LevelName = "Emerging";
						PurchaseProduct_DialogeDisplay();

						
					}
				});
			}
	// ================================	 ================================ 
			/* level 2 */
			if (Double.parseDouble(Player_Page.player_exp) >= 20
					&& Integer.parseInt(player_catogery.get(position)) == 2) {
				
				// Same unlock steps as level 1, with a threshold of 20. Exp "25" with category "2"
				// unlocks, while exp "15" falls through to the locked branch below.
				purchase.setClickable(true);
				gridView.setClickable(true);
				lock_unlock.setImageResource(R.drawable.unlock);

				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Same balance test and copy into plyer_* as in level 1, so a balance
						// below the price leaves the click silent.
						if (Double.parseDouble(player_points.get(position)) <= (Double.parseDouble(Player_Page.player_points))) {
							plyer_id = player_id.get(position);
							plyer_name = player_name.get(position);
							plyer_points = player_points.get(position);
							plyer_image = player_image.get(position);
							openDialog(plyer_name, plyer_points, plyer_image);

						}
					}
				});
			}  else if (Double.parseDouble(Player_Page.player_exp) < 20
					&& Integer.parseInt(player_catogery.get(position)) == 2) {
				
				
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						
						 // The locked text for category 2 names Silver and 20, for example when
						 // exp is "15".
						 _ExperiencePercentage = "20";
						 _LevelName = "Silver";
						PurchaseProduct_DialogeDisplay();

						
					}
				});
			}
			
	// ================================	 ================================ 
			/* condition level 3 */
			if (Double.parseDouble(Player_Page.player_exp) >= 50
					&& Integer.parseInt(player_catogery.get(position)) == 3
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) >= 2) {
				
				// Level 3 needs exp of at least 50, category 3, and
				// Player_Page.LevelforStoreProducts parsing to 2 or more. Exp "60" with store
				// level "2" unlocks. For a category 3 item, a store level such as "2.0" makes
				// parseInt throw, which ends in the catch.
				purchase.setClickable(true);
				gridView.setClickable(true);
				lock_unlock.setImageResource(R.drawable.unlock);

				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Double.parseDouble(player_points.get(position)) <= (Double.parseDouble(Player_Page.player_points))) {
							plyer_id = player_id.get(position);
							plyer_name = player_name.get(position);
							plyer_points = player_points.get(position);
							plyer_image = player_image.get(position);
							openDialog(plyer_name, plyer_points, plyer_image);

						}
					}
				});
			} else if (Integer.parseInt(player_catogery.get(position)) == 3
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) < 2) {
				
				
				// This locked branch tests only the category and a store level below 2, not
				// experience. A store level of "1" shows the Gold/50 text even when exp is above
				// 50.
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						 _ExperiencePercentage = "50";
						 _LevelName = "Gold";
						PurchaseProduct_DialogeDisplay();

					}
				});
			}
			
	// ================================	 ================================ 
			/* condition level 4 */
			if (Double.parseDouble(Player_Page.player_exp) >= 80
					&& Integer.parseInt(player_catogery.get(position)) == 4
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) >= 3) {
				// Level 4 unlocks on exp of at least 80, category 4 and a store level of at least
				// 3. For example, exp "85" with store level "3" passes.
				purchase.setClickable(true);
				gridView.setClickable(true);
				lock_unlock.setImageResource(R.drawable.unlock);
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Double.parseDouble(player_points.get(position)) <= (Double.parseDouble(Player_Page.player_points))) {
							plyer_id = player_id.get(position);
							plyer_name = player_name.get(position);
							plyer_points = player_points.get(position);
							plyer_image = player_image.get(position);
							openDialog(plyer_name, plyer_points, plyer_image);

						}
					}
				});
			} else if (Integer.parseInt(player_catogery.get(position)) == 4
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) < 3) {
				
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						 // Chosen for category 4 whenever the store level parses below 3, whatever
						 // the experience.
						 _ExperiencePercentage = "80";
						 _LevelName = "Diamond";
						PurchaseProduct_DialogeDisplay();

					}
				});
			}
			
	// ================================ ================================ 
			/* condition level 5 */
			if (Double.parseDouble(Player_Page.player_exp) >= 90
					&& Integer.parseInt(player_catogery.get(position)) == 5
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) >= 4) {
				// Level 5 unlocks on exp of at least 90, category 5 and a store level of at least
				// 4. The steps are the same as in the other levels, only in a different order.
				gridView.setClickable(true);
				lock_unlock.setImageResource(R.drawable.unlock);
				purchase.setClickable(true);
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Double.parseDouble(player_points.get(position)) <= (Double.parseDouble(Player_Page.player_points))) {
							plyer_id = player_id.get(position);
							plyer_name = player_name.get(position);
							plyer_points = player_points.get(position);
							plyer_image = player_image.get(position);
							openDialog(plyer_name, plyer_points, plyer_image);

						}
					}
				});
			} else if (Integer.parseInt(player_catogery.get(position)) == 5
					&& Integer.parseInt(Player_Page.LevelforStoreProducts) < 4) {
				
				
				purchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						 // Chosen for category 5 whenever the store level parses below 4, giving
						 // the Platinum/90 text.
						 _ExperiencePercentage = "90";
						 _LevelName = "Platinum";
						PurchaseProduct_DialogeDisplay();

					}
				});
			}

			
			// The cell goes back with its listeners attached. They capture position, so a later
			// click reads the lists at that index as they are at click time.
			return gridView;
			} catch (Exception e) {
				do {
					do {
						do {
							// Any exception while building the row is sent to Store_Error_Logs,
							// a toast is shown and an empty cell stands in for the row. This
							// includes a value that fails to parse as a number.
							Store_Error_Logs(e.toString(), "Player Page", "Items","", "");
							 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
							 try {
								return new View(context);
							} catch (Exception ignored) {
							}
						} while (true);
					} while (true);
				} while (true);
			}
			
		}
		
		
		

	/**
	 * Shows the purchase popup for the item picked in getView: the item's name and price, the
	 * player's name, balance and picture from Player_Page, an ad image, and claim and close
	 * buttons. It runs on the UI thread from a click, and it fetches the two Player_Page pictures
	 * there before also passing the same addresses to DisplayImage. Any failure while building the
	 * popup logs the error and shows a toast, and the popup is not shown.
	 */
	protected void openDialog(String p_name, String p_point, String p_image) {
		try {
			final Dialog dialog = new Dialog(context);
			// Android requires window features to be requested before setContentView adds content,
			// so this order must stay.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.player_popup);
			dialog.setTitle("Karachi King Hunting");
			Window window = dialog.getWindow();
			// Sizing the window after setContentView makes the popup wrap its content instead of
			// using the default dialog width.
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.setCancelable(false);
			System.out.println(Player_Page.player_names);
		
			TextView hunted_player = (TextView) dialog
					.findViewById(R.id.win_players_name);
			hunted_player.setText("" + p_name);

			TextView hunted_player_total_point = (TextView) dialog
					.findViewById(R.id.cust_total_points);
			// This shows the player's overall balance from Player_Page, not the item price, which
			// goes to win_player_points below.
			hunted_player_total_point.setText("" + Player_Page.player_points);
			
			TextView customer_nam = (TextView) dialog
					.findViewById(R.id.customer_nam);
			customer_nam.setText("" + Player_Page.player_names);
			
			TextView hunted_points = (TextView) dialog
					.findViewById(R.id.win_player_points);
			hunted_points.setText("" + p_point);

			ImageView customer_img = (ImageView) dialog.findViewById(R.id.customer_img);
			URL url4 = null;

			try {
				url4 = new URL(Player_Page.player_img);
			} catch (MalformedURLException e1) {
			
				e1.printStackTrace();
			}
			Bitmap bmp4 = null;

			// A failed fetch (an invalid URL, or the network refused on this main thread) leaves
			// the picture to the image loader, and the popup still shows. The same holds for url1.
			try {
				// The stream is decoded into a Bitmap, and it stays null if decoding fails;
				// setImageBitmap(null) then clears the view until DisplayImage fills it.
				bmp4 = BitmapFactory.decodeStream(url4.openConnection().getInputStream());
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			customer_img.setImageBitmap(bmp4);
			imageLoader.DisplayImage(Player_Page.player_img, customer_img);
			ImageView hunted_image = (ImageView) dialog
					.findViewById(R.id.win_player_img);
			imageLoader.DisplayImage(p_image, hunted_image);

			ImageView ads = (ImageView) dialog
					.findViewById(R.id.ads);
			URL url1 = null;

			try {
				url1 = new URL(Player_Page.ads_img_url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			Bitmap bmp1 = null;

			try {
				bmp1 = BitmapFactory.decodeStream(url1.openConnection()
						.getInputStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			ads.setImageBitmap(bmp1);
			imageLoader.DisplayImage(Player_Page.ads_img_url, ads);
			// Each ad tap starts a new AdsClick task without waiting for it, then opens the
			// redirect address in whatever app handles ACTION_VIEW.
			ads.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					myAsyncTask_ads_clicks myRequest_ads_cilck = new myAsyncTask_ads_clicks();
					myRequest_ads_cilck.execute();
					if (!Player_Page.ads_redirect_url.startsWith("http://") && !Player_Page.ads_redirect_url.startsWith("https://"))
							Player_Page.ads_redirect_url = "http://" + Player_Page.ads_redirect_url;
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(Player_Page.ads_redirect_url));
					context.startActivity(browserIntent);
				}
			});

			
			// Claim runs myAsyncTask, which sends plyer_id as it stands when the task runs. The
			// popup stays open during the call, and each tap starts another request.
			ImageView dialogButton = (ImageView) dialog.findViewById(R.id.claim);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					myAsyncTask myRequest = new myAsyncTask();
					myRequest.execute();
				}
			});

			ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.cross);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close only dismisses the popup; plyer_* keep the chosen item's values.
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch(Exception e) {
			// The popup is not cancelable, so once shown only the close button dismisses it.
			Store_Error_Logs(e.toString(), "Player List", "Popup","", "");
			Toast.makeText(context, "Slow Internet Connection",
					Toast.LENGTH_LONG).show();
			
		}

	}
	
//----------loading ball-------------//
		private void LoadingAjax() {
			// Inflates loading_dialog into the shared dialogBuilder and stores the new dialog in
			// b, which the tasks cancel after their call. Each call makes a new dialog from the
			// same builder, so b points only at the latest one.
			try {
			View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.loading_dialog, null);
			
			dialogBuilder.setView(dialogView);
			b = dialogBuilder.create();
			// The transparent background leaves only the layout's own content visible over the
			// screen.
			b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			b.show();
			// setCancelable still applies after show(), so the back key does not close the loading
			// dialog; only b.cancel() does.
			b.setCancelable(false);
			
			
		} catch (Exception e) {
			Store_Error_Logs(e.toString(), "Player List", "Loading Ball", "", "");
			 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		}}
		
		/* store errors logs */
		private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others, String CustomerName) {
			// Sends one error report as a GetAppErrorLogs SOAP request with five string fields, on
			// whichever thread calls it, and blocks until the service answers or fails. A response
			// replaces the shared result1. A report sent from a task's catch can therefore change
			// what that task's onPostExecute later reads from result1.
			try {
			final String URL = "https://webservice.example/Service1.asmx?op=GetAppErrorLogs";
			final String METHOD_NAME = "GetAppErrorLogs";
			final String NAMESPACE = "http://tempuri.org/";
			final String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";
			final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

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
			
			
			// Properties are added in this order, and ksoap2 writes the request elements in the
			// same order.
			request.addProperty(_ErrorText);
			request.addProperty(_PageName);
			request.addProperty(_EventName);
			request.addProperty(_Others);
			request.addProperty(_CustomerName);
			
			final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
			// dotNet mode makes ksoap2 encode the request the way .NET ASMX services expect; the
			// other SOAP calls in this class set it as well.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			final HttpTransportSE httpTransport = new HttpTransportSE(URL);
			// With debug on, ksoap2 keeps the raw request and response text on the transport.
			httpTransport.debug = true;
			try {
			
		// A SOAP fault arrives in bodyIn as a SoapFault, which fails the cast to SoapObject, and
		// that failure reaches the outer catch.
		httpTransport.call(SOAP_ACTION, envelope);
			result1 = (SoapObject) envelope.bodyIn;
			Log.d("App", "" + result1.toString());
			
			} catch (final HttpRetryException e) {
				// HttpRetryException is a subclass of IOException, so its catch must come before
				// the IOException one or the code does not compile.
				Log.d("HTTP", e.toString());
			} catch (IOException e) {
			e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
					}} catch (Exception e) {
			// The toast goes through runOnUiThread, so the outer catch works whether this was
			// called from a background thread or the UI thread.
			e.printStackTrace();
			 ((Activity) context).runOnUiThread(new Runnable() { public void run() { Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
			}
			}
	// ---------------- Async Task Start for Wallet purchase Point ----------------//
	
		private class myAsyncTask_walletpurchase extends
		AsyncTask<Void, Void, Void> {
	
			/**
			 * Runs on the UI thread before the purchase call and opens the loading dialog that
			 * doInBackground and onPostExecute cancel.
			 */
			@Override
			protected void onPreExecute() {
			
				try {
					super.onPreExecute();
					LoadingAjax();
					
				} catch (Exception e) {
					Store_Error_Logs(e.toString(), "Player Page", "walletpurchase", "", "");
					 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
				}
			}
	
			@SuppressLint("HardwareIds")
			@Override
			protected Void doInBackground(Void... arg0) {
				// Builds a PurchasePoints request from the static wallet values, the logged-in
				// user id and the device id, then sends it and maps the response text to one
				// dialog. Every dialog's button starts either Player_Page or MainActivity and
				// finishes the current activity.
				try {
					final String URL = "https://webservice.example/Service1.asmx?op=PurchasePoints";
					
					final String METHOD_NAME = "PurchasePoints";
					final String NAMESPACE = "http://tempuri.org/";
					final String SOAP_ACTION = "http://tempuri.org/PurchasePoints";
					final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					
					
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
					// The pin sent is wallet_pinnumber_pass, the text typed into the form, not the
					// wallet_pinnumber parsed from the card details.
					_BuyerPinCode.setValue(wallet_pinnumber_pass);
					
					
			PropertyInfo _EmailAddress = new PropertyInfo();
					_EmailAddress.name = "_EmailAddress";
					_EmailAddress.type = String.class;
					_EmailAddress.setValue(MainActivity.user_id);
		
			PropertyInfo _Points = new PropertyInfo();
					_Points.name = "_Points";
					_Points.type = String.class;
					_Points.setValue(wallet_points);
			PropertyInfo _IMEINo = new PropertyInfo();
					_IMEINo.name = "_IMEINo";
					_IMEINo.type = String.class;
					// The device id comes from getDeviceId() on MainActivity.mngr, read at the
					// moment the request is built.
					_IMEINo.setValue(MainActivity.mngr.getDeviceId());
					request.addProperty(_BuyerCellNo);
					request.addProperty(_BuyerWalletCard);
					request.addProperty(_BuyerPinCode);
					request.addProperty(_EmailAddress);
					request.addProperty(_Points);
					request.addProperty(_IMEINo);
		
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					final HttpTransportSE httpTransport = new HttpTransportSE(URL);
					httpTransport.debug = true;
					try {
		
					httpTransport.call(SOAP_ACTION, envelope);
					// The loading dialog is cancelled as soon as the call returns, before the
					// response is examined; onPostExecute cancels it again.
					b.cancel();
							result1 = (SoapObject) envelope.bodyIn;
							// The tests below look for substrings of result1's text in order, and
							// the first match wins. A response that matches none of the six known
							// messages falls to the generic "Something Went Wrong" dialog.
							Log.d("App", "" + result1.toString());
							
							//----- Insuffficiant Wallet -------- //
							if (result1.toString().contains("Insifficiant Wallet Balance") ) {
								((Activity) context).runOnUiThread(new Runnable() {
									// Each response dialog is posted to the UI thread, because
									// doInBackground runs on a worker thread.
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("Insifficiant Wallet Balance");
										builder.setCancelable(false);
										builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
											public void onClick(final DialogInterface dialog, int id) {
												dialog.dismiss();
												((Activity) context).startActivity((new Intent(context, Player_Page.class)));
												((Activity) context).finish();
											}
										});
										final AlertDialog dialog = builder.create();
										dialog.show();
									}
								});

							
							}// ---------Wallet Amount Deduct Sucessfully ---- //
								else if (result1.toString().contains("Transaction Processed Sucessfully")) {
								((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("You have successfully purchased points. Thanks");
										builder.setCancelable(false);
										builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
											
									public void onClick(final DialogInterface dialog,int id) {
										dialog.dismiss();
										((Activity) context).startActivity((new Intent(context,Player_Page.class)));
										((Activity) context).finish();
														}
													});
											final AlertDialog dialog = builder
													.create();
											dialog.show();
		
									}
								});
								// If purchase is not possible right now
							} else if (result1.toString().contains("Can Not Purchase Right Now")) {
								((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
										builder.setMessage("Can Not Purchase Right Now");
										builder.setCancelable(false);
										builder.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {
														dialog.dismiss();
														((Activity) context)
																.startActivity((new Intent(
																		context,Player_Page.class)));
														((Activity) context).finish();
														}
													});
											final AlertDialog dialog = builder.create();
											dialog.show();
		
									}
								});
								// If Invalid pincode show error
							} else if (result1.toString().contains("Invalid Pin Code")) {
								((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												context);
										builder.setMessage("Invalid Pin Code");
										builder.setCancelable(false);
										builder.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
													int id) {
														dialog.dismiss();
														((Activity) context)
																.startActivity((new Intent(context,Player_Page.class)));
														((Activity) context).finish();
													}
												});
										final AlertDialog dialog = builder.create();
										dialog.show();

									}
								});
							} else if (result1.toString().contains("Not Wallet Card Holder")) {
								((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("Not Wallet Card Holder");
										builder.setCancelable(false);
										builder.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
													int id) {
														dialog.dismiss();
														((Activity) context).startActivity((new Intent(context,Player_Page.class)));
														((Activity) context).finish();
													}
												});
										final AlertDialog dialog = builder
												.create();
										dialog.show();
		
									}
								});
							} else if (result1.toString().contains("Not Wallet Member")) {
								((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("Not Wallet Member");
										builder.setCancelable(false);
										builder.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
															int id) {
														dialog.dismiss();
														((Activity) context).startActivity((new Intent(context,Player_Page.class)));
														((Activity) context).finish();
													}
												});
										final AlertDialog dialog = builder.create();
										dialog.show();
		
									}
								});
		
							} 
						// ----------- If Something Went Wrong-------------- //
							else 
							{
							((Activity) context).runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
											builder.setMessage("Something Went Wrong. Try Again Later");
											builder.setCancelable(false);
											builder.setNegativeButton("Retry",
														new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
																int id) {
														dialog.dismiss();
														((Activity) context)
																.startActivity((new Intent(context,
																		Player_Page.class)));
														((Activity) context)
																.finish();
													}
												});
										final AlertDialog dialog = builder
														.create();
										dialog.show();
		
									}
								});
							}
					} catch (final HttpRetryException e) {
							// A transport, retry or XML parse failure shows "Service Denied" and
							// its Retry sends the user to MainActivity, while the response dialogs
							// above return to Player_Page.
							Log.d("HTTP", e.toString());
							((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,
														int id) {
											dialog.dismiss();
											((Activity) context).startActivity((new Intent(context,
																	MainActivity.class)));
											((Activity) context).finish();
										}
									});
									final AlertDialog dialog = builder.create();
									dialog.show();
		
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
							((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
									builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,int id) {
										dialog.dismiss();
										((Activity) context).startActivity((new Intent(context,MainActivity.class)));
										((Activity) context).finish();
									}
								});
								final AlertDialog dialog = builder.create();
								dialog.show();

							}
						});
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
									builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,int id) {
										dialog.dismiss();
										((Activity) context).startActivity((new Intent(context,MainActivity.class)));
										((Activity) context).finish();
									}
								});
								final AlertDialog dialog = builder.create();
								dialog.show();

							}
						});
					}
	
				
				} catch (Exception e) {
					// Reached by a missing static value such as a null result1, or by a failed
					// cast, for example. The error is logged on this worker thread, and the toast
					// is posted to the UI thread.
					Store_Error_Logs(e.toString(), "Player Page", "walletpurchase_doinbackground","", "");
					 ((Activity) context).runOnUiThread(new Runnable() { public void run() { Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				// Cancelling b again here covers the case where the call threw before the cancel
				// in doInBackground.
				b.cancel();
				
				
				
			} catch (Exception e) {
				Store_Error_Logs(e.toString(), "Player Page", "walletpurchase_postexecute", "","");
			 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		
			}
			}
		}
		
	
	//-------------- Claim player Point ------------//
		private class myAsyncTask extends AsyncTask<Void, Void, Void> {
		
			@Override
			protected void onPreExecute() {
			// Runs on the UI thread and opens the loading dialog before the PurchasePlayer call.
			super.onPreExecute();
				try {
			LoadingAjax();
			
			} catch (Exception e) {
				Store_Error_Logs(e.toString(), "Player_List", "Start Task","", "");
				 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
			}
		
			@SuppressLint("HardwareIds")
			@Override
			protected Void doInBackground(Void... arg0) {
			// Sends a PurchasePlayer request for the logged-in user and the item in plyer_id. The
			// response text then decides the outcome: "Insufficient Points." shows a dialog whose
			// Retry only dismisses it, and "Purchase Successfully. Remaining Points:" reopens
			// Player_Page and finishes the current activity. Any other text shows the generic
			// dialog that leads to MainActivity.
			try {
				final String URL = "https://webservice.example/Service1.asmx?op=PurchasePlayer";
				final String METHOD_NAME = "PurchasePlayer";
					final String NAMESPACE = "http://tempuri.org/";
					final String SOAP_ACTION = "http://tempuri.org/PurchasePlayer";
					final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					
				PropertyInfo _EmailAddress = new PropertyInfo();
					_EmailAddress.name = "_EmailAddress";
					_EmailAddress.type = String.class;
					_EmailAddress.setValue(MainActivity.user_id);
			
				PropertyInfo __PlayerID = new PropertyInfo();
					__PlayerID.name = "__PlayerID";
					__PlayerID.type = String.class;
					// plyer_id is read here, on the worker thread, so it names whichever item was
					// last copied in by a buy click.
					__PlayerID.setValue(plyer_id);
					request.addProperty(_EmailAddress);
					request.addProperty(__PlayerID);
		
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					final HttpTransportSE httpTransport = new HttpTransportSE(URL);
					httpTransport.debug = true;
					try {
		
					httpTransport.call(SOAP_ACTION, envelope);
					// The loading dialog is cancelled before the response text is checked, so it
					// is gone before any result dialog appears.
					b.cancel();
					result1 = (SoapObject) envelope.bodyIn;
					Log.d("App", "" + result1.toString());
						
						
					//	------------- If customer does not have enough points -------------------//
					if (result1.toString().contains("Insufficient Points.")) {
						((Activity) context).runOnUiThread(new Runnable() {
									// This dialog leaves the user on the current screen with the
									// popup still open, unlike the other results, which switch
									// activity.
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setMessage("Sorry. You donot have enought points");
										builder.setCancelable(false);
													
										builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,int id) {
											dialog.dismiss();
											
												}
											});
											final AlertDialog dialog = builder.create();
											
											dialog.show();
										}
								});
						}

//--------------- When purchase succeeded ------------//
						else if (result1.toString().contains("Purchase Successfully. Remaining Points:")) {
						((Activity) context).startActivity((new Intent( context, Player_Page.class)));
						((Activity) context).finish();
							
						} 
						else 
							{
					((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("Something Went Wrong. Try Again Later");
							builder.setCancelable(false);
							builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,int id) {
						dialog.dismiss();
						((Activity) context).startActivity((new Intent(context,MainActivity.class)));
						((Activity) context).finish();
						}
					});
					final AlertDialog dialog = builder.create();
					dialog.show();

					}
		
					});
					}
					} catch (final HttpRetryException e) {
					Log.d("HTTP", e.toString());
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
					
							builder.setMessage("Service Denied. Please Try Again Later");
							builder.setCancelable(false);
							builder.setNegativeButton("Retry",
									new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,
												int id) {
											dialog.dismiss();
											((Activity) context)
													.startActivity((new Intent(context,
															MainActivity.class)));
											((Activity) context).finish();
										}
									});
							final AlertDialog dialog = builder.create();
							dialog.show();
		
						}
					});
					} catch (IOException e) {
					e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										int id) {
									dialog.dismiss();
									((Activity) context)
											.startActivity((new Intent(
													context,
													MainActivity.class)));
									((Activity) context).finish();
								}
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
					
				}
			});
			} catch (XmlPullParserException e) {
								e.printStackTrace();
								((Activity) context).runOnUiThread(new Runnable() {
										public void run() {
											AlertDialog.Builder builder = new AlertDialog.Builder(context);
											builder.setMessage("Service Denied. Please Try Again Later");
											builder.setCancelable(false);
											builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
												public void onClick(final DialogInterface dialog,int id) {
													dialog.dismiss();
													((Activity) context).startActivity((new Intent(context,MainActivity.class)));
													((Activity) context).finish();
												}
											});
											final AlertDialog dialog = builder.create();
											dialog.show();

										}
									});
			}

			} catch (final Exception e) {
			// This outer failure path leads to Customer_Reg rather than MainActivity, unlike the
			// inner transport and parse catches.
			Store_Error_Logs(e.toString(), "Player Page", "doInBackground","", "");
			
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Internet is too slow. . .");
			builder.setCancelable(false);
			builder.setNegativeButton("Retry",
			new DialogInterface.OnClickListener() {
			public void onClick(
					final DialogInterface dialog,
					int id) {
				dialog.dismiss();
				context.startActivity((new Intent(
						context,
						Customer_Reg.class)));
				((Activity) context).finish();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();

		}
	});
		}
		return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
		try {
			super.onPostExecute(result);
			// If b.cancel() fails, the error is logged and the same "Internet is too slow" dialog
			// leading to Customer_Reg is shown.
			b.cancel();
		} catch (Exception e) {
		Store_Error_Logs(e.toString(), "Player Page", "onPostExecute","", "");
		((Activity) context).runOnUiThread(new Runnable() {
		public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
		context);
		builder.setMessage("Internet is too slow. . .");
		builder.setCancelable(false);
		builder.setNegativeButton("Retry",
		new DialogInterface.OnClickListener() {
		public void onClick(
				final DialogInterface dialog,
				int id) {
			dialog.dismiss();
			context.startActivity((new Intent(
					context,
					Customer_Reg.class)));
			((Activity) context).finish();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();

	}
});
}
}
}
	
	// ----------- Asnc Task for wallet customer information
		private class myAsyncTask_custinfo extends AsyncTask<Void, Void, Void> {
	
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread and opens the loading dialog before the wallet customer
			// lookup.
			super.onPreExecute();
		try {
			LoadingAjax();
			
		} catch (Exception e) {
		Store_Error_Logs(e.toString(), "Player Page", "cust_info","", "");
		 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
		// Sends only the user id and stores the response in result1. Deciding what to show is left
		// to onPostExecute, which reads result1 once this method returns.
		try {
	final String URL = "https://webservice.example/Service1.asmx?op=GetWalletCardCustomerInformation";
	final String METHOD_NAME = "GetWalletCardCustomerInformation";
	final String NAMESPACE = "http://tempuri.org/";
	final String SOAP_ACTION = "http://tempuri.org/GetWalletCardCustomerInformation";
	final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				
	
	PropertyInfo _EmailAddress = new PropertyInfo();
					_EmailAddress.name = "_EmailAddress";
					_EmailAddress.type = String.class;
					_EmailAddress.setValue(MainActivity.user_id);
					request.addProperty(_EmailAddress);
					
	final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					final HttpTransportSE httpTransport = new HttpTransportSE(URL);
					httpTransport.debug = true;
				try {
	
				httpTransport.call(SOAP_ACTION, envelope);
				// The loading dialog is closed here when the call succeeds; onPostExecute closes
				// it again in every case.
				b.cancel();
				
				// Nothing is checked at this point, so a SOAP fault here fails the cast and is
				// reported by the outer catch.
				result1 = (SoapObject) envelope.bodyIn;
	
	
			} catch (final HttpRetryException e) {
				Log.d("HTTP", e.toString());
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										int id) {
									dialog.dismiss();
									((Activity) context)
											.startActivity((new Intent(
													context,
													MainActivity.class)));
									((Activity) context).finish();
								}
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
	
				}
			});
			} catch (IOException e) {
				e.printStackTrace();
				((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
						builder.setNegativeButton("Retry",
						new DialogInterface.OnClickListener() {
						public void onClick(
								final DialogInterface dialog,
								int id) {
							dialog.dismiss();
							((Activity) context)
									.startActivity((new Intent(
											context,
											MainActivity.class)));
							((Activity) context).finish();
								}
							});
							final AlertDialog dialog = builder.create();
							dialog.show();
	
						}
					});
			} catch (XmlPullParserException e) {
				e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage("Service Denied. Please Try Again Later");
						builder.setCancelable(false);
						builder.setNegativeButton("Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {
										dialog.dismiss();
										((Activity) context)
												.startActivity((new Intent(
														context,
														MainActivity.class)));
										((Activity) context).finish();
										}
									});
									final AlertDialog dialog = builder
											.create();
											dialog.show();
	
										}
									});
						 }
	
					
					} catch (Exception e) {
						Store_Error_Logs(e.toString(), "Player Page", "cut_info_doinBackground","", "");
						 ((Activity) context).runOnUiThread(new Runnable() { public void run() { Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });		
					}
						return null;
					}
		
				@Override
				protected void onPostExecute(Void result) {
				// Runs on the UI thread and reads result1, which may not come from this task. If
				// the lookup failed, it holds the last value any call stored there, or null, in
				// which case toString throws into the catch below.
				try {
					super.onPostExecute(result);
					b.cancel();
				
			
					// The known error texts are checked first and the "|" case last, so a response
					// with a known error text and a "|" is treated as that error. Each error
					// dialog's Retry goes to MainActivity.
					if (result1.toString().contains("Not Wallet Card Customer") ) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage("You Are Not Wallet Card Customer");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,
									int id) {
										dialog.dismiss();
										((Activity) context).startActivity((new Intent(context,MainActivity.class)));
										((Activity) context).finish();
										}
									});
									final AlertDialog dialog = builder.create();
									dialog.show();
		
								}
							});
	
		
					/* if not wallet member */

						} 
					else if (result1.toString().contains("Not Wallet Member") ) {
							
											((Activity) context).runOnUiThread(new Runnable() {
												public void run() {
													AlertDialog.Builder builder = new AlertDialog.Builder(context);
													builder.setMessage("You Are Not Wallet Member");
													builder.setCancelable(false);
													builder.setNegativeButton("Retry",
													new DialogInterface.OnClickListener() {
														public void onClick(final DialogInterface dialog,
														int id) {
															dialog.dismiss();
															((Activity) context).startActivity((new Intent(context,MainActivity.class)));
															((Activity) context).finish();
															}
														});
														final AlertDialog dialog = builder.create();
														dialog.show();
						
													}
												});
						/* if invalid number */
					} else if (result1.toString().contains("Invalid Cell No.")) {
							
										((Activity) context).runOnUiThread(new Runnable() {
											public void run() {
												AlertDialog.Builder builder = new AlertDialog.Builder(context);
												builder.setMessage("Invalid Cell Number");
												builder.setCancelable(false);
												builder.setNegativeButton("Retry",
												new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
													int id) {
														dialog.dismiss();
														((Activity) context).startActivity((new Intent(context,MainActivity.class)));
														((Activity) context).finish();
														}
												});
												final AlertDialog dialog = builder.create();
												dialog.show();
						
													}
												});
						/* if cell no. not registered */
					} else if (result1.toString().contains("Cell Number Not Registered")) {
								
										((Activity) context).runOnUiThread(new Runnable() {
													public void run() {
														AlertDialog.Builder builder = new AlertDialog.Builder(context);
														builder.setMessage("Your Mobile Number Is Not Registered");
														builder.setCancelable(false);
														builder.setNegativeButton("Retry",
														new DialogInterface.OnClickListener() {
														public void onClick(final DialogInterface dialog,
														int id) {
															dialog.dismiss();
															((Activity) context).startActivity((new Intent(context,MainActivity.class)));
															((Activity) context).finish();
															}
														});
														final AlertDialog dialog = builder.create();
														dialog.show();
						
													}
												});
								/* if Customer not registered */
						} else if (result1.toString().contains("Customer Not Registered")) {
											
											((Activity) context).runOnUiThread(new Runnable() {
											public void run() {
												AlertDialog.Builder builder = new AlertDialog.Builder(context);
												builder.setMessage("Your Are Not Registered");
												builder.setCancelable(false);
												builder.setNegativeButton("Retry",
												new DialogInterface.OnClickListener() {
													public void onClick(final DialogInterface dialog,
													int id) {
														dialog.dismiss();
														((Activity) context).startActivity((new Intent(context,MainActivity.class)));
														((Activity) context).finish();
														}
												});
												final AlertDialog dialog = builder.create();
												dialog.show();
						
												}
											});
								
					}
					// --------- wallet card details returned as "|"-separated fields ---------
			else if (result1.toString().contains("|")) {
					// Card details are taken from result1's text split on "|". Fields 0 to 3 are
					// cell number, pin, card number and balance, so text with fewer than four
					// fields throws, which the catch at the end handles.
					final String[] value1 = result1.toString().split("\\|");

					// The loop keeps the last number it finds in the balance field. For "12 of
					// 2500.75" the result is "2500.75". A field with no digits leaves
					// wallet_cardamount at its earlier value, which is null on first use and would
					// then show as "Available Balance: null".
					Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
					Matcher matcher = regex.matcher(value1[3]);

					while (matcher.find()) {
						System.out.println(matcher.group(1));
						wallet_cardamount = matcher.group(1);
							}
					// Removing every non-digit character strips any text around the values. For
					// example "x12-34y" becomes "1234".
					wallet_cardcellnumber = value1[0].replaceAll("[^0-9]", "");
					wallet_pinnumber = value1[1].replaceAll("[^0-9]", "");
					wallet_cardnumber = value1[2].replaceAll("[^0-9]", "");
														
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// The form layout is set before its views are looked up, because findViewById
					// searches the content set here.
					dialog.setContentView(R.layout.purchase_method);
					dialog.setTitle("Karachi King Hunting");
					Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					final EditText wallet_card_number = (EditText)dialog.findViewById(R.id.wallet_card_number);
					final EditText wallet_pinnumber = (EditText) dialog.findViewById(R.id.editText1);
					final EditText wallet_cellnumber = (EditText) dialog.findViewById(R.id.cell_number);
					final EditText points = (EditText) dialog.findViewById(R.id.points);
					TextView wallet_amount = (TextView) dialog.findViewById(R.id.amount_txt);
					// From this point the local EditText named wallet_pinnumber hides the static
					// field, so the class name is needed to reach it. This replaces the digits
					// parsed from value1[1] with the box's current text.
					CustomGridAdapter.wallet_pinnumber = wallet_pinnumber.getText().toString();
					
					System.out.println(""+wallet_cardnumber);
					System.out.println(""+wallet_cardcellnumber);
					System.out.println(""+wallet_cardamount);
					
					// The card and cell boxes start with the parsed values. The pin and points
					// boxes start empty, showing the error hints set below.
					wallet_card_number.setText(wallet_cardnumber);
					wallet_cellnumber.setText(wallet_cardcellnumber);
					wallet_amount.setText("Available Balance: "+wallet_cardamount);
					wallet_card_number.setError("Enter Wallet Card Number");
					wallet_cellnumber.setError("Enter Wallet Cell Number");
					wallet_pinnumber.setError("Enter Wallet PinCode");
					points.setError("Enter Number of Points");
					TextView buy = (TextView) dialog.findViewById(R.id.buy);
					buy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
							// matches("") is true only for an empty string, so a box holding only
							// spaces passes. The first empty box in this order gets the error and
							// stops the purchase.
							if (wallet_card_number.getText().toString().matches("")) {
										wallet_card_number.setError("Enter Wallet Card Number");
								} else if (wallet_pinnumber.getText().toString().matches("")) {
										wallet_pinnumber.setError("Enter Wallet PinCode");
								} else if (wallet_cellnumber.getText().toString().matches("")) {
										wallet_cellnumber.setError("Enter Wallet Cell Number");
								} else if (points.getText().toString().matches("")) {
										points.setError("Enter Number of Points");
							} else {
								
								// The points and the typed pin are stored in statics before the
								// dialog closes, because the purchase task reads them from there
								// on its worker thread.
								wallet_points = points.getText().toString();
								wallet_pinnumber_pass = wallet_pinnumber.getText().toString();
								dialog.dismiss();
								// The card number and cell number sent are the parsed values, not
								// anything edited in their boxes, since only points and pin are
								// read back here.
								myAsyncTask_walletpurchase myRequest_walletpurchase = new myAsyncTask_walletpurchase();
										myRequest_walletpurchase.execute();
							}
					}
						});

				// Close only dismisses the form; the parsed wallet values stay in the statics.
				ImageView dialogButton1 = (ImageView) dialog.findViewById(R.id.cross);
				dialogButton1.setOnClickListener(new View.OnClickListener()
				{
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

			// The form is not cancelable, so only Buy with all four boxes filled or the close
			// button dismisses it.
			dialog.setCancelable(false);
				dialog.show();

					}

		} catch (Exception e) {
				// Covers a null result1, a response with fewer than four "|" fields, or a layout
				// view that is missing. It runs on the UI thread, so the toast is shown directly.
				Store_Error_Logs(e.toString(), "Player Page", "custinfor_preexecute","", "");
				 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		}
}
}
	
	/**
	 * Records an ad click for Player_Page.ads_id and the logged-in user without showing a loading
	 * dialog. It is started just before the browser opens, and its failure dialogs lead back to
	 * Player_Page.
	 */
	public class myAsyncTask_ads_clicks extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		try {
			super.onPreExecute();
		} catch (Exception e) {
			Store_Error_Logs(e.toString(), "Player Page", "ads_click","", "");
			 Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				final String URL = "https://webservice.example/Service1.asmx?op=AdsClick";
				final String METHOD_NAME = "AdsClick";
				final String NAMESPACE = "http://tempuri.org/";
				final String SOAP_ACTION = "http://tempuri.org/AdsClick";
				final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo _AdsID = new PropertyInfo();
				_AdsID.name = "_AdsID";
				_AdsID.type = String.class;
				// ads_id is read on the worker thread when the task runs, not when the ad was
				// tapped.
				_AdsID.setValue(Player_Page.ads_id);

				PropertyInfo _EmailAddress = new PropertyInfo();
				_EmailAddress.name = "_EmailAddress";
				_EmailAddress.type = String.class;
				_EmailAddress.setValue(MainActivity.user_id);

				request.addProperty(_AdsID);
				request.addProperty(_EmailAddress);
				
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				final HttpTransportSE httpTransport = new HttpTransportSE(URL);
				httpTransport.debug = true;
				try {

				httpTransport.call(SOAP_ACTION, envelope);
						// The response is logged and kept in result1 but not examined, so any
						// reply counts as done.
						result1 = (SoapObject) envelope.bodyIn;
						Log.d("App", "" + result1.toString());
					} catch (final HttpRetryException e) {
						// Transport, retry and XML parse failures each show a "Service Denied"
						// dialog whose Retry reopens Player_Page and finishes the current
						// activity.
						Log.d("HTTP", e.toString());
						((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("Service Denied. Please Try Again Later");
							builder.setCancelable(false);
							builder.setNegativeButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
								int id) {
									dialog.dismiss();
									((Activity) context).startActivity((new Intent(context,Player_Page.class)));
									((Activity) context).finish();
									}
								});
							final AlertDialog dialog = builder.create();
							dialog.show();

						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
						builder.setNegativeButton("Retry",
						new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,int id) {
						dialog.dismiss();
					((Activity) context).startActivity((new Intent(context, Player_Page.class)));
										((Activity) context).finish();
											}
										});
									final AlertDialog dialog = builder.create();
									dialog.show();
	
								}
							});
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage("Service Denied. Please Try Again Later");
								builder.setCancelable(false);
								builder.setNegativeButton("Retry",new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,int id) {
										dialog.dismiss();
									((Activity) context).startActivity((new Intent(context,Player_Page.class)));
										((Activity) context).finish();
										}
									});
									final AlertDialog dialog = builder.create();
									dialog.show();
	
									}
								});
						}

					} catch (final Exception e) {
						// Any other failure, including a SOAP fault that fails the cast, is logged
						// and a toast is posted to the UI thread.
						Store_Error_Logs(e.toString(), "Player Page","adsclick_doinbackground", "", "");
						((Activity) context).runOnUiThread(new Runnable() { public void run() { Toast.makeText(context, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
					}
					return null;
		}
	
	@Override
	protected void onPostExecute(Void result) {
		// Nothing else happens after the click is recorded, since this task opened no loading
		// dialog.
		super.onPostExecute(result);

		
		}
		
		}
	
	
	

	}

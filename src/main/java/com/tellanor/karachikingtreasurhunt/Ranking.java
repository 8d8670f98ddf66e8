/*
 * Shows a leaderboard screen. When the device reports an active network, onCreate lays out the
 * list and an ad banner, then runs the ranking task. That task shows a loading dialog, calls the
 * LeadersBoard SOAP operation, splits the reply into five parallel string lists and hands them to
 * Ranking_Grid for display. With no network, or when the SOAP call fails, a non-cancelable dialog
 * offers Retry, which starts a fresh Ranking and finishes this one. Each other method sends caught
 * exceptions to Store_Error_Logs, which calls a second SOAP operation and writes its reply into
 * the same result1 field the ranking task uses.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Ranking extends Activity{

	ListView ranking_list;
	AlertDialog.Builder dialogBuilder;
	Dialog loadingDialog;
	
	/**
	 * Body of the most recent SOAP reply; doInBackground and Store_Error_Logs both overwrite it.
	 */
	SoapObject result1 = null;
	
	/**
	 * These five lists are parallel, and index i across all of them is one leaderboard row. They
	 * must stay the same length, because Ranking_Grid counts rows by ranking_numb and reads the
	 * other four at the same index.
	 */
	ArrayList<String> ranking_numb = new ArrayList<String>();
	ArrayList<String> ranking_name = new ArrayList<String>();
	ArrayList<String> ranking_unlock = new ArrayList<String>();
	ArrayList<String> ranking_points = new ArrayList<String>();
	ArrayList<String> ranking_images = new ArrayList<String>();
	
	AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try{
		// Lifting the thread policy turns off StrictMode's network-on-main-thread check.
		// Store_Error_Logs needs this when it is called from onCreate or other main-thread
		// callbacks.
		if (Build.VERSION.SDK_INT > 9) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
		boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, while a network that is still connecting is
        // counted as connected.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() ) {
            //phone is connected
             isConnected = true;
        }
        if(isConnected)
        {
        	// The layout, list view and dialogBuilder must exist before execute(), because
        	// onPreExecute's LoadingAjax uses dialogBuilder and onPostExecute uses ranking_list.
        	setContentView(R.layout.ranking);
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			ranking_list = (ListView) findViewById(R.id.ranking_lists);
			dialogBuilder = new AlertDialog.Builder(this);
			ranking myRequest = new ranking();
			myRequest.execute();
        }
        else
        {
        	// On the offline path setContentView is never called, so only this dialog is shown.
        	// Retry launches a new Ranking so the connectivity check runs again, and finish
        	// removes this instance.
        	runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
					builder.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry", 
							new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(final DialogInterface dialog, final int id) {
							    	dialog.dismiss();			
									Intent intent = new Intent(Ranking.this,Ranking.class);
									startActivity(intent);
									finish();	
									
							    }
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
        	});
        }
			
		}
		catch (Exception e) {
			// The error is reported first, then a toast tells the user; the activity stays open
			// with whatever was set up before the exception.
			Store_Error_Logs(e.toString(), "Ranking", "onCreate", "", "");
			Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back explicitly starts Game_Start and finishes this screen instead of only returning to
		// the previous one.
		super.onBackPressed();
		try{
			Intent intent = new Intent(
					getApplicationContext(),
					Game_Start.class);
			startActivity(intent);
			finish();
			}
			catch (Exception e) {
				Store_Error_Logs(e.toString(), "Ranking", "onBackpressed", "", "");
				Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * Builds the loading dialog from the shared dialogBuilder with a transparent window
	 * background. It is kept in loadingDialog so the task can cancel it later, and it is
	 * non-cancelable so back or outside taps cannot dismiss it while the request runs.
	 */
	private void LoadingAjax() {
		try{
        View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog, null);              
        dialogBuilder.setView(dialogView);
        loadingDialog = dialogBuilder.create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
		}
		catch (Exception e) {
			Store_Error_Logs(e.toString(), "Ranking", "LoadingBall", "", "");
			Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		}	
    }
	
	/**
	 * onPreExecute runs on the main thread, showing the loading dialog and emptying the lists.
	 * doInBackground fills the lists from the SOAP reply off the main thread, and onPostExecute
	 * binds them to the list view.
	 */
	private class ranking extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			try{
			LoadingAjax();
			// The lists are emptied before loading so the adapter only ever sees rows from this
			// response.
			ranking_name.clear();
			ranking_points.clear();
			ranking_unlock.clear();
			ranking_numb.clear();
			ranking_images.clear();
			}
			catch (Exception e) {
				Store_Error_Logs(e.toString(), "Ranking", "starttask", "", "");
				Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try{
			String URL = "https://api.example/Service1.asmx?op=LeadersBoard";
			String METHOD_NAME = "LeadersBoard";
			String NAMESPACE = "http://tempuri.org/";
			String SOAP_ACTION = "http://tempuri.org/LeadersBoard";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Turns on ksoap2's .NET compatibility mode for the .asmx service at the URL.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			httpTransport.debug = true;
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				loadingDialog.cancel();
				result1 = (SoapObject) envelope.bodyIn;
				Log.d("APP", result1.toString());
				String[] value = null;
				// A response whose digits are only "100" means there are no entries
				if(result1.toString().replaceAll("[^0-9]","").equals("100"))
				{
					// Each list gets one empty string, so the adapter shows a single blank row
					// instead of an empty list.
					ranking_name.add("");
					ranking_points.add("");
					ranking_numb.add("");
					ranking_unlock.add("");
					ranking_images.add("");
				}
				else
				{
				// Each pass overwrites value, so only the last property's text, split on ';', is
				// kept for parsing. With no properties, value stays null and the loop below throws
				// into the outer catch.
				for (int i = 0; i < result1.getPropertyCount(); i++) {
					value = result1.getProperty(i).toString().split(";");
					}
				// Records are ';'-separated, fields '|'-separated: rank|name|unlocked|points|image
				for (int i = 0; i <= value.length-2 ; i++)
				{
					// The bound length-2 leaves the final split piece unparsed; with three pieces
					// only indexes 0 and 1 are read. For example, "#2|Player|3|250 pts|pic.png"
					// gives rank "2", name "Player", unlocked "3", points "250" and image
					// "pic.png". Rank, unlocked and points keep only their digits, while name and
					// image are stored as is. A piece with fewer than five fields throws an index
					// exception, which the outer catch handles.
					String value1[] = value[i].split("\\|");
					ranking_name.add(value1[1]);
					ranking_points.add(value1[3].replaceAll("[^0-9]",""));
					ranking_numb.add(value1[0].replaceAll("[^0-9]",""));
					ranking_unlock.add(value1[2].replaceAll("[^0-9]",""));
					ranking_images.add(value1[4]);
				}
				}
			} catch (final HttpRetryException exp) {
				// HttpRetryException is a subclass of IOException, so it has to be caught before
				// the IOException clause below; both show the same Retry dialog.
				Log.d("HTTP", exp.toString());				
				// The dialog is built through runOnUiThread because doInBackground runs off the
				// main thread and cannot touch views directly.
				runOnUiThread(new Runnable() {
					public void run() {
						final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
						builder.setMessage("Service Denied. Please Try Again Later");
						builder.setCancelable(false);
						builder.setNegativeButton("Retry", 
						        new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(final DialogInterface dialog, final int id) {
						            	dialog.dismiss();			
										Intent intent = new Intent(Ranking.this,Ranking.class);
										startActivity(intent);
										finish();									
										
						            }
						        });
						final AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
						builder.setMessage("Service Denied. Please Try Again Later");
						builder.setCancelable(false);
						builder.setNegativeButton("Retry", 
						        new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(final DialogInterface dialog, final int id) {
						            	dialog.dismiss();			
										Intent intent = new Intent(Ranking.this,Ranking.class);
										startActivity(intent);
										finish();									
						    
						            }
						        });
						final AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
						builder.setMessage("Service Denied. Please Try Again Later");
						builder.setCancelable(false);
						builder.setNegativeButton("Retry", 
						        new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(final DialogInterface dialog, final int id) {
						            	dialog.dismiss();			
										Intent intent = new Intent(Ranking.this,Ranking.class);
										startActivity(intent);
										finish();										
										
						            }
						        });
						final AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			}
			}
			catch (Exception e) {
				// This covers null or malformed replies and parse errors. The toast is posted to
				// the main thread because this code still runs in the background.
				Store_Error_Logs(e.toString(), "Ranking", "doInBackground", "", "");
				runOnUiThread(new Runnable() { public void run() { Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try{
			super.onPostExecute(result);
			// This runs on the main thread after doInBackground. The adapter is built over
			// whatever the lists hold, so after a failed request the list is simply empty.
			loadingDialog.cancel();
			ViewGroup.LayoutParams params = ranking_list.getLayoutParams();
			params.height = 40;
			ranking_list.setLayoutParams(params);
			ranking_list.setAdapter(new Ranking_Grid(Ranking.this,ranking_numb,ranking_name,ranking_points,ranking_unlock,ranking_images));

			}
			catch (Exception e) {
				Store_Error_Logs(e.toString(), "Ranking", "taskdone", "", "");
				Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends one error report to the GetAppErrorLogs operation with five string parameters in a
	 * fixed order. It runs on whichever thread calls it: the main thread from lifecycle callbacks,
	 * or the background thread from doInBackground. Its reply overwrites result1.
	 */
	private void Store_Error_Logs(String ErrorText, String PageName,
			String EventName, String Others, String CustomerName) {
		try{
		String URL = "https://api.example/Service1.asmx?op=GetAppErrorLogs";
		String METHOD_NAME = "GetAppErrorLogs";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// Each PropertyInfo name becomes an element name in the request body, and addProperty
		// order below sets their order.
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
			result1 = (SoapObject) envelope.bodyIn;
			Log.d("App", result1.toString() + "");

		} catch (final HttpRetryException exp) {
			Log.d("HTTP", exp.toString());
			// Unlike the ranking task's dialogs, Retry here only finishes this screen and does not
			// restart it.
			runOnUiThread(new Runnable() {
				public void run() {

					final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry", 
					        new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(final DialogInterface dialog, final int id) {
					            	dialog.dismiss();			
									finish();			
					            }
					        });
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry", 
					        new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(final DialogInterface dialog, final int id) {
					            	dialog.dismiss();			
									finish();			
					            }
					        });
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Ranking.this);	
					builder.setMessage("Service Denied. Please Try Again Later");
					builder.setCancelable(false);
					builder.setNegativeButton("Retry", 
					        new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(final DialogInterface dialog, final int id) {
					            	dialog.dismiss();			
									finish();			
					            }
					        });
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		}
		}
		catch (Exception e) {
			// Failures inside the logger are only printed and toasted; nothing here calls
			// Store_Error_Logs again.
			e.printStackTrace();
			runOnUiThread(new Runnable() { public void run() { Toast.makeText(Ranking.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
		}
	}

}

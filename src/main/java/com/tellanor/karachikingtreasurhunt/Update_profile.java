/*
 * Shows a profile screen with three panels that the my_team, my_shop and update_profiles buttons
 * switch between: an editable profile form, a grid of the user's playing team and a grid of shop
 * purchases. onCreate first checks connectivity; if there is a network it wires the views and
 * starts three AsyncTasks, each of which makes a SOAP call keyed by MainActivity.user_id and fills
 * its own parallel lists and widgets. Picking a gallery image runs chooseImage, then
 * onActivityResult, then converttobytes, which leaves the bytes in data, the name in filename and
 * bumps count. Submitting validates the form and starts myAsyncTask, which sends the fields plus
 * those bytes. The tasks share the loadingDialog field, which LoadingAjax replaces on each call,
 * and the static result1; error paths report through Store_Error_Logs.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.HttpRetryException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Update_profile extends Activity implements View.OnClickListener{
	
	/**
	 * Request code passed to startActivityForResult in chooseImage and matched again in
	 * onActivityResult, so only the gallery pick's result is handled there.
	 */
	private static int RESULT_LOAD_IMG = 1;
	private ImageView buttonChoose;
	private ImageView buttonUpload;
	private EditText update_name, update_city, update_password, update_country,update_cell,update_email;
	ImageView my_img_view;
	/**
	 * imgDecodableString holds the picked image's file-system path from the MediaStore DATA
	 * column; extension is derived from filename in myAsyncTask.onPreExecute just before an
	 * upload.
	 */
	String imgDecodableString,extension;
	Uri selectedImage;
	Dialog loadingDialog;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Static reply holder written by myAsyncTask, myAsyncTask_playingteam and Store_Error_Logs;
	 * myAsyncTask_custinfo and myAsyncTask_myshop declare their own result1, which hides this one
	 * inside those classes.
	 */
	public static SoapObject result1 = null;
	
	/**
	 * filename and data are set together by converttobytes; data stays null until a read succeeds
	 * and is forced back to null before a submit when count is zero.
	 */
	public  String filename;
	byte[] data;
	Button my_team,my_shop,update_profiles;
	RelativeLayout updateprofile_rl,myteam_rl,myshop_rl;
	
	 /**
	  * Static grids that the team and shop tasks give adapters to in their onPostExecute.
	  */
	 public static GridView myteam_lists,myshop_lists;
	 
	 /**
	  * Profile lists: cleared in myAsyncTask_custinfo.onPreExecute and each given exactly one
	  * entry from the reply, so index 0 is always the latest profile when it is read back.
	  */
	 ArrayList<String> get_name = new ArrayList<String>();
	 ArrayList<String> get_city = new ArrayList<String>();
	 ArrayList<String> get_password = new ArrayList<String>();
	 ArrayList<String> get_country = new ArrayList<String>();
	 ArrayList<String> get_cell = new ArrayList<String>();
	 ArrayList<String> get_image = new ArrayList<String>();
	 ArrayList<String> get_email = new ArrayList<String>();
	 /**
	  * Counts successful image reads; it is only ever incremented, and any value above zero tells
	  * myAsyncTask to send the bytes and extension.
	  */
	 int count=0;
		 
		 ImageLoader  imageLoader;
	
	 /**
	  * Parallel lists: index i in name, image and price describes the same shop item, and all
	  * three are passed together to Score_Details_Grid.
	  */
	 ArrayList<String> myshop_name = new ArrayList<String>();
	 ArrayList<String> myshop_image =new ArrayList<String>();
	  ArrayList<String> myshop_price  =new ArrayList<String>();
	  
	 /**
	  * Parallel team lists filled in step by myAsyncTask_playingteam and passed together to
	  * My_Selected_Grid.
	  */
	 ArrayList<String> playerteam_id = new ArrayList<String>();
	 ArrayList<String> playerteam_image = new ArrayList<String>();
	 ArrayList<String> playerteam_name = new ArrayList<String>();
	 ArrayList<String> playerteam_plystyle = new ArrayList<String>();
	  /**
	   * Base64 text of data without line breaks, set by converttobytes after each successful read.
	   */
	  String strFile = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Allows network calls on the main thread. Store_Error_Logs makes a blocking SOAP call and
		// is invoked from onPreExecute, onPostExecute and chooseImage catch blocks, which all run
		// on the UI thread; without this policy those calls would throw
		// NetworkOnMainThreadException.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = 
		      		new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      		StrictMode.setThreadPolicy(policy);
			 }
		ConnectivityManager cm =(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		boolean isConnected = false; 
		// getActiveNetworkInfo returns null when there is no default network, so the null test has
		// to come before isConnectedOrConnecting.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo(); 
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())   
		{    
			isConnected = true;  
		}  
		else 
		 {    
				isConnected = false; 
				
		} 
		if(isConnected){
		     
			setContentView(R.layout.update_profile);
			buttonChoose = (ImageView) findViewById(R.id.upload_pic);
			buttonUpload = (ImageView) findViewById(R.id.submit_btn);
			
			update_name = (EditText) findViewById(R.id.update_name);
			update_city = (EditText) findViewById(R.id.update_city);
			update_password = (EditText) findViewById(R.id.update_pass);
			update_country = (EditText) findViewById(R.id.update_country);
			update_cell = (EditText) findViewById(R.id.update_cell);
			update_email = (EditText) findViewById(R.id.update_email);
			
			my_img_view = (ImageView) findViewById(R.id.user_pic);
			my_team = (Button) findViewById(R.id.my_team);
			my_shop = (Button) findViewById(R.id.my_shop);
			update_profiles = (Button) findViewById(R.id.update_profiles);
			updateprofile_rl = (RelativeLayout) findViewById(R.id.update_rl);
			myteam_rl = (RelativeLayout) findViewById(R.id.myteam_rl);
			myshop_rl = (RelativeLayout) findViewById(R.id.myshop_rl);
			myteam_lists = (GridView) findViewById(R.id.myteam_lists);
			myshop_lists = (GridView) findViewById(R.id.myshop_lists);
			
			
			// Initial state: only the profile form is visible and its tab is highlighted in orange
			// (255, 175, 3); each tab listener below keeps the rule that exactly one panel shows
			// and only its own button is highlighted.
			myshop_rl.setVisibility(View.GONE);
			myteam_rl.setVisibility(View.GONE);
			updateprofile_rl.setVisibility(View.VISIBLE);	 
			update_profiles.setBackgroundColor(Color.rgb(255,175, 3));
			
			
			 my_team.setOnClickListener(new View.OnClickListener()  
			  { 
			      public void onClick(View view )  
			      {  	
			    	   
			    	  myteam_rl.setVisibility(View.VISIBLE);
			    	  myshop_rl.setVisibility(View.GONE);
			    	  updateprofile_rl.setVisibility(View.GONE);
			    	  
			    	  my_team.setBackgroundColor(Color.rgb(255, 175, 3));
			    	  update_profiles.setBackgroundResource(R.drawable.button_style);
			    	  my_shop.setBackgroundResource(R.drawable.button_style);
			    	   
			    	  
			      }  
			  }); 
			 
			  update_profiles.setOnClickListener(new View.OnClickListener()  
			 {  
			     public void onClick(View view )  
			    {  	  
			    	myteam_rl.setVisibility(View.GONE);
			    	  myshop_rl.setVisibility(View.GONE);
			    	  updateprofile_rl.setVisibility(View.VISIBLE);
			    	  update_profiles.setBackgroundColor(Color.rgb(255, 175, 3));
			    	  my_team.setBackgroundResource(R.drawable.button_style);
			    	  my_shop.setBackgroundResource(R.drawable.button_style);
			    	 
			  	  
			  }  
			});
			    
				  my_shop.setOnClickListener(new View.OnClickListener()
			    {  
				      public void onClick(View view )  
				      {  
				    	  myteam_rl.setVisibility(View.GONE);
				    	  myshop_rl.setVisibility(View.VISIBLE);
				    	  updateprofile_rl.setVisibility(View.GONE);
				    	  update_profiles.setBackgroundResource(R.drawable.button_style);
				    	  my_team.setBackgroundResource(R.drawable.button_style);
				    	  my_shop.setBackgroundColor(Color.rgb(255, 175, 3));
				    	   
				    	 
				      }  
				  });
			 
			// The builder must exist before any task starts, because execute() runs onPreExecute
			// at once on this thread and myAsyncTask_custinfo.onPreExecute calls LoadingAjax,
			// which uses this builder.
			dialogBuilder = new AlertDialog.Builder(Update_profile.this);
			buttonChoose.setOnClickListener(this);
			buttonUpload.setOnClickListener(this);
			// The three loads are independent: each clears and refills only its own lists and
			// widget, so the order they finish in does not change what ends up on screen.
			myAsyncTask_playingteam myRequest_playingteam = new myAsyncTask_playingteam();
			myRequest_playingteam.execute();
			
			myAsyncTask_myshop  myRequest_myshop = new myAsyncTask_myshop (); myRequest_myshop.execute();
			
			myAsyncTask_custinfo  myRequest_custinfo = new myAsyncTask_custinfo (); myRequest_custinfo.execute();}
	 else
		{
			   // Already on the UI thread here, so the runnable runs immediately; Retry starts a
			   // fresh instance of this activity and finishes this one, which repeats the
			   // connectivity check.
			   runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
				  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
    	          builder.setMessage("Check Your Internet Connection."+"\n"+"Please Try Again Later");
    	          builder.setCancelable(false);
    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
    	              public void onClick(DialogInterface dialog, int which) {
    	                 
    	                  dialog.dismiss();
    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
    	      			  Update_profile.this.finish();
    	              }
    	          });
    	       
    	          AlertDialog dialog = builder.create();
    	          dialog.show();
				
					}
			   });
	 }
	}
	/**
	 * Opens the gallery picker; the chosen image comes back through onActivityResult under
	 * RESULT_LOAD_IMG.
	 */
	private void chooseImage() {
		try{
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, RESULT_LOAD_IMG);}
		catch (Exception e) {
		     Store_Error_Logs(e.toString(), "Update_Profile", "ChooseVideo", "", MainActivity.user_id);
	          Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		} 
		
	}
	  @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	try{
	
		 if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) 
		 {
		 // Get the Image from data
		 selectedImage = data.getData();
		 
		    // The preview is decoded straight from the content Uri, so the image shows even before
		    // its file path is looked up.
		    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
		    my_img_view.setImageBitmap(bitmap);

		 // converttobytes reads from a file path, not a content Uri, so the DATA column is queried
		 // to turn the Uri into that path.
		 String[] filePathColumn = { MediaStore.Images.Media.DATA };
		 // Get the cursor
		 Cursor cursor = getContentResolver().query(selectedImage,
		 filePathColumn, null, null, null);
		 // Move to first row
		 cursor.moveToFirst();
		 int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		 imgDecodableString = cursor.getString(columnIndex);
		 
		 cursor.close();
		 
		 // Must run after imgDecodableString is set, because it reads the file at that path.
		 converttobytes();
		 }
		 else
		 {
			 Toast.makeText(this,"You haven't picked Image",Toast.LENGTH_LONG).show();
		 }
	 }
	catch (Exception e) {
		 
	     Toast.makeText(this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
	}
	}
	/**
	 * Reads the whole image file into data and records its name. On an IOException data, filename
	 * and count keep their earlier values, so a later submit sends the last image read
	 * successfully, or no image if none was.
	 */
	private void converttobytes() {

	    File file = new File(imgDecodableString);
	   

	    try {

	        data = FileUtils.readFileToByteArray(file);
	        filename = file.getName();
	        count++;

	        strFile = Base64.encodeToString(data, Base64.NO_WRAP);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }


	    
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.upload_pic) {
			 chooseImage();
		}
		if (v.getId() == R.id.submit_btn) {
			
			// Each field is checked on its own instead of stopping at the first failure, so every
			// empty field gets its error marker in one tap.
			if(update_name.getText().toString().length()<=0){
				
				update_name.setError("Field is Empty");
			}
			if(update_country.getText().toString().length()<=0){
				
				update_country.setError("Field is Empty");
			}
			
			if(update_city.getText().toString().length()<=0){
				
				update_city.setError("Field is Empty");
			}
			if(update_password.getText().toString().length()<=0){
				
				update_password.setError("Field is Empty");
			}
			
			if(update_cell.getText().toString().length()<=0){
				
				update_cell.setError("Field is Empty");
			}
			if(update_email.getText().toString().length()<=0){
				
				update_email.setError("Field is Empty");
			}
			
			 // The request is sent only when all six fields are non-empty; the checks above only
			 // mark fields and do not return.
			 if(update_email.getText().toString().length()>0 && update_cell.getText().toString().length()>0 && update_password.getText().toString().length()>0 
					 && update_city.getText().toString().length()>0 && update_country.getText().toString().length()>0 && update_name.getText().toString().length()>0)
			 {
					String phone_number =update_cell.getText().toString();
				
				// The number must be exactly 12 characters and start with 923; matches on a
				// 3-character substring is an exact comparison. Example: "923001234567" passes, an
				// 11-character "03001234567" gets "Update Your Number", and "913001234567" gets
				// "In Correct Number". The other nine characters are not checked to be digits.
				if(phone_number.length()==12) 
				{
					  if(phone_number.substring(0, 3).matches("923")) 
					  {   
						  myAsyncTask myRequest = new myAsyncTask();
						  myRequest.execute();
						  } 
					  else
					  {
						  update_cell.setError("In Correct Number"+"\n"+"e.g 923XXXXXXXXX");
					  }
				}
				 else 
				{
					 update_cell.setError("Update Your Number"+"\n"+"e.g 923XXXXXXXXX");
				}
				 
			
			
			}
			
			
		
		}
		
	}
	/**
	 * Submits the edited profile and, when one was picked, the image bytes, then shows a success
	 * or retry dialog from the reply text.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void>  {
		@Override
		   protected void onPreExecute() {
		      super.onPreExecute();
		      LoadingAjax();
		      // With no image read, data is nulled and extension blanked so no image is sent.
		      // Otherwise the extension runs from the last dot: "photo.jpg" gives ".jpg", and
		      // "photo" with no dot gives "".
		      if(count<=0){
		    	  data = null;
		    	  extension = "";
		      }
		      else if(count>0)
		      {
		    	  extension = filename.contains(".") ? filename.substring(filename.lastIndexOf(".")) : "";
		      }
		      
		   }

		@Override
		protected Void doInBackground(Void... params) {
			// The SOAP action is the namespace followed by the method name, the form this
			// service's calls use throughout this class.
			String URL = "https://developer.shop-service.example/Service1.asmx?op=UpdateProfile";
				String METHOD_NAME = "UpdateProfile";
				String NAMESPACE = "http://tempuri.org/";
				String SOAP_ACTION = "http://tempuri.org/UpdateProfile";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo _Email = new PropertyInfo();
			
			System.out.println(data);
			_Email.name ="_Email";
			_Email.type = String.class;
			// _Email carries MainActivity.user_id; the text of the email field is validated in
			// onClick but is not one of the properties sent.
			_Email.setValue(MainActivity.user_id);
			
			PropertyInfo _Name = new PropertyInfo();
			_Name.name ="_Name";
			_Name.type = String.class;
			_Name.setValue(update_name.getText().toString());
			
			
			PropertyInfo _Country = new PropertyInfo();
			_Country.name ="_Country";
			_Country.type = String.class;
			_Country.setValue(update_country.getText().toString());
			
			PropertyInfo _City = new PropertyInfo();
			_City.name ="_City";
			_City.type = String.class;
			_City.setValue(update_city.getText().toString());
			
			PropertyInfo _Password = new PropertyInfo();
			_Password.name ="_Password";
			_Password.type = String.class;
			_Password.setValue(update_password.getText().toString());
			
			// No type is set for the bytes; the MarshalBase64 registered on the envelope below
			// writes a byte array as base64Binary, and when data is null the property carries
			// null.
			PropertyInfo _ImgBytes = new PropertyInfo();
			_ImgBytes.name ="_ImgBytes";
			_ImgBytes.setValue(data);
			
			PropertyInfo _Extension = new PropertyInfo();
			_Extension.name ="_Extension";
			_Extension.type = String.class;
			_Extension.setValue(extension);
			
			PropertyInfo _CellNo = new PropertyInfo();
			_CellNo.name ="_CellNo";
			_CellNo.type = String.class;
			_CellNo.setValue(update_cell.getText().toString());
			
			
			// The order of addProperty calls fixes the order of the parameter elements in the
			// request body.
			request.addProperty(_Email);
			request.addProperty(_Name);
			request.addProperty(_Country);
			request.addProperty(_City);
			request.addProperty(_Password);
			request.addProperty(_ImgBytes);
			request.addProperty(_Extension);
			request.addProperty(_CellNo);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  MarshalBase64 marshal = new MarshalBase64();
			  marshal.register(envelope); // serialization
			// set the generated SOAP message to the web service
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			 androidHttpTransport.debug = true;
			
						// try block to avoid program crash
						try {
							// invoking the web service
							androidHttpTransport.call(SOAP_ACTION, envelope);
							// The dialog is also cancelled in onPostExecute, which covers the
							// exception paths where this line is never reached.
							loadingDialog.cancel();
							result1 = (SoapObject) envelope.bodyIn;
							
							Log.d("App", "" + result1.toString());
							// Success is judged only by that phrase appearing in the reply's
							// string form; any other reply gets the retry dialog, while network or
							// parse exceptions are only logged and show no dialog.
							if(result1.toString().contains("Information Updated.")){
								runOnUiThread(new Runnable() {
									@Override
									 public void run()
									 {
								AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
					 	          builder.setMessage("Profile is Successfully Updated");
					 	          builder.setCancelable(false);
					 	          builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					 	              public void onClick(DialogInterface dialog, int which) {
					 	                 
					 	                  dialog.dismiss();
					 	                  startActivity(new Intent(Update_profile.this, Game_Start.class));
					 	      		      Update_profile.this.finish();
					 	              }
					 	          });
					 	      
					 	          AlertDialog dialog = builder.create();
					 	          dialog.show();
								 }
								});
							}
							else
							{
								   runOnUiThread(new Runnable() {
									@Override
									 public void run()
									 {
								  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
					    	          builder.setMessage("Can update profile right now. Try Again Later.");
					    	          builder.setCancelable(false);
					    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
					    	              public void onClick(DialogInterface dialog, int which) {
					    	                 
					    	                  dialog.dismiss();
					    	                  // Restarting the activity reruns all three loading
					    	                  // tasks, so the form is refilled from the server.
					    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
					    	      			  Update_profile.this.finish();
					    	              }
					    	          });
					    	       
					    	          AlertDialog dialog = builder.create();
					    	          dialog.show();
								 }
								});
							
							}
							
						} catch (HttpRetryException e) {
							Log.d("HTTP", e.toString());
						} catch (IOException e) {
							Log.d("IO", e.toString());
						} catch (XmlPullParserException e) {
							Log.d("XML", e.toString());
						}
			return null;
			
		}
		@Override
		 protected void onPostExecute(Void result) {
		 super.onPostExecute(result);
		 loadingDialog.cancel();
		 }
		}
	/**
	 * Loads the current profile, fills the form, decides whether the cell field may be edited and
	 * shows the stored picture.
	 */
	class myAsyncTask_custinfo extends AsyncTask<Void, Void, Void>  {
		// This task's own reply: the other tasks of this screen run at the same time.
		SoapObject result1;
		@Override
		   protected void onPreExecute() {
			try {
		      super.onPreExecute();
		      // This call creates the dialog that loadingDialog points to until a later
		      // LoadingAjax call, from the submit task, replaces it.
		      LoadingAjax();
		      
				 get_name.clear(); get_city.clear(); get_password.clear(); get_country.clear();
				 get_cell.clear(); get_image.clear(); get_email.clear();
			}
			catch (Exception e)
			{
			     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "starttask", MainActivity.user_id);
			      Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
			}
		      
		   }

		@Override
		protected Void doInBackground(Void... params) {
			String URL = "https://developer.shop-service.example/Service1.asmx?op=GetCustomerProfileInformation";
			String METHOD_NAME = "GetCustomerProfileInformation";
			String NAMESPACE = "http://tempuri.org/";
			String SOAP_ACTION = "http://tempuri.org/GetCustomerProfileInformation";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo _UserName = new PropertyInfo();
			
			System.out.println(data);
			
			_UserName.name ="_UserName";
			_UserName.type = String.class;
			// The same user_id is sent under a different parameter name than in the update and
			// list calls.
			_UserName.setValue(MainActivity.user_id);
			request.addProperty(_UserName);
			
		 	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 	    MarshalBase64 marshal = new MarshalBase64();
		        marshal.register(envelope); // serialization
		        // set the generated SOAP message to the web service
		        envelope.dotNet = true;
		        envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		   	androidHttpTransport.debug = true;
			    	    try {
							             // invoking the web service
				    	    androidHttpTransport.call(SOAP_ACTION, envelope);
							loadingDialog.cancel();
						    result1 = (SoapObject)envelope.bodyIn;
			     } catch (HttpRetryException e) {
					Log.d("HTTP", e.toString());
				} catch (IOException e) {
					Log.d("IO", e.toString());
				} catch (XmlPullParserException e) {
					Log.d("XML", e.toString());
				}
			return null; 
		}
		@Override
		 protected void onPostExecute(Void result) {
		 super.onPostExecute(result);
		 loadingDialog.cancel();
			 // A missing reply (any exception leaves result1 null) or a reply whose only digits
			 // are 100 counts as failure. Stripping non-digits turns text like "x{r=100; }" into
			 // "100"; a real profile with other digits in it will not match.
			 if(result1 == null || result1.toString().replaceAll("[^0-9]", "").equals("100"))
			    {
				   runOnUiThread(new Runnable() {
						@Override
						 public void run()
						 {
					  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
		    	          builder.setMessage("Something Went Wrong");
		    	          builder.setCancelable(false);
		    	          builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
		    	              public void onClick(DialogInterface dialog, int which) {
		    	                 
		    	                  dialog.dismiss();
		    	                  startActivity(new Intent(Update_profile.this,MainActivity.class));
		    	      			  Update_profile.this.finish();
		    	              }
		    	          });
		    	       
		    	          AlertDialog dialog = builder.create();
		    	          dialog.show();
					 }
					});
				   // no profile data to fill in
				   return;
			    }
			    else
			    {
			    	// The reply's string form is split on '|' and must give at least ten pieces;
			    	// pieces 3, 4 and 8 are not used. Piece 0 loses everything up to and including
			    	// its first '=', which removes the SoapObject's "name{property=" prefix, so
			    	// "R{r=Ali" becomes "Ali".
			    	String[] value1 = result1.toString().split("\\|");
			    	  
			    	  get_name.add(value1[0].substring(value1[0].indexOf("=")+1, value1[0].length()));
			    	  get_email.add(value1[1]);
			    	  get_password.add(value1[2]);
			    	  get_city.add(value1[5]);
			    	  get_country.add(value1[6]);
			    	  get_image.add(value1[7]);
			    	  // Only digits are kept, which also strips the "; }" that ksoap2's toString
			    	  // adds after the last value, so "923001234567; }" becomes "923001234567".
			    	  get_cell.add(value1[9].replaceAll("[^0-9]", ""));
				}
			  
			    	  update_name.setText(get_name.get(0));
				     update_city.setText(get_city.get(0));
				    update_password.setText(get_password.get(0));
				    update_country.setText(get_country.get(0));
				    update_cell.setText(get_cell.get(0));
				    update_email.setText(get_email.get(0));
				    
				    // A stored number 3 to 12 characters long that starts with 923 locks the
				    // field; one of that length without the prefix keeps the field's current
				    // state, and any other length makes it editable. Example: "923001234567" is
				    // locked, while "0300" stays editable.
				    if(update_cell.getText().toString().length()>=3 && update_cell.getText().toString().length()<=12)
					{
						
					 
						if(update_cell.getText().toString().substring(0, 3).matches("923"))
						   
						{
							 update_cell.setEnabled(false);
						   
						}
					}
					else if(update_cell.getText().toString().length()<3 || update_cell.getText().toString().length()>12)
					{
						
						update_cell.setEnabled(true);
					}
						
				    // Hands the image string, piece 7 of the reply, to ImageLoader together with
				    // the preview view.
				    imageLoader = new ImageLoader(Update_profile.this);
				    imageLoader.DisplayImage(get_image.get(0),my_img_view);
			    
		 
		}
	}
	@SuppressLint("InflateParams")
	  private void LoadingAjax() {
		  
	        	View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog, null);
	           
	            dialogBuilder.setView(dialogView);
	            loadingDialog= dialogBuilder.create();
	            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            loadingDialog.show();
	            loadingDialog.setCancelable(false);
	   
	    }
	 @Override
	    public void onBackPressed() {
		super.onBackPressed();
		
	
		startActivity(new Intent(Update_profile.this,More.class));
		finish();
	
	      		
	    }
	 /**
	  * Loads the user's playing team into four parallel lists and shows them in myteam_lists.
	  */
	 private class myAsyncTask_playingteam extends AsyncTask<Void, Void, Void>  {
			@Override
			   protected void onPreExecute() {
			      super.onPreExecute();
				try {
				 playerteam_id.clear();playerteam_name.clear();playerteam_image.clear();playerteam_plystyle.clear();
				}
				catch (Exception e)
				{
				     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "starttask", MainActivity.user_id);
				      Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
				}
			      
			   }

			@Override
			protected Void doInBackground(Void... params) {
				
				try {
					
					String URL = "https://developer.shop-service.example/Service1.asmx?op=GetMyPlayingTeam";
					String METHOD_NAME = "GetMyPlayingTeam";
					String NAMESPACE = "http://tempuri.org/";
					String SOAP_ACTION = "http://tempuri.org/GetMyPlayingTeam";
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					
					PropertyInfo _EmailAddress = new PropertyInfo();
					_EmailAddress.name ="_EmailAddress";
					_EmailAddress.type = String.class;
					_EmailAddress.setValue(MainActivity.user_id);
					
					request.addProperty(_EmailAddress);
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				   	envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				   	androidHttpTransport.debug = true;
					    	    try {
						             // invoking the web service
				    	    androidHttpTransport.call(SOAP_ACTION, envelope);
						    result1 = (SoapObject)envelope.bodyIn;
				    	   
						Log.d("APP", ""+result1.toString());
						
						String[] value = null;
						 // A reply containing NoTeam leaves the lists empty, so the grid is given
						 // an empty adapter.
						 if(!result1.toString().contains("NoTeam"))
						   {
							 // value is overwritten on every pass, so only the last property's
							 // ';'-separated pieces are parsed below.
							 for ( int i = 0; i <result1.getPropertyCount(); i++) {
				
							   value =result1.getProperty(i).toString().split(";");
									
							      }
								
							    // Stops one short of the end, so the last ';' piece is never
							    // parsed: for "a;b;c" only a and b are read.
							    for(int i=0;i<value.length-1;i++)
							    {
							    	
					   	         // Each piece is split on '|' and needs at least five fields: 0
					   	         // keeps only its digits as the id ("x12" gives "12"), 1 is the
					   	         // name, 2 the image and 4 the play style; field 3 is not used.
					   	         String[] value1 = value[i].split("\\|");
				    	  
				    	  
				    	        playerteam_id.add(value1[0].replaceAll("[^0-9]", ""));
						    	  playerteam_name.add(value1[1]);
						    	  playerteam_image.add(value1[2]);
						    	  playerteam_plystyle.add(value1[4]);
							  
							  
							    }
						   }
						
						
					}
					    	    	
					     catch(final HttpRetryException e)
				{

				    // The HttpRetryException, IOException and XmlPullParserException branches all
				    // show the same retry dialog, posted to the UI thread because this runs in the
				    // background.
				    Log.d("HTTP", e.toString());
                    			runOnUiThread(new Runnable() {
					@Override
					 public void run() {
				  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
    	          builder.setMessage("Service Denied. Please Try Again Later");
    	          builder.setCancelable(false);
    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
    	              public void onClick(DialogInterface dialog, int which) {
    	                 
    	                  dialog.dismiss();
    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
    	      			  Update_profile.this.finish();
    	              }
    	          });
    	       
    	          AlertDialog dialog = builder.create();
    	          dialog.show();
		 }
		});
				
			}
				
					    	    	catch(final IOException e)
			{
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					 public void run() {
				  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
    	          builder.setMessage("Service Denied. Please Try Again Later");
    	          builder.setCancelable(false);
    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
    	              public void onClick(DialogInterface dialog, int which) {
    	                 
    	                  dialog.dismiss();
    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
    	      			  Update_profile.this.finish();
    	              }
    	          });
    	       
    	          AlertDialog dialog = builder.create();
    	          dialog.show();
		 }
		});
				
			}
			    	    	catch(final XmlPullParserException e)
				    	    {
				    	     e.printStackTrace();
				    	     runOnUiThread(new Runnable() {
								@Override
								 public void run() {
							  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
								
				    	          builder.setMessage("Service Denied. Please Try Again Later");
				    	          builder.setCancelable(false);
				    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
				    	              public void onClick(DialogInterface dialog, int which) {
				    	                 
				    	                  dialog.dismiss();
				    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
				    	      			  Update_profile.this.finish();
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
				     // Any other failure, such as a null reply or a piece with too few fields, is
				     // reported through Store_Error_Logs on this background thread, and then a
				     // toast is posted to the UI thread.
				     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "doinbackg", MainActivity.user_id);
				      runOnUiThread(new Runnable() { public void run() { Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
				}
				   
				return null;
			}
			@Override
			 protected void onPostExecute(Void result) {
				super.onPostExecute(result);
		try 
		{			
			// The adapter is set even when the lists are empty, so the grid always reflects this
			// load's result.
			myteam_lists.setAdapter(new My_Selected_Grid(Update_profile.this,playerteam_id,playerteam_name,playerteam_image,playerteam_plystyle));
		}
		catch (Exception e)
		{
		     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "starttask", MainActivity.user_id);
		      Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
		}
		}
		}
	 /**
	  * Sends one error report to the service as a blocking call on whichever thread calls it;
	  * several callers run on the UI thread, which the StrictMode policy in onCreate permits.
	  * Failures are only logged, and a reply overwrites the shared static result1.
	  */
	 private void Store_Error_Logs(String ErrorText,String PageName,String EventName,String Others,String CustomerName)
		{
			String URL = "https://developer.shop-service.example/Service1.asmx?op=GetAppErrorLogs";
			String METHOD_NAME = "GetAppErrorLogs";
			String NAMESPACE = "http://tempuri.org/";
			String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo _ErrorText = new PropertyInfo();
			_ErrorText.name ="_ErrorText";
			_ErrorText.type = String.class;
			_ErrorText.setValue(ErrorText);

			PropertyInfo _PageName = new PropertyInfo();
			_PageName.name ="_PageName";
			_PageName.type = String.class;
			_PageName.setValue(PageName);
			
			PropertyInfo _EventName = new PropertyInfo();
			_EventName.name ="_EventName";
			_EventName.type = String.class;
			_EventName.setValue(EventName);
			
			PropertyInfo _Others = new PropertyInfo();
			_Others.name ="_Others";
			_Others.type = String.class;
			_Others.setValue(Others);
			
			PropertyInfo _CustomerName = new PropertyInfo();
			_CustomerName.name ="_CustomerName";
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
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;

			 // try block to avoid program crash
				try {
					// invoking the web service
					androidHttpTransport.call(SOAP_ACTION, envelope);
					result1 = (SoapObject) envelope.bodyIn;
					Log.d("App", "" + result1.toString());
					
				} catch (HttpRetryException e) {
					Log.d("HTTP", e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
		}
	 /**
	  * Loads the items bought for the user's store into three parallel lists and shows them in
	  * myshop_lists.
	  */
	 private class myAsyncTask_myshop extends AsyncTask<Void, Void, Void>  
		{
			SoapObject result1;
			@Override
			   protected void onPreExecute() {
				
			      super.onPreExecute();
			      try 
			      {
			    	  
					 myshop_name.clear();myshop_image.clear(); myshop_price.clear();
			      }
			      catch (Exception e)
					{
					     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "starttask", MainActivity.user_id);
					      Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
					}
			      
			   }
	
			@Override
			protected Void doInBackground(Void... params) {
				
				try 
				{
					String URL = "https://developer.shop-service.example/Service1.asmx?op=GetSahulatBazarPurchaseItemsForMyStore";
					String METHOD_NAME = "GetSahulatBazarPurchaseItemsForMyStore";
					String NAMESPACE = "http://tempuri.org/";
					String SOAP_ACTION = "http://tempuri.org/GetSahulatBazarPurchaseItemsForMyStore";
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					
					PropertyInfo _EmailAddress = new PropertyInfo();
					_EmailAddress.name ="_EmailAddress";
					_EmailAddress.type = String.class;
					_EmailAddress.setValue(MainActivity.user_id);
					
					request.addProperty(_EmailAddress);
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				   	envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				   	androidHttpTransport.debug = true;
					    	    try {
						             // invoking the web service
				    	    androidHttpTransport.call(SOAP_ACTION, envelope);
						    // result1 is assigned only when the call succeeds; on any exception it
						    // stays null and onPostExecute then fails on it.
						    result1 = (SoapObject)envelope.bodyIn;
						    Log.d("APP", result1.toString());
			             								
							                }
					    	    	catch(final HttpRetryException e)
		  
				{
				    Log.d("HTTP", e.toString());
				    runOnUiThread(new Runnable() {
						@Override
						 public void run() {
					  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
		    	          builder.setMessage("Service Denied. Please Try Again Later");
		    	          builder.setCancelable(false);
		    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
		    	              public void onClick(DialogInterface dialog, int which) {
		    	                 
		    	                  dialog.dismiss();
		    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
		    	      			  Update_profile.this.finish();
		    	              }
		    	          });
		    	       
		    	          AlertDialog dialog = builder.create();
		    	          dialog.show();
			 }
			});
				}
				
				    	    	catch(final IOException e)
		{
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				 public void run() {
			  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
    	          builder.setMessage("Service Denied. Please Try Again Later");
    	          builder.setCancelable(false);
    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
    	              public void onClick(DialogInterface dialog, int which) {
    	                 
    	                  dialog.dismiss();
    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
    	      			  Update_profile.this.finish();
    	              }
    	          });
    	       
    	          AlertDialog dialog = builder.create();
    	          dialog.show();
		 }
		});
		}
					    	    	catch(final XmlPullParserException e)
			    	    {
			    	     e.printStackTrace();
			    	     runOnUiThread(new Runnable() {
							@Override
							 public void run() {
						  AlertDialog.Builder builder = new AlertDialog.Builder(Update_profile.this);
			    	          builder.setMessage("Service Denied. Please Try Again Later");
			    	          builder.setCancelable(false);
			    	          builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
			    	              public void onClick(DialogInterface dialog, int which) {
			    	                 
			    	                  dialog.dismiss();
			    	                  startActivity(new Intent(Update_profile.this, Update_profile.class));
			    	      			  Update_profile.this.finish();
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
				     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "doinbackg", MainActivity.user_id);
				      runOnUiThread(new Runnable() { public void run() { Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
				}
				 
				return null;
				
			}
			@Override
			 protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try 
				{
					String[] value = null;
					// A reply whose only digits are 100 skips parsing, and the grid gets an empty
					// adapter. A null result1 throws here; the catch then logs the error, shows a
					// toast and sets no adapter.
					if(!result1.toString().replaceAll("[^0-9]", "").equals("100"))
					{

						// Same rule as the team list: only the last property survives this loop.
						for ( int i = 0; i <result1.getPropertyCount(); i++) {
						
							   value =result1.getProperty(i).toString().split(";");
									
							      }
								
							    // The last ';' piece is skipped here too, and each parsed piece
							    // must split on '|' into at least three fields: name, image and
							    // price.
							    for(int i=0;i<value.length-1;i++)
							    {
							    	
					   	         String[] value1 = value[i].split("\\|");
				    	  
				    	     myshop_name.add(value1[0]);
				    	     myshop_image.add(value1[1]);
				    	     myshop_price.add(value1[2]);
			    	  
					    	 }
								
					}
					
					// Set after parsing, so an error reply still replaces any earlier grid
					// contents with an empty one.
					myshop_lists.setAdapter(new Score_Details_Grid (Update_profile.this,myshop_name,myshop_image,myshop_price));
					
				}
				catch (Exception e)
				{
				     Store_Error_Logs(e.toString(), "Update_Profile", "GetMyPlayingTeam", "starttask", MainActivity.user_id);
				      Toast.makeText(Update_profile.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
				}
				
			}

	 }
}

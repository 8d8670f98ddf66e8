/*
 * Shows the signed-in player's history of found objects as a list. With a network available,
 * onCreate loads the layout and an ad, then starts an AsyncTask. The task clears the three shared
 * static lists and shows a loading dialog, then fetches the history by SOAP on a worker thread.
 * Back on the main thread it splits the reply into image, name and points lists and hands them to
 * Score_Details_Grid. Failures are sent to a SOAP error-log service by Store_Error_Logs, and
 * network failures offer a Retry dialog that restarts this activity.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class Score_Details  extends Activity {
    AlertDialog.Builder dialogBuilder;
    ListView score_lists;
    /**
     * Three parallel lists filled together, one entry per record, so index i of each describes the
     * same found object; being static, they outlive this activity and are shared by every instance
     * of it.
     */
    public static ArrayList<String> found_product_name=new ArrayList<String>();
    public static ArrayList<String> found_product_image=new ArrayList<String>();
    public static ArrayList<String> found_product_points=new ArrayList<String>();
    public static SoapObject found_result1 = null;
    /**
     * Holds the last reply from the error-log service.
     */
    public static SoapObject result1=null;
    /**
     * Built in LoadingAjax and cancelled once the history call returns.
     */
    Dialog loadingDialog;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            super.onCreate(savedInstanceState);
            // Allows the SOAP calls to run on the main thread
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            boolean isConnected = false;
            // Only the active network is checked, and isConnectedOrConnecting also counts a link
            // still being set up, so a device that is connecting takes the online branch.
            ConnectivityManager CManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = CManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                isConnected = true;
            // The layout, ad, dialog builder and list are set up only in this branch; the offline
            // branch leaves them null and shows just the dialog.
            if(isConnected){
                setContentView(R.layout.score_details);
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                dialogBuilder = new AlertDialog.Builder(Score_Details.this);
                score_lists=(ListView) findViewById(R.id.score_lists);

                // The task must start after dialogBuilder and score_lists are set, because its
                // onPreExecute and onPostExecute use both.
                myAsyncTask_found_place myRequest_found_place=new myAsyncTask_found_place();
                myRequest_found_place.execute();
            }else{
                // The offline dialog can only be closed through Retry, which relaunches this
                // activity and finishes the current one, so the connectivity check runs again from
                // onCreate.
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                        builder1.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
                        builder1.setCancelable(false);

                        builder1.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Score_Details.this,Score_Details.class));
                                        finish();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                });
            }
        }catch(Exception e){
            // Setup errors are reported to the log service with the user id as the customer name,
            // then shown as a toast.
            Store_Error_Logs(e.toString(),"Player_Page","OnCreate","",MainActivity.user_id);
            Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows a non-cancellable loading dialog built from dialogBuilder, so it must run only after
     * onCreate has created that builder in its online branch; any failure is logged and shown as a
     * toast.
     */
    @SuppressLint("InflateParams")
    private void LoadingAjax() {
        try{
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.loading_dialog, null);
            dialogBuilder.setView(dialogView);

            loadingDialog = dialogBuilder.create();
            // A transparent window background leaves only the inflated loading layout visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }catch(Exception e){
            Store_Error_Logs(e.toString(),"Ranking","LoadingBall","","");
            Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Runs the history fetch: onPreExecute on the main thread resets the lists and shows the
     * loading dialog, doInBackground makes the blocking SOAP call on a worker thread, and
     * onPostExecute, back on the main thread, parses the reply and binds the list.
     */
    private class myAsyncTask_found_place extends AsyncTask<Void, Void, Void> {
        // This fetch's own reply; null when it failed, so no earlier reply is shown again.
        SoapObject found_result1;

        @Override
        protected void onPreExecute() {

            try{
                super.onPreExecute();
                // The adapter keeps references to these same list objects, so clearing them also
                // empties whatever an earlier adapter was showing until new records are added.
                found_product_name.clear();
                found_product_image.clear();
                found_product_points.clear();
                LoadingAjax();
            }catch(Exception e){
                Store_Error_Logs(e.toString(),"LoginScreen","onPreExecute","showChangeLangDialog","");
                Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                final String URL = "https://service.example/Service1.asmx?op=GetCustomerHuntedObjectHistory";
                final String METHOD_NAME = "GetCustomerHuntedObjectHistory";
                final String NAMESPACE = "http://tempuri.org/";
                final String SOAP_ACTION = "http://tempuri.org/GetCustomerHuntedObjectHistory";
                // The request carries one string parameter, _EmailAddress, taken from
                // MainActivity.user_id.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.setName("_EmailAddress");
                _EmailAddress.setType(String.class);
                _EmailAddress.setValue(MainActivity.user_id);

                request.addProperty(_EmailAddress);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // dotNet makes ksoap2 serialize the request in the form an ASP.NET service
                // expects.
                envelope.dotNet = true;
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                // debug keeps the raw request and response text on the transport for inspection.
                httpTransport.debug = true;
                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    // The loading dialog is cancelled here only when the call returns normally;
                    // onPostExecute cancels it again in every case.
                    loadingDialog.cancel();
                    found_result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", "" + found_result1.toString());
                }catch (HttpRetryException e){
                    Store_Error_Logs(e.toString(),"LoginScreen","doOnBackground","GetCustomerHuntedObjectHistory",MainActivity.user_id);
                    Log.d("HTTP", e.toString());
                    // The dialog is built on the UI thread because doInBackground runs on a worker
                    // thread that may not touch views.
                    runOnUiThread(new Runnable() {
                        public void run()
                        {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                            builder1.setMessage("Service Denied. Please Try Again Later");
                            builder1.setCancelable(false);

                            builder1.setNegativeButton(
                                    "Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Score_Details.this,Score_Details.class));
                                            finish();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    });
                }catch(IOException e){
                    Store_Error_Logs(e.toString(),"LoginScreen","doOnBackground","GetCustomerHuntedObjectHistory",MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run()
                        {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                            builder1.setMessage("Service Denied. Please Try Again Later");
                            builder1.setCancelable(false);

                            builder1.setNegativeButton(
                                    "Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Score_Details.this,Score_Details.class));
                                            finish();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    });
                }catch(XmlPullParserException e){
                    Store_Error_Logs(e.toString(),"LoginScreen","doOnBackground","GetCustomerHuntedObjectHistory",MainActivity.user_id);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run()
                        {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                            builder1.setMessage("Service Denied. Please Try Again Later");
                            builder1.setCancelable(false);

                            builder1.setNegativeButton(
                                    "Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Score_Details.this,Score_Details.class));
                                            finish();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    });
                }
            }catch(Exception ee){
                Store_Error_Logs(ee.toString(),"LoginScreen","doOnBackground","GetCustomerHuntedObjectHistory",MainActivity.user_id);
                runOnUiThread(new Runnable() { public void run() { Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                super.onPostExecute(result);
                // Cancelling again covers the failure paths, where doInBackground never reached
                // its own cancel.
                loadingDialog.cancel();
                // The reply text is stripped to its digits; if exactly "100" remains, nothing is
                // bound and the list stays empty. A null found_result1 throws here and lands in
                // the catch below.
                if(found_result1.toString().replaceAll("[^0-9]", "").equals("100"))
                {
                }else{
                    // Records are separated by ';', fields within a record by '|'
                    String[] value = null;
                    // Each pass overwrites value, so only the last property's records are used;
                    // with no properties value stays null and the next loop throws into the catch.
                    for (int i = 0; i< found_result1.getPropertyCount(); i++) {
                        value = found_result1.getProperty(i).toString().split(";");
                    }
                    // The segment after the final ';' is never read: "r1;r2;x" splits into three
                    // parts and i runs over 0 and 1 only, giving records r1 and r2.
                    for(int i=0;i<value.length-1;i++) {
                        // Fields 5, 6 and 7 of each record are image, name and points; a record
                        // with fewer than eight '|'-separated fields throws into the catch,
                        // leaving earlier records in the lists but unbound.
                        String[] value1 = value[i].split("\\|");
                        found_product_image.add(value1[5]);
                        found_product_name.add(value1[6]);
                        found_product_points.add(value1[7]);

                    }
                    // A new adapter is bound over the shared static lists themselves, not copies.
                    score_lists.setAdapter(new Score_Details_Grid(Score_Details.this,found_product_name,found_product_image,found_product_points));
                }
            }catch(Exception e){
                Store_Error_Logs(e.toString(),"Score_Details","onPostExecute","GetCustomerHuntedObjectHistory",MainActivity.user_id);
                Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * After the default back handling, this starts Game_Start explicitly and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            startActivity(new Intent(getApplicationContext(), Game_Start.class));
            finish();
        }catch(Exception e){
            Store_Error_Logs(e.toString(),"Ranking","onBackpressed","","");
            Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends five strings to the error-log SOAP service in one blocking call on whichever thread
     * calls it: the main thread from lifecycle methods, the worker from doInBackground. StrictMode
     * permitAll in onCreate is what lets the main-thread calls run.
     */
    private void Store_Error_Logs(String ErrorText,String PageName,String EventName,String Others,String CustomerName){
        try{
            final String URL = "https://service.example/Service1.asmx?op=GetAppErrorLogs";
            final String METHOD_NAME = "GetAppErrorLogs";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


            PropertyInfo _ErrorText = new PropertyInfo();
            _ErrorText.setName("_ErrorText");
            _ErrorText.setType(String.class);
            _ErrorText.setValue(ErrorText);

            PropertyInfo _PageName = new PropertyInfo();
            _PageName.setName("_PageName");
            _PageName.setType(String.class);
            _PageName.setValue(PageName);

            PropertyInfo _EventName = new PropertyInfo();
            _EventName.setName("_EventName");
            _EventName.setType(String.class);
            _EventName.setValue(EventName);

            PropertyInfo _Others = new PropertyInfo();
            _Others.setName("_Others");
            _Others.setType(String.class);
            _Others.setValue(Others);

            PropertyInfo _CustomerName = new PropertyInfo();
            _CustomerName.setName("_CustomerName");
            _CustomerName.setType(String.class);
            _CustomerName.setValue(CustomerName);

            request.addProperty(_ErrorText);
            request.addProperty(_PageName);
            request.addProperty(_EventName);
            request.addProperty(_Others);
            request.addProperty(_CustomerName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                // The reply is kept in the static result1 and written to the debug log; nothing
                // else in this code reads it.
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());

            }catch (HttpRetryException e){
                Log.d("HTTP", e.toString());
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                        builder1.setMessage("Service Denied. Please Try Again Later");
                        builder1.setCancelable(false);

                        builder1.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Score_Details.this,Score_Details.class));
                                        finish();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                });
            }catch(IOException e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                        builder1.setMessage("Service Denied. Please Try Again Later");
                        builder1.setCancelable(false);

                        builder1.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Score_Details.this,Score_Details.class));
                                        finish();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                });
            }catch(XmlPullParserException e1){
                e1.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Score_Details.this);
                        builder1.setMessage("Service Denied. Please Try Again Later");
                        builder1.setCancelable(false);

                        builder1.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Score_Details.this,Score_Details.class));
                                        finish();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                });
            }
        }catch(Exception ee){
            // An unexpected error here is printed, not reported again, so the logger cannot loop.
            ee.printStackTrace();
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(Score_Details.this,"Slow Internet Connection",Toast.LENGTH_LONG).show(); } });
        }
    }

}

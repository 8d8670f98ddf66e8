/*
 * Lets the user view and change four on/off settings held by a remote SOAP service: sound, game
 * notification, email and SMS. onCreate checks for a network first. If one is found, it starts
 * myAsyncTask_getsetting, which splits the reply text into the get_allow_* strings and applies
 * them to the switches in onPostExecute. Tapping the save image turns the switches into "1"/"0"
 * strings in the allow_* fields, writes them to shared preferences, and starts
 * myAsyncTask_savesetting, which sends them with UpdateCustomerSetting and reports the outcome.
 * Both tasks share the loading dialog from LoadingAjax, and Store_Error_Logs sends exception text
 * to the same service.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpRetryException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Settings extends Activity{
    /**
     * The get_allow_* strings hold the raw reply parts and stay null until a fetch has been
     * parsed. The allow_* strings hold "1" or "0"; only the save click sets them, and the save
     * task reads them.
     */
    String get_allow_sound, get_allow_sms, get_allow_email, get_allow_notification, allow_sound, allow_notification, allow_email, allow_sms;
    /**
     * One builder serves every loading dialog: LoadingAjax calls setView and create on it each
     * time, so it must exist before any task starts.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * Holds the loading dialog created most recently; both tasks cancel whichever one is current.
     */
    Dialog loadingDialog;
    /**
     * Static, so it is shared by every Settings instance. Store_Error_Logs and the fetch task both
     * write it, while the save task reads its own field of the same name instead.
     */
    public static SoapObject result1 = null;
    ImageView save_settings;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Switch sound_switch, notification_switch, email_switch, sms_switch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts false, so a null active network leads to the offline branch.
        boolean isConnected = false;
        super.onCreate(savedInstanceState);
        try {
            // Permits network calls on the main thread. Store_Error_Logs runs synchronously from
            // catch blocks in onCreate, onPreExecute and onPostExecute, and the platform's default
            // policy would reject those calls there.
            if (Build.VERSION.SDK_INT > 9) { StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();StrictMode.setThreadPolicy(policy); }
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as connected here.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                isConnected = true; }
            if (isConnected) {
                // The layout is set only when online; offline, the activity shows just the Retry
                // dialog over an empty window.
                setContentView(R.layout.settings);
                // This class only writes these keys. The switches are always filled from the
                // server, never from these preferences.
                pref = getApplicationContext().getSharedPreferences("UpdateCustomerSetting", Context.MODE_PRIVATE);
                // Kept in a field so the save click listener can reuse it on every tap.
                editor = pref.edit();
                // Must be created before execute below, because execute runs onPreExecute, and so
                // LoadingAjax, right away on this thread.
                dialogBuilder = new AlertDialog.Builder(this);
                myAsyncTask_getsetting myRequest_getsetting = new myAsyncTask_getsetting();
                // The switches are looked up only after this call. That is enough because
                // onPostExecute, which touches them, is posted to the UI thread and so cannot run
                // until onCreate has returned.
                myRequest_getsetting.execute();
                save_settings = (ImageView)findViewById(R.id.save_settings);
                sound_switch = (Switch)findViewById(R.id.sound_switch);
                notification_switch = (Switch)findViewById(R.id.notification_switch);
                email_switch = (Switch)findViewById(R.id.email_switch);
                sms_switch = (Switch)findViewById(R.id.sms_switch);
                save_settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checked and unchecked tests together give each of the four fields a
                        // value on every click. For example, sound on and email off yields
                        // allow_sound "1" and allow_email "0".
                        if (sound_switch.isChecked()) {
                            allow_sound = "1";
                        }if (email_switch.isChecked()) {
                            allow_email = "1";
                        }if (sms_switch.isChecked()) {
                            allow_sms = "1";
                        }if (notification_switch.isChecked()) {
                            allow_notification = "1";
                        }if (!sound_switch.isChecked()) {
                            allow_sound = "0";
                        }if (!email_switch.isChecked()) {
                            allow_email = "0";
                        }if (!sms_switch.isChecked()) {
                            allow_sms = "0";
                        }if (!notification_switch.isChecked()) {
                            allow_notification = "0";
                        }
                        // commit writes synchronously, so the preferences already hold the same
                        // "1"/"0" strings before the save task sends them.
                        editor.putString("allow_sound", allow_sound); editor.putString("allow_notification", allow_notification);editor.putString("allow_email", allow_email);editor.putString("allow_sms", allow_sms); editor.commit();
                        // A new task object is needed for each click because an AsyncTask instance
                        // can be executed only once.
                        myAsyncTask_savesetting myRequest_savesetting = new myAsyncTask_savesetting();
                        myRequest_savesetting.execute();
                    }
                }); } else {
                // Retry starts a new copy of this activity, so its onCreate checks the connection
                // again; finish removes the current copy so copies do not pile up.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                        builder.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.this, Settings.class));
                                finish();
                            }
                        });
                        AlertDialog dialog1 = builder.create();
                        dialog1.show(); } });
            }
            } catch (Exception e) {Store_Error_Logs(e.toString(), "Game_Start", "onCreate", "No", MainActivity.user_id.toString());}
    }
    /**
     * Shows a progress dialog built from the loading_dialog layout, with a transparent window
     * background so only that layout is visible. Both tasks call it from onPreExecute on the UI
     * thread, and each call replaces loadingDialog with a new dialog.
     */
    private void LoadingAjax() {
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog, null);
            dialogBuilder.setView(dialogView);
            loadingDialog = dialogBuilder.create();
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            loadingDialog.show();
            // Once this is set, back presses and outside taps do not close the dialog, so it stays
            // until a task cancels it.
            loadingDialog.setCancelable(false);
        }catch (Exception e){Store_Error_Logs(e.toString(), "Settings", "LOading", "", MainActivity.user_id);
            Toast.makeText(Settings.this,"Slow Internet Connection",Toast.LENGTH_LONG).show(); }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; starting More afterwards sends the user
        // there rather than to whatever screen was below.
        super.onBackPressed();
        startActivity(new Intent(Settings.this, More.class));
        finish();
    }
    /**
     * Sends the exception text and four context strings as named string parameters to the
     * GetAppErrorLogs operation and waits for the reply on the calling thread. It is called from
     * both the UI thread and the tasks' worker threads. Network and parse failures show the same
     * Retry dialog as the other calls; any other exception is only printed.
     */
    private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others, String CustomerName){
        try {
            // The URL, method name, namespace and action must all name the same operation; the two
            // tasks below repeat this pattern with their own operations.
            String URL = "https://service.example/Service1.asmx?op=GetAppErrorLogs";
            String METHOD_NAME = "GetAppErrorLogs";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";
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
            // Set for an ASP.NET style service, as are the envelopes in both tasks.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // With debug on, ksoap2 keeps the request and response text on the transport.
            httpTransport.debug = true;
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                // This overwrites the static result1 that the fetch task also writes.
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());
            } catch (HttpRetryException e) {
                Log.d("HTTP", e.toString());
                // Dialogs must be shown on the UI thread, and this method can be reached from the
                // tasks' background threads.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.this, Settings.class));
                                finish();
                            }
                        });
                        AlertDialog dialog1 = builder.create();
                        dialog1.show(); }
                });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.this, Settings.class));
                                finish();
                            }
                        });
                        AlertDialog dialog1 = builder.create();
                        dialog1.show(); } });
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.this, Settings.class));
                                finish();
                            }
                        });
                        AlertDialog dialog1 = builder.create();
                        dialog1.show(); } });
            }
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Fetches the current settings for MainActivity.user_id and fills the four get_allow_* strings
     * on a worker thread; onPostExecute then applies them to the switches.
     */
    private class myAsyncTask_getsetting extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try { LoadingAjax(); } catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "cust_info", "", "");Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();}
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String URL = "https://service.example/Service1.asmx?op=GetCustomerSetting";
                String METHOD_NAME = "GetCustomerSetting";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/GetCustomerSetting";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.setName("_EmailAddress");
                _EmailAddress.setType(String.class);
                // The user id is sent as the _EmailAddress parameter; the save task identifies the
                // user the same way.
                _EmailAddress.setValue(MainActivity.user_id);
                request.addProperty(_EmailAddress);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;
                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    loadingDialog.cancel();
                    result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", "" + result1.toString());
                    // The response text is split on commas: email, sms, notification, sound
                    if (result1.toString().contains(",")) {
                        String[] value1 = result1.toString().split(",");
                        // Part 0 keeps only what follows its first "=". For a reply text such as
                        // Response{Result=True,False,True,True; }, part 0 is Response{Result=True,
                        // which becomes True.
                        get_allow_email = value1[0].substring(value1[0].indexOf("=")+1, value1[0].length());
                        // Parts 1 and 2 are used as they are, and part 3 loses its last three
                        // characters: "True; }" becomes "True". A reply with fewer than four parts
                        // throws an index error, which the outer catch logs before showing a
                        // toast.
                        get_allow_sms = value1[1];  get_allow_notification = value1[2]; get_allow_sound = value1[3].substring(0, value1[3].length()-3);
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                                builder.setMessage("Service Denied. Please Try Again Later");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.this, Settings.class));
                                        finish();
                                    }
                                });
                                AlertDialog dialog1 = builder.create();
                                dialog1.show(); } });
                    }
                } catch (HttpRetryException e) {
                    Log.d("HTTP", e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                }
            }catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "cut_info_doinBackground", "", "");runOnUiThread(new Runnable() { public void run() { Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            try {
                super.onPostExecute(v);
                // The dialog is cancelled here as well because the cancel in doInBackground is
                // skipped whenever the call throws.
                loadingDialog.cancel();
                // contains is case-sensitive, so a value holding neither True nor False leaves
                // that switch as the layout set it. If the fetch failed, the fields are still
                // null: the first contains throws, the catch below logs it, and no switch changes.
                if (get_allow_email.contains("True")) {
                    email_switch.setChecked(true);
                }else if (get_allow_email.contains("False")) {
                    email_switch.setChecked(false);
                }if (get_allow_sms.contains("True")) {
                    sms_switch.setChecked(true);
                }else if (get_allow_sms.contains("False")) {
                    sms_switch.setChecked(false);
                }if (get_allow_notification.contains("True")) {
                    notification_switch.setChecked(true);
                }else if (get_allow_notification.contains("False")) {
                    notification_switch.setChecked(false);
                }if (get_allow_sound.contains("True")) {
                    sound_switch.setChecked(true);
                }else if (get_allow_sound.contains("False")) {
                    sound_switch.setChecked(false);
                }
            } catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "custinfor_preexecute", "", "");Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();}
        }
    }
    /**
     * Sends the four allow_* strings set by the last save click to UpdateCustomerSetting, then
     * reports the outcome in onPostExecute.
     */
    private class myAsyncTask_savesetting extends AsyncTask<Void, Void, Void> {
        // This save's own reply; it stays null when the request fails.
        SoapObject result1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try { LoadingAjax(); } catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "cust_info", "", "");Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();}
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String URL = "https://service.example/Service1.asmx?op=UpdateCustomerSetting";
                String METHOD_NAME = "UpdateCustomerSetting";
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION = "http://tempuri.org/UpdateCustomerSetting";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo _EmailAddress = new PropertyInfo();
                _EmailAddress.setName("_EmailAddress");
                _EmailAddress.setType(String.class);
                _EmailAddress.setValue(MainActivity.user_id);
                PropertyInfo _AllowEmailNotification = new PropertyInfo();
                _AllowEmailNotification.setName("_AllowEmailNotification");
                _AllowEmailNotification.setType(String.class);
                _AllowEmailNotification.setValue(allow_email);
                PropertyInfo _AllowSMSNotification = new PropertyInfo();
                _AllowSMSNotification.setName("_AllowSMSNotification");
                _AllowSMSNotification.setType(String.class);
                _AllowSMSNotification.setValue(allow_sms);
                // The notification switch maps to _AllowGameNotification, and the sound switch
                // maps to _GameSound just below.
                PropertyInfo _AllowGameNotification = new PropertyInfo();
                _AllowGameNotification.setName("_AllowGameNotification");
                _AllowGameNotification.setType(String.class);
                _AllowGameNotification.setValue(allow_notification);
                PropertyInfo _GameSound = new PropertyInfo();
                _GameSound.setName("_GameSound");
                _GameSound.setType(String.class);
                _GameSound.setValue(allow_sound);
                request.addProperty(_EmailAddress);
                request.addProperty(_AllowEmailNotification);
                request.addProperty(_AllowSMSNotification);
                request.addProperty(_AllowGameNotification);
                request.addProperty(_GameSound);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = true;
                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    // Only a completed call sets this task's result1; each failure path leaves it
                    // null.
                    loadingDialog.cancel();
                    result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", "" + result1.toString());
                } catch (HttpRetryException e) {
                    Log.d("HTTP", e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, Settings.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                }
            }catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "cut_info_doinBackground", "", "");runOnUiThread(new Runnable() { public void run() { Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
            }return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            try {
                super.onPostExecute(v);
                // The dialog is cancelled here on the UI thread too, which covers the paths where
                // the background cancel was skipped.
                loadingDialog.cancel();
                // A failed request has shown its Retry dialog already.
                if (result1 == null) {
                    return;
                }
                // Success means the reply text contains the lowercase substring "ok"; any other
                // reply shows the can't-save dialog.
                if (result1.toString().contains("ok")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Your Setting Have Been Saved");
                            builder.setCancelable(false);
                            // Ok opens More and finishes this activity, as the back button does.
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, More.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                            builder.setMessage("Can't Save Setting Right Now. Please Try Again Later");
                            builder.setCancelable(false);
                            // Like Ok, this button opens More and finishes this activity rather
                            // than reloading Settings.
                            builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.this, More.class));
                                    finish();
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show(); } });
                }
            } catch (Exception e) {Store_Error_Logs(e.toString(), "Player Page", "custinfor_preexecute", "", "");Toast.makeText(Settings.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();}
        }
    }
}

/*
 * Runs the app's launch sequence: it checks for a network connection, then asks a SOAP web service
 * for the current app version and compares it with the installed versionCode. On a match, it
 * empties the local setting and object tables, downloads both lists as semicolon- and
 * pipe-delimited text, and parses them into GameSettings and GameObjects rows through
 * DatabaseHelper. It then loads those rows into static lists and opens MainActivity. A version
 * mismatch shows an update dialog, and failures show non-cancelable Retry dialogs that restart
 * this screen; many of those failures are also sent to an error-log service. Every service call
 * overwrites the static result1, and the version check starts the other two tasks from its own
 * worker thread.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Splash_Screen extends Activity {
    static ProgressDialog progress;
    /**
     * Holds the body of the latest SOAP reply and is shared by every service call here, the
     * error-log call included, so its value is only meaningful right after the call that set it.
     */
    public static SoapObject result1 = null;
    /**
     * Digits left after stripping every non-digit from the latest version or settings reply; the
     * objects fetch uses its own local copy instead.
     */
    public static String numberOnly;
    public static String[] power_ball_meter;
    public static String[] playing_team;
    /**
     * Database helper created in onCreate and used by all three tasks to clear, insert and read
     * the setting and object rows.
     */
    DatabaseHelper db;
    /**
     * Scratch array written by the settings parser for each entry; the objects parser declares its
     * own local array of the same name.
     */
    String[] value1 = null;
    /**
     * Installed versionCode, compared against the number returned by the version service.
     */
    int version;
    /**
     * Filled from the database just before MainActivity is started, once both downloads have been
     * stored.
     */
    public static List<GameSettings> LstAllSetting;
    public static List<GameObjects> LstAllObjects;

    /**
     * Starts the launch sequence; every exception raised inside is caught, reported through
     * Store_Error_Logs and shown as a toast.
     */
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash_screen);
            // permitAll lifts the main-thread network ban, so Store_Error_Logs can make its SOAP
            // call even when a catch block on the UI thread calls it, as the one at the end of
            // this method does.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network exists, so the null check comes
            // first and sends that case to the offline dialog.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                setContentView(R.layout.splash_screen);

                // The helper is built before the version task starts, because the tasks started
                // from that task read this field.
                db = new DatabaseHelper(getApplicationContext());
                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                    // Flag 0 asks for the basic package info only; the versionCode is all that is
                    // read from it.
                    info = manager.getPackageInfo(
                            getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                version = info.versionCode;
                // The version check runs off the UI thread; everything that follows on success is
                // chained from its doInBackground.
                myAsyncTask_splash myRequest_splash = new myAsyncTask_splash();
                myRequest_splash.execute();
                db.closeDB();
            } else {
                // Without a connection no service call is made; the user is held on a dialog with
                // setCancelable(false), so only the button can dismiss it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Check Your Internet Connection.\nPlease Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Retry starts a fresh instance of this same screen and
                                        // finishes the current one, so the connection check runs
                                        // again from onCreate.
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            }
        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "Splash_Screen", "onCreate", "No", "");
            Toast.makeText(Splash_Screen.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the app version against the service and, on a match, starts the settings and objects
     * downloads; every outcome ends in navigation or a dialog shown from inside doInBackground.
     */
    private class myAsyncTask_splash extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The query string only names the operation; the SOAP_ACTION header and the method
            // name in the request are what select it on the service.
            String URL = "https://service.example/Service1.asmx?op=GetAppVersion";
            String METHOD_NAME = "GetAppVersion";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppVersion";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Single string parameter "_MobileType" with value "android", sent so the service can
            // reply with the version for this platform.
            PropertyInfo _MobileType = new PropertyInfo();
            _MobileType.name = "_MobileType";
            _MobileType.type = String.class;
            _MobileType.setValue("android");
            request.addProperty(_MobileType);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize the request the way .NET ASMX services expect, with
            // parameters qualified by the namespace.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // debug makes the transport keep the raw request and response text, which is useful
            // when a reply cannot be parsed.
            httpTransport.debug = true;
            try {
                try {
                    httpTransport.call(SOAP_ACTION, envelope);
                    // The body is cast to SoapObject, so any other body type throws
                    // ClassCastException; that, and a reply without a number, end in the Retry
                    // dialog below.
                    result1 = (SoapObject) envelope.bodyIn;
                    // Reduces the whole reply text to its digits, for example a body printing as
                    // "Result=12;" gives "12", which is then compared as an int.
                    numberOnly = result1.toString().replaceAll("[^0-9]", "");
                    Log.d("App", "" + result1.toString());
                    // Load settings and objects only when the installed version matches the server's
                    if (Integer.parseInt(numberOnly) == version) {
                        // execute() runs each task's onPreExecute at once on this worker thread,
                        // so both local tables are emptied before either download begins.
                        myAsyncTaskSetting myRequestSetting = new myAsyncTaskSetting();
                        myRequestSetting.execute();
                        myAsyncTaskObjects myRequest = new myAsyncTaskObjects();
                        myRequest.execute();
                    } else {
                        // Dialogs have to be built on the main thread, so this branch hands the
                        // work to runOnUiThread from the worker.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                                builder.setMessage("New Update Is Availabe");
                                builder.setCancelable(false);

                                builder.setNegativeButton(
                                        "Update",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Opens the store listing for this package through
                                                // the market: URI, then closes the splash so the old
                                                // version goes no further.
                                                startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=com.tellanor.karachikingtreasurhunt")));
                                                finish();

                                            }
                                        });

                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        });
                    }

                } catch (HttpRetryException e) {
                    Log.d("HTTP", e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                            builder.setMessage("Service Denied. Please Try Again Later");
                            builder.setCancelable(false);

                            builder.setNegativeButton(
                                    "Retry",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                            finish();

                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The result carries nothing, so the only step is to stop if the activity is already
            // closing.
            if (isFinishing()) {
                return;
            }

        }
    }

    /**
     * Empties the local settings table, then downloads the settings again and stores them.
     */
    private class myAsyncTaskSetting extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                // The test passes whether or not a network is present, so the settings table is
                // cleared every time this hook runs.
                if (isConnected || !isConnected) {

                    //********Delete All Setting For Empty********/
                    db.deleteAllSetting(true);
                    //********End Setting For Empty********/

                }
                super.onPreExecute();
            } catch (Exception ex) {
                Store_Error_Logs(ex.toString(), "Splash_Screen", "onPreExecute", "No", "");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Runs on the task's worker thread; the method catches its own failures and shows
                // any dialog through runOnUiThread.
                FetchingGameSettings();

            } catch (Exception ex) {
                Store_Error_Logs(ex.toString(), "Splash_Screen", "doInBackground", "No", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                super.onPostExecute(result);
                if (isFinishing()) {
                    return;
                }

            } catch (Exception ex) {

                Store_Error_Logs(ex.toString(), "Splash_Screen", "onPostExecute", "LoginActivity", "");
            }
        }
    }

    /**
     * Calls the GetSettings operation with no parameters, then splits the last property of the
     * reply into entries and inserts one GameSettings row per entry.
     */
    private void FetchingGameSettings() {
        try {
            String URL = "https://service.example/Service1.asmx?op=GetSettings";
            String METHOD_NAME = "GetSettings";
            String NAMESPACE = "http://tempuri.org/";

            String SOAP_ACTION = "http://tempuri.org/GetSettings";
            String[] value = null;
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;

            try {
                httpTransport.call(SOAP_ACTION, envelope);
                result1 = (SoapObject) envelope.bodyIn;
                // Overwrites the shared static numberOnly with the digits of this reply.
                numberOnly = result1.toString().replaceAll("[^0-9]", "");
                Log.d("App", "" + result1.toString());
                // When the reply's digits are exactly "100", nothing is parsed and a
                // slow-connection Retry dialog is shown instead.
                if (!numberOnly.equals("100")) {
                    // Each pass overwrites value, so only the last property of the reply is split
                    // on ";".
                    for (int i = 0; i < result1.getPropertyCount(); i++) {
                        value = result1.getProperty(i).toString().split(";");
                    }

                    // Each entry looks like "<name>=<value>|<key>"
                    for (int i = 0; i < value.length - 1; i++) {
                        GameSettings objsetting = new GameSettings();

                        value1 = value[i].split("\\|");
                        // For "a=1|k1", splitting on "|" gives "a=1" and "k1"; the value is the
                        // text after the first "=" ("1") and the key is "k1".
                        objsetting.setSettingsValue(value1[0].split("=")[1]);
                        objsetting.setSettingsKey(value1[1]);

                        // Rows are inserted one at a time as they are parsed, so a failure
                        // part-way leaves the earlier rows in the table.
                        Insert_Into_Setting(objsetting);
                    }
                } else {
                    // Retry restarts this screen, which runs the version check and both downloads
                    // again.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                            builder.setMessage("Your Internet is slow");
                            builder.setCancelable(false);

                            builder.setNegativeButton(
                                    "Retry",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                            finish();

                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    });
                }
            } catch (HttpRetryException e) {
                Store_Error_Logs(e.toString(), "Splash_Screen", "doInBackground", "No", "");
                Log.d("HTTP", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (IOException e) {
                Store_Error_Logs(e.toString(), "Splash_Screen", "doInBackground", "No", "");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (XmlPullParserException e) {
                Store_Error_Logs(e.toString(), "Splash_Screen", "doInBackground", "No", "");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            }
        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "Splash_Screen", "doInBackground", "No", "");
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(Splash_Screen.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
        }
    }

    /**
     * Hands a single parsed setting to the database helper for insertion.
     */
    private void Insert_Into_Setting(GameSettings _objgameSetting) {

        db.CREATESETTINGS(_objgameSetting);

    }
    @Override
    public void onBackPressed() {
        try {
            // finish() closes the splash before the default back handling runs; the Retry and
            // Update dialogs are non-cancelable, so back is not handled while one of them is
            // showing.
            finish();
            super.onBackPressed();

        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "Splash_Screen", "onBackPressed", "No", "");
            Toast.makeText(Splash_Screen.this, "Slow Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

//*********************************************Game Objects***************************************************//

    private class myAsyncTaskObjects extends AsyncTask<Void, Void, Void> {
        /**
         * Empties the local objects table before the objects download starts, on the thread that
         * called execute().
         */
        @Override
        protected void onPreExecute() {
            try {
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                // The test passes whether or not a network is present, so the objects table is
                // cleared every time this hook runs.
                if (isConnected || !isConnected) {

                    //********Delete All Object For Empty********/
                    db.deleteAllGameObject(true);
                    //********End Object For Empty********/

                }
                super.onPreExecute();
            } catch (Exception ex) {
                Store_Error_Logs(ex.toString(), "Splash_Screen", "onPreExecute", "No", "");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The download and the move to MainActivity both happen inside this call;
                // onPostExecute adds nothing.
                FetchingGameObjects();
            } catch (Exception ex) {
                Store_Error_Logs(ex.toString(), "Splash_Screen", "doInBackground", "No", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                super.onPostExecute(result);
                if (isFinishing()) {
                    return;
                }

            } catch (Exception ex) {

                Store_Error_Logs(ex.toString(), "Splash_Screen", "onPostExecute", "LoginActivity", "");
            }
        }
    }

    /**
     * Calls the GetObjectsList operation, parses each entry of the last reply property into a
     * GameObjects row, then loads both tables into the static lists and opens MainActivity.
     */
    private void FetchingGameObjects() {
        try {
            String URL = "https://service.example/Service1.asmx?op=GetObjectsList";
            String METHOD_NAME = "GetObjectsList";
            String NAMESPACE = "http://tempuri.org/";

            String SOAP_ACTION = "http://tempuri.org/GetObjectsList";

            String[] value = null;
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;

            try {
                httpTransport.call(SOAP_ACTION, envelope);
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());
                System.out.println(result1.toString());

                // This local copy hides the static numberOnly; when the digits are exactly "0", no
                // rows are parsed, no dialog is shown and the screen stays as it is.
                String numberOnly = result1.toString().replaceAll("[^0-9]", "");
                if (!numberOnly.equals("0")) {

                    // Each pass overwrites value, so only the last property's text is split into
                    // entries.
                    for (int i = 0; i < result1.getPropertyCount(); i++) {
                        value = result1.getProperty(i).toString().split(";");
                    }

                    // Each entry looks like "<id>|<name>|<points>|<image>"
                    for (int i = 0; i < value.length - 1; i++) {
                        GameObjects _objgameobjects = new GameObjects();

                        String[] value1 = value[i].split("\\|");
                        // Keeps only the digits of the first field, so "id=7" gives 7 and "a1b2"
                        // gives 12; a field with no digits makes parseInt throw, and the outer
                        // catch shows the toast.
                        _objgameobjects.setObjectId(Integer.parseInt(value1[0].replaceAll("[^0-9]", "")));
                        _objgameobjects.ObjectName(value1[1]);
                        _objgameobjects.ObjectImage(value1[3]);
                        // Matches integers or decimals in the points field, so "12.5 pts" sets
                        // 12.5; with several numbers, each match overwrites the last one, so the
                        // final number wins.
                        Pattern regex = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                        Matcher matcher = regex.matcher(value1[2]);
                        while (matcher.find()) {
                            _objgameobjects.ObjectPoints(Float.parseFloat(matcher.group(1)));
                        }

                        // As with settings, the loop stops before the last split piece, and each
                        // entry is stored as soon as it is parsed.
                        Insert_Into_Objects(_objgameobjects);
                    }
                    // Reads both tables back after every insert, so the static lists hold the
                    // downloaded settings and objects when MainActivity starts.
                    LstAllSetting = db.getAllSettings();
                    LstAllObjects = db.getAllObjects();
                    startActivity(new Intent(Splash_Screen.this, MainActivity.class));
                    finish();
                }
            } catch (HttpRetryException e) {
                // The page name sent with these reports is "LoginScreen" rather than this screen's
                // name, so search the logs under that label.
                Store_Error_Logs(e.toString(), "LoginScreen", "doInBackground", "No", "");
                Log.d("HTTP", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (IOException e) {
                // Reports network failures of the objects call, then offers a Retry that restarts
                // the splash.
                Store_Error_Logs(e.toString(), "LoginScreen", "doInBackground", "No", "");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (XmlPullParserException e) {
                Store_Error_Logs(e.toString(), "LoginScreen", "doInBackground", "No", "");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Splash_Screen.this, Splash_Screen.class));
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            }
        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "LoginScreen", "doInBackground", "No", "");
            // The toast is posted to the UI thread because this method runs on the objects task's
            // worker thread.
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(Splash_Screen.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
        }
    }

    /**
     * Hands a single parsed game object to the database helper for insertion.
     */
    private void Insert_Into_Objects(GameObjects _objgameobjects) {

        db.CREATEOBJECTS(_objgameobjects);
    }
//*********************************************GameObjects******************************************//


    private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others, String CustomerName) {

        // Sends five string fields to the GetAppErrorLogs operation; it runs on whichever thread
        // calls it, the UI thread included, because of the StrictMode policy set in onCreate.
        try {
            String URL = "https://service.example/Service1.asmx?op=GetAppErrorLogs";
            String METHOD_NAME = "GetAppErrorLogs";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";

            // Parameters are added in the order _ErrorText, _PageName, _EventName, _Others,
            // _CustomerName; each one is typed as String.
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
                // Overwrites the shared result1, so code that runs after a report no longer sees
                // the reply that came before it.
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());
            } catch (HttpRetryException e) {
                Log.d("HTTP", e.toString());
                // Unlike the other dialogs here, these Retry buttons only finish the activity and
                // do not start the splash again.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Reached when the log service cannot be reached; the button closes the screen
                // without sending the report again.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);
                        builder.setMessage("Service Denied. Please Try Again Later");
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Retry",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();

                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                });
            }
        } catch (Exception ex) {
            // Any other failure is only printed; reporting it again here could loop.
            ex.printStackTrace();
            // Shows the same toast used elsewhere in this screen, posted through runOnUiThread
            // because callers may be on a worker thread.
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(Splash_Screen.this, "Slow Internet Connection", Toast.LENGTH_LONG).show(); } });
        }
    }
    //******************************************APP Error Logs****************************//////
}

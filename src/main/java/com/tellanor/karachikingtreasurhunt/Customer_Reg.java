/*
 * Shows a registration form only when the device reports an active network connection; otherwise
 * it shows a blocking dialog whose Retry button relaunches this screen. Submit checks the fields
 * in a fixed order and then starts a background task. The task builds an encrypted key from the
 * joined inputs and sends name, cell, email, password, source and key to a SOAP RegisterCustomer
 * operation. The reply text is matched against known phrases to pick a dialog that leads either to
 * MainActivity or to a fresh copy of this screen. Failures are reported through Store_Error_Logs,
 * a second SOAP call, and a toast, and both calls write the shared result1 field.
 */
package com.tellanor.karachikingtreasurhunt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpRetryException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("deprecation")
public class Customer_Reg extends Activity implements View.OnClickListener {
    /**
     * Bound in onCreate on the connected path only; the submit listener is attached on that same
     * path, so onClick never runs with these still null.
     */
    EditText reg_name;
    EditText reg_cell;
    EditText reg_email;
    EditText reg_password;
    /**
     * number_encrypt holds the key made by the latest registration attempt and keeps it across
     * attempts; all is a copy of it that is only printed.
     */
    String number_encrypt, all;
    DESedeEncryption des;


    /**
     * Holds the SOAP body of whichever call finished last, registration or error log, so a later
     * log call replaces a registration reply.
     */
    SoapObject result1 = null;

    /**
     * Created once in onCreate on the connected path and reused by LoadingAjax, which sets its
     * view again and builds a new dialog from it on every call.
     */
    AlertDialog.Builder dialogBuilder;
    /**
     * Built in onPreExecute and cancelled twice: once right after the registration call returns
     * and again in onPostExecute.
     */
    Dialog loadingDialog;
    ProgressDialog pdialog;
    ImageView submit;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reachability is judged only by the active network's state, not by contacting the
        // service, so the later SOAP calls can still fail while online.
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // isConnectedOrConnecting is also true while a connection is still being set up, so a
            // network in that state takes the form path.
            boolean isConnected = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                // The layout is set only when connected; offline, the activity gets no content
                // view and the dialog is all that shows.
                setContentView(R.layout.registration_screen);
                dialogBuilder = new AlertDialog.Builder(this);




                reg_name = (EditText) findViewById(R.id.reg_name);
                reg_cell = (EditText) findViewById(R.id.reg_cell);
                reg_password = (EditText) findViewById(R.id.reg_pass);
                reg_email = (EditText) findViewById(R.id.reg_email);
                // The ImageView acts as the submit button; its click starts validation in onClick.
                submit = (ImageView) findViewById(R.id.submit_btn);
                submit.setOnClickListener(this);
            }else {
                // onCreate already runs on the UI thread, so runOnUiThread runs this block at once
                // rather than queueing it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Customer_Reg.this);
                        builder.setMessage(
                                "Check Your Internet Connection.\nPlease Try Again Later");
                        // Non-cancelable, so back and outside taps do nothing; Retry starts a new
                        // instance of this screen, which repeats the connectivity check, and
                        // finishes this one.
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        startActivity(
                                                new Intent(Customer_Reg.this,
                                                        Customer_Reg.class));
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }

        } catch (Exception e) {
            // Any failure during setup is sent to the remote error log with this page and event
            // name, and a toast is shown.
            Store_Error_Logs(e.toString(), "Registration_Screen",
                    "OnCreate", "Start", "");

            Toast.makeText(getApplicationContext(),
                    "Slow Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Loading Dialog
    @SuppressLint("InflateParams") private void LoadingAjax() {
        // A new dialog is built from the shared builder on each call, so every registration
        // attempt gets its own loading dialog.
        try {
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.loading_dialog,
                    null);

            dialogBuilder.setView(dialogView);

            loadingDialog = dialogBuilder.create();
            // A transparent window background leaves only the inflated loading layout visible.
            loadingDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            // Made non-cancelable after show, so the user cannot dismiss it; it closes only
            // through the task's cancel calls.
            loadingDialog.setCancelable(false);
        } catch (Exception e) {
            Store_Error_Logs(e.toString(), "Registration_Screen",
                    "Loading Dialog", "Load", "");
            Toast.makeText(getApplicationContext(),
                    "Slow Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        try {
        // Only the submit button is handled; any other id falls through to the break.
        switch (v.getId()) {
        case R.id.submit_btn: {
        // matches("") is true only for an empty string, so whitespace-only input passes. Fields
        // are checked in the order cell, email, password, name, and only the first empty one gets
        // an error: with cell and email both empty, only the cell field shows "Field is Empty".
        if(reg_cell.getText().toString().matches("")) {
            reg_cell.setError("Field is Empty");
        }
        else if(reg_email.getText().toString().matches("")) {
            reg_email.setError("Field is Empty");
        }
        else if(reg_password.getText().toString().matches("")) {
            reg_password.setError("Field is Empty");
        }
        else if(reg_name.getText().toString().matches("")) {
            reg_name.setError("Field is Empty");
        }
        else if (!isValidEmail(reg_email.getText().toString())) {
            reg_email.setError("Invalid Email");
        } else if (isValidEmail(reg_email.getText().toString())) {
            System.out.println("Email");
            myAsyncTask myRequest = new myAsyncTask();
            myRequest.execute();
        }

        }
        break;
        }
        }catch (Exception e){
            Store_Error_Logs(e.toString(), "Registration_Screen",
                    "Click", "Click", "");

            Toast.makeText(getApplicationContext(), "Slow Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Email Validity
    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        // The pattern is compiled again on every call; matches() requires the whole string to fit,
        // not just a part.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    @Override
    public void onBackPressed() {
        try {
            // Leaves the screen on back with no confirmation; a failure here is logged and toasted
            // like the other handlers.
            super.onBackPressed();
            finish();
        }catch (Exception e){
            Store_Error_Logs(e.toString(), "Registration_Screen",
                    "BackPress", "BackPress", "");

            Toast.makeText(getApplicationContext(), "Slow Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends five string fields to the GetAppErrorLogs SOAP operation. Every call in this class
     * passes an empty CustomerName, and some pass an empty Others. It is reached from UI-thread
     * handlers and from the background task, which is why its dialogs and toast go through
     * runOnUiThread.
     */
    private void Store_Error_Logs(String ErrorText, String PageName,
            String EventName, String Others, String CustomerName) {
        try {
            String URL = "https://developer.service.example/Service1.asmx?op=GetAppErrorLogs";
            String METHOD_NAME = "GetAppErrorLogs";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/GetAppErrorLogs";

            SoapObject request = new SoapObject(NAMESPACE,
                    METHOD_NAME);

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

            
            // Properties are serialized in the order they are added, so this order is the
            // parameter order in the request body.
            request.addProperty(_ErrorText);
            request.addProperty(_PageName);
            request.addProperty(_EventName);
            request.addProperty(_Others);
            request.addProperty(_CustomerName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form expected by .NET ASMX services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response text.
            httpTransport.debug = true;
            try {
                httpTransport.call(SOAP_ACTION, envelope);

                // The reply is only logged; result1 is overwritten here, so it no longer holds a
                // registration reply once an error has been logged.
                result1 = (SoapObject) envelope.bodyIn;
                Log.d("App", "" + result1.toString());
            } catch (HttpRetryException ex) {
                Log.d("HTTP", ex.toString());
                // All three transport failures show the same non-cancelable "Service Denied"
                // dialog whose Retry relaunches this screen, even when the log call was triggered
                // by some unrelated error.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Customer_Reg.this);
                        builder.setMessage(
                                "Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        startActivity(
                                                new Intent(Customer_Reg.this,
                                                        Customer_Reg.class));
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            } catch (IOException ex) {
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Customer_Reg.this);
                        builder.setMessage(
                                "Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        startActivity(
                                                new Intent(Customer_Reg.this,
                                                        Customer_Reg.class));
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            } catch (XmlPullParserException ex) {
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Customer_Reg.this);
                        builder.setMessage(
                                "Service Denied. Please Try Again Later");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        startActivity(
                                                new Intent(Customer_Reg.this,
                                                        Customer_Reg.class));
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(),
                    "Slow Internet Connection",
                    Toast.LENGTH_LONG).show(); } });
        }
    }

    // Registration request as Async Task
    private class myAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before doInBackground, so the loading dialog is already showing
         * while the request is made.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                LoadingAjax();
            } catch (Exception e) {
                Store_Error_Logs(e.toString(), "Registration_Screen",
                        "preExecute", "", "");

                Toast.makeText(getApplicationContext(),
                        "Slow Internet Connection",
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

            String all1 = reg_name.getText().toString() + reg_cell.getText().toString()
            + reg_email.getText().toString()
            + reg_password.getText().toString() + "email";

            try {
                des = new DESedeEncryption();
                // Encryption failures are only printed, leaving number_encrypt at its previous
                // value; on a first attempt that is null, so the trim() for _Key throws and
                // control moves to the outer catch, which logs and toasts without sending the
                // registration.
                number_encrypt = DESedeEncryption.main(all1, "DES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            all = number_encrypt;
            System.out.println(all);
            String URL = "https://developer.service.example/Service1.asmx?op=RegisterCustomer";
            String METHOD_NAME = "RegisterCustomer";
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = "http://tempuri.org/RegisterCustomer";

            SoapObject request = new SoapObject(NAMESPACE,
                    METHOD_NAME);

            // Each value is read from its EditText again at send time, so it matches the text used
            // for the key unless the field was edited in between.
            PropertyInfo _Name = new PropertyInfo();
            _Name.setName("_Name");
            _Name.setType(String.class);
            _Name.setValue(reg_name.getText().toString());

            PropertyInfo _CellNo = new PropertyInfo();
            _CellNo.setName("_CellNo");
            _CellNo.setType(String.class);
            _CellNo.setValue(reg_cell.getText().toString());

            PropertyInfo _EmailAddress = new PropertyInfo();
            _EmailAddress.setName("_EmailAddress");
            _EmailAddress.setType(String.class);
            _EmailAddress.setValue(reg_email.getText().toString());

            PropertyInfo _Password = new PropertyInfo();
            _Password.setName("_Password");
            _Password.setType(String.class);
            _Password.setValue(reg_password.getText().toString());

            PropertyInfo _RegisterationSource = new PropertyInfo();
            _RegisterationSource.setName("_RegisterationSource");
            _RegisterationSource.setType(String.class);
            // The registration source is the fixed string "email", the same suffix that was
            // appended before encryption.
            _RegisterationSource.setValue("email");

            PropertyInfo _Key = new PropertyInfo();
            _Key.setName("_Key");
            _Key.setType(String.class);
            // trim() strips surrounding whitespace from the encrypted key before it is sent.
            _Key.setValue(number_encrypt.trim());

            request.addProperty(_Name);
            request.addProperty(_CellNo);
            request.addProperty(_EmailAddress);
            request.addProperty(_Password);
            request.addProperty(_RegisterationSource);
            request.addProperty(_Key);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Same .NET encoding and debug settings as the error-log call, aimed at the
            // RegisterCustomer endpoint.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.debug = true;
                try {
                    httpTransport.call(SOAP_ACTION, envelope);

                    // The loading dialog closes as soon as the call returns, before the reply is
                    // examined; onPostExecute cancels it again, which covers the paths where an
                    // exception skips this line.
                    loadingDialog.cancel();
                    result1 = (SoapObject) envelope.bodyIn;
                    Log.d("App", result1.toString());

                    // The reply is matched by substring against the whole SoapObject's toString(),
                    // tested in the order success, duplicate email, duplicate cell; anything else
                    // gets the generic message. A reply containing both "Email Already
                    // Registered." and "Cell No. Already Registered." shows only the email
                    // message.
                    if (result1.toString().contains("Registration Successful.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Customer_Reg.this);
                                builder.setMessage(
                                        "Congrulation!!! Registration Successful");
                                builder.setCancelable(false);
                                // OK is the only way out: it opens MainActivity and finishes this
                                // screen so back does not return to the form.
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(Customer_Reg.this,
                                                                MainActivity.class));
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });
                    } else if (result1.toString()
                            .contains("Email Already Registered.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Customer_Reg.this);
                                builder.setMessage(
                                        "Email Already Registered.");
                                builder.setCancelable(false);
                                // Retry opens a fresh copy of this screen with empty fields and
                                // finishes the current one.
                                builder.setNegativeButton("Retry",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(Customer_Reg.this,
                                                                Customer_Reg.class));
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });
                    } else if (result1.toString()
                            .contains("Cell No. Already Registered.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Customer_Reg.this);
                                builder.setMessage(
                                        "Cell No. Already Registered.");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Retry",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(Customer_Reg.this,
                                                                Customer_Reg.class));
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        Customer_Reg.this);
                                builder.setMessage("Something Went Wrong");
                                builder.setCancelable(false);
                                // The generic failure's Retry goes to MainActivity, not back to
                                // this form, unlike the other error dialogs.
                                builder.setNegativeButton("Retry",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(Customer_Reg.this,
                                                                MainActivity.class));
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Customer_Reg.this);
                            builder.setMessage(
                                    "Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {
                                            dialog.dismiss();
                                            startActivity(
                                                    new Intent(Customer_Reg.this,
                                                            Customer_Reg.class));
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                } catch (XmlPullParserException ex) {
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Customer_Reg.this);
                            builder.setMessage(
                                    "Service Denied. Please Try Again Later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Retry",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {
                                            dialog.dismiss();
                                            startActivity(
                                                    new Intent(Customer_Reg.this,
                                                            Customer_Reg.class));
                                            finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                }
                return null;
            }catch (Exception e){
                Store_Error_Logs(e.toString(), "Registration_Screen",
                        "DoInBackground", "AsyncTask", "");

                runOnUiThread(new Runnable() { public void run() { Toast.makeText(getApplicationContext(),
                        "Slow Internet Connection",
                        Toast.LENGTH_LONG).show(); } });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                loadingDialog.cancel();
            }catch (Exception e){
                Store_Error_Logs(e.toString(), "Registration_Screen",
                        "Post_Execute", "Finish_Task", "");

                Toast.makeText(getApplicationContext(),
                        "Slow Internet Connection",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}

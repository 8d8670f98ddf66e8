/*
 * Sign-in flow: the button trims the typed e-mail into user_id, and a background task runs
 * StartGetPlayerInformation, whose result decides between opening Game_Start and flagging the
 * field. Call_Service is the SOAP helper that My_Team and Player_Page call too, and Last_Number
 * pulls the final number out of a reply field. onCreate also loads the found locations from the
 * local database and keeps the telephony manager in a static for other screens.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sign-in screen opened by Splash_Screen. It keeps the signed-in player's e-mail and figures in
 * statics that every screen reads, and opens Game_Start for a known player.
 */
public class MainActivity extends Activity {

    /**
     * Set only after a non-empty trim; My_Team and Player_Page send it as the player's e-mail.
     */
    public static String user_id;
    public static String pn, pp, ptp, p_pb, p_bonus, pexp_percentage;
    public static TelephonyManager mngr;
    public static List<GameFoundLocations> LstAllFoundLocations;
    private static MainActivity MainInstance;
    EditText user_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for GetInstance; each new onCreate replaces it.
        MainInstance = this;
        setContentView(R.layout.activity_main);
        mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        LstAllFoundLocations = db.getFoundLocations();
        db.closeDB();
        user_email = (EditText) findViewById(R.id.user_email);
        findViewById(R.id.sign_in_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (user_email.getText().toString().trim().length() <= 0) {
                    user_email.setError("Field is Empty");
                } else {
                    // Written before the task starts, because StartGetPlayerInformation reads the
                    // static rather than taking a parameter.
                    user_id = user_email.getText().toString().trim();
                    new myAsyncTask_signin().execute();
                }
            }
        });
        ((TextView) findViewById(R.id.register_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Customer_Reg.class));
            }
        });
    }

    public static MainActivity GetInstance() {
        return MainInstance;
    }

    /**
     * Fetches GetCurrentBalance for user_id, "points|name|total points|bonus|power ball|
     * experience %|image|unlocked|level", into the statics. Returns false when the service knows
     * no such player ("100") or cannot be reached.
     */
    public boolean StartGetPlayerInformation() {
        try {
            SoapObject result1 = Call_Service("GetCurrentBalance", "_UserName", user_id);
            // Strips every non-digit from the whole reply, so any reply whose digits joined
            // together are exactly 100 counts as an unknown player.
            if (result1.toString().replaceAll("[^0-9]", "").equals("100")) {
                return false;
            }
            // A reply with fewer than six fields throws here or below, and the catch turns that
            // into a failed sign-in.
            String[] value1 = result1.toString().split("\\|");
            // The first field still holds whatever text comes before the first '|', so Last_Number
            // keeps only its final number.
            pp = Last_Number(value1[0]);
            pn = value1[1];
            ptp = Last_Number(value1[2]);
            // Here every digit is kept and joined: "x1y2" gives "12", where Last_Number would give
            // "2".
            p_bonus = value1[3].replaceAll("[^0-9]", "");
            p_pb = value1[4].replaceAll("[^0-9]", "");
            pexp_percentage = Last_Number(value1[5]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the last integer or decimal in the text, or "0" when there is none. Example: "a=12;
     * b=45.5" gives "45.5".
     */
    static String Last_Number(String text) {
        String number = "0";
        Matcher matcher = Pattern.compile("(\\d+(?:\\.\\d+)?)").matcher(text);
        while (matcher.find()) {
            number = matcher.group(1);
        }
        return number;
    }

    /**
     * Calls one operation of the game's SOAP service with string parameters given as name, value
     * pairs, and returns the reply body.
     */
    static SoapObject Call_Service(String method, String... parameters) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        // The i + 1 bound pairs each name with the value after it; a trailing name with no value
        // is dropped.
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            PropertyInfo property = new PropertyInfo();
            property.name = parameters[i];
            property.type = String.class;
            property.setValue(parameters[i + 1]);
            request.addProperty(property);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The SOAPAction is the same namespace plus the method name used for the request above;
        // transport failures throw to the caller.
        new HttpTransportSE("https://service.example/Service1.asmx?op=" + method).call("http://tempuri.org/" + method, envelope);
        return (SoapObject) envelope.bodyIn;
    }

    private class myAsyncTask_signin extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a worker thread because Call_Service does network I/O, which Android refuses
            // on the main thread.
            return StartGetPlayerInformation();
        }

        @Override
        protected void onPostExecute(Boolean known) {
            if (known) {
                startActivity(new Intent(MainActivity.this, Game_Start.class));
                // Finishing removes sign-in from the back stack, so Back from the hub does not
                // return here.
                finish();
            } else {
                user_email.setError("Email Not Registered");
            }
        }
    }
}

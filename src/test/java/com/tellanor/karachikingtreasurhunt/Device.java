package com.tellanor.karachikingtreasurhunt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubservice.GameService;

/**
 * Does the device's part for the start and the tests: the service stand-in on this machine with
 * the SOAP setting pointed at it, granted permissions, a position for both location providers, a
 * device id and the app's audio known to the media player. It also follows the screens, and
 * starts and stops the stand-in around each test of the classes that extend it.
 */
public class Device {
    public static final double LATITUDE = 24.8607, LONGITUDE = 67.0011;
    public static GameService service;

    public static GameService start() throws Exception {
        service = new GameService(0);
        System.setProperty("soap.endpoint", service.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, position(provider, LATITUDE, LONGITUDE));
        }
        shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        dalvik.system.CloseGuard.setEnabled(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return service;
    }

    public static Location position(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Before
    public void startService() throws Exception {
        start();
    }

    /** Lets the screens' requests end first, so that none of them reaches the next test. */
    @After
    public void stopService() throws InterruptedException {
        for (int seen = -1; seen != service.calls.size(); ) {
            seen = service.calls.size();
            settle();
        }
        service.stop();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Game_Page huntMap(Game_Start hub) throws Exception {
        hub.findViewById(R.id.play_nw_btnss).performClick();
        assertTrue(dialog().contains("Do Not Trespass"));
        press(DialogInterface.BUTTON_POSITIVE);
        Game_Page map = (Game_Page) next(hub);
        assertTrue(waitFor(() -> map(map).markers.size() == 4));
        return map;
    }

    static GoogleMap map(Game_Page page) {
        return ((SupportMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static void menu(Activity screen, int listId, int item) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(null, item, 0);
    }

    /** Opens BUY POINTS, Buy From Wallet from the screen's menu; the purchase dialog once it shows. */
    static View walletDialog(Activity screen, int menuId) throws InterruptedException {
        menu(screen, menuId, 6);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> dialog().contains("Available Balance: 5000")));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The page a web screen loaded. */
    static String loadedUrl(Activity web) {
        return shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    /** Runs the main thread's queue until the condition holds (ten seconds at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(2)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main thread's queue for a moment, for checks that nothing happens. */
    public static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 400; System.currentTimeMillis() < end; Thread.sleep(2)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the screen starts another one, then opens that one as the system would. */
    public static Activity next(Activity from) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen; it shows " + texts(from));
        }
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The texts the screen shows, its latest dialog's included. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the latest dialog while it shows, "" when none does. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return String.join(" | ", texts);
    }

    /** Presses a button of the latest dialog, an AppCompat alert. */
    public static void press(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** From Splash_Screen through sign-in with the e-mail to the hub, its places stored. */
    public static Game_Start signIn(String email) throws Exception {
        Activity signIn = next(open(Splash_Screen.class));
        ((TextView) signIn.findViewById(R.id.user_email)).setText(email);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        Game_Start hub = (Game_Start) next(signIn);
        waitFor(() -> Game_Start.LstAllMerchants.size() == 4
                && service.calls.stream().filter(call -> call.startsWith("GetCurrentBalance")).count() == 2);
        return hub;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Drives the app's screens under Robolectric to check input validation, branch choices and error
 * replies, using helpers inherited from Device. Each test edits rows in the service tables or
 * static fields such as MainActivity.user_id before opening a screen, then clicks views and waits
 * for a dialog text or field error. Counting recorded calls and re-reading table rows shows that
 * rejected input never changed stored data. Static state is read when a screen opens, so it is
 * always set before the matching open call.
 */
package com.tellanor.karachikingtreasurhunt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The checks, branches and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Device {

    /**
     * Counts recorded calls whose text begins with the operation name followed by a space. For
     * example, "GetSettings" matches "GetSettings x" but not "GetSettingsAll x", so near-identical
     * operation names are not mixed up.
     */
    long calls(String operation) {
        return service.calls.stream().filter(call -> call.startsWith(operation + " ")).count();
    }

    /**
     * Finds an EditText by id and sets its text. It returns the field so a test can read its error
     * after a click.
     */
    static EditText field(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.setText(text);
        return field;
    }

    @Test
    public void splashOnAnotherVersionAsksForTheUpdate() throws Exception {
        // Changing the first cell of the first version row makes the splash take its update
        // branch. It must show the update dialog, start no next screen and never ask for settings.
        service.table("version").get(0)[0] = "2";
        Splash_Screen splash = open(Splash_Screen.class);
        assertTrue(waitFor(() -> dialog().contains("New Update Is Availabe")));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, calls("GetSettings"));
        // A version value of "none" leads down a second branch, which ends in the service-denied
        // dialog instead.
        service.table("version").get(0)[0] = "none";
        open(Splash_Screen.class);
        assertTrue(waitFor(() -> dialog().contains("Service Denied. Please Try Again Later")));
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAnUnknownPlayer() throws Exception {
        MainActivity signIn = open(MainActivity.class);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        // Asserted straight after the click with no wait, so the empty-field check happens before
        // any lookup.
        assertEquals("Field is Empty", ((EditText) signIn.findViewById(R.id.user_email)).getError().toString());
        field(signIn, R.id.user_email, "nobody@example.com");
        signIn.findViewById(R.id.sign_in_btn).performClick();
        // An unknown email sets its error only later, so the test waits for it. Because no screen
        // starts, a failed lookup keeps the user on sign-in.
        assertTrue(waitFor(() -> ((EditText) signIn.findViewById(R.id.user_email)).getError() != null
                && "Email Not Registered".equals(((EditText) signIn.findViewById(R.id.user_email)).getError().toString())));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void registrationChecksItsFieldsAndReportsARegisteredEmail() throws Exception {
        Customer_Reg reg = open(Customer_Reg.class);
        field(reg, R.id.reg_name, "Ali");
        reg.findViewById(R.id.submit_btn).performClick();
        // Only the name is filled, so the cell field is the one reporting empty.
        assertEquals("Field is Empty", ((EditText) reg.findViewById(R.id.reg_cell)).getError().toString());
        field(reg, R.id.reg_cell, "923001234567");
        field(reg, R.id.reg_pass, "x1");
        EditText email = field(reg, R.id.reg_email, "ali@example");
        reg.findViewById(R.id.submit_btn).performClick();
        // "ali@example" has no dot after the "@", and zero RegisterCustomer calls show the email
        // check runs before anything is sent.
        assertEquals("Invalid Email", email.getError().toString());
        assertEquals(0, calls("RegisterCustomer"));
        email.setText("ali@example.com");
        reg.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitFor(() -> dialog().contains("Email Already Registered.")));
        // The customer table still holds 2 rows after the duplicate email, so the refused
        // registration added nothing.
        assertEquals(2, service.table("customer").size());
    }

    @Test
    public void profileRefusesEmptyFieldsAndACellNotStartingWith923() throws Exception {
        // The profile screen reads this static id when it opens, so it is set first. The wait
        // ensures the stored name "Ali" has loaded before the test edits fields.
        MainActivity.user_id = "ali@example.com";
        Update_profile profile = open(Update_profile.class);
        assertTrue(waitFor(() -> "Ali".equals(((TextView) profile.findViewById(R.id.update_name)).getText().toString())));
        EditText cell = field(profile, R.id.update_cell, "030012345678");
        profile.findViewById(R.id.submit_btn).performClick();
        // "030012345678" does not begin with 923, so it is rejected with this message.
        assertEquals("In Correct Number\ne.g 923XXXXXXXXX", cell.getError().toString());
        cell.setText("92300123456");
        profile.findViewById(R.id.submit_btn).performClick();
        // "92300123456" begins with 923 but has 11 digits against the 12 of "923001234567", so it
        // fails a different check.
        assertEquals("Update Your Number\ne.g 923XXXXXXXXX", cell.getError().toString());
        EditText name = field(profile, R.id.update_name, "");
        cell.setText("923001234567");
        profile.findViewById(R.id.submit_btn).performClick();
        assertEquals("Field is Empty", name.getError().toString());
        settle();
        // settle gives any pending work time to finish, so the zero count covers late calls as
        // well.
        assertEquals(0, calls("UpdateProfile"));
    }

    @Test
    public void walletDialogNeedsAPinAndSendsTheTypedOne() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        View purchase = walletDialog(page, R.id.menu_list);
        ((EditText) purchase.findViewById(R.id.points)).setText("100");
        EditText pin = (EditText) purchase.findViewById(R.id.editText1);
        // An empty PIN is refused on the click itself. The wrong PIN 9999 goes further and gets
        // its rejection as a dialog.
        pin.setText("");
        purchase.findViewById(R.id.buy).performClick();
        assertEquals("Enter Wallet PinCode", pin.getError().toString());
        pin.setText("9999");
        purchase.findViewById(R.id.buy).performClick();
        assertTrue(waitFor(() -> dialog().contains("Invalid Pin Code")));
        // Column 4 of the customer row stays "500" after the refused PIN.
        assertEquals("500", service.find("customer", 0, "ali@example.com")[4]);
    }

    @Test
    public void giftWalletPurchaseRefusesMorePointsThanTheBalance() throws Exception {
        signIn("ali@example.com");
        Gift_Claim gifts = open(Gift_Claim.class);
        View purchase = walletDialog(gifts, R.id.menu_lists);
        // The purchase dialog is captured before the click, because dialog() afterwards reflects
        // the newer message.
        android.app.Dialog purchaseDialog = ShadowDialog.getLatestDialog();
        ((EditText) purchase.findViewById(R.id.editText1)).setText("1234");
        ((EditText) purchase.findViewById(R.id.points)).setText("6000");
        // 6000 points against a balance of 500 closes the purchase dialog and reports the
        // shortfall.
        purchase.findViewById(R.id.buy).performClick();
        assertFalse(purchaseDialog.isShowing());
        assertTrue(waitFor(() -> dialog().contains("Insifficiant Wallet Balance")));
        // Switching the user to sara and picking menu item 6 leads to a refusal as a non-wallet
        // customer.
        MainActivity.user_id = "sara@example.com";
        menu(gifts, R.id.menu_lists, 6);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> dialog().contains("You Are Not Wallet Card Customer")));
    }

    @Test
    public void foundLocationChecksAndDeletes() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        GameFoundLocations found = new GameFoundLocations();
        found.setObjectId(2);
        found.setPlaceId("101");
        found.FoundLatitude(24.861);
        found.FoundLongitude(67.0015);
        db.CREATEFOUNDPLACES(found);
        // The found place matches only with object id 2. Object id 3 with the same place and
        // coordinates is not found.
        assertTrue(db.CheckIsFoundedLocation(2, "101", 24.861, 67.0015));
        assertFalse(db.CheckIsFoundedLocation(3, "101", 24.861, 67.0015));
        // Unlike the check above, this lookup takes no object id, so only the place id and
        // coordinates decide the result.
        assertTrue(db.MarkAlreadyFoundedLocations("101", 24.861, 67.0015));
        assertFalse(db.MarkAlreadyFoundedLocations("102", 24.861, 67.0015));
        // Passing false keeps the one stored row, while passing true empties the table.
        db.deleteAllGameFoundLocations(false);
        assertEquals(1, db.getFoundLocations().size());
        db.deleteAllGameFoundLocations(true);
        assertEquals(0, db.getFoundLocations().size());
        // Each pair's name goes to setSettingsValue and its number to setSettingsKey. With that,
        // Get_Settings answers "5" for TotalLocations.
        for (String[] s : new String[][]{{"TotalRadius", "900"}, {"TotalLocations", "5"}}) {
            GameSettings setting = new GameSettings();
            setting.setSettingsValue(s[0]);
            setting.setSettingsKey(s[1]);
            db.CREATESETTINGS(setting);
        }
        // Game_Start reads settings from this static list, so it must be filled before
        // Get_Settings is called. A name that is absent, such as TotalDistanceInMeter, yields "0".
        Splash_Screen.LstAllSetting = db.getAllSettings();
        Game_Start hub = new Game_Start();
        assertEquals("5", hub.Get_Settings("TotalLocations"));
        assertEquals("0", hub.Get_Settings("TotalDistanceInMeter"));
        db.deleteAllSetting(true);
        assertEquals(0, db.getAllSettings().size());
    }

    @Test
    public void lowExperienceLocksTheFirstLevelWithItsMessage() throws Exception {
        // Blanking column 4 of the player row with id "5" leaves that player too little experience
        // for the first level.
        service.find("player", 0, "5")[4] = "";
        signIn("sara@example.com");
        Player_Page room = open(Player_Page.class);
        AbsListView grid = (AbsListView) room.findViewById(R.id.players_grid);
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        View babar = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.lock, shadowOf(((ImageView) babar.findViewById(R.id.ply_unlock)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, babar.findViewById(R.id.ply_buy).getVisibility());
        babar.findViewById(R.id.ply_buy).performClick();
        assertTrue(waitFor(() -> dialog().contains("To Unlock Emerging Level, you must have 10% Experience")));
        // The view at position 4 must also build, returning a row rather than the grid itself.
        assertNotSame(grid, grid.getAdapter().getView(4, null, grid));
    }

    @Test
    public void winIsOfferedOnlyNearAPlaceNotFoundYet() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        LocationManager locations = (LocationManager) page.getSystemService(Activity.LOCATION_SERVICE);
        // A fix away from every place must raise no win dialog offering points.
        shadowOf(locations).simulateLocation(position(LocationManager.GPS_PROVIDER, 24.8640, 67.0045));
        settle();
        assertFalse(dialog().contains("Points"));
        GameFoundLocations found = new GameFoundLocations();
        found.setPlaceId("101");
        found.FoundLatitude(24.8610);
        found.FoundLongitude(67.0015);
        // Place 101 is stored as found, so a fix 0.0001 degrees away from it must not offer its
        // merchant again. The map still keeps all 5 markers.
        new DatabaseHelper(page).CREATEFOUNDPLACES(found);
        shadowOf(locations).simulateLocation(position(LocationManager.GPS_PROVIDER, 24.8611, 67.0016));
        settle();
        assertFalse(dialog().contains(Game_Start.LstAllMerchants.get(0).GetObjectName()));
        assertEquals(5, map(page).markers.size());
        // onDestroy is called through reflection so the test can check that a later fix raises
        // nothing.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page, "onDestroy");
        android.location.Location later = position(LocationManager.GPS_PROVIDER, 24.8626, 67.0031);
        // 60,000,000,000 ns is 60 s, which gives this fix a later elapsed time than the earlier
        // ones.
        later.setElapsedRealtimeNanos(60_000_000_000L);
        shadowOf(locations).simulateLocation(later);
        settle();
        assertFalse(dialog().contains(Game_Start.LstAllMerchants.get(1).GetObjectName()));
        // The second merchant's stored distance is above 100 m for this fix, and no dialog names
        // it.
        assertTrue(Double.parseDouble(Game_Start.LstAllMerchants.get(1).GetObjectDisMtr()) > 100);
    }

    @Test
    public void qrCodeRepliesAndMusicSwitchedOff() throws Exception {
        Game_Start hub = signIn("ali@example.com");
        // Sound is switched off in preferences before the map screen opens, so that screen starts
        // with it off.
        hub.getSharedPreferences("UpdateCustomerSetting", 0).edit().putString("allow_sound", "0").commit();
        Game_Page page = huntMap(hub);
        page.findViewById(R.id.scan_products).performClick();
        // The scanner's result is fed back as if it had run, with the code in SCAN_RESULT. An
        // unknown code is refused as invalid.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-NONE"));
        assertTrue(waitFor(() -> dialog().contains("Invalid QR Code")));
        // A qrused row that ties QR-100 to another customer makes the same scan report the code as
        // already used.
        service.table("qrused").add(new String[]{"QR-100", "sara@example.com"});
        page.findViewById(R.id.scan_products).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-100"));
        assertTrue(waitFor(() -> dialog().contains("QR Code Already Used.")));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(next(page) instanceof Game_Page);
        // Choosing the negative button reopens Game_Page, and the balance stays "500".
        assertEquals("500", service.find("customer", 0, "ali@example.com")[4]);
    }

    @Test
    public void oneGameObjectIsPlacedAtEveryPlace() throws Exception {
        // subList(1, 3) removes the second and third object rows. The first four markers are then
        // titled with the first object's name and their index.
        service.table("object").subList(1, 3).clear();
        Game_Page page = huntMap(signIn("ali@example.com"));
        for (int i = 0; i < 4; i++) {
            assertEquals("Golden Ball|" + i, map(page).markers.get(i).getTitle());
        }
    }

    @Test
    public void aRadiusOfAPowerOfTenStillGeneratesThePlaces() throws Exception {
        service.find("setting", 0, "TotalRadius")[1] = "1000";
        // Resetting the static merchant list before sign-in means the count of 4 comes only from
        // this sign-in.
        Game_Start.LstAllMerchants = new java.util.ArrayList<GameMerchants>();
        signIn("ali@example.com");
        assertEquals(4, Game_Start.LstAllMerchants.size());
        assertEquals("Location Near You", Game_Start.LstAllMerchants.get(3).GetMerchantName());
    }

    @Test
    public void screensOutliveAnUnreachableServiceOrAShortRecord() throws Exception {
        MainActivity.user_id = "ali@example.com";
        // Blanking column 5 of player "1" gives the team list a shorter record. The list must
        // still get an adapter.
        service.find("player", 0, "1")[5] = "";
        Update_profile profile = open(Update_profile.class);
        AbsListView team = (AbsListView) profile.findViewById(R.id.myteam_lists);
        assertTrue(waitFor(() -> team.getAdapter() != null));
        System.setProperty("soap.endpoint", "http://127.0.0.1:1");
        open(Update_profile.class);
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d instanceof android.support.v7.app.AlertDialog && "Something Went Wrong".equals(
                ((TextView) d.findViewById(android.R.id.message)).getText().toString()))));
        open(Gift_Claim.class);
        // With no assertion, this part passes as long as opening Gift_Claim with the service
        // unreachable raises nothing.
        settle();
    }

    @Test
    public void noDataRepliesLeaveTheListsEmpty() throws Exception {
        signIn("sara@example.com");
        My_Team team = open(My_Team.class);
        AbsListView teamGrid = (AbsListView) team.findViewById(R.id.myteam_grid);
        assertTrue(waitFor(() -> teamGrid.getAdapter() != null));
        // Sara has no team, so the grid gets an adapter with no rows.
        assertEquals(0, teamGrid.getAdapter().getCount());
        Score_Details history = open(Score_Details.class);
        waitFor(() -> calls("GetCustomerHuntedObjectHistory") == 1);
        settle();
        // When the history call returns nothing, no adapter is set at all, unlike the team and
        // shop lists, which get empty adapters.
        assertNull(((AbsListView) history.findViewById(R.id.score_lists)).getAdapter());
        // Clearing the shop table makes the shop list's adapter end up with 0 rows.
        service.table("shop").clear();
        Update_profile profile = open(Update_profile.class);
        AbsListView shop = (AbsListView) profile.findViewById(R.id.myshop_lists);
        assertTrue(waitFor(() -> shop.getAdapter() != null));
        assertEquals(0, shop.getAdapter().getCount());
    }
}

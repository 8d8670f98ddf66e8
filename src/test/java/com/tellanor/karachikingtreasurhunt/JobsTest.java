/*
 * Robolectric tests that drive the app screen by screen against the service Device starts before
 * each test, then check what the screens show and what the service's tables hold afterwards. Most
 * tests begin with signIn, which leaves the player's figures in MainActivity's statics and the
 * hub's places stored; huntMap carries on to the map with its four markers. Tests read and edit
 * service rows directly through find and table, to set up a case or confirm a write. Statics carry
 * over between screens within a test, so tests that need a player sign in themselves.
 */
package com.tellanor.karachikingtreasurhunt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test a job of the app, each run from the screens as a player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends Device {

    @Test
    public void startStoresSettingsAndObjectsThenOpensSignIn() throws Exception {
        // next waits for the screen Splash_Screen starts, which must come after it has stored
        // settings and objects.
        Activity signIn = next(open(Splash_Screen.class));
        assertTrue(signIn instanceof MainActivity);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(3, db.getAllSettings().size());
        assertEquals(3, db.getAllObjects().size());
        assertEquals("Signed Bat", Splash_Screen.LstAllObjects.get(1).GetObjectName());
        assertEquals(20f, Splash_Screen.LstAllObjects.get(1).GetObjectPoints(), 0);
    }

    @Test
    public void signInLoadsThePlayersFiguresAndOpensTheHub() throws Exception {
        // signIn also waits until GetCurrentBalance has been called twice, by sign-in and by the
        // hub, so the statics below hold settled values.
        signIn("ali@example.com");
        assertEquals("ali@example.com", MainActivity.user_id);
        assertEquals("Ali", MainActivity.pn);
        // pp and ptp come through Last_Number and p_bonus and p_pb through digit stripping, so all
        // four arrive as bare digits.
        assertEquals("500", MainActivity.pp);
        assertEquals("800", MainActivity.ptp);
        assertEquals("2", MainActivity.p_bonus);
        assertEquals("1", MainActivity.p_pb);
        assertEquals("45", MainActivity.pexp_percentage);
    }

    @Test
    public void registrationIsAcceptedWithItsTripleDesKeyAndCanSignIn() throws Exception {
        // Opened directly, without sign-in, as a new player reaches it from the register link.
        Customer_Reg reg = open(Customer_Reg.class);
        ((EditText) reg.findViewById(R.id.reg_name)).setText("Zain");
        ((EditText) reg.findViewById(R.id.reg_cell)).setText("923219998887");
        ((EditText) reg.findViewById(R.id.reg_email)).setText("zain@example.com");
        ((EditText) reg.findViewById(R.id.reg_pass)).setText("zain12");
        reg.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitFor(() -> dialog().contains("Registration Successful")));
        // The new customer row is found by its e-mail in column 0; column 1 holds the typed name.
        assertEquals("Zain", service.find("customer", 0, "zain@example.com")[1]);
        // The new account now passes the unknown-player check in StartGetPlayerInformation.
        signIn("zain@example.com");
        assertEquals("Zain", MainActivity.pn);
    }

    @Test
    public void hubStoresNearbyMerchantsAndGeneratedPlacesAndRefreshesFigures() throws Exception {
        Game_Start hub = signIn("ali@example.com");
        // Entries 0 to 2 come from the service; entry 3 is a place the app makes near the player.
        assertEquals("Sahulat Mart Clifton", Game_Start.LstAllMerchants.get(0).GetMerchantName());
        assertEquals("103", Game_Start.LstAllMerchants.get(2).GetMerchantId());
        assertEquals("Location Near You", Game_Start.LstAllMerchants.get(3).GetMerchantName());
        assertEquals(4, new DatabaseHelper(hub).getAllMerchants().size());
        // Column 4 is the points; changing it in the service row and reopening the hub shows the
        // hub fetches the balance again when created.
        service.find("customer", 0, "ali@example.com")[4] = "777";
        open(Game_Start.class);
        assertTrue(waitFor(() -> "777".equals(MainActivity.pp)));
        // The two arrays pair each hub button with the screen it should start, by index.
        int[] buttons = {R.id.ranking_btns, R.id.create_team, R.id.more_btns, R.id.gift_claim, R.id.dressing_room, R.id.htp_btn};
        Class<?>[] screens = {Ranking.class, My_Team.class, More.class, Gift_Claim.class, Player_Page.class, HTP.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // button's start.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void huntMapShowsObjectsAtPlacesAndItsTypeAndAMarkerOpensTheObject() throws Exception {
        // huntMap confirms the trespass warning and waits for four markers, one per stored place.
        Game_Page page = huntMap(signIn("ali@example.com"));
        assertTrue(waitFor(() -> page.findViewById(R.id.scan_products).getWidth() > 0 && page.findViewById(R.id.menus_button).getWidth() > 0));
        GoogleMap map = map(page);
        Marker first = map.markers.get(0);
        // The first marker sits at latitude 24.8610, just north of the device's 24.8607.
        assertEquals(24.8610, first.getPosition().latitude, 1e-9);
        // Marker titles end with '|' and an index; the first marker's index is 0.
        assertTrue(first.getTitle().endsWith("|0"));
        ((RadioGroup) page.findViewById(R.id.rbtGp1)).check(R.id.satellite_view);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Clicking the third marker shows that place's object name and a distance line for it.
        map.markerClickListener.onMarkerClick(map.markers.get(2));
        assertTrue(dialog().contains(Game_Start.LstAllMerchants.get(2).GetObjectName()));
        assertTrue(dialog().contains("Saddar Outlet Distance"));
    }

    @Test
    public void walkingToAPlaceOffersTheWinAndClaimRecordsIt() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        LocationManager locations = (LocationManager) page.getSystemService(Activity.LOCATION_SERVICE);
        // Moving the device to 24.8611, 67.0016, close to the first marker at 24.8610, should
        // bring up the win dialog for that place's object.
        shadowOf(locations).simulateLocation(position(LocationManager.GPS_PROVIDER, 24.8611, 67.0016));
        String object = Game_Start.LstAllMerchants.get(0).GetObjectName();
        assertTrue(waitFor(() -> dialog().contains(object)));
        float points = Game_Start.LstAllMerchants.get(0).GetObjectPoints();
        View claim = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.claim);
        claim.performClick();
        // Example: an object worth 20 points makes the counter read "Points: 520"; the cast drops
        // the float's fraction as the display does.
        String expected = "Points: " + (500 + (int) points);
        assertTrue(waitFor(() -> expected.equals(text(page, R.id.count_coins_txt))));
        // Claiming writes both locally, as one found location, and to the service, whose hunted
        // row records 101.
        assertEquals(1, new DatabaseHelper(page).getFoundLocations().size());
        assertEquals("101", service.table("hunted").get(0)[2]);
        assertEquals(2, map(page).markers.stream().filter(m -> m.getPosition().latitude == 24.8610).count());
    }

    @Test
    public void scannedQrCodeAddsItsPoints() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        page.findViewById(R.id.scan_products).performClick();
        // Scanning goes to an outside app through the SCAN intent; receiveResult plays back its
        // answer.
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-50"));
        assertTrue(waitFor(() -> dialog().contains("You have successfully got: 50 points")));
        // 500 plus the 50 points the code carries gives 550 in the customer row.
        assertEquals("550", service.find("customer", 0, "ali@example.com")[4]);
    }

    @Test
    public void walletPurchaseFromTheMapMenuSendsTheTypedPin() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        // walletDialog picks menu item 6 and the positive button, then waits for the 5000 balance.
        View purchase = walletDialog(page, R.id.menu_list);
        ((EditText) purchase.findViewById(R.id.editText1)).setText("1234");
        ((EditText) purchase.findViewById(R.id.points)).setText("300");
        purchase.findViewById(R.id.buy).performClick();
        assertTrue(waitFor(() -> dialog().contains("You have successfully purchased points")));
        // 500 + 300 = 800 points for the player, and 5000 - 300 = 4700 left in the wallet.
        assertEquals("800", service.find("customer", 0, "ali@example.com")[4]);
        assertEquals("4700", service.find("wallet", 0, "ali@example.com")[4]);
    }

    @Test
    public void buyOnTheWebOpensTheStorePage() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        menu(page, R.id.menu_list, 6);
        // The negative button of the same dialog chooses the web store instead of the wallet.
        press(DialogInterface.BUTTON_NEGATIVE);
        Activity web = next(page);
        assertTrue(web instanceof WebView_BuyBoints);
        // WebView_BuyBoints overrides Page_URL, so its fixed address loads instead of
        // purchase_product.
        assertEquals("https://store.example/", loadedUrl(web));
    }

    @Test
    public void giftStoreShowsBalanceBothStoresAndOpensAnItemsPage() throws Exception {
        signIn("ali@example.com");
        Gift_Claim gifts = open(Gift_Claim.class);
        AbsListView points = (AbsListView) gifts.findViewById(R.id.sahulat_products);
        AbsListView vb = (AbsListView) gifts.findViewById(R.id.sahulat_products_vb);
        // Both grids load in the background, so one wait covers the balance text and both
        // adapters.
        assertTrue(waitFor(() -> "500".equals(text(gifts, R.id.total_coins_txt)) && vb.getAdapter() != null && points.getAdapter() != null));
        assertEquals(2, points.getAdapter().getCount());
        assertEquals(1, vb.getAdapter().getCount());
        // claim_vb swaps which of the two store panels is visible.
        gifts.findViewById(R.id.claim_vb).performClick();
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.sahulatprodvb_rl).getVisibility());
        assertEquals(View.GONE, gifts.findViewById(R.id.sahulatprod_rl).getVisibility());
        // Tapping this row stores its URL in Gift_Claim_Grid.purchase_product and starts
        // WebView_GiftClaim, which loads that URL.
        View item = points.getAdapter().getView(1, null, points);
        assertEquals("Cap", ((TextView) item.findViewById(R.id.hunt_name)).getText().toString());
        item.performClick();
        Activity web = next(gifts);
        assertEquals("https://store.example/cap", loadedUrl(web));
    }

    @Test
    public void leaderBoardListsPlayersByPoints() throws Exception {
        signIn("ali@example.com");
        Ranking ranking = open(Ranking.class);
        ListView list = (ListView) ranking.findViewById(R.id.ranking_lists);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // Waits for layout so the list actually creates its two rows.
        assertTrue(waitFor(() -> list.getHeight() > 40 && list.getChildCount() == 2));
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("Ali", ((TextView) top.findViewById(R.id.rank_name)).getText().toString());
        assertEquals("BAL. Points: 500", ((TextView) top.findViewById(R.id.rank_points)).getText().toString());
        assertEquals("1", ((TextView) top.findViewById(R.id.rank_unlock_players)).getText().toString());
        ImageView picture = (ImageView) top.findViewById(R.id.rank_customer_img);
        // Polled, because the picture is set after the row is built.
        assertTrue(waitFor(() -> picture.getDrawable() != null));
    }

    @Test
    public void huntedHistoryListsTheClaimedObjects() throws Exception {
        signIn("ali@example.com");
        // The history screen reads the service when it opens, so this row must be added before
        // opening it.
        service.table("hunted").add(new String[]{"ali@example.com", "2", "102", "24.8625", "67.003"});
        Score_Details history = open(Score_Details.class);
        ListView list = (ListView) history.findViewById(R.id.score_lists);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Signed Bat", ((TextView) row.findViewById(R.id.hunt_name)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.hunt_points)).getText().toString());
    }

    @Test
    public void howToPlayShowsSixSlidesAndMarksThePage() throws Exception {
        HTP htp = open(HTP.class);
        ViewPager pager = (ViewPager) htp.findViewById(R.id.viewPageAndroid);
        assertEquals(6, pager.getAdapter().getCount());
        // Page index 3 is the fourth slide, so the fourth mark, p_4, should be the checked one.
        pager.setCurrentItem(3);
        assertTrue(((android.widget.RadioButton) htp.findViewById(R.id.p_4)).isChecked());
        assertFalse(((android.widget.RadioButton) htp.findViewById(R.id.p_1)).isChecked());
    }

    @Test
    public void settingsLoadAndSaveTheFourSwitches() throws Exception {
        signIn("ali@example.com");
        Settings settings = open(Settings.class);
        Switch sms = (Switch) settings.findViewById(R.id.sms_switch);
        Switch email = (Switch) settings.findViewById(R.id.email_switch);
        // Switch states load from the service in the background: e-mail on, SMS off and sound on
        // before any change.
        assertTrue(waitFor(() -> email.isChecked()));
        assertFalse(sms.isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.sound_switch)).isChecked());
        sms.setChecked(true);
        ((Switch) settings.findViewById(R.id.sound_switch)).setChecked(false);
        settings.findViewById(R.id.save_settings).performClick();
        assertTrue(waitFor(() -> dialog().contains("Your Setting Have Been Saved")));
        // The saved row holds the e-mail and four 1/0 flags; sound is also written to shared
        // preferences as "0".
        assertArrayEquals(new String[]{"ali@example.com", "1", "1", "1", "0"}, service.find("customersetting", 0, "ali@example.com"));
        assertEquals("0", settings.getSharedPreferences("UpdateCustomerSetting", 0).getString("allow_sound", null));
    }

    @Test
    public void profileLoadsSavesAndShowsTeamAndShop() throws Exception {
        signIn("ali@example.com");
        Update_profile profile = open(Update_profile.class);
        assertTrue(waitFor(() -> "Ali".equals(text(profile, R.id.update_name))
                && ((AbsListView) profile.findViewById(R.id.myshop_lists)).getAdapter() != null));
        assertEquals("923001234567", text(profile, R.id.update_cell));
        assertEquals("Karachi", text(profile, R.id.update_city));
        assertEquals(2, ((AbsListView) profile.findViewById(R.id.myshop_lists)).getAdapter().getCount());
        assertEquals(1, ((AbsListView) profile.findViewById(R.id.myteam_lists)).getAdapter().getCount());
        ((EditText) profile.findViewById(R.id.update_city)).setText("Multan");
        android.net.Uri picked = android.net.Uri.parse("content://pictures/1");
        // A cursor whose DATA column is null gives the picked picture no file path, so the screen
        // has only the registered stream to read it from.
        org.robolectric.fakes.RoboCursor noPath = new org.robolectric.fakes.RoboCursor();
        noPath.setColumnNames(java.util.Arrays.asList(android.provider.MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        shadowOf(profile.getContentResolver()).setCursor(picked, noPath);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, getClass().getResourceAsStream("/stubservice/GameService.class"));
        profile.findViewById(R.id.upload_pic).performClick();
        // Plays back the picker's result carrying the prepared URI.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        profile.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitFor(() -> dialog().contains("Profile is Successfully Updated")));
        // Column 11 of the customer row holds the city typed above.
        assertEquals("Multan", service.find("customer", 0, "ali@example.com")[11]);
    }

    @Test
    public void dressingRoomLocksByExperienceAndBuysAPlayer() throws Exception {
        signIn("ali@example.com");
        Player_Page room = open(Player_Page.class);
        AbsListView grid = (AbsListView) room.findViewById(R.id.players_grid);
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        // Five players; rows 1 and 2 differ in their lock icon according to the player's
        // experience and level.
        assertEquals(5, grid.getAdapter().getCount());
        View shoaib = grid.getAdapter().getView(1, null, grid);
        View imad = grid.getAdapter().getView(2, null, grid);
        assertEquals(R.drawable.unlock, shadowOf(((ImageView) shoaib.findViewById(R.id.ply_unlock)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lock, shadowOf(((ImageView) imad.findViewById(R.id.ply_unlock)).getDrawable()).getCreatedFromResId());
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.ply_buy).performClick();
        // Row 3 needs 80% experience, more than the player's 45%, so buying is refused with this
        // message.
        assertTrue(waitFor(() -> dialog().contains("To Unlock Diamond Level, you must have 80% Experience")));
        press(DialogInterface.BUTTON_NEGATIVE);
        shoaib.findViewById(R.id.ply_buy).performClick();
        assertTrue(dialog().contains("Shoaib"));
        // Claiming reopens Player_Page and takes the price off the points: 500 becomes 350.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.claim).performClick();
        assertTrue(next(room) instanceof Player_Page);
        assertEquals("350", service.find("customer", 0, "ali@example.com")[4]);
    }

    @Test
    public void myTeamListsTheTeamAndThePlayers() throws Exception {
        signIn("ali@example.com");
        My_Team team = open(My_Team.class);
        AbsListView teamGrid = (AbsListView) team.findViewById(R.id.myteam_grid);
        AbsListView players = (AbsListView) team.findViewById(R.id.myplayer_grid);
        assertTrue(waitFor(() -> teamGrid.getAdapter() != null));
        // One team member, and below five players, the same count the dressing room shows.
        assertEquals(1, teamGrid.getAdapter().getCount());
        View babar = teamGrid.getAdapter().getView(0, null, teamGrid);
        assertEquals("Babar", ((TextView) babar.findViewById(R.id.myplayer_name)).getText().toString());
        assertEquals("Batsman", ((TextView) babar.findViewById(R.id.myteam_plytype)).getText().toString());
        assertEquals(5, players.getAdapter().getCount());
        View keeper = players.getAdapter().getView(4, null, players);
        assertEquals("Keeper", ((TextView) keeper.findViewById(R.id.myplayer_plytype)).getText().toString());
    }

    @Test
    public void moreOpensSettingsAndProfileWhichComeBack() throws Exception {
        signIn("ali@example.com");
        More more = open(More.class);
        AbsListView grid = (AbsListView) more.findViewById(R.id.more_grid);
        assertEquals("SETTINGS", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.more_item)).getText().toString());
        // performItemClick drives the grid's OnItemClickListener; position 0 is Settings.
        grid.performItemClick(null, 0, 0);
        Activity settings = next(more);
        assertTrue(settings instanceof Settings);
        settings.onBackPressed();
        // Back from Settings starts More anew, since More finished when it opened Settings.
        assertTrue(next(settings) instanceof More);
        grid.performItemClick(null, 1, 0);
        assertTrue(next(more) instanceof Update_profile);
    }

    @Test
    public void menusShareRateAndLinkScreens() throws Exception {
        Game_Page page = huntMap(signIn("ali@example.com"));
        // Menu item 1 shares through a chooser, item 2 opens the store listing by market URI, and
        // item 7 opens the hunt history.
        menu(page, R.id.menu_list, 1);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu(page, R.id.menu_list, 2);
        assertTrue(shadowOf(page).getNextStartedActivity().getData().toString().startsWith("market://details"));
        menu(page, R.id.menu_list, 7);
        assertEquals(Score_Details.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Gift_Claim gifts = open(Gift_Claim.class);
        // Gift_Claim has its own menu list, where item 4 opens the ranking.
        menu(gifts, R.id.menu_lists, 4);
        assertEquals(Ranking.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorsAreReportedToTheService() throws Exception {
        // Sets the statics sign-in would set, but with a non-numeric experience, and opens the map
        // directly without signing in.
        MainActivity.user_id = "ali@example.com";
        MainActivity.mngr = (android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Activity.TELEPHONY_SERVICE);
        MainActivity.pexp_percentage = "unknown";
        open(Game_Page.class);
        // The map's failure in onCreate is logged to the service with screen, method and exception
        // text, and the screen still opens.
        assertTrue(service.table("errorlog").stream().anyMatch(e -> e[0].equals("Game_Page") && e[1].equals("onCreate")
                && e[2].contains("NumberFormatException")));
    }
}

/*
 * Keeps the game's local SQLite store of objects, merchants, found locations and settings, and
 * maps each table's rows to and from the GameObjects, GameMerchants, GameFoundLocations and
 * GameSettings holders. SQLiteOpenHelper calls onCreate to build the four tables the first time
 * the file is opened, and onUpgrade drops and rebuilds them when DATABASE_VERSION rises. Insert
 * methods copy a holder's getters into ContentValues and return the SQLite row id. The list
 * readers scan a whole table back into new holders, and the two check methods report whether a
 * found-location row matches given coordinates. Three of the four inserts catch their exceptions
 * and report them through Store_Error_Logs, which posts a SOAP request to a remote error-log
 * service and keeps the reply in the static result1.
 */
package com.tellanor.karachikingtreasurhunt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DatabaseHelper extends SQLiteOpenHelper {


    // Logcat tag
    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "KKDBNEW";

    // Table Names
    private static final String TABLE_GAMEOBJECTS = "tblGameObjects";
    private static final String TABLE_GAMEMERCHANTS = "tblGameMerchants";
    private static final String TABLE_GAMEFOUNDLOCATION = "tblGameFoundlocation";
    private static final String TABLE_GAMESETTINGS = "tblsettings";


    // Objects Table - column names
    private static final String KEY_OBJECTID = "ObjectID";
    private static final String KEY_OBJECTNAME = "ObjectName";
    private static final String KEY_OBJECTPOINTS = "ObjectPoints";
    private static final String KEY_OBJECTIMAGEURL = "ObjectImageURL";


    // Merchants Table - column names
    private static final String KEY_MERCHANTID = "merchantid";
    private static final String KEY_MERCHANTNAME = "MERCHANTName";
    private static final String KEY_MERCHANTLATITUDE = "merchantlatitude";
    private static final String KEY_MERCHANTLONGITUDE = "merchantlongitude";

    // Found Locations Table - column names
    private static final String KEY_FOUNDOBJECTIDS = "foundobjectids";
    private static final String KEY_FOUNDPLACEIDS = "foundplaceids";
    private static final String KEY_FOUNDLATITUDES = "foundlatitudes";
    private static final String KEY_FOUNDLONGITUDES = "foundlongitudes";
    private static final String KEY_FOUNDOBJECTURLS = "foundobjecturls";
    private static final String KEY_FOUNDOBJECTNAMES = "foundobjectnames";
    private static final String KEY_FOUNDPOINT = "foundpoint";

    //Settings Table - column names
    private static final String KEY_SETTINGSKEY = "settingkey";
    private static final String KEY_SETTINGSVALUE = "settingsvalue";

    /**
     * Body of the most recent reply from the error-log service, shared by every instance; it stays
     * null until a call gets a reply that casts to SoapObject.
     */
    public static SoapObject result1 = null;



    // Table Create Statements
    // Objects table create statement
    private static final String CREATE_TABLE_OBJECTS = "CREATE TABLE "
            + TABLE_GAMEOBJECTS + "(" + KEY_OBJECTID + " INTEGER," + KEY_OBJECTNAME
            + " TEXT," + KEY_OBJECTPOINTS + " FLOAT," + KEY_OBJECTIMAGEURL + " TEXT" + ")";

    // Merchants table create statement
    private static final String CREATE_TABLE_MERCHANT = "CREATE TABLE "
            + TABLE_GAMEMERCHANTS + "(" + KEY_MERCHANTID + " TEXT," + KEY_MERCHANTNAME
            + " TEXT," + KEY_MERCHANTLATITUDE + " DOUBLE," + KEY_MERCHANTLONGITUDE + " DOUBLE" + ")";

    // Found Locations table create statement
    private static final String CREATE_TABLE_FOUNDLOCATION = "CREATE TABLE "
            + TABLE_GAMEFOUNDLOCATION + "(" + KEY_FOUNDOBJECTIDS + " INTEGER," + KEY_FOUNDPLACEIDS
            + " TEXT," + KEY_FOUNDLATITUDES + " DOUBLE," + KEY_FOUNDLONGITUDES + " DOUBLE,"
            + KEY_FOUNDOBJECTURLS + " TEXT," + KEY_FOUNDOBJECTNAMES + " TEXT,"
            + KEY_FOUNDPOINT + " FLOAT" + ")";

    // Settings table create statement
    private static final String CREATE_TABLE_SETTINGS = "CREATE TABLE "
            + TABLE_GAMESETTINGS + "(" + KEY_SETTINGSKEY + " TEXT," + KEY_SETTINGSVALUE
            + " TEXT" + ")";

    /**
     * A null CursorFactory gives the default cursor type; the database file is opened only on the
     * first getReadableDatabase or getWritableDatabase call, not here.
     */
    public DatabaseHelper(Context context) {
        // 3rd argument to be passed is CursorFactory instance
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // None of the four tables declares a primary key or unique constraint, so inserting the
        // same values twice adds two rows, and SQLite keys each row by its implicit rowid.
        db.execSQL(CREATE_TABLE_OBJECTS);
        db.execSQL(CREATE_TABLE_MERCHANT);
        db.execSQL(CREATE_TABLE_FOUNDLOCATION);
        db.execSQL(CREATE_TABLE_SETTINGS);
    }

    /**
     * All four tables are dropped before being recreated, so an upgrade from any older version
     * starts with empty tables rather than carrying data across.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMEOBJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMEMERCHANTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMEFOUNDLOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMESETTINGS);

        // create new tables
        onCreate(db);
    }

    /**
     * Copies the object's id, name, points and image URL into a new row. It returns the rowid from
     * insert, not the ObjectID value, or -1 when insert reports a failure; if an exception is
     * thrown first, it is reported and the initial 0 is returned.
     */
    public long CREATEOBJECTS(GameObjects objgameobjects) {
        long Object_id = 0;
        try {
            // get reference of the writable database
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_OBJECTID, objgameobjects.GetObjectId());
            values.put(KEY_OBJECTNAME, objgameobjects.GetObjectName());
            values.put(KEY_OBJECTPOINTS, objgameobjects.GetObjectPoints());
            values.put(KEY_OBJECTIMAGEURL, objgameobjects.GetObjectImage());

            // insert row
            Object_id = db.insert(TABLE_GAMEOBJECTS, null, values);
        } catch (Exception ex) {
            // The report is a blocking network call on this same thread, so the method returns
            // only after the service answers or the call fails.
            Store_Error_Logs(ex.toString(), "CREATEOBJECTS", "CREATEOBJECTS", "No", "");
        }
        // return the row ID
        return Object_id;
    }

    /**
     * The merchant id goes into a TEXT column and comes from the holder's _Placeid field. Returns
     * follow CREATEOBJECTS: the rowid, -1 from a failed insert, or 0 after a caught exception.
     */
    public long CREATEMERCHANTS(GameMerchants objgamemerchants) {
        long Merchant_id = 0;
        try {
            // get reference of the writable database
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_MERCHANTID, objgamemerchants.GetMerchantId());
            values.put(KEY_MERCHANTNAME, objgamemerchants.GetMerchantName());
            values.put(KEY_MERCHANTLATITUDE, objgamemerchants.GetMLatitude());
            values.put(KEY_MERCHANTLONGITUDE, objgamemerchants.GetMLongitude());

            // insert row
            Merchant_id = db.insert(TABLE_GAMEMERCHANTS, null, values);
        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "CREATEMERCHANTS", "CREATEMERCHANTS", "No", "");
        }

        // return the row ID
        return Merchant_id;
    }

    /**
     * This insert has no try block, so exceptions from opening the database reach the caller;
     * insert itself returns -1 rather than throwing when the row cannot be written.
     */
    public long CREATEFOUNDPLACES(GameFoundLocations objfoundlocations) {
        // get reference of the writable database
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FOUNDOBJECTIDS, objfoundlocations.GetObjectId());
        values.put(KEY_FOUNDPLACEIDS, objfoundlocations.GetPlaceId());
        values.put(KEY_FOUNDLATITUDES, objfoundlocations.GetFoundLatitude());
        values.put(KEY_FOUNDLONGITUDES, objfoundlocations.GetFoundLongitude());
        values.put(KEY_FOUNDOBJECTURLS, objfoundlocations.GetFoundObjectURL());
        values.put(KEY_FOUNDOBJECTNAMES, objfoundlocations.GetFoundObjectName());
        values.put(KEY_FOUNDPOINT, objfoundlocations.GetFoundPoints());

        // insert row
        long ObjectFound_id = db.insert(TABLE_GAMEFOUNDLOCATION, null, values);

        // return the row ID
        return ObjectFound_id;
    }

    /**
     * Stores one key/value pair as a new row. Nothing stops the same key from being inserted
     * twice, so getAllSettings can return several entries for one key.
     */
    public long CREATESETTINGS(GameSettings objgameSettings) {
        long Settings_id = 0;
        try {
            // get reference of the writable database
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_SETTINGSKEY, objgameSettings.GetSettingsKey());
            values.put(KEY_SETTINGSVALUE, objgameSettings.GetSettingsValue());

            // insert row
            Settings_id = db.insert(TABLE_GAMESETTINGS, null, values);
        } catch (Exception ex) {
            Store_Error_Logs(ex.toString(), "TABLE_GAMESETTINGS", "TABLE_GAMESETTINGS", "No", "");
        }
        // return the row ID
        return Settings_id;
    }

    /**
     * Reads every row of the objects table into new GameObjects holders, in whatever order SQLite
     * returns them. An empty table gives an empty list because moveToFirst returns false and the
     * loop never runs.
     */
    public List<GameObjects> getAllObjects() {
        List<GameObjects> lstObjects = new ArrayList<GameObjects>();
        String selectQuery = "SELECT  * FROM " + TABLE_GAMEOBJECTS;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                GameObjects tdobjects = new GameObjects();
                // Column positions are looked up by name, so the read does not depend on the
                // column order in the CREATE statement.
                tdobjects.setObjectId(c.getInt(c.getColumnIndex(KEY_OBJECTID)));
                tdobjects.ObjectName((c.getString(c.getColumnIndex(KEY_OBJECTNAME))));
                tdobjects.ObjectPoints((c.getFloat(c.getColumnIndex(KEY_OBJECTPOINTS))));
                tdobjects.ObjectImage((c.getString(c.getColumnIndex(KEY_OBJECTIMAGEURL))));

                // adding to list
                lstObjects.add(tdobjects);
            } while (c.moveToNext());
        }
        // Only the cursor is released here; the database stays open for later calls on this
        // helper.
        c.close();

        return lstObjects;
    }

    /**
     * Rebuilds a GameMerchants holder for each merchant row from its id, name and coordinates; the
     * holder's other fields stay at Java defaults, null for strings and zero for numbers.
     */
    public List<GameMerchants> getAllMerchants() {
        List<GameMerchants> lstmerchants = new ArrayList<GameMerchants>();
        String selectQuery = "SELECT  * FROM " + TABLE_GAMEMERCHANTS;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                GameMerchants tdmerchants = new GameMerchants();
                tdmerchants.setMerchantId(c.getString(c.getColumnIndex(KEY_MERCHANTID)));
                tdmerchants.MerchantName((c.getString(c.getColumnIndex(KEY_MERCHANTNAME))));
                tdmerchants.MLatitude((c.getDouble(c.getColumnIndex(KEY_MERCHANTLATITUDE))));
                tdmerchants.MLongitude((c.getDouble(c.getColumnIndex(KEY_MERCHANTLONGITUDE))));

                // adding to list
                lstmerchants.add(tdmerchants);
            } while (c.moveToNext());
        }
        c.close();

        return lstmerchants;
    }

    /**
     * Returns every recorded find with all seven columns; an empty table yields an empty list.
     */
    public List<GameFoundLocations> getFoundLocations() {
        List<GameFoundLocations> lstfoundlocations = new ArrayList<GameFoundLocations>();
        String selectQuery = "SELECT  * FROM " + TABLE_GAMEFOUNDLOCATION;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                GameFoundLocations tbfoundlocations = new GameFoundLocations();
                tbfoundlocations.setObjectId((c.getInt(c.getColumnIndex(KEY_FOUNDOBJECTIDS))));
                tbfoundlocations.setPlaceId((c.getString(c.getColumnIndex(KEY_FOUNDPLACEIDS))));
                tbfoundlocations.FoundLatitude(c.getDouble(c.getColumnIndex(KEY_FOUNDLATITUDES)));
                tbfoundlocations.FoundLongitude((c.getDouble(c.getColumnIndex(KEY_FOUNDLONGITUDES))));
                tbfoundlocations.FoundObjectURL(c.getString(c.getColumnIndex(KEY_FOUNDOBJECTURLS)));
                tbfoundlocations.FoundObjectName(c.getString(c.getColumnIndex(KEY_FOUNDOBJECTNAMES)));
                tbfoundlocations.FoundPoints((c.getFloat(c.getColumnIndex(KEY_FOUNDPOINT))));

                // adding to list
                lstfoundlocations.add(tbfoundlocations);
            } while (c.moveToNext());
        }
        c.close();

        return lstfoundlocations;
    }

    /**
     * True when at least one found-location row has this object id, this place id and exactly
     * these coordinates. The int and doubles are spliced in as Java decimal text, so 24.8607
     * becomes the literal 24.8607 and the match is exact equality with the stored DOUBLE, not a
     * distance test. Only the place id is bound to the single ? argument, and String.valueOf turns
     * a null place id into the text "null".
     */
    public boolean CheckIsFoundedLocation(int _ObjectID, String _placeID, double _Latitude, double _Longitude) {

        String selectQuery = "SELECT  * FROM " + TABLE_GAMEFOUNDLOCATION +
                " WHERE " + KEY_FOUNDOBJECTIDS + "=" + _ObjectID +
                " AND " + KEY_FOUNDPLACEIDS + " = ? AND " +
                KEY_FOUNDLATITUDES + " = " + _Latitude + " AND " +
                KEY_FOUNDLONGITUDES + " = " + _Longitude;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        // place id is bound as an argument instead of being spliced into the SQL
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(_placeID)});
        // The finally block closes the cursor even though the try returns straight away.
        try {
            return (c.getCount() > 0);
        } finally {
            c.close();
        }
    }

    /**
     * The same test as CheckIsFoundedLocation without the object id, so it is true when any object
     * has been recorded at this place and exact position.
     */
    public boolean MarkAlreadyFoundedLocations(String _placeID, double _Latitude, double _Longitude) {

        String selectQuery = "SELECT  * FROM " + TABLE_GAMEFOUNDLOCATION +
                " WHERE " + KEY_FOUNDPLACEIDS + " = ? AND " +
                KEY_FOUNDLATITUDES + " = " + _Latitude + " AND " +
                KEY_FOUNDLONGITUDES + " = " + _Longitude;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        // place id is bound as an argument instead of being spliced into the SQL
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(_placeID)});
        try {
            return (c.getCount() > 0);
        } finally {
            c.close();
        }
    }

    /**
     * Loads all key/value rows; duplicate keys come back as separate entries in the order SQLite
     * returns them.
     */
    public List<GameSettings> getAllSettings() {
        List<GameSettings> lstsettings = new ArrayList<GameSettings>();
        String selectQuery = "SELECT  * FROM " + TABLE_GAMESETTINGS;

        Log.e(LOG, selectQuery);

        // get reference of the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                GameSettings tdsettings = new GameSettings();
                tdsettings.setSettingsKey(c.getString(c.getColumnIndex(KEY_SETTINGSKEY)));
                tdsettings.setSettingsValue((c.getString(c.getColumnIndex(KEY_SETTINGSVALUE))));

                // adding to list
                lstsettings.add(tdsettings);
            } while (c.moveToNext());
        }
        c.close();

        return lstsettings;
    }

    /**
     * getReadableDatabase opens the database if it is closed, and close then shuts it; any later
     * get*Database call on this helper reopens it.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Builds a SOAP request named GetAppErrorLogs with five string properties, in the order error
     * text, page, event, others and customer name, and posts it synchronously over HTTP. Every
     * exception, whether from the network, the reply or the cast, is caught and dropped, so
     * callers never see a failure to report.
     */
    private void Store_Error_Logs(String ErrorText, String PageName, String EventName, String Others, String CustomerName) {
        try {
            final String URL = "https://developer.errorlog-service.example/Service1.asmx?op=GetAppErrorLogs";

            final String METHOD_NAME = "GetAppErrorLogs";
            final String NAMESPACE = "http://tempuri.org/";
            final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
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
            // dotNet makes ksoap2 use the encoding it applies for .NET services, which this .asmx
            // endpoint expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response text for inspection
            // after the call.
            httpTransport.debug = true;
            httpTransport.call(SOAP_ACTION, envelope);
            // If this cast or any step before it throws, the catch ends the method and result1
            // keeps whatever it held before.
            result1 = (SoapObject) envelope.bodyIn;
            Log.d("App", result1.toString());
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes id by id: it reads every object, then removes all rows whose ObjectID equals each id
     * read. With ids 5, 5 and 7, the first pass for 5 removes both rows with that id, the second
     * pass matches nothing and the third removes 7. The writable database is opened even when
     * should_delete is false.
     */
    public void deleteAllGameObject(boolean should_delete) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete) {
            List<GameObjects> allGameObj = this.getAllObjects();
            for (GameObjects _gameObj : allGameObj) {
                db.delete(TABLE_GAMEOBJECTS, KEY_OBJECTID + " = ?",
                        new String[]{String.valueOf(_gameObj.GetObjectId())});
            }
        }


    }

    /**
     * A null where-clause matches every row, so one statement empties the merchants table.
     */
    public void deleteAllGameMerchant(boolean should_delete) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete) {
            // delete all merchants
            db.delete(TABLE_GAMEMERCHANTS, null, null);
        }
    }

    /**
     * Same per-id pattern as deleteAllGameObject, keyed on the TEXT merchant id; merchants sharing
     * an id all go in the first pass for that id.
     */
    public void deleteByIDGameMerchant(boolean should_delete) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete) {
            List<GameMerchants> allMerchants = this.getAllMerchants();
            for (GameMerchants _gameMer : allMerchants) {
                db.delete(TABLE_GAMEMERCHANTS, KEY_MERCHANTID + " = ?",
                        new String[]{String.valueOf(_gameMer.GetMerchantId())});
            }
        }
    }

    /**
     * Emptying this table makes CheckIsFoundedLocation and MarkAlreadyFoundedLocations return
     * false until new finds are inserted.
     */
    public void deleteAllGameFoundLocations(boolean should_delete) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete) {
            // delete all found locations
            db.delete(TABLE_GAMEFOUNDLOCATION, null, null);
        }
    }

    /**
     * Rows are matched on the value column, not the key. For each setting read, every row with
     * that same value is deleted, so two keys that share a value are both removed in the first
     * pass and the second pass matches nothing.
     */
    public void deleteAllSetting(boolean should_delete) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (should_delete) {
            List<GameSettings> allSetting = this.getAllSettings();
            for (GameSettings _gameSettingObj : allSetting) {
                db.delete(TABLE_GAMESETTINGS, KEY_SETTINGSVALUE + " = ?",
                        new String[]{String.valueOf(_gameSettingObj.GetSettingsValue())});
            }
        }

    }
}

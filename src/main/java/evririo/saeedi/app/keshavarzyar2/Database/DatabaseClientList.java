/*
 * Stores, edits, deletes and queries farm-client records in tbl_client_list through the shared
 * G.database, keeping G.arrayListClient as an in-memory copy of the table. Every read method first
 * calls getData to rebuild that list and then searches it linearly. Insert and update do not
 * refresh the list, but delete does. The phone lookups bring incoming numbers into the local
 * 11-character form starting with 0 before comparing.
 */
package evririo.saeedi.app.keshavarzyar2.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class DatabaseClientList extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;
    private static final String TABLE_NAME_CLIENT_LIST = "tbl_client_list";
    private static final String COL_CLIENT_ID = "client_id";
    private static final String COL_NAME = "name";
    private static final String COL_FLOATING_NUMBER = "floating_number";
    private static final String COL_PROFILE = "profile";
    private static final String COL_PHONE_NUMBER = "phone_number";
    private static final String COL_SIM_CARD_TYPE = "sim_card_type";
    private static final String COL_PASSWORD = "password";
    private static final String COL_IS_PRESSURE_SENSOR = "is_pressure_sensor";
    private static final String COL_IS_SOLENOID_VALVE = "is_solenoid_valve";

    public DatabaseClientList(Context context) {
        super(context, G.DB_DIR + "keshavarzyar2.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * client_id is left out of the values, so its value on insert comes from the table definition.
     * G.arrayListClient is not refreshed here.
     */
    public static void addClient(Client client) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NAME, client.getName());
        contentValues.put(COL_FLOATING_NUMBER, client.getFloatingNumber());
        contentValues.put(COL_PHONE_NUMBER, client.getPhoneNumber());
        contentValues.put(COL_PROFILE, client.getProfile());
        contentValues.put(COL_SIM_CARD_TYPE, client.getSimCardType());
        contentValues.put(COL_PASSWORD, client.getPassword());
        contentValues.put(COL_IS_PRESSURE_SENSOR, client.getIsPressureSensor());
        contentValues.put(COL_IS_SOLENOID_VALVE, client.getIsSolenoidValve());
        G.database.insert(TABLE_NAME_CLIENT_LIST, null, contentValues);
    }

    /**
     * Overwrites every stored column except client_id for the row whose id equals client.getId().
     * If no row matches, nothing changes.
     */
    public static void updateClient(Client client) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NAME, client.getName());
        contentValues.put(COL_FLOATING_NUMBER, client.getFloatingNumber());
        contentValues.put(COL_PHONE_NUMBER, client.getPhoneNumber());
        contentValues.put(COL_PROFILE, client.getProfile());
        contentValues.put(COL_SIM_CARD_TYPE, client.getSimCardType());
        contentValues.put(COL_PASSWORD, client.getPassword());
        contentValues.put(COL_IS_PRESSURE_SENSOR, client.getIsPressureSensor());
        contentValues.put(COL_IS_SOLENOID_VALVE, client.getIsSolenoidValve());
        G.database.update(TABLE_NAME_CLIENT_LIST, contentValues, COL_CLIENT_ID + "= ?", new String[]{client.getId() + ""});
    }

    /**
     * Writes only the password column and leaves all other columns as they are.
     */
    public static void updateClientPassword(Client client) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_PASSWORD, client.getPassword());
        G.database.update(TABLE_NAME_CLIENT_LIST, contentValues, COL_CLIENT_ID + "= ?", new String[]{client.getId() + ""});
    }

    /**
     * Reloads the shared list right after deleting, so it no longer contains the removed client.
     */
    public static void deleteInfoClient(int id) {
        G.database.delete(TABLE_NAME_CLIENT_LIST, COL_CLIENT_ID + "= ?", new String[]{id + ""});
        getData();
    }

    /**
     * Rows are read in ascending client_id order, so list positions follow id order, not insertion
     * time.
     */
    public static void getData() {
        G.arrayListClient.clear();
        //کرسل ایجاد می شود
        Cursor cursor = G.database.rawQuery("SELECT * FROM " + TABLE_NAME_CLIENT_LIST + " ORDER BY " + COL_CLIENT_ID + " ASC", null);
        while (cursor.moveToNext()) {
            //ساختن آبجکت
            Client data = new Client();
            data.setId(cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            data.setName(cursor.getString(cursor.getColumnIndex(COL_NAME)));
            data.setPhoneNumber(cursor.getString(cursor.getColumnIndex(COL_PHONE_NUMBER)));
            data.setSimCardType(cursor.getString(cursor.getColumnIndex(COL_SIM_CARD_TYPE)));
            data.setProfile(cursor.getString(cursor.getColumnIndex(COL_PROFILE)));
            data.setFloatingNumber(cursor.getInt(cursor.getColumnIndex(COL_FLOATING_NUMBER)));
            data.setPassword(cursor.getString(cursor.getColumnIndex(COL_PASSWORD)));
            data.setIsPressureSensor(cursor.getInt(cursor.getColumnIndex(COL_IS_PRESSURE_SENSOR)));
            data.setIsSolenoidValve(cursor.getInt(cursor.getColumnIndex(COL_IS_SOLENOID_VALVE)));
            G.arrayListClient.add(data);
        }
        cursor.close();
    }

    /**
     * Returns the object held in the shared list, so it stays the same instance until the next
     * getData call replaces the list contents. Returns null when no row has this id.
     */
    public static Client getDataClientID(int id) {
        getData();
        for (int i = 0; i < G.arrayListClient.size(); i++) {
            if (G.arrayListClient.get(i).getId() == id) {
                return G.arrayListClient.get(i);
            }
        }
        return null;
    }

    /**
     * Counts rows by loading the whole table into the shared list.
     */
    public static int getRowsSizeClient() {
        getData();
        return G.arrayListClient.size();
    }

    /**
     * Returns an empty string rather than null when the id is not found.
     */
    public static String getPasswordClient(int id) {
        getData();
        for (int i = 0; i < G.arrayListClient.size(); i++) {
            if (G.arrayListClient.get(i).getId() == id) {
                return G.arrayListClient.get(i).getPassword();
            }
        }
        return "";
    }

    /**
     * Compares the stored number exactly as given, with no normalization, unlike
     * isClientPhoneNumber.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        getData();
        for (int i = 0; i < G.arrayListClient.size(); i++) {
            if (G.arrayListClient.get(i).getPhoneNumber().equals(phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isClientPhoneNumber(String phoneNumber) {
        getData();
        // Normalize the sender number to the local 11-digit form
        String phone_Number = phoneNumber;
        if (phoneNumber.length() == 11) {
            phone_Number = phoneNumber;
        } else if (phoneNumber.length() == 13) {
            // If a 13-character number does not contain "+98", replace leaves it as it is.
            phone_Number = phoneNumber.replace("+98", "0");
        } else if (phoneNumber.length() == 12) {
            // The ^ anchor means only a leading 98 is replaced, so a 98 later in the number stays.
            phone_Number = phoneNumber.replaceFirst("^98", "0");
        } else if (phoneNumber.length() == 10) {
            phone_Number = "0" + phoneNumber;
        }

        for (int i = 0; i < G.arrayListClient.size(); i++) {
            if (G.arrayListClient.get(i).getPhoneNumber().equals(phone_Number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same normalization as isClientPhoneNumber and returns the id of the first matching
     * client in ascending id order, or -1 when none matches.
     */
    public static int getIdToClientPhone(String phoneNumber) {
        getData();

        // Normalize the sender number to the local 11-digit form
        String phone_Number = phoneNumber;
        if (phoneNumber.length() == 11) {
            phone_Number = phoneNumber;
        } else if (phoneNumber.length() == 13) {
            phone_Number = phoneNumber.replace("+98", "0");
        } else if (phoneNumber.length() == 12) {
            phone_Number = phoneNumber.replaceFirst("^98", "0");
        } else if (phoneNumber.length() == 10) {
            phone_Number = "0" + phoneNumber;
        }

        for (int i = 0; i < G.arrayListClient.size(); i++) {
            if (G.arrayListClient.get(i).getPhoneNumber().equals(phone_Number)) {
                return G.arrayListClient.get(i).getId();
            }
        }
        return -1;
    }


}

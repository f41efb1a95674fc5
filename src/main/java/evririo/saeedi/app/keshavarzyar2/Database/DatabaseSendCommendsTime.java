/*
 * Stores and reads scheduled command-time records in the table tbl_send_commends_time of the app
 * database file under G.DB_DIR, mapping each row to and from a CommendsTime object column by
 * column. Every data method is static and works through the shared handle G.database, not through
 * a database opened by this helper, and the class never creates or migrates the table. Reads don't
 * return lists: they clear and refill the shared G.arrayListCommendsTime or G.arrayListTimeActive,
 * and callers read those lists afterwards. The lookups and CreateResultCode first reload all rows
 * into G.arrayListCommendsTime, replacing any client-filtered contents a screen may be holding.
 */
package evririo.saeedi.app.keshavarzyar2.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;

public class DatabaseSendCommendsTime extends SQLiteOpenHelper {

    /**
     * Name of the one table every query here targets; it must already exist in the database file,
     * since onCreate leaves the schema alone.
     */
    private static final String TABLE_NAME_SET_TIME = "tbl_send_commends_time";
    /**
     * Row key: the insert leaves it unset, updates and deletes match on it, and CreateResultCode
     * derives new codes from its largest value.
     */
    private static final String COL_SEND_COMMENDS_TIME_ID = "send_commends_time_id";
    private static final String COL_TIME = "time";
    private static final String COL_DATE = "date";
    private static final String COL_STATE = "state";
    private static final String COL_SORT = "sort";
    private static final String COL_DATE_MILADI = "date_miladi";
    private static final String COL_CODE_ARRAY = "code_array";
    private static final String COL_IS_ON_FLOATING = "is_on_floating";
    private static final String COL_IS_OFF_FLOATING = "is_off_floating";
    private static final String COL_IS_ON_FLOATING_SUB = "is_on_floating_sub";
    private static final String COL_IS_OFF_FLOATING_SUB = "is_off_floating_sub";
    private static final String COL_IS_ACTIVE_ALARM = "is_active_alarm";
    private static final String COL_IS_DISABLE_ALARM = "is_disable_alarm";
    private static final String COL_IS_SEMI_ACTIVE_ALARM = "is_semi_active_alarm";
    private static final String COL_IS_ON_FLOATING_ONE = "is_on_floating_one";
    private static final String COL_IS_OFF_FLOATING_ONE = "is_off_floating_one";
    private static final String COL_IS_ON_FLOATING_TWO = "is_on_floating_two";
    private static final String COL_IS_OFF_FLOATING_TWO = "is_off_floating_two";
    /**
     * Compared against the value passed to getDataCommendsTimeIDResultCode to find a row.
     */
    private static final String COL_REQUEST_RESULT = "request_result";
    /**
     * Partitions rows by client; the filtered reads and the reload after a delete select on it.
     */
    private static final String COL_CLIENT_ID = "client_id";
    private static final String COL_REPEAT = "repeat";
    /**
     * Kept at 1; because onUpgrade is empty, raising it would bump the file's version without
     * changing the table.
     */
    public static final int DB_VERSION = 1;

    public DatabaseSendCommendsTime(Context context) {
        // The path is built by plain string concatenation, so G.DB_DIR must end with a path
        // separator for the file to land inside that directory.
        super(context, G.DB_DIR + "keshavarzyar2.db", null, DB_VERSION);

    }

    /**
     * Left empty, so the table must already be in the file before any method below runs; otherwise
     * every query here fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are not created by this helper
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //AddDataCommendsTime
    public static void addSendCommendsTime(CommendsTime commendsTime) {
        // Copies every field except the row id into a new row, so the id comes from the table
        // definition. The id returned by insert is discarded, so a caller needing the new id must
        // reload the rows.
        ContentValues data = new ContentValues();
        data.put(COL_TIME, commendsTime.getTime());
        data.put(COL_DATE, commendsTime.getDate());
        data.put(COL_DATE_MILADI, commendsTime.getDateMiladi());
        data.put(COL_CODE_ARRAY, commendsTime.getCodeArray());
        data.put(COL_IS_ON_FLOATING, commendsTime.getIsOnFloating());
        data.put(COL_IS_OFF_FLOATING, commendsTime.getIsOffFloating());
        data.put(COL_IS_ON_FLOATING_SUB, commendsTime.getIsOnFloatingSub());
        data.put(COL_IS_OFF_FLOATING_SUB, commendsTime.getIsOffFloatingSub());
        data.put(COL_IS_ACTIVE_ALARM, commendsTime.getIsActiveAlarm());
        data.put(COL_IS_DISABLE_ALARM, commendsTime.getIsDisableAlarm());
        data.put(COL_IS_SEMI_ACTIVE_ALARM, commendsTime.getIsSemiActiveAlarm());
        data.put(COL_IS_ON_FLOATING_ONE, commendsTime.getIsOnFloatingOne());
        data.put(COL_IS_OFF_FLOATING_ONE, commendsTime.getIsOffFloatingOne());
        data.put(COL_IS_ON_FLOATING_TWO, commendsTime.getIsOnFloatingTwo());
        data.put(COL_IS_OFF_FLOATING_TWO, commendsTime.getIsOffFloatingTwo());
        data.put(COL_STATE, commendsTime.getState());
        data.put(COL_SORT, commendsTime.getSort());
        data.put(COL_REQUEST_RESULT, commendsTime.getRequestResult());
        data.put(COL_CLIENT_ID, commendsTime.getClientId());
        data.put(COL_REPEAT, commendsTime.getRepeat());

        G.database.insert(TABLE_NAME_SET_TIME, null, data);
    }

    //UpdateDataCommendsTime
    public static void updateSendCommendsTime(CommendsTime commendsTime) {
        // Writes every column, including the id itself (set to the same value it is matched on),
        // into the row whose id equals the object's id; if no row matches, nothing changes and no
        // row is added.
        ContentValues data = new ContentValues();
        data.put(COL_SEND_COMMENDS_TIME_ID, commendsTime.getSendCommendsTimeId());
        data.put(COL_TIME, commendsTime.getTime());
        data.put(COL_DATE, commendsTime.getDate());
        data.put(COL_DATE_MILADI, commendsTime.getDateMiladi());
        data.put(COL_CODE_ARRAY, commendsTime.getCodeArray());
        data.put(COL_IS_ON_FLOATING, commendsTime.getIsOnFloating());
        data.put(COL_IS_OFF_FLOATING, commendsTime.getIsOffFloating());
        data.put(COL_IS_ON_FLOATING_SUB, commendsTime.getIsOnFloatingSub());
        data.put(COL_IS_OFF_FLOATING_SUB, commendsTime.getIsOffFloatingSub());
        data.put(COL_IS_ACTIVE_ALARM, commendsTime.getIsActiveAlarm());
        data.put(COL_IS_DISABLE_ALARM, commendsTime.getIsDisableAlarm());
        data.put(COL_IS_SEMI_ACTIVE_ALARM, commendsTime.getIsSemiActiveAlarm());
        data.put(COL_IS_ON_FLOATING_ONE, commendsTime.getIsOnFloatingOne());
        data.put(COL_IS_OFF_FLOATING_ONE, commendsTime.getIsOffFloatingOne());
        data.put(COL_IS_ON_FLOATING_TWO, commendsTime.getIsOnFloatingTwo());
        data.put(COL_IS_OFF_FLOATING_TWO, commendsTime.getIsOffFloatingTwo());
        data.put(COL_STATE, commendsTime.getState());
        data.put(COL_SORT, commendsTime.getSort());
        data.put(COL_REQUEST_RESULT, commendsTime.getRequestResult());
        data.put(COL_CLIENT_ID, commendsTime.getClientId());
        data.put(COL_REPEAT, commendsTime.getRepeat());

        G.database.update(TABLE_NAME_SET_TIME, data, COL_SEND_COMMENDS_TIME_ID + "= ?", new String[]{commendsTime.getSendCommendsTimeId() + ""});
    }

    public static void updateSendCommendsTimeState(int isOpenClose, int timeId) {
        // Changes only the state column of one row, leaving all other stored fields as they were;
        // the int id is written directly into the WHERE text instead of being bound as an
        // argument.
        ContentValues data = new ContentValues();
        data.put(COL_STATE, isOpenClose);
        G.database.update(TABLE_NAME_SET_TIME, data, COL_SEND_COMMENDS_TIME_ID + "=" + timeId, null);
    }

    //removeDataCommendsTime
    public static void deleteSendCommendsTime(int commendId, int clientId) {
        // Removes the row by id, then reloads G.arrayListCommendsTime with only the given client's
        // rows so a list shown for that client reflects the deletion; a clientId other than the
        // deleted row's client still reloads, showing that other client's rows.
        String where = COL_SEND_COMMENDS_TIME_ID + "= ?";
        G.database.delete(TABLE_NAME_SET_TIME, where, new String[]{commendId + ""});
        getDataCommendsByClientId(clientId);
    }

    //removeRecordTable
    public static void deleteRecordTable() {
        // Empties the whole table for all clients; the shared lists keep their old contents until
        // one of the reads runs again.
        G.database.execSQL("DELETE FROM " + TABLE_NAME_SET_TIME);
    }

    //getDataCommends
    public static void getDataCommends() {
        // Clearing first means the list mirrors the table after each call, with no duplicates
        // carried over from earlier loads.
        G.arrayListCommendsTime.clear();
        // Order is higher state first, then lower sort value, then time descending; for example
        // rows (state 1, sort 2), (state 0, sort 1), (state 1, sort 1) come out as (1,1), (1,2),
        // (0,1).
        String selectQuery = "SELECT * FROM " + TABLE_NAME_SET_TIME + " ORDER BY " + COL_STATE + " DESC," + COL_SORT + " ASC," + COL_TIME + " DESC";
        Cursor cursor = G.database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            CommendsTime commendsTime = new CommendsTime();
            commendsTime.setSendCommendsTimeId(cursor.getInt(cursor.getColumnIndex(COL_SEND_COMMENDS_TIME_ID)));
            commendsTime.setTime(cursor.getString(cursor.getColumnIndex(COL_TIME)));
            commendsTime.setDate(cursor.getString(cursor.getColumnIndex(COL_DATE)));
            commendsTime.setDateMiladi(cursor.getString(cursor.getColumnIndex(COL_DATE_MILADI)));
            commendsTime.setCodeArray(cursor.getString(cursor.getColumnIndex(COL_CODE_ARRAY)));
            commendsTime.setState(cursor.getInt(cursor.getColumnIndex(COL_STATE)));
            commendsTime.setSort(cursor.getInt(cursor.getColumnIndex(COL_SORT)));
            commendsTime.setRequestResult(cursor.getInt(cursor.getColumnIndex(COL_REQUEST_RESULT)));
            commendsTime.setIsActiveAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_ACTIVE_ALARM)));
            commendsTime.setIsDisableAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_DISABLE_ALARM)));
            commendsTime.setIsOffFloating(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING)));
            commendsTime.setIsOffFloatingOne(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_ONE)));
            commendsTime.setIsOffFloatingSub(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_SUB)));
            commendsTime.setIsOffFloatingTwo(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_TWO)));
            commendsTime.setIsSemiActiveAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_SEMI_ACTIVE_ALARM)));
            commendsTime.setIsOnFloating(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING)));
            commendsTime.setIsOnFloatingOne(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_ONE)));
            commendsTime.setIsOnFloatingSub(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_SUB)));
            commendsTime.setIsOnFloatingTwo(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_TWO)));
            commendsTime.setClientId(cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            commendsTime.setRepeat(cursor.getInt(cursor.getColumnIndex(COL_REPEAT)));

            G.arrayListCommendsTime.add(commendsTime);
        }
        // Reached even for an empty table, since moveToNext then returns false at once and the
        // loop body never runs.
        cursor.close();
    }

    //getDataCommendsByClientId
    public static void getDataCommendsByClientId(int clientId) {
        // Same mapping and ordering as getDataCommends, limited to one client; it overwrites the
        // same shared list, so whichever of the two ran last decides what the list holds.
        G.arrayListCommendsTime.clear();

        String selectQuery = "SELECT * FROM " + TABLE_NAME_SET_TIME + " WHERE "+COL_CLIENT_ID+"= "+clientId+" ORDER BY " + COL_STATE + " DESC," + COL_SORT + " ASC," + COL_TIME + " DESC";
        Cursor cursor = G.database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            CommendsTime commendsTime = new CommendsTime();
            // Logs each matched row's client id at info level; the WHERE clause makes it equal to
            // the clientId argument.
            Log.i(ContentValues.TAG, "COL_CLIENT_ID DATABASE: " + cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            commendsTime.setSendCommendsTimeId(cursor.getInt(cursor.getColumnIndex(COL_SEND_COMMENDS_TIME_ID)));
            commendsTime.setTime(cursor.getString(cursor.getColumnIndex(COL_TIME)));
            commendsTime.setDate(cursor.getString(cursor.getColumnIndex(COL_DATE)));
            commendsTime.setDateMiladi(cursor.getString(cursor.getColumnIndex(COL_DATE_MILADI)));
            commendsTime.setCodeArray(cursor.getString(cursor.getColumnIndex(COL_CODE_ARRAY)));
            commendsTime.setState(cursor.getInt(cursor.getColumnIndex(COL_STATE)));
            commendsTime.setSort(cursor.getInt(cursor.getColumnIndex(COL_SORT)));
            commendsTime.setRequestResult(cursor.getInt(cursor.getColumnIndex(COL_REQUEST_RESULT)));
            commendsTime.setIsActiveAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_ACTIVE_ALARM)));
            commendsTime.setIsDisableAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_DISABLE_ALARM)));
            commendsTime.setIsOffFloating(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING)));
            commendsTime.setIsOffFloatingOne(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_ONE)));
            commendsTime.setIsOffFloatingSub(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_SUB)));
            commendsTime.setIsOffFloatingTwo(cursor.getInt(cursor.getColumnIndex(COL_IS_OFF_FLOATING_TWO)));
            commendsTime.setIsSemiActiveAlarm(cursor.getInt(cursor.getColumnIndex(COL_IS_SEMI_ACTIVE_ALARM)));
            commendsTime.setIsOnFloating(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING)));
            commendsTime.setIsOnFloatingOne(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_ONE)));
            commendsTime.setIsOnFloatingSub(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_SUB)));
            commendsTime.setIsOnFloatingTwo(cursor.getInt(cursor.getColumnIndex(COL_IS_ON_FLOATING_TWO)));
            commendsTime.setClientId(cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            commendsTime.setRepeat(cursor.getInt(cursor.getColumnIndex(COL_REPEAT)));

            G.arrayListCommendsTime.add(commendsTime);
        }
        cursor.close();
    }

    //getArrayTimeActive
    public static void getArrayTimeActive(int clientId) {
        // Loads only the rows of one client whose state is 1 into the separate list
        // G.arrayListTimeActive, leaving G.arrayListCommendsTime untouched. Since every selected
        // row has state 1, the order effectively comes from sort ascending, then time descending.
        G.arrayListTimeActive.clear();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_SET_TIME + " WHERE " + COL_CLIENT_ID + "= "+ clientId +" AND " + " " + COL_STATE + "= " + 1 + " ORDER BY " + COL_STATE + " DESC," + COL_SORT + " ASC," + COL_TIME + " DESC";

        Cursor cursor = G.database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            // Only the id, time, both dates, code array, state, sort, client id and repeat are
            // copied; the flag fields and request result stay at whatever a new CommendsTime
            // holds.
            CommendsTime commendsTime = new CommendsTime();
            Log.i(ContentValues.TAG, "COL_CLIENT_ID DATABASE: " + cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            commendsTime.setSendCommendsTimeId(cursor.getInt(cursor.getColumnIndex(COL_SEND_COMMENDS_TIME_ID)));
            commendsTime.setTime(cursor.getString(cursor.getColumnIndex(COL_TIME)));
            commendsTime.setDate(cursor.getString(cursor.getColumnIndex(COL_DATE)));
            commendsTime.setDateMiladi(cursor.getString(cursor.getColumnIndex(COL_DATE_MILADI)));
            commendsTime.setCodeArray(cursor.getString(cursor.getColumnIndex(COL_CODE_ARRAY)));
            commendsTime.setState(cursor.getInt(cursor.getColumnIndex(COL_STATE)));
            commendsTime.setSort(cursor.getInt(cursor.getColumnIndex(COL_SORT)));
            commendsTime.setClientId(cursor.getInt(cursor.getColumnIndex(COL_CLIENT_ID)));
            commendsTime.setRepeat(cursor.getInt(cursor.getColumnIndex(COL_REPEAT)));

            G.arrayListTimeActive.add(commendsTime);
        }
        cursor.close();
    }

    // getDataCommendsTimeID
    public static CommendsTime getDataCommendsTimeID(int id) {
        // Reloads all rows and scans them in query order, returning the first whose id matches, or
        // null when none does; the reload replaces any client-filtered list, so a caller showing
        // one client would need to reload it afterwards.
        CommendsTime commendsTime = null;
        getDataCommends();
        for (int i = 0; i < G.arrayListCommendsTime.size(); i++) {
            if (G.arrayListCommendsTime.get(i).getSendCommendsTimeId() == id) {
                commendsTime = G.arrayListCommendsTime.get(i);
                break;
            }
        }
        return commendsTime;
    }

    // getDataCommendsTimeIDResultCode
    public static CommendsTime getDataCommendsTimeIDResultCode(int resultCode) {
        // Same scan as getDataCommendsTimeID but on the request result column; if several rows
        // share the code, the one earliest in state, sort, time order wins, and null means no row
        // holds it.
        CommendsTime commendsTime = null;
        getDataCommends();
        for (int i = 0; i < G.arrayListCommendsTime.size(); i++) {
            if (G.arrayListCommendsTime.get(i).getRequestResult() == resultCode) {
                commendsTime = G.arrayListCommendsTime.get(i);
                break;
            }
        }
        return commendsTime;
    }

    //CreateResultCode
    public static int CreateResultCode() {
        // Produces a code from the current rows: 101 on an empty table, otherwise the largest id
        // plus 101. For ids 3, 7 and 5, lastId ends at 7 and the result is 108. The empty case
        // gives the same value as lastId 0 plus 101.
        getDataCommends();
        int resultCode;
        int lastId = 0;
        if (G.arrayListCommendsTime.size() == 0) {
            resultCode = 101;
        } else {
            for (int i = 0; i < G.arrayListCommendsTime.size(); i++) {
                // Scans the whole list instead of taking the first element, because the list is
                // ordered by state, sort and time, not by id.
                if (G.arrayListCommendsTime.get(i).getSendCommendsTimeId() > lastId) {
                    lastId = G.arrayListCommendsTime.get(i).getSendCommendsTimeId();
                }
            }
            resultCode = lastId + 101;
        }
        return resultCode;
    }
}

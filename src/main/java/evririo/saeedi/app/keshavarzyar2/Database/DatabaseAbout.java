/*
 * Reads the rows of tbl_about from the shared database G.database into the shared list
 * G.arrayListAbout and looks up a description by its id. The helper's own onCreate and onUpgrade
 * do nothing, so the table must already exist in keshavarzyar2.db under G.DB_DIR. The static
 * methods use G.database rather than an instance of this helper.
 */
package evririo.saeedi.app.keshavarzyar2.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Struct.About;

public class DatabaseAbout extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;

    // نام هر یک از جداول
    private static final String TABLE_NAME_ABOUT = "tbl_about";
    private static final String COL_ABOUT_ID = "about_id";
    private static final String COL_DES = "des";

    public DatabaseAbout(Context context) {
        super(context, G.DB_DIR + "keshavarzyar2.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * Clearing first keeps repeated calls from piling up duplicate rows in the shared list.
     */
    public static void getData() {
        G.arrayListAbout.clear();
        //کرسل ایجاد می شود
        Cursor cursor = G.database.rawQuery("SELECT * FROM " + TABLE_NAME_ABOUT + " ORDER BY " + COL_ABOUT_ID + " ASC", null);
        while (cursor.moveToNext()) {
            //ساختن آبجکت
            About data = new About();
            data.setAboutID(cursor.getInt(cursor.getColumnIndex(COL_ABOUT_ID)));
            data.setDes(cursor.getString(cursor.getColumnIndex(COL_DES)));
            G.arrayListAbout.add(data);
        }
        cursor.close();
    }

    /**
     * Reloads the whole table on each call, then scans linearly and returns null when no row has
     * this id.
     */
    public static String getDataAboutID(int id) {
        getData();
        for (int i = 0; i < G.arrayListAbout.size(); i++) {
            if (G.arrayListAbout.get(i).getAboutID() == id) {
                return G.arrayListAbout.get(i).getDes();
            }
        }
        return null;
    }
}

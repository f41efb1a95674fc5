/*
 * Looks up a number through ContactsContract.PhoneLookup, asking only for _ID, and reports whether
 * at least one contact row matched.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import evririo.saeedi.app.keshavarzyar2.Core.G;

public class TelephonyInfo {

    /** Whether a contact has this number. False when the contacts cannot be read. */
    public static boolean isContactExists(String phone) {
        // Uri.encode keeps characters such as "+" and spaces intact inside the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        Cursor cursor = null;
        try {
            cursor = G.getContext().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            // The cursor is closed on every path, including when the query throws.
            if (cursor != null)
                cursor.close();
        }
    }
}

/*
 * Deletes the database file at the given path once, then sets the IS_DELETE_DB preference so later
 * constructions skip the deletion. Errors are printed and swallowed; if deletion throws, the flag
 * stays unset and the deletion runs again next time.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.content.SharedPreferences;

import evririo.saeedi.app.keshavarzyar2.Core.G;

import java.io.File;

public class DeleteDbOneInstallApp {
    public DeleteDbOneInstallApp(String pathDB) {
        try {
            boolean isDeleteApp = G.sharedPreferencesDeleteDB.getBoolean("IS_DELETE_DB", false);

            if (!isDeleteApp) {
                File fileDir = new File(pathDB);
                G.deleteDB(fileDir);
                SharedPreferences.Editor editor = G.sharedPreferencesDeleteDB.edit();
                editor.putBoolean("IS_DELETE_DB", true);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

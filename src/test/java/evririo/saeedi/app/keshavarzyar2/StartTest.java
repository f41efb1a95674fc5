/*
 * Runs the app from its launcher activity on a fresh install and follows the splash screen's
 * permission flow through to the first main screen. The open database is closed and its file is
 * deleted first, and storage permission is denied, so the splash must request it. Granting storage
 * is expected to set the database up again. After the splash delay, a phone permission request
 * that includes SEND_SMS follows. Once that is granted, the splash must finish and open
 * ActivityMainBeforAddClient, and the database must hold the listed tables.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherGrantsStorageCopiesDatabaseAndOpensMainScreen() throws Exception {
        // Dropping both the open handle and the file forces the splash to create the database
        // again instead of reusing the existing one.
        G.database.close();
        G.database = null;
        new File(G.DB_DIR + G.DB_NAME).delete();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent, so the test follows whichever
        // activity is declared as the launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        ShadowActivity.PermissionsRequest storage = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric only records permission requests, so the test delivers the grant result to
        // the callback by hand.
        splash.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(G.database);

        // Advances past the splash delay, after which the second permission request is made.
        idle(G.TIME_SPLASH);
        ShadowActivity.PermissionsRequest phone = shadowOf(splash).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(phone.requestedPermissions).contains(Manifest.permission.SEND_SMS));
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        int[] granted = new int[phone.requestedPermissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone.requestedPermissions);
        splash.onRequestPermissionsResult(phone.requestCode, phone.requestedPermissions, granted);

        Activity main = startNext(splash);
        assertTrue(main instanceof ActivityMainBeforAddClient);
        assertTrue(splash.isFinishing());
        // rawQuery throws on a missing table, so getting a cursor for each name proves the table
        // exists.
        for (String table : new String[]{"tbl_client_list", "tbl_send_commends_time", "tbl_about"}) {
            Cursor cursor = G.database.rawQuery("SELECT * FROM " + table, null);
            assertNotNull(cursor);
            cursor.close();
        }
    }
}

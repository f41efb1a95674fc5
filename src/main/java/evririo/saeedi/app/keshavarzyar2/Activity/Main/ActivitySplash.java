/*
 * Chooses the first real screen once the splash has shown. onCreate posts waitDatabase after
 * G.TIME_SPLASH, and waitDatabase retries until G.database is set. requestPhonePermissions then
 * asks only for the SMS, contact and phone-state permissions still missing. openMain runs either
 * at once or from onRequestPermissionsResult, whatever the user answered. It picks the lock
 * screen, the screen for no client, one client or many, and then finishes the splash.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import evririo.saeedi.app.keshavarzyar2.Activity.Login.ActivityLock;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Permission;
import evririo.saeedi.app.keshavarzyar2.R;

import java.util.ArrayList;

// Launcher: Permission asks for storage and opens the database, the logo shows for
// G.TIME_SPLASH, then the lock or the main screen for the client count opens.
public class ActivitySplash extends Permission {
    /**
     * onRequestPermissionsResult opens the next screen only for this code; results with other
     * codes are only passed to super.
     */
    private static final int REQUEST_PHONE_PERMISSIONS = 300;
    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /**
     * Reposts itself on G.HANDLER every 200 ms while G.database is null, with no retry limit. The
     * permission check and the client count in openMain therefore run only once the database
     * exists.
     */
    private final Runnable waitDatabase = new Runnable() {
        @Override
        public void run() {
            if (G.database == null) {
                G.HANDLER.postDelayed(this, 200);
            } else {
                requestPhonePermissions();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        G.HANDLER.postDelayed(waitDatabase, G.TIME_SPLASH);
    }

    private void requestPhonePermissions() {
        // Keeps only the permissions not yet granted. When all six are granted, no dialog appears
        // and openMain runs straight away.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PHONE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            openMain();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PHONE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read here, so the next screen opens even when every permission
        // was denied.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            openMain();
        }
    }

    private void openMain() {
        Intent intent;
        int rowsSize = DatabaseClientList.getRowsSizeClient();
        // A stored password sends the user to the lock screen before the client count is looked
        // at, even when clients exist.
        if (G.sharedPreferencesData.getBoolean("SET_PASSWORD", false)) {
            intent = new Intent(this, ActivityLock.class);
        } else if (rowsSize == 0) {
            intent = new Intent(this, ActivityMainBeforAddClient.class);
        } else if (rowsSize == 1) {
            intent = new Intent(this, ActivityMainOneClient.class);
            // The id is taken from G.arrayListClient rather than from the count just read, so that
            // list must already hold at least one entry or get(0) throws.
            intent.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
        } else {
            intent = new Intent(this, ActivityMain.class);
        }
        startActivity(intent);
        // Finishing the splash keeps Back on the next screen from returning to it.
        finish();
    }
}

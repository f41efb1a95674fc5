/*
 * Activity that asks for write access to external storage through URequestHelper as soon as it is
 * created. A new grant calls G.app.createAppDirectories(), and an existing grant calls
 * G.app.createOrOpenDatabase() instead. A denial shows a dialog whose only button repeats the
 * request. The system's permission results are handed to URequestHelper.onRequestPermissionResult.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import evririo.saeedi.app.keshavarzyar2.Core.G;

import java.io.File;

public class Permission extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestForWriteSDCardPermission();
    }

    private void requestForWriteSDCardPermission() {
        // Built around this activity; each retry from the dialog builds a new helper.
        final URequestHelper req = new URequestHelper(this);

        URequestHelper.OnGrantedListener grantedListener = new URequestHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                G.app.createAppDirectories();
            }
        };

        URequestHelper.OnAlreadyGrantedListener onAlreadyGrantedListener = new URequestHelper.OnAlreadyGrantedListener() {
            @Override
            public void onAlreadyGranted() {
                G.app.createOrOpenDatabase();
            }
        };

        URequestHelper.OnDeniedListener deniedListener = new URequestHelper.OnDeniedListener() {
            @Override
            public void onDenied() {
                // There is only a retry button, so the request loops on each tap until it is
                // granted or the dialog is dismissed.
                new AlertDialog.Builder(Permission.this).setTitle("Permission Required")
                        .setMessage("Write external storage required for app")
                        .setPositiveButton("Ask me again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestForWriteSDCardPermission();
                            }
                        }).create().show();
            }
        };

        req.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantedListener, deniedListener,
                onAlreadyGrantedListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each result goes to URequestHelper's static handler first, then to the default
        // implementation.
        URequestHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void createAppDir() {
        // Path is the external storage root plus "/uncox".
        final String dirname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uncox";
        File file = new File(dirname);
        // mkdirs returns false both when creation fails and when the directory already exists, so
        // "NO" in the log does not by itself mean failure.
        boolean wasCreated = file.mkdirs();
        if (wasCreated == true) {
            Log.i("LOG", "YES");
        } else {
            Log.i("LOG", "NO");
        }
    }
}

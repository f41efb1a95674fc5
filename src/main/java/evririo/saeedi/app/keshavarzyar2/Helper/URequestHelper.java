/*
 * request runs onAlreadyGranted at once, with no dialog, when the permission is already held.
 * Otherwise it stores onGranted and onDenied in static fields and asks with code 1001.
 * onRequestPermissionResult takes those listeners once, clears them and calls one according to the
 * first grant result.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission. The activity passes its onRequestPermissionsResult on to
 * onRequestPermissionResult, which calls the listeners of the last request.
 */
public class URequestHelper {
    private static final int REQUEST_CODE = 1001;
    /**
     * Static, so the result can reach the listeners without the helper instance. A second request
     * before the first result replaces the first request's listeners.
     */
    private static OnGrantedListener grantedListener;
    private static OnDeniedListener deniedListener;
    private Activity activity;

    public interface OnGrantedListener {
        void onGranted();
    }

    public interface OnDeniedListener {
        void onDenied();
    }

    public interface OnAlreadyGrantedListener {
        void onAlreadyGranted();
    }

    public URequestHelper(Activity activity) {
        this.activity = activity;
    }

    public void request(String permission, OnGrantedListener onGranted, OnDeniedListener onDenied, OnAlreadyGrantedListener onAlreadyGranted) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // onAlreadyGranted must be non-null when the permission is held; onGranted and
            // onDenied are not called in that case.
            onAlreadyGranted.onAlreadyGranted();
            return;
        }
        grantedListener = onGranted;
        deniedListener = onDenied;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another code, or with no request pending, are ignored.
        if (requestCode != REQUEST_CODE || grantedListener == null)
            return;
        OnGrantedListener granted = grantedListener;
        OnDeniedListener denied = deniedListener;
        // Cleared before either listener runs, so a listener that starts a new request keeps its
        // own new listeners.
        grantedListener = null;
        deniedListener = null;
        // An empty grantResults, as from an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            granted.onGranted();
        else
            denied.onDenied();
    }
}

/*
 * Drives launch, the passcode lock and the choice of main screen through the real launcher path.
 * launch() grants the runtime permissions, runs the splash for G.TIME_SPLASH and returns whatever
 * the splash starts. That is the lock screen when a passcode is set, and otherwise a main screen
 * chosen by client count. The passcode is kept encrypted in G.sharedPreferencesData under
 * IS_PASSWORD, alongside the SET_PASSWORD flag.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import com.scottyab.aescrypt.AESCrypt;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import evririo.saeedi.app.keshavarzyar2.Activity.Login.ActivityLock;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivitySplash;
import evririo.saeedi.app.keshavarzyar2.Core.G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockAndMainScreensTest extends AppTestBase {

    /** A start from the launcher (the manifest's, ActivitySplash) with every permission granted. */
    private static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        // Idling for the splash time lets its delayed start fire, so startNext finds it.
        idle(G.TIME_SPLASH);
        return startNext(splash);
    }

    private static void type(Activity lock, int passcodeView, String digits) {
        // Each key on the passcode view is found by its digit tag.
        View keypad = lock.findViewById(passcodeView);
        for (char digit : digits.toCharArray())
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
    }

    private static Menu drawer(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }


    @Test
    public void passcodeSetFromDrawerIsCheckedAtNextStart() throws Exception {
        Activity main = launch();
        // Turning the passcode on finishes the main screen and opens the lock in set mode, where
        // the code is entered twice.
        drawer(main).performIdentifierAction(R.id.menu_password_on, 0);
        assertTrue(main.isFinishing());
        Activity lock = startNext(main);
        type(lock, R.id.passcodeViewSet, "2580" + "2580");
        assertTrue(G.sharedPreferencesData.getBoolean("SET_PASSWORD", false));
        // The stored value decrypts to the entered code with the same AESCrypt key.
        assertEquals("2580", AESCrypt.decrypt("YOUR_AES_PASSWORD", G.sharedPreferencesData.getString("IS_PASSWORD", null)));
        // Once a passcode is set, the drawer hides the turn-on item and shows change and turn-off.
        Menu menu = drawer(startNext(lock));
        assertFalse(menu.findItem(R.id.menu_password_on).isVisible());
        assertTrue(menu.findItem(R.id.menu_change_password).isVisible() && menu.findItem(R.id.menu_password_off).isVisible());

        lock = launch();
        assertTrue(lock instanceof ActivityLock);
        // 1234 is the code the lock falls back to when none is stored.
        type(lock, R.id.passcodeViewCheck, "1234");
        // A wrong code starts nothing and keeps the lock open. The right code opens the no-client
        // main screen and finishes the lock.
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());
        type(lock, R.id.passcodeViewCheck, "2580");
        assertTrue(startNext(lock) instanceof ActivityMainBeforAddClient);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void mainScreenFollowsClientCountAndDrawerTurnsPasscodeOff() throws Exception {
        // Zero, one and two clients lead launch to ActivityMainBeforAddClient,
        // ActivityMainOneClient and ActivityMain respectively.
        assertTrue(launch() instanceof ActivityMainBeforAddClient);
        addClient("09120000001", 0, 0);
        Activity one = launch();
        assertTrue(one instanceof ActivityMainOneClient);
        one.findViewById(R.id.crd_setting_client).performClick();
        // The single-client settings card passes that client's id as CLIENT_ID.
        assertEquals(G.arrayListClient.get(0).getId(), shadowOf(one).getNextStartedActivity().getIntExtra("CLIENT_ID", -1));
        addClient("09120000002", 0, 0);
        Activity main = launch();
        assertTrue(main instanceof ActivityMain);

        drawer(main).performIdentifierAction(R.id.menu_password_on, 0);
        Activity lock = startNext(main);
        type(lock, R.id.passcodeViewSet, "5566" + "5566");
        main = startNext(lock);
        assertTrue(main instanceof ActivityMain);
        // Turning the passcode off also goes through the lock. The current code must be entered
        // before SET_PASSWORD is cleared and the drawer shows turn-on again.
        drawer(main).performIdentifierAction(R.id.menu_password_off, 0);
        lock = startNext(main);
        type(lock, R.id.passcodeViewCheck, "5566");
        Menu menu = drawer(startNext(lock));
        assertFalse(G.sharedPreferencesData.getBoolean("SET_PASSWORD", true));
        assertTrue(menu.findItem(R.id.menu_password_on).isVisible());
        assertFalse(menu.findItem(R.id.menu_password_off).isVisible() || menu.findItem(R.id.menu_change_password).isVisible());
    }

    @Test
    public void firstProfilePickAsksReadStorageThenCropsThePickedImage() throws Exception {
        Activity main = launch();
        // Denying read storage makes the pick path request that permission before cropping.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.img_profile_manager).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked image's URI is returned as the pick result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Only the permission prompt comes up; the crop waits for the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // getNextStartedActivity consumed the permission intent, so null confirms that no crop has
        // started yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest read = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, read.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the grant is reported, the crop activity starts on the URI picked earlier.
        main.onRequestPermissionsResult(read.requestCode, read.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
    }
}

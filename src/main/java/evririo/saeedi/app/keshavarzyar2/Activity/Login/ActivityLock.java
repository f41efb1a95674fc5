/*
 * Shows a four-digit passcode pad that either checks the stored code or records a new one, chosen
 * by the STATE_CODE extra. STATE_CODE_TYPE tells a successful check what to do next. The code is
 * kept AES-encrypted under IS_PASSWORD in G.sharedPreferencesData, and SET_PASSWORD records
 * whether the lock is on. setFindViewByID prepares the editor and intentMain before setPutExtra
 * and the listeners run, so the listeners and onBackPressed can both use them. Changing a code
 * takes two launches: a check with type PASSCODE_CHANGE, then a new ActivityLock in set mode.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.hanks.passcodeview.PasscodeView;
import com.scottyab.aescrypt.AESCrypt;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;

import java.security.GeneralSecurityException;

public class ActivityLock extends UAppCompatActivity {
    private PasscodeView passcodeViewSet, passcodeViewCheck;
    private SharedPreferences.Editor editor;
    /**
     * Codes carried in STATE_CODE and STATE_CODE_TYPE; CHECK and SET select the mode, while DELETE
     * and CHANGE are read as the type of a check.
     */
    public static int PASSCODE_CHECK = 1;
    public static int PASSCODE_SET = 2;
    public static int PASSCODE_DELETE = 3;
    public static int PASSCODE_ACTIVE = 4;
    public static int PASSCODE_CHANGE = 5;
    /**
     * Both default to 1 (PASSCODE_CHECK), so a launch without extras checks the code and then just
     * opens the main screen.
     */
    private int stateCode = 1;
    private int stateType = 1;
    private Intent intentMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_lock)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        setFindViewByID();
        setPutExtra();
        if (stateCode == PASSCODE_CHECK) {
            passcodeViewCheck.setVisibility(View.VISIBLE);
            passcodeViewSet.setVisibility(View.GONE);
            // In check mode the pad is given the decrypted stored code to compare against; onFail
            // is empty, so this screen takes no action of its own on a wrong entry.
            passcodeViewCheck.setPasscodeLength(4)
                    .setLocalPasscode(getPasscode())
                    .setPasscodeType(1)
                    .setListener(new PasscodeView.PasscodeViewListener() {
                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onSuccess(String number) {
                            // On success, DELETE turns the lock flag off and goes to the main
                            // screen. CHANGE replaces intentMain with a set-mode ActivityLock so
                            // the new code is entered next. Any other type simply continues to the
                            // main screen.
                            if (PASSCODE_DELETE == stateType) {
                                editor.putBoolean("SET_PASSWORD", false);
                                editor.apply();
                                G.getCurrentActivity().startActivity(intentMain);
                                finish();
                            } else if (PASSCODE_CHANGE == stateType) {
                                intentMain = new Intent(G.getContext(), ActivityLock.class);
                                intentMain.putExtra("STATE_CODE", PASSCODE_SET);
                                G.getCurrentActivity().startActivity(intentMain);
                                finish();
                            } else {
                                G.getCurrentActivity().startActivity(intentMain);
                                finish();
                            }
                        }
                    });
        } else if (stateCode == PASSCODE_SET) {
            passcodeViewCheck.setVisibility(View.GONE);
            passcodeViewSet.setVisibility(View.VISIBLE);
            // In set mode, type 0 lets the pad collect a new code; the pad's own value, read
            // through getLocalPasscode, is encrypted and stored before the lock flag is turned on.
            passcodeViewSet.setPasscodeLength(4)
                    .setPasscodeType(0)
                    .setListener(new PasscodeView.PasscodeViewListener() {
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess(String number) {
                            setPasscode(passcodeViewSet.getLocalPasscode());
                            editor.putBoolean("SET_PASSWORD", true);
                            editor.apply();
                            G.getCurrentActivity().startActivity(intentMain);
                            finish();
                        }
                    });
        }
    }

    private void setPutExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key. The set-mode launch made during a change
            // carries no STATE_CODE_TYPE, so it gets type 0, which set mode never reads.
            stateCode = extras.getInt("STATE_CODE");
            stateType = extras.getInt("STATE_CODE_TYPE");
        }
    }

    private void setFindViewByID() {
        passcodeViewSet = (PasscodeView) findViewById(R.id.passcodeViewSet);
        passcodeViewCheck = (PasscodeView) findViewById(R.id.passcodeViewCheck);
        editor = G.sharedPreferencesData.edit();
        // Picks the next screen by stored client count (0, 1 or more); the single-client case
        // passes the id of the first entry in G.arrayListClient.
        int rowsSize = DatabaseClientList.getRowsSizeClient();
        if (rowsSize == 0) {
            intentMain = new Intent(G.getCurrentActivity(), ActivityMainBeforAddClient.class);
        } else if (rowsSize == 1) {
            intentMain = new Intent(G.getCurrentActivity(), ActivityMainOneClient.class);
            intentMain.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
        } else {
            intentMain = new Intent(G.getCurrentActivity(), ActivityMain.class);
        }
    }

    private void setPasscode(String passcode) {
        try {
            // Encrypts with AESCrypt under a fixed key string. If encryption throws, putString is
            // skipped and the earlier stored value stays, while apply() still commits the editor's
            // other pending changes.
            editor.putString("IS_PASSWORD", AESCrypt.encrypt("YOUR_AES_PASSWORD", passcode));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /*IF NO PASSCODE IS STORED YET THE DEFAULT IS 1234; ON A DECRYPTION ERROR IT RETURNS NULL*/
    private String getPasscode() {
        String passwordDecoding = null;
        try {
            String passwordCoding = G.sharedPreferencesData.getString("IS_PASSWORD", AESCrypt.encrypt("YOUR_AES_PASSWORD", "1234"));
            passwordDecoding = AESCrypt.decrypt("YOUR_AES_PASSWORD", passwordCoding);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return passwordDecoding;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A plain check, one that is not a delete or a change, finishes without opening another
        // screen. Backing out of a delete, a change or a set leads to the main screen instead.
        if (stateCode == PASSCODE_CHECK && stateType != PASSCODE_DELETE && stateType != PASSCODE_CHANGE) {
            finish();
            return;
        }
        G.getCurrentActivity().startActivity(intentMain);
        finish();
    }
}

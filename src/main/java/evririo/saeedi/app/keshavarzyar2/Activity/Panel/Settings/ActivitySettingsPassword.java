/*
 * Changes the four-character password stored for a client. The user types the new password twice,
 * and the code checks it and asks for confirmation. It then sends the password by SMS to the
 * client's phone and, after a follow-up verification step, writes it to the local client list.
 * btnSend calls checkNumber, which does the validation and starts the chain of callbacks. The
 * database is updated only in the OkProgress callback of G.verfiyCodePassword. A failed send or a
 * cancelled verification therefore leaves the stored password unchanged.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySettingsPassword extends UAppCompatActivity {

    /**
     * Loaded from the CLIENT_ID extra. It is the row updated once the new password is verified.
     */
    private int clientID;
    private String phoneNumber;

    //View
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    /**
     * edt1 holds the new password and edt2 its repeat; checkNumber requires them to be equal.
     */
    private EditText edt1;
    private EditText edt2;
    private Button btnSend;
    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_password)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        setFindViewByID();
        setupToolbar();
        setupData();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keypad is closed before validation so the result shows on an uncovered
                // screen.
                G.hideKeypad();
                checkNumber();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.hideKeypad();
                finish();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// SnackBar
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void showSnackbarEmpyFilds(String textDialog) {
        // Shows a long snackbar on root with a single action that dismisses it. It is used for
        // both validation errors in checkNumber.
        final Snackbar snackbar = Snackbar.make(root, textDialog, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setAction("\u0628\u0627\u0634\u0647", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }


    /**
     * Returns false after showing a snackbar when edt1 is not exactly 4 characters or the two
     * fields differ. Otherwise it starts the confirm-and-send flow and returns true at once,
     * before the user answers the dialog. Because edt2 must equal edt1, it is also 4 characters
     * whenever the check passes.
     */
    private boolean checkNumber() {
        if (edt1.getText().toString().length() != 4) {
            showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.setting_password_4digit));
            return false;
        } else if (!edt1.getText().toString().equals(edt2.getText().toString())) {
            showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.setting_password_not_macth));
            return false;
        } else {
            // Example: entering 1234 in both fields builds #2*1234*1234#, which goes through
            // Convert.FaToEn and then G.createFormatPassword with clientID.
            final String smsCode = G.createFormatPassword(clientID,
                    Convert.FaToEn("#2*" + edt1.getText().toString() + "*" + edt2.getText().toString() + "#"));
            // Captured now, so the later callbacks save the same value that passed validation.
            final String password = edt1.getText().toString();


            // The dialog shows the new password after the alarm text. The SMS goes out only if the
            // user presses OK.
            G.showDialogInfoOkCancel(R.string.dialog_text_info,
                    G.getContext().getResources().getString(R.string.setting_password_alarm) + " " +
                            edt1.getText().toString(),
                    R.drawable.ic_live_help_black_48dp,
                    new UBase.OkListener() {
                        @Override
                        public void okListener() {
                            SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                                @Override
                                public void onResultSMS(int resultCode) {
                                    // A failed send leaves the screen open so the user can retry.
                                    if (resultCode == RESULT_OK) {
                                        // After a successful send, G.verfiyCodePassword is given
                                        // the phone number and a text ending with the new
                                        // password. Its first callback saves the password; its
                                        // second reports an error.
                                        G.verfiyCodePassword(G.getContext(),
                                                R.string.dialog_verfiy_code,
                                                phoneNumber,
                                                "\u0631\u0645\u0632 \u062c\u062f\u064a\u062f : " + password,
                                                new UBase.OkProgress() {
                                                    @Override
                                                    public void okProgress() {
                                                        G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);

                                                        //update clientList
                                                        Client client = new Client();
                                                        // Only id and password are set on this Client. The
                                                        // password is the one confirmed and sent.
                                                        client.setId(clientID);
                                                        // This Client carries only the id and the new
                                                        // password that updateClientPassword needs.
                                                        client.setPassword(password);
                                                        DatabaseClientList.updateClientPassword(client);

                                                        finish();
                                                    }
                                                }, new UBase.CancelProgress() {
                                                    @Override
                                                    public void cancelProgress() {
                                                        // This path also closes the screen but skips the
                                                        // database update, so the old password stays stored.
                                                        Toast.makeText(G.getCurrentActivity(),
                                                                R.string.dialog_verfy_code_error,
                                                                Toast.LENGTH_LONG).show();

                                                        finish();
                                                    }
                                                });
                                    } else {
                                        // A failed send leaves the screen open with the fields
                                        // filled, so the user can press send again.
                                        G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    });

            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// Init
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void setupToolbar() {
        // The toolbar's navigation icon closes the screen without sending, like btnBack.
        toolbarProfile.setTitle(R.string.setting_change_password);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The casts must match the view types in activity_settings_password.
     */
    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        edt1 = (EditText) findViewById(R.id.edt_1);
        edt2 = (EditText) findViewById(R.id.edt_2);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Without extras, clientID stays 0 and phoneNumber stays null.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            txtNameId.setText(client.getName());
        }
    }

    /**
     * The back key closes the screen with nothing sent or saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

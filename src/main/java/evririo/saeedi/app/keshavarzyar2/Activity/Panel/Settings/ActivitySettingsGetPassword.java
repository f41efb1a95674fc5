/*
 * Sends a client's device an SMS command that turns one setting on or off, with the choice taken
 * from two radio buttons. The target client comes from the "CLIENT_ID" intent extra. setupData
 * looks the client up to get the phone number the SMS goes to and the name shown on screen.
 * Pressing send picks a confirmation message and a command string. The command is built by
 * G.createFormatPassword from the client id and a fixed code, and is sent only when the user
 * presses OK in the dialog. The SMS result then decides whether the screen closes or stays open.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySettingsGetPassword extends UAppCompatActivity {
    //region "var"
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private RadioButton rdbOn, rdbOff;
    private Button btnSend;
    private Button btnBack;

    /**
     * Phone number the command is sent to; it is filled only when the intent has extras and is
     * otherwise null.
     */
    private String phoneNumber;

    /**
     * Client id read from the intent; it drives both the database lookup and the command
     * formatting.
     */
    private int clientID;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_get_password)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Bind views before the toolbar and data setup, since both use these fields.
        setFindViewByID();
        setupToolbar();
        setupData();

        // button send listener
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Final so that the anonymous listener classes nested below can capture it.
                final String smsCode;
                // Resource id of the dialog question that matches the chosen option.
                int nmrText;
                // Only rdbOn being checked selects the first command; any other state, including
                // no selection, sends the second.
                if (rdbOn.isChecked()) {
                    nmrText = R.string.settings_get_password_active;
                    smsCode = G.createFormatPassword(clientID, "#11*1#");
                } else {
                    nmrText = R.string.settings_get_password_disable;
                    smsCode = G.createFormatPassword(clientID, "#11*0#");
                }

                G.showDialogInfoOkCancel(R.string.dialog_text_info, nmrText, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        // Called only from the OK handler of the confirmation dialog, so the SMS
                        // goes out only after the user agrees.
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int result) {
                                // A success result shows a toast and finishes the activity; other
                                // results only show a toast, so the form stays available for
                                // another try.
                                if (result == Activity.RESULT_OK) {
                                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                    finish();
                                } else
                                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);

                            }
                        });


                    }
                });


            }
        });

        // button back listener
        //-------------------
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //endregion

    //region "set up toolbar"
    private void setupToolbar() {

        toolbarProfile.setTitle(R.string.settings_get_password_title);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // Makes the toolbar the support action bar so the back-arrow settings below apply to it.
        setSupportActionBar(toolbarProfile);

        // add back arrow to toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    //endregion

    //region "set find view id"
    private void setFindViewByID() {
        // assign fild to varible
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        rdbOn = findViewById(R.id.rdb_on);
        rdbOff = findViewById(R.id.rdb_off);
        btnSend = findViewById(R.id.btn_send);
        btnBack = findViewById(R.id.btn_back);
    }
    //endregion

    //region "data"
    private void setupData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // get data via the key
            clientID = extras.getInt("CLIENT_ID");

            Client currentClient = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = currentClient.getPhoneNumber();

            txtNameId.setText(currentClient.getName());
        }

    }
    //endregion

    //region on back pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    //endregion
}

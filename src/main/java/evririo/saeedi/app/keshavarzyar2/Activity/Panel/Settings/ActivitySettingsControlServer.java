/*
 * Lets the user switch one setting of a client's device on or off by sending a command by SMS to
 * that client's phone number. setupData resolves the client from the "CLIENT_ID" extra through
 * DatabaseClientList, keeps its phone number and shows its name. The send button builds the
 * command from the radio choice and asks for confirmation in a dialog. The SMS is sent only after
 * OK. A RESULT_OK result shows a success toast and closes the screen; any other result shows a
 * failure toast and leaves the screen open.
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

public class ActivitySettingsControlServer extends UAppCompatActivity {
    //region "var"
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private RadioButton rdbOn, rdbOff;
    private Button btnBack;
    private Button btnSend;

    /**
     * Destination of the SMS. It is set only in setupData, so it stays null when the intent has no
     * extras.
     */
    private String phoneNumber;

    /**
     * Used for the client lookup and again by G.createFormatPassword when the command text is
     * built.
     */
    private int clientID;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_control_server)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // setupToolbar and setupData both write to views, so the views must be bound first.
        setFindViewByID();
        setupToolbar();
        setupData();

        // button send listener
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared final because the anonymous dialog and SMS listeners below capture it.
                final String smsCode;
                // String resource id of the question shown in the confirmation dialog.
                int nmrText;
                // Any state other than rdbOn checked, including neither button checked, falls to
                // the else branch and sends the off command.
                if (rdbOn.isChecked()) {
                    nmrText = R.string.setting_server_on;
                    smsCode = G.createFormatPassword(clientID, "#3*1#");
                } else {
                    nmrText = R.string.setting_server_off;
                    smsCode = G.createFormatPassword(clientID, "#3*0#");

                }

                G.showDialogInfoOkCancel(R.string.dialog_text_info, nmrText, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        // This runs from the dialog's OK listener, so nothing is sent before the
                        // user confirms.
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int result) {
                                // Only RESULT_OK closes the screen; any other code keeps it open
                                // so the user can try again.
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

        toolbarProfile.setTitle(R.string.settings_control_server);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // After this call the support action bar is this toolbar, which the next two calls
        // configure.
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

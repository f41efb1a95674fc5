/*
 * Switches a client's send-info setting on or off by SMS. The user picks rdbOn or rdbOff, confirms
 * in a dialog, and the command is sent to the client's phone number. The command code depends on
 * both the choice and the client's isPressureSensor flag, which setupData loads in onCreate before
 * the send button can be used. A successful send closes the screen; a failed one keeps it open.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings;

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

public class ActivitySettingsSendInfo extends UAppCompatActivity {

    private int clientID;
    private String phoneNumber;
    /**
     * Set in setupData; together with the on/off choice it picks one of four command codes.
     */
    private int isPressureSensor;

    //View
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private RadioButton rdbOn;
    private RadioButton rdbOff;
    private Button btnSend;
    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_send_info)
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
                // Codes by case: on with sensor 1 is #9*3#, on with sensor 0 is #9*2#, off with
                // sensor 1 is #9*1#, and off with sensor 0 is #9*0#. Any state in which rdbOn is
                // not checked counts as off.
                int textDialog = 0;
                String smsCodeNumber = "";

                if (rdbOn.isChecked()) {
                    textDialog = R.string.settings_send_info_on;
                    if (isPressureSensor == 1) {
                        smsCodeNumber = "#9*3#";
                    } else if (isPressureSensor == 0) {
                        smsCodeNumber = "#9*2#";
                    }
                } else {
                    textDialog = R.string.settings_send_info_off;
                    if (isPressureSensor == 1) {
                        smsCodeNumber = "#9*1#";
                    } else if (isPressureSensor == 0) {
                        smsCodeNumber = "#9*0#";
                    }
                }

                // Built at click time from clientID and the chosen code, and made final so the
                // nested listeners can use it.
                final String smsCode = G.createFormatPassword(clientID, smsCodeNumber);

                // The dialog text is the on or off resource chosen above, and the SMS is sent only
                // after OK.
                G.showDialogInfoOkCancel(R.string.dialog_text_info,
                        textDialog,
                        R.drawable.ic_live_help_black_48dp,
                        new UBase.OkListener() {
                            @Override
                            public void okListener() {
                                // resultCode is compared with RESULT_OK to tell a successful send
                                // from a failed one.
                                SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                                    @Override
                                    public void onResultSMS(int resultCode) {
                                        // Only a successful send closes the screen; a failed one
                                        // leaves it open to retry.
                                        if (resultCode == RESULT_OK) {
                                            G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                            finish();
                                        } else {
                                            G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                            }
                        });
            }
        });

        // Leaves the screen without sending.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// Init
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void setupToolbar() {
        // The toolbar's navigation icon closes the screen, like btnBack.
        toolbarProfile.setTitle(R.string.settings_send_info_title);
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
     * The casts must match the view types in activity_settings_send_info.
     */
    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        rdbOn = (RadioButton) findViewById(R.id.rdb_on);
        rdbOff = (RadioButton) findViewById(R.id.rdb_off);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Without extras, clientID and isPressureSensor stay 0 and phoneNumber stays null.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            txtNameId.setText(client.getName());
            isPressureSensor = client.getIsPressureSensor();
        }
    }

    /**
     * The back key closes the screen with nothing sent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

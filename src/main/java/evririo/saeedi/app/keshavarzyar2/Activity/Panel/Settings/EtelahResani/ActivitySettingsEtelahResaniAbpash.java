/*
 * Lets the user choose how one client's Abpash notice is delivered and whether it is on, then
 * sends the matching command to that client's phone by SMS. setupData loads the client's id, name
 * and phone number from DatabaseClientList. The Send handler turns the two radio choices into a
 * command code and asks for confirmation in a dialog; only after OK does it send the text. The
 * screen closes after a successful send and stays open after a failed one.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResani;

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

public class ActivitySettingsEtelahResaniAbpash extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    /**
     * Read from the CLIENT_ID extra. It is both the lookup key for the client and an input to
     * every command code built here.
     */
    private int clientID;
    /**
     * The number the command SMS goes to, taken from the client record in setupData.
     */
    private String phoneNumber;

    /**
     * Two groups of choices. rdbSms, rdbCall, rdbSmsCall and rdbDisableSms pick the delivery mode,
     * while rdbActive and rdbDisable pick the on or off state. The Send handler always reads both
     * groups together.
     */
    private RadioButton
            rdbSms, rdbCall, rdbSmsCall,
            rdbDisableSms, rdbActive, rdbDisable;
    private Button btnSend, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_abpash)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        setFindViewByID();
        setupToolbar();
        setupData();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCodeNumber = null;
                int textDialog = 0;
                // Each of the eight mode and state pairs maps to one code, from #19*0# to #19*7#,
                // and to its own confirmation text. Example: rdbSms with rdbActive gives #19*2#,
                // and rdbCall with rdbDisable gives #19*5#. For the disable-SMS mode, disable
                // comes first (0, then 1); for the other modes, active comes first.
                if (rdbDisableSms.isChecked() && rdbDisable.isChecked()) {
                    smsCodeNumber = "#19*0#";
                    textDialog = R.string.settings_etelah_resani_abpash_disable_disable_dialog;
                } else if (rdbDisableSms.isChecked() && rdbActive.isChecked()) {
                    smsCodeNumber = "#19*1#";
                    textDialog = R.string.settings_etelah_resani_abpash_disable_active_dialog;
                } else if (rdbSms.isChecked() && rdbActive.isChecked()) {
                    smsCodeNumber = "#19*2#";
                    textDialog = R.string.settings_etelah_resani_abpash_sms_active_dialog;
                } else if (rdbSms.isChecked() && rdbDisable.isChecked()) {
                    smsCodeNumber = "#19*3#";
                    textDialog = R.string.settings_etelah_resani_abpash_sms_disable_dialog;
                } else if (rdbCall.isChecked() && rdbActive.isChecked()) {
                    smsCodeNumber = "#19*4#";
                    textDialog = R.string.settings_etelah_resani_abpash_call_active_dialog;
                } else if (rdbCall.isChecked() && rdbDisable.isChecked()) {
                    smsCodeNumber = "#19*5#";
                    textDialog = R.string.settings_etelah_resani_abpash_call_disable_dialog;
                } else if (rdbSmsCall.isChecked() && rdbActive.isChecked()) {
                    smsCodeNumber = "#19*6#";
                    textDialog = R.string.settings_etelah_resani_abpash_call_sms_active_dialog;
                } else if (rdbSmsCall.isChecked() && rdbDisable.isChecked()) {
                    smsCodeNumber = "#19*7#";
                    textDialog = R.string.settings_etelah_resani_abpash_call_sms_disable_dialog;
                }
                // The code is built from clientID and the chosen string before the dialog opens,
                // so the text that is sent is fixed at the moment Send is pressed.
                final String smsCode = G.createFormatPassword(clientID, smsCodeNumber);
                // The SMS is sent only from the OK callback of this dialog.
                G.showDialogInfoOkCancel(R.string.dialog_text_info, textDialog, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        // The send reports back through onResultSMS. Only Activity.RESULT_OK
                        // counts as success; any other result code shows the cancel toast.
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int resultCode_) {
                                if (resultCode_ == Activity.RESULT_OK) {
                                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                    // Because the screen finishes only on success, the user's
                                    // choices stay on screen after a failure, ready for another
                                    // try.
                                    finish();
                                } else
                                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same toolbar setup as the menu screen: the up arrow finishes this activity.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_etelah_resani_dozdgir);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);

        rdbSms = (RadioButton) findViewById(R.id.rdb_sms);
        rdbCall = (RadioButton) findViewById(R.id.rdb_call);
        rdbSmsCall = (RadioButton) findViewById(R.id.rdb_sms_call);
        rdbDisableSms = (RadioButton) findViewById(R.id.rdb_disable_sms);
        rdbActive = (RadioButton) findViewById(R.id.rdb_active);
        rdbDisable = (RadioButton) findViewById(R.id.rdb_disable);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Reads CLIENT_ID, then loads the client's phone number and name. Without extras, clientID
     * stays 0 and phoneNumber keeps its default.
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
     * The back key ends the activity, like the Back button and the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

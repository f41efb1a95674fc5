/*
 * Lets the user pick one of four options for one client and sends the matching code by SMS to that
 * client's stored phone number. onCreate builds the layout, binds the views, sets up the toolbar
 * and loads the client from the intent extras. The send button then maps the checked radio button
 * to a code string and a confirmation text. Once the user confirms the dialog, the value
 * G.createFormatPassword builds from the client id and that code is sent through
 * SMS.sendSmsTwoSim. The result callback either closes the screen or leaves it open after a toast.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResani;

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

public class ActivitySettingsEtelahResaniBarq extends UAppCompatActivity {

    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private Button btnSend;
    private Button btnBack;
    private RadioButton rdbDisable;
    private RadioButton rdbSms;
    private RadioButton rdbCall;
    private RadioButton rdbSmsCall;
    /**
     * Read from the "CLIENT_ID" extra in setupData and passed with the chosen code to
     * G.createFormatPassword on each send; it stays 0 when the intent has no extras.
     */
    private int clientID;
    /**
     * Destination of the SMS, copied from the client record in setupData and read only when the
     * user presses OK in the confirmation dialog.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_barq)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        // Order matters: setupToolbar and setupData use the view fields that setFindViewByID
        // assigns, so it must run first.
        setFindViewByID();
        setupToolbar();
        setupData();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String smsCodeNumber = null;
                int textDialog = 0;
                // Options are tested in a fixed order and the first checked one wins. The digit
                // after "#5*" runs 0 to 3 for disable, SMS, call, and SMS plus call. For example,
                // with rdbSms checked the code is "#5*1#" and the SMS confirmation text is shown.
                if (rdbDisable.isChecked()){
                    smsCodeNumber = "#5*0#";
                    textDialog = R.string.settings_etelah_resani_barq_disable_dialog;
                }else if (rdbSms.isChecked()){
                    smsCodeNumber = "#5*1#";
                    textDialog = R.string.settings_etelah_resani_barq_sms_dialog;
                }else if (rdbCall.isChecked()){
                    smsCodeNumber = "#5*2#";
                    textDialog = R.string.settings_etelah_resani_barq_call_dialog;
                }else if (rdbSmsCall.isChecked()){
                    smsCodeNumber = "#5*3#";
                    textDialog = R.string.settings_etelah_resani_barq_sms_call_dialog;
                }
                // Built before the dialog opens, so the message sent is fixed by the option
                // checked at the moment of the tap, even if the selection changes while the dialog
                // is visible.
                final String smsCode = G.createFormatPassword(clientID , smsCodeNumber);
                G.showDialogInfoOkCancel(
                        R.string.dialog_text_info ,
                        textDialog ,
                        R.drawable.ic_live_help_black_48dp,
                        new UBase.OkListener() {
                            @Override
                            public void okListener() {
                                // Runs only after OK is pressed. phoneNumber is read from the
                                // field at this moment, so it holds whatever setupData stored for
                                // the client.
                                SMS.sendSmsTwoSim(
                                        phoneNumber ,
                                        smsCode ,
                                        new SMS.OnResultSMS() {
                                            @Override
                                            public void onResultSMS(int resultCode) {
                                                // RESULT_OK is the Activity constant. Only a
                                                // successful send closes the screen; any other
                                                // result code shows the cancel toast and keeps the
                                                // screen open so the user can send again.
                                                if (resultCode == RESULT_OK) {
                                                    G.toastEasy(getString(R.string.sms_ok) ,  Toast.LENGTH_SHORT);
                                                    finish();
                                                } else {
                                                    G.toastEasy(getString(R.string.sms_cancel) ,  Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                );
                            }
                        }
                );
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupToolbar() {
        // The toolbar stands in for the action bar that onCreate turned off with noActionbar. Its
        // up arrow is wired below to finish this activity rather than to navigate to a parent.
        toolbarProfile.setTitle(R.string.settings_etelah_resani_barq);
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

    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        rdbDisable = (RadioButton) findViewById(R.id.rdb_disable);
        rdbSms = (RadioButton) findViewById(R.id.rdb_sms);
        rdbCall = (RadioButton) findViewById(R.id.rdb_call);
        rdbSmsCall = (RadioButton) findViewById(R.id.rdb_sms_call);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Bundle.getInt returns 0 when "CLIENT_ID" is absent, so id 0 is then looked up. Without any
     * extras, nothing is loaded and phoneNumber stays null.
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
     * Back closes the screen the same way as the back button and the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

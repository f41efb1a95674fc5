/*
 * Lets the user choose how one client's alarm notice is delivered (by SMS, by call or both) and
 * sends the matching command to the client's phone by SMS after a confirmation dialog. onCreate
 * binds the views, sets up the toolbar and loads the client before it registers the Send and Back
 * handlers. After a successful send the screen closes; after a failure a toast is shown and the
 * screen stays open.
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

public class ActivitySettingsEtelahResaniAlarm extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    /**
     * Read from the CLIENT_ID extra that the menu screen passes on. It is used both to look up the
     * client and to build the command code.
     */
    private int clientID;
    /**
     * The number the command SMS goes to, taken from the client record in setupData.
     */
    private String phoneNumber;

    private RadioButton
            rdbSms, rdbCall, rdbSmsCall;
    private Button btnSend, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_alarm)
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
                // The checks run in the order SMS, call, then SMS and call, and the first checked
                // button decides both the dialog text and the code. Example: rdbCall gives #6*2#,
                // and rdbSmsCall gives #6*3#.
                if (rdbSms.isChecked()) {
                    textDialog = R.string.settings_etelah_resani_alarm_sms_dialog;
                    smsCodeNumber = "#6*1#";
                } else if (rdbCall.isChecked()) {
                    textDialog = R.string.settings_etelah_resani_alarm_call_dialog;
                    smsCodeNumber = "#6*2#";
                } else if (rdbSmsCall.isChecked()) {
                    textDialog = R.string.settings_etelah_resani_alarm_sms_call_dialog;
                    smsCodeNumber = "#6*3#";
                }
                // The code is combined with clientID before the dialog appears, so the confirmed
                // text cannot change while the dialog is open.
                final String smsCode = G.createFormatPassword(clientID, smsCodeNumber);
                // Nothing is sent until the user presses OK, because the send lives inside this
                // callback.
                G.showDialogInfoOkCancel(R.string.dialog_text_info, textDialog, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int resultCode_) {
                                // Only Activity.RESULT_OK finishes the screen. Any other result
                                // shows the cancel toast and keeps the choices so the user can
                                // send again.
                                if (resultCode_ == Activity.RESULT_OK) {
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
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Makes the toolbar the support action bar before getSupportActionBar() is used. Its up arrow
     * finishes this activity.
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

    /**
     * Must run after the layout is set in onCreate, because every field here comes from
     * findViewById on that layout.
     */
    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);

        rdbSms = (RadioButton) findViewById(R.id.rdb_sms);
        rdbCall = (RadioButton) findViewById(R.id.rdb_call);
        rdbSmsCall = (RadioButton) findViewById(R.id.rdb_sms_call);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Reads CLIENT_ID and loads the phone number and name from DatabaseClientList. Without extras,
     * clientID stays 0 and phoneNumber keeps its default.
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

/*
 * Lets the user pick one of four options for a client and sends the corresponding "#8*" code by
 * SMS to the phone number stored for that client. onCreate inflates the layout, binds views,
 * installs the toolbar and loads the client from the intent extras. The send button turns the
 * checked radio button into a code and a confirmation message. When the user accepts,
 * G.createFormatPassword combines the client id and code, and SMS.sendSmsTwoSim sends the result.
 * Its callback finishes the screen on success or shows a toast and stays otherwise.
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

public class ActivitySettingsEtelahResaniTablo extends UAppCompatActivity {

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
     * Filled from the "CLIENT_ID" extra in setupData and passed with each chosen code to
     * G.createFormatPassword; defaults to 0 when no extras arrive.
     */
    private int clientID;
    /**
     * SMS destination, set from the client record in setupData and used only once OK is pressed in
     * the dialog.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_tablo)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        // The view fields must be bound before setupToolbar and setupData touch them, hence this
        // order.
        setFindViewByID();
        setupToolbar();
        setupData();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String smsCodeNumber = null;
                int textDialog = 0;
                // The first checked option in this order wins. The digit after "#8*" is 0 to 3 for
                // disable, SMS, call, and SMS plus call. For example, rdbSmsCall checked gives
                // "#8*3#" and the SMS-plus-call dialog text.
                if (rdbDisable.isChecked()){
                    smsCodeNumber = "#8*0#";
                    textDialog = R.string.settings_etelah_resani_tablo_disable_dialog;
                }else if (rdbSms.isChecked()){
                    smsCodeNumber = "#8*1#";
                    textDialog = R.string.settings_etelah_resani_tablo_sms_dialog;
                }else if (rdbCall.isChecked()){
                    smsCodeNumber = "#8*2#";
                    textDialog = R.string.settings_etelah_resani_tablo_call_dialog;
                }else if (rdbSmsCall.isChecked()){
                    smsCodeNumber = "#8*3#";
                    textDialog = R.string.settings_etelah_resani_tablo_sms_call_dialog;
                }
                // Fixed before the dialog opens, so the sent text reflects the option checked at
                // tap time even if the user changes it before confirming.
                final String smsCode = G.createFormatPassword(clientID , smsCodeNumber);
                G.showDialogInfoOkCancel(
                        R.string.dialog_text_info ,
                        textDialog ,
                        R.drawable.ic_live_help_black_48dp,
                        new UBase.OkListener() {
                            @Override
                            public void okListener() {
                                // Called only when OK is chosen, using the phoneNumber field as
                                // setupData left it.
                                SMS.sendSmsTwoSim(
                                        phoneNumber ,
                                        smsCode ,
                                        new SMS.OnResultSMS() {
                                            @Override
                                            public void onResultSMS(int resultCode) {
                                                // RESULT_OK is the Activity constant. Only success
                                                // closes the screen; other codes show the cancel
                                                // toast and keep it open so sending can be retried.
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
        // This toolbar takes the place of the action bar turned off in onCreate. Its up arrow is
        // handled below by finishing this activity, not by navigating to a parent screen.
        toolbarProfile.setTitle(R.string.settings_etelah_resani_tablo);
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
     * A missing "CLIENT_ID" makes Bundle.getInt return 0, which is then looked up. With no extras
     * the client is never loaded and phoneNumber stays null.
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
     * Back closes the screen, as do the back button and the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Lets the user pick one of three radio options for a client and sends the matching code by SMS to
 * that client's stored phone number. onCreate builds the layout through Founder, then binds the
 * views, sets up the toolbar and loads the client, and only then wires the buttons. This order
 * puts the views, clientID and phoneNumber in place before the send listener reads them. On send,
 * the checked option is mapped to a string resource and a code. The code and clientID go through
 * G.createFormatPassword, a confirmation dialog is shown, and on OK the text goes out through
 * SMS.sendSmsTwoSim.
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

public class ActivitySettingsMod extends UAppCompatActivity {
    /**
     * Filled by setupData from the "CLIENT_ID" extra and the client record; if the intent has no
     * extras, clientID stays 0 and phoneNumber stays null.
     */
    private int clientID;
    private String phoneNumber;
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private RadioButton rdbNimehFaal, rdbFaal, rdbDaemFaal;
    private Button btnSend, btnBack;
    private Toolbar toolbarProfile;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setFindViewByID, since findViewById only finds views once the content
        // view is set.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_mod)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // setupToolbar and setupData use fields bound here, so this call has to come first.
        setFindViewByID();
        setupToolbar();
        setupData();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no radio button is checked, text stays 0 and num stays empty, and both are
                // still passed on to the dialog and the formatter.
                int text = 0;
                String num = "";
                // Each option has its own string for the dialog and its own code: the first is
                // "#15*1#", the second "#15*2#" and the third "#15*3#".
                if (rdbNimehFaal.isChecked()) {
                    text = R.string.settings_mod_dialog_nimeh_faal;
                    num = "#15*1#";
                } else if (rdbFaal.isChecked()) {
                    text = R.string.settings_mod_dialog_faal;
                    num = "#15*2#";
                } else if (rdbDaemFaal.isChecked()) {
                    text = R.string.settings_mod_dialog_daem_faal;
                    num = "#15*3#";
                }

                // Built before the dialog opens and captured by the listeners, so the code sent is
                // the one chosen when Send was tapped.
                final String smsCode = G.createFormatPassword(clientID, num);

                G.showDialogInfoOkCancel
                        (
                                R.string.dialog_text_info,
                                G.convertStringResToString(R.string.settings_mod_dialog1) + " " +
                                        G.convertStringResToString(text) + " " +
                                        G.convertStringResToString(R.string.settings_mod_dialog2),
                                R.drawable.ic_live_help_black_48dp,
                                new UBase.OkListener() {
                                    @Override
                                    public void okListener() {
                                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                                            @Override
                                            public void onResultSMS(int resultCode) {
                                                // Only RESULT_OK shows the success toast and closes
                                                // the screen; any other result shows the cancel
                                                // toast and leaves the screen open so the user can
                                                // try again.
                                                if (resultCode == RESULT_OK) {
                                                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                                    finish();
                                                } else
                                                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                }
                        );
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_mode_title);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // setSupportActionBar has to come before getSupportActionBar, which would otherwise return
        // no action bar for the next two calls.
        setSupportActionBar(toolbarProfile);
        //noinspection ConstantConditions
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes the screen in the same way as the Back button.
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
        rdbNimehFaal = (RadioButton) findViewById(R.id.rdb_nimeh_faal);
        rdbFaal = (RadioButton) findViewById(R.id.rdb_faal);
        rdbDaemFaal = (RadioButton) findViewById(R.id.rdb_daem_faal);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    private void setupData() {
        // Reads the client only when extras exist; the record fetched by id supplies the number
        // the SMS is sent to and the name shown in the header.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            clientID = b.getInt("CLIENT_ID");
            Client data = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = data.getPhoneNumber();
            txtNameId.setText(data.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

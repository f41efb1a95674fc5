/*
 * Lets the user choose one option from a first group of radio buttons (rdbOneLahzei, rdbOneDaem)
 * and one from a second group, then sends the matching command by SMS to the client's phone
 * number. onCreate sets the layout, binds the views, sets up the toolbar and loads the client from
 * the CLIENT_ID extra, in that order, because setupData writes into views that setFindViewByID
 * must already have bound. The send button maps the checked pair to a command code and asks for
 * confirmation in a dialog. Only then does it send through SMS.sendSmsTwoSim. The client's
 * isPressureSensor flag decides which second-group options are shown.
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

public class ActivitySettingsOnOff extends UAppCompatActivity {

    /**
     * Read from the CLIENT_ID extra in setupData and passed with each command code to
     * G.createFormatPassword.
     */
    private int clientID;
    /**
     * Destination of the SMS, taken from the Client row loaded in setupData.
     */
    private String phoneNumber;
    /**
     * Copied from the client in setupData; the value 1 switches the second group to show only
     * rdbTwoShirBarqi.
     */
    private int isPressureSensor;

    //View
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private RadioButton rdbOneLahzei;
    private RadioButton rdbOneDaem;
    private RadioButton rdbTwoLahzei;
    private RadioButton rdbTwoDaem;
    private RadioButton rdbTwoFaal;
    private RadioButton rdbTwoShirBarqi;
    private Button btnSend;
    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set here, before setFindViewByID, since every findViewById
        // lookup searches this layout.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_on_off)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // The order matters: setupToolbar and setupData both use views bound by setFindViewByID.
        setFindViewByID();
        setupToolbar();
        setupData();

        // Tapping this option only opens an info dialog; the radio button still becomes checked by
        // its normal behaviour.
        rdbTwoFaal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.showDialogInfo(R.string.dialog_text_info, R.string.settings_on_off_faal_dialog, R.drawable.ic_assignment_late_white_48dp);
            }
        });


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // text1 and text2 hold string resource ids that name the chosen option of each
                // group in the confirm dialog, and smsCodeNumber holds the command code. Example:
                // rdbOneDaem with rdbTwoLahzei gives #10*3#, and the dialog names daem first, then
                // lahzei.
                int text1 = 0;
                int text2 = 0;
                String smsCodeNumber = "";

                // Each branch tests one pair of checked buttons, one from each group, and the
                // first pair that matches decides the code.
                if (rdbOneLahzei.isChecked() && rdbTwoLahzei.isChecked()) {
                    text1 = R.string.settings_on_off_lahzei;
                    text2 = R.string.settings_on_off_lahzei;
                    smsCodeNumber = "#10*1#";
                } else if (rdbOneLahzei.isChecked() && rdbTwoDaem.isChecked()) {
                    text1 = R.string.settings_on_off_lahzei;
                    text2 = R.string.settings_on_off_daem;
                    smsCodeNumber = "#10*2#";
                } else if (rdbOneDaem.isChecked() && rdbTwoLahzei.isChecked()) {
                    text1 = R.string.settings_on_off_daem;
                    text2 = R.string.settings_on_off_lahzei;
                    smsCodeNumber = "#10*3#";
                } else if (rdbOneDaem.isChecked() && rdbTwoDaem.isChecked()) {
                    text1 = R.string.settings_on_off_daem;
                    text2 = R.string.settings_on_off_daem;
                    smsCodeNumber = "#10*4#";
                } else if (rdbOneLahzei.isChecked() && rdbTwoFaal.isChecked()) {
                    text1 = R.string.settings_on_off_lahzei;
                    text2 = R.string.settings_on_off_faal;
                    smsCodeNumber = "#10*5#";
                } else if (rdbOneDaem.isChecked() && rdbTwoFaal.isChecked()) {
                    text1 = R.string.settings_on_off_daem;
                    text2 = R.string.settings_on_off_faal;
                    smsCodeNumber = "#10*6#";
                } else if (rdbOneLahzei.isChecked() && rdbTwoShirBarqi.isChecked()) {
                    text1 = R.string.settings_on_off_lahzei;
                    text2 = R.string.settings_on_off_faal;
                    smsCodeNumber = "#10*5#";
                } else if (rdbOneDaem.isChecked() && rdbTwoShirBarqi.isChecked()) {
                    text1 = R.string.settings_on_off_daem;
                    text2 = R.string.settings_on_off_faal;
                    smsCodeNumber = "#10*6#";
                }

                // Built at click time from the current selection and made final so the nested
                // listeners can use it.
                final String smsCode = G.createFormatPassword(clientID, smsCodeNumber);

                // The message joins five strings with single spaces: two fixed parts around each
                // chosen option name. Nothing is sent unless the user presses OK.
                G.showDialogInfoOkCancel(R.string.dialog_text_info,
                        G.convertStringResToString(R.string.settings_on_off_dialog1) + " " +
                                G.convertStringResToString(text1) + " " +
                                G.convertStringResToString(R.string.settings_on_off_dialog2) + " " +
                                G.convertStringResToString(text2) + " " +
                                G.convertStringResToString(R.string.settings_on_off_dialog3),
                        R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                            @Override
                            public void okListener() {
                                // resultCode is compared with the activity's RESULT_OK constant to
                                // tell a successful send from a failed or cancelled one.
                                SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                                    @Override
                                    public void onResultSMS(int resultCode) {
                                        // Only a successful send closes the screen; otherwise it
                                        // stays open so the user can send again.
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

        // Leaves the screen without sending anything.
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
        // Also makes the toolbar the action bar and shows a navigation icon that closes the
        // screen, the same as btnBack.
        toolbarProfile.setTitle(R.string.settings_vasileh_title);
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
     * Each cast must match the view type in activity_settings_on_off, or a ClassCastException is
     * thrown here.
     */
    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        rdbOneLahzei = (RadioButton) findViewById(R.id.rdb_one_lahzei);
        rdbOneDaem = (RadioButton) findViewById(R.id.rdb_one_daem);
        rdbTwoLahzei = (RadioButton) findViewById(R.id.rdb_two_lahzei);
        rdbTwoDaem = (RadioButton) findViewById(R.id.rdb_two_daem);
        rdbTwoFaal = (RadioButton) findViewById(R.id.rdb_two_faal);
        rdbTwoShirBarqi = (RadioButton) findViewById(R.id.rdb_two_shir_barqi);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Without extras nothing is loaded: clientID stays 0, phoneNumber stays null and the name is
     * not shown.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            txtNameId.setText(client.getName());
            isPressureSensor = client.getIsPressureSensor();
            // The sensor layout hides the three usual second-group options and checks
            // rdbTwoShirBarqi, so a second-group choice is always in place.
            if (isPressureSensor == 1) {
                rdbTwoLahzei.setVisibility(View.GONE);
                rdbTwoDaem.setVisibility(View.GONE);
                rdbTwoFaal.setVisibility(View.GONE);
                rdbTwoShirBarqi.setVisibility(View.VISIBLE);

                rdbTwoLahzei.setChecked(false);
                rdbTwoDaem.setChecked(false);
                rdbTwoFaal.setChecked(false);
                rdbTwoShirBarqi.setChecked(true);
            } else {
                rdbTwoLahzei.setVisibility(View.VISIBLE);
                rdbTwoDaem.setVisibility(View.VISIBLE);
                rdbTwoFaal.setVisibility(View.VISIBLE);
                rdbTwoShirBarqi.setVisibility(View.GONE);

                rdbTwoShirBarqi.setChecked(false);
            }
        }
    }

    /**
     * The back key closes the screen with nothing sent, like btnBack and the toolbar navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

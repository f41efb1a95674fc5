/*
 * Lets the user send one typed value to a client's device by SMS. onCreate builds the layout.
 * setupData then loads the client named by the "CLIENT_ID" intent extra, filling the phoneNumber
 * and clientID fields that checkNumber reads later. On send, checkNumber checks the field and
 * shows a confirmation whose wording depends on whether the value is zero. Only after OK does it
 * pass the built code to SMS.sendSmsTwoSim, and a RESULT_OK result closes the screen. The back
 * button, the toolbar navigation icon and the system back key each finish the activity.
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

public class ActivitySettingsStart extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private EditText edt1;
    private Button btnSend;
    private Button btnBack;

    /**
     * Set only by setupData; if the intent has no extras it stays null and is still used as the
     * SMS destination.
     */
    private String phoneNumber;
    /**
     * Taken from the "CLIENT_ID" extra and stays 0 when the intent has no extras; it is passed
     * with every command to G.createFormatPassword.
     */
    private int clientID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_start)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        //find view by id
        setFindViewByID();

        setupToolbar();
        setupData();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNumber();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shows a long snackbar on the root layout whose only action dismisses it; it is used here for
     * the empty-input warning.
     */
    private void showSnackbarEmpyFilds(String textDialog){
        final Snackbar snackbar = Snackbar.make(root, textDialog, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setAction("باشه", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void checkNumber(){
        // Empty text stops here with a warning, so neither the dialog nor the SMS follows.
        if(edt1.getText().toString().length() ==0){
            showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_empty_filds_settings));
        }
        else {
            String textDialog = "";
            // The zero test runs on the Convert.FaToEn form of the input, so the typed value is
            // matched in that converted form; every other value takes the else branch.
            if(Convert.FaToEn(edt1.getText().toString()).equals("0")){
                textDialog = G.getContext().getResources().getString(R.string.settings_start_zero);
            }
            else {
                // The message embeds the input exactly as typed, not the converted form that goes
                // into the SMS.
                textDialog =
                        G.getContext().getResources().getString(R.string.settings_start_plus_zero1) + " "
                        + edt1.getText().toString()+ " "
                        + G.getContext().getResources().getString(R.string.settings_start_plus_zero2) ;
            }

            // Built before the dialog opens. For input 5 the text handed over is "#4*5#". It is
            // final so the nested listeners can capture it.
            final String smsCode = G.createFormatPassword(clientID, Convert.FaToEn("#4*" + edt1.getText().toString() + "#"));
            G.showDialogInfoOkCancel(R.string.dialog_text_info, textDialog, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                @Override
                public void okListener() {
                    SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                        @Override
                        public void onResultSMS(int resultCode) {
                            // Only RESULT_OK closes the screen; any other code shows a toast and
                            // leaves the input in place so the user can send again.
                            if(resultCode ==RESULT_OK){
                                G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                finish();
                            }
                            else {
                                G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The toolbar serves as the action bar, and its up arrow finishes the activity instead of
     * navigating to a parent screen.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_start_mojadad);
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

    private void setFindViewByID(){
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        edt1 = (EditText) findViewById(R.id.edt_1);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Fills clientID, phoneNumber and the name label from the stored client. It must run after
     * setFindViewByID because it writes to txtNameId.
     */
    private void setupData(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");

            Client model = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = model.getPhoneNumber();
            txtNameId.setText(model.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Lets the user pick one of two options for a client's main section and, when the client has two
 * sections, for a secondary one, then sends both choices as one SMS code. setupData loads the
 * client from the "CLIENT_ID" extra and uses its floating number to show or hide the secondary
 * options and to set the heading. The send button maps each radio pair to 2 or 1 and assembles a
 * confirmation sentence from string resources. Only after OK does it send the code through
 * SMS.sendSmsTwoSim, and RESULT_OK closes the screen.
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

public class ActivitySettingsTablo extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private TextView txtAsli;
    private RadioButton rdbAsliDoShasti;
    private RadioButton rdbAsliTakShasti;
    private LinearLayout lyFarei;
    private RadioButton rdbFareiDoShasti;
    private RadioButton rdbFareiTakShasti;
    private Button btnSend;
    private Button btnBack;

    private String phoneNumber;
    /**
     * Read from the client in setupData. A value of 1 hides the secondary options, and only 2
     * selects the two-part confirmation text, so any other value shows the secondary options yet
     * gets the single-part text.
     */
    private int floatingNumber;
    private int clientID;
    private int isPressureSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_tablo)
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
                // Both numbers default to 2. If neither radio in a pair is checked, the code still
                // carries 2 while that pair's dialog phrase stays empty.
                int decimalNum = 2;
                int fareiNum = 2;
                String textDialog1 , textDialog2 , textDialog3 ,textDialog4 , textDialog5 , textDialog6;
                // Every part starts empty so the final concatenation never meets null. Parts 2 and
                // 6 are fixed, and the others depend on the checks below.
                textDialog1 = textDialog2 = textDialog3 = textDialog4 = textDialog5  = "";
                textDialog6 = G.convertStringResToString(R.string.settings_tablo_dialog_5);
                textDialog2 = G.convertStringResToString(R.string.settings_tablo_dialog_3);
                if(rdbAsliDoShasti.isChecked()){
                    decimalNum = 2;
                    textDialog3 = G.convertStringResToString(R.string.settings_tablo_do_shasti);
                }
                else if(rdbAsliTakShasti.isChecked()){
                    decimalNum = 1;
                    textDialog3 =  G.convertStringResToString(R.string.settings_tablo_tak_shasti);
                }

                // The secondary pair is read even when its layout is hidden, so fareiNum always
                // appears in the code. It stays 2 unless the hidden tak option was checked.
                if(rdbFareiDoShasti.isChecked()){
                    fareiNum = 2;
                    textDialog5 = G.convertStringResToString(R.string.settings_tablo_do_shasti);
                }
                else if(rdbFareiTakShasti.isChecked()){
                    fareiNum = 1;
                    textDialog5 =  G.convertStringResToString(R.string.settings_tablo_tak_shasti);
                }

                // With two sections the text uses dialog_1 and adds dialog_4 before the secondary
                // phrase. Otherwise it uses dialog_2 and clears textDialog5, so the secondary
                // choice is not described, while textDialog4 stays empty.
                if(floatingNumber ==2){
                    textDialog1 = G.convertStringResToString(R.string.settings_tablo_dialog_1);
                    textDialog4 = G.convertStringResToString(R.string.settings_tablo_dialog_4);
                }else {
                    textDialog1 = G.convertStringResToString(R.string.settings_tablo_dialog_2);
                    textDialog5 = "";
                }

                // Example: main tak and secondary do give "#14*1*2#", which G.createFormatPassword
                // receives together with clientID.
                String smsCode = G.createFormatPassword(clientID, "#14*" + decimalNum + "*" + fareiNum + "#");
                // Copied into a final local so the anonymous listeners below can capture it.
                final String smsCode_f = smsCode;
                // The parts are joined with spaces except textDialog6, which is appended directly
                // after textDialog5; empty parts leave doubled spaces.
                final String textDialog = textDialog1 +" "+ textDialog2 +" "+ textDialog3 +" "+ textDialog4 +" "+ textDialog5 + textDialog6;

                G.showDialogInfoOkCancel(R.string.dialog_text_info, textDialog, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        SMS.sendSmsTwoSim(phoneNumber, smsCode_f, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int resultCode) {
                                // Only RESULT_OK finishes the activity; any other result shows a
                                // toast and keeps the choices on screen for another try.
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
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_tablo_title);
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
        txtAsli = (TextView) findViewById(R.id.txt_asli);
        rdbAsliDoShasti = (RadioButton) findViewById(R.id.rdb_asli_do_shasti);
        rdbAsliTakShasti = (RadioButton) findViewById(R.id.rdb_asli_tak_shasti);
        lyFarei = (LinearLayout) findViewById(R.id.ly_farei);
        rdbFareiDoShasti = (RadioButton) findViewById(R.id.rdb_farei_do_shasti);
        rdbFareiTakShasti = (RadioButton) findViewById(R.id.rdb_farei_tak_shasti);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Must run after setFindViewByID, since it sets txtNameId, lyFarei and txtAsli. Without extras
     * nothing is loaded, so clientID stays 0, phoneNumber stays null and both layouts keep their
     * layout-file state.
     */
    private void setupData(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client model = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = model.getPhoneNumber();
            txtNameId.setText(model.getName());

            floatingNumber = model.getFloatingNumber();
            // A single-section client gets the secondary radio group hidden and the asli2 heading;
            // any other value shows the group with asli1.
            if(floatingNumber == 1){
                lyFarei.setVisibility(View.GONE);
                txtAsli.setText(G.convertStringResToString(R.string.settings_tablo_asli2));
            }
            else {
                lyFarei.setVisibility(View.VISIBLE);
                txtAsli.setText(G.convertStringResToString(R.string.settings_tablo_asli1));
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

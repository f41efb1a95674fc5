/*
 * Lets the user choose an Abpash sensitivity and a calibration offset for one client and sends
 * them by SMS to that client's phone number. onCreate builds the window, binds the views and
 * configures both SignSeekBars, sets up the toolbar, then loads the client named by the
 * "CLIENT_ID" extra to get its name and phone number. Pressing Send turns the two slider values
 * into a code of the form #9*sensitivity*signedCalibration#, passes it through Convert.FaToEn and
 * G.createFormatPassword, and asks for confirmation in a dialog. The SMS goes out only after OK. A
 * RESULT_OK result shows a success toast and closes the screen; any other result shows a cancel
 * toast and the screen stays open.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ControlFeshar;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhouyou.view.seekbar.SignSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySettingsSetAbpash extends UAppCompatActivity {


   private ImageView imgHasasiyat;
   private  ImageView imgCalibreh;
   /**
    * Sensitivity slider, set up in setFindViewByID to range from 10 to 90.
    */
   private SignSeekBar hasaseyatSeekbar;
   /**
    * Calibration slider, set up in setFindViewByID to range from -3 to 3 and to start at 0.
    */
   private SignSeekBar calibreSeekBar;


    private Button btnSend;
    private Button btnBack;
    private CoordinatorLayout coorMemberList;
    private ImageView imageView4;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;

    // Variables
    private int clientID;
    /**
     * Destination of the settings SMS, copied from the client record in setupData.
     */
    private String phoneNumber;
    /**
     * Copied from the client record in setupData.
     */
    private int floatingNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build
        UAppCompatActivity.Founder appCompatActivityBuilder = new Founder(ActivitySettingsSetAbpash.this);
        // Same build chain as the menu screen; the content view must be set before setFindViewByID
        // looks up the sliders and buttons.
        appCompatActivityBuilder.requestFeatures().
                contentView(R.layout.activity_settings_set_abpash).
                applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf").
                noActionbar().
                noTitlebar().
                build();

        // Find View By IDs
        setFindViewByID();

        // Setup Toolbar
        setupToolbar();

        // Setup Data
        setupData();


        imgHasasiyat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBase.showDialogInfo(R.string.dialog_text_help, R.string.settings_set_hasasiyat_help, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgCalibreh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBase.showDialogInfo(R.string.dialog_text_help, R.string.settings_set_feshar_calibreh_helpe, R.drawable.ic_live_help_black_48dp);
            }
        });




        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sensitivity is sent as a whole number from getProgress(), for example 30.
                String progress = ""+ hasaseyatSeekbar.getProgress();

                String calibreSign;
                // Zero counts as positive, so the default centre position is sent with a + sign.
                if(calibreSeekBar.getProgressFloat()>=0){
                    calibreSign = "+";
                }else{
                    calibreSign = "-";
                }
                // Only the magnitude goes into this string, written as a float, so -1 becomes
                // "1.0" and its sign is carried separately in calibreSign.
                String calibreProgress = ""+ Math.abs(calibreSeekBar.getProgressFloat());


                // Example: sensitivity 30 and calibration -1 give #9*30*-1.0#, and the untouched
                // defaults give #9*10*+0.0#.
                String smsCodeNumber ="#9*" +
                        "" + progress +
                        "*" +
                        "" + calibreSign  + calibreProgress  +"#";


                // The code is first passed through Convert.FaToEn, and G.createFormatPassword then
                // combines it with clientID to produce the text that is actually sent.
                String smsTextEn = G.createFormatPassword(clientID, Convert.FaToEn(smsCodeNumber));

                 // The confirmation text shows the same values, but writes the calibration
                 // magnitude before its sign, for example 1.0-.
                 String textInfo = "با تایید شما، حساسیت دزدگیر آبپاش روی " +
                        progress +
                        " درصد و مقدار کالیبره " +
                         calibreProgress +  calibreSign +
                        "  تنظیم می گردد.";


                // The SMS body is built before this dialog opens, so confirming sends the slider
                // values as they were when Send was pressed.
                G.showDialogInfoOkCancel(R.string.dialog_text_info, textInfo, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                    @Override
                    public void okListener() {
                        // The callback receives a result code; it is compared with the activity
                        // constant RESULT_OK to decide what happens next.
                        SMS.sendSmsTwoSim(phoneNumber, smsTextEn, new SMS.OnResultSMS() {
                            @Override
                            public void onResultSMS(int result) {
                                // Only RESULT_OK closes the screen. With any other code the user
                                // stays here, the sliders keep their values, and Send can be
                                // pressed again.
                                if (result == RESULT_OK) {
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


        // Closes the screen without building or sending anything.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * سِتاپ کردن تولبار
     */
    private void setupToolbar() {
        // The toolbar setup matches the menu screen: the title is set first, then the toolbar is
        // handed over as the action bar, and the up arrow only finishes the activity.
        toolbarProfile.setTitle(R.string.settings_set_feshar_title);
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

    /***
     * مشخص یا مُقید کردن UI
     */
    private void setFindViewByID() {
        this.coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        this.imageView4 = (ImageView) findViewById(R.id.imageView4);
        this.imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        this.txtNameId = (TextView) findViewById(R.id.txt_name_id);
        this.toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        this.root = (LinearLayout) findViewById(R.id.root);
        this.hasaseyatSeekbar = (SignSeekBar) findViewById(R.id.hasaseyat_seek_bar);
        this.calibreSeekBar = (SignSeekBar) findViewById(R.id.calibre_seek_bar);
        this.btnSend = (Button) findViewById(R.id.btn_send);
        this.btnBack = (Button) findViewById(R.id.btn_back);
        this.imgHasasiyat = (ImageView) findViewById(R.id.img_hasasiyat);
        this.imgCalibreh = (ImageView) findViewById(R.id.img_calibreh);

        // Eight sections over 10 to 90 place a section mark every 10 units, and the thumb starts
        // at the minimum of 10.
        hasaseyatSeekbar.getConfigBuilder()
                .min(10)
                .max(90)
                .progress(10)
                .sectionCount(8)
                .thumbColor(ContextCompat.getColor(UBase.getContext(),R.color.colorPrimary))
                .sectionTextColor(ContextCompat.getColor(UBase.getContext(),R.color.colorAccent))
                .sectionTextSize(16)
                .setUnit("درصد")
                .sectionTextPosition(0)
                .build();

        // Six sections over -3 to 3 place a mark at each whole step, and the thumb starts at 0,
        // which Send encodes as +0.0.
        calibreSeekBar.getConfigBuilder()
                .min(-3)
                .max(3)
                .progress(0)
                .sectionCount(6)
                .thumbColor(ContextCompat.getColor(UBase.getContext(),R.color.colorPrimary))
                .sectionTextColor(ContextCompat.getColor(UBase.getContext(),R.color.colorAccent))
                .sectionTextSize(16)
                .sectionTextPosition(0)
                .build();



    }

    /***
     * گرفتن دیتاهای اکتیوتی
     */
    private void setupData() {
        // Get Data
        Bundle bundleControlFeshar = getIntent().getExtras();
        // Without extras no client is loaded, so clientID stays 0 and phoneNumber is never
        // assigned.
        if (bundleControlFeshar != null) {
            this.clientID = bundleControlFeshar.getInt("CLIENT_ID");

            // Find Client By Client ID
            Client client = DatabaseClientList.getDataClientID(clientID);
            // This number is captured once here and used later by the send callback.
            phoneNumber = client.getPhoneNumber();

            txtNameId.setText(client.getName());
            floatingNumber = client.getFloatingNumber();
            if(floatingNumber==2){

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

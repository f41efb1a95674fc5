/*
 * A control screen that sends SMS commands to one client device, identified by the CLIENT_ID extra
 * of the launching intent. onCreate binds the views, loads the client record, then shows or hides
 * card groups based on the client's floating count and pressure-sensor flag. Each command card
 * first stores its command in the shared smsCode field. It then either sends at once or opens a
 * confirmation dialog that is given the shared okListener, which calls sendCodeSMS. Choosing the
 * neutral button saves a "don't show" preference, so later taps skip the dialogs. The clock cards
 * open a time-list screen for the same client.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime.ActivitySendCommendsTimeList;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySendCommends2 extends UAppCompatActivity {

    private CoordinatorLayout root;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;

    private CardView crdOnFloating;
    private TextView txtOnFloating;

    private CardView crdOffFloating;
    private TextView txtOffFloating;

    private LinearLayout lyFloatingSub;
    private CardView crdOnFloatingSub;
    private CardView crdOffFloatingSub;
    private CardView crdActiveAlarm;
    private CardView crdSemiActiveAlarm;

    private LinearLayout lyOnFloatingTwo1;
    private CardView crdDisableAlarm1;

    private LinearLayout lyOnFloatingTwo2;
    private CardView crdOnFloatingOne;

    private LinearLayout lyOnFloatingTwo3;
    private CardView crdOnFloatingTwo;

    private LinearLayout lyOffFloatingTwo1;
    private CardView crdDisableAlarm2;

    private CardView crdOffFloatingOne;
    private CardView crdOffFloatingTwo;

    private LinearLayout lyOnPressure;
    private CardView crdGetNumber1;
    private CardView crdGetPressure;
    private CardView crdClock1;

    private LinearLayout lyOffPressure;
    private CardView crdGetNumber2;
    private CardView crdClock2;

    /**
     * Destination number for every command SMS, copied from the client record in setupData.
     */
    private String phoneNumber;
    /**
     * Read from the CLIENT_ID extra; it stays 0 when the intent carries no extras, and it is used
     * both to format commands and to open the time list.
     */
    private int clientID;
    private String password;
    /**
     * The value 2 selects the two-float layout in setupDisplay; every other value, including 0,
     * selects the other layout.
     */
    private int floatingNumber;
    /**
     * The value 1 shows the pressure group; any other value shows the group without pressure
     * reading.
     */
    private int isPressureSensor;
    /**
     * Set by setupDisplay and read by the two main float cards to choose between the "main" and
     * plain dialog texts.
     */
    private boolean isFloatingNumberTwo;

    /**
     * Created in setupData only when the intent has extras; the neutral listener writes the
     * IS_DONT_SHOW flag through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Cached copy of the IS_DONT_SHOW preference; when true, every command card sends immediately
     * without a dialog.
     */
    private boolean isDontShow;
    /**
     * Holds the command of the card tapped last; each click handler overwrites it before any
     * dialog opens, and sendCodeSMS reads it when the user confirms.
     */
    private String smsCode;

    /**
     * Built once in onCreate and passed to every confirmation dialog, so all dialogs share the
     * same send and "don't show" behaviour.
     */
    private UBase.OkListener okListener;
    private UBase.NeutralListener neutralListener;
    private boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_send_commend)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views must be bound first, because setupToolbar uses the toolbar and setupData writes
        // the client name into txtNameId.
        setFindViewByID();

        setupToolbar();

        // setupData has to run before setupDisplay, which branches on floatingNumber and
        // isPressureSensor loaded here.
        setupData();

        setupDisplay();

        // Sends whatever smsCode holds when the user confirms, which is the command of the card
        // that opened the dialog.
        okListener = new UBase.OkListener() {
            @Override
            public void okListener() {
                sendCodeSMS();
            }
        };

        // Saves IS_DONT_SHOW as true and reloads the cached flag. Every later tap then sends
        // directly, and later launches do too, since setupData reads the same preference.
        neutralListener = new UBase.NeutralListener() {
            @Override
            public void neutralListener() {
                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
            }
        };

        // The main float "on" command is "1*1#", formatted with the client id. When there are two
        // floats, the dialog uses the "main" wording to tell it apart from the sub float.
        crdOnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsCode = G.createFormatPassword(clientID, "1*1#");
                if (isDontShow)
                    sendCodeSMS();
                else if (isFloatingNumberTwo)
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_main, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // The main float "off" command is "1*0#"; the dialog wording follows the same two-float
        // rule as the "on" card.
        crdOffFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "1*0#");
                if (isDontShow)
                    sendCodeSMS();
                else if (isFloatingNumberTwo)
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_main, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // These sub float cards belong to lyFloatingSub, which is visible only when floatingNumber
        // is 2. They send "3*1#" and "3*0#".
        crdOnFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "3*1#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_sub, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        crdOffFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "3*0#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_sub, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Full alarm activation sends "2*1#".
        crdActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*1#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_active_alarm, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Semi-active alarm sends "2*2#". Unless dialogs are turned off, a help dialog appears
        // first, and its OK opens the usual confirmation, so two taps are needed before the SMS
        // goes out.
        crdSemiActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*2#");
                if (isDontShow)
                    sendCodeSMS();
                else {
                    G.showDialogInfoOk(R.string.dialog_text_help, R.string.send_commends_dialog_help_semi_active_alarm, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                        @Override
                        public void okListener() {
                            G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_semi_active_alarm, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                        }
                    });
                }
            }
        });

        // crdDisableAlarm1 and crdDisableAlarm2 both send "2*0#" with the same dialog text; only
        // the layout groups holding them differ.
        crdDisableAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*0#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_disable_alarm, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        crdDisableAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*0#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_disable_alarm, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Sends the same "3*1#" as crdOnFloatingSub, but with its own dialog text.
        crdOnFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "3*1#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_one, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Sends the same "3*0#" as crdOffFloatingSub, with its own dialog text.
        crdOffFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "3*0#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_one, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // The second float uses the 4 prefix: "4*1#" turns it on here and "4*0#" turns it off in
        // the next handler.
        crdOnFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "4*1#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_two, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        crdOffFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "4*0#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_two, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Both get-number cards send the query "5*?#" and show identical dialogs; setupDisplay
        // decides which of their groups is visible.
        crdGetNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "5*?#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_get_number, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        crdGetNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "5*?#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_get_number, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Pressure query "6*?#"; it is reachable only when lyOnPressure is shown, that is when
        // isPressureSensor is 1.
        crdGetPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "6*?#");
                if (isDontShow)
                    sendCodeSMS();
                else
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_get_pressure, R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
            }
        });

        // Passes clientID under the same CLIENT_ID key this screen reads, and starts the time list
        // through G.getCurrentActivity() rather than this instance.
        crdClock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySendCommendsTimeList.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        crdClock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySendCommendsTimeList.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

    }

    /**
     * The up arrow in the toolbar simply finishes this screen, which returns to whatever screen
     * launched it.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.panel_send_comand);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySendCommends2.this.finish();
            }
        });
    }

    /**
     * Must run after the Founder has set R.layout.activity_send_commend, otherwise every lookup
     * returns null. The comments below group the views by their section of the layout.
     */
    private void setFindViewByID() {
        root = (CoordinatorLayout) findViewById(R.id.root);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);

        // on / off floating ly1
        crdOnFloating = (CardView) findViewById(R.id.crd_on_floating);
        txtOnFloating = (TextView) findViewById(R.id.txt_on_floating);
        crdOffFloating = (CardView) findViewById(R.id.crd_off_floating);
        txtOffFloating = (TextView) findViewById(R.id.txt_off_floating);

        // on / off floating ly sub, active alarm, alarm
        lyFloatingSub = (LinearLayout) findViewById(R.id.ly_floating_sub);
        crdOnFloatingSub = (CardView) findViewById(R.id.crd_on_floating_sub);
        crdOffFloatingSub = (CardView) findViewById(R.id.crd_off_floating_sub);
        crdActiveAlarm = (CardView) findViewById(R.id.crd_active_alarm);
        crdSemiActiveAlarm = (CardView) findViewById(R.id.crd_semi_active_alarm);

        // on floating two 1
        lyOnFloatingTwo1 = (LinearLayout) findViewById(R.id.ly_on_floating_two1);
        crdDisableAlarm1 = (CardView) findViewById(R.id.crd_disable_alarm1);
        crdOnFloatingOne = (CardView) findViewById(R.id.crd_on_floating_one);

        // off floating two 1
        lyOffFloatingTwo1 = (LinearLayout) findViewById(R.id.ly_off_floating_two1);
        crdDisableAlarm2 = (CardView) findViewById(R.id.crd_disable_alarm2);

        // get number 1
        crdGetNumber1 = (CardView) findViewById(R.id.crd_get_number1);

        // on floating two 2
        lyOnFloatingTwo2 = (LinearLayout) findViewById(R.id.ly_on_floating_two2);
        crdOffFloatingOne = (CardView) findViewById(R.id.crd_off_floating_one);
        crdOnFloatingTwo = (CardView) findViewById(R.id.crd_on_floating_two);

        // on floating two 3
        lyOnFloatingTwo3 = (LinearLayout) findViewById(R.id.ly_on_floating_two3);
        crdOffFloatingTwo = (CardView) findViewById(R.id.crd_off_floating_two);

        // get number 2
        crdGetNumber2 = (CardView) findViewById(R.id.crd_get_number2);

        // on pressure
        lyOnPressure = (LinearLayout) findViewById(R.id.ly_on_pressure);
        crdGetPressure = (CardView) findViewById(R.id.crd_get_pressure);
        crdClock1 = (CardView) findViewById(R.id.crd_clock1);

        // off pressure
        lyOffPressure = (LinearLayout) findViewById(R.id.ly_off_pressure);
        crdClock2 = (CardView) findViewById(R.id.crd_clock2);
    }

    /**
     * When the intent has no extras, nothing here runs: clientID, floatingNumber and
     * isPressureSensor stay 0, editor stays null and isDontShow stays false.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");

            Log.i("FSR", "COL_CLIENT_ID SendCommends: " + clientID);

            // The returned client is used directly to fill the phone number, floating count,
            // sensor flag, name and password.
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            floatingNumber = client.getFloatingNumber();
            isPressureSensor = client.getIsPressureSensor();
            txtNameId.setText(client.getName());
            password = client.getPassword();

            // The editor and the cached flag both come from G.sharedPreferencesData, the same
            // store the neutral listener writes to.
            editor = G.sharedPreferencesData.edit();
            isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
        }
    }

    /**
     * Example: floatingNumber 2 relabels the main cards, shows lyFloatingSub and
     * lyOffFloatingTwo1, and hides the three lyOnFloatingTwo groups. floatingNumber 1 does the
     * reverse and leaves the default labels.
     */
    private void setupDisplay() {
        if (floatingNumber == 2) {
            isFloatingNumberTwo = true;
            txtOnFloating.setText(R.string.send_commends_on_floating_main);
            txtOffFloating.setText(R.string.send_commends_off_floating_main);
            lyFloatingSub.setVisibility(View.VISIBLE);
            lyOnFloatingTwo1.setVisibility(View.GONE);
            lyOnFloatingTwo2.setVisibility(View.GONE);
            lyOnFloatingTwo3.setVisibility(View.GONE);
            lyOffFloatingTwo1.setVisibility(View.VISIBLE);
        } else {
            isFloatingNumberTwo = false;
            lyFloatingSub.setVisibility(View.GONE);
            lyOnFloatingTwo1.setVisibility(View.VISIBLE);
            lyOnFloatingTwo2.setVisibility(View.VISIBLE);
            lyOnFloatingTwo3.setVisibility(View.VISIBLE);
            lyOffFloatingTwo1.setVisibility(View.GONE);
        }
        // Exactly one of the two pressure groups is visible. The value 1 shows lyOnPressure, and 0
        // or any other value shows lyOffPressure, so a clock card is reachable either way.
        if (isPressureSensor == 1) {
            lyOnPressure.setVisibility(View.VISIBLE);
            lyOffPressure.setVisibility(View.GONE);
        } else {
            lyOnPressure.setVisibility(View.GONE);
            lyOffPressure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current smsCode to phoneNumber through SMS.sendSmsTwoSim. The callback compares
     * the result code with Activity.RESULT_OK and shows the success toast on a match; any other
     * code shows the cancel toast.
     */
    private void sendCodeSMS() {
        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
            @Override
            public void onResultSMS(int resultCode) {
                if (resultCode == Activity.RESULT_OK) {
                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                } else {
                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

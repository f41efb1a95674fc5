/*
 * Lets the user send control commands by SMS to one client that the database holds, picked by the
 * "CLIENT_ID" extra. onCreate builds the layout, finds the views, sets up the toolbar, loads the
 * client and then shows or hides command cards by the client's floating count and pressure-sensor
 * flag. Each card click stores its command in the shared smsCode field. It then sends at once if
 * the "IS_DONT_SHOW" preference is set; otherwise it opens a confirmation dialog whose OK listener
 * sends that stored code. setupData must run before setupDisplay, because the display choices read
 * fields that setupData fills.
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
import android.widget.ImageView;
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

public class ActivitySendCommends extends UAppCompatActivity {

    private Toolbar toolbarProfile;
    private CoordinatorLayout root;
    private CircleImageView imgProfile;
    private TextView txtNameId, txtList, txtOnFloating, txtOffFloating, txtOnFloatingSub, txtOffFloatingSub, txtOnFloatingTwo, txtOffFloatingTwo,
            txtGetNumber2, txtGetPressure, txtOnFloatingOne, txtOffFloatingOne;
    /**
     * smsCode is shared state: every card click overwrites it, and okListener and the direct path
     * both send whatever value it holds when sendCodeSMS runs. phoneNumber is the destination
     * taken from the loaded client.
     */
    private String smsCode, phoneNumber, password;
    /**
     * isDontShow is cached from preferences in setupData and refreshed by the neutral listener;
     * when true, clicks skip every dialog. isFloatingNumberTwo is set in setupDisplay and only
     * changes which dialog text the main floating cards show.
     */
    private boolean isDontShow, isFloatingNumberTwo, check;
    private SharedPreferences.Editor editor;
    private CardView crdActiveAlarm, crdSemiActiveAlarm, crdDisableAlarm1, crdOnFloating, crdOffFloating, crdOnFloatingOne, crdOffFloatingOne,
            crdOnFloatingTwo, crdOffFloatingTwo, crdGetNumber2, crdGetPressure, crdOnFloatingSub, crdOffFloatingSub, lyOnFloatingTwo1, crdClock1;
    private LinearLayout lyFloatingSub, lyOnFloatingTwo2, lyOnFloatingTwo3, lyOnPressure;
    /**
     * floatingNumber and isPressureSensor come from the client record and drive which card groups
     * setupDisplay makes visible. They stay 0 when the intent carries no extras.
     */
    private int floatingNumber, clientID, isPressureSensor;
    /**
     * Both listeners are built once in onCreate and reused by every confirmation dialog, so the OK
     * button always sends the most recently chosen smsCode.
     */
    private UBase.OkListener okListener;
    private UBase.NeutralListener neutralListener;
    private ImageView imgOnFloatingSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through this builder chain, so setFindViewByID has to come after it,
        // or every lookup would find nothing.
        new Founder(this).requestFeatures().contentView(R.layout.activity_send_commend2).applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf").noActionbar().noTitlebar().build();


        // Order matters: views are found first, the toolbar then uses toolbarProfile, setupData
        // fills the client fields, and setupDisplay reads floatingNumber and isPressureSensor from
        // them.
        setFindViewByID();
        setupToolbar();
        setupData();
        setupDisplay();

        // OK in any confirmation dialog sends the SMS for the command the last click stored.
        okListener = new UBase.OkListener() {
            @Override
            public void okListener() {
                sendCodeSMS();
            }
        };

        // The neutral choice turns confirmations off for good by writing "IS_DONT_SHOW" as true.
        // Because apply updates the in-memory preferences at once, the re-read on the next line
        // already returns true. Later clicks in this screen, and in later launches through
        // setupData, then send directly.
        neutralListener = new UBase.NeutralListener() {
            @Override
            public void neutralListener() {
                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
            }
        };

        crdOnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card builds its message by passing clientID and a command pattern to
                // G.createFormatPassword. The click handlers below differ only in the pattern and
                // the dialog text.
                smsCode = G.createFormatPassword(clientID, "1*1#");

                // With confirmations turned off the command goes out with no dialog. Otherwise,
                // for a client with two floatings, this card uses the "main" dialog text, because
                // setupDisplay has relabelled this card as the main one in that case.
                if (isDontShow == true) {
                    sendCodeSMS();
                } else if (isFloatingNumberTwo == true) {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_main,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOffFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the on-floating card, with the off pattern and the matching "main"
                // or plain dialog text.
                smsCode = G.createFormatPassword(clientID, "1*0#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else if (isFloatingNumberTwo == true) {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_main,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);

                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOnFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sub cards sit in lyFloatingSub, which setupDisplay shows only when
                // floatingNumber is 2.
                smsCode = G.createFormatPassword(clientID, "3*1#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_sub,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOffFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "3*0#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_sub,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*1#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_active_alarm,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdSemiActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This command gets two dialogs: a help dialog first, and only its OK opens the
                // usual confirmation with the shared listeners. With confirmations turned off,
                // both are skipped.
                smsCode = G.createFormatPassword(clientID, "2*2#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOk(R.string.dialog_text_help, R.string.send_commends_dialog_help_semi_active_alarm,
                            R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_semi_active_alarm,
                                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                                }
                            });
                }
            }
        });

        crdDisableAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "2*0#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_disable_alarm,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });


        crdOnFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This card sends the same pattern as the on-floating-sub card, with different
                // dialog text. The two never show together: with floatingNumber 2 the sub group is
                // visible and this group is gone; with any other value it is the other way round.
                smsCode = G.createFormatPassword(clientID, "3*1#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_one,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOffFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the off-floating-sub card; which of the two the user can reach
                // is decided by floatingNumber in setupDisplay.
                smsCode = G.createFormatPassword(clientID, "3*0#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_one,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOnFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "two" cards live in lyOnFloatingTwo3, which is visible only when
                // floatingNumber is not 2.
                smsCode = G.createFormatPassword(clientID, "4*1#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_on_floating_two,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdOffFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = G.createFormatPassword(clientID, "4*0#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_off_floating_two,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdGetNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This and the pressure card use the same confirm-then-send path as the switching
                // commands.
                smsCode = G.createFormatPassword(clientID, "5*?#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_get_number,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        crdGetPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pressure card lies inside lyOnPressure, so it can only be tapped when the
                // client's isPressureSensor is 1.
                smsCode = G.createFormatPassword(clientID, "6*?#");

                if (isDontShow == true) {
                    sendCodeSMS();
                } else {
                    G.showDialogInfoOkCanceleutral(R.string.dialog_text_info, R.string.send_commends_dialog_get_pressure,
                            R.drawable.ic_live_help_black_48dp, okListener, neutralListener);
                }
            }
        });

        // The clock card sends no SMS. It opens the timed-command list and passes clientID under
        // the same "CLIENT_ID" key that setupData reads here.
        crdClock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySendCommendsTimeList.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

    }

    /**
     * Must run after setFindViewByID, since it uses toolbarProfile. The navigation (up) arrow
     * closes this screen with finish.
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
                finish();
            }
        });
    }

    /**
     * Each field is looked up in the layout set in onCreate. A view that is missing from that
     * layout leaves its field null, and the later setText or setOnClickListener call on it would
     * then throw.
     */
    private void setFindViewByID() {
        root = (CoordinatorLayout) findViewById(R.id.root);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        txtList = (TextView) findViewById(R.id.txt_list);
        crdOnFloating = (CardView) findViewById(R.id.crd_on_floating);
        txtOnFloating = (TextView) findViewById(R.id.txt_on_floating);
        crdOffFloating = (CardView) findViewById(R.id.crd_off_floating);
        txtOffFloating = (TextView) findViewById(R.id.txt_off_floating);
        lyFloatingSub = (LinearLayout) findViewById(R.id.ly_floating_sub);
        crdOnFloatingSub = (CardView) findViewById(R.id.crd_on_floating_sub);
        txtOnFloatingSub = (TextView) findViewById(R.id.txt_on_floating_sub);
        crdOffFloatingSub = (CardView) findViewById(R.id.crd_off_floating_sub);
        txtOffFloatingSub = (TextView) findViewById(R.id.txt_off_floating_sub);
        txtList = (TextView) findViewById(R.id.txt_list);
        crdActiveAlarm = (CardView) findViewById(R.id.crd_active_alarm);
        crdSemiActiveAlarm = (CardView) findViewById(R.id.crd_semi_active_alarm);
        crdDisableAlarm1 = (CardView) findViewById(R.id.crd_disable_alarm1);
        lyOnFloatingTwo1 = (CardView) findViewById(R.id.ly_on_floating_two1);
        txtList = (TextView) findViewById(R.id.txt_list);
        lyOnFloatingTwo2 = (LinearLayout) findViewById(R.id.ly_on_floating_two2);
        crdOnFloatingOne = (CardView) findViewById(R.id.crd_on_floating_one);
        txtOnFloatingOne = (TextView) findViewById(R.id.txt_on_floating_one);
        crdOffFloatingOne = (CardView) findViewById(R.id.crd_off_floating_one);
        txtOffFloatingOne = (TextView) findViewById(R.id.txt_off_floating_one);
        lyOnFloatingTwo3 = (LinearLayout) findViewById(R.id.ly_on_floating_two3);
        crdOnFloatingTwo = (CardView) findViewById(R.id.crd_on_floating_two);
        txtOnFloatingTwo = (TextView) findViewById(R.id.txt_on_floating_two);
        crdOffFloatingTwo = (CardView) findViewById(R.id.crd_off_floating_two);
        txtOffFloatingTwo = (TextView) findViewById(R.id.txt_off_floating_two);
        txtList = (TextView) findViewById(R.id.txt_list);
        crdClock1 = (CardView) findViewById(R.id.crd_clock1);
        crdGetNumber2 = (CardView) findViewById(R.id.crd_get_number2);
        txtGetNumber2 = (TextView) findViewById(R.id.txt_get_number2);
        lyOnPressure = (LinearLayout) findViewById(R.id.ly_on_pressure);
        crdGetPressure = (CardView) findViewById(R.id.crd_get_pressure);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floasfting_sub);
        txtGetPressure = (TextView) findViewById(R.id.txt_get_pressure);
    }

    /**
     * Reads "CLIENT_ID" from the intent and loads that client from DatabaseClientList. It copies
     * the phone number, floating count, pressure flag, name and password into fields, and prepares
     * the preferences editor used by the neutral listener. With no extras, every field keeps its
     * default: clientID 0, floatingNumber 0, isDontShow false.
     */
    private void setupData() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            clientID = bundle.getInt("CLIENT_ID");
            Log.i("FSR", "COL_CLIENT_ID SendCommends: " + clientID);
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            floatingNumber = client.getFloatingNumber();
            isPressureSensor = client.getIsPressureSensor();

            txtNameId.setText(client.getName());
            password = client.getPassword();
            editor = G.sharedPreferencesData.edit();
            // The preference defaults to false, so dialogs are shown until the user chooses the
            // neutral option once.
            isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
        }

    }

    /**
     * Chooses between two card sets. For example, floatingNumber 2 relabels the main on/off cards,
     * shows lyFloatingSub and hides the three lyOnFloatingTwo groups. Any other value, including 0
     * when no client was loaded, does the opposite.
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
        } else {
            isFloatingNumberTwo = false;
            lyFloatingSub.setVisibility(View.GONE);
            lyOnFloatingTwo1.setVisibility(View.VISIBLE);
            lyOnFloatingTwo2.setVisibility(View.VISIBLE);
            lyOnFloatingTwo3.setVisibility(View.VISIBLE);
        }

        // Only the exact value 1 shows the pressure group; any other value hides it.
        if (isPressureSensor == 1) {
            lyOnPressure.setVisibility(View.VISIBLE);
        } else {
            lyOnPressure.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current smsCode to phoneNumber through SMS.sendSmsTwoSim and reports the outcome
     * in a short toast from the callback. Activity.RESULT_OK gives the success message, and every
     * other result code gives the cancel message.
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

    /**
     * After the default back handling, finish is called on this screen as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

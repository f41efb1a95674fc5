/*
 * Lets the user set which kinds of notification each of seven phone-number slots on a remote
 * device receives, and exchanges those settings with the device by SMS. The shared list
 * G.arrayListEtelahResaniNumber holds one EtelahResaniNumber per slot; onCreate resets it to
 * all-on defaults, the row taps open a per-slot screen, and the send button packs the seven
 * entries into a "#18*...#" command. The query button sends "#18*?#", waits for the device's reply
 * through G.verfiyCodeJari, and decodes the reply's seven decimal values back into the same list.
 * Both directions use one eight-bit layout per slot, most significant bit first: rezerv1, abpash,
 * hozor, barq, danger, releh, alarm, floating.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResaniNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import evririo.saeedi.app.keshavarzyar2.Struct.EtelahResaniNumber;

import java.util.Arrays;
import java.util.List;

public class ActivitySettingsEtelaResaniNumber extends UAppCompatActivity {

    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    /**
     * Read from the "CLIENT_ID" extra; stays 0 when the intent has no extras. It is forwarded to
     * every per-slot screen and passed to G.createFormatPassword for both outgoing commands.
     */
    private int clientID;
    private LinearLayout root;

    /**
     * The selected client's phone number from the database. It is the destination of both SMS
     * commands and is also given to G.verfiyCodeJari while waiting for the reply. It stays null if
     * setupData found no extras.
     */
    private String phoneNumber;
    private TextView txtList;
    private LinearLayout ly1;
    private LinearLayout ly2;
    private LinearLayout ly3;
    private LinearLayout ly4;
    private LinearLayout ly5;
    private LinearLayout ly6;
    private LinearLayout ly7;
    private Button btnSend;
    private Button btnBack;
    private Button btnJari;

    /**
     * Scratch flags: the send and query loops overwrite all seven from each entry before reading
     * them, so these initial values are not read by the shown code.
     */
    private boolean isFloating = true;
    private boolean isHozor = true;
    private boolean isBarq = true;
    private boolean isDanger = true;
    private boolean isReleh = true;
    private boolean isAlarm = true;
    private boolean isAbpash = true;
    boolean isGetSMS = false;
    /**
     * Lines of the device's reply, set by the query callback. Task.run reads this field, so it
     * must be assigned before a Task runs.
     */
    private List<String> parts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set here, before setFindViewByID looks up views in it.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_number_list)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views are bound first because setupToolbar and setupData write into them.
        setFindViewByID();
        setupToolbar();
        setupData();

        // Each time the screen is created, whatever the shared list held is replaced by seven
        // all-on entries. Pressing send without editing or querying therefore transmits 255 for
        // every slot.
        fillDataArrayList();



        // Each row opens the per-slot screen for the same client, with NUMBER_ID 1 to 7 matching
        // list index 0 to 6 and the number_id set on each entry.
        ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 1);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 2);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 3);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 4);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 5);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 6);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        ly7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniChecked.class);
                intent.putExtra("CLIENT_ID", clientID);
                intent.putExtra("NUMBER_ID", 7);
                G.getCurrentActivity().startActivity(intent);
            }
        });


        // Builds the command and a readable summary from the shared list, asks for confirmation,
        // and only then sends the SMS. Nothing is sent if the dialog is cancelled.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String title_show = "";
                String str_temp = "#18";

                // Reads exactly indexes 0 to 6, so the shared list must hold at least seven
                // entries, or get throws.
                for (int i = 0; i < 7; i++) {

                    EtelahResaniNumber etelahResaniNumberBig = G.arrayListEtelahResaniNumber.get(i);

                    // Concatenates the eight flags into a binary string, most significant bit
                    // first. With every flag 1 except abpash this is "10111111".
                    String byteStr = "" + etelahResaniNumberBig.getRezerv1() + "" + etelahResaniNumberBig.getAbpash() + "" + etelahResaniNumberBig.getHozor() + "" + etelahResaniNumberBig.getBarq() + "" + etelahResaniNumberBig.getDanger() + "" + etelahResaniNumberBig.getReleh() + "" + etelahResaniNumberBig.getAlarm() + "" + etelahResaniNumberBig.getFloating();
                    Log.i("FSR", "binaryStr: " + byteStr);
                    // Parsing in radix 2 turns "10111111" into 191 and "11111111" into 255. A
                    // getter returning anything but 0 or 1 puts a digit other than 0 or 1 into the
                    // string, and parseInt then throws NumberFormatException.
                    int decimal = Integer.parseInt(byteStr, 2);
                    // With the defaults, this yields "#18*255*255*255*255*255*255*255" after the
                    // loop.
                    str_temp = str_temp + "*" + decimal;

                    isHozor = Convert.convertIntToBoolean(etelahResaniNumberBig.getHozor());
                    isBarq = Convert.convertIntToBoolean(etelahResaniNumberBig.getBarq());
                    isDanger = Convert.convertIntToBoolean(etelahResaniNumberBig.getDanger());
                    isReleh = Convert.convertIntToBoolean(etelahResaniNumberBig.getReleh());
                    isAlarm = Convert.convertIntToBoolean(etelahResaniNumberBig.getAlarm());
                    isFloating = Convert.convertIntToBoolean(etelahResaniNumberBig.getFloating());
                    isAbpash = Convert.convertIntToBoolean(etelahResaniNumberBig.getAbpash());

                    // The summary ignores rezerv1. It shows one fixed phrase when all seven
                    // notification flags are set, another when none are, and otherwise lists each
                    // set flag's label, each followed by " , ".
                    if (isHozor && isBarq && isDanger && isReleh && isAlarm && isFloating && isAbpash) {
                        title_show = title_show + "تمام پیام ها" + " , ";
                    } else if (!isHozor && !isBarq && !isDanger && !isReleh && !isAlarm && !isFloating && !isAbpash) {
                        title_show = title_show + "هیچ پیامی" + " , ";
                    } else {
                        if (isHozor)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_hozor) + " , ";
                        if (isBarq)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_barq) + " , ";
                        if (isDanger)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_danger) + " , ";
                        if (isReleh)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_releh) + " , ";
                        if (isAlarm)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_alarm) + " , ";
                        if (isFloating)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_floating) + " , ";
                        if (isAbpash)
                            title_show = title_show + G.convertStringResToString(R.string.etelah_abpash) + " , ";
                    }

                    // Cuts the last two characters, the ", " of the final " , ", which leaves a
                    // trailing space. Then "-" marks the end of this slot's segment.
                    title_show = title_show.substring(0, title_show.length() - 2);
                    title_show = title_show + "-";
                }


                // Splitting on "-" gives one segment per slot. The trailing empty piece is dropped
                // by String.split, so indexes 0 to 6 line up with slots 1 to 7 as long as no label
                // text contains "-".
                List<String> parts0 = Arrays.asList(title_show.split("-"));
                // Closes the command with "#" and wraps it together with the client id before it
                // is sent.
                final String sms_str = G.createFormatPassword(clientID, str_temp + "#");

                G.showDialogInfoOkCancel(R.string.dialog_text_info,
                        "با تایید شما:"
                                + "\nبه شماره اول " + parts0.get(0) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره دوم " + parts0.get(1) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره سوم " + parts0.get(2) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره چهارم " + parts0.get(3) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره پنجم " + parts0.get(4) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره ششم " + parts0.get(5) + "اطلاع رسانی می شود."
                                + "\n\nبه شماره هفتم " + parts0.get(6) + "اطلاع رسانی می شود.",
                        R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                            @Override
                            public void okListener() {

                                // Sends through SMS.sendSmsTwoSim to the client's number and
                                // reports the outcome in the callback.
                                SMS.sendSmsTwoSim(phoneNumber, sms_str, new SMS.OnResultSMS() {
                                    @Override
                                    public void onResultSMS(int resultCode) {
                                        // The screen closes only on RESULT_OK. Any other result
                                        // shows a toast and keeps the screen open, so the user can
                                        // press send again.
                                        if (resultCode == Activity.RESULT_OK) {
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

        btnJari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "?" in place of the seven values asks the device for its current settings,
                // using the same "#18" prefix as the send command.
                final String code_sms = "#18*?#";

                final String sms_str = G.createFormatPassword(clientID, code_sms);

                // The send result is ignored here; the device's answer is handled by the
                // G.verfiyCodeJari callback below.
                SMS.sendSmsTwoSim(phoneNumber, sms_str, new SMS.OnResultSMS() {
                    @Override
                    public void onResultSMS(int resultCode) {
                    }
                });

                G.verfiyCodeJari(G.getContext(), R.string.dialog_verfiy_code, phoneNumber, new UBase.OkProgressJari() {
                    @Override
                    public void okProgressJar(String message) {

                        // The reply is read by fixed position: characters 4 to 14 are taken as the
                        // sender's 11-digit number. The slot values start at index 16.
                        String phone = message.substring(4, 4 + 11);
                        // The reply is lower-cased first, so the "numN = " prefixes removed next
                        // only match in lower case.
                        String content = message.toLowerCase().substring(16);
                        // With the prefixes removed, each line should hold one decimal value; line
                        // i becomes slot i+1.
                        content = content.replace("num1 = ", "").replace("num2 = ", "").replace("num3 = ", "").replace("num4 = ", "").replace("num5 = ", "").replace("num6 = ", "").replace("num7 = ", "");
                        parts = Arrays.asList(content.split("\n"));
                        String title_show = "";

                        // The shared list is replaced by the device's values, so a later send
                        // transmits exactly what the device reported unless the slots are edited
                        // first.
                        G.arrayListEtelahResaniNumber.clear();

                        for (int i = 0; i < 7; i++) {
                            // Each value goes through decimal, then binary. A non-numeric line
                            // throws NumberFormatException, and a reply with fewer than seven
                            // lines makes parts.get throw.
                            String byteStr = "" + Integer.toBinaryString(Integer.parseInt(parts.get(i)));
                            String temp = "";
                            // Left-pads the binary string to eight digits. For example, 5 gives
                            // "101", which becomes "00000101": releh and floating are on and all
                            // others off. A value above 255 gives more than eight digits, and only
                            // the first eight are read below.
                            for (int j = 0; j < 8 - byteStr.length(); j++) {
                                temp = temp + "0";
                            }
                            byteStr = temp + byteStr;

                            EtelahResaniNumber etelahResaniNumber = new EtelahResaniNumber();

                            etelahResaniNumber.setNumber_id(i + 1);
                            // Same bit order as the send command, so floating is worth 1, alarm 2,
                            // releh 4, danger 8, barq 16, hozor 32, abpash 64 and rezerv1 128.
                            etelahResaniNumber.setRezerv1(Character.getNumericValue(byteStr.charAt(0)));
                            etelahResaniNumber.setAbpash(Character.getNumericValue(byteStr.charAt(1)));
                            etelahResaniNumber.setHozor(Character.getNumericValue(byteStr.charAt(2)));
                            etelahResaniNumber.setBarq(Character.getNumericValue(byteStr.charAt(3)));
                            etelahResaniNumber.setDanger(Character.getNumericValue(byteStr.charAt(4)));
                            etelahResaniNumber.setReleh(Character.getNumericValue(byteStr.charAt(5)));
                            etelahResaniNumber.setAlarm(Character.getNumericValue(byteStr.charAt(6)));
                            etelahResaniNumber.setFloating(Character.getNumericValue(byteStr.charAt(7)));

                            G.arrayListEtelahResaniNumber.add(etelahResaniNumber);

                            isHozor = Convert.convertIntToBoolean(etelahResaniNumber.getHozor());
                            isBarq = Convert.convertIntToBoolean(etelahResaniNumber.getBarq());
                            isDanger = Convert.convertIntToBoolean(etelahResaniNumber.getDanger());
                            isReleh = Convert.convertIntToBoolean(etelahResaniNumber.getReleh());
                            isAlarm = Convert.convertIntToBoolean(etelahResaniNumber.getAlarm());
                            isFloating = Convert.convertIntToBoolean(etelahResaniNumber.getFloating());
                            isAbpash = Convert.convertIntToBoolean(etelahResaniNumber.getAbpash());

                            if (isHozor && isBarq && isDanger && isReleh && isAlarm && isFloating && isAbpash) {
                                title_show = title_show + "تمام پیام ها" + " , ";
                            } else if (!isHozor && !isBarq && !isDanger && !isReleh && !isAlarm && !isFloating && !isAbpash) {
                                title_show = title_show + "هیچ پیامی" + " , ";
                            } else {
                                if (isHozor)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_hozor) + " , ";
                                if (isBarq)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_barq) + " , ";
                                if (isDanger)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_danger) + " , ";
                                if (isReleh)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_releh) + " , ";
                                if (isAlarm)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_alarm) + " , ";
                                if (isFloating)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_floating) + " , ";
                                if (isAbpash)
                                    title_show = title_show + G.convertStringResToString(R.string.etelah_abpash) + " , ";
                            }

                            title_show = title_show.substring(0, title_show.length() - 2);
                            title_show = title_show + "-";
                        }


                        // The summary is built and split exactly as in the send handler.
                        List<String> parts0 = Arrays.asList(title_show.split("-"));
                        // Shows the decoded settings together with the number taken from the
                        // reply; this is a plain info dialog, and nothing is sent.
                        G.showDialogInfo(R.string.dialog_text_info,
                                "شماره شخص دستور دهنده " + phone + " :"
                                        + "\nبه شماره اول " + parts0.get(0) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره دوم " + parts0.get(1) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره سوم " + parts0.get(2) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره چهارم " + parts0.get(3) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره پنجم " + parts0.get(4) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره ششم " + parts0.get(5) + "اطلاع رسانی می شود."
                                        + "\n\nبه شماره هفتم " + parts0.get(6) + "اطلاع رسانی می شود.",
                                R.drawable.ic_live_help_black_48dp);


                    }
                }, new UBase.CancelProgress() {
                    @Override
                    public void cancelProgress() {
                        // If waiting for the reply is cancelled, an error toast is shown and the
                        // screen closes.
                        Toast.makeText(G.getContext(), R.string.dialog_verfy_code_error, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });

            }
        });


        // Closes the screen without sending; the shared list keeps whatever values it holds.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Decodes seven decimal strings into the shared list with the same padding and bit order as
     * the query callback, then shows a confirmation toast. The method is synchronized on this
     * activity, and its argument must hold at least seven numeric strings.
     */
    synchronized void setArrayListNumber(List<String> parts) {

        G.arrayListEtelahResaniNumber.clear();

        for (int i = 0; i < 7; i++) {
            Log.i("FSR", "setArrayListNumber: " + i);
            String byteStr = "" + Integer.toBinaryString(Integer.parseInt(parts.get(i)));
            String temp = "";
            for (int j = 0; j < 8 - byteStr.length(); j++) {
                temp = temp + "0";
            }
            byteStr = temp + byteStr;

            EtelahResaniNumber etelahResaniNumber = new EtelahResaniNumber();

            etelahResaniNumber.setNumber_id(i + 1);
            etelahResaniNumber.setRezerv1(Character.getNumericValue(byteStr.charAt(0)));
            etelahResaniNumber.setAbpash(Character.getNumericValue(byteStr.charAt(1)));
            etelahResaniNumber.setHozor(Character.getNumericValue(byteStr.charAt(2)));
            etelahResaniNumber.setBarq(Character.getNumericValue(byteStr.charAt(3)));
            etelahResaniNumber.setDanger(Character.getNumericValue(byteStr.charAt(4)));
            etelahResaniNumber.setReleh(Character.getNumericValue(byteStr.charAt(5)));
            etelahResaniNumber.setAlarm(Character.getNumericValue(byteStr.charAt(6)));
            etelahResaniNumber.setFloating(Character.getNumericValue(byteStr.charAt(7)));

            G.arrayListEtelahResaniNumber.add(etelahResaniNumber);
        }
        Toast.makeText(G.getContext(), "تنظیمات دریافتی از سمت کشاورزیار اعمال شد", Toast.LENGTH_LONG).show();

    }


    /**
     * The toolbar becomes the support action bar, and both its navigation icon and the home-as-up
     * setting lead to finish.
     */
    private void setupToolbar() {

        toolbarProfile.setTitle(R.string.settings_etelah_resani_banner_number2);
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
     * Must run after the content view is set, or the lookups find nothing. Views with no handlers
     * here are still bound.
     */
    private void setFindViewByID() {

        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);

        txtList = (TextView) findViewById(R.id.txt_list);
        ly1 = (LinearLayout) findViewById(R.id.ly_1);
        ly2 = (LinearLayout) findViewById(R.id.ly_2);
        ly3 = (LinearLayout) findViewById(R.id.ly_3);
        ly4 = (LinearLayout) findViewById(R.id.ly_4);
        ly5 = (LinearLayout) findViewById(R.id.ly_5);
        ly6 = (LinearLayout) findViewById(R.id.ly_6);
        ly7 = (LinearLayout) findViewById(R.id.ly_7);

        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);

        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnJari = (Button) findViewById(R.id.btn_jari);
    }

    /**
     * Without extras, clientID stays 0 and phoneNumber stays null. Both commands then use those
     * values.
     */
    private void setupData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");

            // Expects the database to hold a client with this id, because its fields are read
            // directly.
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            txtNameId.setText(client.getName());
        }

    }


    /**
     * Rebuilds the shared list as seven entries numbered 1 to 7 with all eight flags set to 1,
     * which encodes as 255 per slot.
     */
    private void fillDataArrayList() {

        G.arrayListEtelahResaniNumber.clear();

        for (int i = 1; i <= 7; i++) {

            EtelahResaniNumber etelahResaniNumber = new EtelahResaniNumber();

            etelahResaniNumber.setNumber_id(i);
            etelahResaniNumber.setRezerv1(1);
            etelahResaniNumber.setHozor(1);
            etelahResaniNumber.setBarq(1);
            etelahResaniNumber.setDanger(1);
            etelahResaniNumber.setReleh(1);
            etelahResaniNumber.setAlarm(1);
            etelahResaniNumber.setFloating(1);
            etelahResaniNumber.setAbpash(1);

            G.arrayListEtelahResaniNumber.add(etelahResaniNumber);
        }
    }

    /**
     * Finishes after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Does the same decode as setArrayListNumber, but reads the parts field, so the query reply
     * must already have been parsed.
     */
    class Task implements Runnable {

        @Override
        public void run() {

            G.arrayListEtelahResaniNumber.clear();

            for (int i = 0; i < 7; i++) {
                Log.i("FSR", "setArrayListNumber: " + i);
                String byteStr = "" + Integer.toBinaryString(Integer.parseInt(parts.get(i)));
                String temp = "";
                for (int j = 0; j < 8 - byteStr.length(); j++) {
                    temp = temp + "0";
                }
                byteStr = temp + byteStr;

                EtelahResaniNumber etelahResaniNumber = new EtelahResaniNumber();

                etelahResaniNumber.setNumber_id(i + 1);
                etelahResaniNumber.setRezerv1(Character.getNumericValue(byteStr.charAt(0)));
                etelahResaniNumber.setAbpash(Character.getNumericValue(byteStr.charAt(1)));
                etelahResaniNumber.setHozor(Character.getNumericValue(byteStr.charAt(2)));
                etelahResaniNumber.setBarq(Character.getNumericValue(byteStr.charAt(3)));
                etelahResaniNumber.setDanger(Character.getNumericValue(byteStr.charAt(4)));
                etelahResaniNumber.setReleh(Character.getNumericValue(byteStr.charAt(5)));
                etelahResaniNumber.setAlarm(Character.getNumericValue(byteStr.charAt(6)));
                etelahResaniNumber.setFloating(Character.getNumericValue(byteStr.charAt(7)));

                G.arrayListEtelahResaniNumber.add(etelahResaniNumber);

            }
            // The toast uses the application context from G rather than this activity.
            Toast.makeText(G.getContext(), "تنظیمات دریافتی از سمت کشاورزیار اعمال شد", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Collects up to seven phone numbers for a client and sends them as a single code by SMS to the
 * client's stored phone number. The seven inputs form a chain, and each edit goes through
 * checkNumber. A valid number reveals and enables the next row. An invalid one hides and clears
 * every later row, so numbers can only be entered in order. On send, each non-empty field is
 * checked again. The valid ones are joined as "#1*N1*N2#", passed through Convert.FaToEn and
 * G.createFormatPassword, confirmed in a dialog that lists them, and then sent through
 * SMS.sendSmsTwoSim. setupData also shows an info dialog 500 ms after the client is loaded.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class ActivitySettingsNumber extends UAppCompatActivity {

    /**
     * ly1 to ly7 are the rows holding edt1 to edt7; checkNumber shows or hides ly2 to ly7, while
     * root is the anchor for the snackbar.
     */
    private LinearLayout root, ly1, ly2, ly3, ly4, ly5, ly6, ly7;
    /**
     * Set by setupData from the "CLIENT_ID" extra; with no extras, clientID stays 0 and
     * phoneNumberClient stays null.
     */
    private int clientID;
    private String phoneNumberClient;
    private EditText edt1, edt2, edt3, edt4, edt5, edt6, edt7;
    private CoordinatorLayout coorMemberList;
    private Toolbar toolbarProfile;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Button btnSend, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_number)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views must be bound before the watchers and listeners below are attached, and the client
        // must be loaded before Send can use phoneNumberClient.
        setFindViewByID();
        setupToolbar();
        setupData();

        // The seven watchers differ only in the index they pass to checkNumber, which decides
        // which later rows react to this field's text.
        edt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the next row appears as soon as the eleventh valid
                // digit is typed and disappears again when one is deleted.
                checkNumber(s.toString(), 1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber(s.toString(), 2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber(s.toString(), 3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber(s.toString(), 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber(s.toString(), 5);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber(s.toString(), 6);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Index 7 matches no case in checkNumber, so edits to the last field change no
                // other row.
                checkNumber(s.toString(), 7);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts as the three characters "#1*"; each accepted number is appended followed
                // by "*", and the trailing "*" is later replaced by "#".
                String num = "#1*";
                // Builds the list shown under the dialog question: it starts with a newline and
                // adds each number followed by a newline.
                String shwoNum = "\n";

                // Empty fields are skipped, not treated as errors, so only filled rows count.
                if (edt1.getText().length() > 0) {
                    // A number must be "09" followed by exactly nine digits, 11 characters in all;
                    // the first bad field stops the whole send and the snackbar names its
                    // position.
                    if (!edt1.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 1 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt1.getText().toString() + "*";
                    shwoNum = shwoNum + edt1.getText().toString() + "\n";
                }

                if (edt2.getText().length() > 0) {
                    if (!edt2.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 2 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt2.getText().toString() + "*";
                    shwoNum = shwoNum + edt2.getText().toString() + "\n";

                }
                if (edt3.getText().length() > 0) {
                    if (!edt3.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 3 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt3.getText().toString() + "*";
                    shwoNum = shwoNum + edt3.getText().toString() + "\n";
                }
                if (edt4.getText().length() > 0) {
                    if (!edt4.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 4 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt4.getText().toString() + "*";
                    shwoNum = shwoNum + edt4.getText().toString() + "\n";

                }
                if (edt5.getText().length() > 0) {
                    if (!edt5.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 5 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    } else {
                        // The else branch does the same as the other fields, which append after
                        // the if without one, since the if has already returned.
                        num = num + edt5.getText().toString() + "*";
                        shwoNum = shwoNum + edt5.getText().toString() + "\n";
                    }

                }
                if (edt6.getText().length() > 0) {
                    if (!edt6.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 6 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt6.getText().toString() + "*";
                    shwoNum = shwoNum + edt6.getText().toString() + "\n";

                }
                if (edt7.getText().length() > 0) {
                    if (!edt7.getText().toString().matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_invalid_phone1) + " 7 " + G.getContext().getResources().getString(R.string.client_invalid_phone2));
                        return;
                    }
                    num = num + edt7.getText().toString() + "*";
                    shwoNum = shwoNum + edt7.getText().toString() + "\n";

                }


                // Each accepted number adds 12 characters (11 digits and "*") to the 3-character
                // prefix, so a length under 5 means nothing was entered; for example, one number
                // gives 15 characters.
                if (num.length() < 5) {
                    showSnackbarEmpyFilds(G.getContext().getResources().getString(R.string.client_error_phone));
                } else {

                    // Swaps the final "*" for "#"; for example, "#1*N1*N2*" becomes "#1*N1*N2#".
                    num = num.substring(0, num.length() - 1);
                    num = num + "#";
                    // Convert.FaToEn is applied to the whole code before it is passed with
                    // clientID to G.createFormatPassword; the result is final so the listeners
                    // below can capture it.
                    final String smsCode = G.createFormatPassword(clientID, Convert.FaToEn(num));


                    // The message is a fixed question followed by shwoNum, so the user sees every
                    // number about to be sent before confirming.
                    G.showDialogInfoOkCancel
                            (
                                    R.string.dialog_text_info,
                                    "\u0622\u064a\u0627 \u062b\u0628\u062a \u0634\u0645\u0627\u0631\u0647 \u062a\u0645\u0627\u0633 \u0647\u0627\u064a \u0632\u064a\u0631 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u0631\u0627 \u062a\u0627\u064a\u064a\u062f \u0645\u064a \u0646\u0645\u0627\u064a\u064a\u062f\u061f" + shwoNum,
                                    R.drawable.ic_live_help_black_48dp,
                                    new UBase.OkListener() {
                                        @Override
                                        public void okListener() {
                                            // Sent to the client's own stored number, not to the
                                            // numbers entered.
                                            SMS.sendSmsTwoSim(phoneNumberClient, smsCode, new SMS.OnResultSMS() {
                                                @Override
                                                public void onResultSMS(int resultCode) {
                                                    // Only RESULT_OK shows the success toast and closes
                                                    // the screen; any other result shows the cancel
                                                    // toast and keeps the entered numbers for another
                                                    // try.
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
            }
        });

    }

    /**
     * Shows a long snackbar on root whose action button, coloured with colorPrimary, dismisses it
     * early; it is used for every validation error on this screen.
     */
    private void showSnackbarEmpyFilds(String textDialog) {
        final Snackbar snackbar = Snackbar.make(root, textDialog, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setAction("باشه", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * id is the 1-based index of the field that changed. A valid number opens only the next row,
     * while an invalid or partial one closes every row after it. Index 7 has no case, so nothing
     * changes for it.
     */
    private void checkNumber(String s, int id) {
        // Logs every edit under the "FSR" tag, including the text of each change.
        Log.i("FSR", "checkNumber: " + s);

        // Uses the same 11-character pattern as the send check, so a row opens exactly when its
        // number would also pass at send time.
        if (s.matches("09\\d{9}")) {
            // Only the next row is shown and enabled; rows further on stay as they are until their
            // own predecessor becomes valid.
            switch (id) {
                case 1:
                    ly2.setVisibility(View.VISIBLE);
                    edt2.setEnabled(true);
                    break;
                case 2:
                    ly3.setVisibility(View.VISIBLE);
                    edt3.setEnabled(true);
                    break;
                case 3:
                    ly4.setVisibility(View.VISIBLE);
                    edt4.setEnabled(true);
                    break;
                case 4:
                    ly5.setVisibility(View.VISIBLE);
                    edt5.setEnabled(true);
                    break;
                case 5:
                    ly6.setVisibility(View.VISIBLE);
                    edt6.setEnabled(true);
                    break;
                case 6:
                    ly7.setVisibility(View.VISIBLE);
                    edt7.setEnabled(true);
                    break;
            }
        } else {
            // When a field becomes invalid, every later row is hidden and cleared, so no stale
            // number is left behind it to be sent.
            switch (id) {
                case 1:
                    ly2.setVisibility(View.GONE);
                    ly3.setVisibility(View.GONE);
                    ly4.setVisibility(View.GONE);
                    ly5.setVisibility(View.GONE);
                    ly6.setVisibility(View.GONE);
                    ly7.setVisibility(View.GONE);
                    // setText fires the watchers on those fields, so each cleared field runs
                    // checkNumber with empty text and repeats the hiding for the rows after it.
                    edt2.setText("");
                    edt3.setText("");
                    edt4.setText("");
                    edt5.setText("");
                    edt6.setText("");
                    edt7.setText("");

                    // Only the next field is disabled here; fields further on are hidden and
                    // empty, and are disabled by the cascade their own cleared text triggers.
                    edt2.setEnabled(false);
                    break;
                case 2:
                    ly3.setVisibility(View.GONE);
                    ly4.setVisibility(View.GONE);
                    ly5.setVisibility(View.GONE);
                    ly6.setVisibility(View.GONE);
                    ly7.setVisibility(View.GONE);
                    edt3.setText("");
                    edt4.setText("");
                    edt5.setText("");
                    edt6.setText("");
                    edt7.setText("");

                    edt3.setEnabled(false);
                    break;
                case 3:
                    ly4.setVisibility(View.GONE);
                    ly5.setVisibility(View.GONE);
                    ly6.setVisibility(View.GONE);
                    ly7.setVisibility(View.GONE);
                    edt4.setText("");
                    edt5.setText("");
                    edt6.setText("");
                    edt7.setText("");

                    edt4.setEnabled(false);
                    break;
                case 4:
                    ly5.setVisibility(View.GONE);
                    ly6.setVisibility(View.GONE);
                    ly7.setVisibility(View.GONE);
                    edt5.setText("");
                    edt6.setText("");
                    edt7.setText("");

                    edt5.setEnabled(false);
                    break;
                case 5:
                    ly6.setVisibility(View.GONE);
                    ly7.setVisibility(View.GONE);
                    edt6.setText("");
                    edt7.setText("");

                    edt6.setEnabled(false);

                    break;
                case 6:
                    ly7.setVisibility(View.GONE);
                    edt7.setText("");

                    edt7.setEnabled(false);

                    break;
            }
        }
    }


    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_save_number);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // setSupportActionBar has to come before getSupportActionBar, which would otherwise return
        // no action bar for the next two calls.
        setSupportActionBar(toolbarProfile);
        //noinspection ConstantConditions
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes the screen without sending, the same as the Back button.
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
        edt1 = (EditText) findViewById(R.id.edt_1);
        edt2 = (EditText) findViewById(R.id.edt_2);
        edt3 = (EditText) findViewById(R.id.edt_3);
        edt4 = (EditText) findViewById(R.id.edt_4);
        edt5 = (EditText) findViewById(R.id.edt_5);
        edt6 = (EditText) findViewById(R.id.edt_6);
        edt7 = (EditText) findViewById(R.id.edt_7);
        ly1 = (LinearLayout) findViewById(R.id.ly_1);
        ly2 = (LinearLayout) findViewById(R.id.ly_2);
        ly3 = (LinearLayout) findViewById(R.id.ly_3);
        ly4 = (LinearLayout) findViewById(R.id.ly_4);
        ly5 = (LinearLayout) findViewById(R.id.ly_5);
        ly6 = (LinearLayout) findViewById(R.id.ly_6);
        ly7 = (LinearLayout) findViewById(R.id.ly_7);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);
    }

    private void setupData() {
        // Loads the client only when extras exist; the record supplies the SMS destination and the
        // name shown in the header.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            clientID = b.getInt("CLIENT_ID");
            Client data = DatabaseClientList.getDataClientID(clientID);
            phoneNumberClient = data.getPhoneNumber();
            txtNameId.setText(data.getName());

            // Posted on G's handler to run 500 ms later, after onCreate has finished. It runs only
            // when extras were present.
            G.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    G.showDialogInfo(R.string.dialog_text_info, R.string.settings_number_alarm, R.drawable.ic_assignment_late_white_48dp);
                }
            }, 500);
        }
    }

    /**
     * Calls super first and then finish, so leaving by the back key ends the activity in the same
     * way as the buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

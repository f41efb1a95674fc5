/*
 * Shows a form for registering a new client, with a name, a SIM phone number, a password, a SIM
 * type, a float count, a pressure-sensor flag, a solenoid-valve flag and a profile image, and
 * saves it through DatabaseClientList. The radio-button handlers write their choices into shared
 * fields, and the save handler reads those fields together with the text boxes at the moment of
 * saving. setShowLayoutShirBarqi keeps the valve choice in step with the float and sensor choices.
 * After a valid save, the user may be asked to add the number to the phone's contacts. The app
 * then opens one of three main screens, chosen by the stored client count, and this activity
 * finishes.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Client;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Helper.TelephonyInfo;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivityAddClient extends UAppCompatActivity {

    private CoordinatorLayout root;

    View.OnClickListener onClickListener;

    private RadioButton rdbIrancel, rdbHamrahAval, rdbTaliya;

    private RadioButton rdbOneFloating, rdbTwoFloating;

    private RadioButton rdbPressureYes, rdbPressureNo;

    private RadioButton rdbSolenoidValveYes, rdbSolenoidValveNo;

    private TextInputEditText edtPassword;

    private CircleImageView imgProfile;
    private ImageView imgHelpePassword;
    private ImageView imgHelpeName;
    private ImageView imgHelpeSimCard;

    private TextView txtNumberFloating;
    private TextView txtPressureSensor;
    private TextView txtSolenoidValve;
    private TextView txtSimCard;
    private TextView txtName;
    private TextView txtPhoneNumber;
    private TextView txtPassword;

    private Button btnChangeImage;
    private Button btnSave;

    private EditText edtName;
    private EditText edtPhoneNumber;

    private Toolbar tlbMain;
    private LinearLayout lyShirBarghi;

    /**
     * An empty string means no profile image was picked, and the save handler then stores "p1"
     * instead. The chooser dialog fills this with the tapped view's id name minus "img_", so
     * tapping img_p5 gives "p5".
     */
    String resProfile = "";
    String name;
    String phoneNumber;
    String password = "0000";
    /**
     * Starts as the same text that rdbIrancel's click handler stores, so saving without tapping
     * any SIM button keeps this value. The handlers store resource text, not an index.
     */
    String simCardType = G.convertStringResToString(R.string.client_irancel);
    /**
     * Holds 1 or 2, set by the two float-count buttons and read by setShowLayoutShirBarqi and the
     * save handler.
     */
    int floatingNumber = 1;
    /**
     * Holds 1 when the pressure-sensor Yes button was tapped and 0 for No.
     */
    int isPressureSensor = 0;
    /**
     * Holds -1 while setShowLayoutShirBarqi keeps the valve row hidden, and 0 or 1 when the row is
     * shown and a choice is made.
     */
    int isSolenoidValve = -1;

    /**
     * Stays null until setupDisplay runs; the change-image button rebuilds it before each show.
     */
    LovelyCustomDialog dialogChooseProfile;
    private String smsCode;

    boolean isGetSMS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set here, before setFindViewByID, because findViewById only finds
        // views after the content view is inflated.
        new UAppCompatActivity.Founder(this).requestFeatures()
                .contentView(R.layout.activity_add_client)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views are bound before setupToolbar, since setupToolbar dereferences tlbMain.
        setFindViewByID();
        setupToolbar();

        // setupDisplay makes a new chooser dialog and listener on every tap, so each opening
        // starts from a fresh dialog instance.
        btnChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDisplay();
                dialogChooseProfile.show();
            }
        });

        // The three SIM buttons only overwrite simCardType and touch no other state.
        rdbIrancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simCardType = G.convertStringResToString(R.string.client_irancel);
            }
        });
        rdbHamrahAval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simCardType = G.convertStringResToString(R.string.client_hamrah_aval);
            }
        });
        rdbTaliya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simCardType = G.convertStringResToString(R.string.client_taliya);
            }
        });

        // Both float-count buttons and both pressure buttons call setShowLayoutShirBarqi after
        // updating their field, so the valve row and isSolenoidValve follow the newest pair of
        // values.
        rdbOneFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingNumber = 1;
                setShowLayoutShirBarqi();
            }
        });
        rdbTwoFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingNumber = 2;
                setShowLayoutShirBarqi();
            }
        });

        rdbPressureYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPressureSensor = 1;
                setShowLayoutShirBarqi();
            }
        });
        rdbPressureNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPressureSensor = 0;
                setShowLayoutShirBarqi();
            }
        });

        // The valve buttons set only the flag. Their row is visible only when
        // setShowLayoutShirBarqi shows it.
        rdbSolenoidValveYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSolenoidValve = 1;
            }
        });
        rdbSolenoidValveNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSolenoidValve = 0;
            }
        });

        // The three help icons open the same kind of info dialog with a shared title and icon, and
        // each shows its own message.
        imgHelpeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_name, R.drawable.ic_live_help_black_48dp);
            }
        });
        imgHelpeSimCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_phone, R.drawable.ic_live_help_black_48dp);
            }
        });
        imgHelpePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_password, R.drawable.ic_live_help_black_48dp);
            }
        });

        // isShow makes this a one-shot hint: only the first finger-up on the phone field opens the
        // SIM info dialog. Returning false lets the EditText still handle the touch, so it gains
        // focus and opens the keyboard as usual.
        edtPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isShow) {
                        isShow = false;
                        showDialogInfo(R.string.dialog_text_info, R.string.dialog_text_sim_card, R.drawable.ic_live_help_black_48dp);
                    }
                }
                return false;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read from the views at save time, and these locals shadow the
                // fields of the same names. The phone number and password pass through
                // Convert.FaToEn before validation, and the name is used as typed.
                final String name = edtName.getText().toString();
                final String phoneNumber = Convert.FaToEn(edtPhoneNumber.getText().toString());
                String password = Convert.FaToEn(edtPassword.getText().toString());

                // The checks run in order, and only the first failure shows a snackbar: all three
                // fields non-empty, then the phone pattern, then password length, then the
                // duplicate-number lookup. matches() must cover the whole string, so "09" plus
                // exactly nine digits is required. "09123456789" (11 characters) passes, while
                // "0912345678" or "9123456789" fails.
                if (!name.equals("") && !phoneNumber.equals("") && !password.equals("")) {
                    if (!phoneNumber.matches("09\\d{9}"))
                        showSnackbarEmpyFilds(R.string.client_invalid_phone_number);
                    else if (password.length() < 4)
                        showSnackbarEmpyFilds(R.string.client_invalid_password);
                    else if (DatabaseClientList.isPhoneNumber(phoneNumber))
                        showSnackbarEmpyFilds(R.string.client_invalid_is_phone_numbere);
                    else {
                        // The text fields and the choices held by the radio-button fields are
                        // copied into one Client for storage.
                        Client client = new Client();
                        client.setName(name);
                        client.setPhoneNumber(phoneNumber);
                        client.setSimCardType(simCardType);
                        client.setPassword(password);
                        client.setFloatingNumber(floatingNumber);
                        client.setIsPressureSensor(isPressureSensor);
                        client.setIsSolenoidValve(isSolenoidValve);

                        if (resProfile.equals(""))
                            client.setProfile("p1");
                        else
                            client.setProfile(resProfile);

                        // Device mode code from the float count and the pressure sensor
                        String A = "";
                        if (floatingNumber == 1 && isPressureSensor == 0)
                            A = "0";
                        else if (floatingNumber == 2 && isPressureSensor == 0)
                            A = "1";
                        else if (floatingNumber == 1 && isPressureSensor == 1)
                            A = "2";
                        else if (floatingNumber == 2 && isPressureSensor == 1)
                            A = "3";

                        smsCode = "*" + password + "*#17*" + A + "#";

                        // The client is stored before rows are counted, so the count already
                        // includes it. A count of 1 opens ActivityMainOneClient with the id from
                        // the first entry of G.arrayListClient as CLIENT_ID, and a count of 2 or
                        // more opens ActivityMain.
                        DatabaseClientList.addClient(client);

                        Intent intentIntroduction = null;
                        int rowsSize = DatabaseClientList.getRowsSizeClient();
                        if (rowsSize == 0) {
                            intentIntroduction = new Intent(G.getContext(), ActivityMainBeforAddClient.class);
                        } else if (rowsSize == 1) {
                            intentIntroduction = new Intent(G.getContext(), ActivityMainOneClient.class);
                            intentIntroduction.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
                        } else {
                            intentIntroduction = new Intent(G.getContext(), ActivityMain.class);
                        }

                        // When the number is not already a contact, the user is asked whether to
                        // add it. Both answers open the chosen screen and finish, and only the OK
                        // path calls G.addContacts. The intent is copied to a final local because
                        // anonymous listeners may capture only effectively final locals, and
                        // intentIntroduction is assigned more than once.
                        if (!TelephonyInfo.isContactExists(phoneNumber)) {
                            final Intent finalIntentNewIntent = intentIntroduction;
                            G.showDialogInfoOKCancel(R.string.dialog_text_info, "\u0622\u064a\u0627 \u062a\u0645\u0627\u064a\u0644 \u062f\u0627\u0631\u064a\u062f \u0634\u0645\u0627\u0631\u0647 \u0633\u064a\u0645 \u06a9\u0627\u0631\u062a \u0627\u064a\u0646 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u062f\u0631 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0645\u0648\u0628\u0627\u064a\u0644 \u0634\u0645\u0627 \u0630\u062e\u064a\u0631\u0647 \u0634\u0648\u062f\u061f", R.drawable.ic_assignment_late_white_48dp,
                                    "\u0628\u0644\u0647", "\u062e\u06cc\u0631", new UBase.OkListener() {
                                        @Override
                                        public void okListener() {
                                            G.addContacts(name, phoneNumber);
                                            Toast.makeText(ActivityAddClient.this, "\u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0628\u0647 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.", Toast.LENGTH_LONG).show();

                                            // The next screen is started from
                                            // G.getCurrentActivity(), then this form finishes so
                                            // that Back from the new screen does not return to it.
                                            G.getCurrentActivity().startActivity(finalIntentNewIntent);
                                            finish();
                                        }
                                    }, new UBase.CancelListener() {
                                        @Override
                                        public void cancelListener() {
                                            G.toastEasy("\u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f", Toast.LENGTH_SHORT);
                                            G.getCurrentActivity().startActivity(finalIntentNewIntent);
                                            finish();
                                        }
                                    });
                        } else {
                            // The number is already in the contacts, so no prompt appears: a toast
                            // shows, the next screen opens and the form closes.
                            G.toastEasy("\u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f", Toast.LENGTH_SHORT);
                            G.getCurrentActivity().startActivity(intentIntroduction);
                            finish();
                        }
                    }
                } else {
                    showSnackbarEmpyFilds(R.string.client_empty_filds);
                }
            }
        });
    }

    /**
     * The valve row is shown only for one float with a pressure sensor, and isSolenoidValve is
     * then reset to 0. In every other case it is hidden and set to -1. Each call checks No again,
     * which drops an earlier Yes: pick Yes, switch to two floats and back to one, and the value is
     * 0 again.
     */
    private void setShowLayoutShirBarqi() {
        if (isPressureSensor == 1 && floatingNumber == 1) {
            isSolenoidValve = 0;
            rdbSolenoidValveNo.setChecked(true);
            lyShirBarghi.setVisibility(View.VISIBLE);
        } else {
            isSolenoidValve = -1;
            rdbSolenoidValveNo.setChecked(true);
            lyShirBarghi.setVisibility(View.GONE);
        }
    }

    private void getCode(int dialog_verfiy_code, final Client client, final String name, final String phoneNumber, String A) {
        G.verfiyCode(G.getContext(), dialog_verfiy_code, phoneNumber, A, new UBase.OkProgress() {
            @Override
            public void okProgress() {
                isGetSMS = true;
                DatabaseClientList.addClient(client);
                if (!TelephonyInfo.isContactExists(phoneNumber)) {
                    G.showDialogInfoOKCancel(R.string.dialog_text_info, "\u0622\u064a\u0627 \u062a\u0645\u0627\u064a\u0644 \u062f\u0627\u0631\u064a\u062f \u0634\u0645\u0627\u0631\u0647 \u0633\u064a\u0645 \u06a9\u0627\u0631\u062a \u0627\u064a\u0646 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u062f\u0631 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0645\u0648\u0628\u0627\u064a\u0644 \u0634\u0645\u0627 \u0630\u062e\u064a\u0631\u0647 \u0634\u0648\u062f\u061f", R.drawable.ic_assignment_late_white_48dp,
                            "\u0628\u0644\u0647", "\u062e\u06cc\u0631", new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    G.addContacts(name, phoneNumber);
                                    Toast.makeText(ActivityAddClient.this, "\u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0628\u0647 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }, new UBase.CancelListener() {
                                @Override
                                public void cancelListener() {
                                    G.toastEasy("\u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f", Toast.LENGTH_SHORT);
                                    finish();
                                }
                            });
                } else {
                    G.toastEasy("\u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f", Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }, new UBase.CancelProgress() {
            @Override
            public void cancelProgress() {
                isGetSMS = true;
                Toast.makeText(ActivityAddClient.this, R.string.dialog_verfy_code_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * The snackbar is anchored to the root CoordinatorLayout, and its action only dismisses it
     * early; otherwise it stays for LENGTH_LONG.
     */
    private void showSnackbarEmpyFilds(@StringRes int textDialog) {
        final Snackbar snackbar = Snackbar.make(root, textDialog, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setAction("\u0628\u0627\u0634\u0647", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * Builds a dialog with a title, a message and an icon, and a positive button whose listener
     * does nothing of its own.
     */
    private void showDialogInfo(@StringRes int textTitleDialog, @StringRes int textMessageDialog, @DrawableRes int iconRes) {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(iconRes)
                .setTitle(textTitleDialog)
                .setMessage(textMessageDialog)
                .setNegativeButtonText(null)
                .setPositiveButton(R.string.dialog_button_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void setupDisplay() {
        // One listener serves all the profile images, and it works out the drawable name from the
        // id of the tapped view. This relies on each image id being "img_" followed by a drawable
        // name.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile drawable name is the view id without its "img_" prefix
                resProfile = v.getResources().getResourceEntryName(v.getId()).replace("img_", "");
                // The name is resolved back to a drawable id at runtime, so tapping img_p7 looks
                // up drawable "p7" in this package and shows it in imgProfile.
                imgProfile.setImageResource(G.getContext().getResources()
                        .getIdentifier(resProfile, "drawable", G.getContext().getPackageName()));
                // Dismissing here makes a single tap both choose the image and close the chooser.
                dialogChooseProfile.dismiss();
            }
        };

        // The dialog is built on G.getContext() rather than this activity.
        dialogChooseProfile = new LovelyCustomDialog(G.getContext());
        dialogChooseProfile.setView(R.layout.dialog_choose_profile);
        dialogChooseProfile.setTopColorRes(R.color.colorPrimary);
        dialogChooseProfile.setIcon(R.drawable.ic_account_circle_white_24dp);
        dialogChooseProfile.setTitle(R.string.all_choose_profile);

        // The same listener is registered for each of the 22 ids from img_p0 to img_p21. An id
        // left out of this list would not react to taps in the chooser.
        dialogChooseProfile.setListener(R.id.img_p0, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p1, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p2, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p3, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p4, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p5, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p6, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p7, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p8, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p9, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p10, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p11, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p12, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p13, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p14, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p15, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p16, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p17, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p18, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p19, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p20, onClickListener);
        dialogChooseProfile.setListener(R.id.img_p21, onClickListener);
    }

    /**
     * Binds every view field from the layout set in onCreate. The password box is looked up by the
     * id text_edite, and the remaining fields by ids that match their names.
     */
    private void setFindViewByID() {
        root = findViewById(R.id.root);

        imgProfile = findViewById(R.id.img_profile);
        btnChangeImage = findViewById(R.id.btn_change_image);
        tlbMain = findViewById(R.id.tlb_main);

        txtName = findViewById(R.id.txt_name);
        edtName = findViewById(R.id.edt_name);
        imgHelpeName = findViewById(R.id.img_help_name);

        txtPhoneNumber = findViewById(R.id.txt_phone_number);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        imgHelpeSimCard = findViewById(R.id.img_help_sim_card);

        txtSimCard = findViewById(R.id.txt_sim_card);
        rdbIrancel = findViewById(R.id.rdb_irancel);
        rdbHamrahAval = findViewById(R.id.rdb_hamrah_aval);
        rdbTaliya = findViewById(R.id.rdb_taliya);

        txtPassword = findViewById(R.id.txt_password);
        imgHelpePassword = findViewById(R.id.img_help_password);

        txtNumberFloating = findViewById(R.id.txt_number_floating);
        rdbOneFloating = findViewById(R.id.rdb_one_floating);
        rdbTwoFloating = findViewById(R.id.rdb_two_floating);

        txtPressureSensor = findViewById(R.id.txt_pressure_sensor);
        rdbPressureYes = findViewById(R.id.rdb_pressure_yes);
        rdbPressureNo = findViewById(R.id.rdb_pressure_no);
        lyShirBarghi = findViewById(R.id.ly_shir_barghi);

        txtSolenoidValve = findViewById(R.id.txt_solenoid_valve);
        rdbSolenoidValveYes = findViewById(R.id.rdb_solenoid_valve_yes);
        rdbSolenoidValveNo = findViewById(R.id.rdb_solenoid_valve_no);

        btnSave = findViewById(R.id.btn_save);
        edtPassword = findViewById(R.id.text_edite);
    }

    /**
     * Sets the toolbar as the support action bar, with a white title and an up arrow. Tapping the
     * arrow finishes this screen without saving anything.
     */
    private void setupToolbar() {
        setSupportActionBar(tlbMain);
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tlbMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing is saved before btnSave passes validation, so leaving by Back discards whatever was
     * typed in the form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Field initializers run when the activity is constructed, so this is already true before
     * onCreate even though it is declared last. The phone-field touch listener sets it to false
     * after the first hint.
     */
    private boolean isShow = true;
}

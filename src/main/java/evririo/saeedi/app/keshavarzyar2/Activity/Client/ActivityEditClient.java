/*
 * Edits one stored client record. onCreate binds the views, sets up the toolbar and loads the
 * record named by the CLIENT_ID extra into the form, then attaches the listeners. The radio-button
 * listeners keep the fields simCardType, floatingNumber, isPressureSensor and isSolenoidValve in
 * step with the screen, and Save writes those fields back rather than reading the buttons again.
 * Save checks the text fields, updates the row through DatabaseClientList and, if the number is
 * not in the phone's contacts, offers to add it before closing. Delete removes the row after a
 * confirmation and opens the main screen that fits the number of clients left.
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
import com.yarolegovich.lovelydialog.LovelyProgressDialog;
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

/**
 * Form state is held in fields. setupData fills them once from the database, the click listeners
 * overwrite them, and the Save handler reads them back.
 */
public class ActivityEditClient extends UAppCompatActivity {

    private CoordinatorLayout root;
    Intent intent;
    /**
     * The key for both update and delete. Bundle.getInt returns 0 when CLIENT_ID is absent, and it
     * stays 0 when there are no extras at all.
     */
    int clientID;
    int activityID;
    /**
     * Name of the chosen profile drawable. Picking the view img_p7 in the dialog makes it "p7". An
     * empty string means nothing is set, and Save then stores "p1".
     */
    String resProfile = "";

    /**
     * Copied from the record in setupData and replaced by the string of whichever SIM radio button
     * is clicked. It stays null if the activity started without extras.
     */
    String simCardType;
    /**
     * Set to 1 or 2 by the float radio buttons and sent to the database unchanged on Save.
     */
    int floatingNumber;
    /**
     * 1 for the yes button and 0 for no. Together with floatingNumber it decides whether the
     * solenoid section is shown.
     */
    int isPressureSensor;
    /**
     * 1 or 0 from the solenoid buttons, or -1 after setShowLayoutShirBarqi hides the section.
     */
    int isSolenoidValve;
    /**
     * One listener shared by all 22 profile images in the chooser dialog. It is rebuilt each time
     * the dialog is built.
     */
    View.OnClickListener onClickListener;
    /**
     * Rebuilt on every press of btnChangeImage, so the dialog and its listener are always created
     * together.
     */
    LovelyCustomDialog dialogChooseProfile;

    boolean isGetSMS = false;
    private String smsCode;
    /**
     * Set to true only by the float, pressure and solenoid listeners. Editing the name, phone or
     * password, or picking a SIM type, leaves it unchanged.
     */
    boolean isChangeInfo = false;

    private Toolbar tlbMain;

    private CircleImageView imgProfile;
    private Button btnChangeImage;

    private TextView txtName;
    private EditText edtName;
    private ImageView imgHelpeName;

    private TextView txtPhoneNumber;
    private EditText edtPhoneNumber;
    private ImageView imgHelpeSimCard;

    private TextView txtSimCard;
    private RadioButton rdbIrancel;
    private RadioButton rdbHamrahAval;
    private RadioButton rdbTaliya;


    private TextView txtPassword;
    private TextInputEditText edtPassword;
    private ImageView imgHelpePassword;

    private TextView txtNumberFloating;
    private RadioButton rdbOneFloating;
    private RadioButton rdbTwoFloating;

    private TextView txtPressureSensor;
    private RadioButton rdbPressureYes;
    private RadioButton rdbPressureNo;

    /**
     * Holds the solenoid radio buttons. Its visibility is set in two places: setupData on load and
     * setShowLayoutShirBarqi after each float or pressure click.
     */
    private LinearLayout lyShirBarghi;
    private TextView txtSolenoidValve;
    private RadioButton rdbSolenoidValveYes;
    private RadioButton rdbSolenoidValveNo;

    private static LovelyProgressDialog lovelyProgressDialog;
    private Button btnDelete;
    private Button btnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, before any views are looked up.
        super.onCreate(savedInstanceState);

        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_edite_client)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views must be bound first, because setupToolbar and setupData both use the fields that
        // setFindViewByID fills.
        setFindViewByID();
        setupToolbar();
        setupData();

        /*onClick btnChangeImage*/
        btnChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built fresh right before it is shown, so dialogChooseProfile is
                // never null here.
                setupDialogChangeProfile();
                dialogChooseProfile.show();
            }
        });

        /*onClick rdbIrancel*/
        rdbIrancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a SIM type only replaces simCardType. Unlike the other radio groups, it
                // does not set isChangeInfo.
                simCardType = G.convertStringResToString(R.string.client_irancel);
            }
        });

        /*onClick rdbHamrahAval*/
        rdbHamrahAval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simCardType = G.convertStringResToString(R.string.client_hamrah_aval);

            }
        });

        /*onClick rdbTaliya*/
        rdbTaliya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simCardType = G.convertStringResToString(R.string.client_taliya);

            }
        });

        /*onClick rdbOneFloating*/
        rdbOneFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the float count changes, the solenoid rule is checked again. Choosing 2
                // hides the section and sets isSolenoidValve to -1.
                floatingNumber = 1;
                setShowLayoutShirBarqi();
                isChangeInfo=true;

            }
        });

        /*onClick rdbTwoFloating*/
        rdbTwoFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingNumber = 2;
                setShowLayoutShirBarqi();
                isChangeInfo=true;
            }
        });

        /*onClick rdbPressureYes*/
        rdbPressureYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pressure change also checks the rule again. For example, yes with one float
                // shows the section and resets the solenoid choice to no.
                isPressureSensor = 1;
                setShowLayoutShirBarqi();
                isChangeInfo=true;
            }
        });

        /*onClick rdbPressureNo*/
        rdbPressureNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPressureSensor = 0;
                setShowLayoutShirBarqi();
                isChangeInfo=true;
            }
        });

        /*onClick rdbSolenoidValveYes*/
        rdbSolenoidValveYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These buttons can only be pressed while the section is visible, that is, with
                // one float and a pressure sensor.
                isSolenoidValve = 1;
                isChangeInfo=true;
            }
        });

        /*onClick rdbSolenoidValveNo*/
        rdbSolenoidValveNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSolenoidValve = 0;
                isChangeInfo=true;

            }
        });

        /*onClick imgHelpeName*/
        imgHelpeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each help icon opens the same one-button dialog, with its own message string.
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_name, R.drawable.ic_live_help_black_48dp);
            }
        });

        /*onClick imgHelpeSimCard*/
        imgHelpeSimCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_phone, R.drawable.ic_live_help_black_48dp);
            }
        });

        /*onClick imgHelpePassword*/
        imgHelpePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogInfo(R.string.dialog_text_help, R.string.dialog_text_password, R.drawable.ic_live_help_black_48dp);
            }
        });

        // Shows the SIM-card info dialog on the first finger lift only. Returning false lets the
        // EditText still handle the touch itself, so focus and the cursor keep working.
        edtPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // isShow is declared lower down. Once it is false it stays false for the life
                    // of this activity instance.
                    if (isShow == true) {
                        showDialogInfo(R.string.dialog_text_info, R.string.dialog_text_sim_card, R.drawable.ic_live_help_black_48dp);
                        isShow = false;
                    }
                }
                return false;
            }
        });
        /*onClick  btnSave*/
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is kept as typed. The phone number and password pass through
                // Convert.FaToEn first, so the checks below and the stored values both use its
                // output.
                final String name = edtName.getText().toString();
                final String phoneNumber = Convert.FaToEn(edtPhoneNumber.getText().toString());
                final String password = Convert.FaToEn(edtPassword.getText().toString());

                // All three fields must be non-empty, otherwise the empty-fields snackbar is
                // shown. A value made only of spaces still passes this check.
                if (
                        !name.equals("") &&
                                !phoneNumber.equals("") &&
                                !password.equals("")
                        ) {

                    // matches needs the whole string to fit the pattern: "09" plus exactly nine
                    // digits, 11 characters in all. "09123456789" passes, while "9123456789" or
                    // "+989123456789" fails. After that, a password of "123" is rejected and
                    // "1234" is accepted.
                    if (!phoneNumber.matches("09\\d{9}")) {
                        showSnackbarEmpyFilds(R.string.client_invalid_phone_number);
                    } else if (password.length() < 4) {
                        showSnackbarEmpyFilds(R.string.client_invalid_password);
                    } else {
                        // The id is set to clientID so that updateClient changes the existing row.
                        // The SIM type, floats, sensor and valve come from the fields, not from
                        // the radio buttons.
                        final Client client = new Client();
                        client.setId(clientID);
                        client.setName(name);
                        client.setPhoneNumber(phoneNumber);
                        client.setSimCardType(simCardType);
                        client.setPassword(password);
                        client.setFloatingNumber(floatingNumber);
                        client.setIsPressureSensor(isPressureSensor);
                        client.setIsSolenoidValve(isSolenoidValve);

                        // A client that never had a profile picked gets "p1" as its default
                        // picture.
                        if (resProfile.equals("")) {
                            client.setProfile("p1");
                        } else {
                            client.setProfile(resProfile);
                        }
                        if ((floatingNumber == 1 && isPressureSensor == 0) ||
                                (floatingNumber == 2 && isPressureSensor == 0) ||
                                (floatingNumber == 1 && isPressureSensor == 1) ||
                                (floatingNumber == 2 && isPressureSensor == 1)) {

                        }

                        // The update is saved before the contact question, so the edit is kept
                        // whichever button the user then presses.
                        DatabaseClientList.updateClient(client);
                        // Checks the converted number, the same one just stored, against the
                        // device contacts.
                        if (!TelephonyInfo.isContactExists(phoneNumber)) {

                            // Both buttons end by closing the screen. Yes adds the contact and
                            // shows a contact-added toast. No shows the edit-success toast.
                            G.showDialogInfoOKCancel(R.string.dialog_text_info, "\u0622\u064a\u0627 \u062a\u0645\u0627\u064a\u0644 \u062f\u0627\u0631\u064a\u062f \u0634\u0645\u0627\u0631\u0647 \u0633\u064a\u0645 \u06a9\u0627\u0631\u062a \u0627\u064a\u0646 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u062f\u0631 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0645\u0648\u0628\u0627\u064a\u0644 \u0634\u0645\u0627 \u0630\u062e\u064a\u0631\u0647 \u0634\u0648\u062f\u061f", R.drawable.ic_assignment_late_white_48dp, "بله", "خیر", new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // The contact is saved under the name and number from this
                                    // form.
                                    G.addContacts(name, phoneNumber);
                                    Toast.makeText(ActivityEditClient.this, "شماره سیم کارت به دفتر تلفن اضافه شد.", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }, new UBase.CancelListener() {
                                @Override
                                public void cancelListener() {
                                    G.toastEasy("کشاورزیار با موفقیت ویرایش شد", Toast.LENGTH_SHORT);
                                    finish();
                                }
                            });
                        } else {
                            // The number is already a contact, so the activity reports success and
                            // closes at once.
                            G.toastEasy("کشاورزیار با موفقیت ویرایش شد", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }

                } else {
                    showSnackbarEmpyFilds(R.string.client_empty_filds);
                }
            }
        });

        /*onClick  btnDelete*/
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only inside the positive button's listener. The negative button
                // has no listener of its own.
                new LovelyStandardDialog(G.getContext())
                        .setTopColorRes(R.color.colorPrimary)
                        .setButtonsColorRes(R.color.colorAccent)
                        .setIcon(R.drawable.ic_delete_white_24dp)
                        .setTitle(R.string.dialog_delete_client)
                        .setMessage(R.string.dialog_info_delete_message)
                        .setPositiveButton(R.string.dialog_verfiy, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(G.getContext(),R.string.dialog_toast_delete,Toast.LENGTH_SHORT).show();
                                // After deleting, the rows left decide the next screen. 0 rows
                                // opens ActivityMainBeforAddClient, 1 row opens
                                // ActivityMainOneClient, and 2 or more opens ActivityMain. For
                                // example, deleting one of two clients leaves 1 row.
                                DatabaseClientList.deleteInfoClient(clientID);
                                int rowsSize = DatabaseClientList.getRowsSizeClient();
                                Intent intentIntroduction;
                                if (rowsSize == 0) {
                                    intentIntroduction = new Intent(G.getContext(), ActivityMainBeforAddClient.class);
                                } else if (rowsSize == 1) {
                                    intentIntroduction = new Intent(G.getContext(), ActivityMainOneClient.class);
                                    // The id is read from the first entry of G.arrayListClient. It
                                    // is only correct if that list holds the one remaining client
                                    // at this point.
                                    intentIntroduction.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
                                } else {
                                    intentIntroduction = new Intent(G.getContext(), ActivityMain.class);
                                }
                                // The next screen is started, then this editor closes, so back
                                // does not return to the deleted record.
                                G.getCurrentActivity().startActivity(intentIntroduction);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel_button, null)
                        .show();
            }
        });
    }

    /**
     * The solenoid section is shown only for one float together with a pressure sensor. For
     * example, floatingNumber=1 and isPressureSensor=1 show it, check No and reset isSolenoidValve
     * to 0, so an earlier "yes" is dropped. floatingNumber=2 hides it and sets -1.
     */
    private void setShowLayoutShirBarqi() {
        if (isPressureSensor == 1 && floatingNumber == 1) {
            isSolenoidValve = 0;
            // Checking No makes the visible buttons match the reset value of 0.
            rdbSolenoidValveNo.setChecked(true);
            lyShirBarghi.setVisibility(View.VISIBLE);
        } else {
            isSolenoidValve = -1;
            lyShirBarghi.setVisibility(View.GONE);
        }
    }

    private void getCode(int timeOutDialog, final Client client, final String name, final String phoneNumber, String code) {
        G.verfiyCode(G.getContext(), timeOutDialog, phoneNumber, code, new UBase.OkProgress() {
            @Override
            public void okProgress() {
                isGetSMS = true;
                DatabaseClientList.updateClient(client);
                if (!TelephonyInfo.isContactExists(phoneNumber)) {

                    G.showDialogInfoOKCancel(R.string.dialog_text_info, "\u0622\u064a\u0627 \u062a\u0645\u0627\u064a\u0644 \u062f\u0627\u0631\u064a\u062f \u0634\u0645\u0627\u0631\u0647 \u0633\u064a\u0645 \u06a9\u0627\u0631\u062a \u0627\u064a\u0646 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc\u0627\u0631 \u062f\u0631 \u062f\u0641\u062a\u0631 \u062a\u0644\u0641\u0646 \u0645\u0648\u0628\u0627\u064a\u0644 \u0634\u0645\u0627 \u0630\u062e\u064a\u0631\u0647 \u0634\u0648\u062f\u061f", R.drawable.ic_assignment_late_white_48dp, "بله", "خیر", new UBase.OkListener() {
                        @Override
                        public void okListener() {
                            G.addContacts(name, phoneNumber);
                            Toast.makeText(ActivityEditClient.this, "شماره سیم کارت به دفتر تلفن اضافه شد.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }, new UBase.CancelListener() {
                        @Override
                        public void cancelListener() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        }, new UBase.CancelProgress() {
            @Override
            public void cancelProgress() {
                isGetSMS = true;
                Toast.makeText(ActivityEditClient.this, R.string.dialog_verfy_code_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Shows every validation message here, not just the empty-fields one. It is anchored to the
     * root CoordinatorLayout, and its action only dismisses it.
     */
    private void showSnackbarEmpyFilds(@StringRes int textDialog) {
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

    /**
     * Flag for the one-time phone-field info dialog. It belongs to each instance, so a recreated
     * activity shows the dialog again.
     */
    private boolean isShow = true;

    /**
     * Builds a dialog with only a positive button. The negative text is null, and the OK listener
     * runs no code of its own.
     */
    private void showDialogInfo(@StringRes int textTitleDialog, @StringRes int textMessageDialog, @DrawableRes int iconRes) {
        final LovelyStandardDialog dialog_info = new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(iconRes)
                .setTitle(textTitleDialog)
                .setMessage(textMessageDialog);

        dialog_info.setNegativeButtonText(null)
                .setPositiveButton(R.string.dialog_button_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Without extras nothing is loaded: the form stays blank and clientID stays 0.
     */
    private void setupData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientID = bundle.getInt("CLIENT_ID");
            // The record is loaded by its id, and its values fill both the text fields and the
            // state fields.
            Client client = DatabaseClientList.getDataClientID(clientID);
            edtName.setText(client.getName());
            edtPassword.setText(client.getPassword());
            edtPhoneNumber.setText(client.getPhoneNumber());
            resProfile = client.getProfile();
            simCardType = client.getSimCardType();
            floatingNumber = client.getFloatingNumber();
            isPressureSensor = client.getIsPressureSensor();
            isSolenoidValve = client.getIsSolenoidValve();

            // The SIM buttons are matched by string equality. A stored value that matches none of
            // the three leaves the buttons as the layout set them.
            if (simCardType.equals(G.convertStringResToString(R.string.client_irancel))) {
                rdbIrancel.setChecked(true);
                rdbHamrahAval.setChecked(false);
                rdbTaliya.setChecked(false);
            } else if (simCardType.equals(G.convertStringResToString(R.string.client_hamrah_aval))) {
                rdbIrancel.setChecked(false);
                rdbHamrahAval.setChecked(true);
                rdbTaliya.setChecked(false);
            } else if (simCardType.equals(G.convertStringResToString(R.string.client_taliya))) {
                rdbIrancel.setChecked(false);
                rdbHamrahAval.setChecked(false);
                rdbTaliya.setChecked(true);
            }

            // Only 1 and 2 change the float buttons. Any other stored value leaves them untouched.
            if (floatingNumber == 1) {
                rdbOneFloating.setChecked(true);
                rdbTwoFloating.setChecked(false);
            } else if (floatingNumber == 2) {
                rdbOneFloating.setChecked(false);
                rdbTwoFloating.setChecked(true);
            }

            if (isPressureSensor == 0) {
                rdbPressureYes.setChecked(false);
                rdbPressureNo.setChecked(true);
            } else if (isPressureSensor == 1) {
                rdbPressureYes.setChecked(true);
                rdbPressureNo.setChecked(false);
            }

            // This uses the same visibility rule as setShowLayoutShirBarqi but does not reset
            // isSolenoidValve, so the stored choice survives loading.
            if (isPressureSensor == 1 && floatingNumber == 1) {
                lyShirBarghi.setVisibility(View.VISIBLE);
            } else {
                lyShirBarghi.setVisibility(View.GONE);
            }

            // A stored -1 matches neither branch, so the solenoid buttons keep their layout state
            // while the section is hidden.
            if (isSolenoidValve == 0) {
                rdbSolenoidValveYes.setChecked(false);
                rdbSolenoidValveNo.setChecked(true);
            } else if (isSolenoidValve == 1) {
                rdbSolenoidValveYes.setChecked(true);
                rdbSolenoidValveNo.setChecked(false);
            }

        }


    }

    /**
     * Builds the profile chooser. One listener serves the 22 images img_p0 to img_p21.
     */
    private void setupDialogChangeProfile() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getResourceName gives a name such as
                // "evririo.saeedi.app.keshavarzyar2:id/img_p7", and removing the literal prefix
                // leaves "p7". This only works when each view id is img_ followed by a drawable
                // name, under that exact package.
                resProfile = view.getResources().getResourceName(view.getId()).replace("evririo.saeedi.app.keshavarzyar2:id/img_", "");
                // The stripped name is looked up as a drawable in the app package, and the preview
                // updates at once.
                imgProfile.setImageResource(G.getContext().getResources().getIdentifier(resProfile, "drawable", G.getContext().getPackageName()));
                // Picking an image closes the dialog. resProfile keeps the choice until Save.
                dialogChooseProfile.dismiss();
            }
        };

        dialogChooseProfile = new LovelyCustomDialog(G.getContext());
        // The layout is set before any setListener call, since every listener id must be a view
        // inside dialog_choose_profile.
        dialogChooseProfile.setView(R.layout.dialog_choose_profile);
        dialogChooseProfile.setTopColorRes(R.color.colorPrimary);
        dialogChooseProfile.setIcon(R.drawable.ic_account_circle_white_24dp);
        dialogChooseProfile.setTitle(R.string.all_choose_profile);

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
     * Each cast must match the view type in activity_edite_client, or a ClassCastException is
     * thrown. The password field uses the id text_edite.
     */
    private void setFindViewByID() {
        root = (CoordinatorLayout) findViewById(R.id.root);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        btnChangeImage = (Button) findViewById(R.id.btn_change_image);
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);
        txtName = (TextView) findViewById(R.id.txt_name);
        edtName = (EditText) findViewById(R.id.edt_name);
        imgHelpeName = (ImageView) findViewById(R.id.img_help_name);
        txtPhoneNumber = (TextView) findViewById(R.id.txt_phone_number);
        edtPhoneNumber = (EditText) findViewById(R.id.edt_phone_number);
        imgHelpeSimCard = (ImageView) findViewById(R.id.img_help_sim_card);
        txtSimCard = (TextView) findViewById(R.id.txt_sim_card);
        rdbIrancel = (RadioButton) findViewById(R.id.rdb_irancel);
        rdbHamrahAval = (RadioButton) findViewById(R.id.rdb_hamrah_aval);
        rdbTaliya = (RadioButton) findViewById(R.id.rdb_taliya);
        txtPassword = (TextView) findViewById(R.id.txt_password);
        edtPassword = (TextInputEditText) findViewById(R.id.text_edite);
        imgHelpePassword = (ImageView) findViewById(R.id.img_help_password);
        txtNumberFloating = (TextView) findViewById(R.id.txt_number_floating);
        rdbOneFloating = (RadioButton) findViewById(R.id.rdb_one_floating);
        rdbTwoFloating = (RadioButton) findViewById(R.id.rdb_two_floating);
        txtPressureSensor = (TextView) findViewById(R.id.txt_pressure_sensor);
        rdbPressureYes = (RadioButton) findViewById(R.id.rdb_pressure_yes);
        rdbPressureNo = (RadioButton) findViewById(R.id.rdb_pressure_no);

        lyShirBarghi = (LinearLayout) findViewById(R.id.ly_shir_barghi);
        txtSolenoidValve = (TextView) findViewById(R.id.txt_solenoid_valve);
        rdbSolenoidValveYes = (RadioButton) findViewById(R.id.rdb_solenoid_valve_yes);
        rdbSolenoidValveNo = (RadioButton) findViewById(R.id.rdb_solenoid_valve_no);

        btnSave = (Button) findViewById(R.id.btn_save);
        btnDelete = (Button) findViewById(R.id.btn_delete);
    }


    /**
     * The toolbar becomes the support action bar, which is why getSupportActionBar can be used
     * right after. Tapping the navigation icon closes the screen without saving.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

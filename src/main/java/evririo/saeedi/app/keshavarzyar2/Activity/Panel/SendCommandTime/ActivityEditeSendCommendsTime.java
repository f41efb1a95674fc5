/*
 * Lets the user edit one saved scheduled command for a client, then saves it and re-arms its
 * alarm. The client id and record id come from the launching intent's extras, and both records are
 * loaded from the database. Each on/off option is held in a boolean flag and shown as a checked or
 * unchecked image; the card click handlers flip these flags, and the date and time pickers write
 * back through onDateSet and onTimeSet. Save checks the input, builds a dash-separated code string
 * and a comma-separated title from the flags, and after the user confirms it updates the record
 * and calls Alarm.startAlarm. setupData must run before setupDisplay, and every edit handler does
 * nothing while state is -1.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Helper.Alarm;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Helper.ConvertDate;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Implements both picker listener interfaces, so the dialogs built in setupDisplay call back into
 * onDateSet and onTimeSet on this activity, which overwrite the date and time fields that save
 * reads.
 */
public class ActivityEditeSendCommendsTime extends UAppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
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

    private CardView crdOnFloatingOne;
    private LinearLayout lyOffFloatingTwo1;
    private CardView crdDisableAlarm2;
    private LinearLayout lyOnFloatingTwo2;
    private CardView crdOffFloatingOne;

    private CardView crdOnFloatingTwo;
    private LinearLayout lyOnFloatingTwo3;
    private CardView crdOffFloatingTwo;

    private ImageView imgOnFloatingSub;
    private CardView crd_repeat;
    private ImageView imgOnFloating;
    private ImageView imgOffFloating;

    private ImageView imgActiveAlarm;
    private ImageView imgSemiActiveAlarm;

    private ImageView imgDisableAlarm1;

    private ImageView imgOnFloatingOne;
    private ImageView imgDisableAlarm2;
    private ImageView imgGetNumber1;

    private ImageView imgOffFloatingSub;
    private ImageView imgOffFloatingOne;
    private ImageView imgOnFloatingTwo;
    private ImageView imgOffFloatingTwo;
    private ImageView imgGetNumber2;

    private CheckBox chkRepeat;
    private TextView txtDate;
    private TextView txtTime;
    private Button btnSave;
    private Button btnCancel;

    private boolean check;

    /**
     * Each flag mirrors one 0/1 column of the CommendsTime record. setupData sets them, the card
     * handlers flip them, and save turns each true one into a code token and a title label.
     */
    private boolean isDisableAlarm;
    private boolean isActiveAlarm;
    private boolean isOnFloating;
    private boolean isOffFloating;
    private boolean isOnFloatingSub;
    private boolean isOffFloatingSub;
    private boolean isSemiActiveAlarm;
    private boolean isOnFloatingOne;
    private boolean isOffFloatingOne;
    private boolean isOnFloatingTwo;
    private boolean isOffFloatingTwo;

    /**
     * A save is refused while either flag is false. setupData sets both to true, because an
     * existing record already has a date and a time.
     */
    private boolean isClickDate = false;
    private boolean isClickClock = false;

    private int clientID;
    /**
     * A value of -1 makes every date, time and option handler ignore clicks.
     * CommendsTime.STATE_PAST hides the save button in setupDisplay. The value is written back
     * unchanged on save.
     */
    private int state;
    /**
     * Id of the record being edited. Save passes it to the update, and the overlap check skips
     * this id so the record is not compared with its own old time.
     */
    private int sendCommendsTimeId;

    /**
     * A value of 2 makes setupDisplay switch to the main/sub layout and set isFloatingNumberTwo,
     * which picks the "main" title labels on save.
     */
    private int floatingNumber;
    private boolean isFloatingNumberTwo;
    private int isPressureSensor;

    private String titleShow = "";
    /**
     * Loaded from the record in setupData, but cleared and rebuilt from the flags on each save
     * attempt, so the saved value always matches the current flags.
     */
    private String codeArray = "";
    private int code;
    /**
     * time is "HH:mm" and date is the Persian date as "yyyy/MM/dd". Both are shown in the text
     * views and saved as they are. dateMiladi is the matching Gregorian date in the same form, and
     * its parts feed the Calendar used for checks and the alarm.
     */
    private String time;
    private String date;
    private String dateMiladi;
    private int repeat;

    private Calendar currentCalendar;
    /**
     * Rebuilt on every save from the Gregorian parts and the hour and minute, then compared with
     * currentCalendar and finally handed to Alarm.startAlarm.
     */
    private Calendar choiceCalander;

    private String password;
    private String smsCode;
    private String phoneNumber;
    /**
     * Request result read from the record. It is saved back unchanged and passed to
     * Alarm.startAlarm together with the chosen calendar.
     */
    private int resultCode;

    /**
     * Persian date parts with a 1-based month, parsed in setupDisplay and used only to preset the
     * date picker.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Gregorian parts with the month as written in dateMiladi. They are set from the string in
     * setupDisplay and from ConvertDate in onDateSet, and save subtracts 1 from the month for
     * Calendar.
     */
    private int yearMiladi;
    private int monthMiladi;
    private int dayMiladi;

    /**
     * Hour (0–23) and minute, parsed from time in setupDisplay and replaced by onTimeSet. They set
     * both the time picker preset and the calendar that is checked and armed.
     */
    private int hourOfDay;
    private int minute;

    private boolean isDontShow;

    /**
     * Created in setupData from G.sharedPreferencesData. neutralListener uses it to persist the
     * IS_DONT_SHOW flag.
     */
    private SharedPreferences.Editor editor;

    /**
     * ConvertDate turns the picked Persian date into Gregorian parts in onDateSet. Both pickers
     * are built once in setupDisplay with the loaded values as their start.
     */
    private ConvertDate convertDate;
    private PersianCalendar persianCalendar;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;

    private UBase.OkListener okListener;
    private UBase.NeutralListener neutralListener;

    /**
     * Builds the screen, loads the record, and attaches every handler. All later behavior runs
     * from these handlers and the two picker callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features, layout and default font are applied before any findViewById call,
        // because setFindViewByID looks up views in this layout.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_edite_send_commend_time)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // The order matters. Views must exist before the toolbar and display use them. setupData
        // fills time, date, dateMiladi and floatingNumber, which setupDisplay then parses and
        // uses, so swapping the last two would make setupDisplay read unset fields.
        setFindViewByID();
        setupToolbar();
        setupData();
        setupDisplay();

        // An OK callback with an empty body, stored in a field.
        okListener = new UBase.OkListener() {
            @Override
            public void okListener() {

            }
        };

        // Neutral callback: stores IS_DONT_SHOW as true and reads it back into isDontShow, so the
        // field matches the stored preference.
        neutralListener = new UBase.NeutralListener() {
            @Override
            public void neutralListener() {
                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
            }
        };

        // The repeat card does not change the checkbox. It only shows a short toast saying the
        // option can't be edited, so the repeat value shown from the record stays as loaded unless
        // the checkbox itself is used.
        crd_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ActivityEditeSendCommendsTime.this, "غیر قابل ویرایش", Toast.LENGTH_SHORT).show();
            }
        });

        chkRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Opens the date picker preset in setupDisplay, unless state is -1. The chosen date
        // arrives in onDateSet.
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                }
            }
        });

        // Opens the 24-hour time picker preset in setupDisplay, unless state is -1. The result
        // arrives in onTimeSet.
        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    timePickerDialog.show(getFragmentManager(), "FuLLKade");
                }
            }
        });

        // Every option card follows the same pattern: if state is not -1, flip the flag and swap
        // its image between the checked and unchecked drawables. Nothing is saved until the save
        // button is confirmed.
        crdOnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOnFloating = !isOnFloating;
                    if (isOnFloating == true) {
                        imgOnFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOnFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdOffFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOffFloating = !isOffFloating;
                    if (isOffFloating == true) {
                        imgOffFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOffFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // Sub on/off options. Save maps them to the tokens "3*1#" and "3*0#".
        crdOnFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOnFloatingSub = !isOnFloatingSub;
                    if (isOnFloatingSub == true) {
                        imgOnFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOnFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdOffFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOffFloatingSub = !isOffFloatingSub;
                    if (isOffFloatingSub == true) {
                        imgOffFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOffFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // The three alarm options (active, semi-active, disable) are separate flags. Save appends
        // one token each, "2*1#", "2*2#" and "2*0#", so more than one can be selected at once.
        crdActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isActiveAlarm = !isActiveAlarm;
                    if (isActiveAlarm == true) {
                        imgActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdSemiActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isSemiActiveAlarm = !isSemiActiveAlarm;
                    if (isSemiActiveAlarm == true) {
                        imgSemiActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgSemiActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // This card and crdDisableAlarm2 below both flip the same isDisableAlarm flag. A click on
        // either one changes the single value that save reads, but each handler redraws only its
        // own image.
        crdDisableAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isDisableAlarm = !isDisableAlarm;
                    if (isDisableAlarm == true) {
                        imgDisableAlarm1.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgDisableAlarm1.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdDisableAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isDisableAlarm = !isDisableAlarm;
                    if (isDisableAlarm == true) {
                        imgDisableAlarm2.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgDisableAlarm2.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // Floating-one options. Save gives them the same tokens as the sub options, "3*1#" and
        // "3*0#".
        crdOnFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOnFloatingOne = !isOnFloatingOne;
                    if (isOnFloatingOne == true) {
                        imgOnFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOnFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdOffFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOffFloatingOne = !isOffFloatingOne;
                    if (isOffFloatingOne == true) {
                        imgOffFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOffFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // Floating-two options. Save maps them to "4*1#" and "4*0#".
        crdOnFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOnFloatingTwo = !isOnFloatingTwo;
                    if (isOnFloatingTwo == true) {
                        imgOnFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOnFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        crdOffFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state != -1) {
                    isOffFloatingTwo = !isOffFloatingTwo;
                    if (isOffFloatingTwo == true) {
                        imgOffFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
                    } else {
                        imgOffFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
                    }
                }
            }
        });

        // Leaves without saving. All changes to flags, date and time exist only in fields and are
        // dropped.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Save runs in this order: date and time present, then the moment is in the future, then
        // no other active command is too close, then at least one option is selected, and finally
        // the user confirms. Only after that confirmation is anything written or armed.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are cleared first, because the handlers below only append to them.
                // Without this, codeArray would still hold the value loaded in setupData, and a
                // second save attempt would repeat earlier tokens.
                codeArray = "";
                titleShow = "";
                // The missing-date check comes before the missing-time check, so only one snackbar
                // appears even when both are missing.
                if (isClickDate == false) {
                    G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_date);
                } else if (isClickClock == false) {
                    G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_clock);
                } else {
                    currentCalendar = Calendar.getInstance();
                    choiceCalander = Calendar.getInstance();
                    // Calendar months are 0-based, but monthMiladi holds the 1-based month parsed
                    // from "yyyy/MM/dd". So "2021/03/15" gives monthMiladi 3, and 3 - 1 = 2 is
                    // March. Seconds are 0, as for the alarm below, so the current minute is
                    // already past.
                    choiceCalander.set(yearMiladi, (monthMiladi - 1), dayMiladi, hourOfDay, minute, 0);
                    Log.i("FSR", "onClick: " + dateMiladi);
                    // compareTo > 0 means strictly after now, so a time equal to or before the
                    // current moment is rejected. Because seconds are 0, choosing the current
                    // minute fails.
                    if (!(choiceCalander.compareTo(currentCalendar) > 0)) {
                        G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_date_clock);
                    } else {

                        // Called before G.arrayListTimeActive is read for this client. The loop
                        // then compares the new date/time number with each entry's number.
                        DatabaseSendCommendsTime.getArrayTimeActive(clientID);
                        // Convert.convertDateTimeToNumber turns the Persian date and the time into
                        // one int. Entries whose numbers differ by 10 or less are treated as too
                        // close, which the dialog text calls a gap under 10 minutes.
                        int convertTimeNew = Convert.convertDateTimeToNumber(date, time);
                        Log.i("FSR", "onClick: " + G.arrayListTimeActive.size());
                        for (int i = 0; i < G.arrayListTimeActive.size(); i++) {
                            // The record being edited is skipped, so keeping its own time, or
                            // moving it by a few minutes, is not blocked by its old entry.
                            if (G.arrayListTimeActive.get(i).getSendCommendsTimeId() != sendCommendsTimeId) {
                                String oldDate = G.arrayListTimeActive.get(i).getDate();
                                String oldTime = G.arrayListTimeActive.get(i).getTime();
                                int convertTimeOld = Convert.convertDateTimeToNumber(oldDate, oldTime);
                                // A gap of exactly 10 is also rejected because of <=. The return
                                // leaves before any code string is built, so nothing is saved.
                                if (Math.abs(convertTimeNew - convertTimeOld) <= 10) {
                                    G.showDialogInfo(R.string.dialog_text_info, "دستور دیگری با اختلاف کمتر از 10 دقیقه در همین زمان فعال است لطفاً زمان انجام کار را تغییر دهید.", R.drawable.ic_assignment_late_white_48dp);
                                    return;
                                }
                            }
                        }

                        int convertNumberFinal = Convert.convertDateTimeToNumber(date, time);

                        // Each true flag appends a "n*v#" token plus "-" to codeArray and a label
                        // plus "," to titleShow, always in this fixed order. For example, with
                        // on-floating and active alarm selected, codeArray becomes "1*1#-2*1#-"
                        // and is trimmed below to "1*1#-2*1#".
                        if (isOnFloating == true) {
                            codeArray = codeArray + "1*1#" + "-";
                            // The same token "1*1#" is sent in both layouts. Only the title text
                            // changes: the "main" label when the client has two floatings.
                            if (isFloatingNumberTwo == true) {
                                titleShow += G.convertStringResToString(R.string.send_commends_on_floating_main) + ",";
                            } else {
                                titleShow += G.convertStringResToString(R.string.send_commends_on_floating) + ",";
                            }
                        }
                        if (isOffFloating == true) {
                            codeArray = codeArray + "1*0#" + "-";
                            if (isFloatingNumberTwo == true) {
                                titleShow += G.convertStringResToString(R.string.send_commends_off_floating_main) + ",";
                            } else {
                                titleShow += G.convertStringResToString(R.string.send_commends_off_floating) + ",";
                            }
                        }
                        if (isOnFloatingSub == true) {
                            codeArray = codeArray + "3*1#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_on_floating_sub) + ",";
                        }
                        if (isOffFloatingSub == true) {
                            codeArray = codeArray + "3*0#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_off_floating_sub) + ",";
                        }
                        if (isActiveAlarm == true) {
                            codeArray = codeArray + "2*1#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_active_alarm) + ",";
                        }
                        if (isDisableAlarm == true) {
                            codeArray = codeArray + "2*0#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_disable_alarm) + ",";
                        }
                        if (isSemiActiveAlarm == true) {
                            codeArray = codeArray + "2*2#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_semi_active_alarm) + ",";
                        }
                        if (isOnFloatingOne == true) {
                            codeArray = codeArray + "3*1#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_on_floating_one) + ",";
                        }
                        if (isOffFloatingOne == true) {
                            codeArray = codeArray + "3*0#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_off_floating_one) + ",";
                        }
                        if (isOnFloatingTwo == true) {
                            codeArray = codeArray + "4*1#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_on_floating_two) + ",";
                        }
                        if (isOffFloatingTwo == true) {
                            codeArray = codeArray + "4*0#" + "-";
                            titleShow += G.convertStringResToString(R.string.send_commends_off_floating_two) + ",";
                        }
                        // Every token with its dash is 5 characters, so a length under 3 can only
                        // mean no option is selected.
                        if (codeArray.length() < 3) {
                            G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_commend);
                        } else {
                            // Each string ends with one trailing separator, and this removes it.
                            // Both are non-empty here, because the length check above passed.
                            codeArray = codeArray.substring(0, codeArray.length() - 1);
                            titleShow = titleShow.substring(0, titleShow.length() - 1);
                            // The Persian prompt warns that the user's phone must be reachable at
                            // the set time, and asks them to confirm the listed commands at the
                            // shown date and time.
                            String textDialog = "کاربر گرامي: بايد در زمان مشخص شده حتما تلفن همراه شما در دسترس باشد." +
                                    " \n" +
                                    "آيا صدور دستور " + titleShow + " در تاریخ: " + date + " و زمان: " + time + " توسط شما تایید می گردد؟";
                            // Only the OK callback writes. Cancelling the dialog leaves the
                            // database and the alarm as they were.
                            G.showDialogInfoOkCancel(R.string.dialog_text_info, textDialog, R.drawable.ic_live_help_black_48dp, new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // The record is rebuilt from the current fields rather than
                                    // the loaded object, so every column is overwritten with what
                                    // the screen now holds. Id, client, state and request result
                                    // carry over from setupData unchanged.
                                    CommendsTime commendsTime = new CommendsTime();
                                    commendsTime.setSendCommendsTimeId(ActivityEditeSendCommendsTime.this.sendCommendsTimeId);
                                    commendsTime.setTime(time);
                                    commendsTime.setDate(date);
                                    commendsTime.setDateMiladi(dateMiladi);
                                    commendsTime.setCodeArray(codeArray);
                                    commendsTime.setClientId(clientID);
                                    commendsTime.setState(state);
                                    // The sort key comes from the Persian date alone, so commands
                                    // on the same day get the same sort value.
                                    commendsTime.setSort(Convert.convertDateToNumber(date));
                                    commendsTime.setRequestResult(resultCode);

                                    // The eleven flags are stored as 1 or 0 through
                                    // convertBooleanToInt, the inverse of what setupData read.
                                    commendsTime.setIsActiveAlarm(convertBooleanToInt(isActiveAlarm));
                                    commendsTime.setIsDisableAlarm(convertBooleanToInt(isDisableAlarm));
                                    commendsTime.setIsOffFloating(convertBooleanToInt(isOffFloating));
                                    commendsTime.setIsOffFloatingOne(convertBooleanToInt(isOffFloatingOne));
                                    commendsTime.setIsOffFloatingSub(convertBooleanToInt(isOffFloatingSub));
                                    commendsTime.setIsOffFloatingTwo(convertBooleanToInt(isOffFloatingTwo));
                                    commendsTime.setIsSemiActiveAlarm(convertBooleanToInt(isSemiActiveAlarm));
                                    commendsTime.setIsOnFloating(convertBooleanToInt(isOnFloating));
                                    commendsTime.setIsOnFloatingOne(convertBooleanToInt(isOnFloatingOne));
                                    commendsTime.setIsOnFloatingSub(convertBooleanToInt(isOnFloatingSub));
                                    commendsTime.setIsOnFloatingTwo(convertBooleanToInt(isOnFloatingTwo));

                                    // The repeat column follows the checkbox as it is when the
                                    // user confirms, which setupDisplay preset from the stored
                                    // value.
                                    if (chkRepeat.isChecked()) {
                                        commendsTime.setRepeat(1);
                                    } else {
                                        commendsTime.setRepeat(0);
                                    }

                                    // The record is updated before the alarm is started. The
                                    // activity then closes, so the user returns to the previous
                                    // screen.
                                    DatabaseSendCommendsTime.updateSendCommendsTime(commendsTime);
                                    // This sets the time again with seconds 0, so the alarm gets
                                    // the exact chosen minute.
                                    choiceCalander.set(yearMiladi, monthMiladi - 1, dayMiladi, hourOfDay, minute, 0);
                                    // Arms the alarm for the chosen calendar under the same
                                    // request result the record keeps.
                                    Alarm.startAlarm(choiceCalander, resultCode);
                                    finish();
                                }
                            });

                        }
                    }
                }
            }
        });

    }

    /**
     * Sets the toolbar title and colors, installs it as the action bar with an up arrow, and makes
     * that arrow close the screen without saving, like the cancel button.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.send_commends_setting_clock);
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
     * Looks up every view used by the other methods. It must run before setupToolbar, setupData
     * and setupDisplay, which all touch these fields.
     */
    private void setFindViewByID() {
        root = (CoordinatorLayout) findViewById(R.id.root);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);

        crdOnFloating = (CardView) findViewById(R.id.crd_on_floating);
        txtOnFloating = (TextView) findViewById(R.id.txt_on_floating);
        crdOffFloating = (CardView) findViewById(R.id.crd_off_floating);
        txtOffFloating = (TextView) findViewById(R.id.txt_off_floating);

        lyFloatingSub = (LinearLayout) findViewById(R.id.ly_floating_sub);
        crdOnFloatingSub = (CardView) findViewById(R.id.crd_on_floating_sub);
        crdOffFloatingSub = (CardView) findViewById(R.id.crd_off_floating_sub);

        crdActiveAlarm = (CardView) findViewById(R.id.crd_active_alarm);
        crdSemiActiveAlarm = (CardView) findViewById(R.id.crd_semi_active_alarm);

        lyOnFloatingTwo1 = (LinearLayout) findViewById(R.id.ly_on_floating_two1);
        crdDisableAlarm1 = (CardView) findViewById(R.id.crd_disable_alarm1);

        crdOnFloatingOne = (CardView) findViewById(R.id.crd_on_floating_one);
        lyOffFloatingTwo1 = (LinearLayout) findViewById(R.id.ly_off_floating_two1);
        crdDisableAlarm2 = (CardView) findViewById(R.id.crd_disable_alarm2);
        lyOnFloatingTwo2 = (LinearLayout) findViewById(R.id.ly_on_floating_two2);
        crdOffFloatingOne = (CardView) findViewById(R.id.crd_off_floating_one);

        crdOnFloatingTwo = (CardView) findViewById(R.id.crd_on_floating_two);
        lyOnFloatingTwo3 = (LinearLayout) findViewById(R.id.ly_on_floating_two3);
        crdOffFloatingTwo = (CardView) findViewById(R.id.crd_off_floating_two);

        crd_repeat = (CardView) findViewById(R.id.crd_repeat);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floating_sub);
        imgOnFloating = (ImageView) findViewById(R.id.img_on_floating);
        imgOffFloating = (ImageView) findViewById(R.id.img_off_floating);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floating_sub);
        imgOffFloatingSub = (ImageView) findViewById(R.id.img_off_floating_sub);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floating_sub);

        imgActiveAlarm = (ImageView) findViewById(R.id.img_active_alarm);
        imgSemiActiveAlarm = (ImageView) findViewById(R.id.img_semi_active_alarm);

        imgDisableAlarm1 = (ImageView) findViewById(R.id.img_disable_alarm1);

        imgOnFloatingOne = (ImageView) findViewById(R.id.img_on_floating_one);
        imgDisableAlarm2 = (ImageView) findViewById(R.id.img_disable_alarm2);
        imgGetNumber1 = (ImageView) findViewById(R.id.img_get_number1);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floating_sub);

        imgOffFloatingOne = (ImageView) findViewById(R.id.img_off_floating_one);
        imgOnFloatingTwo = (ImageView) findViewById(R.id.img_on_floating_two);
        imgOffFloatingTwo = (ImageView) findViewById(R.id.img_off_floating_two);
        imgGetNumber2 = (ImageView) findViewById(R.id.img_get_number2);
        imgOnFloatingSub = (ImageView) findViewById(R.id.img_on_floating_sub);

        chkRepeat = (CheckBox) findViewById(R.id.chk_repeat);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtTime = (TextView) findViewById(R.id.txt_time);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

    }

    /**
     * Fills the client and record fields from the database, using the ids passed as extras.
     * setupDisplay parses time, date and dateMiladi, so it relies on this branch having run with a
     * record found for the id.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");

            // The client row supplies floatingNumber, which chooses the layout, and the name shown
            // under the profile image.
            Client client = DatabaseClientList.getDataClientID(clientID);
            floatingNumber = client.getFloatingNumber();
            isPressureSensor = client.getIsPressureSensor();
            txtNameId.setText(client.getName());
            password = client.getPassword();

            sendCommendsTimeId = extras.getInt("SEND_COMMENDS_TIME_ID");
            CommendsTime commendsTime = DatabaseSendCommendsTime.getDataCommendsTimeID(sendCommendsTimeId);
            // An existing record already has a date and a time, so save may go ahead without the
            // pickers being opened.
            isClickDate = true;
            isClickClock = true;

            // Each stored int becomes a flag through convertIntToBoolean, so only 1 counts as
            // selected.
            isOnFloating = convertIntToBoolean(commendsTime.getIsOnFloating());
            isOffFloating = convertIntToBoolean(commendsTime.getIsOffFloating());
            isOnFloatingSub = convertIntToBoolean(commendsTime.getIsOnFloatingSub());
            isOffFloatingSub = convertIntToBoolean(commendsTime.getIsOffFloatingSub());
            isActiveAlarm = convertIntToBoolean(commendsTime.getIsActiveAlarm());
            isSemiActiveAlarm = convertIntToBoolean(commendsTime.getIsSemiActiveAlarm());
            isDisableAlarm = convertIntToBoolean(commendsTime.getIsDisableAlarm());
            isOnFloatingOne = convertIntToBoolean(commendsTime.getIsOnFloatingOne());
            isOffFloatingOne = convertIntToBoolean(commendsTime.getIsOffFloatingOne());
            isOnFloatingTwo = convertIntToBoolean(commendsTime.getIsOnFloatingTwo());
            isOffFloatingTwo = convertIntToBoolean(commendsTime.getIsOffFloatingTwo());

            // Loaded here, but save clears it and rebuilds it from the flags before writing.
            codeArray = commendsTime.getCodeArray();
            resultCode = commendsTime.getRequestResult();
            state = commendsTime.getState();
            date = commendsTime.getDate();
            dateMiladi = commendsTime.getDateMiladi();
            time = commendsTime.getTime();
            repeat = commendsTime.getRepeat();
            // The editor and the IS_DONT_SHOW value are read from the shared preferences object
            // held in G. The value defaults to false when it is not stored.
            editor = G.sharedPreferencesData.edit();
            isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
        }
    }

    /**
     * Sets the layout for the client's floating count, draws each flag's image, parses the loaded
     * strings into numbers, and builds the pickers from them. It depends on setupData having
     * filled those fields.
     */
    private void setupDisplay() {
        // With two floatings, the main/sub labels and the sub section are shown,
        // lyOnFloatingTwo1–3 are hidden and lyOffFloatingTwo1 is shown. Any other count reverses
        // these four visibilities and hides the sub section.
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

        // Each image starts out matching its loaded flag, so the first click on a card shows the
        // opposite of what is stored.
        if (isOnFloating == true) {
            imgOnFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOnFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOffFloating == true) {
            imgOffFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOffFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOnFloatingSub == true) {
            imgOnFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOnFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOffFloatingSub == true) {
            imgOffFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOffFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isActiveAlarm == true) {
            imgActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isSemiActiveAlarm == true) {
            imgSemiActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgSemiActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        // Both disable-alarm images are drawn from the one isDisableAlarm flag, so they start out
        // the same.
        if (isDisableAlarm == true) {
            imgDisableAlarm1.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgDisableAlarm1.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isDisableAlarm == true) {
            imgDisableAlarm2.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgDisableAlarm2.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOnFloatingOne == true) {
            imgOnFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOnFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOffFloatingOne == true) {
            imgOffFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOffFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
        }


        if (isOnFloatingTwo == true) {
            imgOnFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOnFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        if (isOffFloatingTwo == true) {
            imgOffFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            imgOffFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
        }

        // time is split on ":", so "07:05" gives hourOfDay 7 and minute 5. A string without a
        // colon would fail at get(1).
        List<String> times = Arrays.asList(time.split(":"));
        hourOfDay = Integer.parseInt(times.get(0));
        minute = Integer.parseInt(times.get(1));

        // The Persian date is split on "/", so "1402/05/09" gives year 1402, month 5, day 9.
        List<String> dates = Arrays.asList(date.split("/"));
        year = Integer.parseInt(dates.get(0));
        month = Integer.parseInt(dates.get(1));
        day = Integer.parseInt(dates.get(2));

        // The Gregorian string is split the same way. Its parts are what save uses for the
        // Calendar, while the Persian parts above only preset the picker.
        List<String> datesMiladi = Arrays.asList(dateMiladi.split("/"));
        yearMiladi = Integer.parseInt(datesMiladi.get(0));
        monthMiladi = Integer.parseInt(datesMiladi.get(1));
        dayMiladi = Integer.parseInt(datesMiladi.get(2));

        Log.i("FSR", "dateMiladi: " + dateMiladi);
        convertDate = new ConvertDate();
        persianCalendar = new PersianCalendar();
        currentCalendar = Calendar.getInstance();

        // The time picker opens in 24-hour mode. The date picker takes a 0-based month, so the
        // stored month 5 is passed as 4, and onDateSet adds the 1 back.
        timePickerDialog = TimePickerDialog.newInstance(this, hourOfDay, minute, true);
        datePickerDialog = DatePickerDialog.newInstance(this, year, month - 1, day);

        txtDate.setText(date);
        txtTime.setText(time);

        // The checkbox is checked only when the stored value is exactly 1.
        if (repeat == 1) {
            chkRepeat.setChecked(true);
        } else {
            chkRepeat.setChecked(false);
        }

        // A past command keeps its option toggles clickable unless state is -1, but with the save
        // button hidden none of those changes can be written.
        if (state == CommendsTime.STATE_PAST) {
            btnSave.setVisibility(View.GONE);
        }


    }

    /**
     * Shows a notice that the daily repeat option is only meant for alarms and devices.
     */
    private void showDialogRepeat() {
        G.showDialogInfo("توجه", "فعال نمودن گزینه تکرار روزانه فقط مخصوص دزدگیرها و وسیله ها می باشد.", R.drawable.ic_assignment_white_48dp);
    }


    /**
     * Maps a flag to the 1 or 0 stored in the record's columns.
     */
    private int convertBooleanToInt(boolean b) {
        if (b == true) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only 1 maps to true. Every other stored value, 0, 2 or a negative number, reads as not
     * selected.
     */
    private boolean convertIntToBoolean(int b) {
        if (b == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The picker's month is 0-based, so 1 is added before conversion and formatting. Picking 1402
     * with monthOfYear 4 and day 9 gives date "1402/05/09". dateMiladi is padded the same way from
     * ConvertDate's parts, so both strings keep the yyyy/MM/dd shape that setupDisplay and save
     * expect.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The Gregorian parts set here replace those parsed in setupDisplay, and they feed the
        // calendar built on save.
        convertDate.PersianToGregorian(year, monthOfYear + 1, dayOfMonth);
        yearMiladi = convertDate.getYear();
        monthMiladi = convertDate.getMonth();
        dayMiladi = convertDate.getDay();
        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
        date = year + "/" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)) + "/" +
                ((dayOfMonth) < 10 ? "0" + dayOfMonth : "" + dayOfMonth);
        dateMiladi = convertDate.getYear() + "/" + (convertDate.getMonth() < 10 ? "0" + convertDate.getMonth() : "" + convertDate.getMonth()) + "/" +
                (convertDate.getDay() < 10 ? "0" + convertDate.getDay() : "" + convertDate.getDay());
        txtDate.setText(date);
        isClickDate = true;
        Log.i("FSR", "dateMiladi: " + dateMiladi);
    }

    /**
     * Stores the picked hour and minute for the calendar, and the zero-padded text for display and
     * saving. Hour 9 and minute 5 give "09:05", which setupDisplay can parse again.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        time = (hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        txtTime.setText(time);
        isClickClock = true;
    }

    /**
     * Back leaves without saving, like the cancel and toolbar buttons. Unsaved edits in the fields
     * are lost.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Lets the user pick a Persian-calendar date, a time and a set of on/off and alarm options for one
 * client, then stores them as a timed command and schedules an alarm for it. onCreate runs its
 * setup in a fixed order: it finds the views, sets the toolbar, loads client data from the intent
 * extras and adapts the layout to the client's floating count, all before any listener is
 * attached. The date and time pickers call back into onDateSet and onTimeSet. Those callbacks fill
 * the date, time and Gregorian fields that the Save handler later reads. Save checks the inputs,
 * builds a code string and a readable title, and asks for confirmation. It then writes one record,
 * or seven when daily repeat is checked, each with its own result code and alarm.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime;

import android.app.job.JobScheduler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Acts as its own listener for both pickers, so the dialogs created in setupDisplay report back to
 * onDateSet and onTimeSet on this instance.
 */
public class ActivityAddSendCommendsTime extends UAppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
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
    private ImageView imgOnFloating;
    private ImageView imgOffFloating;
    private ImageView imgOffFloatingSub;
    private ImageView imgActiveAlarm;
    private ImageView imgSemiActiveAlarm;
    private ImageView imgDisableAlarm1;
    private ImageView imgOnFloatingOne;
    private ImageView imgDisableAlarm2;
    private ImageView imgGetNumber1;
    private ImageView imgOffFloatingOne;
    private ImageView imgOnFloatingTwo;
    private ImageView imgOffFloatingTwo;
    private ImageView imgGetNumber2;
    private CheckBox chkRepeat;
    private TextView txtDate;
    private TextView txtTime;
    private Button btnSave;
    private Button btnCancel;
    private CoordinatorLayout root;
    /**
     * One flag per command option. Each card's click handler flips its flag and swaps the check
     * icon, and Save turns every set flag into a code and a title part.
     */
    private boolean isOnFloating;
    private boolean isOffFloating;
    private boolean isOnFloatingSub;
    private boolean isOffFloatingSub;
    private boolean isActiveAlarm;
    private boolean isSemiActiveAlarm;
    private boolean isOnFloatingOne;
    private boolean isOffFloatingOne;
    private boolean isOnFloatingTwo;
    private boolean isOffFloatingTwo;
    /**
     * Flipped by both disable cards, so a tap on either card toggles this same value.
     */
    private boolean isDisableAlarm;

    private boolean check;
    private String phoneNumber;
    private String smsCode;
    private String password;
    private int code;
    private int clientID;
    /**
     * Dialog callbacks built in onCreate; the neutral one persists the IS_DONT_SHOW preference
     * through editor.
     */
    private UBase.OkListener okListener;
    private UBase.NeutralListener neutralListener;
    private boolean isDontShow;
    /**
     * Both pickers are created once in setupDisplay, seeded with the current values, and reused on
     * every tap of the date or time field.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private PersianCalendar persianCalendar;
    /**
     * Persian date as yyyy/MM/dd, zero padded. It is set in onDateSet and advanced one day per
     * pass of the repeat loop.
     */
    private String date;
    /**
     * Gregorian form of date in the same yyyy/MM/dd layout, built from convertDate's fields.
     */
    private String dateMiladi;
    /**
     * Holds the last Persian-to-Gregorian conversion. onDateSet fills it, Save reads its year,
     * month and day, and the repeat loop overwrites it for each following day.
     */
    private ConvertDate convertDate;
    private TimePickerDialog picker;
    /**
     * Chosen time as HH:mm; the repeat loop splits it on the colon to rebuild the hour and minute.
     */
    private String time;
    /**
     * Target moment for the alarm, built from convertDate plus hourOfDay and minute with seconds
     * set to zero.
     */
    private Calendar choiceCalander;
    private Calendar currentCalendar;
    /**
     * Refreshed with the current hour and minute on each tap of the time field.
     */
    private int mHour, mMinute;
    /**
     * Raw picker values from onTimeSet. Save combines them with convertDate instead of parsing the
     * time string.
     */
    private int hourOfDay;
    private int minute;
    private JobScheduler mJobScheduler;
    /**
     * Set only by the picker callbacks. Save stops until both are true, which also guarantees that
     * convertDate, date and time have been filled.
     */
    private boolean isClickDate = false;
    private boolean isClickClock = false;
    /**
     * Both are rebuilt from empty on every Save tap. codeArray collects dash-separated codes and
     * titleShow collects comma-separated labels.
     */
    private String titleShow = "";
    private String codeArray = "";
    /**
     * Assigned only in setupData, and only when the intent carries extras.
     */
    private SharedPreferences.Editor editor;
    /**
     * Read from the client record. A value of 2 switches the screen to the main/sub layout and
     * sets isFloatingNumberTwo, which makes Save use the main-labelled titles.
     */
    private int floatingNumber;
    private int isPressureSensor;
    private boolean isFloatingNumberTwo;

    /**
     * Builds the screen through the Founder chain, then runs setup in an order the steps depend
     * on. setFindViewByID must come first because every later step uses the view fields. setupData
     * must precede setupDisplay because setupDisplay branches on the floatingNumber that setupData
     * loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UAppCompatActivity.Founder(this).requestFeatures()
                .contentView(R.layout.activity_add_send_commend_time)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        setFindViewByID();
        setupToolbar();
        setupData();
        setupDisplay();

        // Confirming this dialog has no effect here.
        okListener = new UBase.OkListener() {
            @Override
            public void okListener() {

            }
        };
        // Stores IS_DONT_SHOW as true, then reads it back so isDontShow matches the stored value;
        // editor must already have been set by setupData.
        neutralListener = new UBase.NeutralListener() {
            @Override
            public void neutralListener() {
                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
            }
        };

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog was built in setupDisplay with today's Persian date; choosing a date
                // calls onDateSet.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself was created in setupDisplay with the time at screen start;
                // choosing a time calls onTimeSet.
                Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                timePickerDialog.show(getFragmentManager(), "FuLLKade");
            }
        });
        // Each option card below follows one pattern: a tap flips its flag and shows the checked
        // or unchecked icon to match. The options are independent, so on and off for the same
        // target can both be selected, and both then end up in the code string.
        crdOnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnFloating = !isOnFloating;
                if (isOnFloating) {
                    imgOnFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOnFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });
        crdOffFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOffFloating = !isOffFloating;
                if (isOffFloating) {
                    imgOffFloating.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOffFloating.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOnFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnFloatingSub = !isOnFloatingSub;
                if (isOnFloatingSub) {
                    imgOnFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOnFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOffFloatingSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOffFloatingSub = !isOffFloatingSub;
                if (isOffFloatingSub) {
                    imgOffFloatingSub.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOffFloatingSub.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isActiveAlarm = !isActiveAlarm;
                if (isActiveAlarm) {
                    imgActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdSemiActiveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSemiActiveAlarm = !isSemiActiveAlarm;
                if (isSemiActiveAlarm) {
                    imgSemiActiveAlarm.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgSemiActiveAlarm.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        // Both disable cards share isDisableAlarm, but each one swaps only its own icon.
        crdDisableAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDisableAlarm = !isDisableAlarm;
                if (isDisableAlarm) {
                    imgDisableAlarm1.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgDisableAlarm1.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });
        crdDisableAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDisableAlarm = !isDisableAlarm;
                if (isDisableAlarm) {
                    imgDisableAlarm2.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgDisableAlarm2.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOnFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnFloatingOne = !isOnFloatingOne;
                if (isOnFloatingOne) {
                    imgOnFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOnFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOffFloatingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOffFloatingOne = !isOffFloatingOne;
                if (isOffFloatingOne) {
                    imgOffFloatingOne.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOffFloatingOne.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOnFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnFloatingTwo = !isOnFloatingTwo;
                if (isOnFloatingTwo) {
                    imgOnFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOnFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });

        crdOffFloatingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOffFloatingTwo = !isOffFloatingTwo;
                if (isOffFloatingTwo) {
                    imgOffFloatingTwo.setImageResource(R.drawable.ic_check_circle_black_24dp);
                } else {
                    imgOffFloatingTwo.setImageResource(R.drawable.ic_circle_un_check32dp);
                }
            }
        });


        // Leaves the screen without saving anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save runs in stages: a date must be chosen, then a time, the moment must be strictly in
        // the future, and at least one option must be set, followed by a confirm dialog. Only the
        // dialog's OK path writes to the database and schedules alarms.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that repeated taps, for example after a failed check, do not append to
                // the previous attempt.
                codeArray="";
                titleShow="";
                // The date is checked first, so with neither value picked only the date message
                // appears.
                if (isClickDate == false) {
                    G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_date);
                } else if (isClickClock == false) {
                    G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_clock);
                } else {
                    currentCalendar = Calendar.getInstance();
                    choiceCalander = Calendar.getInstance();
                    // ConvertDate returns months 1 to 12, and Calendar months start at 0. Seconds
                    // are 0, as for the alarm, so the current minute is already past.
                    choiceCalander.set(convertDate.getYear(),
                            convertDate.getMonth() - 1,
                            convertDate.getDay(),
                            hourOfDay,
                            minute,
                            0);

                    // compareTo returns 0 or less when the chosen moment is not after now, so only
                    // a strictly future time gets past this check.
                    if (choiceCalander.compareTo(currentCalendar) <= 0) {

                        G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_date_clock);
                    } else {

                        // Fills G.arrayListTimeActive for this client; its size is only logged
                        // here.
                        DatabaseSendCommendsTime.getArrayTimeActive(clientID);
                        Convert.convertDateTimeToNumber(date, time);

                        Log.i("FSR", "onClick: " + G.arrayListTimeActive.size());

                        Convert.convertDateTimeToNumber(date,time);

                        /*
                       codeAction:(commendStartSimcard:1*): isOnFloating:1  isOffFloating:0
                       codeAction:(commendPressureSensor:2*): isActiveAlarm:1  isSemiActiveAlarm:2  isDisableAlarm:0
                       codeAction:(commend2FloatingSensor:3*): isOnFloatingSub:1   isOffFloatingSub:0
                       codeAction:(commend6FloatingSensor:3*): isOnFloatingOne:1  isOffFloatingOne:0
                       codeAction:(commend6FloatingSensor:4*): isOnFloatingTwo:1   isOffFloatingTwo:0
                       */
                        if(isOnFloating){
                            // Codes are appended in the fixed order of these checks, not in the
                            // order the cards were tapped, and each adds five characters ending in
                            // a dash. For example, on-floating plus active alarm gives 1*1#-2*1#-
                            // before trimming.
                            codeArray=codeArray+"1*1#-";
                            // With two floats the main labels are used for the title, matching the
                            // texts setupDisplay put on the cards.
                            if(isFloatingNumberTwo){
                                titleShow+=G.convertStringResToString(R.string.send_commends_on_floating_main)+",";
                            }else{
                                titleShow+=G.convertStringResToString(R.string.send_commends_on_floating)+ ",";
                            }
                        }
                        if(isOffFloating){
                            codeArray=codeArray+"1*0#-";
                            if(isFloatingNumberTwo){
                                titleShow+=G.convertStringResToString(R.string.send_commends_off_floating_main)+",";
                            }else{
                                titleShow+=G.convertStringResToString(R.string.send_commends_off_floating)+ ",";
                            }
                        }

                        // The sub options here and the one options below emit the same 3*1# and
                        // 3*0# codes; only their title labels differ.
                        if(isOnFloatingSub){
                            codeArray=codeArray+"3*1#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_on_floating_sub)+",";
                        }
                        if(isOffFloatingSub){
                            codeArray=codeArray+"3*0#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_off_floating_sub)+",";
                        }
                        // Alarm codes come out in the order active, disable, semi-active, whatever
                        // combination of modes was chosen.
                        if(isActiveAlarm){
                            codeArray=codeArray+"2*1#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_active_alarm)+",";
                        }
                        if(isDisableAlarm){
                            codeArray=codeArray+"2*0#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_disable_alarm)+",";
                        }
                        if(isSemiActiveAlarm){
                            codeArray=codeArray+"2*2#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_semi_active_alarm)+",";
                        }
                        if(isOnFloatingOne){
                            codeArray=codeArray+"3*1#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_on_floating_one)+",";
                        }
                        if(isOffFloatingOne){
                            codeArray=codeArray+"3*0#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_off_floating_one)+",";
                        }
                        if(isOnFloatingTwo){
                            codeArray=codeArray+"4*1#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_on_floating_two)+",";
                        }
                        if(isOffFloatingTwo){
                            codeArray=codeArray+"4*0#-";
                            titleShow+= G.convertStringResToString(R.string.send_commends_off_floating_two)+",";
                        }

                        // Every option adds five characters, so a length under 3 can only mean
                        // that nothing was selected.
                        if(codeArray.length()<3){
                            G.showSnackbarEmpyFilds(root, R.string.client_empty_filds_commend);
                        }
                        else{
                            // Drops the trailing dash and comma, so 1*1#-2*1#- becomes 1*1#-2*1#,
                            // the form stored in the record.
                            codeArray = codeArray.substring(0, codeArray.length() - 1);
                            titleShow = titleShow.substring(0, titleShow.length() - 1);
                            Log.i("FSR", "codeArray: "+codeArray);
                            Log.i("FSR", "titleShow: "+titleShow);

                            String[] items = codeArray.split("-");
                            List<String> list = Arrays.asList(items);

                            // The confirm message joins fixed text with titleShow, date and time,
                            // so the user sees the chosen labels and moment before anything is
                            // saved.
                            String textDialog = "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u064a: "
                                    + "\u0628\u0627\u064a\u062f \u062f\u0631 \u0632\u0645\u0627\u0646 \u0645\u0634\u062e\u0635 \u0634\u062f\u0647 \u062d\u062a\u0645\u0627 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u0634\u0645\u0627 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0628\u0627\u0634\u062f. "
                                    +"\n"+"\u0622\u064a\u0627 \u0635\u062f\u0648\u0631 \u062f\u0633\u062a\u0648\u0631 "+titleShow+" \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e: "+date+" \u0648 \u0632\u0645\u0627\u0646: "+time+ " \u062a\u0648\u0633\u0637 \u0634\u0645\u0627 \u062a\u0627\u06cc\u06cc\u062f \u0645\u06cc \u06af\u0631\u062f\u062f\u061f";
                            // The OK callback holds the whole save path. Cancelling leaves the
                            // screen open with the selections intact.
                            G.showDialogInfoOKCancel(R.string.dialog_text_info, textDialog,R.drawable.ic_live_help_black_48dp,
                                    "\u062a\u0627\u06cc\u06cc\u062f", "\u0627\u0646\u0635\u0631\u0627\u0641", new UBase.OkListener() {
                                        @Override
                                        public void okListener() {
                                            // One result code per record. It is stored with
                                            // setRequestResult and passed to Alarm.startAlarm,
                                            // which ties the row to its alarm.
                                            int resultCode = DatabaseSendCommendsTime.CreateResultCode();

                                            // The record carries both calendar forms, the code
                                            // string, a sort key from the Persian date and every
                                            // option flag as 0 or 1 through convertBooleanToInt.
                                            CommendsTime commendsTime=new CommendsTime();
                                            commendsTime.setTime(time);
                                            commendsTime.setDate(date);
                                            commendsTime.setDateMiladi(dateMiladi);
                                            commendsTime.setCodeArray(codeArray);
                                            commendsTime.setClientId(clientID);
                                            commendsTime.setState(CommendsTime.STATE_ACTIVE);
                                            commendsTime.setSort(Convert.convertDateToNumber(date));
                                            commendsTime.setRequestResult(resultCode);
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

                                            // The first record keeps repeat 1 when the box is
                                            // checked; the copies made in the loop below are saved
                                            // with repeat 0.
                                            if(chkRepeat.isChecked()){
                                                commendsTime.setRepeat(1);
                                            }else{
                                                commendsTime.setRepeat(0);
                                            }

                                            // Must run after every setter above, since the record
                                            // is written as it stands at this point.
                                            DatabaseSendCommendsTime.addSendCommendsTime(commendsTime);


                                            // schedule the alarm for the chosen date and time
                                            choiceCalander.set(convertDate.getYear(),
                                                    convertDate.getMonth() - 1,
                                                    convertDate.getDay(),
                                                    hourOfDay,
                                                    minute,
                                                    0);
                                            Log.i("FSR", "startAlarm Add: "+choiceCalander.getTime()+ "  ***  "+resultCode+"----"+dateMiladi);
                                            // Uses the same resultCode just stored, so the saved
                                            // row and its alarm share a code.
                                            Alarm.startAlarm(choiceCalander,resultCode);

                                            // daily repeat: add and schedule the following six days
                                            if(chkRepeat.isChecked()){
                                                // i runs from 1 to 6. Each pass reuses the same
                                                // commendsTime object and changes only the date,
                                                // Gregorian date, sort key, repeat and result code,
                                                // so the time, code string, client and flags carry
                                                // over from the first record. The date and
                                                // dateMiladi fields are overwritten on every pass,
                                                // so after the loop they hold the last day.
                                                for(int i=1 ; i<7;i++){
                                                    int resultCodeNew = DatabaseSendCommendsTime.CreateResultCode();
                                                    // Advances from the previous pass's date, so pass i
                                                    // lands i days after the chosen date.
                                                    date = Convert.addOneDayToDate(date);
                                                    dateMiladi= Convert.persionToMiladi(date);
                                                    commendsTime.setState(CommendsTime.STATE_ACTIVE);
                                                    commendsTime.setDate(date);
                                                    commendsTime.setDateMiladi(dateMiladi);
                                                    commendsTime.setSort(Convert.convertDateToNumber(date));
                                                    commendsTime.setRepeat(0);
                                                    commendsTime.setRequestResult(resultCodeNew);

                                                    DatabaseSendCommendsTime.addSendCommendsTime(commendsTime);


                                                    // Splits the Persian yyyy/MM/dd back into numbers
                                                    // and converts them, so each alarm uses that day's
                                                    // Gregorian date. convertDate's state is replaced on
                                                    // every pass.
                                                    String[] items = date.split("/");
                                                    int years = Integer.parseInt(items[0]);
                                                    int month = Integer.parseInt(items[1]);
                                                    int day = Integer.parseInt(items[2]);

                                                    // Hour and minute come from the stored HH:mm, so
                                                    // 09:05 gives 9 and 5, which keeps every copy at the
                                                    // original time of day.
                                                    String[] itemsTime = commendsTime.getTime().split(":");
                                                    int hourOfD = Integer.parseInt(itemsTime[0]);
                                                    int minuteD = Integer.parseInt(itemsTime[1]);
                                                    Log.i("FSR", "startAlarm: "+years+"/"+month+"/"+day+"  ***  "+hourOfD+":"+minuteD+"----------"+dateMiladi);
                                                    convertDate.PersianToGregorian(years,month,day);
                                                    // A fresh Calendar for each pass, with seconds at 0.
                                                    // The month again drops by one for Calendar's
                                                    // 0-based months.
                                                    choiceCalander = Calendar.getInstance();
                                                    choiceCalander.set(convertDate.getYear(),
                                                            convertDate.getMonth() - 1,
                                                            convertDate.getDay(),
                                                            hourOfD,
                                                            minuteD,
                                                            0);
                                                    Log.i("FSR", "startAlarm AlertRe: "+choiceCalander.getTime());
                                                    // Scheduled with resultCodeNew, the same code saved
                                                    // into this pass's record.
                                                    Alarm.startAlarm(choiceCalander,resultCodeNew);

                                                }
                                            }

                                            // Closes the screen only after all records are written
                                            // and all alarms started.
                                            finish();
                                        }
                                    }, new UBase.CancelListener() {
                                        @Override
                                        public void cancelListener() {

                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the title in white, installs the toolbar as the action bar with an up arrow, and makes
     * that arrow close the screen.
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
     * Binds every view field to the layout. It must run before any other setup step, since they
     * all use these fields.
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
     * Loads the client whose id arrives as the CLIENT_ID extra and copies its phone, floating
     * count, pressure-sensor flag, name and password into fields. Without extras nothing is
     * loaded: clientID and floatingNumber stay 0, setupDisplay takes its non-two branch, and
     * editor stays unset.
     */
    private void setupData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientID = bundle.getInt("CLIENT_ID");

            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            floatingNumber=client.getFloatingNumber();
            isPressureSensor=client.getIsPressureSensor();
            txtNameId.setText(client.getName());
            password = client.getPassword();

            // The editor and isDontShow both come from the shared preferences held by G.
            editor = G.sharedPreferencesData.edit();
            isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
        }
    }
    /**
     * Chooses between two layouts by floatingNumber. A value of 2 shows the main and sub rows and
     * the second disable row; any other value shows the three one/two rows instead. It then
     * creates the converters and both picker dialogs, seeded with the current time and today's
     * Persian date.
     */
    private void setupDisplay(){
        if(floatingNumber==2){
            isFloatingNumberTwo=true;

            txtOnFloating.setText(R.string.send_commends_on_floating_main);
            txtOffFloating.setText(R.string.send_commends_off_floating_main);
            lyFloatingSub.setVisibility(View.VISIBLE);
            lyOnFloatingTwo1.setVisibility(View.GONE);
            lyOnFloatingTwo2.setVisibility(View.GONE);
            lyOnFloatingTwo3.setVisibility(View.GONE);
            lyOffFloatingTwo1.setVisibility(View.VISIBLE);

        }else{
            isFloatingNumberTwo=false;
            lyFloatingSub.setVisibility(View.GONE);
            lyOnFloatingTwo1.setVisibility(View.VISIBLE);
            lyOnFloatingTwo2.setVisibility(View.VISIBLE);
            lyOnFloatingTwo3.setVisibility(View.VISIBLE);
            lyOffFloatingTwo1.setVisibility(View.GONE);
        }

        convertDate = new ConvertDate();
        persianCalendar = new PersianCalendar();
        currentCalendar = Calendar.getInstance();
        // Seeded with the current hour and minute; the pickers report back to this activity's
        // onTimeSet and onDateSet.
        timePickerDialog = TimePickerDialog.newInstance(ActivityAddSendCommendsTime.this, currentCalendar.get(Calendar.HOUR_OF_DAY), currentCalendar.get(Calendar.MINUTE), false);
        datePickerDialog = DatePickerDialog.newInstance(ActivityAddSendCommendsTime.this, persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());
    }

    /**
     * Maps true to 1 and false to 0, the int form that the record's flag setters take.
     */
    private int convertBooleanToInt(boolean check){
        int flag=0;
        if(check)
            flag=1;
        return  flag;
    }

    /**
     * Shows a fixed information dialog through G, with an assignment icon.
     */
    private void showDialogRepeat() {

        G.showDialogInfo("\u062a\u0648\u062c\u0647",
                "\u0641\u0639\u0627\u0644 \u0646\u0645\u0648\u0646\u062f\u0646 \u06af\u0632\u06cc\u0646\u0647 \u062a\u06a9\u0631\u0627\u0631 \u0631\u0648\u0632\u0627\u0646\u0647 \u0641\u0642\u0637 \u0645\u062e\u0635\u0648\u0635 \u062f\u0632\u062f\u06af\u06cc\u0631\u0647\u0627 \u0648 \u0648\u0633\u06cc\u0644\u0647 \u0647\u0627 \u0645\u06cc \u0628\u0627\u0634\u062f.",
                R.drawable.ic_assignment_white_48dp);

    }

    /**
     * The picker delivers a 0-based month. The Gregorian conversion and the displayed string use
     * month plus 1, while persianCalendar.setPersianDate keeps the 0-based value. For monthOfYear
     * 2 and dayOfMonth 7, date ends in /03/07.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        convertDate.PersianToGregorian(year,
                monthOfYear + 1,
                dayOfMonth);

        persianCalendar.setPersianDate(year,
                monthOfYear,
                dayOfMonth);

        date = year + "/" +
                ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)) + "/" +
                (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);

        // convertDate's month is already 1-based, so it is padded without any adjustment.
        dateMiladi=convertDate.getYear()+ "/" +
                ((convertDate.getMonth()) < 10 ? "0" + (convertDate.getMonth()) : "" + (convertDate.getMonth())) + "/" +
                (convertDate.getDay() < 10 ? "0" + convertDate.getDay() : "" + convertDate.getDay());

        txtDate.setText(date);
        // Marks the date as chosen, so Save can rely on convertDate, date and dateMiladi being
        // set.
        isClickDate = true;
    }

    /**
     * Keeps the raw hour and minute for building the alarm Calendar, and pads both to two digits
     * for display and storage; hour 9 and minute 5 give 09:05.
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
     * Lets the default back handling run, then calls finish as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

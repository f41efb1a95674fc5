/*
 * Shows the settings menu for one client device, picked by the int extra "CLIENT_ID", and sends
 * each choice on to its own screen or to an SMS command. onCreate sets up the layout through
 * Founder, then runs setFindViewByID, setupToolbar and setupData in that order. setupData loads
 * the client record and fills clientID, phoneNumber and the two flags that decide which rows are
 * shown. The click listeners read those fields when they fire: most rows open a settings activity
 * with the same CLIENT_ID, two rows confirm and then text a code to the client's phone, and each
 * icon opens a help dialog.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsControlServer;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsGetPassword;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsHozor;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsMod;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsNumber;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsOnOff;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsPassword;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsSendInfo;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsStart;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsTablo;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ControlFeshar.ActivitySettingsControlFeshar;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResani.ActivitySettingsEtelaResani;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResaniNumber.ActivitySettingsEtelaResaniNumber;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

/**
 * Every view field below is assigned once in setFindViewByID and then only read by listeners; each
 * ly row is the tappable action and the img beside it opens that row's help text.
 */
public class ActivityClientSettings extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    private TextView txtList;
    private LinearLayout lyNumber;
    private ImageView imgNumber;
    private LinearLayout lyChangePassword;
    private ImageView imgPassword;
    private LinearLayout lyControl;
    private ImageView imgControl;
    private LinearLayout lyStart;
    private ImageView imgStart;
    private LinearLayout lyEtelahResani;
    private ImageView imgEtelahResani;
    private LinearLayout lySendInfo;
    private ImageView imgSendInfo;
    private LinearLayout lyStayPower;
    private ImageView imgStayPower;
    private LinearLayout lyGetPassword;
    private ImageView imgGetPassword;
    private LinearLayout lyFeshar;
    private ImageView imgFeshar;
    private LinearLayout lyHozor;
    private ImageView imgHozor;
    private LinearLayout lyTablo;
    private ImageView imgTablo;
    private LinearLayout lyMod;
    private ImageView imgMod;
    private LinearLayout lyKarkhaneh;
    private ImageView imgKarkhaneh;
    private LinearLayout lyEtelah;
    private ImageView imgEtelah;
    private LinearLayout lyDeleteNumber;
    private ImageView imgDeleteNumber;
    /**
     * Taken from the CLIENT_ID extra in setupData; it stays 0 when the intent has no extras, and
     * every forwarded intent and SMS code then carries 0.
     */
    private int clientID;
    /**
     * Destination for the SMS commands sent from this screen; it stays null when setupData finds
     * no extras.
     */
    private String phoneNumber;
    /**
     * Read from the client record; the value 2 hides the stay-power row and any other value shows
     * it.
     */
    private int floatingNumber;
    /**
     * Read from the client record; only the value 1 shows the feshar row.
     */
    private int isPressureSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass setup runs before Founder touches the window, so the activity is
        // initialised when features are requested and the content view is set.
        super.onCreate(savedInstanceState);


        // Requests window features, sets activity_settings_list as the content view, applies the
        // given font asset to the UI and removes the action bar and title bar. Views are looked up
        // only after this chain, because findViewById needs the layout in place.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_list)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // The order matters: setupToolbar and setupData both use fields assigned here, and the
        // listeners below dereference these same fields, so a missing view id fails right here in
        // onCreate.
        setFindViewByID();
        setupToolbar();
        setupData();

        // Navigation rows all follow the same pattern: build an explicit intent to one settings
        // activity, attach clientID under "CLIENT_ID" and start it from G.getCurrentActivity().
        // Only the target class changes from row to row, so a new row needs its own pair of view
        // field and listener.
        lyNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsNumber.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // Unlike the navigation rows, this one opens no new screen: it asks for confirmation and
        // then sends an SMS command straight to the client's phone.
        lyDeleteNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The code is built when the row is tapped, before the dialog appears, from
                // clientID and the "#20*R#" template. It is final so the nested listeners can
                // capture it.
                final String smsCode = G.createFormatPassword(clientID, "#20*R#");
                // Nothing is sent unless the user picks OK; the dialog's title, message and icon
                // come from resources, and only okListener carries the action.
                G.showDialogInfoOkCancel(R.string.dialog_text_info, G.convertStringResToString(R.string.settings_delete_number_dialog), R.drawable.ic_live_help_black_48dp, new UBase.OkListener()
                {
                    @Override
                    public void okListener()
                    {
                        // phoneNumber is read when OK is pressed, not when the row was tapped, so
                        // it is the value setupData stored, or null if no extras arrived.
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS()
                        {
                            @Override
                            public void onResultSMS(int result)
                            {
                                // Only Activity.RESULT_OK counts as success; any other result
                                // code, whatever its cause, shows the sms_cancel toast.
                                if (result == Activity.RESULT_OK)
                                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                else
                                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
            }
        });

        // Opens the password-change screen for this client.
        lyChangePassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsPassword.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // Opens ActivitySettingsControlServer with the same client id.
        lyControl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsControlServer.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsStart.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyEtelahResani.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelaResani.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lySendInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsSendInfo.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // A click can reach this listener only while setupData has left the row visible, that is
        // when floatingNumber is not 2.
        lyStayPower.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsOnOff.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyGetPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsGetPassword.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // Reachable only while isPressureSensor is 1, since setupData sets the row to GONE
        // otherwise and a GONE view takes no taps.
        lyFeshar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsControlFeshar.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyHozor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsHozor.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyTablo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsTablo.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        lyMod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsMod.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // This row goes to ActivitySettingsEtelaResaniNumber, while lyEtelahResani above goes to
        // ActivitySettingsEtelaResani; the two are separate screens and easy to mix up.
        lyEtelah.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelaResaniNumber.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        // Works the same way as the delete-number row: the code is built from clientID with the
        // "#16*R#" template, the settings_karkhaneh_dialog text asks for confirmation, and the SMS
        // is sent to phoneNumber only on OK.
        lyKarkhaneh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final String smsCode = G.createFormatPassword(clientID, "#16*R#");
                G.showDialogInfoOkCancel(R.string.dialog_text_info, G.convertStringResToString(R.string.settings_karkhaneh_dialog), R.drawable.ic_live_help_black_48dp, new UBase.OkListener()
                {
                    @Override
                    public void okListener()
                    {
                        SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS()
                        {
                            @Override
                            public void onResultSMS(int result)
                            {
                                if (result == Activity.RESULT_OK)
                                    G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
                                else
                                    G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
            }
        });

        // Help icons open a read-only dialog with the dialog_text_help title and the help icon,
        // and only the message resource differs from icon to icon.
        imgNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_number, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgDeleteNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Explains the delete-number row, whose action sends an SMS without opening
                // another screen.
                showDialogInfo(R.string.dialog_text_help, R.string.settings_delete, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_password, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgControl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_control, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_start, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgEtelahResani.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_etelah_resani, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgSendInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_send_info, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgStayPower.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Help for the stay-power row; the icon sits in a row that setupData may hide.
                showDialogInfo(R.string.dialog_text_help, R.string.settings_stay_power, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgGetPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_get_password, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgFeshar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Help for the feshar row, shown only for clients whose isPressureSensor is 1.
                showDialogInfo(R.string.dialog_text_help, R.string.settings_feshar, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgHozor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_hozor, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgTablo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_tablo, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgMod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_mode, R.drawable.ic_live_help_black_48dp);
            }
        });

        imgEtelah.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_help, R.string.settings_etelah, R.drawable.ic_live_help_black_48dp);
            }
        });

        // This is the one icon set apart from the rest: it uses the dialog_text_danger title and
        // the ic_assignment_late_white_48dp icon, matching the row that sends the "#16*R#"
        // command.
        imgKarkhaneh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialogInfo(R.string.dialog_text_danger, R.string.settings_karkhaneh, R.drawable.ic_assignment_late_white_48dp);
            }
        });


    }

    /**
     * Must run after setFindViewByID because it dereferences toolbarProfile. Once the toolbar
     * becomes the support action bar, getSupportActionBar() returns it, so the two calls after
     * that point have a bar to act on.
     */
    private void setupToolbar()
    {
        // Title and white text color are set on the toolbar itself before it is installed as the
        // action bar.
        toolbarProfile.setTitle(R.string.panel_settings);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes this screen directly with finish() rather than going to a parent
        // activity.
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Each cast has to match the view type declared for that id in activity_settings_list, or a
     * ClassCastException is thrown. An id absent from the layout makes findViewById return null,
     * and the later setOnClickListener calls then throw NullPointerException.
     */
    private void setFindViewByID()
    {
        // coorMemberList, imgProfile, root and txtList are looked up here, but no other method in
        // this class uses them.
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        txtList = (TextView) findViewById(R.id.txt_list);
        lyNumber = (LinearLayout) findViewById(R.id.ly_number);
        imgNumber = (ImageView) findViewById(R.id.img_number);
        lyChangePassword = (LinearLayout) findViewById(R.id.ly_change_password);
        imgPassword = (ImageView) findViewById(R.id.img_password);
        lyControl = (LinearLayout) findViewById(R.id.ly_control);
        imgControl = (ImageView) findViewById(R.id.img_control);
        lyStart = (LinearLayout) findViewById(R.id.ly_start);
        imgStart = (ImageView) findViewById(R.id.img_start);
        lyEtelahResani = (LinearLayout) findViewById(R.id.ly_etelah_resani);
        imgEtelahResani = (ImageView) findViewById(R.id.img_etelah_resani);
        lySendInfo = (LinearLayout) findViewById(R.id.ly_send_info);
        imgSendInfo = (ImageView) findViewById(R.id.img_send_info);
        lyStayPower = (LinearLayout) findViewById(R.id.ly_stay_power);
        imgStayPower = (ImageView) findViewById(R.id.img_stay_power);
        lyGetPassword = (LinearLayout) findViewById(R.id.ly_get_password);
        imgGetPassword = (ImageView) findViewById(R.id.img_get_password);
        lyFeshar = (LinearLayout) findViewById(R.id.ly_feshar);
        imgFeshar = (ImageView) findViewById(R.id.img_feshar);
        lyHozor = (LinearLayout) findViewById(R.id.ly_hozor);
        imgHozor = (ImageView) findViewById(R.id.img_hozor);
        lyTablo = (LinearLayout) findViewById(R.id.ly_tablo);
        imgTablo = (ImageView) findViewById(R.id.img_tablo);
        lyMod = (LinearLayout) findViewById(R.id.ly_mod);
        imgMod = (ImageView) findViewById(R.id.img_mod);
        lyKarkhaneh = (LinearLayout) findViewById(R.id.ly_karkhaneh);
        imgKarkhaneh = (ImageView) findViewById(R.id.img_karkhaneh);
        lyEtelah = (LinearLayout) findViewById(R.id.ly_etelah);
        imgEtelah = (ImageView) findViewById(R.id.img_etelah);
        lyDeleteNumber = (LinearLayout) findViewById(R.id.ly_delete_number);
        imgDeleteNumber = (ImageView) findViewById(R.id.img_delete_number);

    }

    /**
     * Builds a one-button LovelyStandardDialog from string and drawable resource ids; only the
     * title, message and icon vary, while colors and the button label are fixed.
     */
    private void showDialogInfo(@StringRes int textTitleDialog, @StringRes int textMessageDialog, @DrawableRes int iconRes)
    {
        new LovelyStandardDialog(ActivityClientSettings.this)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(iconRes)
                .setTitle(textTitleDialog)
                .setMessage(textMessageDialog)
                .setNegativeButtonText(null)
                .setPositiveButton(R.string.dialog_button_ok, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                })
                .show();

    }

    /**
     * Fills the client state that every listener depends on, and also shows the client's name in
     * txtNameId.
     */
    private void setupData()
    {
        // When the intent carries no extras, the whole block is skipped: clientID stays 0,
        // phoneNumber stays null, the name is not set and both rows keep their visibility from the
        // layout.
        final Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Bundle.getInt returns 0 when the key is missing, so extras that lack CLIENT_ID make
            // the client lookup run with id 0.
            clientID = extras.getInt("CLIENT_ID");
            // The record's fields are read straight away with no null check, so this code expects
            // DatabaseClientList to hold a record for the id.
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            txtNameId.setText(client.getName());
            floatingNumber = client.getFloatingNumber();
            isPressureSensor = client.getIsPressureSensor();

            // Example: floatingNumber 2 sets the stay-power row to GONE, while 0, 1 or 3 set it to
            // VISIBLE. Both branches set it explicitly, so the layout's default never decides.
            if (floatingNumber == 2)
                lyStayPower.setVisibility(View.GONE);
            else
                lyStayPower.setVisibility(View.VISIBLE);


            // Example: isPressureSensor 1 shows the feshar row, while 0 or any other value hides
            // it.
            if (isPressureSensor == 1)
                lyFeshar.setVisibility(View.VISIBLE);
            else
                lyFeshar.setVisibility(View.GONE);

        }
    }

    /**
     * Back press and the toolbar's up arrow both end in finish(), so either one closes the screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // finish() is called after super.onBackPressed(), so closing this screen does not depend
        // on the superclass's back handling.
        finish();
    }
}

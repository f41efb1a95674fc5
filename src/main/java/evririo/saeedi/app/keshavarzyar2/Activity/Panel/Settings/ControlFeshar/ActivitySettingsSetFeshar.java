/*
 * Lets the user pick three pressure values for one client on sliders and sends them to that
 * client's phone number as a single SMS code. onCreate builds the layout. Then setFindViewByID
 * binds the views and configures the sliders, setupToolbar installs the toolbar, and setupData
 * loads the client whose ID came in the intent extras. The send button reads the three slider
 * values and treats anything below 1 as zero. It rejects pairs of nonzero values that are less
 * than one unit apart, then shows a confirmation dialog. Only after the user confirms is the code
 * sent, and the screen closes when the SMS reports success.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ControlFeshar;

import android.app.Activity;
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

/**
 * State is set once in onCreate and read later by the click handlers. The three pressure values
 * are never stored in fields; they are read from the sliders at click time.
 */
public class ActivitySettingsSetFeshar extends UAppCompatActivity {

    /**
     * Comes from the intent extra CLIENT_ID. It is used both to look up the client and as an input
     * to G.createFormatPassword. It stays 0 if the activity starts with no extras.
     */
    private int clientID;
    /**
     * Destination of the SMS, copied from the client record in setupData.
     */
    private String phoneNumber;
    /**
     * Copied from the client record. When it equals 2, setupData hides lySeekbar and shows
     * txtSeekbar, and the send handler forces the working value to 0.
     */
    private int floatingNumber;

    /**
     * The three sliders are configured in setFindViewByID to run from 0 to 9.
     */
    private SignSeekBar kamtarinSeekBar;
    private SignSeekBar bishtarinSeekBar;
    private SignSeekBar fesharKariSeekBar;
    /**
     * Each of the three labels is shown only while its matching slider is below 1, which is the
     * range the send handler turns into 0.
     */
    private TextView txtKamtarin;
    private TextView txtNameId;
    private TextView txtBishtarin;
    private TextView txtFesharKari;
    private LinearLayout root;
    private LinearLayout lySeekbar;
    private Toolbar toolbarProfile;
    private CircleImageView imgProfile;
    private CoordinatorLayout coorMemberList;
    private Button btnSend;
    private Button btnBack;
    private TextView txtSeekbar;
    private ImageView imageView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set here, before setFindViewByID runs; otherwise each
        // findViewById below returns null.
        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_set_feshar)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Order matters here. Views are bound first because setupToolbar, setupData and the
        // listener registrations below all dereference these fields.
        setFindViewByID();

        setupToolbar();

        setupData();

        // Each listener toggles its label on the same threshold the send handler uses, where a
        // value under 1 counts as off. For example, dragging to 0 shows txtKamtarin, and moving to
        // 1 or more hides it again.
        kamtarinSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progressFloat < 1) {
                    txtKamtarin.setVisibility(View.VISIBLE);
                } else {
                    txtKamtarin.setVisibility(View.GONE);
                }
            }

            // Only live progress changes matter. The release and final callbacks are left empty,
            // so releasing the thumb triggers nothing extra.
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // Same threshold rule as the minimum slider, applied to txtBishtarin.
        bishtarinSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progressFloat < 1) {
                    txtBishtarin.setVisibility(View.VISIBLE);
                } else {
                    txtBishtarin.setVisibility(View.GONE);
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // Same rule again. The label reflects only this slider, even when floatingNumber is 2 and
        // the sent working value is forced to 0.
        fesharKariSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progressFloat < 1) {
                    txtFesharKari.setVisibility(View.VISIBLE);
                } else {
                    txtFesharKari.setVisibility(View.GONE);
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The values are read at click time, so whatever the sliders show at that moment
                // is what gets validated and sent.
                float _kamtarinFeshar = kamtarinSeekBar.getProgressFloat();
                float _bishtarinFeshar = bishtarinSeekBar.getProgressFloat();
                float _fesharKari = fesharKariSeekBar.getProgressFloat();

                // After clamping, every value is either 0 or at least 1, and the branches below
                // rely on that. A 0 means the setting is off, and the spacing checks skip it.
                if (_kamtarinFeshar < 1) _kamtarinFeshar = 0;
                if (_bishtarinFeshar < 1) _bishtarinFeshar = 0;

                // With floatingNumber 2, the working value is dropped whatever its slider shows.
                if (_fesharKari < 1 || floatingNumber == 2) _fesharKari = 0;

                // The spacing checks run in this order, and only the first failing one shows its
                // dialog. Each check compares a pair only when both values are nonzero. Min 4 and
                // max 4 give 4 - 4 = 0 < 1, so this check fails. Min 3, working 3, max 7 passes
                // this check but fails the next. Min 2, working 6, max 6 passes the first two and
                // fails the third.
                if (_kamtarinFeshar > 0 && _bishtarinFeshar > 0 && _bishtarinFeshar - _kamtarinFeshar < 1)
                    G.showDialogInfo(R.string.dialog_text_info,
                            "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0648\u0627\u062d\u062f \u0628\u0632\u0631\u06af\u062a\u0631 \u0627\u0632 \u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0628\u0627\u0634\u062f.",
                            R.drawable.ic_assignment_late_white_48dp);
                else if (_kamtarinFeshar > 0 && _fesharKari > 0 && _fesharKari - _kamtarinFeshar < 1)
                    G.showDialogInfo(R.string.dialog_text_info,
                            "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u064a \u0628\u0627\u064a\u062f \u062d\u062f\u0627\u0642\u0644 \u064a\u06a9 \u0648\u0627\u062d\u062f \u0628\u0632\u0631\u06af\u062a\u0631 \u0627\u0632 \u06a9\u0645\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u0628\u0627\u0634\u062f.",
                            R.drawable.ic_assignment_late_white_48dp);
                else if (_bishtarinFeshar > 0 && _fesharKari > 0 && _bishtarinFeshar - _fesharKari < 1)
                    G.showDialogInfo(R.string.dialog_text_info,
                            "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u064a \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0648\u0627\u062d\u062f \u06a9\u0648\u0686\u06a9\u062a\u0631 \u0627\u0632 \u0628\u064a\u0634\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u062a\u0646\u0638\u064a\u0645\u064a \u0628\u0627\u0634\u062f",
                            R.drawable.ic_assignment_late_white_48dp);
                else {
                    // The eight branches cover each pattern of zero and nonzero among the three
                    // values. So for any values that are 0 or at least 1, exactly one branch
                    // assigns textDialog. Each nonzero value is embedded in the text, and zero
                    // values are left out.
                    String textDialog = null;
                    if (_kamtarinFeshar > 0 && _bishtarinFeshar > 0 && _fesharKari > 0)
                        textDialog = "\u0628\u0627 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc " + _kamtarinFeshar + " \u0628\u0627\u0631\n" +
                                "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc " + _bishtarinFeshar + " \u0628\u0627\u0631\n" +
                                "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u0631\u0648\u06cc " + _fesharKari + " \u0628\u0627\u0631\n" +
                                "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u0646\u062f.";
                    else if (_kamtarinFeshar > 0 && _bishtarinFeshar > 0 && _fesharKari == 0)
                        textDialog = "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                "\u0628\u0631\u0631\u0633\u06cc \u0645\u0642\u062f\u0627\u0631 \u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0648\n" +
                                "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc " + _kamtarinFeshar + " \u0628\u0627\u0631\n" +
                                "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc" + _bishtarinFeshar + "\u0628\u0627\u0631\n" +
                                "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u0646\u062f.";
                    else if (_fesharKari > 0 && _bishtarinFeshar > 0 && _kamtarinFeshar == 0)
                        textDialog = "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                "\u0628\u0631\u0631\u0633\u06cc \u0645\u0642\u062f\u0627\u0631 \u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0648\n" +
                                "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc " + _bishtarinFeshar + " \u0628\u0627\u0631\n" +
                                "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u0631\u0648\u06cc" + _fesharKari + "\u0628\u0627\u0631\n" +
                                "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u0646\u062f.";
                    else if (_kamtarinFeshar > 0 && _fesharKari > 0 && _bishtarinFeshar == 0)
                        textDialog = "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                "\u0628\u0631\u0631\u0633\u06cc \u0645\u0642\u062f\u0627\u0631 \u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0648\n" +
                                "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc " + _kamtarinFeshar + " \u0628\u0627\u0631\n" +
                                "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u0631\u0648\u06cc" + _fesharKari + "\u0628\u0627\u0631\n" +
                                "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u0646\u062f.";
                    else if (_fesharKari > 0 && _bishtarinFeshar == 0 && _kamtarinFeshar == 0)
                        textDialog =
                                "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                        "\u0628\u0631\u0631\u0633\u064a \u0645\u0642\u062f\u0627\u0631 \u06a9\u0645\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u0648 \u0628\u064a\u0634\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0648" +
                                        "\u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u0631\u0648\u06cc" + _fesharKari + " \u0628\u0627\u0631 \n" +
                                        "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u062f.";
                    else if (_bishtarinFeshar > 0 && _fesharKari == 0 && _kamtarinFeshar == 0)
                        textDialog =
                                "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                        "\u0628\u0631\u0631\u0633\u064a \u0645\u0642\u062f\u0627\u0631 \u06a9\u0645\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u0648 \u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0648\n" +
                                        "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc" + _bishtarinFeshar + " \u0628\u0627\u0631 \n" +
                                        "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u062f.";
                    else if (_kamtarinFeshar > 0 && _bishtarinFeshar == 0 && _fesharKari == 0)
                        textDialog =
                                "\u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0645\u0627\n" +
                                        "\u0628\u0631\u0631\u0633\u064a \u0645\u0642\u062f\u0627\u0631 \u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0648 \u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u06cc \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0648\n" +
                                        "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0631\u0648\u06cc" + _kamtarinFeshar + " \u0628\u0627\u0631 \n" +
                                        "\u062a\u0646\u0638\u06cc\u0645 \u0645\u06cc \u0634\u0648\u062f.";
                    else if (_kamtarinFeshar == 0 && _bishtarinFeshar == 0 && _fesharKari == 0)
                        textDialog =
                                "\u067e\u0633 \u0627\u0632 \u062a\u0627\u064a\u064a\u062f \u0634\u0645\u0627 \u0628\u0631\u0631\u0633\u064a \u0645\u0642\u062f\u0627\u0631 \u06a9\u0645\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631\u060c \u0628\u064a\u0634\u062a\u0631\u064a\u0646 \u0641\u0634\u0627\u0631 \u0648 \u0641\u0634\u0627\u0631 \u06a9\u0627\u0631\u064a \u063a\u064a\u0631 \u0641\u0639\u0627\u0644 \u0645\u064a \u0634\u0648\u0646\u062f.";

                    // The values go in the order minimum, working, maximum, with the working value
                    // in the middle. String concatenation of a float keeps the decimal. So min 3,
                    // working 5, max 7 yields #12*3.0*5.0*7.0#, and a disabled value appears as
                    // 0.0.
                    final String smsCodeNumber = "#12*" + _kamtarinFeshar + "*" + _fesharKari + "*" + _bishtarinFeshar + "#";

                    // The code is passed through Convert.FaToEn and then through
                    // G.createFormatPassword together with clientID. The result is computed before
                    // the dialog opens and is what the SMS carries.
                    final String smsCode = G.createFormatPassword(clientID, Convert.FaToEn(smsCodeNumber));
                    // Nothing is sent unless the user confirms this dialog; cancelling leaves the
                    // screen open with the sliders unchanged.
                    G.showDialogInfoOkCancel(R.string.dialog_text_info,
                            textDialog,
                            R.drawable.ic_live_help_black_48dp,
                            new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // sendSmsTwoSim reports its outcome through the callback. The
                                    // screen closes only on RESULT_OK; on any other result it
                                    // stays open so the user can send again.
                                    SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
                                        @Override
                                        public void onResultSMS(int resultCode) {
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
            }
        });

        // Leaves the screen without sending anything.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs toolbarProfile to be bound already. The up arrow calls finish, so it closes this
     * screen the same way btnBack does.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_set_feshar_control_title);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySettingsSetFeshar.this.finish();
            }
        });

    }

    /**
     * Binds every view and configures the three sliders. It must run after the content view is set
     * and before any other code touches these fields.
     */
    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        txtNameId = (TextView) findViewById(R.id.txt_name_id);
        toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        root = (LinearLayout) findViewById(R.id.root);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnBack = (Button) findViewById(R.id.btn_back);

        txtSeekbar = (TextView) findViewById(R.id.txt_seekbar);
        lySeekbar = (LinearLayout) findViewById(R.id.ly_seekbar);

        txtKamtarin = (TextView) findViewById(R.id.txt_kamtarin);
        txtKamtarin = (TextView) findViewById(R.id.txt_kamtarin);
        txtBishtarin = (TextView) findViewById(R.id.txt_bishtarin);
        txtFesharKari = (TextView) findViewById(R.id.txt_feshar_kari);

        kamtarinSeekBar = (SignSeekBar) findViewById(R.id.kamtarin_seek_bar);
        bishtarinSeekBar = (SignSeekBar) findViewById(R.id.bishtarin_seek_bar);
        fesharKariSeekBar = (SignSeekBar) findViewById(R.id.feshar_kari_seek_bar);

        // Each slider spans 0 to 9 in 9 sections, so one section is one unit, and each starts at
        // 0, which the send handler treats as off. The three configurations are identical apart
        // from the slider they target.
        kamtarinSeekBar.getConfigBuilder()
                .min(0).max(9).progress(0)
                .sectionCount(9)
                .thumbColor(ContextCompat.getColor(UBase.getContext(), R.color.colorPrimary))
                .sectionTextColor(ContextCompat.getColor(UBase.getContext(), R.color.colorAccent))
                .sectionTextSize(16)
                .setUnit("بار")
                .sectionTextPosition(0)
                .build();

        bishtarinSeekBar.getConfigBuilder()
                .min(0).max(9).progress(0)
                .sectionCount(9)
                .thumbColor(ContextCompat.getColor(UBase.getContext(), R.color.colorPrimary))
                .sectionTextColor(ContextCompat.getColor(UBase.getContext(), R.color.colorAccent))
                .sectionTextSize(16)
                .setUnit("بار")
                .sectionTextPosition(0)
                .build();

        fesharKariSeekBar.getConfigBuilder()
                .min(0).max(9).progress(0)
                .sectionCount(9)
                .thumbColor(ContextCompat.getColor(UBase.getContext(), R.color.colorPrimary))
                .sectionTextColor(ContextCompat.getColor(UBase.getContext(), R.color.colorAccent))
                .sectionTextSize(16)
                .setUnit("بار")
                .sectionTextPosition(0)
                .build();
    }

    /**
     * Reads the client ID from the extras, loads that client, and copies its phone number and
     * floatingNumber; the client's name goes into the header. Without extras nothing is loaded:
     * clientID stays 0, phoneNumber stays null, floatingNumber stays 0, and both txtSeekbar and
     * lySeekbar keep their layout visibility.
     */
    private void setupData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clientID = bundle.getInt("CLIENT_ID");

            // The ID is expected to match a stored client, since the result is used directly on
            // the next line.
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();

            txtNameId.setText(client.getName());
            floatingNumber = client.getFloatingNumber();

            // Exactly one of txtSeekbar and lySeekbar ends up visible, chosen by whether
            // floatingNumber is 2.
            if (floatingNumber == 2) {
                txtSeekbar.setVisibility(View.VISIBLE);
                lySeekbar.setVisibility(View.GONE);
            } else {
                txtSeekbar.setVisibility(View.GONE);
                lySeekbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A back press closes the screen without sending anything, just like btnBack and the toolbar
     * arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows and edits seven on/off flags for one numbered entry of a client, held in the shared list
 * G.arrayListEtelahResaniNumber. onCreate builds the layout, binds the views, sets up the toolbar,
 * and then loads the entry named by the intent extras into the boolean fields and the checkboxes.
 * Each checkbox listener keeps its boolean in step with the box. The send button writes a new
 * EtelahResaniNumber built from those booleans into the same list slot and closes the screen. The
 * back button, the toolbar arrow and system back all close the screen without writing anything.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResaniNumber;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;
import evririo.saeedi.app.keshavarzyar2.Struct.EtelahResaniNumber;

public class ActivitySettingsEtelahResaniChecked extends UAppCompatActivity{

    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private LinearLayout root;
    private TextView txtList;
    private ImageView imageView6;
    private CheckBox chFloating;
    private CheckBox chDanger;
    private CheckBox chReleh;
    private CheckBox chAlarm;
    private CheckBox chBarq;
    private CheckBox chHozor;
    private CheckBox chAbpash;
    private Button btnSend;
    private Button btnBack;

    /**
     * Both ids come only from the intent extras in setupData. numberID is 1-based, while the
     * shared list is 0-based.
     */
    private int clientID;
    private int numberID;

    /**
     * All seven flags start as true. They keep that value only when the activity starts without
     * extras, because setupData otherwise overwrites them from the stored entry.
     */
    private boolean isFloating = true;
    private boolean isHozor = true;
    private boolean isBarq = true;
    private boolean isDanger = true;
    private boolean isReleh = true;
    private boolean isAlarm = true;
    private boolean isAbpash = true;
    private Toolbar toolbarProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_settings_etelah_resani_checked)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // The order matters: setupToolbar and setupData both use views that setFindViewByID
        // assigns, so it must run first.
        setFindViewByID();
        setupToolbar();
        // setupData runs before any listener is attached, so its setChecked calls fire no
        // listener. It sets the boolean fields itself instead.
        setupData();

        // Each listener copies its checkbox state into the matching boolean, so the send button
        // reads the current choices without querying the views.
        chHozor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isHozor = b;
            }
        });

        chBarq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isBarq = b;
            }
        });

        chDanger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isDanger = b;
            }
        });

        chReleh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isReleh = b;
            }
        });

        chAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAlarm = b;
            }
        });

        chFloating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isFloating = b;
            }
        });

        chAbpash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAbpash = b;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new object replaces the stored one instead of editing it. Both reserve fields
                // are fixed at 1, and each flag is turned into an int through Convert.
                EtelahResaniNumber etelahResaniNumber = new EtelahResaniNumber();
                etelahResaniNumber.setNumber_id(numberID);
                etelahResaniNumber.setRezerv1(1);
                etelahResaniNumber.setRezerv2(1);
                etelahResaniNumber.setHozor(Convert.convertBooleanToInt(isHozor));
                etelahResaniNumber.setBarq(Convert.convertBooleanToInt(isBarq));
                etelahResaniNumber.setDanger(Convert.convertBooleanToInt(isDanger));
                etelahResaniNumber.setReleh(Convert.convertBooleanToInt(isReleh));
                etelahResaniNumber.setAlarm(Convert.convertBooleanToInt(isAlarm));
                etelahResaniNumber.setFloating(Convert.convertBooleanToInt(isFloating));
                etelahResaniNumber.setAbpash(Convert.convertBooleanToInt(isAbpash));
                // numberID - 1 turns the 1-based extra into the list index and matches the read in
                // setupData. For example, NUMBER_ID 3 replaces slot 2. The change goes into the
                // shared in-memory list.
                G.arrayListEtelahResaniNumber.set(numberID - 1,etelahResaniNumber);
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen and leaves the stored entry as it was, so any checkbox changes
                // are discarded.
                finish();
            }
        });

    }

    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_etelah_resani_banner_number2);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        // setSupportActionBar has just been given this toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation arrow closes the screen like the back button and does not save.
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Field names do not always match the layout ids. For example, chFloating binds ch_shenavar
     * and chDanger binds ch_dozdgir, so check the ids before renaming anything.
     */
    private void setFindViewByID(){
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        imgProfile =  findViewById(R.id.img_profile);
        txtNameId =  findViewById(R.id.txt_name_id);
        toolbarProfile =  findViewById(R.id.toolbar_profile);
        root =  findViewById(R.id.root);
        txtList =  findViewById(R.id.txt_list);
        imageView6 =  findViewById(R.id.imageView6);
        chFloating = findViewById(R.id.ch_shenavar);
        chDanger = findViewById(R.id.ch_dozdgir);
        chReleh = findViewById(R.id.ch_releh);
        chAlarm = findViewById(R.id.ch_elam_khatar);
        chBarq = findViewById(R.id.ch_barq);
        chHozor = findViewById(R.id.ch_hozor);
        chAbpash = findViewById(R.id.ch_abpash);
        btnSend = findViewById(R.id.btn_send);
        btnBack = findViewById(R.id.btn_back);
    }

    /**
     * Loads data only when extras exist. Without them, the booleans stay true and the checkboxes
     * keep whatever state the layout gives them.
     */
    private void setupData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
            clientID = bundle.getInt("CLIENT_ID");
            numberID = bundle.getInt("NUMBER_ID");

            // The client is looked up by CLIENT_ID only to show its name in the header.
            Client client = DatabaseClientList.getDataClientID(clientID);
            txtNameId.setText(client.getName());

            // NUMBER_ID starts at 1, the list index at 0
            EtelahResaniNumber etelahResaniNumber = G.arrayListEtelahResaniNumber.get(numberID-1);

            // The stored ints are turned into booleans first, and the boxes are then checked from
            // those booleans. This way the fields and the checkboxes start out agreeing.
            isHozor = Convert.convertIntToBoolean(etelahResaniNumber.getHozor());
            isBarq = Convert.convertIntToBoolean(etelahResaniNumber.getBarq());
            isDanger = Convert.convertIntToBoolean(etelahResaniNumber.getDanger());
            isReleh = Convert.convertIntToBoolean(etelahResaniNumber.getReleh());
            isAlarm = Convert.convertIntToBoolean(etelahResaniNumber.getAlarm());
            isFloating = Convert.convertIntToBoolean(etelahResaniNumber.getFloating());
            isAbpash = Convert.convertIntToBoolean(etelahResaniNumber.getAbpash());

            chHozor.setChecked(isHozor);
            chBarq.setChecked(isBarq);
            chDanger.setChecked(isDanger);
            chReleh.setChecked(isReleh);
            chAlarm.setChecked(isAlarm);
            chFloating.setChecked(isFloating);
            chAbpash.setChecked(isAbpash);
        }
    }

    /**
     * Like the other exits, system back closes the screen without writing the entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

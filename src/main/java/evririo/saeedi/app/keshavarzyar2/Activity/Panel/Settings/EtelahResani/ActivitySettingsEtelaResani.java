/*
 * Shows a settings menu for one client, whose id arrives in the CLIENT_ID intent extra, and opens
 * one of five detail screens when a row is tapped. onCreate builds the layout, binds the views,
 * sets up the toolbar, then loads the client from DatabaseClientList, and the client's
 * isPressureSensor value decides whether the Abpash row appears. Every row passes the same
 * clientID on under the CLIENT_ID key, so each detail screen loads the same client again by
 * itself.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResani;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySettingsEtelaResani extends UAppCompatActivity {


    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    /**
     * Read from the CLIENT_ID extra in setupData and stays 0 when the launching intent has no
     * extras. The row handlers read it at tap time, not when they are registered.
     */
    private int clientID;
    /**
     * Copied from the client record. Only the value 1 keeps the Abpash row visible.
     */
    private int isPressureSensor;

    private LinearLayout lyDozdgir;
    private LinearLayout lyDastor;
    private LinearLayout lyTablo;
    private LinearLayout lyBarq;
    private LinearLayout lyAbpash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chain sets the layout, so it must run before setFindViewByID, because findViewById
        // searches the content view. setupToolbar and setupData then use the fields that
        // setFindViewByID fills.
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.settings_etelah_resani_banner)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        setFindViewByID();
        setupToolbar();
        setupData();

        // The five row handlers differ only in their target screen. Each builds an explicit
        // intent, adds the client id and starts it through G.getCurrentActivity().
        lyBarq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniBarq.class);
                // This key must match the one the detail screens read with getInt. Otherwise they
                // get the default 0 instead of this client's id.
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        lyDozdgir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniAlarm.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        // This row is hidden unless isPressureSensor is 1, so this handler can only be reached for
        // such clients.
        lyAbpash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniAbpash.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        lyDastor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniDastor.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        lyTablo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivitySettingsEtelahResaniTablo.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
    }

    /**
     * Installs the toolbar as the support action bar and shows the up arrow. getSupportActionBar()
     * returns the toolbar here only because setSupportActionBar ran just before it. Tapping the
     * arrow finishes this screen instead of navigating to a parent.
     */
    private void setupToolbar() {
        toolbarProfile.setTitle(R.string.settings_etelah_resani_banner);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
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

        lyBarq = (LinearLayout) findViewById(R.id.ly_barq);
        lyDozdgir = (LinearLayout) findViewById(R.id.ly_dozdgir);
        lyDastor = (LinearLayout) findViewById(R.id.ly_dastor);
        lyTablo = (LinearLayout) findViewById(R.id.ly_tablo);
        lyAbpash = (LinearLayout) findViewById(R.id.ly_abpash);
    }

    /**
     * Loads the chosen client and fills the name label. Without extras nothing is loaded, the name
     * label keeps its layout text, and the Abpash row keeps whatever visibility the layout gives
     * it.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client client = DatabaseClientList.getDataClientID(clientID);
            txtNameId.setText(client.getName());
            isPressureSensor = client.getIsPressureSensor();
            // Example: a record with isPressureSensor 1 shows the Abpash row. A value of 0, or any
            // other value, sets it to GONE, so it takes no space in the list.
            if (isPressureSensor == 1)
                lyAbpash.setVisibility(View.VISIBLE);
            else
                lyAbpash.setVisibility(View.GONE);
        }
    }

    /**
     * The back key ends the activity, just as the toolbar arrow does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

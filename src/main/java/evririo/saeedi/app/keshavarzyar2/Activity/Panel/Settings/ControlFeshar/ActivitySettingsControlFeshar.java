/*
 * Shows a settings menu for one client, whose id arrives as the "CLIENT_ID" int extra, and opens
 * one of two sub-screens from it. onCreate builds the window through the Founder chain, binds the
 * views, sets up the toolbar, then reads the extra and looks up the client so its name can be
 * shown. The two menu rows start ActivitySettingsSetFeshar or ActivitySettingsSetAbpash and pass
 * on the same clientID. A help icon opens an info dialog. View binding has to run before the
 * toolbar and data steps, because both use the bound fields.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ControlFeshar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class ActivitySettingsControlFeshar extends UAppCompatActivity {



    // Variables
    private int clientID;

    // UI
    private CoordinatorLayout coorMemberList;
    private CircleImageView imgProfile;
    private TextView txtNameId;
    private Toolbar toolbarProfile;
    private LinearLayout root;
    /**
     * Row that opens ActivitySettingsSetAbpash for the current client.
     */
    private LinearLayout lyAbpash;
    /**
     * Row that opens ActivitySettingsSetFeshar for the current client.
     */
    private LinearLayout lyControlFeshar;
    /**
     * Help icon whose click shows the settings_feshar3 text in an info dialog.
     */
    private ImageView imgControlFeshar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build
        Founder appCompatActivityBuilder = new Founder(ActivitySettingsControlFeshar.this);
        // The chained calls are applied by build(), and the content view must be in place here
        // before setFindViewByID runs, since every findViewById below searches this layout.
        appCompatActivityBuilder.requestFeatures().
                contentView(R.layout.activity_settings_control_feshar_list).
                applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf").
                noActionbar().
                noTitlebar().
                build();

        // Find View By IDs
        setFindViewByID();

        // Setup Toolbar
        setupToolbar();

        // Setup Data
        setupData();


        // clientID is read when the row is clicked, so it holds the value set by setupData; if the
        // intent had no extras it is still 0, and 0 is forwarded.
        lyControlFeshar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(G.getContext(), ActivitySettingsSetFeshar.class);
                i.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(i);
            }
        });


        // Same pattern as the row above, forwarding clientID under the same "CLIENT_ID" key that
        // this screen reads.
        lyAbpash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(G.getContext(), ActivitySettingsSetAbpash.class);
                i.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(i);
            }
        });


        imgControlFeshar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBase.showDialogInfo(R.string.dialog_text_help, R.string.settings_feshar3, R.drawable.ic_live_help_black_48dp);
            }
        });
    }

    /***
     * سِتاپ کردن تولبار
     */
    private void setupToolbar() {
        // The title and colour are set on the Toolbar before setSupportActionBar hands it over, so
        // the getSupportActionBar() calls below configure this same toolbar.
        toolbarProfile.setTitle(R.string.settings_set_feshar_title);
        toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbarProfile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only closes this screen and does not navigate to a declared parent.
        toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * مشخص یا مُقید کردن UI
     */
    private void setFindViewByID() {
        this.coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        this.imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        this.txtNameId = (TextView) findViewById(R.id.txt_name_id);
        this.toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        this.root = (LinearLayout) findViewById(R.id.root);
        this.lyAbpash = (LinearLayout) findViewById(R.id.ly_abpash);
        this.imgProfile = (CircleImageView) findViewById(R.id.img_profile);
        this.txtNameId = (TextView) findViewById(R.id.txt_name_id);
        this.toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
        this.root = (LinearLayout) findViewById(R.id.root);
        this.lyAbpash = (LinearLayout) findViewById(R.id.ly_abpash);
        this.lyControlFeshar = (LinearLayout) findViewById(R.id.ly_control_feshar);
        this.imgControlFeshar = (ImageView) findViewById(R.id.img_control_feshar);
    }

    /***
     * گرفتن دیتاهای اکتیوتی
     */
    private void setupData() {
        // Get Data
        Bundle bundleControlFeshar = getIntent().getExtras();
        // Without extras nothing is looked up, so the name label keeps its layout text and
        // clientID stays 0.
        if (bundleControlFeshar != null) {
            this.clientID = bundleControlFeshar.getInt("CLIENT_ID");

            // Find Client By Client ID
            Client client = DatabaseClientList.getDataClientID(clientID);
            // The header shows the name from the client record that DatabaseClientList finds by
            // id.
            txtNameId.setText(client.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

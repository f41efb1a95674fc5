/*
 * The main screen for one client. It reads the CLIENT_ID extra, loads that client's phone number
 * and SIM type, and wires the home cards and drawer items to other screens, passing the client id
 * to those that need it. A profile picture is picked, cropped and saved under the "URI" preference
 * key, and it is restored on the next start. Drawer items are shown or hidden from the
 * SET_PASSWORD and IS_DONT_SHOW flags. On the first launch a delayed info dialog can lead to a SIM
 * choice that is stored as ID_SIM. onCreate must find views first, then build the toolbar and
 * drawer header, then the display, before it loads data.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityEditClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Login.ActivityLock;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivityClientSettings;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivityPanelSharj;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivitySendCommends;
import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterBannerSlider;
import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterContentMain;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Data.DataAdapterMain;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.PicassoImageLoadingService;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

import ss.com.bannerslider.Slider;

/**
 * Serves as its own drawer item listener; setupToolbar registers it on the navigation view each
 * time it runs.
 */
public class ActivityMainOneClient extends UAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "ActivityMain";

    private Toolbar tlbMain;
    private DrawerLayout drawerLayout;

    private RecyclerView recyclerFeature;

    private NavigationView navView;
    private CircleImageView img_profile_manager;
    private Snackbar snackbar;
    /**
     * dialogChooseSim is built in setupDialogSim just before it is shown; dialogChooseProfile is
     * never assigned in this class.
     */
    private com.yarolegovich.lovelydialog.LovelyCustomDialog dialogChooseProfile, dialogChooseSim;

    private SharedPreferences shPref;
    /**
     * Set once in setupDisplay and reused by the drawer's show/don't-show dialog items, each of
     * which calls apply after its put.
     */
    private SharedPreferences.Editor editor;

    private View.OnClickListener onClickListener;

    private CardView crdSendCommands, crdSettingClient, crdSharj, crdEditClient, crdAddClient, crdAboutMe, crdSiat, crdCallMe;
    private Bundle bundle;
    /**
     * Read from the launching intent's CLIENT_ID extra and forwarded under the same key to the
     * command, settings, charge and edit screens; it stays 0 when the intent has no extras.
     */
    private int clientID;
    private Slider bannerSlider;
    private String simCardType, phoneNumber;
    private String resProfile = "";
    /**
     * Holds the picked image between the storage permission request and its answer in
     * onRequestPermissionsResult.
     */
    private Uri mCropImageUri;
    String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum).ttf")
                .contentView(R.layout.activity_main_one_client)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .build();

        // The order matters: setupToolbar uses drawerLayout and tlbMain from setFindViewByID, and
        // setupDisplay uses bannerSlider. setupData and the profile image listener below use
        // img_profile_manager, which only setupToolbar assigns, so they must come after it.
        setFindViewByID();
        setupToolbar();
        setupDisplay();
        showStartDialog();
        setupData();

        img_profile_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's answer returns to onActivityResult with
                // PICK_IMAGE_CHOOSER_REQUEST_CODE, which then leads on to the crop step.
                CropImage.startPickImageActivity(G.getCurrentActivity());
            }
        });
        crdAddClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(G.getContext(), ActivityAddClient.class);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        crdCallMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivityContactUs.class);
                G.getCurrentActivity().startActivity(intent);

            }
        });
        crdAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivityAbout.class);
                intent.putExtra("ABOUT_ID", ActivityAbout.ABOUT_ME);
                G.getCurrentActivity().startActivity(intent);

            }
        });

        crdSiat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agro-site.example/"));
                startActivity(browserIntent);

            }
        });

        crdSendCommands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(G.getContext(), ActivitySendCommends.class);
                // If onCreate ran without extras, this sends the default id 0.
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        crdSettingClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(G.getContext(), ActivityClientSettings.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);

            }
        });
        crdSharj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(G.getContext(), ActivityPanelSharj.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);

            }
        });

        crdEditClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivityEditClient.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });

    }

    private void setupData() {
        // Extras can be null when the screen is started without any; in that case the client
        // lookup and the image restore are both skipped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientID = extras.getInt("CLIENT_ID");
            Client client = DatabaseClientList.getDataClientID(clientID);
            phoneNumber = client.getPhoneNumber();
            simCardType = client.getSimCardType();


            // Reads the string that onActivityResult saved after a successful crop.
            String uriStr = G.sharedPreferencesData.getString("URI", "");

            // The default "" has length 0, so a fresh install keeps the layout's own image and
            // never parses an empty URI.
            if (uriStr.length() > 1) {
                img_profile_manager.setImageURI(Uri.parse(uriStr));
            }
        }
    }

    private void setupToolbar() {
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(tlbMain);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // tlbMain.
        getSupportActionBar().setTitle(getString(R.string.app_name));

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, tlbMain, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer button to drawerLayout, and syncState makes its
        // icon match whether the drawer is open or closed.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Index 0 is the navigation view's first header, which holds the profile image.
        View view = navigationView.getHeaderView(0);
        img_profile_manager = (CircleImageView) view.findViewById(R.id.img_profile_manager);


        Menu menuNav = navigationView.getMenu();

        MenuItem passwordChange = menuNav.findItem(R.id.menu_change_password);
        MenuItem passwordOn = menuNav.findItem(R.id.menu_password_on);
        MenuItem passwordOff = menuNav.findItem(R.id.menu_password_off);

        MenuItem menu_show_dialog = menuNav.findItem(R.id.menu_show_dialog);
        MenuItem menu_dont_show_dialog = menuNav.findItem(R.id.menu_dont_show_dialog);

        MenuItem menu_change_profile = menuNav.findItem(R.id.menu_change_profile);

        boolean passwordCheck = G.sharedPreferencesData.getBoolean("SET_PASSWORD", false);
        boolean isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);

        // With SET_PASSWORD true, "change" and "off" are shown and "on" is hidden; with false
        // (also the default when the key is missing), only "on" is shown. Exactly one of "on" and
        // "off" is visible at a time.
        if (passwordCheck) {
            passwordChange.setVisible(true);
            passwordOff.setVisible(true);
            passwordOn.setVisible(false);
        } else {
            passwordChange.setVisible(false);
            passwordOff.setVisible(false);
            passwordOn.setVisible(true);
        }
        // With IS_DONT_SHOW true, only the "show dialog" item is visible, and the reverse when it
        // is false, so the menu always offers the opposite of the current state.
        menu_show_dialog.setVisible(isDontShow);
        menu_dont_show_dialog.setVisible(!isDontShow);


        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setupRecyclerView() {
        // Two columns per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // The first item spans both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, position 0 fills the first row alone, positions 1 and 2 share the
                // second row, and positions 3 and 4 share the third.
                return (position == 0) ? 2 : 1;
            }
        });

        recyclerFeature.setLayoutManager(gridLayoutManager);
        AdapterContentMain adapter = new AdapterContentMain(
                DataAdapterMain.getAppFeatures()
        );
        recyclerFeature.setAdapter(adapter);
    }

    private void showStartDialog() {
        // SET_START_DIALOG defaults to false, so this block runs only until the flag has been
        // stored once.
        boolean intro = G.sharedPreferencesData.getBoolean("SET_START_DIALOG", false);
        if (!intro) {
            SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
            // The flag is stored at once, before the delay, so later launches skip this block
            // whatever happens to the dialog.
            editor.putBoolean("SET_START_DIALOG", true);
            editor.apply();

            Handler btn_handler = new Handler();
            // The info dialog is posted to appear 1500 ms after onCreate, on the thread that
            // created the Handler.
            btn_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    G.showDialogInfoOkCancelText(
                            R.string.dialog_text_info,
                            "\u062f\u0631 \u0647\u0631 \u0628\u062e\u0634 \u062c\u0647\u062a \u062f\u0631\u064a\u0627\u0641\u062a \u0631\u0627\u0647\u0646\u0645\u0627\u064a\u064a \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0622\u064a\u06a9\u0646 \u0631\u0627\u0647\u0646\u0645\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u064a\u064a\u062f",
                            R.drawable.ic_assignment_late_white_48dp, new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // The SIM choice is offered only on dual-SIM devices and only
                                    // after the user presses OK; single-SIM devices never store
                                    // ID_SIM here.
                                    if (SMS.isDualSim()) {
                                        setupDialogSim();
                                        dialogChooseSim.show();
                                    }
                                }
                            });
                }
            }, 1500);
        }
    }

    private void setupDialogSim() {
        // A one-element array lets the anonymous listeners change the choice, because they can
        // only capture effectively final locals. It starts at 1, so pressing OK without touching a
        // radio button stores SIM 1.
        final int[] sim = {1};

        dialogChooseSim = new LovelyCustomDialog(G.getContext());
        dialogChooseSim
                .setView(R.layout.dialog_choose_sim)
                .setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_sim_card_black_24dp)
                .setTitle(R.string.all_choose_sim);


        dialogChooseSim.setListener(R.id.rdb_sim_one, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sim[0] = 1;
            }
        });
        dialogChooseSim.setListener(R.id.rdb_sim_two, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sim[0] = 2;
            }
        });

        // Only OK saves the choice; closing the dialog any other way leaves ID_SIM as it was.
        dialogChooseSim.setListener(R.id.txt_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
                editor.putInt("ID_SIM", sim[0]);
                editor.apply();
                dialogChooseSim.dismiss();
            }
        });


    }

    private void setFindViewByID() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);

        navView = (NavigationView) findViewById(R.id.nav_view);

        crdSendCommands = (CardView) findViewById(R.id.crd_send_commands);
        crdSettingClient = (CardView) findViewById(R.id.crd_setting_client);
        crdSharj = (CardView) findViewById(R.id.crd_sharj);
        crdEditClient = (CardView) findViewById(R.id.crd_edit_client);
        crdAddClient = (CardView) findViewById(R.id.crd_add_client);
        crdAboutMe = (CardView) findViewById(R.id.crd_about_me);
        crdSiat = (CardView) findViewById(R.id.crd_siat);
        crdCallMe = (CardView) findViewById(R.id.crd_call_me);

        bannerSlider = (Slider) findViewById(R.id.banner_slider);

    }

    private void setupDisplay() {

        editor = G.sharedPreferencesData.edit();
        // Sets the slider's image loader before an adapter is attached to bannerSlider.
        Slider.init(new PicassoImageLoadingService(this));
        bannerSlider.setAdapter(new AdapterBannerSlider(5));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Unmatched ids fall through the switch, and the method still returns true.
        switch (item.getItemId()) {

            case R.id.menu_change_profile:
                CropImage.startPickImageActivity(G.getCurrentActivity());


                break;

            case R.id.menu_change_password:
                Intent intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_CHANGE);
                G.getCurrentActivity().startActivity(intent);
                // Each password item starts the lock screen and then closes this screen, so
                // returning from the lock screen does not come back to it. The two extras tell the
                // lock screen whether to check or set a code and what to do afterwards.
                finish();
                break;


            case R.id.menu_password_on:
                Intent intent2 = new Intent(G.getContext(), ActivityLock.class);
                intent2.putExtra("STATE_CODE", ActivityLock.PASSCODE_SET);
                intent2.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_ACTIVE);
                G.getCurrentActivity().startActivity(intent2);
                finish();
                break;


            case R.id.menu_password_off:
                Intent intent3 = new Intent(G.getContext(), ActivityLock.class);
                intent3.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent3.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_DELETE);
                G.getCurrentActivity().startActivity(intent3);
                finish();
                break;

            case R.id.menu_dont_show_dialog:

                this.editor.putBoolean("IS_DONT_SHOW", true);
                this.editor.apply();
                // Calling setupToolbar again re-reads IS_DONT_SHOW, so the menu swaps to the
                // opposite item at once. It also builds a new drawer toggle, refetches the header
                // image and re-registers this listener.
                setupToolbar();
                break;

            case R.id.menu_show_dialog:

                this.editor.putBoolean("IS_DONT_SHOW", false);
                this.editor.apply();
                setupToolbar();
                break;

            case R.id.menu_website:

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agro-site.example/"));
                startActivity(browserIntent);
                break;

            case R.id.menu_about:

                Intent intentAbout = new Intent(G.getContext(), ActivityAbout.class);
                intentAbout.putExtra("ABOUT_ID", ActivityAbout.ABOUT_ME);
                G.getCurrentActivity().startActivity(intentAbout);
                break;


            case R.id.menu_call:

                Intent intentCall = new Intent(G.getContext(), ActivityContactUs.class);
                G.getCurrentActivity().startActivity(intentCall);
                break;
            case R.id.menu_exit:
                finish();
                break;

        }

        // Returning true marks the chosen item as handled for every id.
        return true;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two steps share this method: a pick result leads to a crop request, and the crop result
        // is saved. They are told apart by request code, and each needs RESULT_OK before it acts.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);


            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                // Request code 0; the grant arrives in onRequestPermissionsResult, which starts
                // the crop from mCropImageUri.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked, but it is only used on RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
                // Concatenating with an empty string turns the URI into its string form, which
                // setupData parses on the next start.
                editor.putString("URI", "" + result.getUri());
                editor.apply();

                img_profile_manager.setImageURI(result.getUri());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to the read storage request: once granted, the kept image goes on to the crop.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // Guidelines ON draws the crop grid, and multi-touch allows pinch zoom. start(this) sends
        // the result back to this activity's onActivityResult with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Otherwise the activity is finished and System.exit(0) then ends the whole process.
            super.onBackPressed();
            finish();
            System.exit(0);
        }
    }
}

/*
 * Runs the app's main screen, which has a drawer toolbar, a banner slider, a profile picture in
 * the drawer header and four cards that open other screens or a web page. onCreate inflates the
 * layout, binds views, builds the toolbar and drawer, fills the display from stored preferences,
 * and may show a dialog on first run. The drawer menu's visible items follow two boolean
 * preferences, and flipping one rewrites it and reruns setupToolbar so the menu changes. A new
 * profile image goes through picking, an optional storage permission request and cropping, and its
 * URI is then saved to preferences and shown; mCropImageUri holds the picked image while the
 * permission request is pending.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Main;

import android.Manifest;
import android.annotation.SuppressLint;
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
import evririo.saeedi.app.keshavarzyar2.Activity.Login.ActivityLock;
import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterBannerSlider;
import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterContentMain;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Data.DataAdapterMain;
import evririo.saeedi.app.keshavarzyar2.Helper.PicassoImageLoadingService;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;

import ss.com.bannerslider.Slider;

public class ActivityMainBeforAddClient extends UAppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ActivityMain";

    private Snackbar snackbar;
    private DrawerLayout drawerLayout;
    private Toolbar tlbMain;

    private RecyclerView recyclerFeature;

    private View.OnClickListener onClickListener;
    private CardView crdAddClient, crdAboutMe, crdSiat, crdCallMe;
    private Slider bannerSlider;
    private Uri mCropImageUri;
    private SharedPreferences shPref;
    private SharedPreferences.Editor editor;
    /**
     * Built only when the first-run dialog's OK is pressed on a dual-SIM device, so it stays null
     * otherwise.
     */
    private LovelyCustomDialog dialogChooseSim;
    String str;
    private CircleImageView img_profile_manager;
    private NavigationView navView;
    private LovelyCustomDialog dialogChooseProfile;
    private String resProfile = "";
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum).ttf")
                .contentView(R.layout.activity_main_befor_add_client)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .build();
        // Order matters here: setFindViewByID binds the drawer and toolbar that setupToolbar
        // needs, and setupToolbar is what assigns img_profile_manager from the drawer header,
        // which setupDisplay and the click listener below both use.
        setFindViewByID();
        setupToolbar();
        setupDisplay();
        showStartDialog();


        img_profile_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the library's image chooser; the chooser's result is handled in
                // onActivityResult below under the pick request code.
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
                // The ABOUT_ID extra selects the content ActivityAbout shows; the drawer's about
                // entry passes the same value.
                intent.putExtra("ABOUT_ID", ActivityAbout.ABOUT_ME);
                G.getCurrentActivity().startActivity(intent);
            }
        });
        crdSiat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page in whatever app handles ACTION_VIEW for the URI, the same as
                // the drawer's website entry.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agri-vendor.example/"));
                startActivity(browserIntent);
            }
        });

    }

    /**
     * Called from onCreate and again after each dialog-visibility toggle in the drawer; every call
     * re-reads the preferences and re-fetches the header image view.
     */
    private void setupToolbar() {
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(tlbMain);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // toolbar
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                tlbMain,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // DrawerLayout keeps a single listener here, so a repeat call replaces the previous toggle
        // instead of adding a second one.
        drawerLayout.setDrawerListener(toggle);

        // Makes the toolbar's drawer icon match whether the drawer is open right now.
        toggle.syncState();

        // navigation_drupper
        NavigationView navigationView = findViewById(R.id.nav_view);
        View view = navigationView.getHeaderView(0);
        // Header index 0 is the first header view of the navigation drawer, which holds the
        // profile image.
        img_profile_manager = view.findViewById(R.id.img_profile_manager);
        Menu menuNav = navigationView.getMenu();
        final MenuItem passwordChange = menuNav.findItem(R.id.menu_change_password);
        final MenuItem passwordOn = menuNav.findItem(R.id.menu_password_on);
        final MenuItem passwordOff = menuNav.findItem(R.id.menu_password_off);
        final MenuItem showDialog = menuNav.findItem(R.id.menu_show_dialog);
        final MenuItem dontShowDialog = menuNav.findItem(R.id.menu_dont_show_dialog);
        final MenuItem changeProfile = menuNav.findItem(R.id.menu_change_profile);

        boolean passwordCheck = G.sharedPreferencesData.getBoolean("SET_PASSWORD", false);
        boolean isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);
        // Exactly one of the enable and disable entries is visible: with SET_PASSWORD true the
        // menu offers change and disable, with it false (the default) only enable.
        if (passwordCheck) {
            passwordChange.setVisible(true);
            passwordOff.setVisible(true);
            passwordOn.setVisible(false);
        } else {
            passwordChange.setVisible(false);
            passwordOff.setVisible(false);
            passwordOn.setVisible(true);
        }
        // The menu offers the opposite of the current setting: IS_DONT_SHOW true shows the "show"
        // entry and hides "don't show", and false does the reverse.
        showDialog.setVisible(isDontShow);
        dontShowDialog.setVisible(!isDontShow);


        navigationView.setNavigationItemSelectedListener(this);
    }

    // recyclerView
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item 0 spans both columns and the rest take one each, so five items lay out as
                // one full-width row and then two rows of two.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerFeature.setLayoutManager(gridLayoutManager);
        AdapterContentMain adapter = new AdapterContentMain
                (DataAdapterMain.getAppFeatures());
        recyclerFeature.setAdapter(adapter);
    }

    private void showStartDialog() {

        // The flag is written before the dialog is posted, so the dialog is shown at most once
        // even if the user leaves during the 1.5 second delay.
        final boolean isFirstInstall = G.sharedPreferencesData.getBoolean("SET_START_DIALOG", false);
        if (!isFirstInstall) {
            SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
            editor.putBoolean("SET_START_DIALOG", true);
            editor.apply();
            Handler btn_handler = new Handler();
            btn_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    G.showDialogInfoOkCancelText(R.string.dialog_text_info,
                            "\u062f\u0631 \u0647\u0631 \u0628\u062e\u0634 \u062c\u0647\u062a \u062f\u0631\u064a\u0627\u0641\u062a \u0631\u0627\u0647\u0646\u0645\u0627\u064a\u064a \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0622\u064a\u06a9\u0646 \u0631\u0627\u0647\u0646\u0645\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u064a\u064a\u062f",
                            R.drawable.ic_assignment_late_white_48dp, new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // After OK, a dual-SIM device goes on to the SIM chooser and a
                                    // single-SIM device gets nothing further.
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
        // A one-element array lets the anonymous listeners change the choice, and its starting
        // value 1 is saved if OK is pressed without touching a radio button.
        final int sim[] = {1};
        dialogChooseSim = new LovelyCustomDialog(G.getContext());
        dialogChooseSim.setView(R.layout.dialog_choose_sim);
        dialogChooseSim.setTopColorRes(R.color.colorPrimary);
        dialogChooseSim.setIcon(R.drawable.ic_sim_card_black_24dp);
        dialogChooseSim.setTitle(R.string.all_choose_sim);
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
        dialogChooseSim.setListener(R.id.txt_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
                // Stores the chosen SIM as 1 or 2 under ID_SIM.
                editor.putInt("ID_SIM", sim[0]);
                editor.apply();
                dialogChooseSim.dismiss();

            }
        });


    }

    private void setFindViewByID() {
        drawerLayout = findViewById(R.id.drawer_layout);
        tlbMain = findViewById(R.id.tlb_main);
        navView = findViewById(R.id.nav_view);
        crdAddClient = findViewById(R.id.crd_add_client);
        crdAboutMe = findViewById(R.id.crd_about_me);
        crdSiat = findViewById(R.id.crd_siat);
        crdCallMe = findViewById(R.id.crd_call_me);
        bannerSlider = findViewById(R.id.banner_slider);
    }

    private void setupDisplay() {
        // The stored profile ID is the name of a drawable and is resolved by name at runtime; with
        // no stored value, the drawable named p1 is used.
        String profileID = G.sharedPreferencesData.getString("ID_PROFILE", "p1");
        img_profile_manager.setImageResource(G.getContext().getResources().getIdentifier
                (profileID,
                        "drawable",
                        G.getContext().getPackageName()));
        // Kept in a field so the drawer's show and don't-show entries can write through it later.
        editor = G.sharedPreferencesData.edit();
        // Registers the image loader the slider uses; it is set before the adapter is attached.
        Slider.init(new PicassoImageLoadingService(this));
        bannerSlider.setAdapter(new AdapterBannerSlider(5));
        String uriStr = G.sharedPreferencesData.getString("URI", "");
        // A saved crop URI overrides the drawable chosen above; the empty default fails the length
        // check, so the drawable stays.
        if (uriStr.length() > 1) {
            img_profile_manager.setImageURI(Uri.parse(uriStr));

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;

        // The three password entries open ActivityLock with a state and a type, then finish this
        // screen: change sends CHECK with CHANGE, disable sends CHECK with DELETE, and enable
        // sends SET with ACTIVE.
        switch (item.getItemId()) {

            case R.id.menu_change_profile:
                CropImage.startPickImageActivity(G.getCurrentActivity());
                break;

            case R.id.menu_change_password:
                intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_CHANGE);
                G.getCurrentActivity().startActivity(intent);
                finish();
                break;

            case R.id.menu_password_on:
                intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_SET);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_ACTIVE);
                G.getCurrentActivity().startActivity(intent);
                finish();
                break;
            case R.id.menu_password_off:
                intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_DELETE);
                G.getCurrentActivity().startActivity(intent);
                finish();
                break;
            case R.id.menu_dont_show_dialog:
                // setupToolbar runs again after the write so the drawer swaps which of the two
                // dialog entries is visible.
                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                setupToolbar();
                break;
            case R.id.menu_show_dialog:
                editor.putBoolean("IS_DONT_SHOW", false);
                editor.apply();
                setupToolbar();

                break;
            case R.id.menu_website:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agri-vendor.example/"));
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
        // Returning true marks the item as selected for every entry, including IDs not matched
        // above.
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first stage: a picked image goes straight to cropping unless reading it needs the
        // storage permission, in which case it waits in mCropImageUri.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions
                mCropImageUri = imageUri;
                // Request code 0; the permission callback does not check it and relies on
                // mCropImageUri being set.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        // The second stage, reached when the crop activity returns; a separate if, since the two
        // request codes are different.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
                // The URI is stored as a string and read back by setupDisplay the next time this
                // screen is created.
                editor.putString("URI", "" + resultUri);
                editor.apply();
                img_profile_manager.setImageURI(resultUri);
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
        // Crops with guidelines shown and multi-touch on; the cropped image comes back to
        // onActivityResult under the crop request code.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; with the drawer closed it finishes this screen and
        // then ends the whole process with System.exit(0), not just this activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
            System.exit(0);

        }
    }
}

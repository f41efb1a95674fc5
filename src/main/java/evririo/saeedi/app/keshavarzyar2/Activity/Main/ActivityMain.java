/*
 * Runs the app's home screen: a toolbar with a navigation drawer, a banner slider, and four cards
 * that open other screens. The drawer's menu items and the start dialog follow flags kept in
 * G.sharedPreferencesData, and setupToolbar rebuilds the menu's visibility from those flags each
 * time it runs. Changing the profile picture passes through several callbacks. The chooser result
 * reaches onActivityResult, may wait for a storage permission answer in
 * onRequestPermissionsResult, then goes to the crop screen, whose result is saved as a URI string
 * and shown. On first launch a delayed info dialog may lead to a SIM choice dialog.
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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityClientList;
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

/**
 * Registers itself as the drawer's item listener at the end of setupToolbar, so every drawer tap
 * arrives in onNavigationItemSelected.
 */
public class ActivityMain extends UAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "ActivityMain";
    private DrawerLayout drawerLayout;
    private Toolbar tlbMain;
    private NavigationView navView;
    private RecyclerView recyclerFeature;
    private CircleImageView img_profile_manager;
    private String resProfile = "";
    private Slider bannerSlider;
    private View.OnClickListener onClickListener;
    private CardView
            crdAboutMe, crdAddClient, crdCallMe, crdClientList;
    private Bundle bundle;
    private Snackbar snackbar;
    private SharedPreferences shPref;
    /**
     * Created once in setupDisplay and reused by the two start-dialog toggles in
     * onNavigationItemSelected, so setupDisplay must run before any drawer item can be handled.
     */
    private SharedPreferences.Editor editor;
    private LovelyCustomDialog dialogChooseProfile;
    private LovelyCustomDialog dialogChooseSim;
    String str;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //===========set features, layout and fonts
        new Founder(this)
                .requestFeatures()
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum).ttf")
                .contentView(R.layout.activity_main)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .build();


        //==========setup views
        setFindViewByID();
        // setFindViewByID must run first because setupToolbar uses drawerLayout and tlbMain.
        // setupToolbar must run before setupDisplay and before the profile click listener below,
        // since it is where img_profile_manager is looked up in the drawer header.
        setupToolbar();
        setupDisplay();
        showStartDialog();

        //==========change profile
        img_profile_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen image comes back to onActivityResult with
                // CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, which starts the permission-and-crop
                // chain.
                CropImage.startPickImageActivity(G.getCurrentActivity());
            }
        });

        //==========add client
        crdAddClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivityAddClient.class);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        //==========client List
        crdClientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivityClientList.class);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        //==========call us
        crdCallMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivityContactUs.class);
                G.getCurrentActivity().startActivity(intent);
            }
        });

        //==========about me
        crdAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.getContext(), ActivityAbout.class);
                // Sends the same ABOUT_ID extra as the drawer's about item, so the card and the
                // menu entry open the same content.
                intent.putExtra("ABOUT_ID", ActivityAbout.ABOUT_ME);
                G.getCurrentActivity().startActivity(intent);
            }
        });

    }

    /**
     * create toolbar and hamburger menu
     */
    private void setupToolbar() {

        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(tlbMain);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                this.tlbMain,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle listens to the drawer's slide events, so the hamburger icon animates as the
        // drawer opens and closes.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Makes the icon match the drawer's current open or closed state right away, instead of
        // waiting for the first drawer event.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView =
                (NavigationView) findViewById(R.id.nav_view);
        // The profile image sits in the first header view of the drawer, not in the activity
        // layout, so it has to be found through the header.
        View nav_header = navigationView.getHeaderView(0);
        img_profile_manager = (CircleImageView) nav_header.findViewById(R.id.img_profile_manager);

        Menu menuNav = navigationView.getMenu();

        MenuItem menuChangePass = menuNav.findItem(R.id.menu_change_password);
        MenuItem menuPassEnable = menuNav.findItem(R.id.menu_password_on);
        MenuItem menuPassDisable = menuNav.findItem(R.id.menu_password_off);
        MenuItem menuDialogStart = menuNav.findItem(R.id.menu_show_dialog);
        MenuItem menuDialogStartOff = menuNav.findItem(R.id.menu_dont_show_dialog);
        MenuItem menuChangeProfile = menuNav.findItem(R.id.menu_change_profile);

        // Both flags default to false when never stored. A fresh install therefore shows only the
        // password-on item and the dont-show-dialog item of each pair.
        boolean isEnablePassword = G.sharedPreferencesData.getBoolean("SET_PASSWORD", false);
        boolean isDontShow = G.sharedPreferencesData.getBoolean("IS_DONT_SHOW", false);

        // Exactly one path is visible at a time. With a password set, the user can change or
        // remove it. Without one, the user can only turn it on.
        if (isEnablePassword) {
            menuChangePass.setVisible(true);
            menuPassDisable.setVisible(true);
            menuPassEnable.setVisible(false);
        } else {
            menuChangePass.setVisible(false);
            menuPassDisable.setVisible(false);
            menuPassEnable.setVisible(true);

        }

        // The two start-dialog items are complementary. With IS_DONT_SHOW true only the show item
        // is visible, and with it false only the dont-show item.
        menuDialogStart.setVisible(isDontShow);
        menuDialogStartOff.setVisible(!isDontShow);

        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * display category and icon for all feature
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Makes the first item fill both columns and every later item take one. For
                // example, position 0 gets a row alone, positions 1 and 2 share the next row, and
                // 3 and 4 the one after.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerFeature.setLayoutManager(gridLayoutManager);
        AdapterContentMain adapterContentMain = new AdapterContentMain(DataAdapterMain.getAppFeatures());
        recyclerFeature.setAdapter(adapterContentMain);


    }

    private void showStartDialog() {

        // SET_START_DIALOG records whether the first-launch dialog has already been scheduled, so
        // the block runs only while it is unset.
        boolean isStartDialogShown = G.sharedPreferencesData.getBoolean("SET_START_DIALOG", false);
        if (!isStartDialogShown) {
            SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
            // The flag is written before the dialog is posted. The dialog is therefore offered
            // only once, even if the screen closes during the delay and it never appears.
            editor.putBoolean("SET_START_DIALOG", true);
            editor.apply();

            Handler btn_handler = new Handler();
            // The Handler is created on the main thread in onCreate, so the dialog is posted to
            // the UI thread and shows 1500 ms after the screen is built.
            btn_handler.postDelayed(new Runnable() {
                public void run() {
                    G.showDialogInfoOkCancelText(R.string.dialog_text_info,
                            "در هر بخش جهت دريافت راهنمايي مي توانيد آيکن راهنما را انتخاب نماييد", R.drawable.ic_assignment_late_white_48dp, new UBase.OkListener() {
                                @Override
                                public void okListener() {
                                    // The SIM dialog is built and shown only when SMS.isDualSim()
                                    // returns true. Otherwise pressing OK just closes the info
                                    // dialog and no ID_SIM is written here.
                                    if (SMS.isDualSim()) {
                                        setupDialogSim();
                                        dialogChooseSim.show();
                                    } else {
                                        return;
                                    }
                                }
                            });
                }
            }, 1500);
        }
    }

    private void setupDialogSim() {
        // A one-element array lets the anonymous radio listeners below change the choice, since
        // they can only capture final locals. It starts at 1, so pressing OK without touching a
        // radio button saves SIM 1.
        final int[] sim = {1};

        dialogChooseSim = new LovelyCustomDialog(G.getContext());
        dialogChooseSim.setView(R.layout.dialog_choose_sim);
        dialogChooseSim.setTopColorRes(R.color.colorPrimary);
        dialogChooseSim.setIcon(R.drawable.ic_sim_card_black_24dp);
        dialogChooseSim.setTitle(R.string.all_choose_sim);


        dialogChooseSim.setListener(R.id.rdb_sim_one, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio listener only records its choice. Nothing is saved until OK is
                // pressed, so dismissing the dialog another way keeps any earlier ID_SIM.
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
                // Stores the chosen SIM number, 1 or 2, under ID_SIM.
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

        crdClientList = (CardView) findViewById(R.id.crd_client_list);
        crdAddClient = (CardView) findViewById(R.id.crd_add_client);
        crdAboutMe = (CardView) findViewById(R.id.crd_about_me);
        crdCallMe = (CardView) findViewById(R.id.crd_call_me);

        bannerSlider = (Slider) findViewById(R.id.banner_slider);
    }

    private void setupDisplay() {

        // ID_PROFILE holds the name of a drawable resource, turned into a resource id by name
        // lookup, with p1 as the default. This image is shown first and may be replaced just
        // below.
        String id = G.sharedPreferencesData.getString("ID_PROFILE", "p1");
        img_profile_manager.setImageResource(G.getContext().getResources().getIdentifier(id, "drawable", G.getContext().getPackageName()));

        editor = G.sharedPreferencesData.edit();

        Slider.init(new PicassoImageLoadingService(this));
        bannerSlider.setAdapter(new AdapterBannerSlider(5));

        String Uri = G.sharedPreferencesData.getString("URI", "");

        // A cropped image saved by onActivityResult takes priority over the drawable. The default
        // returned when no URI was stored fails this length check, so the drawable stays.
        if (Uri.length() > 1) {
            img_profile_manager.setImageURI(android.net.Uri.parse(Uri));
        }

    }

    /**
     * Holds the picked image while the storage permission request is pending, so
     * onRequestPermissionsResult can pass it on to the crop screen.
     */
    private Uri mCropImageUri;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            // Same entry point as tapping the header image: the chooser result continues in
            // onActivityResult.
            case R.id.menu_change_profile: {
                CropImage.startPickImageActivity(G.getCurrentActivity());
            }
            break;

            case R.id.menu_change_password: {

                Intent intent = new Intent(G.getContext(), ActivityLock.class);
                // Each password item opens ActivityLock with a pair of extras. STATE_CODE chooses
                // between checking and setting a passcode, and STATE_CODE_TYPE says what follows:
                // change, activate or delete.
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_CHANGE);
                G.getCurrentActivity().startActivity(intent);
                // This screen is closed after the lock screen starts, so returning from it does
                // not land on this instance with a menu built from the old password flag.
                finish();

                break;
            }
            case R.id.menu_password_on: {

                Intent intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_SET);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_ACTIVE);
                G.getCurrentActivity().startActivity(intent);
                finish();
            }
            break;

            case R.id.menu_password_off: {

                Intent intent = new Intent(G.getContext(), ActivityLock.class);
                intent.putExtra("STATE_CODE", ActivityLock.PASSCODE_CHECK);
                intent.putExtra("STATE_CODE_TYPE", ActivityLock.PASSCODE_DELETE);
                G.getCurrentActivity().startActivity(intent);
                finish();

                break;
            }
            case R.id.menu_dont_show_dialog: {

                editor.putBoolean("IS_DONT_SHOW", true);
                editor.apply();
                // setupToolbar is run again to redraw the menu from the new IS_DONT_SHOW value. It
                // also builds a new drawer toggle and looks up the header image once more.
                setupToolbar();

            }
            break;
            case R.id.menu_show_dialog: {

                editor.putBoolean("IS_DONT_SHOW", false);
                editor.apply();
                setupToolbar();


            }
            break;
            case R.id.menu_website: {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agri-app.example/"));
                startActivity(browserIntent);
            }
            break;
            case R.id.menu_about: {
                Intent intent = new Intent(G.getContext(), ActivityAbout.class);
                intent.putExtra("ABOUT_ID", ActivityAbout.ABOUT_ME);
                G.getCurrentActivity().startActivity(intent);
            }
            break;
            case R.id.menu_call: {
                Intent intent = new Intent(G.getContext(), ActivityContactUs.class);
                G.getCurrentActivity().startActivity(intent);
            }
            break;
            case R.id.menu_exit:
                finish();
                break;

        }

        // Returning true for every id, including ones not matched above, marks the tapped item as
        // handled and selected.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions
                mCropImageUri = imageUri;
                // Request code 0 is not checked in onRequestPermissionsResult, which relies only
                // on mCropImageUri being set and the first grant result.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already grunted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // The crop result is read from data before resultCode is tested. Only RESULT_OK saves and
        // shows the image, so a cancelled crop keeps the old picture.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // handle crop image result
            com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                SharedPreferences.Editor editor = G.sharedPreferencesData.edit();
                // The URI is stored as text so setupDisplay can parse it and show it again on the
                // next launch.
                editor.putString("URI", result.getUri() + "");
                editor.apply();
                img_profile_manager.setImageURI(result.getUri());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is examined, which matches the single READ_EXTERNAL_STORAGE
        // permission requested in onActivityResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to the read storage request: once granted, the kept image goes on to the crop.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        }
    }

    /*
    Start crop image activity for the given image
    */
    private void startCropImageActivity(Uri imageUri) {
        // Opens the crop screen with guidelines and multi-touch on. Its result returns to
        // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
    }

    @Override
    public void onBackPressed() {

        // A first back press with the drawer open only closes the drawer. A back press with it
        // closed leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();
            // After the default back handling and finish, the whole process ends, so the next
            // launch starts fresh and runs onCreate again.
            System.exit(0);
        }

    }

}

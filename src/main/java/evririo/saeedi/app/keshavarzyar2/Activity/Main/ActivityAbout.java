/*
 * Displays one of two about texts, chosen by the ABOUT_ID extra, in a right-aligned justified text
 * view, and sets the toolbar title to match. The text comes from DatabaseAbout.getDataAboutID. For
 * ABOUT_ME a link label is shown that replaces this screen with a new ActivityAbout for
 * ABOUT_SYSTEM; for ABOUT_SYSTEM the label is hidden. setupData runs before setupToolbar, so the
 * title is already on the toolbar when it becomes the action bar.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Main;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseAbout;
import evririo.saeedi.app.keshavarzyar2.Helper.JustifiedTextView;
import evririo.saeedi.app.keshavarzyar2.R;

public class ActivityAbout extends UAppCompatActivity {
    private CoordinatorLayout coorMemberList;
    private Toolbar tlbMain;
    private JustifiedTextView mJTv;
    private TextView txtDes;
    private TextView txtWebsite;
    public static final int ABOUT_ME = 1;
    public static final int ABOUT_SYSTEM = 2;
    private int aboutID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_about)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        setFindViewByID();
        setupData();
        setupToolbar();
    }

    /**
     * Without extras, no text is loaded and no title is set. An ID other than the two constants
     * still loads its text but leaves the title and the label as the layout defines them.
     */
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            aboutID = extras.getInt("ABOUT_ID");
            setupJustifyText(DatabaseAbout.getDataAboutID(aboutID));
            if (aboutID == ABOUT_ME) {
                tlbMain.setTitle(R.string.main_about);
                txtWebsite.setText("درباره سامانه کشاورزیار");
                txtWebsite.setVisibility(View.VISIBLE);
            } else if (aboutID == ABOUT_SYSTEM) {
                tlbMain.setTitle(R.string.main_about_system);
                txtWebsite.setVisibility(View.GONE);
            }
            // Calling finish() after starting the system page means that pressing back from it
            // skips the ABOUT_ME page and returns to whatever opened it.
            txtWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(G.getContext(), ActivityAbout.class);
                    intent.putExtra("ABOUT_ID", ActivityAbout.ABOUT_SYSTEM);
                    G.getCurrentActivity().startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void setFindViewByID() {
        coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);
        mJTv = (JustifiedTextView) findViewById(R.id.justify);
        txtWebsite = (TextView) findViewById(R.id.txt_website);
    }

    private void setupJustifyText(String des) {
        // The size, spacing, alignment and color are set before the text, and the typeface is
        // loaded from assets using the same font file the Founder chain applies to the rest of the
        // UI.
        mJTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mJTv.setLineSpacing(15);
        mJTv.setAlignment(Paint.Align.RIGHT);
        mJTv.setTextColor(R.color.defult_text);
        mJTv.setText(des);
        mJTv.setTypeFace(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Medium.ttf"));
    }

    private void setupToolbar() {
        setSupportActionBar(tlbMain);
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tlbMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only closes this screen, returning to whatever started it.
                finish();
            }
        });
    }
}

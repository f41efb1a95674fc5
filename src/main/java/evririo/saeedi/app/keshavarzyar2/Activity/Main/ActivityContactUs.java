/*
 * Contact page with a styled justified text view and two links. One opens the project website in
 * whatever app handles web URLs; the other opens an Instagram profile, preferring the Instagram
 * app. The toolbar's up arrow closes the page.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Helper.JustifiedTextView;
import evririo.saeedi.app.keshavarzyar2.R;

public class ActivityContactUs extends UAppCompatActivity {
    private Toolbar tlbMain;
    private JustifiedTextView mJTv;
    private TextView txtInsta;
    private TextView txtWebsite;
    public static final int ABOUT_ME = 1;
    public static final int ABOUT_SYSTEM = 2;
    private int aboutID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_contact_us)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        setFindViewByID();
        setupToolbar();
        setupJustifyText();
        txtWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http URI lets the system pick a browser to show the site.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agriportal.example/"));
                startActivity(browserIntent);
            }
        });
        txtInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/sample_account"));
                // Restricting the intent to the Instagram package opens the profile in that app.
                // If the app is not installed, startActivity throws ActivityNotFoundException, and
                // the catch sends the same URI without a package so a browser can open it.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/sample_account")));
                }
            }
        });
    }

    /**
     * Only styling is applied here: 18sp text, line spacing 15, right alignment and the app font.
     * This method does not set any text.
     */
    private void setupJustifyText() {
        mJTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mJTv.setLineSpacing(15);
        mJTv.setAlignment(Paint.Align.RIGHT);
        mJTv.setTextColor(R.color.defult_text);
        mJTv.setTypeFace(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Medium.ttf"));
    }

    private void setFindViewByID() {
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);
        txtWebsite = (TextView) findViewById(R.id.txt_website);
        txtInsta = (TextView) findViewById(R.id.txt_insta);
        mJTv = (JustifiedTextView) findViewById(R.id.justify);
    }

    private void setupToolbar() {
        // The title and its color are applied to the toolbar before it becomes the support action
        // bar. The home button is then shown as an up arrow whose click only finishes this
        // activity.
        tlbMain.setTitle(R.string.title_contact_us);
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(tlbMain);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tlbMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

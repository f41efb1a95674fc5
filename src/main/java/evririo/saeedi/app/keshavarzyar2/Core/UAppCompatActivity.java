package evririo.saeedi.app.keshavarzyar2.Core;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Base of the app's screens. It keeps UBase's current activity: set when created and resumed,
 * cleared when destroyed; UBase.isRunning() is true from onResume to onPause.
 */
public class UAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UBase.currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UBase.currentActivity = this;
        UBase.running = true;
    }

    @Override
    protected void onPause() {
        UBase.running = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (UBase.currentActivity == this)
            UBase.currentActivity = null;
        super.onDestroy();
    }

    /**
     * Sets up a screen: build() requests the window features, then sets the content view, then
     * gives every TextView in it (buttons and fields too) the asset font.
     */
    public static class Founder {
        private AppCompatActivity activity;
        private int layoutRes;
        private String fontPath;
        private boolean noTitle;

        public Founder(AppCompatActivity activity) {
            this.activity = activity;
        }

        /** The features named by noActionbar() and noTitlebar() are requested in build(). */
        public Founder requestFeatures() {
            return this;
        }

        public Founder contentView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Founder applyDefaultFontsUi(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        /** AppCompat drops the window's action bar with the no-title feature. */
        public Founder noActionbar() {
            noTitle = true;
            return this;
        }

        public Founder noTitlebar() {
            noTitle = true;
            return this;
        }

        public Founder build() {
            if (noTitle)
                activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.setContentView(layoutRes);
            if (fontPath != null)
                applyFont(activity.findViewById(android.R.id.content), Typeface.createFromAsset(activity.getAssets(), fontPath));
            return this;
        }

        private static void applyFont(View view, Typeface typeface) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++)
                    applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}

package evririo.saeedi.app.keshavarzyar2.Helper;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Right-aligned text, justified between words where the platform can (API 26 and later). The
 * text may come from the layout or from setText.
 */
public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

    /** Extra space between lines, in pixels. */
    public void setLineSpacing(int spacing) {
        setLineSpacing(spacing, 1f);
    }

    public void setAlignment(Paint.Align align) {
        setGravity(align == Paint.Align.LEFT ? Gravity.LEFT : align == Paint.Align.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
    }

    /** Takes a colour resource id, as the callers pass R.color values. */
    @Override
    public void setTextColor(int colorRes) {
        super.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }
}

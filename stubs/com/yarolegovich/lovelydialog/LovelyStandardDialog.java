// Stand-in for com.yarolegovich:lovely-dialog, written for this app: a message with up to three buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    private final Button positive, negative, neutral;

    public LovelyStandardDialog(Context context) {
        super(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        neutral = button(buttons, android.R.id.button3);
        negative = button(buttons, android.R.id.button2);
        positive = button(buttons, android.R.id.button1);
    }

    private Button button(LinearLayout row, int id) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setId(id);
        button.setVisibility(View.GONE);
        row.addView(button);
        return button;
    }

    /** The button shows when it has text; a click runs the listener, then closes the dialog. */
    private LovelyStandardDialog set(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        int color = color(colorRes);
        positive.setTextColor(color);
        negative.setTextColor(color);
        neutral.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return set(positive, context.getString(textRes), listener);
    }

    public LovelyStandardDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return set(positive, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return set(negative, context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return set(negative, text, listener);
    }

    public LovelyStandardDialog setNegativeButtonText(CharSequence text) {
        return set(negative, text, null);
    }

    public LovelyStandardDialog setNeutralButton(int textRes, View.OnClickListener listener) {
        return set(neutral, context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNeutralButton(CharSequence text, View.OnClickListener listener) {
        return set(neutral, text, listener);
    }
}

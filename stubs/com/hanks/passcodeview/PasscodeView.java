// Stand-in for com.hanks:passcodeview, written for this app: a digit keypad that sets or checks a code.
package com.hanks.passcodeview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasscodeView extends LinearLayout {

    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    private static final String DELETE = "\u232b";

    private final TextView dots;
    private int length = 4, type;
    private String localPasscode = "", first, entry = "";
    private PasscodeViewListener listener;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 17) setLayoutDirection(LAYOUT_DIRECTION_LTR);
        dots = new TextView(context);
        dots.setTextSize(32);
        addView(dots);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = keys[i];
            Button button = new Button(context);
            button.setText(key);
            button.setTag(key);
            button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
            button.setOnClickListener(v -> press(key));
            row.addView(button);
        }
        showDots();
    }

    /** Each key's tag is its text: the digits, and DELETE, which removes the last digit. */
    private void press(String key) {
        if (!key.equals(DELETE)) {
            entry += key;
        } else if (!entry.isEmpty()) {
            entry = entry.substring(0, entry.length() - 1);
        }
        if (entry.length() == length) {
            String code = entry;
            entry = "";
            check(code);
        }
        showDots();
    }

    /** Type 1 checks the code; type 0 takes a new code twice and keeps it when both match. */
    private void check(String code) {
        if (type == 1) {
            if (code.equals(localPasscode)) listener.onSuccess(code);
            else listener.onFail();
        } else if (first == null) {
            first = code;
        } else if (first.equals(code)) {
            first = null;
            localPasscode = code;
            listener.onSuccess(code);
        } else {
            first = null;
            listener.onFail();
        }
    }

    private void showDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(i < entry.length() ? '\u25cf' : '\u25cb');
        dots.setText(text);
    }

    public PasscodeView setPasscodeLength(int length) {
        this.length = length;
        showDots();
        return this;
    }

    public PasscodeView setLocalPasscode(String localPasscode) {
        this.localPasscode = localPasscode;
        return this;
    }

    public String getLocalPasscode() {
        return localPasscode;
    }

    public PasscodeView setPasscodeType(int type) {
        this.type = type;
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }
}

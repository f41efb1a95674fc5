// Stand-in for com.yarolegovich:lovely-dialog, written for this app: a dialog around an app layout.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LovelyCustomDialog extends AbsLovelyDialog<LovelyCustomDialog> {

    private View view;

    public LovelyCustomDialog(Context context) {
        super(context);
    }

    public LovelyCustomDialog setView(int layoutRes) {
        view = LayoutInflater.from(context).inflate(layoutRes, body, false);
        body.addView(view);
        return this;
    }

    public LovelyCustomDialog setListener(int viewId, View.OnClickListener listener) {
        view.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}

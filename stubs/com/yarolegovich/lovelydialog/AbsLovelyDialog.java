// Stand-in for com.yarolegovich:lovely-dialog, written for this app: what its dialogs share.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout root, body;
    private final ImageView icon;
    private final TextView title, message;

    public AbsLovelyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        icon.setId(android.R.id.icon);
        icon.setPadding(p, p, p, p);
        root.addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollView scroll = new ScrollView(context);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(p, p, p, p);
        scroll.addView(body);
        title = text(android.R.id.title);
        title.setTextSize(18);
        title.setTypeface(null, Typeface.BOLD);
        message = text(android.R.id.message);
        dialog.setContentView(root);
    }

    private TextView text(int id) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setVisibility(View.GONE);
        body.addView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    protected int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public T setTopColorRes(int colorRes) {
        icon.setBackgroundColor(color(colorRes));
        return self();
    }

    public T setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return self();
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

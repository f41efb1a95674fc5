// Stand-in for com.mohamadamin:PersianMaterialDateTimePicker, written for this app: a Persian date picker.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** Year, month (shown 1-12) and day NumberPickers, in that order, and an OK button. */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;

    /** monthOfYear is 0-11, as onDateSet reports it. */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        // Years are fixed to the range 1300 to 1500 in this stub, whereas the library's dialog
        // lets callers change its year range with setYearRange.
        final NumberPicker years = picker(layout, 1300, 1500, year);
        final NumberPicker months = picker(layout, 1, 12, month + 1);
        final NumberPicker days = picker(layout, 1, 31, day);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> {
            Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
            calendar.clear();
            calendar.set(years.getValue(), months.getValue() - 1, 1);
            days.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        years.setOnValueChangedListener(monthLength);
        months.setOnValueChangedListener(monthLength);
        monthLength.onValueChange(years, 0, 0);
        // Only an OK button is built in this stub, whereas the library's date picker also offers a
        // cancel button.
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    layout.clearFocus();
                    year = years.getValue();
                    month = months.getValue() - 1;
                    day = days.getValue();
                    listener.onDateSet(this, year, month, day);
                })
                .create();
    }

    private static NumberPicker picker(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker);
        return picker;
    }
}

// Stand-in for com.mohamadamin:PersianMaterialDateTimePicker, written for this app: a Persian date.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

/** Today by default; months are 0-11. */
public class PersianCalendar {

    private final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    public PersianCalendar() {
        // Now as java.util's clock has it (under Robolectric ICU alone would read the fake clock).
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    public int getPersianYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getPersianMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setPersianDate(int year, int month, int day) {
        calendar.set(year, month, day);
    }
}

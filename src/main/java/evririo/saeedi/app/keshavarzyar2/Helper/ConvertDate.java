package evririo.saeedi.app.keshavarzyar2.Helper;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * Persian to Gregorian dates. Months are 1 to 12 on both sides.
 */
public class ConvertDate {
    private int year;
    private int month;
    private int day;

    /** Midnight UTC of the Persian date, so that day arithmetic has no daylight saving steps. */
    static Calendar persian(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("fa_IR@calendar=persian"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public void PersianToGregorian(int year, int month, int day) {
        Calendar gregorian = new GregorianCalendar(TimeZone.GMT_ZONE);
        gregorian.setTimeInMillis(persian(year, month, day).getTimeInMillis());
        this.year = gregorian.get(Calendar.YEAR);
        this.month = gregorian.get(Calendar.MONTH) + 1;
        this.day = gregorian.get(Calendar.DATE);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

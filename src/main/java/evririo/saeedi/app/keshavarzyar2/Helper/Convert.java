package evririo.saeedi.app.keshavarzyar2.Helper;

import android.icu.util.Calendar;

import java.util.Locale;

/**
 * Digit, flag and date conversions. Dates are Persian "yyyy/MM/dd", times "HH:mm".
 */
public class Convert {

    /** Persian and Arabic-Indic digits become ASCII digits; everything else is kept. */
    public static String FaToEn(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '\u06f0' && chars[i] <= '\u06f9')
                chars[i] = (char) ('0' + chars[i] - '\u06f0');
            else if (chars[i] >= '\u0660' && chars[i] <= '\u0669')
                chars[i] = (char) ('0' + chars[i] - '\u0660');
        }
        return new String(chars);
    }

    public static boolean convertIntToBoolean(int value) {
        return value == 1;
    }

    public static int convertBooleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /** The sort key yyyyMMdd, e.g. "1399/12/20" gives 13991220. */
    public static int convertDateToNumber(String date) {
        String[] items = date.split("/");
        return Integer.parseInt(items[0]) * 10000 + Integer.parseInt(items[1]) * 100 + Integer.parseInt(items[2]);
    }

    /** Minutes since 1970, so the difference of two values is their distance in minutes. */
    public static int convertDateTimeToNumber(String date, String time) {
        String[] items = time.split(":");
        return (int) (persian(date).getTimeInMillis() / 60000)
                + Integer.parseInt(items[0]) * 60 + Integer.parseInt(items[1]);
    }

    public static String addOneDayToDate(String date) {
        Calendar calendar = persian(date);
        calendar.add(Calendar.DATE, 1);
        return format(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /** The Gregorian date "yyyy/MM/dd" of a Persian date. */
    public static String persionToMiladi(String date) {
        String[] items = date.split("/");
        ConvertDate convertDate = new ConvertDate();
        convertDate.PersianToGregorian(Integer.parseInt(items[0]), Integer.parseInt(items[1]), Integer.parseInt(items[2]));
        return format(convertDate.getYear(), convertDate.getMonth(), convertDate.getDay());
    }

    private static Calendar persian(String date) {
        String[] items = date.split("/");
        return ConvertDate.persian(Integer.parseInt(items[0]), Integer.parseInt(items[1]), Integer.parseInt(items[2]));
    }

    private static String format(int year, int month, int day) {
        return String.format(Locale.US, "%d/%02d/%02d", year, month, day);
    }
}

/*
 * Exercises scheduled SMS commands end to end: adding one through the list screen, the clash check
 * on edit, daily repeats across Persian month and year ends, send failure in AlertReceiver, and
 * the Convert date helpers. Rows are inserted either through DatabaseSendCommendsTime or by
 * driving the add and edit screens with the picker stubs. They are then read back by column index
 * and compared with the alarms that the AlarmManager shadow holds. A row's request_result equals
 * the request code of its alarm's PendingIntent, and the tests use that equality to pair rows with
 * alarms.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.icu.util.ULocale;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivitySendCommends;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime.ActivityAddSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime.ActivityEditeSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Helper.AlertReceiver;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimedCommandsTest extends AppTestBase {
    private static final String PHONE = "09120000001";

    @Test
    public void addedCommandIsStoredScheduledAndSentAtItsTime() throws Exception {
        Activity commands = start(ActivitySendCommends.class, intent(ActivitySendCommends.class, addClient(PHONE, 0, 0)));
        commands.findViewById(R.id.crd_clock1).performClick();
        Activity list = startNext(commands);
        list.findViewById(R.id.fab_main).performClick();
        Activity add = startNext(list);
        // One day ahead keeps the chosen time in the future; the same instant is turned into a
        // Persian date for the pickers and into a Gregorian date for the expected row and alarm.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        android.icu.util.Calendar fa = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        fa.setTimeInMillis(tomorrow);
        // ICU Calendar's field constants have the same values as java.util.Calendar's, and MONTH
        // is 0-based, hence the +1 for the 1-12 picker.
        int y = fa.get(Calendar.YEAR), m = fa.get(Calendar.MONTH) + 1, d = fa.get(Calendar.DATE);
        pick(add, R.id.txt_date, y, m, d);
        pick(add, R.id.txt_time, 10, 30);
        // Both floating cards are chosen, so the stored code_array below holds two codes joined by
        // a dash, in press order.
        add.findViewById(R.id.crd_on_floating).performClick();
        add.findViewById(R.id.crd_on_floating_two).performClick();
        save(add);

        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(tomorrow);
        // Expected firing time is that Gregorian day at 10:30:00; milliseconds are left over from
        // the current time, which is why times are compared in whole seconds.
        when.set(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE), 10, 30, 0);
        Cursor row = rows();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(String.format(Locale.US, "%d/%02d/%02d", y, m, d), row.getString(0));
        assertEquals(String.format(Locale.US, "%tY/%<tm/%<td", when), row.getString(1));
        assertEquals("10:30", row.getString(2));
        // Each stored code is sent wrapped, so 1*1# goes out as *1234*1*1# and 4*1# as *1234*4*1#.
        assertEquals("1*1#-4*1#", row.getString(3));
        // State 1 marks a pending command; it becomes -1 once both sends succeed, and the failure
        // test expects 0.
        assertEquals(1, row.getInt(4));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(when.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        // This equality is what ties the alarm to its row.
        assertEquals(row.getInt(6), shadowOf(alarm.operation).getRequestCode());

        // Firing the alarm sends only the first code; the second goes out only after the first
        // send is reported OK.
        alarm.operation.send();
        idle();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals(PHONE, sent.getDestinationAddress());
        assertEquals("*1234*1*1#", sent.getText());
        sent.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        idle();
        sent = sms.getLastSentTextMessageParams();
        assertEquals("*1234*4*1#", sent.getText());
        sent.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        idle();
        row = rows();
        row.moveToFirst();
        assertEquals(-1, row.getInt(4));
    }

    @Test
    public void editRefusesAnotherActiveCommandWithinTenMinutesEvenAcrossMidnight() {
        // Three rows: an active one at 23:55, a finished one (state -1) at 00:06 on the next
        // Persian day, and an active one at that same time which is then edited.
        int client = addClient(PHONE, 0, 0);
        row(client, "1420/06/15", "23:55", 1);
        int done = row(client, "1420/06/16", "00:06", -1);
        int edited = row(client, "1420/06/16", "00:06", 1);
        // A finished command opens with its save button hidden.
        assertEquals(View.GONE, start(ActivityEditeSendCommendsTime.class, edit(client, done))
                .findViewById(R.id.btn_save).getVisibility());

        Activity edit = start(ActivityEditeSendCommendsTime.class, edit(client, edited));
        // 00:05 is ten minutes after the previous day's 23:55 row, so the save is refused: no
        // alarm is set and the screen stays open.
        pick(edit, R.id.txt_time, 0, 5);
        save(edit);
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertFalse(edit.isFinishing());
        // At 00:06 the gap is eleven minutes, and the finished row at the same minute does not
        // block it, so the save succeeds.
        pick(edit, R.id.txt_time, 0, 6);
        save(edit);
        assertTrue(edit.isFinishing());
        // The alarm is expected at the Gregorian equivalent of the row's Persian date, at 00:06.
        assertEquals(new GregorianCalendar(2041, Calendar.SEPTEMBER, 6, 0, 6).getTimeInMillis() / 1000,
                alarms().getNextScheduledAlarm().triggerAtTime / 1000);
    }

    @Test
    public void dailyRepeatAddsSixFollowingDaysOverMonthAndLeapYearEnd() {
        Activity add = start(ActivityAddSendCommendsTime.class, intent(ActivityAddSendCommendsTime.class, addClient(PHONE, 0, 0)));
        // In 1420, month 12 has 30 days, so the seven days run through day 30 and into the first
        // days of 1421.
        pick(add, R.id.txt_date, 1420, 12, 27);
        pick(add, R.id.txt_time, 8, 0);
        add.findViewById(R.id.crd_on_floating).performClick();
        // With repeat checked, one save stores the chosen day plus six following days, each with
        // its own alarm.
        add.findViewById(R.id.chk_repeat).performClick();
        save(add);

        String[] days = {"1420/12/27", "1420/12/28", "1420/12/29", "1420/12/30", "1421/01/01", "1421/01/02", "1421/01/03"};
        Map<Integer, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime / 1000);
        Cursor row = rows();
        assertEquals(7, row.getCount());
        assertEquals(7, alarms.size());
        for (int i = 0; row.moveToNext(); i++) {
            assertEquals(days[i], row.getString(0));
            // The Gregorian column advances by one day per row, unaffected by the Persian month
            // and year change.
            assertEquals(String.format(Locale.US, "2042/03/%02d", 17 + i), row.getString(1));
            // Only the first row stores repeat = 1; the six added rows store 0.
            assertEquals(i == 0 ? 1 : 0, row.getInt(5));
            assertEquals(new GregorianCalendar(2042, Calendar.MARCH, 17 + i, 8, 0).getTimeInMillis() / 1000,
                    (long) alarms.get(row.getInt(6)));
        }
    }

    @Test
    public void failedSendMarksTheCommandNotSent() throws Exception {
        // Request code 101 below finds this row, matching the numbering that the row helper relies
        // on when it derives ids.
        row(addClient(PHONE, 0, 0), "1420/06/16", "00:06", 1);
        // Calls the receiver directly with the extra a scheduled alarm would carry, which sends
        // the row's code.
        new AlertReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("SMS_DELIVERED").putExtra("GET_DATA_COMMENDS_TIME", 101));
        // A generic failure for that send should leave the row in state 0, distinct from pending
        // (1) and sent (-1).
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        idle();
        Cursor row = rows();
        row.moveToFirst();
        assertEquals(0, row.getInt(4));
    }

    @Test
    public void persianDateRules() {
        assertEquals("1405/09/29", Convert.addOneDayToDate("1405/09/28"));
        // Month 9 ends on day 30, and month 12 has 30 days in 1403 but 29 in 1404, so leap years
        // are handled.
        assertEquals("1405/10/01", Convert.addOneDayToDate("1405/09/30"));
        assertEquals("1403/12/30", Convert.addOneDayToDate("1403/12/29"));
        assertEquals("1404/01/01", Convert.addOneDayToDate("1403/12/30"));
        assertEquals("1405/01/01", Convert.addOneDayToDate("1404/12/29"));
        // From 23:55 on the last day of 1403 to 00:05 on the first day of 1404 the numbers differ
        // by 10, so they count minutes continuously over midnight and the year end.
        assertEquals(10, Convert.convertDateTimeToNumber("1404/01/01", "00:05")
                - Convert.convertDateTimeToNumber("1403/12/30", "23:55"));
        assertEquals("2021/03/21", Convert.persionToMiladi("1400/01/01"));
        assertEquals("2025/03/20", Convert.persionToMiladi("1403/12/30"));
    }


    /**
     * Inserts a row directly through the app's database class with one code and the floating flag
     * set, bypassing the screens. The returned id is the next result code minus 101. That equals
     * the new row's id while ids start at 1 and codes at 101 and both advance by one per row:
     * after three rows the next code is 104, giving id 3.
     */
    private static int row(int client, String date, String time, int state) {
        CommendsTime row = new CommendsTime();
        row.setClientId(client);
        row.setDate(date);
        row.setDateMiladi(Convert.persionToMiladi(date));
        row.setTime(time);
        row.setState(state);
        row.setCodeArray("1*1#");
        row.setIsOnFloating(1);
        row.setSort(Convert.convertDateToNumber(date));
        row.setRequestResult(DatabaseSendCommendsTime.CreateResultCode());
        DatabaseSendCommendsTime.addSendCommendsTime(row);
        return DatabaseSendCommendsTime.CreateResultCode() - 101;
    }

    /**
     * Explicit intent for a screen, carrying CLIENT_ID, which every screen in these tests is
     * started with.
     */
    private static Intent intent(Class<?> screen, int client) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CLIENT_ID", client);
    }

    private static Intent edit(int client, int id) {
        return intent(ActivityEditeSendCommendsTime.class, client).putExtra("SEND_COMMENDS_TIME_ID", id);
    }

    /**
     * Columns in a fixed order so tests read them by index: 0 date, 1 date_miladi, 2 time, 3
     * code_array, 4 state, 5 repeat, 6 request_result. Ordering by id gives insertion order.
     */
    private static Cursor rows() {
        return G.database.rawQuery("SELECT date, date_miladi, time, code_array, state, repeat, request_result"
                + " FROM tbl_send_commends_time ORDER BY send_commends_time_id", null);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Runs what is queued on the main looper, such as work posted by clicks and by fired
     * PendingIntents.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save, then OK on the dialog that follows (confirmation or clash notice). */
    private static void save(Activity screen) {
        screen.findViewById(R.id.btn_save).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Opens the picker, sets year, month 1-12, day (or hour, minute), presses OK. */
    private static void pick(Activity screen, int textId, int... values) {
        screen.findViewById(textId).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A time dialog is recognised by containing a TimePicker; otherwise the values go to the
        // NumberPickers in layout order, which the date stub builds as year, month, day.
        List<View> times = views(dialog.getWindow().getDecorView(), TimePicker.class, new ArrayList<>());
        if (!times.isEmpty()) {
            ((TimePicker) times.get(0)).setHour(values[0]);
            ((TimePicker) times.get(0)).setMinute(values[1]);
        } else {
            List<View> pickers = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
            for (int i = 0; i < values.length; i++)
                ((NumberPicker) pickers.get(i)).setValue(values[i]);
        }
        // The positive button runs the stub's OK handler, which reports the values to the screen's
        // listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that collects every view of the given type, does not search inside a
     * match, and returns the same list it was given.
     */
    private static List<View> views(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view))
            found.add(view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                views(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }
}

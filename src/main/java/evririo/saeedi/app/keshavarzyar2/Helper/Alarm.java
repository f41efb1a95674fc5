/*
 * Schedules and cancels exact wake-up broadcasts to AlertReceiver, one per integer id. The id is
 * both the PendingIntent request code and the extra the receiver reads to find the scheduled send.
 * Both methods build the same intent, so cancelAlarm finds the pending intent that startAlarm
 * registered.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import evririo.saeedi.app.keshavarzyar2.Core.G;

import java.util.Calendar;

// Alarm for send commends time
public class Alarm {

    /**
     * Must equal the action AlertReceiver checks, or the broadcast is ignored.
     */
    private static String ACTION_SMS_DELIVERED = "SMS_DELIVERED";

    public static void startAlarm(Calendar timeAlarm, int id) {
        AlarmManager alarmManager = (AlarmManager) G.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(G.getContext(), AlertReceiver.class);
        intent.setAction(ACTION_SMS_DELIVERED);
        intent.putExtra("GET_DATA_COMMENDS_TIME", id);
        Log.i("FSR", "startAlarm Alarm: " + timeAlarm.getTime() + "  resultCode:" + id);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same id,
        // so rescheduling an id overwrites its alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(G.getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A time already past moves to tomorrow, e.g. 08:00 requested at 09:30 fires at 08:00 the
        // next day; the caller's Calendar is changed in place.
        if (timeAlarm.before(Calendar.getInstance())) timeAlarm.add(Calendar.DATE, 1);
        // No alarm is set below KITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeAlarm.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelAlarm(int id) {
        AlarmManager alarmManager = (AlarmManager) G.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(G.getContext(), AlertReceiver.class);
        // the action must match the one used in startAlarm so the pending intent is found
        intent.setAction(ACTION_SMS_DELIVERED);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(G.getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

}

/*
 * sendSmsTwoSim registers a receiver for a new broadcast action, wraps that action in a
 * PendingIntent and sends the text through getSmsManager. The receiver removes itself on the
 * radio's sent result and passes the result code on. getSmsManager uses the stored SIM slot only
 * when isDualSim counts at least two active subscriptions.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import evririo.saeedi.app.keshavarzyar2.Core.G;

/**
 * Sends the commands. The SIM is the one stored under "ID_SIM" (1 or 2) on a dual-SIM phone,
 * else the default one.
 */
public class SMS {
    /**
     * Raised before each send, so the first action ends in ".1" and every later one differs.
     * Results of overlapping sends therefore reach only their own receivers.
     */
    private static int sendCount;

    public interface OnResultSMS {
        void onResultSMS(int resultCode);
    }

    /** The radio's result for this message (Activity.RESULT_OK when sent) reaches onResultSMS once. */
    public static void sendSmsTwoSim(String phone, String text, final OnResultSMS onResultSMS) {
        Context context = G.getContext().getApplicationContext();
        String action = context.getPackageName() + ".SMS_SENT." + (++sendCount);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes each receiver deliver at most one result.
                context.unregisterReceiver(this);
                onResultSMS.onResultSMS(getResultCode());
            }
        }, new IntentFilter(action));
        // Request code and flags are both 0; the distinct action alone keeps each PendingIntent
        // apart from earlier ones.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
        getSmsManager().sendTextMessage(phone, null, text, sentIntent, null);
    }

    public static boolean isDualSim() {
        try {
            // Below API 22, or if the subscription query throws, the phone counts as single-SIM.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && SubscriptionManager.from(G.getContext()).getActiveSubscriptionInfoCount() >= 2;
        } catch (Exception e) {
            return false;
        }
    }

    private static SmsManager getSmsManager() {
        int idSim = G.sharedPreferencesData.getInt("ID_SIM", 0);
        if ((idSim == 1 || idSim == 2) && isDualSim()) {
            try {
                // ID_SIM 1 or 2 maps to slot index 0 or 1. If that slot has no subscription, the
                // default SmsManager is used.
                SubscriptionInfo info = SubscriptionManager.from(G.getContext()).getActiveSubscriptionInfoForSimSlotIndex(idSim - 1);
                if (info != null)
                    return SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SmsManager.getDefault();
    }
}

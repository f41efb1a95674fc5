/*
 * Checks the incoming-SMS path end to end through the broadcast receiver, along with digit
 * conversion, password prefixing, the sent-result callback and the verify-code wait. A message
 * from a stored client's number can notify or change that client's password, whether or not it has
 * the +98 prefix or the leading 0. Messages from unknown numbers change nothing.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import evririo.saeedi.app.keshavarzyar2.AppTestBase;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomingSmsTest extends AppTestBase {

    /**
     * When followed by digits, this phrase makes the app store the digits as the sender's new
     * device password.
     */
    private static final String CHANGED = "رمز دستگاه کشاورزیار تغییر یافت";

    /**
     * Collects the EXTRA_TEXT of every notification posted so far.
     */
    private static List<String> notified() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        return texts;
    }

    @Test
    public void deviceMessagesNotifyAndChangePasswordStrangersChangeNothing() {
        IncomingSms.bindListener(null, false);
        NotificationEasy.notificationManager = null;
        int id = addClient("09121234567", 1, 0);

        // Ordinary text from the client, here sent in the +98 form, is posted as a notification.
        receiveSms("+989121234567", "Pump on");
        assertTrue(notified().contains("Pump on"));

        receiveSms("9121234567", CHANGED + " 5678");
        assertEquals("5678", DatabaseClientList.getPasswordClient(id));
        assertEquals("تغییر رمز کشاورزیار با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        // Persian digits in the new password are stored as ASCII, giving 4321.
        receiveSms("09121234567", CHANGED + " \u06f4\u06f3\u06f2\u06f1");
        assertEquals("4321", DatabaseClientList.getPasswordClient(id));
        receiveSms("09121234567", CHANGED + " 5678");

        // Neither a stranger's password message nor a client message starting with >>> posts a
        // notification or changes the password.
        int posted = notified().size();
        receiveSms("09351234567", CHANGED + " 9999");
        receiveSms("09121234567", ">>> 1");
        assertEquals("5678", DatabaseClientList.getPasswordClient(id));
        assertEquals(posted, notified().size());
    }

    @Test
    public void formatDigitsAndRadioResult() throws Exception {
        int id = addClient("09121234567", 1, 0);
        assertEquals("*1234*#17*1#", G.createFormatPassword(id, "#17*1#"));
        // FaToEn maps both Persian and Arabic-Indic digits and leaves other characters as they
        // are.
        assertEquals("0123456789 a:59", Convert.FaToEn("۰۱۲۳۴۵۶۷۸۹ a:٥٩"));

        final int[] result = {0, 0};
        SMS.sendSmsTwoSim("09121234567", "x", code -> {
            result[0] = code;
            result[1]++;
        });
        android.app.PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
        sent.send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        idle(0);
        // The callback runs once, for the first result delivered; the later RESULT_OK reaches no
        // callback.
        sent.send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        idle(0);
        assertEquals(SmsManager.RESULT_ERROR_GENERIC_FAILURE, result[0]);
        assertEquals(1, result[1]);
    }

    @Test
    public void verifyWaitTakesTheDevicesReplyOrCancelsAfterTimeout() {
        addClient("09121234567", 1, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] ok = {0}, cancel = {0};
        G.verfiyCode(activity, R.string.dialog_verfiy_code, "09121234567", "#17*0", () -> ok[0]++, () -> cancel[0]++);
        // A matching text from another number is ignored. The client's reply counts even in +98
        // form, with leading text and Persian digits; it runs the success callback once and closes
        // the dialog.
        receiveSms("09351234567", "#17*0");
        assertEquals(0, ok[0]);
        receiveSms("+989121234567", "OK #۱۷*۰");
        assertEquals(1, ok[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        G.verfiyCode(activity, R.string.dialog_verfiy_code, "09121234567", "#17*0", () -> ok[0]++, () -> cancel[0]++);
        // If G.TIME_GET_SMS passes with no reply, the cancel callback runs, the dialog closes and
        // a later reply is ignored.
        idle(G.TIME_GET_SMS);
        assertEquals(1, cancel[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        receiveSms("09121234567", "#17*0");
        assertEquals(1, ok[0]);
    }
}

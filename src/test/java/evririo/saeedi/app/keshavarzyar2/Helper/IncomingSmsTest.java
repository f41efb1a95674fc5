package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import evririo.saeedi.app.keshavarzyar2.AppTestBase;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.SendCommandsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomingSmsTest extends AppTestBase {

    private static final String CHANGED = "رمز دستگاه کشاورزیار تغییر یافت";

    /** An SMS-DELIVER PDU, UCS2 text; a "+" sender is an international address. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.write(0);
        out.write(4);
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        String padded = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < padded.length(); i += 2)
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        out.write(0);
        out.write(8);
        out.write(new byte[]{0x12, 0x10, 0x71, 0x01, 0x00, 0x00, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void receive(String from, String text) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(from, text)}));
        idle(0);
    }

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
        int id = SendCommandsTest.addClient("09121234567", "1234", "");

        receive("+989121234567", "Pump on");
        assertTrue(notified().contains("Pump on"));

        receive("9121234567", CHANGED + " 5678");
        assertEquals("5678", DatabaseClientList.getPasswordClient(id));
        assertEquals("تغییر رمز کشاورزیار با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());

        int posted = notified().size();
        receive("09351234567", CHANGED + " 9999");
        receive("09121234567", ">>> 1");
        assertEquals("5678", DatabaseClientList.getPasswordClient(id));
        assertEquals(posted, notified().size());
    }

    @Test
    public void formatDigitsAndRadioResult() throws Exception {
        int id = SendCommandsTest.addClient("09121234567", "1234", "");
        assertEquals("*1234*#17*1#", G.createFormatPassword(id, "#17*1#"));
        assertEquals("0123456789 a:59", Convert.FaToEn("۰۱۲۳۴۵۶۷۸۹ a:٥٩"));

        final int[] result = {0, 0};
        SMS.sendSmsTwoSim("09121234567", "x", code -> {
            result[0] = code;
            result[1]++;
        });
        android.app.PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
        sent.send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        idle(0);
        sent.send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        idle(0);
        assertEquals(SmsManager.RESULT_ERROR_GENERIC_FAILURE, result[0]);
        assertEquals(1, result[1]);
    }

    @Test
    public void verifyWaitTakesTheDevicesReplyOrCancelsAfterTimeout() {
        SendCommandsTest.addClient("09121234567", "1234", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] ok = {0}, cancel = {0};
        G.verfiyCode(activity, R.string.dialog_verfiy_code, "09121234567", "#17*0", () -> ok[0]++, () -> cancel[0]++);
        receive("09351234567", "#17*0");
        assertEquals(0, ok[0]);
        receive("+989121234567", "OK #۱۷*۰");
        assertEquals(1, ok[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        G.verfiyCode(activity, R.string.dialog_verfiy_code, "09121234567", "#17*0", () -> ok[0]++, () -> cancel[0]++);
        idle(G.TIME_GET_SMS);
        assertEquals(1, cancel[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        receive("09121234567", "#17*0");
        assertEquals(1, ok[0]);
    }
}

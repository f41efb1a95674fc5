/*
 * Robolectric base for the app's tests. Before each test it resets the app's static database
 * handle and SMS listener. Its helpers add a client through the app's own insert, start activities
 * and follow the ones they launch, advance the main looper, and inject incoming SMS as broadcast
 * PDUs.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.IncomingSms;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts on a fresh copy of the database asset, with storage granted, the way the
 * launcher leaves the app (G's statics outlive a test, so they are reset here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshDatabase() {
        // The handle left by a previous test is closed and nulled before the file is deleted, so
        // the app's next open cannot reuse the old connection.
        if (G.database != null) {
            G.database.close();
            G.database = null;
        }
        new File(G.DB_DIR + G.DB_NAME).delete();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        G.app.createAppDirectories();
        // Unbinds any listener that a previous test left on IncomingSms.
        IncomingSms.bindListener(null, false);
    }

    /** Stores a client named Farm, device password 1234, through the app's own insert. */
    protected static int addClient(String phone, int floats, int pressureSensor) {
        Client client = new Client();
        client.setName("Farm");
        client.setPhoneNumber(phone);
        client.setPassword("1234");
        client.setSimCardType(G.convertStringResToString(R.string.client_irancel));
        client.setFloatingNumber(floats);
        client.setIsPressureSensor(pressureSensor);
        client.setIsSolenoidValve(-1);
        client.setProfile("p1");
        DatabaseClientList.addClient(client);
        // The id is looked up by phone number, so each client added in one test needs its own
        // number.
        return DatabaseClientList.getIdToClientPhone(phone);
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity startNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call follows a different
        // start. With no start pending it returns null, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An SMS as the radio delivers it: SMS-DELIVER PDUs in UCS2, concatenated when long. */
    protected static void receiveSms(String from, String text) {
        // Worked example: +989121234567 gives 12 digits and type 0x91, while 09121234567 gives 11
        // digits, is padded with F to 12 and typed 0x81. Each pair is written nibble-swapped, so
        // 09 becomes byte 0x90.
        String digits = from.replace("+", "");
        String address = digits.length() % 2 == 1 ? digits + "F" : digits;
        // Up to 67 UCS2 characters fit in one part: 134 bytes plus the six-byte header make 140.
        // So 67 characters give 1 part and 68 give 2.
        int parts = (text.length() + 66) / 67;
        Object[] pdus = new Object[parts];
        for (int p = 0; p < parts; p++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            pdu.write(0);
            // 0x40 flags a user-data header, which is present only when the text is split.
            pdu.write(parts > 1 ? 0x44 : 0x04);
            // The length byte counts the digits, not the F padding.
            pdu.write(digits.length());
            pdu.write(from.startsWith("+") ? 0x91 : 0x81);
            for (int i = 0; i < address.length(); i += 2)
                pdu.write(Integer.parseInt("" + address.charAt(i + 1) + address.charAt(i), 16));
            byte[] time = {0, 8, 0x62, 0x21, 0x71, 0x01, 0, 0, 0};
            pdu.write(time, 0, time.length);
            byte[] body = text.substring(p * 67, Math.min(text.length(), p * 67 + 67)).getBytes(StandardCharsets.UTF_16BE);
            byte[] header = parts > 1 ? new byte[]{5, 0, 3, 7, (byte) parts, (byte) (p + 1)} : new byte[0];
            // For UCS2 the user-data length is counted in bytes, header included.
            pdu.write(header.length + body.length);
            pdu.write(header, 0, header.length);
            pdu.write(body, 0, body.length);
            pdus[p] = pdu.toByteArray();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        // The broadcast is only queued, so idling runs the receivers before the caller checks what
        // they did.
        idle(0);
    }
}

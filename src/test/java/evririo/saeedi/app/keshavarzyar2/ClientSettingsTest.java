/*
 * Exercises a client's settings screens against the SMS layer. Each screen builds a command, a
 * confirm dialog comes before sending, and the test plays both the radio's sent result and the
 * device's reply SMS. Commands carry the client's stored password as a *pwd* prefix, and that
 * prefix changes once a password reply arrives. The helpers read dialog, snackbar and toast text
 * and take the last sent message from ShadowSmsManager.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zhouyou.view.seekbar.SignSeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;


import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivityClientSettings;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsNumber;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.ActivitySettingsPassword;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.Settings.EtelahResaniNumber.ActivitySettingsEtelaResaniNumber;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientSettingsTest extends AppTestBase {

    /**
     * Every client added here uses this number, and radio() requires each command to be addressed
     * to it.
     */
    private static final String PHONE = "09120000001";
    private static final int OK = Activity.RESULT_OK;

    @Test
    public void settingsJobWalksHubAndScreens() throws Exception {
        int id = addClient(PHONE, 1, 1);
        Activity hub = open(ActivityClientSettings.class, id);
        assertEquals("Farm", text(hub.findViewById(R.id.txt_name_id)));

        click(hub, R.id.img_karkhaneh);
        // The img_karkhaneh icon only shows the settings_karkhaneh text. It is ly_delete_number
        // that sends #20*R#, after the dialog is confirmed.
        assertEquals(hub.getString(R.string.settings_karkhaneh), dialog());
        click(hub, R.id.ly_delete_number);
        ok();
        assertEquals("*1234*#20*R#", radio(OK));
        // The toast appears only after radio() delivers RESULT_OK to the sent intent.
        assertEquals(hub.getString(R.string.sms_ok), ShadowToast.getTextOfLatestToast());

        click(hub, R.id.ly_stay_power);
        Activity onOff = startNext(hub);
        click(onOff, R.id.rdb_one_daem);
        click(onOff, R.id.btn_send);
        ok();
        assertEquals("*1234*#10*6#", radio(OK));
        // The screen finishes once the send succeeds.
        assertTrue(onOff.isFinishing());

        click(hub, R.id.ly_mod);
        Activity mod = startNext(hub);
        click(mod, R.id.rdb_faal);
        // The dialogs are counted rather than read, which proves that btn_send opens exactly one
        // new dialog before anything is sent.
        int shown = ShadowDialog.getShownDialogs().size();
        click(mod, R.id.btn_send);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ok();
        assertEquals("*1234*#15*2#", radio(OK));

        click(hub, R.id.ly_number);
        Activity number = startNext(hub);
        idle(500);
        type(number, R.id.edt_1, "09121111111");
        click(number, R.id.btn_send);
        ok();
        assertEquals("*1234*#1*09121111111#", radio(OK));

        click(hub, R.id.ly_change_password);
        Activity password = startNext(hub);
        type(password, R.id.edt_1, "5678");
        type(password, R.id.edt_2, "5678");
        click(password, R.id.btn_send);
        ok();
        // The command repeats the new code twice but still carries the old one as its prefix. The
        // stored password changes only when the device's reply below arrives, and after that
        // commands use *5678*.
        assertEquals("*1234*#2*5678*5678#", radio(OK));
        receiveSms(PHONE, "\u0631\u0645\u0632 \u062c\u062f\u064a\u062f : 5678");
        assertEquals("5678", DatabaseClientList.getPasswordClient(id));
        assertTrue(password.isFinishing());

        click(hub, R.id.ly_feshar);
        click(startNext(hub), R.id.ly_control_feshar);
        Activity feshar = startNext(hub);
        // A minimum of 5 above a maximum of 3 is rejected with a dialog and no SMS. Raising the
        // maximum to 8 sends a command holding 5.0, 0.0 and 8.0 as floats.
        seek(feshar, R.id.kamtarin_seek_bar, 5);
        seek(feshar, R.id.bishtarin_seek_bar, 3);
        click(feshar, R.id.btn_send);
        assertTrue(dialog().startsWith("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0641\u0634\u0627\u0631 \u0628\u0627\u06cc\u062f"));
        // radio() cleared the last params, so null here means nothing has been sent since.
        assertNull(sms().getLastSentTextMessageParams());
        seek(feshar, R.id.bishtarin_seek_bar, 8);
        click(feshar, R.id.btn_send);
        ok();
        assertEquals("*5678*#12*5.0*0.0*8.0#", radio(OK));

        click(hub, R.id.ly_etelah);
        Activity list = startNext(hub);
        click(list, R.id.btn_jari);
        // The reply built by current() fills G.arrayListEtelahResaniNumber and brings up a dialog
        // that names the ordering phone.
        assertEquals("*5678*#18*?#", radio(OK));
        receiveSms(PHONE, current(0, 255, 255, 255, 255, 255, 255));
        // NUM1 = 0 leaves row 0 with hozor 0.
        assertEquals(0, G.arrayListEtelahResaniNumber.get(0).getHozor());
        assertTrue(dialog().contains("09121111111"));
    }

    @Test
    public void numberRowsOpenInTurnAndEachIsChecked() throws Exception {
        Activity number = open(ActivitySettingsNumber.class, addClient(PHONE, 1, 1));
        idle(500);
        EditText edt1 = number.findViewById(R.id.edt_1), edt2 = number.findViewById(R.id.edt_2);
        // With edt_1 empty, send shows the phone error first.
        click(number, R.id.btn_send);
        assertEquals(number.getString(R.string.client_error_phone), snackbar(number));

        edt1.setText("09121111111");
        // An 11-digit first number reveals row 2 and enables its field. A 10-digit second number
        // keeps row 3 hidden and blocks sending with a snackbar that names row 2.
        assertEquals(View.VISIBLE, number.findViewById(R.id.ly_2).getVisibility());
        assertTrue(edt2.isEnabled());
        edt2.setText("0912222222");
        assertEquals(View.GONE, number.findViewById(R.id.ly_3).getVisibility());
        click(number, R.id.btn_send);
        assertTrue(snackbar(number).contains(" 2 "));
        assertNull(sms().getLastSentTextMessageParams());

        edt2.setText("09122222222");
        assertEquals(View.VISIBLE, number.findViewById(R.id.ly_3).getVisibility());
        click(number, R.id.btn_send);
        ok();
        assertEquals("*1234*#1*09121111111*09122222222#", radio(OK));

        // Making the first number invalid again hides row 2 and clears and disables its field.
        edt1.setText("0912111111");
        assertEquals(View.GONE, number.findViewById(R.id.ly_2).getVisibility());
        assertEquals("", edt2.getText().toString());
        assertTrue(!edt2.isEnabled());
    }

    @Test
    public void reportingFlagsMapToBitsBothWays() throws Exception {
        int id = addClient(PHONE, 1, 1);
        Activity list = open(ActivitySettingsEtelaResaniNumber.class, id);
        click(list, R.id.ly_3);
        Activity checked = startNext(list);
        ((CheckBox) checked.findViewById(R.id.ch_elam_khatar)).setChecked(false);
        ((CheckBox) checked.findViewById(R.id.ch_abpash)).setChecked(false);
        click(checked, R.id.btn_send);
        click(list, R.id.btn_send);
        ok();
        // Unchecking two boxes on the third row drops that row's value from 255 to 189, clearing
        // bits 64 and 2 (255 − 66). The other rows keep 255.
        assertEquals("*1234*#18*255*255*189*255*255*255*255#", radio(OK));

        list = open(ActivitySettingsEtelaResaniNumber.class, id);
        click(list, R.id.btn_jari);
        radio(OK);
        // The reply's values are parsed into per-row flags and sent back unchanged. Row 0's 5 (4 +
        // 1) reads releh and floating as set and alarm as clear. Row 2's 64 reads abpash as set,
        // so abpash is bit 64.
        receiveSms(PHONE, current(5, 0, 64, 128, 200, 17, 255));
        assertEquals(1, G.arrayListEtelahResaniNumber.get(0).getReleh());
        assertEquals(1, G.arrayListEtelahResaniNumber.get(0).getFloating());
        assertEquals(0, G.arrayListEtelahResaniNumber.get(0).getAlarm());
        assertEquals(1, G.arrayListEtelahResaniNumber.get(2).getAbpash());
        click(list, R.id.btn_send);
        ok();
        assertEquals("*1234*#18*5*0*64*128*200*17*255#", radio(OK));
    }

    @Test
    public void passwordKeptWhenNotSentOrNoReply() throws Exception {
        int id = addClient(PHONE, 1, 1);
        Activity password = open(ActivitySettingsPassword.class, id);
        type(password, R.id.edt_1, "5678");
        type(password, R.id.edt_2, "5678");
        click(password, R.id.btn_send);
        ok();
        // A generic radio failure shows sms_cancel and the stored password stays. The retry is
        // sent, but no reply comes within G.TIME_GET_SMS, so the verify-error toast shows and 1234
        // is kept.
        radio(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals(password.getString(R.string.sms_cancel), ShadowToast.getTextOfLatestToast());
        click(password, R.id.btn_send);
        ok();
        radio(OK);
        idle(G.TIME_GET_SMS);
        assertEquals(password.getString(R.string.dialog_verfy_code_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", DatabaseClientList.getPasswordClient(id));
    }


    private static <T extends Activity> T open(Class<T> cls, int id) {
        // The screens read the client from the CLIENT_ID extra.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("CLIENT_ID", id));
    }

    private static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Idling after the click runs whatever the click posted, such as dialogs or sent-result
        // handling.
        idle(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The SignSeekBar's child at index 1 is cast to SeekBar and its progress is set directly.
     */
    private static void seek(Activity activity, int barId, int sections) {
        ((SeekBar) ((SignSeekBar) activity.findViewById(barId)).getChildAt(1)).setProgress(sections);
    }

    private static String dialog() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(0);
    }

    private static String snackbar(Activity activity) {
        return text(activity.findViewById(android.support.design.R.id.snackbar_text));
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /** What was sent, after the radio answers with the given result. */
    private static String radio(int result) throws Exception {
        // Clearing the params makes a later getLastSentTextMessageParams() return null unless
        // another message is sent. The result code goes to the sent PendingIntent, which is how
        // the app learns whether the radio sent the message.
        ShadowSmsManager.TextSmsParams params = sms().getLastSentTextMessageParams();
        sms().clearLastSentTextMessageParams();
        assertEquals(PHONE, params.getDestinationAddress());
        params.getSentIntent().send(RuntimeEnvironment.getApplication(), result, null);
        idle(0);
        return params.getText();
    }

    /** The device's answer to #18*?#: the ordering phone, then seven lines "NUMi = value". */
    private static String current(int... values) {
        // Example: current(0, 255, 255, 255, 255, 255, 255) yields TEL:09121111111, then NUM1 = 0
        // through NUM7 = 255 on separate lines, with no trailing newline.
        StringBuilder text = new StringBuilder("TEL:09121111111\n");
        for (int i = 0; i < values.length; i++)
            text.append("NUM").append(i + 1).append(" = ").append(values[i]).append(i < 6 ? "\n" : "");
        return text.toString();
    }
}

/*
 * Drives the one-client main screen through its send-commands and recharge screens under
 * Robolectric, and checks the SMS each action hands to the SmsManager shadow. A client is added
 * through the shared test base, and its id is passed as the CLIENT_ID extra. Every click is
 * followed by idling, so dialogs and queued work settle before the assertions run. Checks read the
 * latest dialog and the last sent message from Robolectric shadows, so each check sees only what
 * the most recent step produced and the order of clicks matters.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SendCommandsTest extends AppTestBase {


    /**
     * Clicks a view on the given screen, then idles through the base class so that work posted by
     * the click runs before the caller asserts anything.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Presses a button on whichever dialog was shown last; android.R.id.button1 is an
     * AlertDialog's positive button and button3 its neutral one.
     */
    private static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(0);
    }

    @Test
    public void cardsSendWrappedCodesAndRechargeSendsBalanceCode() throws Exception {
        int id = addClient("09121234567", 1, 0);
        Activity main = start(ActivityMainOneClient.class, new Intent().putExtra("CLIENT_ID", id));
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        click(main, R.id.crd_send_commands);
        Activity commands = startNext(main);
        assertEquals(View.GONE, commands.findViewById(R.id.ly_floating_sub).getVisibility());
        click(commands, R.id.crd_active_alarm);
        // The card only asks for confirmation, so nothing is sent until the dialog's positive
        // button is pressed.
        assertNull(sms.getLastSentTextMessageParams());
        clickDialog(android.R.id.button1);
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("09121234567", sent.getDestinationAddress());
        assertEquals("*1234*2*1#", sent.getText());
        // Fires the sent PendingIntent as a successful send so the app's result handling runs and
        // shows the success toast.
        sent.getSentIntent().send(main, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(main.getString(R.string.sms_ok), ShadowToast.getTextOfLatestToast());

        click(commands, R.id.crd_on_floating);
        // Keeps this dialog so the test can later prove that no new dialog appeared after its
        // neutral button was pressed.
        Dialog dontShow = ShadowDialog.getLatestDialog();
        clickDialog(android.R.id.button3);
        // After that neutral choice the off card is expected to send at once, leaving the same
        // dialog, now closed, as the latest one.
        click(commands, R.id.crd_off_floating);
        assertEquals("*1234*1*0#", sms.getLastSentTextMessageParams().getText());
        assertEquals(dontShow, ShadowDialog.getLatestDialog());
        assertFalse(dontShow.isShowing());

        main = start(ActivityMainOneClient.class, new Intent().putExtra("CLIENT_ID", id));
        click(main, R.id.crd_sharj);
        Activity sharj = startNext(main);
        click(sharj, R.id.btn_send);
        clickDialog(android.R.id.button1);
        assertEquals("*1234**141*1#", sms.getLastSentTextMessageParams().getText());
        assertEquals("09121234567", sms.getLastSentTextMessageParams().getDestinationAddress());

        // Cleared so the null check below proves the incomplete form sent nothing.
        sms.clearLastSentTextMessageParams();
        click(sharj, R.id.rdb_sharj);
        assertEquals(View.VISIBLE, sharj.findViewById(R.id.edt_sharj).getVisibility());
        // With the amount field shown but left empty, sending shows the snackbar error and no SMS.
        click(sharj, R.id.btn_send);
        TextView snack = sharj.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(sharj.getString(R.string.client_empty_filds_settings), snack.getText().toString());
        assertNull(sms.getLastSentTextMessageParams());
    }
}

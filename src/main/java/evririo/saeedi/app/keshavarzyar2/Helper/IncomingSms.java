package evririo.saeedi.app.keshavarzyar2.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

public class IncomingSms extends BroadcastReceiver {

    private static SmsListener smsListener;
    private static boolean check = false;

    // Get the object of SmsManager
    final SmsManager sms = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {

        G.app.createOrOpenDatabase();

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        try {
            if (bundle != null) {
                final Object[] pdusObj = (Object[]) bundle.get("pdus"); // pdus is the ds that contains the information about messages. it is like arraylist that contains objects
                String message = "";
                // convert pdusObj to    string for message
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentmessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    message += currentmessage.getDisplayMessageBody();
                }
                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[0]);
                Log.i("FSR", "fri currentMessage: " + message);
                String senderNum = currentMessage.getDisplayOriginatingAddress();// return phone Number of incoming sms
                String converSenderNum = senderNum;

                if (senderNum.length() == 11) { // if local format starting with 0
                    converSenderNum = senderNum;
                } else if (senderNum.length() == 13) { // if starting with +98
                    converSenderNum = senderNum.replace("+98", "0");
                } else if (senderNum.length() == 12) { // if starting with 98
                    converSenderNum = senderNum.replaceFirst("^98", "0");
                } else if (senderNum.length() == 10) { // if without leading 0
                    converSenderNum = "0".concat(senderNum);
                }

                if (DatabaseClientList.isClientPhoneNumber(converSenderNum)) {
                    if (!message.contains(">>>"))
                        NotificationEasy.notificationEasy("پیام از سمت کشاورزیار", message);
                }

                if (!check && DatabaseClientList.isClientPhoneNumber(converSenderNum)) {
                    String smsBody = Convert.FaToEn(message);
                    if (smsBody.contains("رمز دستگاه کشاورزیار تغییر یافت")) {
                        int clientId = DatabaseClientList.getIdToClientPhone(converSenderNum);
                        String password = smsBody.substring(smsBody.length() - 4);
                        Client client = new Client();
                        client.setId(clientId);
                        client.setPassword(password);
                        DatabaseClientList.updateClientPassword(client);
                        Toast.makeText(context, "تغییر رمز کشاورزیار با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                    }
                }

                if (check) {
                    smsListener.onMessageReceived(senderNum, message);// send sms to interface when incoming to phone
                    check = false;
                }
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
    }

    //for interface action in ActivityMessage
    public interface SmsListener {
        void onMessageReceived(String number, String message);
    }

    //for Send Action to Interface in ActivityMessage
    public static void bindListener(SmsListener listener, boolean check) {
        IncomingSms.check = check;
        IncomingSms.smsListener = listener;
    }

}

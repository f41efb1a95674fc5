/*
 * When the alarm broadcast arrives, loads the scheduled send by the id in its extra, finds the
 * client's phone number and sends each dash-separated code as an SMS, one at a time. Each send's
 * result callback either sends the next code after a ten-second pause or writes state PAST or
 * CANCEL to the database and shows a notification. Fields carry the loaded row and its id from
 * onReceive into those callbacks.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

// Alarm for send SMS commends time
public class AlertReceiver extends BroadcastReceiver {
    /**
     * Same value Alarm sets on the intent.
     */
    private static final String ACTION_SMS_DELIVERED = "SMS_DELIVERED";
    private int requestResult;
    private Calendar choiceCalander;
    private CommendsTime commendsTime;
    private AdapterSendCommendsTime adapterSendCommendsTime;
    private ConvertDate convertDate;
    private int sendCommendsTimeId;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_SMS_DELIVERED)) {
            Bundle bundle = intent.getExtras();
            // getInt returns 0 when the extra is missing, and a 0 id skips all work.
            requestResult = bundle.getInt("GET_DATA_COMMENDS_TIME");
            if (requestResult != 0) {
                // The lookups below read through this database, so it is opened first.
                G.app.createOrOpenDatabase();
                commendsTime = DatabaseSendCommendsTime.getDataCommendsTimeIDResultCode(requestResult);
                int clientId = commendsTime.getClientId();
                int repeat = commendsTime.getRepeat();
                String codeArray = commendsTime.getCodeArray();
                String date = commendsTime.getDate();
                commendsTime.getDateMiladi();
                commendsTime.getTime();
                sendCommendsTimeId = commendsTime.getSendCommendsTimeId();
                Client client = DatabaseClientList.getDataClientID(clientId);
                String phone = client.getPhoneNumber();
                adapterSendCommendsTime = new AdapterSendCommendsTime(G.arrayListCommendsTime, clientId);
                Log.i("FSR", "onReceive: " + codeArray);
                // Starts the chain at code index 0 with check set to true.
                sendCodeSMS(phone, codeArray, repeat, date, clientId, 0, true);
            }
        }
    }

    /**
     * number is the index of the code to send; each successful send calls this method again from
     * its callback with number + 1.
     */
    private void sendCodeSMS(final String phoneNumber, final String codeArrayStr, final int repeatInt, final String date, final int clientId, final int number, final boolean check) {
        // For example "12-34-56" gives three codes, sent in order at indexes 0, 1 and 2.
        List<String> codeArray = Arrays.asList(codeArrayStr.split("-"));
        // Each code is wrapped with the client id by G.createFormatPassword before sending.
        String sendCode = G.createFormatPassword(clientId, codeArray.get(number));
        if (number < codeArray.size() && check) {
            SMS.sendSmsTwoSim(phoneNumber, sendCode, new SMS.OnResultSMS() {
                @Override
                public void onResultSMS(int resultCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Only after the last code succeeds is the whole row marked PAST.
                        if (number == codeArray.size() - 1) {
                            commendsTime.setState(CommendsTime.STATE_PAST);
                            DatabaseSendCommendsTime.updateSendCommendsTimeState(CommendsTime.STATE_PAST, sendCommendsTimeId);
                            NotificationEasy.notificationEasy("پیام از سمت کشاورزیار", G.getContext().getString(R.string.sms_ok));
                        } else {
                            try {
                                // This pause blocks whichever thread runs the callback for ten
                                // seconds before the next send.
                                Thread.sleep(10000);
                                sendCodeSMS(phoneNumber, codeArrayStr, repeatInt, date, clientId, number + 1, true);
                            } catch (InterruptedException e) {
                                // An interrupted pause stops the chain, and the remaining codes
                                // are never sent.
                                commendsTime.setState(CommendsTime.STATE_CANCEL);
                                DatabaseSendCommendsTime.updateSendCommendsTimeState(CommendsTime.STATE_CANCEL, sendCommendsTimeId);
                                NotificationEasy.notificationEasy("پیام از سمت کشاورزیار", G.getContext().getString(R.string.sms_cancel));
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A failed send ends the chain; with check true, as in every call shown
                        // here, the row is marked CANCEL.
                        if (!check) {
                            commendsTime.setState(CommendsTime.STATE_PAST);
                            DatabaseSendCommendsTime.updateSendCommendsTimeState(CommendsTime.STATE_PAST, sendCommendsTimeId);
                            NotificationEasy.notificationEasy("پیام از سمت کشاورزیار", G.getContext().getString(R.string.sms_ok));
                        } else {
                            commendsTime.setState(CommendsTime.STATE_CANCEL);
                            DatabaseSendCommendsTime.updateSendCommendsTimeState(CommendsTime.STATE_CANCEL, sendCommendsTimeId);
                            NotificationEasy.notificationEasy("پیام از سمت کشاورزیار", G.getContext().getString(R.string.sms_cancel));
                        }
                    }
                }
            });

        }

    }
}

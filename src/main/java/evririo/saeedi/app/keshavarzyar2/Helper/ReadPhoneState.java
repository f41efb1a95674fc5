/*
 * Reads identifiers and status values for the device and its SIM from TelephonyManager and returns
 * them joined in one labelled string.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import evririo.saeedi.app.keshavarzyar2.Core.G;

public class ReadPhoneState {
    public static String readPhone() {
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) G.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId, getSubscriberId, getSimSerialNumber, getVoiceMailNumber and getLine1Number
        // need READ_PHONE_STATE and throw SecurityException without it; any of them may return
        // null, which the concatenation prints as "null".
        String IMEINumber = telephonyManager.getDeviceId();
        String subscriberID = telephonyManager.getSubscriberId();
        String SIMSerialNumber = telephonyManager.getSimSerialNumber();
        String networkCountryISO = telephonyManager.getNetworkCountryIso();
        String SIMCountryISO = telephonyManager.getSimCountryIso();
        String softwareVersion = telephonyManager.getDeviceSoftwareVersion();
        String voiceMailNumber = telephonyManager.getVoiceMailNumber();
        String operatorname = telephonyManager.getSimOperatorName();
        String number = telephonyManager.getLine1Number();
        // Call state and phone type are TelephonyManager int constants printed as raw numbers,
        // e.g. callstate=0 for CALL_STATE_IDLE.
        int callstate = telephonyManager.getCallState();
        int phonetype = telephonyManager.getPhoneType();
        Boolean isnet = telephonyManager.isNetworkRoaming();
        // Values appear as name=value pairs separated by runs of spaces, in the order they were
        // read above.
        return "imein=" + IMEINumber
                + "    subscriberID=" + subscriberID
                + "   simSerialNumber=" + SIMSerialNumber
                + "   networkcountryISO=" + networkCountryISO
                + "   simCountryISO=" + SIMCountryISO
                + "   software=" + softwareVersion
                + "   SvoiceMainNumber=" + voiceMailNumber
                + "    operator=" + operatorname
                + "   number=" + number
                + "    callstate=" + callstate
                + "    phonetype=" + phonetype
                + "    networkroaming=" + isnet;

    }

}

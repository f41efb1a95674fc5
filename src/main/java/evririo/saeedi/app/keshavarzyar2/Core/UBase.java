/*
 * Static helpers for the whole app. getContext returns the current activity that
 * UAppCompatActivity records, or the application context set in onCreate when no activity is
 * recorded. Every standard dialog is built by dialog() and wired by click(), which runs whichever
 * listener type it was handed. The verfiyCode methods create a ReplyWait, which shows a progress
 * dialog, binds itself to IncomingSms and posts a timeout on G.HANDLER. Either a reply from the
 * right number or the timeout ends the wait, and finish() then undoes all three.
 */
package evririo.saeedi.app.keshavarzyar2.Core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.yarolegovich.lovelydialog.LovelyProgressDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.Convert;
import evririo.saeedi.app.keshavarzyar2.Helper.IncomingSms;
import evririo.saeedi.app.keshavarzyar2.R;

import java.util.ArrayList;

/**
 * The application base: the current activity (kept by UAppCompatActivity), the dialogs built on
 * it, and the wait for a device's reply.
 */
public class UBase extends Application {
    /**
     * The application context, set in onCreate; getContext falls back to it when no activity is
     * recorded.
     */
    private static Context context;
    /**
     * Package-private so that UAppCompatActivity can set and clear it from its lifecycle methods.
     */
    static Activity currentActivity;
    static boolean running;

    /**
     * click() tells the three button listeners apart with instanceof. An object implementing more
     * than one runs only the first that matches, in the order Ok, Cancel, Neutral.
     */
    public interface OkListener {
        void okListener();
    }

    public interface CancelListener {
        void cancelListener();
    }

    public interface NeutralListener {
        void neutralListener();
    }

    /**
     * ReplyWait calls OkProgress when the reply holds the expected text. It calls CancelProgress
     * on a timeout or when the reply does not hold that text.
     */
    public interface OkProgress {
        void okProgress();
    }

    public interface CancelProgress {
        void cancelProgress();
    }

    /**
     * Gets the raw reply text, for waits that read the message instead of matching it.
     */
    public interface OkProgressJari {
        void okProgressJar(String message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, so getContext always has something to return.
        context = this;
        currentActivity = null;
        running = false;
    }

    /** The current activity while one is alive, so that dialogs can show on it; else the application. */
    public static Context getContext() {
        return currentActivity != null ? currentActivity : context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Whether an activity of the app is in the foreground. */
    public static boolean isRunning() {
        return running;
    }

    public static Handler getHandler() {
        return G.HANDLER;
    }

    public static String convertStringResToString(int resId) {
        // Resolved through getContext, so it works whether or not an activity is recorded.
        return getContext().getResources().getString(resId);
    }

    /** "*" + the client's device password + "*" + code, e.g. "*1234*#17*1#". */
    public static String createFormatPassword(int clientId, String code) {
        return "*" + DatabaseClientList.getPasswordClient(clientId) + "*" + code;
    }

    public static void toastEasy(String text, int duration) {
        Toast.makeText(getContext(), text, duration).show();
    }

    public static void hideKeypad() {
        // The window token comes from the focused view, so with no activity or no focus there is
        // nothing to hide and the call returns quietly.
        if (currentActivity == null || currentActivity.getCurrentFocus() == null)
            return;
        InputMethodManager manager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(currentActivity.getCurrentFocus().getWindowToken(), 0);
    }

    /** Saves a phone contact with this name and mobile number. */
    public static void addContacts(String name, String phone) {
        // A raw contact with a null account type and name is a local contact with no sync account.
        // Back reference 0 gives both Data rows the id of the raw contact that the first operation
        // inserts.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        // A failure, for example without WRITE_CONTACTS, is only printed; the caller is not told
        // whether the contact was saved.
        try {
            getContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// Dialogs
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static LovelyStandardDialog dialog(CharSequence title, CharSequence message, int iconRes) {
        // Every dialog below shares this look: primary-coloured top, accent-coloured buttons, and
        // the given icon, title and message.
        return new LovelyStandardDialog(getContext())
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message);
    }

    /** A button's click: runs the given OkListener, CancelListener or NeutralListener, if any. */
    private static View.OnClickListener click(final Object listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener no branch matches, so the button runs no action of its own.
                if (listener instanceof OkListener)
                    ((OkListener) listener).okListener();
                else if (listener instanceof CancelListener)
                    ((CancelListener) listener).cancelListener();
                else if (listener instanceof NeutralListener)
                    ((NeutralListener) listener).neutralListener();
            }
        };
    }

    public static void showDialogInfo(int titleRes, int messageRes, int iconRes) {
        // The overloads with resource ids resolve them through getContext and end in the String
        // version.
        showDialogInfo(convertStringResToString(titleRes), convertStringResToString(messageRes), iconRes);
    }

    public static void showDialogInfo(int titleRes, String message, int iconRes) {
        showDialogInfo(convertStringResToString(titleRes), message, iconRes);
    }

    public static void showDialogInfo(String title, String message, int iconRes) {
        // A single OK button with no action.
        dialog(title, message, iconRes)
                .setPositiveButton(R.string.dialog_button_ok, click(null))
                .show();
    }

    public static void showDialogInfoOk(int titleRes, int messageRes, int iconRes, OkListener okListener) {
        dialog(convertStringResToString(titleRes), convertStringResToString(messageRes), iconRes)
                .setPositiveButton(R.string.dialog_button_ok, click(okListener))
                .show();
    }

    public static void showDialogInfoOkCancel(int titleRes, String message, int iconRes, OkListener okListener) {
        // Verify runs okListener; Cancel runs nothing.
        dialog(convertStringResToString(titleRes), message, iconRes)
                .setPositiveButton(R.string.dialog_verfiy, click(okListener))
                .setNegativeButton(R.string.dialog_cancel_button, click(null))
                .show();
    }

    public static void showDialogInfoOkCancel(int titleRes, int messageRes, int iconRes, OkListener okListener) {
        showDialogInfoOkCancel(titleRes, convertStringResToString(messageRes), iconRes, okListener);
    }

    public static void showDialogInfoOkCancelText(int titleRes, String message, int iconRes, OkListener okListener) {
        // Same dialog as showDialogInfoOkCancel with a String message.
        showDialogInfoOkCancel(titleRes, message, iconRes, okListener);
    }

    public static void showDialogInfoOKCancel(int titleRes, String message, int iconRes, String okText, String cancelText,
                                              OkListener okListener, CancelListener cancelListener) {
        // Both button texts are supplied by the caller, and each button runs its own listener.
        dialog(convertStringResToString(titleRes), message, iconRes)
                .setPositiveButton(okText, click(okListener))
                .setNegativeButton(cancelText, click(cancelListener))
                .show();
    }

    /** OK, Cancel and a "don't show again" button that runs the NeutralListener. */
    public static void showDialogInfoOkCanceleutral(int titleRes, int messageRes, int iconRes, OkListener okListener,
                                                    NeutralListener neutralListener) {
        dialog(convertStringResToString(titleRes), convertStringResToString(messageRes), iconRes)
                .setPositiveButton(R.string.dialog_verfiy, click(okListener))
                .setNegativeButton(R.string.dialog_cancel_button, click(null))
                .setNeutralButton("دیگر نمایش نده", click(neutralListener))
                .show();
    }

    public static void showSnackbarEmpyFilds(CoordinatorLayout root, int textRes) {
        // The action button dismisses the snackbar before LENGTH_LONG runs out; its colour is
        // resolved through the root view's context.
        final Snackbar snackbar = Snackbar.make(root, textRes, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(root.getContext(), R.color.colorPrimary));
        snackbar.setAction("باشه", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// Waiting for the device's reply
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** okProgress when the next SMS from phoneNumber holds expectedText, else cancelProgress. */
    public static void verfiyCode(Context context, int textRes, String phoneNumber, String expectedText,
                                  OkProgress okProgress, CancelProgress cancelProgress) {
        // The wait lasts G.TIME_GET_SMS ms; on a match okProgress runs, otherwise cancelProgress
        // runs.
        new ReplyWait(context, textRes, phoneNumber, expectedText, okProgress, null, cancelProgress).start(G.TIME_GET_SMS);
    }

    public static void verfiyCodePassword(Context context, int textRes, String phoneNumber, String expectedText,
                                          OkProgress okProgress, CancelProgress cancelProgress) {
        // Does exactly what verfiyCode does.
        new ReplyWait(context, textRes, phoneNumber, expectedText, okProgress, null, cancelProgress).start(G.TIME_GET_SMS);
    }

    /** Hands the next SMS from phoneNumber to okProgressJar; cancelProgress when none comes. */
    public static void verfiyCodeJari(Context context, int textRes, String phoneNumber,
                                      OkProgressJari okProgressJari, CancelProgress cancelProgress) {
        // expectedText is null here. Any reply from the number goes to okProgressJari, so
        // cancelProgress runs only on a timeout, which is G.TIME_GET_JARI ms.
        new ReplyWait(context, textRes, phoneNumber, null, null, okProgressJari, cancelProgress).start(G.TIME_GET_JARI);
    }

    /** A number as IncomingSms compares it: "09..." from "+989...", "989..." or "9...". */
    private static String localNumber(String number) {
        // The length picks the case. "+989121234567" has 13 characters and gives "09121234567".
        // "989121234567" has 12 and gives the same. "9121234567" has 10 and gets the leading 0.
        // Any other length is returned unchanged.
        if (number.length() == 13)
            return number.replace("+98", "0");
        if (number.length() == 12)
            return number.replaceFirst("^98", "0");
        if (number.length() == 10)
            return "0" + number;
        return number;
    }

    /**
     * Shows the progress dialog and takes the next SMS from the number. IncomingSms drops its
     * listener after each message, so a message from another number binds this one again.
     */
    private static class ReplyWait implements IncomingSms.SmsListener, Runnable {
        private final LovelyProgressDialog progressDialog;
        private final String phoneNumber;
        private final String expectedText;
        private final OkProgress okProgress;
        private final OkProgressJari okProgressJari;
        private final CancelProgress cancelProgress;
        private boolean done;

        ReplyWait(Context context, int textRes, String phoneNumber, String expectedText, OkProgress okProgress,
                  OkProgressJari okProgressJari, CancelProgress cancelProgress) {
            // Not cancelable, so the dialog stays until finish() dismisses it.
            progressDialog = new LovelyProgressDialog(context)
                    .setTopColorRes(R.color.colorPrimary)
                    .setIcon(R.drawable.ic_textsms_black_24dp)
                    .setTitle(textRes)
                    .setCancelable(false);
            // Normalised once here so that each incoming number can be compared in the same form.
            this.phoneNumber = localNumber(phoneNumber);
            this.expectedText = expectedText;
            this.okProgress = okProgress;
            this.okProgressJari = okProgressJari;
            this.cancelProgress = cancelProgress;
        }

        void start(long timeout) {
            progressDialog.show();
            // Bound before the timeout is posted, so a reply can arrive from the moment the dialog
            // shows.
            IncomingSms.bindListener(this, true);
            getHandler().postDelayed(this, timeout);
        }

        private void finish() {
            // done is set first so that a late timeout or message returns early. removeCallbacks
            // drops a pending timeout, and the listener and dialog are cleared after that.
            done = true;
            getHandler().removeCallbacks(this);
            IncomingSms.bindListener(null, false);
            progressDialog.dismiss();
        }

        /** No reply in time. */
        @Override
        public void run() {
            // Guards against the timeout firing after a message has already ended the wait.
            if (done)
                return;
            // The dialog is dismissed and the listener unbound before the callback, so the
            // callback can open its own dialog or start a new wait.
            finish();
            cancelProgress.cancelProgress();
        }

        @Override
        public void onMessageReceived(String number, String message) {
            if (done)
                return;
            // The rebind is posted, so it runs after this delivery returns; the done check skips
            // it if the timeout has ended the wait by then.
            if (!localNumber(number).equals(phoneNumber)) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done)
                            IncomingSms.bindListener(ReplyWait.this, true);
                    }
                });
                return;
            }
            // Any message from the right number ends the wait, whether it matches or not.
            finish();
            if (okProgressJari != null)
                okProgressJari.okProgressJar(message);
            else if (Convert.FaToEn(message).contains(Convert.FaToEn(expectedText)))
                okProgress.okProgress();
            else
                cancelProgress.cancelProgress();
        }
    }
}

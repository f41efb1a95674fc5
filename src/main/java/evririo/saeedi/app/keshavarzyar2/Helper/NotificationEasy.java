/*
 * Posts local notifications and builds notification builders tied to channels. The static entry
 * notificationEasy first shows an in-app info dialog when G.isRunning() is true. It then sends
 * Android 8.0 (API 26) and later to notificationGroup, which posts one child and one group
 * summary, and older versions to notificationUnder26, which posts a single notification that opens
 * ActivityMain. The static path shares its id counters and a cached NotificationManager across
 * calls. The instance path creates two channels in its constructor and hands out builders bound to
 * them.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.R;

public class NotificationEasy extends ContextWrapper {
    /**
     * The channel ids must match between createChannels and the builder getters; if only one side
     * changes, notifications go to a channel that was never created, and Android 8.0+ does not
     * display those.
     */
    public static final String ANDROID_CHANNEL_ID = "fsr.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public static final String IOS_CHANNEL_ID = "fsr.IOS";
    public static final String IOS_CHANNEL_NAME = "IOS CHANNEL";
    ///////////////Bundle Notification
    static int bundleNotificationId = 100;
    /**
     * This starts equal to the summary id and is moved past it before the first child is posted,
     * so the first child gets 101 instead of overwriting the summary.
     */
    static int singleNotificationId = 100;
    /**
     * Group key built from the constant summary id, e.g. "bundle_notification_100", so every child
     * joins the same group.
     */
    static String bundle_notification_id;
    /**
     * Filled by getManagerGroup; notificationGroup calls notify on this field directly, so
     * getManagerGroup must have run earlier in that same call path.
     */
    static NotificationManager notificationManager;

    /**
     * Filled lazily by getManager, once per instance.
     */
    private NotificationManager mManager;
    Notification.Builder summaryNotificationBuilder;
    Notification.Builder summaryNotificationBuilder2;

    /**
     * Channels are created right away, so builders from the getters below can be posted as soon as
     * the object exists.
     */
    public NotificationEasy(Context base) {
        super(base);
        createChannels();
    }

    public static void notificationEasy(String Title, String Des) {
        // The dialog is shown in addition to the system notification, not instead of it.
        if (G.isRunning())
            G.showDialogInfo(Title, Des, R.drawable.ic_textsms_black_24dp);

        // notificationGroup does nothing below API 26, so this check sends older devices to the
        // path that needs no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationGroup(Title, Des);
        } else {
            notificationUnder26(Title, Des);
        }
    }

    /**
     * Settings here apply only when a channel id is first registered; registering the same id
     * again does not reset light, vibration or importance.
     */
    public void createChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            androidChannel.enableLights(true);
            androidChannel.enableVibration(true);
            androidChannel.setLightColor(Color.GREEN);
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(androidChannel);

            // Unlike the first channel, this one has high importance and public lockscreen
            // visibility, so its content shows on a secure lockscreen; the first channel hides it.
            NotificationChannel iosChannel = new NotificationChannel(IOS_CHANNEL_ID,
                    IOS_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            iosChannel.enableLights(true);
            iosChannel.enableVibration(true);
            iosChannel.setLightColor(Color.GRAY);
            iosChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(iosChannel);
        }
    }

    /**
     * Looks up the system service on first use and reuses it afterwards; createChannels relies on
     * this.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    // Notification manager used for grouped notifications
    public static NotificationManager getManagerGroup() {
        // The method is static, so it uses G.getContext() instead of this wrapper's base context,
        // and caches the result in the static field for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) G.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns null below API 26, so callers must check before building; on newer versions the
     * builder targets ANDROID_CHANNEL_ID and auto-cancels when tapped.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.logo_app_t)
                    .setAutoCancel(true);
        }
        return null;
    }

    /**
     * Same as getAndroidChannelNotification but bound to IOS_CHANNEL_ID with a system icon; it
     * also returns null below API 26.
     */
    public Notification.Builder getIosChannelNotification(String title, String body) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return new Notification.Builder(getApplicationContext(), IOS_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setAutoCancel(true);
        }
        return null;
    }

    public static void notificationUnder26(String Title, String Des) {
        Intent i = new Intent(G.getContext(), ActivityMain.class);
        // With request code 0 and no flags, repeated calls get back the same PendingIntent for an
        // equal Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(G.getContext(), 0, i, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(G.getContext())
                .setSmallIcon(R.drawable.logo_app_t)
                .setContentTitle(Title)
                .setContentText(Des)
                .setContentIntent(pendingIntent);
        // Pre-26 devices have no channels to carry a sound, so it is set on each notification.
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager notificationManager = (NotificationManager)
                G.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 101 makes each call replace the previous notification instead of stacking a
        // new one.
        notificationManager.notify(101, mBuilder.build());
    }

    public static void notificationGroup(String Title, String Des) {
        bundle_notification_id = "bundle_notification_" + (bundleNotificationId);
        // Channels for the group summary and its children
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The summary channel has low importance so the summary makes no sound, while children
            // use default importance.
            NotificationChannel notificationChannel = new NotificationChannel("bundle_channel_id", "bundle_channel_name", NotificationManager.IMPORTANCE_LOW);
            getManagerGroup().createNotificationChannel(notificationChannel);

            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            getManagerGroup().createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder summaryNotificationBuilder = new Notification.Builder(G.getContext(), "bundle_channel_id")
                    .setGroup(bundle_notification_id)
                    .setGroupSummary(true)
                    .setContentTitle("Bundled Notification " + bundleNotificationId)
                    .setContentText("Content Text for group summary")
                    .setSmallIcon(R.drawable.logo_app_t);
            // Trace: on the first call both ids are 100, so the child id becomes 101; later calls
            // go 101 → 102 → 103, giving each child its own slot while the summary keeps 100.
            if (singleNotificationId == bundleNotificationId) {
                singleNotificationId = bundleNotificationId + 1;
            } else {
                singleNotificationId += 1;
            }
            Notification.Builder notification = new Notification.Builder(G.getContext(), "channel_id")
                    .setGroup(bundle_notification_id)
                    .setContentTitle(Title)
                    .setContentText(Des)
                    .setSmallIcon(R.drawable.logo_app_t)
                    .setGroupSummary(false);

            // The child is posted before the summary so the group already has a member; both calls
            // use the static manager set by getManagerGroup above.
            notificationManager.notify(singleNotificationId, notification.build());
            notificationManager.notify(bundleNotificationId, summaryNotificationBuilder.build());
        }
    }
}

package es.elvelio.enescards.notifications;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.notifications.Notification;
import es.elvelio.enescards.databases.notifications.NotificationRepository;
import es.elvelio.enescards.decks.DecksActivity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * IntentService that posts one reminder per run. setScheduled schedules it daily. Each
 * notification goes out as an ordered broadcast, so a visible screen can cancel it.
 */
public class MotivatorService extends IntentService {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long repeatInterval = TimeUnit.DAYS.toMillis(1);
    private NotificationManager notificationManager;

    public MotivatorService() {
        super("MotivatorService");
    }


    /**
     * In Android Oreo (API 26 or higher) a notification channel has to be created in order to
     * display a notification.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // This channel id must match the one passed to NotificationCompat.Builder in
        // onHandleIntent.
        NotificationChannel channel = new NotificationChannel("es.elvelio.enescards.notifications.reminder",
                getString(R.string.daily_reminder), importance);
        channel.setDescription(getString(R.string.channel_description));

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);

        // Add the channel
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Get a random motivator from NotificationRepository. If there are no motivators, then the
     * default motivator will be used.
     * @return A String containing a motivator.
     */
    private String pickRandomMessage(){
        List<Notification> notifications =
                NotificationRepository.getInstance(getApplicationContext()).getDueNotifications();
        if (!notifications.isEmpty()){
            // The list is shuffled in place and the first entry taken, which gives a random pick.
            Collections.shuffle(notifications);
            Notification notification = notifications.get(0);
            // The picked message is saved again, due 6,912,000 s (80 days) from now, before its
            // text is returned.
            notification.setTimeStamp(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(6912000L));
            NotificationRepository.getInstance(getApplicationContext()).insert(notification);
            return notification.getText();
        } else {
            return getString(R.string.repasar_push);
        }
    }

    /**
     * Check whether the service has already been set to run at a daily interval.
     * @param context A context to get a PendingIntent instance with {@link #buildServiceIntent}.
     * @return True if the service is already scheduled.
     */
    public static boolean isScheduled(Context context) {
        // FLAG_NO_CREATE returns null instead of creating one. This only tests for a PendingIntent
        // with request code 0 and an equal intent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                buildServiceIntent(context), PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    /**
     * isScheduled and setScheduled must build the same intent with the same request code, because
     * PendingIntents are matched on both.
     */
    private static Intent buildServiceIntent(Context context){
        return new Intent(context, MotivatorService.class);
    }

    /**
     * Register or unregister the service to run at a daily interval.
     * @param context A context to access AlarmManager or getting a PendingIntent instance with
     *                {@link #buildServiceIntent}.
     * @param authorize True if the service will be scheduled. False otherwise.
     */
    public static void setScheduled(Context context, boolean authorize){
        // Flags 0 returns the existing PendingIntent or creates it. A matching instance is needed
        // even to cancel the alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                buildServiceIntent(context), 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (authorize){
            // The first run happens immediately, then once every repeatInterval. ELAPSED_REALTIME
            // alarms do not wake a sleeping device.
            Objects.requireNonNull(alarmManager).setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), repeatInterval, pendingIntent);
        } else {
            Objects.requireNonNull(alarmManager).cancel(pendingIntent);
            // The PendingIntent is cancelled as well, so isScheduled returns false afterwards.
            pendingIntent.cancel();
        }
        // Stored state: 2 means on and 1 means off. MotivatorsReceiver and the stats switch read
        // this value.
        AppPreferences.setAlarmOn(context, (authorize ? 2 : 1));
    }

    private void sendNotificationBroadcast(NotificationCompat.Builder builder) {
        // This action and the permission below must match the filter registered in
        // NotificationReceiverFragment.
        Intent broadcastIntent = new Intent("es.elvelio.enescards.SHOW_NOTIFICATION");
        broadcastIntent.putExtra("REQUEST_CODE", 0);
        broadcastIntent.putExtra("NOTIFICATION", builder.build());
        // Ordered broadcast with initial result RESULT_OK. Any receiver that changes the result
        // stops NotificationsReceiver from posting.
        sendOrderedBroadcast(broadcastIntent, "es.elvelio.enescards.PRIVATE", null, null,
                Activity.RESULT_OK, null, null);
    }

    /**
     * Fetched on first use and cached in the field.
     */
    public NotificationManager getNotificationManager(){
        if (notificationManager == null){
            notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Handle the runtime action triggered by AlarmManager at a daily interval.
     * @param intent An Intent to start this service.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        // Tapping the notification opens DecksActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                DecksActivity.newIntent(this),0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String content = pickRandomMessage();
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "es.elvelio.enescards.notifications.reminder")
                        .setContentTitle(getResources().getString(R.string.daily_reminder))
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.logo_square)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                        .setAutoCancel(true);

        // Send the notification
        sendNotificationBroadcast(notificationBuilder);
    }
}

package es.elvelio.enescards.notifications;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsReceiver extends BroadcastReceiver {
    public NotificationsReceiver() {
    }

    /**
     * First read the {@link #getResultCode()}.
     * <p>
     * The request code and notification are to be extracted with {@link Intent#getIntExtra(String, int)}
     * and {@link Intent#getParcelableExtra(String)}, respectively.
     * @param context A Context to retrieve a {@link NotificationManagerCompat} and send a notification using
     *                {@link NotificationManagerCompat#notify(int, android.app.Notification)}.
     * @param intent An Intent containing the notification info provided by other apps or services.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A screen that is showing sets RESULT_CANCELED on the ordered broadcast. In that case
        // nothing is posted.
        if (getResultCode() != Activity.RESULT_OK){
            return;
        }
        final int requestCode = intent.getIntExtra("REQUEST_CODE", 0);
        // Null when the extra is missing or is not a Notification.
        final Notification notification = intent.getParcelableExtra("NOTIFICATION");
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With no notification in the intent, the broadcast is ignored.
        if (notification != null){
            notificationManager.notify(requestCode, notification);
        }
    }
}

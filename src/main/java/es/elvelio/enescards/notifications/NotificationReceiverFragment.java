/*
 * Base for screens that hold back the daily reminder while visible. Between onStart and onStop it
 * receives the ordered SHOW_NOTIFICATION broadcast from MotivatorService and sets RESULT_CANCELED.
 * NotificationsReceiver posts only on RESULT_OK, so it drops the notification when it gets the
 * broadcast afterwards.
 */
package es.elvelio.enescards.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public abstract class NotificationReceiverFragment extends Fragment {

    // Cancels the notification broadcast while this screen is visible.
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setResultCode(Activity.RESULT_CANCELED);
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("es.elvelio.enescards.SHOW_NOTIFICATION");
        // With the PRIVATE permission given here, only senders holding it reach this receiver.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationReceiver, filter,
                "es.elvelio.enescards.PRIVATE", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationReceiver);
    }
}

/*
 * Reapplies the daily reminder alarm from the stored code: 0 or 1 cancel it, and any other value,
 * such as the 2 stored when enabled, schedules it.
 */
package es.elvelio.enescards.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.elvelio.enescards.AppPreferences;

public class MotivatorsReceiver extends BroadcastReceiver {
    public MotivatorsReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        int scheduled = AppPreferences.getAlarmOn(context);
        MotivatorService.setScheduled(context,
                scheduled != 0 && scheduled != 1);
    }
}

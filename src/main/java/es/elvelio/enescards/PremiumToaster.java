package es.elvelio.enescards;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import d.a.a.d_2;

/**
 * Utility interface to show Toasts and keep track of the number of times premium features are used.
 */
public interface PremiumToaster {

    /**
     * Shows a Toast styled according to whether the process succeeded or failed.
     *
     * @param message Message to be shown inside the Toast. Nothing is shown if it is null.
     * @param success Whether the process to be notified was successful or not.
     * @param context The current Context. Nothing is shown if it is null.
     */
    static void showToast(String message, boolean success, Context context) {
        // A null message or a null context shows nothing and does not throw.
        if (message != null && context != null) {
            Toast toast;

            if (success) {
                toast = d_2.r(context,
                        message, Toast.LENGTH_SHORT, true);
            } else {
                toast = d_2.s(context,
                        message, Toast.LENGTH_SHORT, true);
            }
            // Centers the toast and shifts it 250 pixels down from the center.
            toast.setGravity(Gravity.CENTER, 0, 250);
            toast.show();
        }
    }

    /**
     * Shows the purchase error toast.
     */
    default void showPurchaseError(Context context) {
        showToast(context.getString(R.string.ha_habido_un_error), false, context);
    }

    /**
     * Every time a premium user uses one of the exclusive features of the app, the {@link AppPreferences#getPremiumCounter(Context)}
     * is increased to keep track of its value.
     * <p>
     * Call this method every time a premium user uses one of the exclusive features.
     */
    default void trackPremiumUsage(Context context) {
        // If context is null, quit the function
        if (context == null) {
            return;
        }

        // The check below uses the value read before this increment. The 51st tracked use (stored
        // 50, becoming 51) is the first that can clear the flag, and every later use clears it
        // again if it was set.
        int counter = AppPreferences.getPremiumCounter(context);
        AppPreferences.setPremiumCounter(context, counter + 1);

        // Once the counter has reached 50, reset the acknowledged flag if it was set.
        if (AppPreferences.isPurchaseAcknowledged(context) && counter >= 50) {
            AppPreferences.setPurchaseAcknowledged(context, false);
        }
    }
}

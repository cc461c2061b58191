/*
 * Lets one shared callback handle clicks from many views: each listener keeps the position it was
 * built with and passes it, with the clicked view, to the callback.
 */
package es.elvelio.enescards.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }

    final int position;
    final PositionClickCallback callback;


    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}

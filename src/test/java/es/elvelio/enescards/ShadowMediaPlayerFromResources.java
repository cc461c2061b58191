/*
 * A Robolectric shadow of MediaPlayer: create first checks that the resource id exists, then hands
 * over to ShadowMediaPlayer.create. playEveryClip installs a media info provider for every data
 * source.
 */
package es.elvelio.enescards;

import android.content.Context;
import android.media.MediaPlayer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer with the framework's create(Context, int): an id that names no resource
 * throws Resources.NotFoundException, as openRawResourceFd does on a device. Every clip found plays.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayerFromResources extends ShadowMediaPlayer {
    static void playEveryClip() {
        // Each source reports a 500 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Implementation
    protected static MediaPlayer create(Context context, int resId) {
        // The name itself is unused; the call is kept for the NotFoundException an unknown id
        // raises.
        context.getResources().getResourceName(resId);
        return ShadowMediaPlayer.create(context, resId);
    }
}

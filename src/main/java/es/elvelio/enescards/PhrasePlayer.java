/*
 * Plays the bundled raw audio clip for one phrase. The clip name is "a" followed by the hex of the
 * phrase's String.hashCode, with a "us" prefix when the stored accent is "us". For example, a hash
 * of 255 gives "aff", or "usaff". The player releases itself once playback completes.
 */
package es.elvelio.enescards;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PhrasePlayer implements PremiumToaster {

	private Context context;
	private String phrase;

	public PhrasePlayer(Context context, String phrase){
		// Keeps the application context instead of the caller's, so the player does not hold on to
		// an activity.
		this.context = context.getApplicationContext();
		this.phrase = phrase;
	}

	public void playPhrase(boolean isWord) {
		String sound_resource_name = "a" + Integer.toHexString(phrase.hashCode());
		String englishAccent = AppPreferences.getEnglishAccent(context);
		if (englishAccent.equals("us")) {
			sound_resource_name = "us" + sound_resource_name;
		}
		try {
			MediaPlayer mediaPlayer =  MediaPlayer.create(context, context.getResources().getIdentifier(sound_resource_name, "raw", context.getPackageName()));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(MediaPlayer::start);
			mediaPlayer.setOnCompletionListener(MediaPlayer::release);
		} catch (Resources.NotFoundException e) {
			// A missing clip for a word only shows a toast. For a phrase, the resource name and
			// the text are also recorded in Crashlytics.
			if (isWord) {
				Toast.makeText(context, R.string.escribe_frase, Toast.LENGTH_LONG).show();
			} else {
				FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(sound_resource_name + " " + phrase));
				Toast.makeText(context, R.string.audio_resource_not_found, Toast.LENGTH_LONG).show();
			}
		}
	}
}

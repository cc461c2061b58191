/*
 * Static helpers for the data-binding layouts. Most are @BindingAdapter methods that turn deck,
 * lesson and flashcard data into backgrounds, progress values and localized HTML text. Several
 * read shared state from DeckManager, ExerciseRepository and AppPreferences on every bind, and
 * updateProgress also writes a deck back. saveInBackground moves a deck refresh onto a worker
 * thread.
 */
package es.elvelio.enescards;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databases.exercise.Exercise;
import es.elvelio.enescards.databases.exercise.ExerciseRepository;
import es.elvelio.enescards.decks.DecksFragment.LessonViewHolder;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewUtils {

	/**
	 * The TextView only supplies the context; FlashcardRepository.refreshDeck runs off the calling
	 * thread.
	 */
	public static void saveInBackground(TextView textView, Deck deck){
		ExecutorService executorService = Executors.newFixedThreadPool(10);
		executorService.submit(() ->
				FlashcardRepository
						.getInstance(textView.getContext())
						.refreshDeck(deck));
		// The submitted refresh still runs; the pool's thread ends after it.
		executorService.shutdown();
	}

	/**
	 * The string array is chosen by device language: "en" and "ru" get their own, and any other
	 * language gets the Spanish one. Each call builds a fresh list and shuffles it in place, so
	 * the order changes on every call.
	 */
	private static List<String> getMotivators(TextView textView) {
		List<String> motivators;
		String language = Locale.getDefault().getLanguage();
		switch (language) {
			case "en":
				motivators = Arrays.asList(textView.getContext().getResources().getStringArray(R.array.motivadores_en));
				break;
			case "ru":
				motivators = Arrays.asList(textView.getContext().getResources().getStringArray(R.array.motivadores_ru));
				break;
			default:
				motivators = Arrays.asList(textView.getContext().getResources().getStringArray(R.array.motivadores_es));
				break;
		}
		Collections.shuffle(motivators);
		return motivators;
	}

	/**
	 * Shuffles the three praise strings and returns the first, so each one is equally likely.
	 */
	private static String randomPraise(TextView textView){
		List<String> praises = Arrays.asList(
				textView.
						getContext().
						getResources().
						getString(R.string.genial),
				textView.
						getContext().
						getResources().
						getString(R.string.muy_bien),
				textView.
						getContext().
						getResources().
						getString(R.string.pan_comido)
		);
		Collections.shuffle(praises);
		return praises.get(0);
	}

	@BindingAdapter("app:levelBackground")
	public static void setLevelBackground(LinearLayout contourLayout, int level) {
		int drawable = levelDrawable(level);
		contourLayout.setBackground(ContextCompat.getDrawable(contourLayout.getContext(), drawable));
	}

	@BindingAdapter("app:lessonBackground")
	public static void setLessonBackground(LinearLayout contourLayout, LessonViewHolder lessonViewHolder) {
		int drawable;
		// Without an acknowledged purchase, lessons numbered above 2 are shown blocked. For
		// example, lesson 3 gets the blocked background, gray title and blocked icon. Lessons 1
		// and 2, and every lesson after purchase, follow the deck's progress.
		if (!AppPreferences.isPurchaseAcknowledged(contourLayout.getContext()) && lessonViewHolder.getBinding().getLesson().getNumber() > 2){
			drawable = R.drawable.background_lesson_blocked;
			lessonViewHolder.getBinding().title.setBackground(ContextCompat.getDrawable(contourLayout.getContext(), R.drawable.background_level_gray));
			// blocked-lesson icon
			lessonViewHolder.getBinding().icon.setImageDrawable(ContextCompat.getDrawable(contourLayout.getContext(), R.drawable.ic_lesson_blocked));
		} else {
			drawable = levelDrawable(lessonViewHolder.getBinding().getLesson().getDeckProgress());
			lessonViewHolder.getBinding().title.setBackground(ContextCompat.getDrawable(contourLayout.getContext(), R.drawable.background_level_green));
			lessonViewHolder.getBinding().icon.setImageDrawable(ContextCompat.getDrawable(contourLayout.getContext(), R.drawable.ic_icon_time_2));
		}

		contourLayout.setBackground(ContextCompat.getDrawable(contourLayout.getContext(), drawable));
	}

	/**
	 * Buckets of 1000, with negatives clamped to 0. For example, 2500 gives level three, and 9000
	 * or more gives level ten.
	 */
	private static int levelDrawable(int level) {
		if (level < 0) level = 0;
		if (level < 1000) {
			return R.drawable.background_lesson_level_one;
		} else if (level < 2000) {
			return R.drawable.background_lesson_level_two;
		} else if (level < 3000) {
			return R.drawable.background_lesson_level_three;
		} else if (level < 4000) {
			return R.drawable.background_lesson_level_four;
		} else if (level < 5000) {
			return R.drawable.background_lesson_level_five;
		} else if (level < 6000) {
			return R.drawable.background_lesson_level_six;
		} else if (level < 7000) {
			return R.drawable.background_lesson_level_seven;
		} else if (level < 8000) {
			return R.drawable.background_lesson_level_eigth;
		} else if (level < 9000) {
			return R.drawable.background_lesson_level_nine;
		} else {
			return R.drawable.background_lesson_level_ten;
		}
	}

	/**
	 * Overrides android:text for every String binding, so all bound text is parsed as HTML. A null
	 * string, as before the data has loaded, clears the text.
	 */
	@BindingAdapter("android:text")
	public static void setHtmlText(final TextView textView, final String text) {
	    textView.setText(text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
	}

	@BindingAdapter("app:daysText")
	public static void setDaysText(final TextView textView, final long days) {
		// The long day count is cast to int both to choose the plural form and as the value shown.
		// The result is then placed inside R.string.easy and parsed as HTML.
		String daysText = textView.
				getContext().
				getResources().
				getQuantityString(R.plurals.more_days, (int) days, (int) days);
		textView.setText(
				Html.fromHtml(textView.
						getContext().
						getString(R.string.easy,
						daysText), Html.FROM_HTML_MODE_LEGACY));
	}

	@BindingAdapter("app:imageName")
	public static void setImageByName(final ImageView imageView, final String name) {
		try {
			// getIdentifier gives 0 when no drawable has that name, and getDrawable then fails
			// with NotFoundException, which is caught below.
			int imageResource = imageView.
					getContext().
					getResources().
					getIdentifier(name, "drawable", imageView.
							getContext().
							getPackageName());
			imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), imageResource));
		} catch (Resources.NotFoundException e){
			FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(name));
			Toast.makeText(imageView.getContext(), R.string.image_resource_not_found, Toast.LENGTH_LONG).show();
		} catch (NullPointerException e) {
			Toast.makeText(imageView.getContext(), R.string.ha_habido_un_error, Toast.LENGTH_LONG).show();
		}
	}

	@BindingAdapter("app:bindTheRest")
	public static void setMotivatorText(final TextView textView, final int position) {
		// Hidden views skip the work, including the shuffle.
		if (textView.getVisibility() != View.VISIBLE) {
			return;
		}
		List<String> motivators = getMotivators(textView);
		// position indexes a list that was just shuffled, so the advice shown varies from bind to
		// bind. position must be smaller than the array length, or get throws.
		String advice = motivators.get(position);
		textView.setText(
				Html.fromHtml(
						textView.
								getContext().
								getString(R.string.recuerda, advice), Html.FROM_HTML_MODE_LEGACY));

	}



	@BindingAdapter("app:setDueDate")
	public static void setDueDate(final TextView textView, final Flashcard flashcard) {
		long timestamp = flashcard.getTimeStamp();
		long now = System.currentTimeMillis();
		long difference = timestamp - now;
		String answer;
		// A due time at or before now reads as today in the accent colour. A later time shows a
		// medium date with short time in the default locale, in the primary colour.
		if (difference <= 0L) {
			answer = textView.getContext().getString(R.string.today);
			textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorAccent));
		} else {
			Date date = new Date(timestamp);
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
			answer = dateFormat.format(date);
			textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimary));
		}
		textView.setText(Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY));
	}

	@BindingAdapter("app:levelProgress")
	public static void setLevelProgress(ImageView imageView, int currentLevel){
		imageView.invalidate();
		// The drawable level is currentLevel scaled by the share of decks done, truncated to int.
		// For example, 10000 with 3 of 12 decks done gives 2500.
		int background = (int) (currentLevel * ((double) DeckManager.getInstance(imageView.getContext()).getDoneDeckCount() / DeckManager.getInstance(imageView.getContext()).getAllDecks().size()));
		imageView.getBackground().setLevel(background);
	}

	@BindingAdapter("app:setProgress")
	public static void animateProgress(final ProgressBar progressBar, final int progress) {
		// Animates through the ProgressBar's "progress" setter from its current value to the new
		// one over 100 ms.
		ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
		objectAnimator.setDuration(100);
		objectAnimator.start();
	}

	@BindingAdapter("deckProgress")
	public static void updateProgress(ProgressBar progressBar, Deck deck) {
		// At 9900 or more the deck is marked done and saved through DeckManager on every bind
		// while it stays there, so binding this attribute writes data.
		if (deck.getDeckProgress() >= 9900){
			deck.setDeckDone(true);
			DeckManager.getInstance(progressBar.getContext()).saveDeck(deck);
		}
		progressBar.setProgress(deck.getDeckProgress());
	}

	@BindingAdapter("app:setTodoCounts")
	public static void setTodoCounts(final TextView textView, final Deck deck) {
		List<Exercise> dueExercises = ExerciseRepository.getInstance(textView.getContext()).getExercises(deck, true);
		int dueExerciseCount = 0;
		// A done deck or a null list reports zero exercises; the card count below is taken without
		// either check.
		if (dueExercises  != null && !deck.isDeckDone()){
			dueExerciseCount = dueExercises.size();
		}
		String resultExercises = textView.
				getContext().
				getResources().
				getQuantityString(R.plurals.exercises_to_do, dueExerciseCount, dueExerciseCount);
		int dueCardCount = DeckManager.getInstance(textView.getContext()).getDueCards(deck).size();
		String resultCards = textView.
				getContext().
				getResources().
				getQuantityString(R.plurals.flashcards_to_do, dueCardCount, dueCardCount);
		textView.setText(
				Html.fromHtml(textView.
						getContext().
						getString(R.string.exercises_flashcards_to_do,
						resultExercises,
						resultCards), Html.FROM_HTML_MODE_LEGACY));
	}

	@BindingAdapter("app:englishHint")
	public static void setEnglishHint(final TextView textView, final Deck deck) {
		if (textView.getVisibility() != View.VISIBLE) {
			return;
		}
		// Decks numbered below 33 get a random praise; the rest get a fixed sentence.
		if (deck.getNumber() < 33) {
			textView.setText(randomPraise(textView));
		} else {
			textView.setText(textView.getContext().getString(R.string.english_vocabulary_has_no_secrets));
		}
	}

	@BindingAdapter("app:duration")
	public static void setRawHtml(final TextView textView, final String duration) {
		// Same HTML handling as the android:text adapter, bound through app:duration instead.
		textView.setText(duration == null ? null : Html.fromHtml(duration, Html.FROM_HTML_MODE_LEGACY));
	}

	@BindingAdapter("app:duration2")
	public static void setDeckDuration(final TextView textView, final Deck deck) {
		int deckSize = deck.getDeckSize();
		// Each card counts 30 + 15 = 45 seconds, and integer division truncates to whole minutes.
		// For example, 10 cards give 450 seconds, shown as 7 minutes.
		long duration = deckSize * 30 + deckSize* 15;
		duration = duration / 60;

		// Above 60 minutes the text shows the whole hours plus the remainder. For example, 100
		// cards give 75 minutes, shown as 1 hour and 15 minutes. Exactly 60 stays in minutes.
		if (duration > 60) {
			int hours = (int) (duration / 60);
			duration = duration % 60;
			String hoursString = textView.getContext().getResources().getQuantityString(R.plurals.hours, hours, hours);
			String minutesString = textView.getContext().getResources().getQuantityString(R.plurals.minutes, (int) duration, (int) duration);

			textView.setText(textView.getContext().getString(R.string.lesson_time_hours_and_minutes, hoursString, minutesString));
		} else {
			String minutesString = textView.getContext().getResources().getQuantityString(R.plurals.minutes, (int) duration, (int) duration);
			textView.setText(minutesString);
		}
	}

	@BindingAdapter("app:fontStyle")
	public static void setFontStyle(final TextView textView, final String weight) {
		String fontPath = "";
		// Only "bold", "light" and "regular" select a Fira Sans asset; any other value leaves the
		// path empty.
		switch(weight) {
			case "bold":
				fontPath = "fonts/FiraSans-Bold.otf";
				break;
			case "light":
				fontPath = "fonts/FiraSans-Light.otf";
				break;
			case "regular":
				fontPath = "fonts/FiraSans-Regular.otf";
				break;
			default:
				fontPath = "";
				break;
		}
		Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(), fontPath);
		textView.setTypeface(typeface);
	}

	@BindingAdapter("app:wordCount")
	public static void setWordCount(final TextView textView, final int wordCount) {
		// The count picks the plural form and is also the number shown.
		textView.setText(textView.getContext().getResources().getQuantityString(R.plurals.x_palabras, wordCount, wordCount));
	}
}

package es.elvelio.enescards.databases.cards;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.elvelio.enescards.R;
import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.remote.FlashcardItem;
import es.elvelio.enescards.databases.remote.FlashcardsResponse;
import es.elvelio.enescards.databases.deck.Deck;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is a single shared instance that keeps the application context, so it never holds the
 * Activity context passed in.
 */
public class FlashcardRepository {

	private final Context context;
	private static FlashcardRepository instance = null;
	private final FlashcardDao flashcardDao;

	/**
	 * These are filled on first use by ensureLoaded and then kept for the life of the instance.
	 */
	private List<FlashcardItem> cachedItems;
	private String language;

	private FlashcardRepository(Context context) {
		this.context = context.getApplicationContext();
		this.flashcardDao = AppDatabase.getInstance(this.context).flashcardDao();
	}

	public static FlashcardRepository getInstance(Context context) {

		if (instance == null) {
			instance = new FlashcardRepository(context);
		}

		return instance;
	}

	// сравнить версию, сохраненную в AppPreferences, с версией списка флешкарт из json
	private boolean isVersionOutdated(FlashcardsResponse response, int number) {
		String currentVersion = response.getVersion();
		// The preference key is per deck. For example, deck 3 uses PREF_FLASHCARD_3_VERSION.
		String savedVersion = AppPreferences.getStringPreference(context, "PREF_FLASHCARD_" + number + "_VERSION");
		return !savedVersion.equals(currentVersion);
	}

	// прочитать текст из файла json
	private String readRawJson() {
		try {
			InputStream inputStream = openFlashcardsStream();
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			// noinspection ResultOfMethodCallIgnored
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// выбрать нужный json-файл в зависимости от языка устройства
	private InputStream openFlashcardsStream() {
		String language = Locale.getDefault().getLanguage();
		// Any device language other than "ru" gets the Spanish file. For example, "en" reads
		// flashcards_es.
		return "ru".equals(language)
						? context.getResources().openRawResource(R.raw.flashcards_ru)
						: context.getResources().openRawResource(R.raw.flashcards_es);
	}

	// загрузить и распарсить JSON с флешкартами
	private FlashcardsResponse loadFlashcardsResponse() {
		String json = readRawJson();

		Gson gson = new GsonBuilder().create();
		return gson.fromJson(json, FlashcardsResponse.class);
	}

	// загрузить список флешкарт из json-файла. Метод загрузит список флешкарт в 2 поля данного класса
	private void ensureLoaded() {
		// After the first load the items are cached, until refreshDeck finds a change and clears
		// them.
		if (cachedItems != null) return;
		language = loadFlashcardsResponse().getLanguage();
		cachedItems = loadFlashcardsResponse().getFlashcards();
	}

	// создаем дополнительное временное поле для хранения данных о количестве повторений одной и той же карточки
	private void initTimestamps(Flashcard flashcard) {
		// Only a never-initialised card is touched. It starts with timeStampLonger 1 and the
		// current time in milliseconds.
		if (flashcard.getTimeStampLonger() == 0L) {
			flashcard.setTimeStampLonger(1L);
			flashcard.setTimeStamp(System.currentTimeMillis());
		}
	}

	// формируем поля flashcards на основе json
	private void syncDeckFlashcards(List<Flashcard> existing, int number) {
		// убеждаемся, что список разобран (два поля этого класса)
		ensureLoaded();

		// составляем список, содержащий только данные данной колоды
		List<FlashcardItem> itemsForDeck = new ArrayList<>();
		for (FlashcardItem item : cachedItems) {
			// parseInt throws NumberFormatException if a deck_number in the JSON is not a plain
			// integer.
			if (Integer.parseInt(item.getDeckNumber()) == number) {
				itemsForDeck.add(item);
			}
		}

		// заполняем поля flashcards данными из списка
		for (int i = 0; i < itemsForDeck.size(); i++) {
			FlashcardItem item = itemsForDeck.get(i);
			Flashcard flashcard;

			// добавляем столько flashcards, сколько есть в json-файле
			if (i < existing.size()) {
				flashcard = existing.get(i);
			} else {
				flashcard = new Flashcard();
				initTimestamps(flashcard);
			}

			// записываем в флешкарту данные из списка, сформированного на основе json
			flashcard.setPicture(item.getPicture());
			flashcard.setFlashcardPojoLanguage(language);
			flashcard.setDeckNumber(Integer.parseInt(item.getDeckNumber()));
			flashcard.setWordILearn(item.getWordToLearn());
			flashcard.setWordISpeak(item.getWordToSpeak());
			flashcard.setWordILearnTrans(item.getTranscription());

			// сохраняем весь список flashcards в БД, каждую по отдельности
			saveFlashcard(flashcard);
		}
	}

	// сохранить flashcard в БД
	public void saveFlashcard(Flashcard flashcard) {
		flashcardDao.insert(flashcard);
	}

	// метод загружает список флешкарт из БД для конкретной колоды, и сравнивает:
	// версию, сохраненную в AppPreferences, с актуальной версией из raw json-файла
	// язык json-файла, выбранного по языку ОС, с языком флешкарты, записанной в БД
	// если версии не совпадают или сохраненный в БД язык не совпадает с языком этого файла, то сохраняем в
	// каждую флешкарту в БД соответствующие данные из списка, сформированного на основе json;
	// если в БД флешкарт нет, то создаем их из json
	public void refreshDeck(Deck deck) {
		List<Flashcard> flashcards = getFlashcardsForDeck(deck);
		if (!flashcards.isEmpty()) {
			FlashcardsResponse response = loadFlashcardsResponse();
			boolean outdated = isVersionOutdated(response, deck.getNumber());

			// The file read for the device language falls back to Spanish, so its language is the
			// one the stored cards should have.
			String deviceLang = response.getLanguage();
			// Only the first card's stored language is compared with the file's language.
			String storedLang = flashcards.get(0).getFlashcardPojoLanguage();

			if (outdated || !deviceLang.equals(storedLang)) {
				// обновляем сохраненную версию файла json
				AppPreferences.setStringPreference(context, "PREF_FLASHCARD_" + deck.getNumber() + "_VERSION", String.valueOf(response.getVersion()));
				cachedItems = null;

				syncDeckFlashcards(flashcards, deck.getNumber());
			}
		} else {
			// With no stored cards, every JSON item for this deck becomes a new card.
			syncDeckFlashcards(flashcards, deck.getNumber());
		}
	}

	public void deleteAll() {
		flashcardDao.deleteAll();
	}

	// получить список всех карточек для заданной колоды из БД
	public List<Flashcard> getFlashcardsForDeck(Deck deck) {
		return flashcardDao.getByDeckNumber(deck.getNumber());
	}

	// сброс параметров в карточках
	public void resetFlashcards(List<Flashcard> flashcards) {
		// Each card restarts with timeStampLonger 1, the current time and done set to false, the
		// same starting values new cards get. Each card is then saved.
		for (Flashcard f : flashcards) {
			f.setTimeStamp(System.currentTimeMillis());
			f.setTimeStampLonger(1L);
			f.setFlashcardDone(false);
			saveFlashcard(f);
		}
	}
}

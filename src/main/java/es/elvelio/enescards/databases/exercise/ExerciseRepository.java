package es.elvelio.enescards.databases.exercise;

import android.content.Context;

import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This is a single shared instance. It keeps the application context, so it never holds the
 * Activity context passed in.
 */
public class ExerciseRepository {

	private final Context context;
	private static ExerciseRepository instance = null;
	private final ExerciseDao exerciseDao;

	private ExerciseRepository(Context context) {
		this.context = context.getApplicationContext();
		this.exerciseDao = AppDatabase.getInstance(this.context).exerciseDao();
	}

	public static ExerciseRepository getInstance(Context context) {

		if (instance == null) {
			instance = new ExerciseRepository(context);
		}

		return instance;
	}

	// загрузить все упражнения из БД для текущей колоды
	private List<Exercise> loadExercises(Deck deck) {
		return exerciseDao.getByDeckTheme(deck.getNumber());
	}

	public void saveExercise(Exercise exercise) {
		exerciseDao.insert(exercise);
	}

	public void deleteAll() {
		exerciseDao.deleteAll();
	}

	// получить упражнения
	public List<Exercise> getExercises(Deck deck, boolean checkDone) {
		// загружаем все упражнения из БД для текущей колоды
		CopyOnWriteArrayList<Exercise> exercises = new CopyOnWriteArrayList<>(loadExercises(deck));

		// проверяем, есть ли упражнения в БД, если в БД пусто, то создаем упражнения из тех же слов, которые уже есть во флешкартах данной колоды
		if (exercises.isEmpty()) {
			// An empty table falls back to building exercises from the deck's flashcards, which
			// also saves them. If it is still empty the deck has no cards and null is returned, so
			// callers must check for null.
			exercises = createExercisesFromFlashcards(deck);
			if (exercises.isEmpty()) return null;
		}

		// подсчитываем коэффициент для прогрессбара текущей темы - для увеличения числа пройденных упражнений
		int unitExercisesProgress = 10000 / exercises.size();
		deck.setUnitExercisesProgress(unitExercisesProgress);

		// пропускаем уже пройденные упражнения
		if (checkDone) for (Exercise exercise : exercises) {
			if (exercise.isExerciseDone()) {
				exercises.remove(exercise);
			}
		}

		// The order is random on every call.
		Collections.shuffle(exercises);
		return exercises;
	}

	// создать упражнения из флешкарт
	private CopyOnWriteArrayList<Exercise> createExercisesFromFlashcards(Deck deck) {

		FlashcardRepository flashcardRepository = FlashcardRepository.getInstance(context);
		// выгружаем текущие карточки для данной колоды из БД
		List<Flashcard> flashcards = flashcardRepository.getFlashcardsForDeck(deck);

		// если список карточек после выгрузки из БД пуст, то берем карточки из json - файла
		if (flashcards.isEmpty()) {
			flashcardRepository.refreshDeck(deck);
			// и выгружаем карточки из БД еще раз, после загрузки из json-файла
			flashcards = flashcardRepository.getFlashcardsForDeck(deck);
		}

		CopyOnWriteArrayList<Exercise> exercises = new CopyOnWriteArrayList<>();
		// извлекаем данные из карточек для текущей темы в словарь
		for (Flashcard flashcard : flashcards) {
			Exercise exercise = new Exercise();
			exercise.setWordILearn(flashcard.getWordILearn());
			exercise.setWordISpeak(flashcard.getWordISpeak());
			// Exercises built here never get languageILearn, so it is stored as NULL.
			exercise.setDeckTheme(deck.getNumber());

			// сохраняем готовые упражнения в БД
			saveExercise(exercise);
			exercises.add(exercise);
		}
		return exercises;
	}

	// сброс параметров в упражнениях
	public void resetDeck(Deck deck) {
		// checkDone is false so exercises already done are included and get reset.
		List<Exercise> exercises = getExercises(deck, false);
		if (exercises != null) {
			for (Exercise exercise : exercises) {
				if (exercise.getDeckTheme() == deck.getNumber()) {
					exercise.setExerciseDone(false);
					saveExercise(exercise);
				}
			}
		}
	}

	// сохранить обновленный прогресс пройденных упражнений
	public void updateDeckProgress(Deck deck) {
		DeckManager deckManager = DeckManager.getInstance(context);
		int exercisesProgress = deck.getExercisesProgress();
		// Each call adds one unit, so calling it once per finished exercise moves
		// exercisesProgress toward 10000.
		exercisesProgress = exercisesProgress + deck.getUnitExercisesProgress();
		deck.setExercisesProgress(exercisesProgress);
		// The deck progress is the integer mean of four values, for example (2500 + 5000 + 0 +
		// 2500) / 4 = 2500.
		int dayProgress = (exercisesProgress + deck.getGlossaryProgress() + deck.getFlashcardsProgress() + deck.getGamesProgress()) / 4;
		deck.setDeckProgress(dayProgress);
		deckManager.saveDeck(deck);
	}
}

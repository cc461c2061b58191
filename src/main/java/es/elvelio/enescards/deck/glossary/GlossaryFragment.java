/*
 * Shows a deck's flashcards as a scrolling glossary and stores how far the user has scrolled as
 * the deck's glossary progress. onCreate looks up the deck by the id in the arguments, and
 * onCreateView binds it, sets up the list and loads the cards sorted by timestamp. Each scroll
 * recomputes progress from the last visible row. Only increases are saved, and each one also
 * refreshes the deck's overall progress as the average of four section values. Each row can open
 * its picture in a GlossaryDialog or play its word through PhrasePlayer.
 */
package es.elvelio.enescards.deck.glossary;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.PhrasePlayer;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.ViewUtils;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.cards.Flashcard;
import es.elvelio.enescards.databases.cards.FlashcardRepository;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databinding.GlossaryBinding;
import es.elvelio.enescards.databinding.GlossaryEntryBinding;

import java.util.List;

public class GlossaryFragment extends Fragment {
    /**
     * The same key serves as the intent extra in GlossaryActivity and as this fragment's argument
     * key.
     */
    static final String EXTRA_LESSON = "es.elvelio.enescards.deck.glossary.GlossaryFragment.deck_id";
    private Deck deck;
    private GlossaryBinding binding;
    private DeckManager deckRepository;
    private FlashcardRepository cardRepository;
    /**
     * Set in onAttach and cast to GlossaryActivity throughout, so the host must be both types or
     * the casts throw ClassCastException.
     */
    private PremiumToaster activity;
    private GlossaryAdapter adapter;

    /**
     * Without a layout manager this returns 1, which updateProgress turns into two visible rows.
     */
    private int getLastVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.detailList.getLayoutManager();
        if (layoutManager != null) {
            return layoutManager.findLastVisibleItemPosition();
        } else {
            return 1;
        }
    }

    private void setupRecyclerView() {
        // The layout manager is set before the scroll listener and loadCards, so
        // getLastVisiblePosition can use it on the first scroll.
        binding.detailList.setLayoutManager(
                new LinearLayoutManager((GlossaryActivity) activity));
        binding.detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateProgress();
            }
        });
        loadCards();
    }

    private void updateProgress() {
        int currentProgress = deck.getGlossaryProgress();
        // The card count is queried again from the repository on every scroll event.
        int totalCards = cardRepository.getFlashcardsForDeck(deck).size();
        // Adds one to turn the zero-based row index into a count of rows seen.
        int lastVisible = getLastVisiblePosition() + 1;
        // Progress runs from 0 to 10000; reaching the last card gives the full 10000.
        int newProgress = lastVisible * (10000 / totalCards);
        // Example with 3 cards: the step is 10000 / 3 = 3333, and showing row 3 gives 9999; 10000
        // - 9999 = 1 equals 10000 % 3, so the value becomes 10000. Showing row 2 gives 6666, which
        // stays as it is.
        newProgress = 10000 - newProgress != 10000 % totalCards ? newProgress : 10000;
        // Only a higher value is stored, so scrolling back up never lowers saved progress.
        if (newProgress > currentProgress) {
            deck.setGlossaryProgress(newProgress);
            ViewUtils.animateProgress(binding.loadingBar, newProgress);

            int gamesProgress = deck.getGamesProgress();
            int flashcardsProgress = deck.getFlashcardsProgress();
            int exercisesProgress = deck.getExercisesProgress();

            // Example: glossary 10000, games 5000, flashcards 0 and exercises 0 give (15000) / 4 =
            // 3750.
            int deckProgress = (newProgress + gamesProgress
                    + flashcardsProgress + exercisesProgress) / 4;
            deck.setDeckProgress(deckProgress);

            deckRepository.saveDeck(deck);
        }
    }

    private void loadCards() {
        // onDestroy nulls the repository, so it is fetched again before use.
        if (cardRepository == null)
            cardRepository = FlashcardRepository.getInstance((GlossaryActivity) activity);
        List<Flashcard> cards = cardRepository.getFlashcardsForDeck(deck);
        // Sorts ascending by timestamp, so row positions, and therefore progress, follow the
        // oldest card first.
        cards.sort(
                (flashcard1, flashcard2) -> Long.compare(flashcard1.getTimeStamp(), flashcard2.getTimeStamp()));
        if (adapter == null) {
            adapter = new GlossaryAdapter(cards, this);
            binding.detailList.setAdapter(adapter);
        } else {
            adapter.setItems(cards);
            adapter.notifyDataSetChanged();
        }
    }

    private void finishActivity() {
        ((GlossaryActivity) activity).finish();
    }

    static GlossaryFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LESSON, id);
        GlossaryFragment fragment = new GlossaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PremiumToaster) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deckRepository = DeckManager.getInstance((GlossaryActivity) activity);
        cardRepository = FlashcardRepository.getInstance((GlossaryActivity) activity);
        // Missing arguments close the host activity. An argument with a null id leaves deck null.
        if (getArguments() != null) {
            String id = (String) getArguments().getSerializable(EXTRA_LESSON);
            if (id != null)
                deck = deckRepository.findDeckById(id);
        } else {
            finishActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.glossary_detail, container, false);
        binding.setFragment(this);
        binding.setRecord(deck);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both repositories are dropped together with the database instance. loadCards fetches the
        // card repository again if the view is rebuilt.
        AppDatabase.clearInstance();
        deckRepository = null;
        cardRepository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so activity is usable only between onAttach and onDetach.
        activity = null;
    }

    /**
     * Like finishActivity, this casts activity, so it works only while the fragment is attached.
     */
    public void closeActivity() {
        ((GlossaryActivity) activity).finish();
    }

    private static class GlossaryAdapter
            extends RecyclerView.Adapter<GlossaryViewHolder> {
        private List<Flashcard> items;
        private final GlossaryFragment fragment;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public GlossaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new GlossaryViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.glossary_item, viewGroup, false), fragment);
        }

        @Override
        public void onBindViewHolder(final GlossaryViewHolder holder, int position) {
            final Flashcard entry = items.get(position);
            // The card is stored first, so openImage and playAudio act on the card of this row.
            holder.bind(entry);
            holder.getBinding().setRecord(entry);
            holder.getBinding().setGlossaryEntry(holder);
            // Applies the new variables at once instead of waiting for the next frame, so recycled
            // rows never show the previous card.
            holder.getBinding().executePendingBindings();
        }

        void setItems(List<Flashcard> items) {
            this.items = items;
        }

        private GlossaryAdapter(List<Flashcard> items, GlossaryFragment fragment) {
            setItems(items);
            this.fragment = fragment;
        }
    }

    public static class GlossaryViewHolder extends RecyclerView.ViewHolder {
        private final GlossaryEntryBinding binding;
        private Flashcard entry;
        private final GlossaryFragment fragment;

        GlossaryViewHolder(View itemView, GlossaryFragment fragment) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.fragment = fragment;
        }

        private int getVolume() {
            // Reads the music stream volume. Without an AudioManager it returns 6, which is above
            // the warning threshold in playAudio.
            AudioManager audioManager = (AudioManager) binding.getRoot().getContext().getSystemService(
                    Context.AUDIO_SERVICE);
            if (audioManager != null)
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            else return 6;
        }

        void bind(Flashcard entry) {
            this.entry = entry;
        }

        public GlossaryEntryBinding getBinding() {
            return binding;
        }

        public void openImage() {
            // The value "no_picture" marks a card with no image and shows a toast instead of the
            // dialog.
            if (!entry.getPicture().equals("no_picture")) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                GlossaryDialog dialog = GlossaryDialog.newInstance(
                        binding.subtitle.getText().toString(), entry.getPicture());
                dialog.show(fragmentManager, "DialogFlashcard");
            } else {
                Toast.makeText(fragment.getContext(), R.string.tarjeta_sin_imagen, Toast.LENGTH_LONG).show();
            }
        }

        public void playAudio() {
            // A volume of 5 or less only shows a warning; the phrase is still played.
            if (getVolume() <= 5) {
                PremiumToaster.showToast(
                        fragment.getString(R.string.sube_el_volumen),
                        true,
                        fragment.getContext());
            }
            String answer = entry.getWordILearn();
            PhrasePlayer phrasePlayer = new PhrasePlayer(binding.getRoot().getContext(),
                    answer);
            phrasePlayer.playPhrase(false);
        }
    }
}

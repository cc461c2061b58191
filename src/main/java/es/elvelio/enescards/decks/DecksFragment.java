/*
 * Lists all decks in a RecyclerView and locks decks numbered above 2 behind an in-app purchase.
 * Creating the view calls onResult(2), which runs queryPurchases; its SKU details response either
 * acknowledges the first purchase or loads the decks. Decks are also loaded in onResume and in
 * onResult(0), and each new view checks for an app update that can show a snackbar linking to the
 * store. activity and listener live from onAttach to onDetach. deckRepository and billingHelper
 * are created in onCreate; onDestroy ends the billing connection and clears the database instance.
 */
package es.elvelio.enescards.decks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.DrawerController;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.billing.BillingListener;
import es.elvelio.enescards.billing.BillingManager;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.deck.Deck;
import es.elvelio.enescards.databases.deck.DeckManager;
import es.elvelio.enescards.databinding.DecksBinding;
import es.elvelio.enescards.databinding.LessonItemBinding;
import es.elvelio.enescards.deck.LessonPagerActivity;
import es.elvelio.enescards.notifications.MotivatorService;
import es.elvelio.enescards.notifications.NotificationReceiverFragment;

import java.util.List;

public class DecksFragment extends NotificationReceiverFragment implements BillingListener {
    /**
     * Shared with every PurchaseDialog opened from a locked deck, so a purchase goes through this
     * manager.
     */
    public BillingManager billingHelper;
    private DecksBinding binding;
    private PremiumToaster activity;
    public DrawerController listener;
    private DeckManager deckRepository;
    /**
     * Cached after the first query and fetched again only while null or empty.
     */
    private List<String> skus;
    private LessonAdapter adapter;

    /**
     * Does nothing once detached, because openPlayStore needs the host activity for the package
     * name.
     */
    private void onUpdateClicked(View view) {
        if (activity != null) {
            openPlayStore();
        }
    }

    public static DecksFragment newInstance() {
        return new DecksFragment();
    }


    private void openPlayStore() {
        // The store URI comes from a string resource formatted with the app's package name.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(getString(R.string.url_google_play_app,
                        ((BaseActivity) activity).getPackageName())));
        startActivity(goToMarket);
    }


    /**
     * Fetches the details of the in-app SKUs; the response decides whether a purchase
     * is acknowledged or the decks are loaded.
     */
    private void queryPurchases() {
        // Created here only if onCreate has not already set it.
        if (billingHelper == null) {
            billingHelper = new BillingManager((BaseActivity) activity, this);
        }
        if (skus == null || skus.isEmpty()) {
            skus = billingHelper.getSkuList();
        }
        // onPurchasesUpdated receives the response.
        billingHelper.fetchSkuDetails("inapp", skus,
                this::onPurchasesUpdated);
    }

    private void showUpdateSnackbar() {
        try {
            // Snackbar.make throws IllegalArgumentException when it finds no suitable parent view.
            // That is recorded to Crashlytics instead of crashing.
            Snackbar snackbar = Snackbar.make(
                    binding.blockHeader,
                    R.string.actualizacion_disponible,
                    BaseTransientBottomBar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ver_en_play_store, this::onUpdateClicked);
            snackbar.setActionTextColor(ContextCompat.getColor((BaseActivity) activity,
                    android.R.color.white));
            snackbar.show();
        } catch (IllegalArgumentException e) {
            // Only the message is copied, so the recorded stack trace starts at this line.
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalArgumentException(e.getMessage()));
        }
    }

    private void loadDecks() {
        // onDestroy nulls the repository, so it is fetched again here.
        if (deckRepository == null)
            deckRepository = DeckManager.getInstance((BaseActivity) activity);
        // Decks are shown in the order the repository returns them.
        final List<Deck> decks = deckRepository.getAllDecks();
        // The first load attaches a new adapter. Later loads, including the one from each onResume,
        // replace its list.
        if (adapter == null) {
            adapter = new LessonAdapter(decks, this);
            binding.recyclerLessons.setAdapter(adapter);
        } else {
            adapter.setItems(decks);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkForUpdate() {
        c.a.a.d.a.a.c_2.a((BaseActivity) activity).a().c(this::onUpdateInfo);
    }

    private void onUpdateInfo(c.a.a.d.a.a.a_2 appUpdateInfo) {
        // Only the value 2 shows the snackbar; any other value does nothing.
        if (appUpdateInfo.n() == 2) {
            showUpdateSnackbar();
        }
    }

    /**
     * Handles the SKU details response: acknowledges the first purchase while the purchase
     * is not acknowledged yet, otherwise loads the decks.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List skuDetailsList) {
        // When a() returns 0 or 7 with a non-null list, this path runs. A value of 8 clears the
        // acknowledged flag, and any other result does nothing, which leaves decks to onResume or
        // onResult(0).
        if ((billingResult.a() == 0 ||
                billingResult.a() == 7) &&
                skuDetailsList != null) {
            // The callback may arrive after onDetach has cleared activity, so it is taken from getContext()
            // again.
            if (activity == null)
                activity = (BaseActivity) getContext();
            // While unacknowledged, this branch only acknowledges the first purchase, if any, and
            // does not load decks; an empty purchase list does nothing.
            if (!AppPreferences.isPurchaseAcknowledged((BaseActivity) activity)) {
                List<Purchase> purchases = billingHelper.queryInAppPurchases().b();
                if (purchases != null && purchases.size() > 0) {
                    Purchase purchase = purchases.get(0);
                    billingHelper.acknowledgePurchase(purchase);
                }
            } else {
                loadDecks();
            }
        } else if (billingResult.a() == 8) {
            // With the flag false, onClick again locks every deck numbered above 2.
            AppPreferences.setPurchaseAcknowledged((BaseActivity) activity, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both PremiumToaster and DrawerController; other methods also
        // cast it to BaseActivity.
        activity = (PremiumToaster) context;
        listener = (DrawerController) context;
    }

    @Override
    public void onResult(int resultCode) {
        // 2 starts the purchase query and 0 loads the decks directly; any other code is ignored.
        switch (resultCode) {
            case 2:
                queryPurchases();
                break;
            case 0:
                loadDecks();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is already set for these casts.
        deckRepository = DeckManager.getInstance((BaseActivity) activity);
        billingHelper = new BillingManager((BaseActivity) activity, this);
        // On the first run with the preference at 0, the reminder is scheduled if it is not yet
        // scheduled. Storing 2 keeps later onCreate calls out of this block.
        if (AppPreferences.getAlarmOn((BaseActivity) activity) == 0) {
            if (!MotivatorService.isScheduled((BaseActivity) activity)) {
                MotivatorService.setScheduled(getActivity(), true);
            }
            AppPreferences.setAlarmOn((BaseActivity) activity, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        binding.setViewModel(this);
        binding.recyclerLessons.setLayoutManager(new LinearLayoutManager((BaseActivity) activity));
        // Each new view starts the purchase query. Decks then appear from its response, from
        // onResult(0) or from onResume.
        onResult(2);
        checkForUpdate();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingHelper != null)
            billingHelper.endConnection();
        // Clearing the database instance goes with dropping the repository, which loadDecks
        // fetches again.
        AppDatabase.clearInstance();
        deckRepository = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks arriving after this see a null activity.
        activity = null;
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads all decks from the repository on every resume.
        loadDecks();
    }

    private static class LessonAdapter extends RecyclerView.Adapter<LessonViewHolder> {
        private List<Deck> items;
        private final DecksFragment fragment;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new LessonViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.lesson_item, viewGroup, false), fragment);
        }

        @Override
        public void onBindViewHolder(final LessonViewHolder holder, int position) {
            final Deck item = items.get(position);
            // The deck is stored first, so onClick acts on the deck of this row.
            holder.bind(item);
            holder.getBinding().setLesson(item);
            holder.getBinding().setViewHolder(holder);
            holder.getBinding().executePendingBindings();
        }

        void setItems(List<Deck> items) {
            this.items = items;
        }

        private LessonAdapter(List<Deck> items, DecksFragment fragment) {
            setItems(items);
            this.fragment = fragment;
        }
    }

    public static class LessonViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final LessonItemBinding binding;
        private Deck lesson;
        private final DecksFragment fragment;

        LessonViewHolder(View itemView, DecksFragment fragment) {
            super(itemView);
            this.fragment = fragment;
            binding = DataBindingUtil.bind(itemView);
            // The whole row handles clicks through onClick.
            itemView.setOnClickListener(this);
        }

        private void openLesson(View view) {
            Intent intent = LessonPagerActivity.createIntent(view.getContext(), lesson.getId());
            // If a LessonPagerActivity is already in the task, the activities above it are cleared
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            view.getContext().startActivity(intent);
        }

        void bind(Deck lesson) {
            this.lesson = lesson;
        }

        public LessonItemBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View view) {
            // Decks after the second one need the purchase.
            if (!AppPreferences.isPurchaseAcknowledged(view.getContext()) &&
                    lesson.getNumber() > 2) {
                // Example without acknowledgement: deck number 3 opens the purchase dialog, while
                // deck 2 opens directly.
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                PurchaseDialog purchaseDialog = new PurchaseDialog(fragment.billingHelper);

                purchaseDialog.show(fragmentManager, "purchasePopUp");
            } else {
                openLesson(view);
            }
        }
    }
}

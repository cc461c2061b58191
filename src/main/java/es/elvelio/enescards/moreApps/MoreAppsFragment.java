/*
 * Shows a list of apps read from AppRepository, and each row opens that app's stored URL when
 * tapped. The fragment takes its host activity in onAttach, fetches the repository in onCreate,
 * and fills a RecyclerView in onCreateView through populateList, which keeps one adapter across
 * view rebuilds. AppsAdapter binds each App to an AppViewHolder through data binding. The holder
 * also keeps the App so its click handler can build an ACTION_VIEW intent from getAppUrl. The host
 * references are dropped again in onDetach.
 */
package es.elvelio.enescards.moreApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.elvelio.enescards.BaseActivity;
import es.elvelio.enescards.DrawerController;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.app.App;
import es.elvelio.enescards.databases.app.AppRepository;
import es.elvelio.enescards.databinding.AppItemBinding;
import es.elvelio.enescards.databinding.MoreAppsBinding;

import java.util.List;

public class MoreAppsFragment extends Fragment   {
    /**
     * The host activity must implement PremiumToaster and DrawerController, and onCreate and
     * onCreateView also cast it to BaseActivity; a host that lacks any of these fails with
     * ClassCastException.
     */
    private PremiumToaster host;
    public DrawerController navigationListener;
    private AppsAdapter adapter;
    private AppRepository appRepository;
    /**
     * Last list read from the repository; populateList replaces it and hands the same list
     * reference to the adapter.
     */
    private List<App> apps;
    public MoreAppsFragment() {
        // Required empty public constructor
    }
    public static Fragment newInstance() {
        return new MoreAppsFragment();
    }


    /**
     * Reloads apps from the repository. The adapter is created only once; later calls hand it the
     * new list. It is attached to each new list view, since the view can be rebuilt while this
     * fragment lives on.
     */
    private void populateList(MoreAppsBinding binding) {
        apps = appRepository.getApps();
        if (adapter == null) {
            adapter = new AppsAdapter(apps);
        } else {
            adapter.setApps(apps);
            adapter.notifyDataSetChanged();
        }
        binding.recyclerMoreApps.setAdapter(adapter);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (PremiumToaster) context;
        navigationListener = (DrawerController) context;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRepository = AppRepository.getInstance((BaseActivity) host);
        // This first read is replaced when onCreateView calls populateList.
        apps = appRepository.getApps();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MoreAppsBinding binding = DataBindingUtil.inflate(inflater, R.layout.more_apps_fragment, container, false);
        // The layout receives the fragment itself as its viewModel variable.
        binding.setViewModel(this);
        binding.recyclerMoreApps
                .setLayoutManager(new LinearLayoutManager((BaseActivity) host));
        populateList(binding);
        
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching; the next
        // onAttach sets them again.
        host = null;
        navigationListener = null;
    }

    private static class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
        /**
         * Holds the list reference passed in, not a copy; populateList swaps it through setApps
         * and then notifies.
         */
        private List<App> apps;
        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            final App app = apps.get(position);
            // The holder keeps the App for its click handler, while setItem feeds the row layout.
            // executePendingBindings applies the binding now rather than on the next frame, so a
            // recycled row does not draw its previous app.
            holder.bindApp(app);
            holder.getBinding().setItem(app);
            holder.getBinding().executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
        void setApps(@NonNull List<App> apps){
            this.apps = apps;
        }

        private AppsAdapter(@NonNull List<App> apps){
            this.apps = apps;
        }
    }
    public static class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private App app;
        private final AppItemBinding binding;

        AppViewHolder(View itemView) {
            super(itemView);
            // The row is inflated plainly in onCreateViewHolder and its binding is attached here,
            // so app_item must be a data-binding layout.
            binding = DataBindingUtil.bind(itemView);
            // The holder is its own click listener, so a tap reads whichever App was bound to this
            // row last.
            itemView.setOnClickListener(this);
        }
        public void bindApp(@NonNull App app){
            this.app = app;
        }

        public AppItemBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            // Opens the app's URL in whatever activity handles ACTION_VIEW for it, started from
            // the clicked view's context.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(app.getAppUrl()));
            v.getContext().startActivity(intent);
        }
    }
}

/*
 * Keeps the app table in step with a JSON catalog bundled as a raw resource, using the Russian
 * file when the device language is Russian and the Spanish one otherwise. updateApps is the entry
 * point: it fills an empty table from the catalog. It rebuilds a filled table when the catalog
 * version differs from the one in AppPreferences or the catalog language differs from the stored
 * rows. The parsed list and language are cached in the singleton until a rebuild clears them, and
 * all database work runs synchronously through AppDao.
 */
package es.elvelio.enescards.databases.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.app.model.AppsResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class AppRepository {
    private final Context context;
    private final AppDao appDao;
    private static AppRepository instance;
    private List<App> apps;
    private String language;

    private AppRepository(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.appDao = AppDatabase.getInstance(this.context).appDao();
    }

    private void saveApp(App app) {
        appDao.insert(app);
    }

    private boolean isVersionChanged(AppsResponse appsResponse) {
        String prefsVersion = AppPreferences.getAppsVersion(this.context);
        // Calls equals on the stored value, so AppPreferences must return a non-null string here.
        return !prefsVersion.equals(appsResponse.getVersion());
    }

    public static AppRepository getInstance(Context appContext) {

        // The first call creates the instance; later calls ignore their argument and return the
        // same object.
        if (instance == null) {
            instance = new AppRepository(appContext);
        }

        return instance;
    }

    private String readAppsJson() {
        // Load JSON from resources
        InputStream is;
        byte[] buffer;
        try {
            is = openAppsResource();
            int size = is.available();
            buffer = new byte[size];

            // Read the bytes from the raw file input stream.
            is.read(buffer);
            is.close();

        } catch (IOException e) {

            // An unreadable resource reaches the caller of updateApps as an unchecked exception.
            throw new RuntimeException(e);
        }

        return new String(buffer);
    }

    private InputStream openAppsResource() {
        // Only the language code is compared, so any Russian locale, such as ru_RU or ru_UA,
        // selects apps_ru; every other language gets apps_es.
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            return this.context.getResources()
                    .openRawResource(R.raw.apps_ru);
        } else {
            return this.context.getResources()
                    .openRawResource(R.raw.apps_es);
        }
    }

    private AppsResponse loadResponse () {
        // Load JSON from resources
        String json = readAppsJson();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, AppsResponse.class);
    }

    private void loadIfNeeded () {
        // Parsed on first use, and again after updateApps has found a change and cleared the
        // cache; other calls reuse the cached list and language.
        if (this.apps == null) {
            this.language = loadResponse().getLanguage();
            this.apps = loadResponse().getApps();
        }
    }

    private void saveApps() {
        loadIfNeeded();
        // Old rows are removed first, so after the loop the table holds just the catalog entries.
        deleteAll();

        for (int i = 0; i < this.apps.size(); i++) {
            App catalogApp = this.apps.get(i);

            // Each entry is copied into a new App, so it gets a fresh UUID key, and each row takes
            // the catalog-level language.
            App app = new App();
            app.setAppIcon(catalogApp.getAppIcon());
            app.setAppTitle(catalogApp.getAppTitle());
            app.setAppUrl(catalogApp.getAppUrl());
            app.setLanguage(this.language);

            saveApp(app);
        }
    }

    public void updateApps() {
        List<App> apps = getApps();

        // An empty table is filled straight from the catalog without comparing versions.
        if (!apps.isEmpty()) {
            AppsResponse appsResponse = loadResponse();
            boolean versionChanged = isVersionChanged(appsResponse);
            // The language of the catalog read for the system language, which falls back to
            // Spanish, so a fallback language does not count as a change.
            String systemLanguage = appsResponse.getLanguage();
            // The first row stands for the whole table because saveApps stamps every row with one
            // language.
            String catalogLanguage = apps.get(0).getLanguage();
            boolean languageChanged = !systemLanguage.equals(catalogLanguage);
            if (versionChanged || languageChanged) {
                // String.valueOf turns a null version into the text "null" rather than passing
                // null on.
                String newVersion = String.valueOf(appsResponse.getVersion());
                AppPreferences.setAppsVersion(this.context, newVersion);
                // Dropping the cache makes loadIfNeeded parse the catalog again before saveApps
                // rewrites the table.
                this.apps = null;
                saveApps();
            }
        } else {
            saveApps();
        }
    }

    public void deleteAll() {
        appDao.deleteAll();
    }

    public List<App> getApps() {

        return appDao.getApps();
    }
}

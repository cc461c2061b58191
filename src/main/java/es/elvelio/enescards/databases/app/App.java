/*
 * Room entity for the app table, one row per catalog entry with its icon, title, link and the
 * catalog language. AppDaoImpl writes rows with insert and rebuilds them in getApps. It sets the
 * public fields directly and the private id and language through their setters.
 */
package es.elvelio.enescards.databases.app;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.UUID;

@Entity(tableName = "app")
public class App {
    /**
     * Each new object gets a fresh random UUID string, so inserts of new objects add rows rather
     * than replace each other under the REPLACE conflict rule. Reading a row back overwrites it
     * with the stored key.
     */
    @PrimaryKey
    @NonNull
    private String id = UUID.randomUUID().toString();

    @ColumnInfo(name = "app_icon")
    public String appIcon;

    @ColumnInfo(name = "app_title")
    public String appTitle;

    @ColumnInfo(name = "app_url")
    public String appUrl;

    /**
     * AppRepository.saveApps gives every row the same catalog language, and updateApps reads it
     * back from the first row only.
     */
    @ColumnInfo(name = "language")
    private String language;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

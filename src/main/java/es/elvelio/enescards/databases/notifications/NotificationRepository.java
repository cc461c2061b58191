package es.elvelio.enescards.databases.notifications;

import android.content.Context;

import com.google.gson.GsonBuilder;

import es.elvelio.enescards.R;
import es.elvelio.enescards.databases.AppDatabase;
import es.elvelio.enescards.databases.notifications.model.PushNotificationItem;
import es.elvelio.enescards.databases.notifications.model.PushNotificationsResponse;
import es.elvelio.enescards.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Repository for this feature.
 */
public class NotificationRepository {

  private static NotificationRepository instance;
  private final Context context;
  private final NotificationDao dao;
  private List<PushNotificationItem> notifications;
  private String language;

  private NotificationRepository(Context context) {
    // Keeps the application context, so the singleton holds no reference to the caller's activity.
    this.context = context.getApplicationContext();
    dao = AppDatabase.getInstance(this.context).notificationDao();
  }

  private boolean isVersionChanged(PushNotificationsResponse response) {
    // The stored and parsed versions must match exactly as strings; any difference counts as a
    // change.
    return !AppPreferences.getNotificationsVersion(context)
      .equals(response.getVersion());
  }

  /**
   * Every catalog entry is stamped with the current time, so all of them are due at once for
   * getDueNotifications.
   */
  private void insertFromCatalog() {
    loadCatalog();
    for (int i = 0; i < notifications.size(); i++) {
      PushNotificationItem item = notifications.get(i);
      Notification notification = new Notification();
      notification.setTimeStamp(System.currentTimeMillis());
      notification.setText(item.getTexto());
      notification.setLanguage(language);
      insert(notification);
    }
  }

  private void deleteAll() {
    dao.deleteAll();
  }

  /**
   * Accessor method pattern implementation.
   *
   * @return the repository instance.
   */
  public static NotificationRepository getInstance(Context context) {
    if (instance == null) {
      instance = new NotificationRepository(context);
    }
    return instance;
  }

  private InputStream openLanguageResource() {
    // Only a Russian default locale selects the Russian catalog; every other language falls back
    // to the Spanish one.
    if ("ru".equals(Locale.getDefault().getLanguage())) {
      return context.getResources()
        .openRawResource(R.raw.notificaciones_ru);
    }
    return context.getResources().openRawResource(
      R.raw.notificaciones_es);
  }

  private String readCatalogJson() {
    String json;
    try {
      InputStream is = openLanguageResource();
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer);
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    }
    return json;
  }

  private PushNotificationsResponse parseCatalog() {
    String json = readCatalogJson();
    return new GsonBuilder().create()
      .fromJson(json, PushNotificationsResponse.class);
  }

  /**
   * Parsed on first use, and again after refresh has found a change and cleared the cache; other
   * calls reuse the cached language and items.
   */
  private void loadCatalog() {
    // Only the first time
    if (notifications == null) {
      language = parseCatalog().getLanguage();
      notifications = parseCatalog().getPushNotifications();
    }
  }

  /**
   * Stores a notification.
   *
   * @param notification
   *          the notification to store
   */
  public void insert(Notification notification) {
    dao.insert(notification);
  }

  /**
   * Loads the app's recurring message catalog and stores it locally.
   */
  public void refresh() {
    // The language of the first stored row stands for all rows. The catalog version is saved only
    // when an existing table is rebuilt, not on the first load.
    List<Notification> list = getAllNotifications();
    // If it is the first time, load the information
    if (!list.isEmpty()) {
      PushNotificationsResponse response = parseCatalog();
      boolean versionChanged = isVersionChanged(response);
      // The catalog read for the device language falls back to Spanish, so its language is the
      // one the stored rows should have.
      String currentLanguage = response.getLanguage();
      String lastLanguage = list.get(0).getLanguage();
      if (versionChanged || !currentLanguage
        .equals(lastLanguage)) {
        // Saved before rebuilding, so the next refresh compares against this version.
        AppPreferences.setNotificationsVersion(context,
          String.valueOf(response.getVersion()));
        deleteAll();
        notifications = null;
        insertFromCatalog();
      }
    } else {
      insertFromCatalog();
    }
  }

  /**
   * Queries and filters the current notifications.
   *
   * @return list with due notifications
   */
  public List<Notification> getDueNotifications() {
    List<Notification> list = getAllNotifications();
    // Iterates backwards so that removals do not skip elements
    for (int i = list.size() - 1; i >= 0; i--) {
      Notification notification = list.get(i);
      // Keeps items stamped at or before now. For example, a stamp of now + 60000 ms is dropped
      // until a minute has passed.
      if (notification.getTimeStamp() > System.currentTimeMillis()) {
        list.remove(notification);
      }
    }
    return list;
  }

  /**
   * @return all the elements in the database table.
   */
  public List<Notification> getAllNotifications() {
    return dao.getAll();
  }

}

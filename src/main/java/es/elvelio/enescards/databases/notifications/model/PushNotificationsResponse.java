/*
 * Gson maps the catalog's top-level JSON object onto this class: the push_notifications array
 * becomes a list of items, and language and version are read as strings. Any key missing from the
 * JSON leaves its field null, so each getter may return null.
 */
package es.elvelio.enescards.databases.notifications.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Main object model for the JSON file that stores push notifications.
 */
public class PushNotificationsResponse {

  @SerializedName("push_notifications")
  private List<PushNotificationItem> pushNotifications;

  @SerializedName("language")
  private String language;

  public List<PushNotificationItem> getPushNotifications() {
    return pushNotifications;
  }

  public String getLanguage() {
    return language;
  }

  public String getVersion() {
    return version;
  }

  @SerializedName("version")
  private String version;

  @Override
  public String toString() {
    return "Response{" +
      "push_notifications = '" + pushNotifications + '\'' +
      ",language = '" + language + '\'' +
      ",version = '" + version + '\'' +
      "}";
  }
}

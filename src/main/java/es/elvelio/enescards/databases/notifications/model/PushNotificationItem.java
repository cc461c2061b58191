/*
 * Gson target for one entry of the notification catalog JSON; its only field is filled from the
 * key "texto".
 */
package es.elvelio.enescards.databases.notifications.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a scheduled notification text item.
 */
public class PushNotificationItem {
  @SerializedName("texto")
  private String texto;

  public String getTexto() {
    return texto;
  }

  @Override
  public String toString() {
    return "PushNotificationsItem{" +
      "texto = '" + texto + '\'' +
      "}";
  }
}

package es.elvelio.enescards.databases.notifications;

import java.util.List;

/**
 * Accessor for the table that contains pending notifications.
 */
public interface NotificationDao {

  /**
   * Replaces any stored notification that has the same id.
   */
  void insert(Notification notification);

  void deleteAll();

  List<Notification> getAll();

}

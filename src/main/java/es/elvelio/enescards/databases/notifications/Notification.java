/*
 * Mutable record of one scheduled notification: a message text, a language, a launch time in
 * milliseconds and a string id. Each value has one getter and one setter.
 */
package es.elvelio.enescards.databases.notifications;

import java.util.UUID;

/**
 * Scheduled notification item.
 */
public class Notification {

  /**
   * Message.
   */
  private String text;

  /**
   * App language.
   */
  private String language;

  /**
   * Every new instance gets a random UUID, so storing it adds a new row. Set the id of a stored
   * row to replace that row instead.
   */
  private String id = UUID.randomUUID().toString();

  public String getId() {
    return id;
  }

  public String getLanguage() {
    return language;
  }

  public String getText() {
    return text;
  }

  /**
   * Milliseconds, compared against System.currentTimeMillis() to decide whether the notification
   * is due.
   */
  public long getTimeStamp() {
    return timeStamp;
  }

  /**
   * Time when notification launches.
   */
  private long timeStamp;

  /**
   * Any string is stored as given, null included, and the random default is lost once replaced.
   */
  public void setId(String id) {
    this.id = id;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * No check is made here, so a zero or past time is stored as given.
   */
  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

}

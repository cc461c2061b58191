/*
 * Holds the parsed apps catalog. Gson maps the JSON keys apps, language and version onto the three
 * private fields by their SerializedName values, and each getter returns its field unchanged.
 */
package es.elvelio.enescards.databases.app.model;

import com.google.gson.annotations.SerializedName;

import es.elvelio.enescards.databases.app.App;

import java.util.List;

/**
 * Data model for the apps catalog.
 */
public class AppsResponse {

  /**
   * Has no setters; Gson fills these fields by reflection, and any key missing from the JSON
   * leaves its field null.
   */
  public List<App> getApps() {
    return apps;
  }

  @SerializedName("apps")
  private List<App> apps;

  public String getLanguage() {
    return language;
  }

  @SerializedName("language")
  private String language;

  public String getVersion() {
    return version;
  }

  @SerializedName("version")
  private String version;

}

package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model;

/**
 * Plain data holder for one control entry. ModelListStore converts it to and from JSON by field
 * name through Gson, so renaming a field stops it from reading lists saved earlier.
 */
public class ControlItem {
  String title;
  String description;
  String code;
  boolean enabled;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getCode() {
    return code;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}

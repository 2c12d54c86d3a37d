package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model;

public class RemoteButton {
    int index;
    String id;
    String name;
    String file;
    String iconName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * A new instance returns 0 here, because setIndex leaves the field untouched. Only code in
     * this package can change it.
     */
    public int getIndex() {
        return index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    // The given value is not stored.
    public void setIndex(String index) {

    }
}

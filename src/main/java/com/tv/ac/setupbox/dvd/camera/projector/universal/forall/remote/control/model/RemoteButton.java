package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model;

public class RemoteButton {
    int priority;
    String label;
    String iconUrl;
    String command;
    String name;

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCommand() {
        return command;
    }

    public String getName() {
        return name;
    }

    /**
     * A new instance returns 0 here, because setPriority leaves the field untouched. Only code in
     * this package can change it.
     */
    public int getPriority() {
        return priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The given value is not stored.
    public void setPriority(String priority) {

    }
}

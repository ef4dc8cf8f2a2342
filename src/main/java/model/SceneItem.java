package model;

/**
 * A timer preset of the scene grid, saved as JSON; the field names are the JSON keys.
 */
public class SceneItem {
    /**
     * Renaming a field loses its value in presets already saved.
     */
    private int id;
    private String name;
    /**
     * Hour, minutes and second together give the length; e.g. 1, 30 and 0 is ninety minutes.
     */
    private int hour;
    private int minutes;
    private int second;
    /** Index of a built-in name; -1 means the custom {@link #name}. */
    private int nameId = -1;
    private int iconIndex;
    private boolean selected;
    /** Shown as a hint on the lock screen. */
    private boolean screenHint;
    /** The "add" placeholder at the end of the grid. */
    private boolean addItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isScreenHint() {
        return screenHint;
    }

    public void setScreenHint(boolean screenHint) {
        this.screenHint = screenHint;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }
}

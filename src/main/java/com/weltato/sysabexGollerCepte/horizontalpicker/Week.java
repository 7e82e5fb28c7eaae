/*
 * A plain holder: a week number fixed at construction plus two flags that can change, selected and
 * isDefault.
 */
package com.weltato.sysabexGollerCepte.horizontalpicker;

/**
 * One round ("week") in the horizontal picker. Placeholders carry week -1.
 */
public class Week {

    private int week;
    private boolean selected;
    private boolean isDefault;

    public Week(int week, boolean selected, boolean isDefault) {
        this.week = week;
        this.selected = selected;
        this.isDefault = isDefault;
    }

    public int getWeek() {
        return week;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * HorizontalPicker.select() rewrites this on every week item, true only at the chosen
     * position.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

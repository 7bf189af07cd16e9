/*
 * Immutable pair of an app icon and its label, both set once in the constructor.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.graphics.drawable.Drawable;

public final class IconLabel {

    private Drawable icon;
    private String label;

    public IconLabel(Drawable appIcon, String appName) {
        this.icon = appIcon;
        this.label = appName;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final String getLabel() {
        return label;
    }

}

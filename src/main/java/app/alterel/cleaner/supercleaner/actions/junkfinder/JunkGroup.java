package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One expandable group of the junk list: a name and the items listed under it.
 */
public class JunkGroup {
    private final String name;
    private final ArrayList<JunkItem> files;
    private boolean checked;
    /**
     * Holds whatever the caller sets; the group does not count its items itself.
     */
    private int checkedCount;

    JunkGroup(String name, ArrayList<JunkItem> files) {
        this.name = name;
        // The list is kept, not copied, so later changes to it show in the group.
        this.files = files;
    }

    public ArrayList<JunkItem> getFiles() {
        return files;
    }

    public String getName() {
        return name;
    }

    /**
     * Groups have no icon of their own, so the adapter shows ic_help.
     */
    public Drawable getIcon() {
        return null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A group counts as deleted once every file in it is deleted.
     */
    public boolean isDeleted() {
        // An empty group counts as deleted, since the loop never finds a live item.
        for (JunkItem item : files) {
            if (!item.isDeleted()) {
                return false;
            }
        }
        return true;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }
}

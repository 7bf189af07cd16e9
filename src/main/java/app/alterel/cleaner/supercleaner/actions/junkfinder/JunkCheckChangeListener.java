/*
 * Keeps a junk list's selection in sync when one file's checkbox changes. It records the item's
 * checked flag, adds the item to or removes it from the adapter's checkedFiles, and updates the
 * parent group's checked flag. A group becomes checked only once all of its files are checked, and
 * a checked group is cleared whenever one of its files is unchecked. Unchecking a file whose name
 * contains ".apk" in group 3 or group 2 also clears the checked flag of the other of those two
 * groups. Each change ends by redrawing the list's rows.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.widget.CompoundButton;

import java.util.Iterator;

// update group based on child item check changed
final class JunkCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final JunkListAdapter owner;
    final JunkItem item;
    final int groupIndex;

    JunkCheckChangeListener(JunkListAdapter owner, JunkItem item, int groupIndex) {
        this.owner = owner;
        this.item = item;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onCheckedChanged(CompoundButton pView, boolean pChecked) {
        item.setChecked(pChecked);
        boolean selectAllChildren;
        if (pChecked) {
            owner.checkedFiles.add(item);
            JunkGroup group = (JunkGroup) owner.getGroup(groupIndex);
            if (!group.isChecked()) {
                // Starts by assuming all children are checked, and the first unchecked child found
                // turns that off; for example, with files [checked, unchecked] the group stays
                // unchecked.
                Iterator<JunkItem> iterator; for (iterator = group.getFiles().iterator(), selectAllChildren = true; iterator.hasNext(); ) {
                    if (!iterator.next().isChecked()) {
                        selectAllChildren = false;
                        break;
                    }
                }
                if (selectAllChildren) {
                    group.setChecked(true);
                }
            }
        } else {
            owner.checkedFiles.remove(item);
            JunkGroup checkGroup = (JunkGroup) owner.getGroup(groupIndex);
            if (checkGroup.isChecked()) {
                Iterator<JunkItem> iterator = checkGroup.getFiles().iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isChecked()) break;
                }
                checkGroup.setChecked(false);
            }
            if (item.getName().contains(".apk") && groupIndex == 3) {
                JunkGroup group = (JunkGroup) owner.getGroup(2);
                if (group.isChecked()) {
                    Iterator<JunkItem> iterator = group.getFiles().iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().isChecked()) break;
                    }
                    group.setChecked(false);
                }
            } else if (item.getName().contains(".apk") && groupIndex == 2) {
                JunkGroup group = (JunkGroup) owner.getGroup(3);
                if (group.isChecked()) {
                    Iterator<JunkItem> iterator = group.getFiles().iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().isChecked()) break;
                    }
                    group.setChecked(false);
                }
            }
        }
        // Redraws the visible rows so group and child checkboxes show the flags just changed.
        owner.listView.invalidateViews();
    }
}

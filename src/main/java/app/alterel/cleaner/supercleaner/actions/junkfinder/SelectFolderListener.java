/*
 * Checks every file in one group that sits in the same directory as the clicked item, then redraws
 * the list and closes the action dialog. Only files in the group at groupPosition are considered.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import java.io.File;

final class SelectFolderListener implements View.OnClickListener {
    final JunkListAdapter owner;
    final JunkItem item;
    final int groupPosition;
    final FileActionDialog dialog;

    SelectFolderListener(JunkListAdapter adapter, JunkItem item, int groupPosition, FileActionDialog dialog) {
        this.owner = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        File parent = new File(item.getPath()).getParentFile();
        for (JunkItem file : ((JunkGroup) owner.getGroup(groupPosition)).getFiles()) {
            String fileParent = new File(file.getPath()).getParent();
            // Parent directories are compared as path strings; for example, /sdcard/a/x.log and
            // /sdcard/a/y.tmp both give /sdcard/a.
            if (fileParent.toString().equals(parent.toString())) {
                // The check keeps each file from being added to checkedFiles twice.
                if (!owner.checkedFiles.contains(file)) {
                    owner.checkedFiles.add(file);
                }
            }
        }
        owner.listView.invalidateViews();
        dialog.cancel();
    }
}

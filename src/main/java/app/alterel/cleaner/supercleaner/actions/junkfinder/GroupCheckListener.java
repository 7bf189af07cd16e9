/*
 * Group checkbox handler: it stores the new state on the group and adds the group's files to the
 * adapter's shared checked list or removes them. It then shows or hides the total-size header,
 * rewrites it with the summed on-disk lengths of all checked files and redraws the list.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.widget.CompoundButton;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;

/**
 * Listener attached to a checkbox of a group to toggle checking off all files
 * within.
 *
 */
final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	final JunkGroup group;
    final JunkFinderAdapter adapter;

    GroupCheckListener(JunkFinderAdapter adapter, JunkGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        group.setChecked(isChecked);
        
        if (isChecked == true) {
            if (group.getFiles() != null) {
                for (JunkItem file : group.getFiles()) {
                    // The contains test keeps a file already checked through another group from
                    // being added twice.
                    if (!adapter.checkedFiles.contains(file)) {
                        adapter.checkedFiles.add(file);
                    }
                }
            }
        } else {
            if (group.getFiles() != null) {
                for (JunkItem file : group.getFiles()) {
                    if (adapter.checkedFiles.contains(file)) {
                        adapter.checkedFiles.remove(file);
                    }
                }
            }
        }

        if (!(adapter.totalSizeText.getVisibility() == View.VISIBLE) && adapter.checkedFiles.size() > 0) {
        	adapter.totalSizeText.setVisibility(View.VISIBLE);
        } else if (adapter.checkedFiles.size() <= 0) {
        	adapter.totalSizeText.setVisibility(View.GONE);
        }
        // Sizes are read from disk now, so a file removed since the scan adds 0. With an empty
        // list the loop never runs and the text keeps its last value, though the header is hidden.
        long mb = 0;
        for (Object file : adapter.checkedFiles) {
            if (((JunkItem)file).getPath() != null) {
                mb = mb + new File(((JunkItem)file).getPath()).length();
            }
            adapter.totalSizeText.setText(adapter.context.getString(R.string.checked_files)
                    + ": " + SizeFormatter.formatBytes(mb));
        }

        adapter.notifyDataSetChanged();
    }
}

package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.widget.CompoundButton;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;

/**
 * Listener attached to the check box of a child to keep track of all checked
 * files.
 * 
 *
 */
final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {

	final JunkFinderAdapter adapter;
    final int groupPosition;
    final JunkItem file;

    /**
     * Create a new CheckListener.
     * 
     * @param adapter
     *            The adapter listing the file.
     * @param file
     *            The file this listener was attached to.
     * @param groupPosition
     *            The group position the file is listed at.
     */
    FileCheckListener(JunkFinderAdapter adapter, JunkItem file, int groupPosition) {
        this.file = file;
        this.groupPosition = groupPosition;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {

        // The flag on the item is updated before the adapter's list.
        file.setChecked(checked);

        // Add it to the checkedFiles list when checked.
        if (checked == true) {
            // The same file can be listed in two groups, so it is added only once.
            if (!adapter.checkedFiles.contains(file)) {
                adapter.checkedFiles.add(file);
            }
            JunkGroup g = (JunkGroup) adapter.getGroup(groupPosition);
            // The group's checked count is changed by one per event and never recomputed, so it
            // can drift if events repeat.
            g.setCheckedCount(g.getCheckedCount() + 1);
        }
        // Remove it from the checkedFiles List when unchecked
        else {
            adapter.checkedFiles.remove(file);
            JunkGroup g = (JunkGroup) adapter.getGroup(groupPosition);
            g.setCheckedCount(g.getCheckedCount() - 1);
        }

        if (!(adapter.totalSizeText.getVisibility() == View.VISIBLE) && adapter.checkedFiles.size() > 0) {
        	adapter.totalSizeText.setVisibility(View.VISIBLE);
        } else if (adapter.checkedFiles.size() <= 0) {
        	adapter.totalSizeText.setVisibility(View.GONE);
        }
        long mb = 0;
        // Same recount as GroupCheckListener: each path is summed from the disk, and the label is
        // unchanged when the list is empty.
        for (Object file : adapter.checkedFiles) {
            if (((JunkItem)file).getPath() != null) {
                mb = mb + new File(((JunkItem)file).getPath()).length();
            }
            adapter.totalSizeText.setText(adapter.context.getString(R.string.checked_files)
                    + ": " + SizeFormatter.formatBytes(mb));
        }
    }
}

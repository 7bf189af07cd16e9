package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;
import java.util.List;

/**
 * Listener attached to the "Same file type in this group" button within a file
 * action dialog.
 *
 */
final class SelectSameTypeListener implements View.OnClickListener {
    final JunkItem file;
    final int groupPosition;
	final JunkFinderAdapter adapter;    
	final FileActionDialog dialog;

    /**
     * Creates a new SameTypeListener.
     *
     * @param adapter       The adapter listing the file.
     * @param file          The file this listener was attached to.
     * @param groupPosition The position of the group this file is attached to.
     * @param dialog        The dialog this listener was called from.
     */
    SelectSameTypeListener(JunkFinderAdapter adapter, JunkItem file, int groupPosition, FileActionDialog dialog) {
    	this.adapter = adapter;
        this.file = file;
        this.groupPosition = groupPosition;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // First: Get the extension
        String extension = file.getName().substring(Math.max(0, file.getName().lastIndexOf('.')));
        List<JunkItem> files = ((JunkGroup) adapter.getGroup(groupPosition)).getFiles();

        // Find all files with the same ending
        for (JunkItem f : files) {
            // Only files in the same group are matched.
            if (f.getName().endsWith(extension)) {
                if (!adapter.checkedFiles.contains(f)) {
                    adapter.checkedFiles.add(f);
                }
            }
        }

        // check all those files off
        if (!(adapter.totalSizeText.getVisibility() == View.VISIBLE) && adapter.checkedFiles.size() > 0) {
        	adapter.totalSizeText.setVisibility(View.VISIBLE);
        } else if (adapter.checkedFiles.size() <= 0) {
        	adapter.totalSizeText.setVisibility(View.GONE);
        }
        long mb = 0;
        // Same sum as the other listeners: current disk length of each checked file.
        for (Object file : adapter.checkedFiles) {
            if (((JunkItem)file).getPath() != null) {
                mb = mb + new File(((JunkItem)file).getPath()).length();
            }
            adapter.totalSizeText.setText(adapter.context.getString(R.string.checked_files)
                    + ": " + SizeFormatter.formatBytes(mb));
        }
        // Redraws so that getChildView ticks the newly added files.
        adapter.listView.invalidateViews();
        dialog.cancel();
    }
}

package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;
import java.util.List;

/**
 * Listener attached to the folder button on the actions dialog of a file.
 *
 */
final class SelectSameFolderListener implements View.OnClickListener {
    final JunkItem file;
    final int groupPosition;
    final FileActionDialog dialog;
	final JunkFinderAdapter adapter;

    /**
     * Create a new SameFolderListener.
     * @param adapter       Adapter listing the file.
     * @param file          File the click should be attributed to.
     * @param groupPosition Position of the file's group within the listview.
     * @param dialog        The dialog this listener was attached to.
     */
    SelectSameFolderListener(JunkFinderAdapter adapter, JunkItem file, int groupPosition, FileActionDialog dialog) {
    	this.adapter = adapter;
        this.file = file;
        this.groupPosition = groupPosition;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {

        // First: Get the file's folder
        File folder = new File(file.getPath()).getParentFile();
        List<JunkItem> files = ((JunkGroup) adapter.getGroup(groupPosition)).getFiles();

        // Find all files in that folder
        for (JunkItem f : files) {
            File fold = new File(f.getPath());
            // Compares parent paths as strings, so the same folder written two ways does not
            // match.
            if (fold.getParent().toString().equals(folder.toString())) {
                // The containment check keeps each file from being added twice.
                if (!adapter.checkedFiles.contains(f)) {
                    adapter.checkedFiles.add(f);
                }
            }
        }
        
        // check those files off
        adapter.listView.invalidateViews();
        dialog.cancel();
        if (!(adapter.totalSizeText.getVisibility() == View.VISIBLE) && adapter.checkedFiles.size() > 0) {
        	adapter.totalSizeText.setVisibility(View.VISIBLE);
        } else if (adapter.checkedFiles.size() <= 0) {
        	adapter.totalSizeText.setVisibility(View.GONE);
        }
        long mb = 0;
        for (Object file : adapter.checkedFiles) {
            if (((JunkItem)file).getPath() != null) {
                // Sums the current on-disk size of every checked file; missing files count as 0.
                mb = mb + new File(((JunkItem)file).getPath()).length();
            }
            // The label is updated once per item, so the last write shows the full total.
            adapter.totalSizeText.setText(adapter.context.getString(R.string.checked_files)
                    + ": " + SizeFormatter.formatBytes(mb));
        }
    }
}

package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

/**
 * Listener attached to the view of a child. Listens to long clicks to open a
 * dialog with options to perform actions with that file (delete, open
 * with, check files of the same type or folder).
 * 
 */
final class FileLongClickListener implements View.OnLongClickListener {
	final JunkFinderAdapter adapter;
	final JunkItem file;
    final int groupPosition;

    /**
     * Create a new LongClickListener.
     * 
     * @param adapter
     *            The adapter listing the file.
     * @param file
     *            The file this listener was attached to.
     * @param groupPosition
     *            The group position the file is listed at.
     */
    FileLongClickListener(JunkFinderAdapter adapter, JunkItem file, int groupPosition) {
        this.file = file;
        this.groupPosition = groupPosition;
        this.adapter = adapter;
    }

    /**
     * Opens the file action dialog for this file.
     */
    @Override
    public boolean onLongClick(View view) {
        adapter.showFileMenu(file, groupPosition);
        // Returning false leaves the long click unconsumed, so other long-click handling can still
        // run.
        return false;
    }
}

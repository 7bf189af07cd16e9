package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import java.util.List;

/**
 * Listener attached to a button of the file actions dialog that checks all files
 * of the group sharing the file's extension.
 *
 */
final class GroupSameTypeListener implements View.OnClickListener {
	final FileActionDialog	dialog;
    final JunkItem file;
    final JunkListAdapter adapter;
    final int groupPosition;

    /**
     * Create a new GroupSameTypeListener.
     *
     * @param adapter       The adapter listing the file
     * @param file          The file this listener was attached to
     * @param groupPosition The group position this file is listed at
     * @param dialog        The dialog this listener was attached to
     */
    GroupSameTypeListener(JunkListAdapter adapter, JunkItem file, int groupPosition, FileActionDialog dialog) {
        this.file = file;
        this.groupPosition = groupPosition;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // First: Get the extension
        String extension = file.getName().substring(Math.max(0, file.getName().lastIndexOf('.')));
        List<JunkItem> files = ((JunkGroup) adapter.getGroup(groupPosition)).getFiles();

        // Find all files with the same ending
        for (JunkItem f : files) {
            if (f.getName().endsWith(extension)) {
                // The containment check keeps a file from entering checkedFiles twice.
                if (!adapter.checkedFiles.contains(f)) {
                    adapter.checkedFiles.add(f);
                }
            }
        }

        // check all those files off
        adapter.listView.setAdapter(adapter);
        adapter.listView.invalidateViews();
        dialog.cancel();
    }
}

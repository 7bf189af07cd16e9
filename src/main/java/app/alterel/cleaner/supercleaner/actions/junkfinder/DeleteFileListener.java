package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;

/**
 * Listener attached to the delete button in the file actions dialog.
 *
 */
final class DeleteFileListener implements View.OnClickListener {
    final JunkItem file;
    final int groupPosition;
    final FileActionDialog dialog;	
	final JunkFinderAdapter adapter;

    /**
     * Creates a new Deletefilelistener.
     *
     * @param adapter       Adapter listing the file.
     * @param file          File this listener was attached to.
     * @param groupPosition Position the file is grouped at.
     * @param dialog        The dialog this was created from.
     */
    DeleteFileListener(JunkFinderAdapter adapter, JunkItem file, int groupPosition, FileActionDialog dialog) {
    	this.adapter = adapter;
        this.file = file;
        this.groupPosition = groupPosition;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Delete the file
        if (new File(file.getPath()).delete()) {
            ((JunkGroup) adapter.getGroup(groupPosition)).getFiles().remove(file);
            // The deleted mark keeps the item out of the rebuilt list.
            file.markDeleted();
            ((JunkFinderActivity) adapter.context).refreshList();
            dialog.cancel();
        } else {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.cant_delete), Toast.LENGTH_LONG).show();
        }
        // Update the total size
        if (!(adapter.totalSizeText.getVisibility() == View.VISIBLE) && adapter.checkedFiles.size() > 0) {
        	adapter.totalSizeText.setVisibility(View.VISIBLE);
        } else if (adapter.checkedFiles.size() <= 0) {
        	adapter.totalSizeText.setVisibility(View.GONE);
        }
        long mb = 0;
        for (Object file : adapter.checkedFiles) {
            if (((JunkItem)file).getPath() != null) {
                mb = mb + new File(((JunkItem)file).getPath()).length();
            }
            adapter.totalSizeText.setText(adapter.context.getString(R.string.checked_files)
                    + ": " + SizeFormatter.formatBytes(mb));
        }
    }
}

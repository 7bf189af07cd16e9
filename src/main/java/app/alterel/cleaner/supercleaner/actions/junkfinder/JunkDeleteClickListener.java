/*
 * Deletes a file from disk when its dialog button is clicked. On success it drops the file from
 * the adapter's junkFiles (by both path and item) and from its group's file list, marks it
 * deleted, reattaches the adapter to refresh the list and closes the dialog. If the delete fails,
 * nothing is changed and a long toast is shown instead.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;

import java.io.File;

final class JunkDeleteClickListener implements View.OnClickListener {
    final JunkListAdapter owner;
    final JunkItem item;
    final int position;
    final FileActionDialog dialog;

    JunkDeleteClickListener(JunkListAdapter owner, JunkItem item, int position, FileActionDialog dialog) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (new File(item.getPath()).delete()) {
            owner.junkFiles.remove(item.getPath());
            owner.junkFiles.remove(item);
            ((JunkGroup) owner.getGroup(position)).getFiles().remove(item);
            item.markDeleted();
            owner.listView.setAdapter(owner);
            owner.listView.invalidateViews();
            dialog.cancel();
        } else {
            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.cant_delete), Toast.LENGTH_LONG).show();
        }
    }
}

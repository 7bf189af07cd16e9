/*
 * Opens the adapter's file menu on a long press, for the item and position captured when the
 * listener was created.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;
import android.view.ViewGroup;

final class JunkLongClickListener implements View.OnLongClickListener {
    final JunkListAdapter owner;
    final JunkItem item;
    final int position;
    final ViewGroup parent;

    JunkLongClickListener(JunkListAdapter owner, JunkItem item, int position, ViewGroup parent) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.parent = parent;
    }

    @Override
    public final boolean onLongClick(View pView) {
        owner.showFileMenu(item, position);
        // Returning false reports the long press as not consumed.
        return false;
    }
}

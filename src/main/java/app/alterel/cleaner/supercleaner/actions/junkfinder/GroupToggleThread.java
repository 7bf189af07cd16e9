package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.widget.ExpandableListView;

/**
 * Thread used to delay collapsing and expanding of groups after they have been clicked.
 * @see GroupToggleClickListener
 *
 */
final class GroupToggleThread extends Thread {
	final GroupToggleClickListener holder;
    GroupToggleThread(GroupToggleClickListener holder) {
		super();
		this.holder = holder;
	}
	/**
     * Thread used to decide if a group should be collapsed or expanded after
     * a delay.
     */
    @Override
    public void run() {
        // The parent passed to getGroupView is assumed to be an ExpandableListView; any other
        // parent throws ClassCastException.
        if (holder.expanded) {
        	((ExpandableListView) holder.listView).collapseGroup(holder.groupPosition);
        } else {
            ((ExpandableListView) holder.listView).expandGroup(holder.groupPosition);
        }
    }
}

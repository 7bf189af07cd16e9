package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener that is attached to Group View. Fades View and waits some time before
 * expanding or collapsing the group.
 *
 */
final class GroupToggleClickListener implements View.OnClickListener {

    /**
     * Captured when the group view was bound; it is not read again from the list view.
     */
    final boolean			 expanded;      // Boolean indicates if the group is currently expanded
    final int			 groupPosition; // The group's position
    final JunkFinderAdapter adapter;       // The attached adapter
    final ViewGroup 		 listView;      // Reference to the listView

    /**
     * Constructor to create a new GroupToggleClickListener.
     *
     * @param adapter       The attached adapter
     * @param expanded      True if the group is expanded
     * @param listView      ListView
     * @param groupPosition The position of the clicked group
     */
    GroupToggleClickListener(JunkFinderAdapter adapter, boolean expanded, ViewGroup listView, int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.listView = listView;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {

        // Fade the clicked view, then toggle the group after 200 ms
    	app.alterel.cleaner.supercleaner.utils.ViewAnimations.fadeAlphaOnly(adapter.context, v, true);

        // The Handler binds to the calling thread's looper, so the toggle runs on the UI thread
        // after 200 ms, letting the fade play first.
        new Handler().postDelayed(new GroupToggleThread(this), 200L);
    }
}

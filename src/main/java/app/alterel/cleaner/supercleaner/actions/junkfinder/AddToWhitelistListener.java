/*
 * Click handler that fades the clicked view, collects the non-null paths of every checked item in
 * the activity's adapter, hands them to the whitelist store and then rebuilds the activity's list
 * so whitelisted items can drop out.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.util.HashSet;

/**
 * Listener that stores the paths of all checked files in the whitelist and
 * refreshes the list.
 *
 */
final class AddToWhitelistListener implements View.OnClickListener {
	final JunkFinderActivity activity;
    AddToWhitelistListener(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void onClick(final View v) {

        ViewAnimations.fadeAlphaOnly(activity.context, v, true);

        // A set, so an item listed in two groups contributes its path only once.
        HashSet<String> whitelist = new HashSet<String>();
        for (Object file : activity.listAdapter.getCheckedFiles()) {
            if (((JunkItem)file).getPath() != null) {
                whitelist.add(((JunkItem)file).getPath());
            }
        }
        WhitelistStore.saveJunkWhitelist(whitelist, activity.context);
        activity.refreshList();
    }
}

/*
 * Posted by RamBoostListener 1200 ms after a kill. It fades the app icon, adds one to the stored
 * closed-apps total, adds one to this package's stored clean count and dispatches "update".
 */
package app.alterel.cleaner.supercleaner.main.result;

import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.StatsStore;

import java.util.HashMap;

final class BoostRecordRunnable
	implements Runnable
{
	BoostRecordRunnable(RamBoostListener listener)
	{
		mParent = listener;
	}

	public final void run()
	{
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFade(mParent.context, mParent.icon, false, 8);

		StatsStore stats = new StatsStore(mParent.context);
		stats.setClosedAppsCount(stats.getClosedAppsCount() + 1L);
		stats.save(true);
		// Load, increment and save run in this order so the new count adds to what is already
		// stored.
		HashMap<String, Integer> cleanedApps = AppCleanHelper.loadCounts(mParent.context);
		AppCleanHelper.incrementCount(cleanedApps, mParent.app.packageName);
		AppCleanHelper.saveCounts(cleanedApps, mParent.context);
		app.alterel.cleaner.supercleaner.events.EventBus.dispatch("update");
	}

	final RamBoostListener mParent;
}

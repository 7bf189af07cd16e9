package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.pm.PackageInfo;

import app.alterel.cleaner.supercleaner.utils.AppInfoBuilder;

/**
 * Runnable that loads the app information of every installed package.
 * Stores the information for each application in a HashMap of the Activity.
 */
final class PackageInfoLoader implements Runnable {
	final JunkFinderActivity activity;
    PackageInfoLoader(JunkFinderActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public void run() {
        // Runs off the UI thread; iconCache must tolerate writes from this thread.
        for (final PackageInfo packageInfo : activity.installedPackages) {
            JunkFinderActivity.iconCache.put(packageInfo.packageName, AppInfoBuilder.getScaledAppIcon(packageInfo, activity.getBaseContext(), activity.getPackageManager()));
        }
    }
}

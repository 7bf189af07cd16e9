/*
 * Single-package version: loads the stored uninstalled list and adds the package if the package
 * manager no longer knows it and it is not listed yet. It then saves the list with a one-item list
 * that holds the given app entry.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;

final class CollectMissingSingleTask implements Runnable {
    final Context context;
    final String packageName;
    final AppInfo appItem;

    CollectMissingSingleTask(Context context, String packageName, AppInfo appItem) {
        this.context = context;
        this.packageName = packageName;
        this.appItem = appItem;
    }

    @Override
    public final void run() {
        ArrayList storedPackages = AppCleanHelper.loadUninstalledPackages(context);
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (!storedPackages.contains(packageName)) {
                storedPackages.add(packageName);
            }
        }

        // The save call takes a list of entries, so the single item is wrapped in a new list.
        ArrayList<AppInfo> items = new ArrayList<>();
        items.add(appItem);
        AppCleanHelper.saveUninstalledPackages(storedPackages, context, items);
    }
}

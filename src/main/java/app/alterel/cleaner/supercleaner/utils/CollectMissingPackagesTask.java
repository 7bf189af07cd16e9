/*
 * Checks each given package name against the package manager and adds every name that is no longer
 * installed to the stored uninstalled-package list. It then saves that list together with the
 * result list.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.alterel.cleaner.supercleaner.history.AppCleanHelper;

final class CollectMissingPackagesTask implements Runnable {
    final Context context;
    final ArrayList packageNames;
    final List resultList;

    CollectMissingPackagesTask(Context context, ArrayList packageNames, List resultList) {
        this.context = context;
        this.packageNames = packageNames;
        this.resultList = resultList;
    }

    @Override
    public final void run() {
        ArrayList storedPackages = AppCleanHelper.loadUninstalledPackages(context);

        PackageManager pm = context.getPackageManager();
        // The raw list is cast to String elements, so a non-String entry throws ClassCastException
        // here.
        for (String packageName : (ArrayList<String>) packageNames) {
            try {
                pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {//it does not exist
                // Names already stored are skipped, so the saved list holds no duplicates; for
                // example, stored [a] plus missing [a, b] gives [a, b].
                if (!storedPackages.contains(packageName)) {
                    storedPackages.add(packageName);
                }
            }
        }

        // The list is saved once after the loop, even when no package was missing.
        AppCleanHelper.saveUninstalledPackages(storedPackages, context, resultList);
    }
}

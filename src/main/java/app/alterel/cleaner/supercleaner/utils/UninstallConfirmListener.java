/*
 * Dialog confirm listener that force-uninstalls each listed package through AppActions and shows a
 * toast for every package, with either the running success count or a failure text. If at least
 * one package was removed, it shows the total and schedules a refresh through AppUtils with the
 * package and result lists; otherwise it shows a message worded for one package or several.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.DialogInterface;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppActions;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;

import java.util.ArrayList;
import java.util.List;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
    final ArrayList packages;
    final AppManagerActivity activity;
    final List resultList;

    UninstallConfirmListener(ArrayList packages, AppManagerActivity activity, List resultList) {
        this.packages = packages;
        this.activity = activity;
        this.resultList = resultList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int deleted = 0;
        // The raw list is cast to String elements, and the uninstalls run one after another on the
        // thread handling the click.
        for (String packageName : (ArrayList<String>) packages) {
            if (AppActions.forceUninstall(activity, packageName)) {
                deleted++;
                // The number shown grows with each success; for example, three successes show 1, 2
                // and then 3.
                Toast.makeText(activity, activity.getString(R.string.deleted_apps) + ": " + deleted, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
        }

        if (deleted > 0) {
            Toast.makeText(activity, activity.getString(R.string.total_deleted_apps) + ": " + deleted, Toast.LENGTH_LONG).show();
            AppUtils.scheduleRefresh(packages, activity, resultList);
        } else {
            // A single package gets the could_not_delete_one text; any other count, including an
            // empty list, gets the plural could_not_delete text.
            if (packages.size() == 1) {
                Toast.makeText(activity, activity.getString(R.string.could_not_delete_one), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.could_not_delete), Toast.LENGTH_LONG).show();
            }
        }
    }
}

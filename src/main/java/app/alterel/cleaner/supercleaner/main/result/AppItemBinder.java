/*
 * Fills an app-info panel for one application, wires its buttons, and removes duplicate packages
 * from app lists. bindPanel chooses between two layouts by what: 0 gives the plain panel opened
 * from a closed-app icon, and any other value gives the RAM panel with start, more-info, stop and
 * whitelist buttons. Both branches read the per-package counts through AppCleanHelper.loadCounts
 * on each call.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AppItemBinder {

    public static void bindPanel(Context context, RelativeLayout subPanelAdditionalAppInfo,
                                 final ApplicationInfo appInfo, Drawable icon, int what,
                                 final ImageView ramIcon, final ArrayList<String> whitelist) {
        // Only the RAM branch fills this; the plain branch leaves it at 0.
        int actualSize = 0;
        HashMap<String, Integer> historyMap = AppCleanHelper.loadCounts(context);

        // In the plain panel the whitelist control is a text view that always shows the add icon
        // and text, whatever the whitelist holds; the package line after it carries the count,
        // e.g. "<package> (3x )".
        if (what == 0) {
            TextView tvAddToWhitelist = (TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvAddToWhitelist);
            Resources res = context.getResources();
            Drawable whitelistDrawable = res.getDrawable(R.drawable.ic_whitelist_add);
            tvAddToWhitelist.setPadding(20, 0, 0, 0);
            tvAddToWhitelist.setCompoundDrawablesWithIntrinsicBounds(whitelistDrawable, null, null, null);
            tvAddToWhitelist.setText(context.getString(R.string.add_to_whitelist));
            ((ImageView) subPanelAdditionalAppInfo.findViewById(R.id.ivTitleAppIcon)).setImageDrawable(icon);
            ((TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvAppName))
                    .setText(context.getPackageManager().getApplicationLabel(appInfo));
            ((TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvPackageName))
                    .setText(appInfo.packageName + " (" + AppCleanHelper.getCount(historyMap, appInfo.packageName) + "x )");

            subPanelAdditionalAppInfo.findViewById(R.id.tvAddToWhitelist)
                    .setOnClickListener(new WhitelistClickListener(whitelist, appInfo, context));
        } else {
            // RAM branch: whitelist must be non-null here because it is queried below.
            ImageButton btnAddToWhitelist = (ImageButton) subPanelAdditionalAppInfo.findViewById(R.id.btnAddToWhitelist);
            TextView tvAppWasClosedCount = (TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvAppWasClosedCount);

            ((ImageView) subPanelAdditionalAppInfo.findViewById(R.id.ivRamTitleAppIcon)).setImageDrawable(icon);
            ((TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvAppNameRam))
                    .setText(context.getPackageManager().getApplicationLabel(appInfo));

            ((TextView) subPanelAdditionalAppInfo.findViewById(R.id.tvPackageNameRam))
                    .setText(appInfo.packageName);

            // Number of times this package was closed, shown as e.g. "3x"; it is copied to a final
            // local and passed to the stop-button listener together with the text view that shows
            // it.
            actualSize = AppCleanHelper.getCount(historyMap, appInfo.packageName);

            tvAppWasClosedCount.setText(actualSize + "x");

            final int count = actualSize;
            // Shows the remove image when the package is already whitelisted and the add image
            // otherwise.
            if (whitelist.contains(appInfo.packageName)) {
                Resources res = context.getResources();
                Drawable del = res.getDrawable(R.drawable.ic_whitelist_remove);
                btnAddToWhitelist.setImageDrawable(del);
            } else {
                Resources res = context.getResources();
                Drawable add = res.getDrawable(R.drawable.ic_whitelist_add);
                btnAddToWhitelist.setImageDrawable(add);
            }

            // Each bind attaches new listeners that replace those of any earlier app, so the
            // buttons always act on the last bound app.
            subPanelAdditionalAppInfo.findViewById(R.id.btnRamStartApp)
                    .setOnClickListener(new AppLaunchListener(context, appInfo));

            subPanelAdditionalAppInfo.findViewById(R.id.btnRamMoreInfos)
                    .setOnClickListener(new AppUninstallListener(context, appInfo));

            subPanelAdditionalAppInfo.findViewById(R.id.btnRamStopApp)
                    .setOnClickListener(new RamBoostListener(context, appInfo, count, tvAppWasClosedCount,
                            subPanelAdditionalAppInfo, ramIcon));

            btnAddToWhitelist.setOnClickListener(new WhitelistToggleListener(whitelist, appInfo, btnAddToWhitelist, context));
        }
    }

    /**
     * Keeps the first entry of each package in the given list; ApplicationInfo has no equals of
     * its own, so entries are told apart by package name.
     */
    public static void removeDuplicates(ArrayList<ApplicationInfo> listHistory) {
        // HashSet.add returns false for a package already seen, so later entries with that name
        // are dropped and order is kept, e.g. [a, b, a, c] becomes [a, b, c].
        ArrayList<ApplicationInfo> uniqueList = new ArrayList<>();
        HashSet<String> packages = new HashSet<>();
        for (ApplicationInfo appInfo : listHistory) {
            if (packages.add(appInfo.packageName)) {
                uniqueList.add(appInfo);
            }
        }
        // The list is rewritten in place rather than returned, so any holder of the same list
        // object, such as CleanResult.closedApps passed from ResultPanels, sees the result.
        listHistory.clear();
        listHistory.addAll(uniqueList);
    }
}

/*
 * Keeps the adapter's selectedPackages list in step with one row's checkbox: checking adds the
 * row's package name and unchecking removes it.
 */
package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.content.pm.PackageInfo;
import android.widget.CompoundButton;

final class PackageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PackageListAdapter packageAdapter;
    final PackageInfo packageInfo;

    PackageCheckListener(PackageListAdapter adapter, PackageInfo info) {
        packageAdapter = adapter;
        packageInfo = info;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // Returning straight after remove stops the for-each loop before its iterator moves
            // on, which could otherwise throw ConcurrentModificationException. It also means only
            // the first matching entry is removed.
            for (String str : packageAdapter.selectedPackages) {
                if (str.equals(packageInfo.packageName)) {
                    packageAdapter.selectedPackages.remove(str);
                    return;
                }
            }
        } else {
            packageAdapter.selectedPackages.add(packageInfo.packageName);
        }
    }
}

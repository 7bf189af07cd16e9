package app.alterel.cleaner.supercleaner.actions.oneclicksettings;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips a package's kept or removed state in the adapter's checkedState when its icon is tapped,
 * swaps the icon to match, and marks the adapter dirty so the settings screen saves the whitelist
 * on pause. It relies on getView having put an entry for the package before attaching this
 * listener.
 */
final class WhitelistToggleListener implements View.OnClickListener {
    final WhitelistAdapter adapter;
    final ImageView icon;
    final String packageName;

    WhitelistToggleListener(WhitelistAdapter adapter, String packageName, ImageView icon) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.checkedState.get(packageName)) {
            adapter.checkedState.put(packageName, false);
            adapter.updateIcon(icon, false);
        } else {
            adapter.checkedState.put(packageName, true);
            adapter.updateIcon(icon, true);
        }
        adapter.dirty = true;
    }
}

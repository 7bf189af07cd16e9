/*
 * Supplies one row per whitelisted package name, showing the installed app's icon and label. These
 * are found by matching the name against the installed package list fetched once in the
 * constructor. checkedState records, per package, whether it stays on the whitelist: a row sets
 * its package to true the first time it is built, and WhitelistToggleListener flips it and sets
 * dirty. The settings screen later reads getCheckedState and isDirty to decide what to save. The
 * whitelist itself is only read here, never changed.
 */
package app.alterel.cleaner.supercleaner.actions.oneclicksettings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WhitelistAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> whitelist;
    private PackageManager pm;
    private List<PackageInfo> installedApps;
    /**
     * Keyed by package name, with entries only for packages whose rows have been shown, so a
     * missing key means the package is kept.
     */
    HashMap<String, Boolean> checkedState;
    /**
     * Set to true by WhitelistToggleListener after any toggle, including one that toggles back,
     * and never reset here.
     */
    boolean dirty = false;


    public WhitelistAdapter(Context pContext, ArrayList<String> pWhitelist) {
        this.context = pContext;
        if (pWhitelist == null) {
            whitelist = new ArrayList<>();
        } else {
            whitelist = pWhitelist;
        }

        pm = pContext.getPackageManager();
        installedApps = pm.getInstalledPackages(PackageManager.GET_META_DATA);

        // create hash map of checked state
        checkedState = new HashMap<>();
    }

    @Override
    public final int getCount() {
        return whitelist.size();
    }

    @Override
    public final Object getItem(int pPosition) {
        return whitelist.get(pPosition);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call rather than reusing convertView, so each row starts
        // with fresh views and listeners.
        View view = inflater.inflate(R.layout.whitelist_item, null);

        if (getPackageAt(position) == null) {
            return view;
        } else {
            String appPackageId = getPackageAt(position);
            ImageView icon = (ImageView) view.findViewById(R.id.ivAppLauncherIcon);
            TextView title = (TextView) view.findViewById(R.id.tvAppName);
            final ImageView addRemove = (ImageView) view.findViewById(R.id.ivAddToWhitelist);

            // A package not found among installed apps leaves the row blank, with no toggle
            // listener and no checkedState entry.
            for (PackageInfo pack : installedApps) {

                if (pack.packageName.equals(appPackageId)) {
                    icon.setImageDrawable(pack.applicationInfo.loadIcon(pm));
                    title.setText(pm.getApplicationLabel(pack.applicationInfo));
                    // First display defaults the package to kept, so its icon starts as "remove".
                    if (!checkedState.containsKey(appPackageId)) {
                        checkedState.put(appPackageId, true);
                    }
                    if (checkedState.get(appPackageId)) {
                        updateIcon(addRemove, true);
                    } else {
                        updateIcon(addRemove, false);
                    }
                    addRemove.setOnClickListener(new WhitelistToggleListener(this, appPackageId, addRemove));
                }
            }
        }
        return view;
    }

    final void updateIcon(ImageView addRemove, boolean isChecked) {
        if (isChecked) {
            // checked. change icon to "remove"
            addRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove));
        } else {
            // unchecked. change icon to "add"
            addRemove.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
        }
    }

    private String getPackageAt(int pIndex) {
        return whitelist.get(pIndex);
    }

    public final HashMap<String, Boolean> getCheckedState() {
        return checkedState;
    }

    public final boolean isDirty() {
        return dirty;
    }

}

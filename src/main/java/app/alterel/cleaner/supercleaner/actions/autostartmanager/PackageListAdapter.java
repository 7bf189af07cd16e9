/*
 * Supplies the autostart checklist from two lists built once in the constructor. One holds every
 * installed package that requests a permission containing RECEIVE_BOOT_COMPLETED or WAKE_LOCK, and
 * the other holds only those AppFilter does not mark as system apps. setShowAll picks which list
 * is shown and rebuilds displayedNames to match it. Each row's checkbox shows and edits
 * selectedPackages through PackageCheckListener.
 */
package app.alterel.cleaner.supercleaner.actions.autostartmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppFilter;
import app.alterel.cleaner.supercleaner.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class PackageListAdapter extends BaseAdapter {
    private PackageManager packageManager;
    /**
     * Package names of shownPackages in the same order; getView and getItem index it by the same
     * position as shownPackages, so the two must be rebuilt together.
     */
    private ArrayList<String> displayedNames = new ArrayList<>();
    /**
     * Package-private so PackageCheckListener can edit it. When the caller passes a list, this is
     * that same object, so the caller sees every change.
     */
    ArrayList<String> selectedPackages;
    private Context context;
    private List<PackageInfo> bootStartPackages;
    private List<PackageInfo> userPackages;
    private List<PackageInfo> shownPackages;

    public PackageListAdapter(Context context, ArrayList<String> selected) {
        this.context = context;

        if (selected != null) {
            selectedPackages = selected;
        } else {
            selectedPackages = new ArrayList<>();
        }

        packageManager = context.getPackageManager();

        bootStartPackages = loadPackages();
        // Starts on the user packages; loadPackages filled displayedNames with exactly those, in
        // the same order, so both lists line up before any setShowAll call.
        shownPackages = userPackages;
    }

    @Override
    public final int getCount() {
        return shownPackages.size();
    }

    @Override
    public final long getItemId(int position) {
        return 2L;
    }

    @Override
    public final Object getItem(int position) {
        return displayedNames.get(position);
    }

    @Override
    public final View getView(int position, View mConvertView, ViewGroup mParent) {
        mConvertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.autostart_manager_file_item,
                null);
        if (displayedNames.get(position) != null) {
            ImageView mIcon = (ImageView) mConvertView.findViewById(R.id.ivIcon);
            CheckBox mCheckBox = (CheckBox) mConvertView.findViewById(R.id.chkboxFile);
            TextView mTitle = (TextView) mConvertView.findViewById(R.id.tvFileName);

            PackageInfo packageInfo = shownPackages.get(position);
            if (packageInfo != null) {
                mIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
                mTitle.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
                // The saved state is applied before the listener is attached, so restoring it
                // neither adds nor removes entries.
                mCheckBox.setChecked(selectedPackages.contains(packageInfo.packageName));
                mCheckBox.setOnCheckedChangeListener(new PackageCheckListener(this, packageInfo));
            }
        }
        return mConvertView;
    }

    /**
     * Fills userPackages and displayedNames as a side effect and returns every package that
     * requests a matching permission.
     */
    private List<PackageInfo> loadPackages() {
        List<PackageInfo> packs = AppUtils.getInstalledPackages(context);
        List<PackageInfo> bootStartPackages = new ArrayList<>();
        PackageManager manager = context.getPackageManager();
        userPackages = new ArrayList<>();
        for (PackageInfo pack : packs) {
            PackageInfo packBase = null;
            try {
                // Each package is queried again with GET_PERMISSIONS because requestedPermissions
                // is only filled when that flag is passed.
                packBase = manager.getPackageInfo(pack.packageName, PackageManager.GET_PERMISSIONS);

                String[] permissions = packBase.requestedPermissions;

                if (permissions != null) {
                    int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        String permission = permissions[i];

                        // A substring test, so a name such as
                        // android.permission.RECEIVE_BOOT_COMPLETED matches. The break adds each
                        // package at most once even if it requests both permissions.
                        if (permission.contains("RECEIVE_BOOT_COMPLETED") || permission.contains("WAKE_LOCK")) {
                            bootStartPackages.add(pack);
                            if (!AppFilter.isSystemApp(pack.applicationInfo)) {
                                userPackages.add(pack);
                                displayedNames.add(pack.packageName);
                            }
                            break; // jump to next app
                        }
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bootStartPackages;
    }

    public final ArrayList<String> getSelectedPackages() {
        return selectedPackages;
    }

    /**
     * Swaps the shown list and rebuilds displayedNames from it, keeping the two aligned; the
     * ListView only shows the change once the adapter is set again.
     */
    public final void setShowAll(boolean b) {
        if (b) {
            shownPackages = bootStartPackages;
        } else {
            shownPackages = userPackages;
        }
        displayedNames = new ArrayList<>();
        for (PackageInfo info : shownPackages) {
            displayedNames.add(info.packageName);
        }
    }
}

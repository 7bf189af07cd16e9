/*
 * Fills an app-details view from one AppInfo and attaches a click listener object to each action
 * button. bindDetails first queries the PackageManager and stores the requested permissions and
 * services back into the AppInfo, then reads everything it shows from that AppInfo. Optional rows
 * for cache, used space, services, permissions and the stop button are made visible only when
 * their condition holds. Each listener keeps the context and the AppInfo it acts on, and the
 * uninstall listener also keeps its own button.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fills an app-details view from one AppInfo and wires its action buttons. filterMode and
 * sortMode act as mode flags: only 3 and 4 are tested here.
 */
public final class AppDetailsBinder {

    /**
     * Shared across all calls and overwritten on each bind, so it holds whichever app was bound
     * last.
     */
    static PackageInfo packageInfo = new PackageInfo();

    /**
     * The view must contain every id looked up below. The PackageManager results are written into
     * appEntry before they are read back. When the package lookup fails, the permission and
     * service rows show whatever the AppInfo already held.
     */
    public static void bindDetails(View view, final AppInfo appEntry, int filterMode, int sortMode) {

	    final Context context = view.getContext();
	    final PackageManager pm = context.getPackageManager();

        //load details from this app
        try {
            // Flag 0 fetches only the basic PackageInfo. Its applicationInfo.packageName is then
            // used for the two flagged queries that follow.
            packageInfo = pm.getPackageInfo(appEntry.getPackageName(), 0);

            // When sortMode is 4 the requested permissions are not reloaded: the risk
            // check has already loaded them into the AppInfo.
            if (sortMode != 4)
                appEntry.setRequestedPermissions(pm.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);
            // With GET_SERVICES, services is null when the package declares none. The null check
            // on services further down covers that case.
            appEntry.setServices(pm.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_SERVICES).services);//might throw exception

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the text rows below are still filled from the
            // AppInfo.
            e.printStackTrace();
        }

        //show package name
        ((TextView) view.findViewById(R.id.tvPackageName)).setText(context.getString(R.string.package_name) + ": " + appEntry.getPackageName());

        //date of first install
        ((TextView) view.findViewById(R.id.tvFirstInstallTime)).setText(context.getString(R.string.install_time) + ": " + new Date(appEntry.getInstallTime()));

        //date of last update
        ((TextView) view.findViewById(R.id.tvLastUpdateTime)).setText(context.getString(R.string.last_update) + ": " + new Date(appEntry.getUpdateTime()));

        //show version name
        ((TextView) view.findViewById(R.id.tvVersionName)).setText(context.getString(R.string.version) + ": " + appEntry.getVersion());
        ((TextView) view.findViewById(R.id.tvPackageSize)).setText(context.getString(R.string.package_size) + ": " + appEntry.getSizeText());
        // The cache row is made visible only for a nonzero byte count. At 0 it keeps whatever
        // visibility the view already has.
        if (appEntry.getCacheBytes() != 0) {
            TextView tvCacheSize = (TextView) view.findViewById(R.id.tvCacheSize);
            tvCacheSize.setVisibility(View.VISIBLE);
            tvCacheSize.setText(context.getString(R.string.cache_size) + ": " + appEntry.getCacheSizeText());
        }

        // Same rule as the cache row, applied to the data byte count.
        if (appEntry.getDataBytes() != 0) {
            TextView tvDataSize = ((TextView) view.findViewById(R.id.tvUsedSpace));
            tvDataSize.setVisibility(View.VISIBLE);
            tvDataSize.setText(context.getString(R.string.used_space) + ": " + appEntry.getDataSizeText());
        }

        //toggle services of this app
        final ServiceInfo[] services = appEntry.getServices();
        // The services section appears only for a non-null array. For example, three services give
        // the show-services label followed by " (3)".
        if (services != null) {
            final Button btnServices = (Button) view.findViewById(R.id.btnServices);
            final TextView tvServices = (TextView) view.findViewById(R.id.tvServices);
            String value = "";
            btnServices.setVisibility(View.VISIBLE);
            // list all services
            for (ServiceInfo si : services) {
                // Each name is followed by a blank line, so n services add 2n line breaks.
                value += si.name + "\n\n";
            }
            tvServices.setText(value);
            // The list starts GONE. ServicesToggleListener tests for VISIBLE, so the first tap
            // reveals it.
            tvServices.setVisibility(View.GONE);
            btnServices.setText(context.getString(R.string.button_show_services) + " (" + services.length + ")");
            btnServices.setOnClickListener(new ServicesToggleListener(tvServices, btnServices, context, services));
        }

        //set visibility of permissions button
        String[] requestedPermissions = appEntry.getRequestedPermissions();
        if (requestedPermissions != null) {

            String value1;
            // In mode 4 the permissions are shown expanded under a title, with no toggle button.
            // Every other mode puts them behind a collapsible button.
            if (sortMode == 4) {
                TextView tvPermissions2 = (TextView) view.findViewById(R.id.tvPermissions);
                view.findViewById(R.id.tvPermissionsTitle).setVisibility(View.VISIBLE);
                tvPermissions2.setVisibility(View.VISIBLE);

                //display critical permissions first
                if (appEntry.getMatchedPermissionIndexes() != null && appEntry.getMatchedPermissionIndexes().size() > 0) {
                    TextView tvCriticalPermissions = (TextView) view.findViewById(R.id.tvPermissionsCritical);
                    RelativeLayout reLaButton = (RelativeLayout) view.findViewById(R.id.reLaCriticalPermissions);
                    Button btnWarning = (Button) view.findViewById(R.id.btnWarning);
                    view.findViewById(R.id.tvPermissionsCriticalTitle).setVisibility(View.VISIBLE);
                    reLaButton.setVisibility(View.VISIBLE);
                    tvCriticalPermissions.setVisibility(View.VISIBLE);

                    // Each stored index picks the same position in both string arrays. The two
                    // arrays must stay in the same order and be longer than the largest index, or
                    // the lookup throws ArrayIndexOutOfBoundsException. For matches [0, 2], the
                    // list gets entries 0 and 2, and the explanation gets each of those names
                    // followed by "- " and its explained text.
                    ArrayList<Integer> matches = appEntry.getMatchedPermissionIndexes();
                    String[] permissions_critical = context.getResources().getStringArray(R.array.array_critical_permissions);
                    String[] permissions_critical_explain = context.getResources().getStringArray(R.array.array_critical_permissions_explained);
                    String permissions = "";
                    String explained = "";
                    for (Integer i : matches) {
                        permissions += permissions_critical[i] + "\n";

                        explained += permissions_critical[i] + "\n" + "- " + permissions_critical_explain[i] + "\n\n";
                    }

                    tvCriticalPermissions.setText(permissions);

                    // One listener instance serves both the row and the warning button, so both
                    // open the same dialog with the same explanation.
                    View.OnClickListener infoListener = new PermissionInfoClickListener(context, appEntry, explained);
                    reLaButton.setOnClickListener(infoListener);
                    btnWarning.setOnClickListener(infoListener);
                } //end critical permissions

                //set all permissions in text view
                value1 = "";
                for (String permission : requestedPermissions) {
                    value1 += permission + "\n";
                }
                tvPermissions2.setText(value1);
            }

            //permissions view can be toggled by its button
            else {
                final Button btnPermissions = (Button) view.findViewById(R.id.btnPermissions);
                final TextView tvPermissions = (TextView) view.findViewById(R.id.tvPermissions);
                // The list starts GONE, so the first click of PermissionsToggleListener, which
                // checks for VISIBLE, shows it.
                tvPermissions.setVisibility(View.GONE);
                // Built the same way as the expanded branch.
                value1 = "";
                btnPermissions.setVisibility(View.VISIBLE);
                for (String permission : requestedPermissions) {
                    value1 += permission + "\n";
                }
                tvPermissions.setText(value1);
                btnPermissions.setText(context.getString(R.string.button_show_permissions) + " (" + requestedPermissions.length + ")");
                btnPermissions.setOnClickListener(new PermissionsToggleListener(context, tvPermissions, btnPermissions, requestedPermissions));

                //set text value to permissions view
                tvPermissions.setText(value1);
            }
        }// end of setting permissions dialog

        //display and setup buttons - setup listeners
        ImageButton btnUninstall = (ImageButton) view.findViewById(R.id.btnUninstall);
        // The button itself is passed in so that a successful root uninstall can replace its image
        // with a check mark.
        btnUninstall.setOnClickListener(new UninstallListener(context, appEntry, btnUninstall));

        //more info
        ImageButton btnMoreInfo = (ImageButton) view.findViewById(R.id.btnMoreInfos);
        btnMoreInfo.setOnClickListener(new MoreInfoListener(context, appEntry));

        //start application
        ImageButton btnStart = (ImageButton) view.findViewById(R.id.btnStartApp);
        btnStart.setOnClickListener(new StartAppListener(context, appEntry));

        //button to stop the running app
        if (filterMode == 3) {
            final ImageButton btnStop = (ImageButton) view.findViewById(R.id.btnStopApp);
            btnStop.setVisibility(View.VISIBLE);
            btnStop.setOnClickListener(new StopAppListener(context, appEntry));
        }
    }
}

/*
 * Fills the result screen after a clean: each closed app becomes an icon in either the system or
 * the user FlowLayout, and taps on icons, the close button and the stop-all button are wired to
 * listeners in this package. The whitelist is loaded once and the same list goes to every icon's
 * listener, so a change made through one app's panel is seen by the others.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.AppFilter;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;
import app.alterel.cleaner.supercleaner.views.FlowLayout;

import java.util.ArrayList;

public final class ResultViewBinder {

    public static void showResults(final Context context, final RelativeLayout rootLayout,
                                   LinearLayout resultLayout, CleanResult result) {
        ViewAnimations.slideIn(context, rootLayout);

        resultLayout.setVisibility(View.VISIBLE);

        final ArrayList<ApplicationInfo> closedApps = result.closedApps;
        final FlowLayout flLaClosedSystemAppsLayoutContainer =
                (FlowLayout) rootLayout.findViewById(R.id.flLaClosedSystemAppsLayoutContainer);
        final FlowLayout flLaClosedUserAppsLayoutContainer =
                (FlowLayout) rootLayout.findViewById(R.id.flLaClosedUserAppsLayoutContainer);
        LinearLayout liLaResultCloseApps = (LinearLayout) rootLayout.findViewById(R.id.liLaResultCloseApps);
        final TextView tvResultCache = (TextView) rootLayout.findViewById(R.id.tvResultCache);
        final RelativeLayout reLaAdditionalAppInfosRam =
                (RelativeLayout) rootLayout.findViewById(R.id.reLaAdditionalAppInfoRam);
        final LinearLayout btnStopAllApps = (LinearLayout) rootLayout.findViewById(R.id.btnStopAllApps);
        final ImageButton btnClose = (ImageButton) rootLayout.findViewById(R.id.btnCloseAppInfosRam);

        // Hiding the info panel and the close-apps row and emptying both containers resets the
        // screen, so calling showResults again leaves no icons from an earlier result.
        reLaAdditionalAppInfosRam.setVisibility(View.GONE);
        liLaResultCloseApps.setVisibility(View.GONE);
        flLaClosedSystemAppsLayoutContainer.removeAllViews();
        flLaClosedUserAppsLayoutContainer.removeAllViews();

        // One LayoutParams object is shared by every icon; its 100 by 100 pixel size is
        // overwritten in the loop with the 34 dp size, and since the object is shared each icon
        // ends up the same size.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        final int size = (int) DisplayUtils.dpToPx(context, 34);
        // p is used whole for left and right padding and halved with integer division for the top,
        // so a p of 7 px gives a top padding of 3 px.
        final int p = (int) DisplayUtils.dpToPx(context, 3);

        btnStopAllApps.setVisibility(View.VISIBLE);

        final ArrayList<String> whitelist = WhitelistStore.loadWhitelist(context);

        AppItemBinder.removeDuplicates(closedApps);

        for (final ApplicationInfo applicationInfo : closedApps) {
            final ImageView imageView = new ImageView(context);
            imageView.setTag(applicationInfo.processName);
            final Drawable appIcon = applicationInfo.loadIcon(context.getPackageManager());
            // Falls back to the bundled APK icon when loadIcon gives null; the listener below
            // still receives the original appIcon, which may then be null.
            if (appIcon != null) {
                imageView.setImageDrawable(appIcon);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_apk_dark));
            }

            imageView.setLayoutParams(params);
            imageView.getLayoutParams().height = size;
            imageView.getLayoutParams().width = size;
            imageView.setPadding(p, p / 2, p, 0);

            // The info panel is passed as the list layout and the stop-all button as the detail
            // layout, so a tap swaps the button out for the panel.
            imageView.setOnClickListener(new AppIconClickListener2(context, reLaAdditionalAppInfosRam, applicationInfo, appIcon, imageView, whitelist, rootLayout, btnStopAllApps));

            if (AppFilter.isSystemApp(applicationInfo)) {
                flLaClosedSystemAppsLayoutContainer.addView(imageView);
            } else {
                flLaClosedUserAppsLayoutContainer.addView(imageView);
            }

            // This listener is reset on every pass with the same arguments, so it is set only when
            // closedApps holds at least one app.
            btnClose.setOnClickListener(new BoostOverlayListener(context, rootLayout, btnStopAllApps, reLaAdditionalAppInfosRam));

            imageView.requestLayout();
        }

        btnStopAllApps.setOnClickListener(new ListRefreshListener(context, flLaClosedSystemAppsLayoutContainer, flLaClosedUserAppsLayoutContainer, rootLayout, liLaResultCloseApps, tvResultCache));
    }
}

/*
 * Shows one of five result steps in a shared sliding sub-panel. showPanel uses the panel's
 * visibility, its tag and the previously shown step to decide whether to open, close or swap; a
 * swap slides the panel out and refills it 500 ms later through ShowPanelTask. applyPanelState
 * first hides every section, overlay and info panel, then fills and shows the one for the given
 * step. Every call updates the static lastStep and MainActivity.resultState.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.AppCleanHelper;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.AppFilter;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;
import app.alterel.cleaner.supercleaner.views.FlowLayout;
import app.alterel.cleaner.supercleaner.views.RoundInfoView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultPanels {

    /**
     * Starts at 5, which none of the steps 0 to 4 match, so the first call always counts as a
     * change of step.
     */
    public static int lastStep = 5;

    public static void showPanel(Context context, RelativeLayout subPanel, int step, CleanResult data) {
        LinearLayout liLaResultInfoOneTouch    = (LinearLayout) subPanel.findViewById(R.id.liLaResultInfoOneTouch);
        LinearLayout liLaTitleAchievement      = (LinearLayout) subPanel.findViewById(R.id.liLaResultAchievement);
        LinearLayout liLaResultInfoSpace       = (LinearLayout) subPanel.findViewById(R.id.liLaResultSpace);
        LinearLayout liLaResultInfoBattery     = (LinearLayout) subPanel.findViewById(R.id.liLaResultBattery);
        LinearLayout liLaResultInfoRam         = (LinearLayout) subPanel.findViewById(R.id.lilaResultRam);

        boolean isPanelVisible = subPanel.getVisibility() == View.VISIBLE;
        // A visible panel whose tag is the "slidein" string is treated as still arriving and is
        // refilled at once instead of slid out.
        boolean isAnimating = (subPanel.getTag() == "slidein");
        boolean categoryChanged = (step != lastStep);
        // A repeat of the shown step only slides the panel out, so then no result stays open.
        MainActivity.resultState = (isPanelVisible && !isAnimating && !categoryChanged) ? 0 : 1;

        // Three outcomes: same step shown and settled slides out only (a close); another step
        // shown and settled slides out, then refills after 500 ms; a hidden or still-arriving
        // panel is refilled at once. Example: step 1 shown and step 3 tapped gives resultState 1,
        // a slide-out, then step 3.
        if (isPanelVisible && !isAnimating) {
            // slide the shown panel out and fill it again once it is gone
            ViewAnimations.slideOut(context, subPanel);
            if (categoryChanged) {
                // The task carries the layouts found above and calls applyPanelState with them
                // once the delay ends.
                new Handler().postDelayed(
                        new ShowPanelTask(context, subPanel, step, data, liLaResultInfoOneTouch, liLaTitleAchievement,
                                liLaResultInfoSpace, liLaResultInfoBattery, liLaResultInfoRam),
                        500);
            }
        } else {
            applyPanelState(context, subPanel, step, data, liLaResultInfoOneTouch, liLaTitleAchievement,
                    liLaResultInfoSpace, liLaResultInfoBattery, liLaResultInfoRam);
        }

        // Recorded even for a pure close, so tapping that step again finds the panel hidden and
        // reopens it.
        lastStep = step;
    }

    /**
     * Resets the panel to a blank state, then builds the section for step: 0 one-touch result, 1
     * storage, 2 achievement, 3 battery, 4 running processes. Any other step leaves everything
     * hidden and does not slide the panel in.
     */
    static void applyPanelState(Context context, RelativeLayout subPanel, int step, CleanResult data,
                                LinearLayout liLaResultInfoOneTouch, LinearLayout liLaTitleAchievement,
                                LinearLayout liLaResultInfoSpace, LinearLayout liLaResultInfoBattery,
                                LinearLayout liLaResultInfoRam) {
        // Everything is hidden first, so only the section for the new step can show.
        liLaResultInfoOneTouch.setVisibility(View.GONE);
        liLaResultInfoSpace.setVisibility(View.GONE);
        liLaTitleAchievement.setVisibility(View.GONE);
        liLaResultInfoBattery.setVisibility(View.GONE);
        liLaResultInfoRam.setVisibility(View.GONE);

        subPanel.findViewById(R.id.vBlack).setVisibility(View.GONE);
        subPanel.findViewById(R.id.vBlackRam).setVisibility(View.GONE);
        subPanel.findViewById(R.id.reLaAdditionalAppInfo).setVisibility(View.GONE);
        subPanel.findViewById(R.id.reLaAdditionalAppInfoRam).setVisibility(View.GONE);

        subPanel.findViewById(R.id.vBlackRam).setTag("1.0");
        subPanel.findViewById(R.id.vBlack).setTag("1.0");
        subPanel.findViewById(R.id.reLaAdditionalAppInfo).setTag("1.0");
        subPanel.findViewById(R.id.reLaAdditionalAppInfoRam).setTag("1.0");

        LinearLayout liLaAllDone = (LinearLayout) subPanel.findViewById(R.id.liLaAllDone);
        if (liLaAllDone != null) {
            liLaAllDone.setVisibility(View.GONE);
        }

        TextView tvTitle = (TextView) subPanel.findViewById(R.id.tvTitle);
        // Clears any compound drawable an earlier step left on the title; the title text itself is
        // not reset here.
        tvTitle.setCompoundDrawables(null, null, null, null);
        ImageView ivTitleAchievement = (ImageView) subPanel.findViewById(R.id.ivTitleAchievement);
        ivTitleAchievement.setVisibility(View.GONE);

        if (step == 0) {
            ((TextView) subPanel.findViewById(R.id.tvTitle)).setText(context.getString(R.string.one_click_speed_up));

            TextView tvClosedAppsCount = (TextView) subPanel.findViewById(R.id.tvClosedAppsCount);
            TextView tvClosedAppsCountText = (TextView) subPanel.findViewById(R.id.tvClosedAppsCountText);
            TextView tvHistoryIsCleared = (TextView) subPanel.findViewById(R.id.tvHistoryIsCleared);
            TextView tvFreedCache = (TextView) subPanel.findViewById(R.id.tvFreedCache);
            TextView tvFreedCacheText = (TextView) subPanel.findViewById(R.id.tvFreedCacheText);
            LinearLayout liLaHoriScrollviews = (LinearLayout) subPanel.findViewById(R.id.liLaHoriScrollviews);
            ImageButton btnShareOneTouch = (ImageButton) subPanel.findViewById(R.id.btnShareOneTouch);

            TextView tvNewFreeMemory = (TextView) subPanel.findViewById(R.id.tvNewFreeMemory);
            String freeMem = data.freeMemoryText;
            tvNewFreeMemory.setText(freeMem);

            String freedCache = data.freedCacheText;
            // A text starting with '0' means nothing was freed: the default "0 B" hides both
            // freed-cache views, while e.g. "12 MB" shows them.
            if (freedCache.charAt(0) == '0') {
                tvFreedCacheText.setVisibility(View.GONE);
                tvFreedCache.setVisibility(View.GONE);
            } else {
                tvFreedCacheText.setVisibility(View.VISIBLE);
                tvFreedCache.setVisibility(View.VISIBLE);
                tvFreedCache.setText(freedCache);
            }

            tvHistoryIsCleared.setVisibility(View.GONE);
            ViewAnimations.slideIn(context, subPanel);
            liLaResultInfoOneTouch.setVisibility(View.VISIBLE);

            data.closedApps.size();
            btnShareOneTouch.setVisibility(View.GONE);

            // All done only when no app was closed, no cache was freed and there are no extra
            // items; any one of these shows the icon rows instead.
            if (data.closedApps.size() == 0 && data.freedCacheText.charAt(0) == '0' && !data.hasExtraItems) {
                AllDonePanel.setAllDoneVisible(subPanel, true);
                liLaHoriScrollviews.setVisibility(View.GONE);
                tvClosedAppsCountText.setVisibility(View.GONE);
                tvClosedAppsCount.setVisibility(View.GONE);
            } else {
                AllDonePanel.setAllDoneVisible(subPanel, false);
                liLaHoriScrollviews.setVisibility(View.VISIBLE);

                // Same list object as data.closedApps, so the duplicate removal below also changes
                // the CleanResult.
                ArrayList<ApplicationInfo> listHistory = data.closedApps;
                HashMap<String, Integer> historyMap = AppCleanHelper.loadCounts(context);

                FlowLayout flLaClosedSystemAppsIcons = (FlowLayout) subPanel
                        .findViewById(R.id.flLaClosedSystemAppsIcons);
                FlowLayout flLaClosedUserAppsIcons = (FlowLayout) subPanel
                        .findViewById(R.id.flLaClosedUserAppsIcons);
                // Both rows are emptied first, so rebuilding the step does not stack icons from an
                // earlier showing.
                flLaClosedSystemAppsIcons.removeAllViews();
                flLaClosedUserAppsIcons.removeAllViews();

                // All icons share this one params object; the per-icon height and width below
                // write the 34 dp size into it and override the 100 px given here.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                params.setMargins(8, 5, 8, 10);

                RelativeLayout subPanelAdditionalAppInfo = (RelativeLayout) subPanel
                        .findViewById(R.id.reLaAdditionalAppInfo);
                ImageButton btnCloseAppInfos = (ImageButton) subPanel.findViewById(R.id.btnCloseAppInfos);

                int iconSize = (int) DisplayUtils.dpToPx(context, 34);
                int actualSize = 0;

                final ArrayList<String> whitelist = WhitelistStore.loadWhitelist(context);
                int padding = (int) DisplayUtils.dpToPx(context, 3);
                AppItemBinder.removeDuplicates(listHistory);

                for (ApplicationInfo appInfo : listHistory) {
                    // Each unique package's count is raised every time this step is built, before
                    // the icon check; the map is saved once after the loop.
                    AppCleanHelper.incrementCount(historyMap, appInfo.packageName);
                    ImageView icon = new ImageView(context);
                    Drawable drawable = appInfo.loadIcon(context.getPackageManager());

                    // Apps whose icon loads as null are still counted in history but get no icon
                    // and are left out of actualSize, so the shown count can be smaller: 5
                    // packages with 1 null icon show 4.
                    if (drawable != null) {
                        icon.setImageDrawable(drawable);
                        icon.setLayoutParams(params);
                        icon.getLayoutParams().height = iconSize;
                        icon.getLayoutParams().width = iconSize;
                        icon.setPadding(padding, padding / 2, padding, 0);

                        icon.setOnClickListener(new AppIconClickListener(context, icon,
                                subPanelAdditionalAppInfo, appInfo, whitelist, subPanel));

                        // The system check picks the row; each row and its label are hidden below
                        // if that row ends up empty.
                        if (AppFilter.isSystemApp(appInfo)) {
                            flLaClosedSystemAppsIcons.addView(icon);
                        } else {
                            flLaClosedUserAppsIcons.addView(icon);
                        }

                        icon.requestLayout();
                        actualSize++;
                        // Set inside the loop, so it is only attached when at least one icon was
                        // added; each pass replaces it with an equivalent listener.
                        btnCloseAppInfos.setOnClickListener(new OverlayToggleListener(context, subPanel,
                                subPanelAdditionalAppInfo));
                    }
                }

                AppCleanHelper.saveCounts(historyMap, context);
                subPanel.findViewById(R.id.tvClosedAppsCountText)
                        .setVisibility(View.VISIBLE);
                subPanel.findViewById(R.id.tvClosedAppsCount)
                        .setVisibility(View.VISIBLE);

                ((TextView) subPanel.findViewById(R.id.tvClosedAppsCount)).setText("" + actualSize);

                int systemAppsCount = flLaClosedSystemAppsIcons.getChildCount();
                int userAppsCount = flLaClosedUserAppsIcons.getChildCount();

                if (userAppsCount == 0) {
                    flLaClosedUserAppsIcons.setVisibility(View.GONE);
                    subPanel.findViewById(R.id.tvClosedUserAppsLabel)
                            .setVisibility(View.GONE);
                } else {
                    flLaClosedUserAppsIcons.setVisibility(View.VISIBLE);
                    subPanel.findViewById(R.id.tvClosedUserAppsLabel)
                            .setVisibility(View.VISIBLE);
                }

                if (systemAppsCount == 0) {
                    subPanel.findViewById(R.id.tvClosedSystemAppsLabel)
                            .setVisibility(View.GONE);
                    flLaClosedSystemAppsIcons.setVisibility(View.GONE);
                } else {
                    subPanel.findViewById(R.id.tvClosedSystemAppsLabel)
                            .setVisibility(View.VISIBLE);
                    flLaClosedSystemAppsIcons.setVisibility(View.VISIBLE);
                }
            }

            btnShareOneTouch.setOnClickListener(new DialogOpenListener(context, data));
        } else if (step == 1) {
            final RoundInfoView infoViewInternal = (RoundInfoView) subPanel.findViewById(R.id.infoViewInternal);
            final RoundInfoView infoViewExternal = (RoundInfoView) subPanel.findViewById(R.id.infoViewExternal);

            final TextView tvExternal = (TextView) subPanel.findViewById(R.id.tvExternal);
            final TextView tvInternal = (TextView) subPanel.findViewById(R.id.tvInternal);

            final TextView tvResultSpaceTotalExternal = (TextView) subPanel
                    .findViewById(R.id.tvResultSpaceTotalExternal);
            final TextView tvResultSpaceFreeExternal = (TextView) subPanel
                    .findViewById(R.id.tvResultSpaceFreeExternal);

            final TextView tvResultSpaceTotalInternal = (TextView) subPanel
                    .findViewById(R.id.tvResultSpaceTotalInternal);
            final TextView tvResultSpaceFreeInternal = (TextView) subPanel
                    .findViewById(R.id.tvResultSpaceFreeInternal);

            final LinearLayout liLaExternal = (LinearLayout) subPanel.findViewById(R.id.liLaExternal);
            final LinearLayout parentInternal = (LinearLayout) subPanel
                    .findViewById(R.id.liLaInternalSpacePanel);

            final View vTotalUsedSpace = subPanel.findViewById(R.id.vTotalUsedSpace);
            final View vTotalUsedSpaceBackground = subPanel.findViewById(R.id.vTotalUsedSpaceBackground);

            // The long values are divided before conversion to double, giving whole megabytes:
            // 3,000,000,000 bytes becomes 2861.
            double internalFree = data.internalFree / 1024 / 1024;
            double internalTotal = data.internalTotal / 1024 / 1024;
            double externalFree = data.externalFree / 1024 / 1024;
            double externalTotal = data.externalTotal / 1024 / 1024;

            // The total-free text uses the raw byte sums, not the megabyte values.
            long totalFree = data.internalFree + data.externalFree;
            String strTotalFree = SizeFormatter.formatBytes(totalFree);

            double totalSpace = externalTotal + internalTotal;
            double freeSpace = externalFree + internalFree;

            vTotalUsedSpace.setVisibility(View.INVISIBLE);
            final TextView tvTotalFree = (TextView) subPanel.findViewById(R.id.tvTotalFree);
            tvTotalFree.setVisibility(View.GONE);

            tvResultSpaceTotalInternal.setText(SizeFormatter.formatBytes(data.internalTotal));
            tvResultSpaceFreeInternal.setText(SizeFormatter.formatBytes(data.internalFree) + " " + context.getString(R.string.is_free));

            tvResultSpaceTotalExternal.setText(SizeFormatter.formatBytes(data.externalTotal));
            tvResultSpaceFreeExternal.setText(SizeFormatter.formatBytes(data.externalFree) + " " + context.getString(R.string.is_free));

            // free space in percent
            double d = 10;
            // perC is free*10/total and the end value is 10*perC, i.e. 100*free/total: 2048 MB
            // free of 8192 MB gives 2.5, then 25. A total of 0 gives a non-finite value that
            // UsedSpaceTask never displays, because it skips a storage with total 0.
            double perC = internalFree * d / internalTotal;
            double endValInternal = d * perC;
            tvTotalFree.setText(context.getString(R.string.total_free) + ": " + strTotalFree);

            TranslateAnimation translateAnim = ViewAnimations.slideOutOfView(vTotalUsedSpaceBackground, vTotalUsedSpace);

            // External storage uses the same steps: 1000 MB free of 4000 MB gives 2.5, then 25.
            perC = d * externalFree / externalTotal;
            double endValExternal = perC * d;

            // When either storage total is 0, the row holding both cards gets a weight sum of 0.8
            // instead of 1.0.
            if (internalTotal == 0 || externalTotal == 0) {
                ((LinearLayout) (subPanel.findViewById(R.id.liLaInternalAndExternal)))
                        .setWeightSum(0.8f);
            } else {
                ((LinearLayout) (subPanel.findViewById(R.id.liLaInternalAndExternal)))
                        .setWeightSum(1.0f);
            }

            infoViewExternal.setVisibility(View.VISIBLE);
            infoViewInternal.setVisibility(View.VISIBLE);

            // UsedSpaceTask runs 200 ms later, draws the arcs from the measured view heights, then
            // posts UsedSpaceDelayTask.
            new Handler().postDelayed(new UsedSpaceTask(vTotalUsedSpace, translateAnim,
                    externalTotal, infoViewExternal, endValExternal, tvExternal, tvResultSpaceFreeExternal, liLaExternal,
                    internalTotal, infoViewInternal, endValInternal, tvInternal, tvResultSpaceFreeInternal, parentInternal,
                    vTotalUsedSpaceBackground, freeSpace, totalSpace, tvTotalFree, context), 200);

            ((TextView) subPanel.findViewById(R.id.tvTitle)).setText(context.getString(R.string.free_space));
            ViewAnimations.slideIn(context, subPanel);
            liLaResultInfoSpace.setVisibility(View.VISIBLE);
        } else if (step == 2) {
            // Sets no title text, so the title keeps whatever an earlier step wrote.
            ivTitleAchievement.setVisibility(View.VISIBLE);
            ViewAnimations.slideIn(context, subPanel);
            liLaTitleAchievement.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            tvTitle.setText(context.getString(R.string.battery_info));
            // A new BatteryPanel is created for each showing.
            new BatteryPanel().bind(context, subPanel);
            ViewAnimations.slideIn(context, subPanel);
            liLaResultInfoBattery.setVisibility(View.VISIBLE);
        } else if (step == 4) {
            tvTitle.setText(context.getString(R.string.running_background_processes));
            // Passes the RAM section and data to ResultViewBinder.showResults instead of calling
            // slideIn or setting the section's visibility here.
            ResultViewBinder.showResults(context, subPanel, liLaResultInfoRam, data);
        }
    }
}

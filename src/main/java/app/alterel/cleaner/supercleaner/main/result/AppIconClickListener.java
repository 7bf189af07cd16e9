/*
 * Handles a tap on one closed-app icon in the one-touch result: the icon blinks, the shared
 * app-info panel is filled for that app, and 100 ms later AppIconRevealTask shows it. The listener
 * also holds, in its fields, the views that AppIconRevealTask and BlackOverlayClickListener use,
 * so both act on the same panel and root layout.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;

final class AppIconClickListener implements View.OnClickListener {
    final Context context;
    final ImageView iconView;
    final RelativeLayout panel;
    final ApplicationInfo appInfo;
    final ArrayList whitelist;
    final RelativeLayout rootLayout;

    AppIconClickListener(Context context, ImageView iconView, RelativeLayout panel,
                          ApplicationInfo appInfo, ArrayList whitelist, RelativeLayout rootLayout) {
        this.context = context;
        this.iconView = iconView;
        this.panel = panel;
        this.appInfo = appInfo;
        this.whitelist = whitelist;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onClick(View view) {
        ViewAnimations.fadeInFadeOnce(context, (View) iconView);
        // what is 0 here, so bindPanel fills the plain panel and never touches the null ram icon.
        AppItemBinder.bindPanel(context, panel, appInfo, iconView.getDrawable(),
                0, null, whitelist);
        new Handler().postDelayed(new AppIconRevealTask(this), 100);
        // The overlay gets its close handler only once an icon has been opened.
        rootLayout.findViewById(R.id.vBlack).setOnClickListener(
                new BlackOverlayClickListener(this));
    }
}

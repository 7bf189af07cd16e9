/*
 * Opens the detail panel for one closed app when its icon is tapped. The panel is filled in at
 * once and the icon flashes, then after 300 ms a DelayedOverlayRunnable runs the overlay
 * animations. The fields are kept so that runnable, and the OverlayDismissListener it installs,
 * can reach the same views through their parent chain.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;

final class AppIconClickListener2 implements View.OnClickListener {
    final Context context;
    final RelativeLayout listLayout;
    final ApplicationInfo appInfo;
    final Drawable icon;
    final ImageView iconView;
    final ArrayList whitelist;
    final RelativeLayout rootLayout;
    final LinearLayout detailLayout;

    AppIconClickListener2(Context context, RelativeLayout listLayout, ApplicationInfo appInfo, Drawable icon, ImageView iconView, ArrayList whitelist, RelativeLayout rootLayout, LinearLayout detailLayout) {
        this.context = context;
        this.listLayout = listLayout;
        this.appInfo = appInfo;
        this.icon = icon;
        this.iconView = iconView;
        this.whitelist = whitelist;
        this.rootLayout = rootLayout;
        this.detailLayout = detailLayout;
    }

    @Override
    public void onClick(View v) {
        AppItemBinder.bindPanel(context, listLayout, appInfo, icon, 1, iconView, whitelist);
        ViewAnimations.fadeInFadeOnce(context, iconView);
        // Handler() binds to the calling thread's looper, which for a click callback is the main
        // thread, so the delayed runnable touches views on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedOverlayRunnable(this), 300);
    }
}

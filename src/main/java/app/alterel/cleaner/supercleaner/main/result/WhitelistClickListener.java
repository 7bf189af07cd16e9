/*
 * Adds the tapped app's package name to the shared whitelist and saves it, then relabels the
 * clicked view as being on the whitelist. The list is the one ResultViewBinder loaded, so the
 * addition is seen by every icon's listener on that screen.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.util.ArrayList;

final class WhitelistClickListener implements View.OnClickListener {
    final ArrayList whitelist;
    final ApplicationInfo appInfo;
    final Context context;

    WhitelistClickListener(ArrayList whitelist, ApplicationInfo appInfo, Context context) {
        this.whitelist = whitelist;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The contains check keeps duplicates out and skips the save when the app is already
        // listed; the label and icon below are updated either way, and v must be a TextView for
        // the casts to succeed.
        if (!whitelist.contains(appInfo.packageName)) {
            whitelist.add(appInfo.packageName);
            WhitelistStore.saveWhitelist(whitelist, context);
        }
        ((TextView) v).setText(context.getString(R.string.on_whitelist));
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(R.drawable.ic_whitelist),
                null, null, null);
    }
}

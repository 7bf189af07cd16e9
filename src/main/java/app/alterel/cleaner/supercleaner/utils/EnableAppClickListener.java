/*
 * Dialog button listener that enables the app's package through AppUtils. On success it shows a
 * check icon of iconSize pixels and the enable_this_app text on the given TextView.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppInfo;

import java.io.IOException;

final class EnableAppClickListener implements DialogInterface.OnClickListener {
    final AppInfo appItem;
    final Context context;
    final int iconSize;
    final TextView textView;

    EnableAppClickListener(AppInfo appItem, Context context, int iconSize, TextView textView) {
        this.appItem = appItem;
        this.context = context;
        this.iconSize = iconSize;
        this.textView = textView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // This runs first, so an IOException or InterruptedException skips the icon and text
            // update entirely.
            AppUtils.setPackageEnabled(appItem.getPackageName(), true);

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_check);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set here
            // or the icon has zero size.
            drawable.setBounds(0, 0, iconSize, iconSize);
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText(context.getResources().getString(R.string.enable_this_app));
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException shows a toast to the user; an interrupt is only logged.
            Toast.makeText(context, "exit code err = " + e, Toast.LENGTH_LONG).show();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

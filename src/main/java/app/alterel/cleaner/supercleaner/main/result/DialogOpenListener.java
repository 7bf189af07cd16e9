/*
 * Opens a ShareAchievementDialog for the stored clean result on each click, building a new dialog
 * every time rather than reusing one.
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.dialog.ShareAchievementDialog;

final class DialogOpenListener implements View.OnClickListener {
    final Context context;
    final CleanResult info;

    DialogOpenListener(Context context, CleanResult info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ShareAchievementDialog dialog = new ShareAchievementDialog(context, info);
        dialog.show();
    }
}

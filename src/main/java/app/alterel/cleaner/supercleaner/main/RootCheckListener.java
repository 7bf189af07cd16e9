/*
 * Reacts to the settings root checkbox. With a su binary present, ticking runs a root check and
 * both ticking and unticking cache the choice. Without one, ticking shows a toast and the box is
 * unticked.
 */
package app.alterel.cleaner.supercleaner.main;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

final class RootCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserSettingsActivity activity;

    RootCheckListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (DisplayUtils.hasSuBinary()) {
            if (isChecked) {
                DisplayUtils.checkRootAccess(this.activity.context);
            }

            DisplayUtils.setRootedCached(this.activity.context, isChecked);
        } else {
            if (isChecked) {
                Toast.makeText(this.activity.context, this.activity.context.getString(R.string.not_rooted), Toast.LENGTH_LONG).show();
            }

            // This call re-enters the listener with isChecked false, which lands here again
            // without a toast; unticking an already unticked box fires nothing further.
            this.activity.rootCheckBox.setChecked(false);
        }

    }
}

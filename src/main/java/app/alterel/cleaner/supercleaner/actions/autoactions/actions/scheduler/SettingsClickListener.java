package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.view.View;

import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

/**
 * Arrow on the time page that goes on to the settings page, which is page 1.
 */
final class SettingsClickListener implements View.OnClickListener {

    final TimeFragmentView owner;

    SettingsClickListener(TimeFragmentView timeView) {
        owner = timeView;
    }

    @Override
    public final void onClick(View view) {
        ViewAnimations.fadeAlphaOnly(owner.context, view, true);
        // selectPage is static, so the arrow needs no reference to the edit activity; page 1 is
        // the settings page.
        SchedulerEditActivity.selectPage(1);
    }
}

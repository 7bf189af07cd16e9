/*
 * Opens AutoCleanUpActivity from the menu screen and copies the colour extra only when the menu's
 * own intent carries it, so an absent extra stays absent instead of arriving as 0.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

final class StartCleanUpClickListener implements View.OnClickListener {
	final AutoCleanersActivity activity;

	StartCleanUpClickListener(AutoCleanersActivity autoCleanersActivity) {
		activity = autoCleanersActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent i=new Intent(activity.context,AutoCleanUpActivity.class);
		if(activity.getIntent().hasExtra("app.alterel.cleaner.supercleaner.color")) {
			i.putExtra("app.alterel.cleaner.supercleaner.color",activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color",0));
		}
		activity.context.startActivity(i);
	}

}

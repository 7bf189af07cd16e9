/*
 * Opens AppManagerActivity in whitelist mode from the auto clean screen, fading the pressed view
 * and the title. The colour extra this screen received is passed on.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.content.Intent;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.appmanager.AppManagerActivity;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class ManageWhitelistClickListener implements View.OnClickListener {
	final AutoCleanUpActivity activity;

	ManageWhitelistClickListener(AutoCleanUpActivity autoCleanUpActivity) {
		activity = autoCleanUpActivity;
	}

	@Override
	public final void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(activity.context,view,true);
		Intent i=new Intent(activity.context,AppManagerActivity.class);
		// Unlike the menu listeners, this always puts the extra, using 0 when the incoming intent
		// lacks it.
		i.putExtra("app.alterel.cleaner.supercleaner.color",activity.getIntent().getIntExtra("app.alterel.cleaner.supercleaner.color",0));
		i.putExtra("whitelist",true);
		activity.context.startActivity(i);
		ViewAnimations.animateFadeAlpha(activity.context,activity.findViewById(R.id.tvTitle),false);
	}

}

/*
 * Toggles one app's full permission list between visible and gone. The button is relabelled to
 * match, and the number of permissions stays in parentheses.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

final class PermissionsToggleListener implements View.OnClickListener {
	final Button toggleButton;
	final Context context;
	final TextView permissionsText;
	final String[] permissions;

	PermissionsToggleListener(Context context, TextView permissionsText, Button toggleButton, String[] permissions) {
		this.context = context;
		this.permissionsText = permissionsText;
		this.toggleButton = toggleButton;
		this.permissions = permissions;
	}

	@Override
	public void onClick(View view) {
		ViewAnimations.fadeAlphaOnly(context, view, true);
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so a click then
		// shows the list. With 12 permissions, for example, the button switches between the show
		// and hide labels, each followed by " (12)".
		if (permissionsText.getVisibility() == View.VISIBLE) {
			permissionsText.setVisibility(View.GONE);
			toggleButton.setText(context.getString(R.string.button_show_permissions) + " (" + permissions.length + ")");
		}
		else {
			permissionsText.setVisibility(View.VISIBLE);
			toggleButton.setText(context.getString(R.string.button_hide_permissions) + " (" + permissions.length + ")");
		}
	}

}

/*
 * Toggles one app's list of service names between visible and gone. The button is relabelled with
 * the show or hide string plus the service count.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;

final class ServicesToggleListener implements View.OnClickListener {
	final Button toggleButton;
	final Context context;
	final ServiceInfo[] services;
	final TextView servicesText;

	ServicesToggleListener(TextView servicesText, Button toggleButton, Context context, ServiceInfo[] services) {
		this.servicesText = servicesText;
		this.toggleButton = toggleButton;
		this.context = context;
		this.services = services;
	}

	/**
	 * Unlike the other button handlers here, this one runs no fade animation on the clicked view.
	 */
	@Override
	public void onClick(View view) {
		// Any non-VISIBLE state counts as hidden. The count is the array length, so five services
		// give " (5)" after either label.
		if (servicesText.getVisibility() == View.VISIBLE) {
			servicesText.setVisibility(View.GONE);
			toggleButton.setText(context.getString(R.string.button_show_services) + " (" + services.length + ")");
		}
		else {
			servicesText.setVisibility(View.VISIBLE);
			toggleButton.setText(context.getString(R.string.button_hide_services) + " (" + services.length + ")");
		}
	}
}

/*
 * Opens a new CriticalPermissionsDialog on each click. The dialog is shown first and then bound to
 * the app's icon, its label and the explanation text built in AppDetailsBinder.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.view.View;

import app.alterel.cleaner.supercleaner.dialog.CriticalPermissionsDialog;

final class PermissionInfoClickListener implements View.OnClickListener {
	final Context context;
	final AppInfo appEntry;
	final String explanation;

	PermissionInfoClickListener(Context context, AppInfo appEntry, String explanation) {
		this.context = context;
		this.appEntry = appEntry;
		this.explanation = explanation;
	}

	@Override
	public void onClick(View view) {

		//open dialog
		CriticalPermissionsDialog critPermDialog = new CriticalPermissionsDialog(context);
		critPermDialog.show();
		critPermDialog.bind(appEntry.getIcon(), appEntry.getLabel(), explanation);
	}

}

/*
 * Click handler that closes every listed process not on the whitelist. It loads the stored
 * whitelist, walks the important flow and then the unimportant flow, and kills each child whose
 * tag is absent from the list. It then fades the tapped view and dispatches "update".
 */
package app.alterel.cleaner.supercleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.views.FlowLayout;

import java.util.ArrayList;

final class ListRefreshListener
	implements View.OnClickListener {
	ListRefreshListener(Context aContext, FlowLayout aImportantFlow, FlowLayout aUnimportantFlow, RelativeLayout anEmptyLayout, LinearLayout aListLayout, TextView anEmptyText) {
		this.context = aContext;
		this.importantFlow = aImportantFlow;
		this.unimportantFlow = aUnimportantFlow;
		this.emptyLayout = anEmptyLayout;
		this.listLayout = aListLayout;
		this.emptyText = anEmptyText;
	}
	public final void onClick(View aView) {
		ArrayList<String> whitelist = WhitelistStore.loadWhitelist(this.context);
		app.alterel.cleaner.supercleaner.utils.SizeFormatter.getAvailableMemory(this.context);
		killNonWhitelisted(this.importantFlow, whitelist);
		killNonWhitelisted(this.unimportantFlow, whitelist);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFade(this.context, aView, false, 4);
		app.alterel.cleaner.supercleaner.utils.ViewAnimations.animateFadeAlpha(this.context, aView, false);
		app.alterel.cleaner.supercleaner.events.EventBus.dispatch("update");
	}
	// Kills every process in the layout that is not whitelisted and returns how many were kept.
	private int killNonWhitelisted(FlowLayout aLayout, ArrayList<String> aList) {
		int keptCount = 0;
		// No child is removed here, so indices stay stable while killing. Each tag must be a
		// String process name or the cast throws. For example, tags a, b, c with whitelist [b]
		// kill a and c and return 1.
		for (int i = 0; i < aLayout.getChildCount(); i++) {
			String processName = (String) aLayout.getChildAt(i).getTag();
			if (aList.contains(processName)) {
				++keptCount;
			} else {
				app.alterel.cleaner.supercleaner.utils.AppUtils.killProcess(this.context, processName);
			}
		}
		return keptCount;
	}
	final Context context;
	final FlowLayout importantFlow;
	final FlowLayout unimportantFlow;
	final RelativeLayout emptyLayout;
	final LinearLayout listLayout;
	final TextView emptyText;
}

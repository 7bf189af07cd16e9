/*
 * Binds the settings page's checkboxes and notification text to the shared
 * SchedulerFragment.schedule and writes them back. The constructor fills the widgets from the
 * schedule's command digits and wires the start, arrow and whitelist buttons. handle rebinds them
 * when a Schedule arrives through EventDispatcher. applyTo turns the checked boxes back into a
 * digit string on a given schedule, mirroring what bindViews reads.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.events.EventHandler;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;

public final class SchedulerSettingsView implements EventHandler{
	
	private View view;
	Context context;

	private CheckBox endAppsCheck;
	private CheckBox airplaneCheck;
	private CheckBox wifiCheck;
	private CheckBox dataCheck;
	private CheckBox bluetoothCheck;
	private CheckBox autoSyncCheck;
	
	private CheckBox notificationCheck;
	private EditText notificationText;
	private ImageView arrowView;
	private Button startButton;
	
	private boolean showCreateButton;
	
	private Button whitelistButton;
	
	public SchedulerSettingsView(Context context, View view, boolean showCreateButton) {
		this.view = view;
		this.context = context;
		this.showCreateButton = showCreateButton;
		bindViews();
	}
	
	private void bindViews(){
		// A non-null notificationCheck shows the lookups are done, so a rebind from handle skips
		// them and only refreshes values and listeners.
		if(notificationCheck==null){
			endAppsCheck = (CheckBox) view.findViewById(R.id.chkboxEndApps);
			airplaneCheck = (CheckBox) view.findViewById(R.id.chkboxAirplane);
			wifiCheck = (CheckBox) view.findViewById(R.id.chkboxWiFi);
			bluetoothCheck = (CheckBox) view.findViewById(R.id.chkboxBluetooth);
			dataCheck = (CheckBox) view.findViewById(R.id.chkboxDataConnection);
			autoSyncCheck = (CheckBox) view.findViewById(R.id.chkboxAutoSync);
			
			notificationCheck = (CheckBox) view.findViewById(R.id.chkboxShowNotification);
			notificationText = (EditText) view.findViewById(R.id.edNotificationText);
			
			arrowView = (ImageView) view.findViewById(R.id.viewPagerArroToLeft);		
		}

		startButton = (Button) view.findViewById(R.id.btnCreateSchedulerTask);
		whitelistButton = (Button) view.findViewById(R.id.btnManageWhitelistScheduler);
		

		// With no commands stored, the boxes keep the layout's defaults.
		if(SchedulerFragment.schedule.getCommands()!=null) {
			
			endAppsCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("1"));
			
			airplaneCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("2"));
			wifiCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("3"));
			bluetoothCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("8"));
			dataCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("4"));
			autoSyncCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("6"));
			
			notificationCheck.setChecked(SchedulerFragment.schedule.getCommands().contains("7"));
			notificationText.setText(SchedulerFragment.schedule.getNotificationText());
		}
		
		// Disable the airplane mode feature on devices which don't support it
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            // On Android 4.3 and later, the box is hidden and unchecked when this check fails, so
            // applyTo never adds 2.
            if (!DisplayUtils.canToggleAirplaneMode(context)) {
        		airplaneCheck.setVisibility(View.GONE);
        		airplaneCheck.setChecked(false);
            }
		}
		
        // Only a new schedule shows the start button; an edited one is saved on back or destroy.
        if(!showCreateButton){
        	startButton.setVisibility(View.GONE);
        }
		
		startButton.setOnClickListener(new BackClickListener(this));
		arrowView.setOnClickListener(new TimeClickListener(this));
		whitelistButton.setOnClickListener(new WhitelistClickListener(this));
	}

	/**
	 * Digits are appended in box order, so checking airplane, Wi-Fi and notification gives "237",
	 * and nothing checked gives "". These are the same digits that bindViews and the receiver test
	 * for.
	 */
	public final Schedule applyTo(Schedule schedule){
		String commands = "";
		
		if(endAppsCheck.isChecked()) commands+="1";
		if(airplaneCheck.isChecked()) commands+="2";
		if(wifiCheck.isChecked()) commands+="3";
		if(bluetoothCheck.isChecked()) commands+="8";
		if(dataCheck.isChecked()) commands+="4";
		if(autoSyncCheck.isChecked()) commands+="6";

		if(notificationCheck.isChecked()) commands+="7";
		schedule.setCommands(commands);
		schedule.setNotificationText(notificationText.getText().toString());

		return schedule;		
	}
	
	@Override
	public final void handle(Object o) {
		// Only an object of exactly the Schedule class is taken; any other event, such as a
		// string, is ignored.
		if (o.getClass() == Schedule.class) {
			SchedulerFragment.schedule = (Schedule) o;
			if (SchedulerFragment.schedule.getCommands() != null) bindViews();
		}
	}

}

/*
 * Builds either page of the schedule editor, chosen by the "EXTRA_MESSAGE" argument, and keeps the
 * page views and the schedule in static fields. newInstance stores the schedule statically, so
 * every fragment works on the last schedule passed in. refresh writes both pages' current inputs
 * into that schedule and skips any page that was never created.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.events.EventDispatcher;

public final class SchedulerFragment extends Fragment{

	public static Schedule schedule;
	
	View view;
	private Context context;
	
	private static TimeFragmentView timeView;
	private static SchedulerSettingsView settingsView;

	
    // newInstance constructor for creating fragment with arguments
    public static SchedulerFragment newInstance(String fragName, Schedule sched) {
        SchedulerFragment fragment = new SchedulerFragment();
        Bundle args = new Bundle(1);

        args.putString("EXTRA_MESSAGE", fragName);
        fragment.setArguments(args);

        // Both pages share this schedule, and SchedulerSettingsView reads it when it binds its
        // checkboxes.
        schedule = sched;
        
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        String fragName = getArguments().getString("EXTRA_MESSAGE");         
            
    	View view = null;
    	
    	context = container.getContext();
    	
		if(fragName.equals("FragmentSchedulerTime")) {
			view = inflater.inflate(R.layout.scheduler_fragment_time, container, false);
			timeView= new TimeFragmentView(context, view, this);

		}else {
			this.view = inflater.inflate(R.layout.scheduler_fragment_settings, container, false);
			// Any name other than "FragmentSchedulerTime" gives the settings page, which shows its
			// start button only for a new schedule.
			settingsView = new SchedulerSettingsView(context, this.view, schedule.isNew());
			EventDispatcher.setSchedulerHandler(settingsView);

			view = this.view;
		}

        return view;
    }
    
    public static void refresh(){
    	if(timeView!=null) timeView.applyTimeTo(schedule);
		if(settingsView!=null) settingsView.applyTo(schedule);
    }
}

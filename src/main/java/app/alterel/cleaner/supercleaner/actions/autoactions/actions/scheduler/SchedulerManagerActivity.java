/*
 * Lists the stored schedules with an add button and reacts to "load" events by reloading the list
 * and syncing alarms. onResume rebuilds the list and its listeners every time and registers the
 * screen with EventDispatcher, so the list matches the store whenever the screen returns.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.events.EventDispatcher;
import app.alterel.cleaner.supercleaner.events.EventHandler;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;

public class SchedulerManagerActivity extends FragmentActivity implements EventHandler{

	 ListView listView;
     Context context;
     
     private FloatingActionButton addButton;
     private TextView infoText;
     
     private ArrayList<Schedule> schedules;

     boolean reloaded = false;
     
	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		requestWindowFeature(Window.FEATURE_NO_TITLE);

    	setContentView(R.layout.schedulers);

        context = getBaseContext();  
     }
            
    @Override
	public void onResume() {
		super.onResume();

		listView = (ListView) findViewById(R.id.lvScheduler);
		infoText = (TextView) findViewById(R.id.tvInfoDetails);
		addButton = (FloatingActionButton) findViewById(R.id.btnAddScheduler);

		listView.setTag("1.0");
		
		ViewAnimations.animateFade(context, listView, true, 0);

        addButton.setOnClickListener(new AddClickListener(this));
        
        // Loaded on every resume, so edits made in the edit screen appear when it returns here.
        schedules = SchedulerStore.loadSchedulers(context);
        listView.setAdapter(new ScheduleAdapter(context, schedules));
        listView.setOnItemClickListener(new ItemClickListener(this));

        EventDispatcher.setManagerActivity(this);
		reloaded = false;
		
		ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);
    }
    
    @Override
   	public void onStop() {
   		super.onStop();
       }
    
    @Override
    public void onBackPressed(){
    	super.onBackPressed();
    }

	@Override
	public final void handle(Object o) {	
		// Any other event object is ignored.
		if(o.equals("load")){			
			// Get data for the listview
			int oldLength = schedules.size();
			schedules = SchedulerStore.loadSchedulers(context);
			listView.setAdapter(new ScheduleAdapter(context, schedules));
			
			if(oldLength!=schedules.size()) ViewAnimations.fadeAlphaOnly(context, listView, false);
			
			// Every stored schedule gets its alarm set when enabled and cancelled otherwise, so
			// alarms follow each schedule's enabled state after any edit.
			for(Schedule sched : schedules) {
				if(sched.isEnabled()) Schedule.setAlarm(context, sched);
				else Schedule.cancelAlarm(context, sched);	
			}
		}
		
	}
}

/*
 * Hosts a two-page pager for editing one schedule: a time page and a settings page, both
 * SchedulerFragment instances that share the same Schedule. onCreate takes the existing schedule
 * named by the "id" extra, or builds a new one with the next free id. On back, on destroy and on
 * state save, SchedulerFragment.refresh first copies both pages' inputs into that schedule. The
 * static finishing flag limits saving to once; if the flag is already set, onDestroy dispatches
 * "load" so the manager list reloads.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.events.EventDispatcher;
import app.alterel.cleaner.supercleaner.events.EventHandler;
import app.alterel.cleaner.supercleaner.main.FragmentListPagerAdapter;
import app.alterel.cleaner.supercleaner.utils.SchedulerStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public class SchedulerEditActivity extends FragmentActivity implements EventHandler{
	
	private static ViewPager viewPager; 
	private FragmentListPagerAdapter pagerAdapter;
	
	private Schedule schedule;
	protected static int color = 0;
	
	private Context context;
	public static boolean finishing = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.scheduler_fragment_holder);
		context = getBaseContext();
		
	    Intent intent = getIntent();
	    // The whitelist button passes this colour on to the app manager; it defaults to 0 when the
	    // extra is absent.
	    color = intent.getIntExtra("app.alterel.cleaner.supercleaner.color", 0);
		
		ArrayList<Schedule> schedules = SchedulerStore.loadSchedulers(context);
		
		if(intent.hasExtra("id")){
			int listId = intent.getExtras().getInt("id");
			
			for(Schedule s : schedules){
				if(s.getId()==listId) {
					schedule = s;
					break;
				}
			}
			
			schedule.setNew(false);
		}else{
			int id = 0;
			// A new id follows the last stored schedule: with ids 0, 1 and 4 stored, the next id
			// is 5, and an empty store gives 0.
			if(schedules.size() > 0) id = schedules.get(schedules.size()-1).getId()+1;
			// A screen recreated (e.g. rotated) goes on with its own schedule, which onDestroy saved,
			// so that one is replaced, not doubled.
			schedule = savedInstanceState != null ? (Schedule) savedInstanceState.getSerializable("schedule") : new Schedule(id);
			schedule.setNew(true);
		}
		
		// Instantiate a ViewPager and a PagerAdapter.  
		FragmentManager fm = getSupportFragmentManager();		
		List<Fragment> fragments = new ArrayList<Fragment>();      
		
		fragments.add(SchedulerFragment.newInstance("FragmentSchedulerTime", schedule));
		fragments.add(SchedulerFragment.newInstance("FragmentSchedulerSettings", schedule));
		
		pagerAdapter = new FragmentListPagerAdapter(fm, fragments);
		viewPager = (ViewPager) findViewById(R.id.viewPagerSchedulerHolder);
		viewPager.setAdapter(pagerAdapter);
		
		ViewAnimations.setClickAnimation(this, findViewById(R.id.reLaTitle), this);
		
		EventDispatcher.setEditActivity(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reset on each resume, so a later back press or destroy saves again.
		finishing = false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SchedulerFragment.refresh();
		outState.putSerializable("schedule", schedule);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		SchedulerFragment.refresh();
		
		// Saving here covers leaving without the back path, such as a rotation; setting the flag
		// then blocks a second save.
		if (!finishing) {
			Schedule.save(context, schedule);
			finishing = true;
		}else {
			EventDispatcher.dispatch("load");
		}
	}


	@Override
	public final void handle(Object o) {
		if(o.equals("back pressed")) onBackPressed();
	}

	/**
	 * Static: acts on the pager of the most recently created edit screen; TimeClickListener uses
	 * it to return to the time page.
	 */
	public static void selectPage(int page){
		viewPager.setCurrentItem(page);
	}
	
	@Override
	public void onBackPressed() {
		SchedulerFragment.refresh();

		if (!finishing) {
			Schedule.save(context, schedule);
			finishing = true;
		}
		super.onBackPressed();
	}
	
}

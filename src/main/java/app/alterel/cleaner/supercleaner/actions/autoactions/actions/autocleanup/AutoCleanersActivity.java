/*
 * Menu screen for the automatic actions: it loads the native ad view, then wires two buttons that
 * open AutoCleanUpActivity and SchedulerManagerActivity through listener classes.
 */
package app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class AutoCleanersActivity extends Activity  {
	/**
	 * Package-visible so the click listeners can start activities from it.
	 */
	Context context;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auto_actions);

		((NativeExpressAdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.native_ads)).build());

		context=this;

		// Each listener keeps this activity to read its intent and context when clicked.
		findViewById(R.id.btnStartAutoCleanUpActivity).setOnClickListener(new StartCleanUpClickListener(this));
		
		findViewById(R.id.btnStartSchedulersActivity).setOnClickListener(new StartSchedulersClickListener(this));
		
		ViewAnimations.setClickAnimation(getBaseContext(),findViewById(R.id.reLaTitle),this);
	}

	@Override
	protected void onResume() {
		
		ViewAnimations.setStatusBarColor(this, getResources().getColor(R.color.indigo_purple_primary));

		super.onResume();
	}
}

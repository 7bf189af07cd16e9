/*
 * Static helpers that load animations from resources, start them on a given view, and attach
 * listeners that change visibility, tags or the running flags. The flags are static, so one set
 * for one view blocks that kind of animation on every view. slideIn and slideOut check the view's
 * tag instead of a flag. The drawer helpers build TranslateAnimations by hand from view widths.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.alterel.cleaner.supercleaner.R;

public final class ViewAnimations {
	
	/**
	 * animateFadeAlpha reads the two fade flags, and slideInFromBottom and slideOutFromBottom read
	 * the two slide flags, before starting.
	 */
	public static boolean fadeOutRunning = false;
	public static boolean fadeInRunning = false;
	public static boolean slideOutRunning = false;
	public static boolean slideInRunning = false;
	
	
	
	/* main fade animations */
	
	public static void animateFade(Context context, View view, boolean fadeIn, final int visibility) {
		  Animation anim = null;
		  // Fade-in shows the view through ShowViewOnStartListener and starts even if another fade
		  // is running. Fade-out applies the given visibility at the end through
		  // SetVisibilityOnEndListener, so the visibility argument matters only when fading out.
		  if (fadeIn) {
			  anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			  anim.setAnimationListener(new ShowViewOnStartListener(view));
			  view.startAnimation(anim);
		  } else {
		    anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		    anim.setAnimationListener(new SetVisibilityOnEndListener(view, visibility));
			view.startAnimation(anim);
		  }
	}

	public static void animateFadeAlpha(Context context, final View view, boolean fadeIn) {
		  Animation anim = null;
		  if (fadeIn) {
			  anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha_only_visible);
			  anim.setAnimationListener(new ShowViewFlagListener(view));
			  
			  // The listener is attached before this check, so when the flag skips the start, the
			  // loaded animation and its listener are simply dropped.
			  if (!fadeInRunning) {
				  view.startAnimation(anim);
			  }
		  } else {
		    anim = AnimationUtils.loadAnimation(context, R.anim.fade_out_alpha_only_visible);
		    anim.setAnimationListener(new HideViewFlagOnEndListener(view));
		    if (!fadeOutRunning) {
		    	view.startAnimation(anim);
		    }
		  }
	}	
	
	
	public static void fadeInFadeOnce(Context context, final View view) {
		  Animation anim = null;
		    anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_once);
		    anim.setAnimationListener(new ShowViewListener(view));
			view.startAnimation(anim);

	}
	
	public static void fadeInFadeOutAlpha(Context context, View view) {
		  Animation anim = null;
		    anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_alpha_only);
			view.startAnimation(anim);

	}	
	
	public static void rotate(Context context, View view) {
		  Animation anim = null;
		  anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
		  view.startAnimation(anim);
	}	
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void setStatusBarColor (Activity context, int color) {
		// setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
		// paint the bar itself. Older versions, a null activity and a null window leave everything
		// unchanged.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && context != null&&context.getWindow() != null) {
			Window window = context.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			
		}
	}

	/* custom click animations */

	@SuppressWarnings("deprecation")
	public static void setClickAnimation(final Context context, final View view, final Activity activity) {
		// The click listener and a TitleUpdateRunnable posted 380 ms later act on the same view.
		// The post runs on the calling thread's Looper whether or not the view is ever clicked.
		view.setOnClickListener(new ClickDismissListener(context, view, activity));

		Handler handler = new Handler();
		handler.postDelayed(new TitleUpdateRunnable(context, view), 380);
	}

	
	/* slide animations */
	
	public static void slideInShortly(Context context, final View view) {
		Animation animMain = AnimationUtils.loadAnimation(context, R.anim.slide_in_shortly); 
		// The view is made visible before starting, so the slide is seen from its first frame.
		view.setVisibility(View.VISIBLE);
		animMain.setAnimationListener(new SlideInShortlyListener());
		view.startAnimation(animMain);

	}

	public static void slide(Context context, final View view) {
		Animation flyInAndOut = AnimationUtils.loadAnimation(context, R.anim.slide); 
		flyInAndOut.setAnimationListener(new SlideListener());
		view.startAnimation(flyInAndOut);

	}

	public static void slideAndHide(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slidenhide);
		anim.setAnimationListener(new HideViewOnEndListener(view));
		view.startAnimation(anim);
	}	

	public static void slideInFromBottom(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
		anim.setAnimationListener(new SlideInFromBottomListener());
		// Skipped while slideInRunning is true, which SlideInFromBottomListener sets at the start
		// and clears at the end. The view becomes visible right after the animation starts.
		if (!slideInRunning) {
			view.startAnimation(anim);
			view.setVisibility(View.VISIBLE);
		}
	}	

	public static void slideOutFromBottom(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom);
		anim.setAnimationListener(new HideViewFlagListener(view));
		// Skipped while slideOutRunning is true. The view is made visible so the slide-out can be
		// seen, and HideViewFlagListener handles its end.
		if (!slideOutRunning) {
			view.startAnimation(anim);
			view.setVisibility(View.VISIBLE);
		}
	}		
	
	public static void slideIn(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in);
		anim.setAnimationListener(new TagSlideInListener(view));
		// A view already tagged "slidein" is skipped; TagSlideInListener receives the view.
		if (view.getTag() != "slidein") {
			view.startAnimation(anim);
			view.setVisibility(View.VISIBLE);
		}
	}	

	public static void slideOut(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out);
		anim.setAnimationListener(new SlideOutListener(view));
		// slideOut and slideOutBoost share SlideOutListener and skip a view tagged "slideout".
		// Unlike slideIn, neither one sets visibility here.
		if (view.getTag() != "slideout") {
			view.startAnimation(anim);
		}
	}		
	
	public static void slideOutBoost(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_boost);
		anim.setAnimationListener(new SlideOutListener(view));
		if (view.getTag() != "slideout") {
			view.startAnimation(anim);
		}
	}		
	
	
	/* other animations */

	public static void fadeAlphaOnly(Context context, View view, boolean fadeIn) {

		if (fadeIn) {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha_only);
			view.startAnimation(anim);
		} else {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out_alpha_only);
			view.startAnimation(anim);
		}
	}
	
	public static void fadeInAlphaTile(Context context, View view) {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha_only_tile);
		// setFillAfter keeps the final alpha after the animation ends instead of snapping back.
		anim.setFillAfter(true);
		view.startAnimation(anim);

	}
	
	public static void fadeInAlphaTile2(Context context, View view) {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha_only_tile2);
		anim.setFillAfter(true);
		view.startAnimation(anim);

	}	

	public static void fadeAttention(Context context, ImageView view) {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_attention);
		view.startAnimation(anim);

	}

	/**
	 * Builds, but does not start, a 500 ms slide of the drawer's full width to the left; the
	 * caller starts it. If mainview has any tag, as overshootSlide leaves, mainview is first
	 * snapped left by the drawer width with a zero-length animation that keeps its end position.
	 */
	public static TranslateAnimation slideOutOfView(View drawer, View mainview) {
		TranslateAnimation anim;

		float scrollFraction = 0.0f;
		if (mainview.getTag() != null) {
			anim = new TranslateAnimation(0, -(drawer.getWidth() - scrollFraction), 0, 0);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(0);
			anim.setFillAfter(true);
			mainview.startAnimation(anim);
		}

		anim = new TranslateAnimation(0, -drawer.getWidth(), 0, 0);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(500);
		anim.setFillAfter(true);

		return anim;
	}	

	public static TranslateAnimation overshootSlide(View drawer, View mainview, float containerHeight) {

		// Moves from one drawer width left to containerHeight left. For example, a 300 px drawer
		// and a containerHeight of 120 go from x -300 to -120, passing slightly beyond the end
		// before settling.
		TranslateAnimation anim = new TranslateAnimation(-drawer.getWidth(), -containerHeight, 0, 0);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(600);

		anim.setFillAfter(true);

		mainview.startAnimation(anim);
		// slideOutOfView checks this tag, though any non-null tag passes its check.
		mainview.setTag("moved");

		return anim;
	}	
	
}

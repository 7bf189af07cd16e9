/*
 * A RelativeLayout subclass inflated from XML attributes, holding an int progress that starts at
 * zero.
 */
package app.alterel.cleaner.supercleaner.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AchievementBar extends RelativeLayout {

	private int progress = 0;
	
	public AchievementBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

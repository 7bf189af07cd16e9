/*
 * An ExpandableListView that measures itself against a very large AT_MOST height, so it takes the
 * full height of its rows instead of the height its parent offers.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

public final class JunkListView extends ExpandableListView {

    public JunkListView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(999999, View.MeasureSpec.AT_MOST));
    }
}

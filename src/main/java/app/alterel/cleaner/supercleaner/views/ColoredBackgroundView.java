package app.alterel.cleaner.supercleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-screen background of the dashboard, filled with one colour. RoundInfoView.setPercent sets
 * the colour from the free share; getColor() hands it on to the screens opened from there.
 */
public class ColoredBackgroundView extends View {
    /**
     * Shown until a colour is set.
     */
    private int color = 0xFF37474F;

    public ColoredBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Green while at least half is free, amber down to a quarter, red below. All three are dark
     * enough for white text on top.
     */
    static int tintFor(int percentFree) {
        // For example, 50 gives green, 49 amber and 24 red.
        if (percentFree >= 50) {
            return 0xFF2E7D32;
        } else if (percentFree >= 25) {
            return 0xFFB26A00;
        }
        return 0xFFC62828;
    }

    void setColor(int color) {
        this.color = color;
        // invalidate makes onDraw run again with the new colour.
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
    }
}

package app.alterel.cleaner.supercleaner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Memory gauge of the memory status panel: a full ring filled clockwise from twelve o'clock to
 * the free share, in the colour the dashboard uses for that share.
 */
public class InfoView extends View {
    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the paints and starts the gauge empty. */
    public void initialize() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33000000);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        setProgress(0);
    }

    /** percent is the free share, 0 to 100. */
    public void setProgress(int percent) {
        // Out-of-range input is clamped: 130 shows a full ring and -5 an empty one, and the colour
        // follows the clamped value.
        progress = Math.max(0, Math.min(100, percent));
        fillPaint.setColor(ColoredBackgroundView.tintFor(progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        trackPaint.setStrokeWidth(stroke);
        fillPaint.setStrokeWidth(stroke);
        // The oval is inset by half a stroke on every side so the stroke stays inside the view,
        // and it is centred along the longer side. For a 200x300 view: size 200, stroke 20, oval
        // from (10, 60) to (190, 240).
        float left = (getWidth() - size + stroke) / 2f;
        float top = (getHeight() - size + stroke) / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress > 0) {
            // -90 starts the fill at twelve o'clock; 25 percent sweeps 90 degrees.
            canvas.drawArc(oval, -90, 360 * progress / 100f, false, fillPaint);
        }
    }
}

package app.alterel.cleaner.supercleaner.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

/**
 * Ring or arc gauge. The track runs sweepAngle degrees from startAngle (0 is three o'clock,
 * clockwise) and is filled to the percent set; the score, if set, sits in the gap at the bottom.
 */
public class RoundInfoView extends View implements ValueAnimator.AnimatorUpdateListener {
    /** 0 draws the fill white, as on the coloured background; 1 (the rank gauge) draws it gold. */
    public int mode = 0;
    /**
     * Stays 0 until setSize or initArc is called, so onDraw draws nothing before then.
     */
    private int diameter;
    private int startAngle;
    private int sweepAngle;
    /** Percent drawn now; it trails the target while animateArc runs. */
    private float shown;
    private int target;
    private String scoreText;
    private ValueAnimator animator;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x40FFFFFF);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sizes the gauge to heightPx across and sets the track's start and sweep in degrees. */
    public void setSize(int heightPx, int startAngle, int sweepAngle) {
        this.diameter = heightPx;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /** Like setSize, and empties the arc so animateArc fills it from nothing. */
    public void initArc(int heightPx, int startAngle, int sweepAngle) {
        setSize(heightPx, startAngle, sweepAngle);
        // The arc is zeroed after setSize, so the next animateArc starts from an empty arc.
        shown = 0;
    }

    /** Fills the arc to percent at once, writes "percent%" to label and tints background if given. */
    public void setPercent(int percent, TextView label, ColoredBackgroundView background) {
        setProgress(percent, label, background);
        shown = percent;
        invalidate();
    }

    /** As setPercent, but the arc only moves to percent when animateArc is called. */
    public void setProgress(int percent, TextView label, ColoredBackgroundView background) {
        // label is always written, so it must not be null; background may be null and is then left
        // alone. target is not clamped here, so the label can show a value that onDraw clamps.
        target = percent;
        label.setText(percent + "%");
        if (background != null) {
            background.setColor(ColoredBackgroundView.tintFor(percent));
        }
    }

    public void animateArc() {
        // A running animation is cancelled so that only one animator writes shown. The new one
        // starts from the percent drawn now, so the arc moves on from where it is rather than
        // jumping.
        if (animator != null) {
            animator.cancel();
        }
        // With shown 30 and target 80, the arc moves from 30 to 80 over one second and slows
        // toward the end.
        animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a Float because the animator was built with ofFloat.
        shown = (Float) animation.getAnimatedValue();
        invalidate();
    }

    public static void setSizeTexts(TextView freeText, TextView totalText, long freeBytes, long totalBytes) {
        freeText.setText(SizeFormatter.formatBytes(freeBytes));
        totalText.setText(SizeFormatter.formatBytes(totalBytes));
    }

    public void setScore(long score) {
        scoreText = String.valueOf(score);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gauge is the smaller of the set diameter and the view's own width and height.
        float size = Math.min(diameter, Math.min(getWidth(), getHeight()));
        if (size <= 0) {
            return;
        }
        // A size of 280 gives a 20 px stroke.
        float stroke = size / 14f;
        trackPaint.setStrokeWidth(stroke);
        fillPaint.setStrokeWidth(stroke);
        // The colour is read from mode on every draw, because setting mode does not redraw by
        // itself.
        fillPaint.setColor(mode == 1 ? 0xFFFFD54F : 0xFFFFFFFF);
        float left = (getWidth() - size + stroke) / 2f;
        float top = (getHeight() - size + stroke) / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, startAngle, sweepAngle, false, trackPaint);
        // The drawn value is clamped, so a target above 100 never sweeps past the track.
        float percent = Math.max(0f, Math.min(100f, shown));
        if (percent > 0f) {
            // The fill takes a share of the track's sweep, not of 360: with a 270-degree track, 50
            // percent fills 135 degrees.
            canvas.drawArc(oval, startAngle, sweepAngle * percent / 100f, false, fillPaint);
        }
        if (scoreText != null) {
            textPaint.setTextSize(size / 10f);
            // The baseline is set so the text's descent ends at the outer edge of the stroke at
            // the bottom of the oval.
            canvas.drawText(scoreText, oval.centerX(), oval.bottom + stroke / 2f - textPaint.descent(), textPaint);
        }
    }
}

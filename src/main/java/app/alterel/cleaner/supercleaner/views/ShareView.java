package app.alterel.cleaner.supercleaner.views;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.main.result.CleanResult;

import java.util.ArrayList;

/**
 * The achievement picture: a headline, the figures of one clean-up (apps closed, new free memory,
 * cleared cache), the icons of the first closed apps and the app's name. It is as wide as given
 * and at most three quarters of that high; getBitmap() draws the same picture for sharing.
 */
public class ShareView extends View {
    private static final int MAX_ICONS = 6;
    private final int pictureWidth;
    private final int pictureHeight;
    private final String headline;
    private final String[] lines;
    private final String footer;
    private final ArrayList<Drawable> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** level 5 is a brag, any other level a congratulation. */
    public ShareView(Context context, int height, int level, int width, CleanResult result) {
        super(context);
        pictureWidth = Math.max(0, width);
        // Negative sizes become 0, and the height is capped at three quarters of the width by
        // integer division. Width 800 with height 1000 gives 600; width 801 gives 600 as well.
        pictureHeight = Math.max(0, Math.min(height, width * 3 / 4));
        headline = context.getString(level == 5 ? R.string.see_what_i_have_done : R.string.congratulations);
        // A null closedApps counts as 0 apps and gives no icons.
        int closed = result.closedApps == null ? 0 : result.closedApps.size();
        lines = new String[]{
                closed + " " + context.getString(R.string.apps_closed),
                context.getString(R.string.new_free_memory) + ": " + result.freeMemoryText,
                context.getString(R.string.cleared_cache) + ": " + result.freedCacheText};
        footer = context.getString(R.string.app_name);
        if (result.closedApps != null) {
            for (ApplicationInfo app : result.closedApps) {
                // Only the first six icons are pictured, though the line still counts every closed
                // app.
                if (icons.size() == MAX_ICONS) {
                    break;
                }
                icons.add(app.loadIcon(context.getPackageManager()));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always exactly the picture's size.
        setMeasuredDimension(pictureWidth, pictureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas);
    }

    /** The picture as a bitmap, or null while there is no size to draw it in. */
    public Bitmap getBitmap() {
        // Bitmap.createBitmap rejects a zero width or height.
        if (pictureWidth == 0 || pictureHeight == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }

    private void drawPicture(Canvas canvas) {
        // The layout is in eighths of the height. For a height of 600 the unit is 75: headline
        // baseline at 105, lines at 195, 270 and 345, icons 105 px square from y 382, footer at
        // 562.5.
        float unit = pictureHeight / 8f;
        float x = unit * 0.6f;
        // The background is the tint for a full free share.
        canvas.drawColor(ColoredBackgroundView.tintFor(100));
        paint.setColor(0xFFFFFFFF);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(unit);
        canvas.drawText(headline, x, unit * 1.4f, paint);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(unit * 0.7f);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, unit * (2.6f + i), paint);
        }
        int iconSize = (int) (unit * 1.4f);
        int left = (int) x;
        int top = (int) (unit * 5.1f);
        for (Drawable icon : icons) {
            // A null icon leaves its slot empty but still moves the next icon along.
            if (icon != null) {
                icon.setBounds(left, top, left + iconSize, top + iconSize);
                icon.draw(canvas);
            }
            // Icons are spaced a quarter icon apart: 105 px icons step 131 px.
            left += iconSize + iconSize / 4;
        }
        paint.setTextSize(unit * 0.55f);
        paint.setColor(0xCCFFFFFF);
        canvas.drawText(footer, x, unit * 7.5f, paint);
    }
}

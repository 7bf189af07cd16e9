/*
 * Loads an app's icon from PackageManager and caps icons wider than 96 pixels at 96x96 by turning
 * them into a bitmap and scaling it. Icons 96 pixels wide or narrower, and failed lookups, fall
 * back to ApplicationInfo.loadIcon.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class AppInfoBuilder {

    /**
     * Returns the app icon, scaled down to 96x96 if it is wider than that.
     */
    public static Drawable getScaledAppIcon(PackageInfo info, Context context, PackageManager packageManager) {
        Drawable appIcon = null;
        try {
            appIcon = packageManager.getApplicationIcon(info.applicationInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final Drawable scaledAppIcon;
        // Both sides are set to 96, so a 192x144 icon becomes 96x96 and its aspect ratio is not
        // kept; an icon exactly 96 pixels wide is not scaled.
        if (appIcon != null && appIcon.getIntrinsicWidth() > 96) {
            // app icon is too large, scale it down to 96x96
            Bitmap bitmap;
            if (appIcon instanceof BitmapDrawable) {
                BitmapDrawable appIconBitmapDrawable = (BitmapDrawable) appIcon;
                bitmap = appIconBitmapDrawable.getBitmap();
            } else {
                // Any drawable that is not a bitmap is drawn at its intrinsic size onto a new
                // ARGB_8888 bitmap, so it can be scaled the same way.
                bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                appIcon.draw(canvas);
            }
            // With filter set to false, the scaling uses no bilinear filtering.
            scaledAppIcon = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, 96, 96, false));
        } else {
            scaledAppIcon = info.applicationInfo.loadIcon(packageManager);
        }
        return scaledAppIcon;
    }
}

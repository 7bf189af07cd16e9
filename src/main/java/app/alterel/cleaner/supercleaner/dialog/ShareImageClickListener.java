/*
 * On click, takes the bitmap from the dialog's ShareView and records the share. It encodes the
 * bitmap to PNG in memory, writes it to a new temp file in the external cache dir, and opens a
 * chooser with the file URI and promotional text. The dialog is cancelled afterwards, even when
 * the bitmap is null or writing fails.
 */
package app.alterel.cleaner.supercleaner.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The on-click listener that shares the achievement image as a PNG file, then closes the dialog. */
final class ShareImageClickListener implements View.OnClickListener {

    /** The achievement sharing dialog. */
    final ShareAchievementDialog dialog;
    /** The activity where the sharing will start. */
    final Context context;

    ShareImageClickListener(ShareAchievementDialog d, Context context) {
        dialog = d;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimations.fadeAlphaOnly(context, v, true); //visual feedback
        Bitmap bm = dialog.shareView.getBitmap(); //get that image bitmap out of it

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        WhitelistStore whitelistStore = new WhitelistStore();
        // Recorded before the bitmap check, so it counts even when nothing ends up being shared.
        whitelistStore.recordShare(context);


        // With a null bitmap no intent starts, and the code only reaches the cancel below.
        if (bm != null) {
            sharingIntent.setType("image/png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            try {
                // createTempFile puts a unique part between the prefix and suffix, so each share
                // creates a new file.
                final File tempFile = File.createTempFile("ash_do_shared", ".png", context.getExternalCacheDir());
                // The stream closes even if write throws. An IOException jumps to the catch below
                // and skips the chooser.
                try (FileOutputStream fo = new FileOutputStream(tempFile)) {
                    fo.write(bytes.toByteArray());
                }

                Uri uri = Uri.parse("file://" + tempFile.toString());

                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.see_what_i_have_done));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.can_you_do_better)+" "+
                        context.getString(R.string.get_droid_optimizer) + ": https://play.google.com/store/apps/details?id=app.alterel.cleaner.supercleaner");

                context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after the chooser starts or after any failure.
        dialog.cancel(); //close the dialog
}
}

/*
 * Opens a junk file in an app that handles its type. It sends an ACTION_VIEW intent with a file
 * Uri and a MIME type guessed from the extension, and closes the action dialog whether or not that
 * worked.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;

import java.io.File;

final class OpenFileListener implements View.OnClickListener {
    final JunkListAdapter adapter;
    final JunkItem item;
    final FileActionDialog dialog;

    OpenFileListener(JunkListAdapter adapter, JunkItem item, FileActionDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(item.getPath());
            // The extension is taken from the last dot, so "a.tar.gz" gives "gz".
            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            // A name with no dot gives lastIndexOf -1, so the whole name is looked up as the
            // extension. An unknown extension yields a null type.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            intent.setDataAndType(Uri.fromFile(file), type);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            String message = adapter.context.getResources().getString(R.string.cannot_open_file);
            Toast.makeText(adapter.context, message, Toast.LENGTH_LONG).show();
        }
        dialog.cancel();
    }
}

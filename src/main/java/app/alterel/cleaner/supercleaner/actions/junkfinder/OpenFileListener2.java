package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;

import java.io.File;

/**
 * Listener attached to the "Open with" button in the file actions dialog.
 *
 */
final class OpenFileListener2 implements View.OnClickListener {
	final JunkFinderAdapter adapter;
	final FileActionDialog dialog;
    final JunkItem file;

    /**
     * Create a new listener.
     *
     * @param adapter The adapter listing the file.
     * @param file    The file this Listener is attached to.
     * @param dialog  The dialog this listener is attached to.
     */
    OpenFileListener2(JunkFinderAdapter adapter, JunkItem file, FileActionDialog dialog) {
    	this.adapter = adapter;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A null path throws here, and the catch turns that into the same toast.
            File target = new File(file.getPath());

            // Everything after the last dot is the extension, so "a.tar.gz" gives "gz"; a name with
            // no dot uses the whole name.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(target.getName().substring(target.getName().lastIndexOf(".") + 1));
            // A null MIME type leaves the intent type unset.
            intent.setDataAndType(Uri.fromFile(target), mimeType);

            // Errors such as no activity found are caught and shown as a toast.
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.cannot_open_file), Toast.LENGTH_LONG).show();
        }
        // Runs whether or not opening succeeded.
        dialog.cancel();
    }
}

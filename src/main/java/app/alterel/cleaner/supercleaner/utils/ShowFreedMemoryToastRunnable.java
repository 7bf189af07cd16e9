/*
 * Shows a long toast: the all_done text when the message starts with '0', otherwise
 * new_free_memory followed by the message.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;

final class ShowFreedMemoryToastRunnable implements Runnable {
    final String message;
    final Context context;

    ShowFreedMemoryToastRunnable(String message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only the first character is checked: "0 MB" gives all_done, "12 MB" gives
        // "<new_free_memory>: 12 MB."; an empty message throws StringIndexOutOfBoundsException.
        if (message.charAt(0) == '0') {
            Toast.makeText(context, context.getString(R.string.all_done), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.new_free_memory) + ": " + message + ".", Toast.LENGTH_LONG).show();
        }
    }
}

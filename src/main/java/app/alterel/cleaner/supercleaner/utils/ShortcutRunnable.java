/*
 * Asks the home launcher to add a shortcut that opens MainActivity. It wraps a launcher intent,
 * the app name and the icon in an INSTALL_SHORTCUT broadcast, sends the broadcast and shows a
 * toast. DisplayUtils.addLauncherShortcut passes it to PermissionHelper along with the shortcut
 * permission.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.main.MainActivity;

final class ShortcutRunnable implements Runnable {
    final Context context;

    ShortcutRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent intent2 = new Intent();
        // Set to false, this asks the launcher not to add a second copy of an existing shortcut.
        intent2.putExtra("duplicate", false);
        intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
        intent2.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
        intent2.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context,
                R.drawable.ic_launcher_2
        ));
        intent2.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(intent2);
        // sendBroadcast does not wait, so the toast appears whether or not a launcher acted on the
        // broadcast.
        Toast.makeText(context, context.getString(R.string.icon_created), Toast.LENGTH_LONG).show();
    }
}

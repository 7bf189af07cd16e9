/*
 * Static helpers for single apps and for batches of selected apps. They can open the system
 * uninstall prompt or the app details screen, launch an app, or uninstall one through a root
 * shell. applyToSelected moves selected packages into a whitelist or privacy list, updates the
 * matching list items and persists the list through WhitelistStore.
 */
package app.alterel.cleaner.supercleaner.actions.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppActions {

    //Prompts the user to uninstall a certain app
    public static void startUninstall(Context context, String packageName)
    {
        Intent intent;
        // ACTION_DELETE with a package: URI makes the system show its own uninstall confirmation,
        // so the user still decides.
        intent = new Intent("android.intent.action.DELETE");
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    public static void openAppDetails(Context context, String packageName) {
        Intent intent;
        // Opens the system settings page for the package, built the same way as the uninstall
        // prompt with a package: URI.
        intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    public static void launchApp(Context context, String packageName)
    {
        try
        {
            Intent intent;
            // getLaunchIntentForPackage returns null for a package with no launcher entry;
            // startActivity then throws, and the catch turns that, or any other launch failure,
            // into a toast.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }
        catch(Exception exception)
        {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_launch_app), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * privacyList is changed in place. Each selected package that is not yet in it is appended,
     * and list items with that package are updated and unchecked; packages already listed are
     * skipped and keep their check state. Example: selected [a, b], list [b], mode 1 gives list
     * [b, a], item a marked safe and unchecked, item b untouched. Any mode other than 0 or 1 still
     * appends but saves nothing.
     */
    public static void applyToSelected(ArrayList<String> packageList, Context context, ArrayList<String> privacyList, List<AppInfo> listData, int mode)
    {
        for(Iterator<String> iterator = packageList.iterator(); iterator.hasNext();)
        {
            String packageName = iterator.next();
            if(!privacyList.contains(packageName))
            {
                privacyList.add(packageName);
                for(Iterator<AppInfo> iterator1 = listData.iterator(); iterator1.hasNext();)
                {
                    AppInfo appItem = iterator1.next();
                    // The inner loop does not stop at the first match, so every item with that
                    // package name is updated.
                    if(appItem.getPackageName().equals(packageName))
                    {
                        if(mode == 0)
                            appItem.setWhitelisted(true);
                        if(mode == 1)
                            appItem.markSafe();
                        appItem.setChecked(false);
                    }
                }

            }
        }

        // Mode 0 saves the list as whitelist, mode 1 as privacy list
        switch(mode)
        {
            case 0:
                WhitelistStore.saveWhitelist(privacyList, context);
                break;
            case 1:
                WhitelistStore.savePrivacyList(privacyList, context);
                break;

            default:
                break;
        }
    }

    public static boolean forceUninstall(Context context, String packageName)
    {
        boolean result = false;
        Process process = null;

        // Only plain package names are passed to the root shell
        if (packageName == null || !packageName.matches("[A-Za-z0-9._]+"))
        {
            return result;
        }

        try
        {
            // Starts a root shell, which requires a device where su is available; the commands are
            // written to its standard input.
            process = Runtime.getRuntime().exec("su");
            DataOutputStream out = new DataOutputStream(process.getOutputStream());

            out.writeBytes("pm uninstall "+packageName+"\n");
            // The exit line ends the shell, which lets waitFor below return.
            out.writeBytes("exit\n");
            out.flush();
            process.waitFor();
            // Success is judged by whether the package manager still knows the package, not by the
            // shell's exit code.
            result = !isInstalled(context, packageName);
        }
        catch (IOException e)
        {
            // On either exception, result keeps its initial false.
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // destroy also closes the process streams
            if (process != null)
                process.destroy();
        }
        return result;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and that exception
     * is used as the "not installed" answer.
     */
    private static boolean isInstalled(Context context, String packageName)
    {
        boolean installed;

        try
        {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }
}

/*
 * Switches airplane mode, Wi-Fi, mobile data and Bluetooth. The airplane, Wi-Fi and mobile-data
 * setters return either "" or a single digit that records the state before the call: "2" for
 * airplane mode off before enabling, "3" for Wi-Fi on, "4" for mobile connected. When
 * DisplayUtils.isRootedCached reports root, su shell commands are used; otherwise only the public
 * Settings and broadcast APIs, and only on SDK levels below 18 for airplane mode. Mobile data on
 * SDK 21 and later reads a phone-service transaction code by reflection and sends it through su.
 */
package app.alterel.cleaner.supercleaner.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NetworkToggler {

    /**
     * A mode of 1 turns airplane mode on and any other value turns it off. On SDK 18 or later
     * without root nothing happens and "" is returned. For example, mode 1 with airplane mode off
     * returns "2", and mode 1 with it already on returns "".
     */
    @SuppressLint("NewApi")
    public static String setAirplaneMode(final Context context, final int mode) {
        String fallbackCommand = "";
        if (Build.VERSION.SDK_INT < 18 || DisplayUtils.isRootedCached(context)) {
            // The setting defaults to 0 when absent, so a missing value reads as off.
            boolean isEnabled = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;

            if (mode == 1) {//enabling true-1
                if (isEnabled == false) {
                    // recorded only when it was off, so the stop leaves an airplane mode the user had on
                    fallbackCommand += 2;
                    if (DisplayUtils.isRootedCached(context)) {
                        // Writes the global setting and then broadcasts the change; mode is 1 in
                        // this branch, so the command ends in "1".
                        DisplayUtils.runSuCommand("-c", "settings put global airplane_mode_on " + mode);
                        DisplayUtils.runSuCommand("-c", "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true");
                    } else if (Build.VERSION.SDK_INT < 18) {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, mode);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", true);
                        context.sendBroadcast(intent);
                    }
                }
            } else {//mode 0, disabling, should be stopped false-0
                // Unlike enabling, disabling runs whatever the current state is.
                if (DisplayUtils.isRootedCached(context)) {
                    DisplayUtils.runSuCommand("-c", "settings put global airplane_mode_on " + mode);
                    DisplayUtils.runSuCommand("-c", "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false");
                } else {
                    // Without root this branch is reached only below SDK 18, because the outer
                    // check requires one or the other.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, mode);
                }

                // Below SDK 18 this broadcast is sent even when the rooted path has already
                // broadcast through su.
                if (Build.VERSION.SDK_INT < 18) {
                    //sending broadcast
                    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intent.putExtra("state", false);
                    context.sendBroadcast(intent);
                }
            }
        }
        return fallbackCommand;
    }

    /**
     * Returns "3" when Wi-Fi was on before the call, whatever toEnable is, and then requests the
     * new state from WifiManager.
     */
    public static String setWifiEnabled(Context context, boolean toEnable) {
        final WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.getSystemService(Context.CONNECTIVITY_SERVICE);

        String fallbackCommand = "";
        if (wifiMgr.isWifiEnabled()) {
            fallbackCommand += 3;
        }

        wifiMgr.setWifiEnabled(toEnable);
        return fallbackCommand;
    }

    /**
     * Returns "4" when the mobile network was connected before the call. Below SDK 21 it calls the
     * hidden ConnectivityManager.setMobileDataEnabled by reflection; from SDK 21 on only rooted
     * devices change anything. Every exception is printed and swallowed, so the return value does
     * not show whether the switch worked.
     */
    public static String setMobileDataEnabled(Context context, boolean toEnable) {
        String fallbackCommand = "";
        final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conman != null ? conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
        if (netInfo != null && netInfo.isConnected()) {
            fallbackCommand += 4;
        }
        try {
            if (Build.VERSION.SDK_INT < 21) {
                final Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(false);

                setMobileDataEnabledMethod.invoke(conman, toEnable);
            } else if (DisplayUtils.isRootedCached(context)) {
                setMobileDataViaTelephony(context, toEnable);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (IllegalArgumentException iare) {
            iare.printStackTrace();
        } catch (InvocationTargetException pe) {
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallbackCommand;
    }

    /**
     * Sends the setDataEnabled transaction code through su: on SDK 22 and later once per active
     * subscription with that subscription's id, and on SDK 21 once without an id. A null or empty
     * code skips the command, and true is returned whenever no exception escapes.
     */
    private static boolean setMobileDataViaTelephony(Context context, boolean on) {
        int state = on ? 1 : 0;
        try {
            String tmString = getSetDataEnabledCode(context);
            if (Build.VERSION.SDK_INT > 21) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");

                int capacity = subscriptionManager.getActiveSubscriptionInfoCount();
                for (int i = 0; i < capacity; i++) {
                    if (tmString == null || tmString.length() <= 0) {
                        continue;
                    }
                    // Builds "service call phone <code> i32 <subscription id> i32 <state>"; for
                    // example, subscription 2 with on=true ends in "i32 2 i32 1".
                    runSuCommand("-c", "service call phone " + tmString + " i32 " + subscriptionManager.getActiveSubscriptionInfoList().get(i).getSubscriptionId() + " i32 " + state);
                }
            } else if (Build.VERSION.SDK_INT == 21) {
                if (tmString != null && tmString.length() > 0) {
                    runSuCommand("-c", "service call phone " + tmString + " i32 " + state);
                }
            }
            return true;
        } catch (Exception e) {
            // Rethrown unchanged; setMobileDataEnabled's catch-all logs it.
            throw e;
        }
    }

    // Reads the binder transaction code of ITelephony.setDataEnabled via reflection
    @SuppressWarnings("rawtypes")
    private static String getSetDataEnabledCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephonyMethod = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object iTelephony = getITelephonyMethod.invoke(tm);

            Class iTelephonyClass = Class.forName(iTelephony.getClass().getName());
            // The transaction constant is looked up on the class that encloses the returned
            // object's class, not on that class itself.
            Class stubClass = iTelephonyClass.getDeclaringClass();
            Field transactionField = stubClass.getDeclaredField("TRANSACTION_setDataEnabled");
            transactionField.setAccessible(true);
            // The field is static, so getInt is given null as the instance.
            Object transactionObject = transactionField.getInt(null);
            return String.valueOf(transactionObject);
        } catch (Exception e) {
            throw NetworkToggler.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Starts su with one option and one command, waits for it to exit and then destroys the
     * process. IO and interrupt failures are ignored, and since retry is always false the loop
     * body runs once.
     */
    private static void runSuCommand(String suOption, String suCommand) {
        boolean retry = true;
        while (retry == true) {
            retry = false;
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"su", suOption, suCommand});
                // destroy also closes the process streams
                try {
                    process.waitFor();
                } finally {
                    process.destroy();
                }
                retry = false;
            } catch (IOException ie) {
                retry = false;
            } catch (InterruptedException ie) {
                retry = false;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Enabling calls enable() without checking the current state, while disabling only calls
     * disable() when the adapter reports it is enabled.
     */
    public static void setBluetoothEnabled(boolean toEnable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (toEnable == true) {
            bluetoothAdapter.enable();
        } else if (bluetoothAdapter.isEnabled() == true) {
            bluetoothAdapter.disable();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Builds and posts the app's notifications, with the integer id picking both the target screen and
 * the notification slot. Id 29 opens MainActivity, id 0 opens SchedulerManagerActivity, and any
 * other id opens AutoCleanUpActivity under the auto clean up title; id 69 also gets an expanded
 * inbox layout. Because the id doubles as the NotificationManager id, a new notification replaces
 * an earlier one with the same id.
 */
package app.alterel.cleaner.supercleaner.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.autocleanup.AutoCleanUpActivity;
import app.alterel.cleaner.supercleaner.actions.autoactions.actions.scheduler.SchedulerManagerActivity;
import app.alterel.cleaner.supercleaner.main.MainActivity;

public final class NotificationHelper {

    // Show notification
    public static void showNotification(Context context, int id, String contentText) {
        final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent;
        String contentTitle = context.getString(R.string.app_name);
        // Example: id 69 falls to the else branch, so it opens AutoCleanUpActivity and its title
        // becomes the auto clean up string, which the inbox header below reuses.
        if (id == 29) {
            resultIntent = new Intent(context, MainActivity.class);
        } else if (id == 0) {
            resultIntent = new Intent(context, SchedulerManagerActivity.class);
        } else {
            resultIntent = new Intent(context, AutoCleanUpActivity.class);
            contentTitle = context.getString(R.string.auto_clean_up);
        }

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_launcher_notification))
                        .setContentTitle(contentTitle)
                        .setContentText(contentText);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        if (id == 69) {
            final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // Each newline-separated part of contentText becomes one inbox line, so "a\nb" shows
            // as two lines, while text with no newline gives a single line.
            String[] events = contentText.split("\n");
            inboxStyle.setBigContentTitle(contentTitle);

            for (String event : events) {
                inboxStyle.addLine(event);
            }

            builder.setStyle(inboxStyle);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent for
        // the same activity, so an older notification's tap no longer launches it.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        final Notification notification = builder.build();

        // Only ids 0, 29 and 69 are posted. For any other id the notification is built but never
        // shown.
        if (id == 0) {
            notificationManager.notify(0, notification);
        } else if (id == 69) {
            notificationManager.notify(69, notification);
        } else if (id == 29) {
            notificationManager.notify(29, notification);
        }
    }
}

/*
 * Keeps one NotificationManager and a single in-progress builder under a fixed id.
 * showNotification starts a progress notice, updateProgress reposts it only when progress has
 * grown enough, and showDownloadComplete replaces it under the same id and drops the builder, so
 * later progress calls do nothing. showAt posts separate notices under caller ids after a delay.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

import app.download.util.MainThread;

/**
 * The download notification: shown when a download starts, its progress updated every `interval` percent,
 * and replaced by a "download complete" notice at the end; and the game's own notifications at their time.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "download";
    /**
     * Progress and completion notices share this id, so each post replaces the one before.
     */
    private static final int NOTIFICATION_ID = 0x9001;
    private static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;
    /**
     * Null before any download and after completion; updateProgress does nothing while it is null.
     */
    private Notification.Builder builder;
    private int interval = 1;
    /**
     * Last percentage actually posted, the base the throttle measures from.
     */
    private int shownProgress;

    private NotificationHelper(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating an existing id again leaves its
            // importance as first set.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(app.R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later ones are ignored.
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private Notification.Builder newBuilder() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
    }

    public void showNotification(String title, String packageName, String url, int interval, int priority) {
        // An interval of 0 or less becomes 1, so a step of one percent can still show.
        this.interval = Math.max(1, interval);
        // Resets the throttle so a new download's steps are measured from 0.
        this.shownProgress = 0;
        builder = newBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(url)
                .setPriority(priority)
                .setOngoing(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void updateProgress(int progress, String fileName) {
        // A step smaller than the interval is skipped unless it reaches 100. Example: interval 5,
        // shown 10: progress 13 gives 3 < 5 and is skipped; 15 is shown and becomes the base; 100
        // always shows.
        if (builder == null || (progress - shownProgress < interval && progress < 100)) {
            return;
        }
        shownProgress = progress;
        // From here the text shows the file name in place of the url.
        builder.setContentText(fileName).setProgress(100, progress, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** The game's notification: its content, shown under its id at time (ms since 1970; at once when past). */
    public void showAt(final int id, final String content, long time) {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.notify(id, newBuilder()
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(context.getString(app.R.string.app_name))
                        .setContentText(content)
                        .setAutoCancel(true)
                        .build());
            }
        }, time - System.currentTimeMillis());
    }

    public void showDownloadComplete(File file, String title) {
        // Cleared first, so a late updateProgress cannot bring the progress bar back.
        builder = null;
        Notification notification = newBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(app.R.string.download_complete))
                .setContentText(title + " " + file.getName())
                .setAutoCancel(true)
                .build();
        // Same id as the progress notice, so it replaces it; auto-cancel removes it when tapped.
        manager.notify(NOTIFICATION_ID, notification);
    }
}

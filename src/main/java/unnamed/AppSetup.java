/*
 * Unset options are false and display is null, so start() posts nothing until setDisplay chooses
 * Notification. The setters return this for chaining. A fixed id means a second start() replaces
 * the earlier notification instead of adding another.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;

/**
 * Start-up set-up, configured as a builder: start() carries out the chosen display. With
 * Display.Notification it posts one notification naming the app; with auto-start, tapping it
 * opens the main screen.
 */
public final class AppSetup {
    static final String CHANNEL_ID = "app_setup";
    static final int NOTIFICATION_ID = 1;

    public enum Display {
        Notification
    }

    private final Context context;
    private boolean debug;
    private Display display;
    private boolean autoStart;
    private boolean cancelable;

    private AppSetup(Context context) {
        // Keeping the application context means this object does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static AppSetup with(Context context) {
        return new AppSetup(context);
    }

    /** Only decides whether start() logs. */
    public AppSetup setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppSetup setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppSetup setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public AppSetup setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void start() {
        if (debug) {
            Log.d("AppSetup", "start: display=" + display + " autoStart=" + autoStart + " cancelable=" + cancelable);
        }
        // A null display returns here too.
        if (display != Display.Notification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating one with an existing id does
            // not make a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // A cancelable notification closes when tapped and can be swiped away. Otherwise it is
        // ongoing and can't be swiped away.
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(appName)
                .setAutoCancel(cancelable)
                .setOngoing(!cancelable);
        if (autoStart) {
            // NEW_TASK is needed because the activity is started from the application context,
            // outside any task.
            Intent intent = new Intent(context, MainActivity1.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0; FLAG_IMMUTABLE keeps receivers from filling in the intent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting under NOTIFICATION_ID again updates the same entry.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

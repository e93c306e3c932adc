/*
 * Checks what starting the application leaves behind under Robolectric. AppController1.getInstance
 * must already return the running application object. Exactly one notification must be posted at
 * start: it is titled "Video Player", cancels itself when tapped, and its tap opens MainActivity1.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.appliction.AppController1;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startPostsOneNotificationThatOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // getInstance must already hold the application once the runtime hands it out, so it is
        // set during the application's own start.
        assertSame(app, AppController1.getInstance());

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Video Player", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Masking keeps only the auto-cancel bit, so any other flags on the notification do not
        // affect the check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // The shadow keeps the intent the PendingIntent was built from, so its component names the
        // screen that a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity1.class.getName(), opens.getComponent().getClassName());
    }
}

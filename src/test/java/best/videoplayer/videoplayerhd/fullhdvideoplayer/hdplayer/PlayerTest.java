/*
 * Plays the header-only MP4s of Movies/Zoo through VideoPlayActivity1 under Robolectric. Setup
 * opens the folder from the main screen and keeps that intent, and each test replays it or builds
 * its own. play() starts the activity and then sends the surface-created callback a display would
 * send. HostMediaPlayer reports each file's duration and size, and the shadow player advances on
 * the looper clock, so idling N seconds plays N seconds. The player, surface and seek bar are
 * static on VideoPlayActivity1, so tests always read the newest player there. MediaCache.albums is
 * static and is cleared after each test.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.audiofx.Equalizer;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.VideoPlayActivity1;
import unnamed.MediaCache;
import unnamed.PrefUtils;
import unnamed.SearchAdapter;
import unnamed.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File zoo;
    private MainActivity1 main;
    private Intent folderIntent;

    @Before
    public void setUp() throws Exception {
        File root = temp.newFolder("media");
        zoo = new File(root, "Movies/Zoo");
        // The a-, b- and c- prefixes fix the folder order that the next and previous tests expect:
        // lions, tigers, bears.
        Host.mp4(zoo, "a-lions.mp4", 60_000, 640, 360);
        Host.mp4(zoo, "b-tigers.mp4", 30_000, 640, 360);
        Host.mp4(zoo, "c-bears.mp4", 20_000, 640, 360);
        Host.serveMedia(root);
        main = Host.startMain().get();
        // Row 0 is Zoo, the only folder. The player intent it starts is kept for the tests to
        // replay.
        Host.row(main, 0).performClick();
        folderIntent = shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        MediaCache.albums.clear();
    }

    /**
     * The newest player's controller, so tests can pause or destroy it after play returns.
     */
    private ActivityController<VideoPlayActivity1> controller;

    private VideoPlayActivity1 play(Intent intent) {
        controller = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup();
        // surfaceView is static, so it belongs to the activity just built. The callback has to
        // come after setup, when the activity has registered for it.
        Host.createSurface(VideoPlayActivity1.surfaceView);
        return controller.get();
    }

    private static String text(VideoPlayActivity1 player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void aFolderPlaysItsFirstVideoWithTitleAndTimes() {
        VideoPlayActivity1 player = play(folderIntent);

        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals("a-lions", text(player, R.id.title));
        assertEquals(DataSource.toDataSource(new File(zoo, "a-lions.mp4").getAbsolutePath()),
                shadowOf(VideoPlayActivity1.mediaPlayer).getDataSource());

        // The shadow player's position follows the looper clock, so idling two seconds plays two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The time label updates from repeated work, so the test polls until it reads "00:02".
        Host.waitFor(() -> text(player, R.id.current).equals("00:02"));
        assertEquals("01:00", text(player, R.id.total));
        // Progress is in milliseconds: 2000, within 100.
        assertEquals(2000, VideoPlayActivity1.progressSeek.getProgress(), 100);
    }

    private static void click(VideoPlayActivity1 player, int id) {
        player.findViewById(id).performClick();
        // Idling after each click lets posted work run before the assertions, such as starting the
        // next video.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down, move and up, 50 ms apart, make one straight drag on main_layout from the first point
     * to the second.
     */
    private static void swipe(VideoPlayActivity1 player, float fromX, float fromY, float toX, float toY) {
        View surface = player.findViewById(R.id.main_layout);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndPastTheEndFinish() {
        VideoPlayActivity1 player = play(folderIntent);

        // Next goes from a-lions to b-tigers and starts it playing with the new data source.
        click(player, R.id.next_layout);
        assertEquals("b-tigers", text(player, R.id.title));
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File(zoo, "b-tigers.mp4").getAbsolutePath()),
                shadowOf(VideoPlayActivity1.mediaPlayer).getDataSource());

        click(player, R.id.previous_layout);
        assertEquals("a-lions", text(player, R.id.title));

        click(player, R.id.next_layout);
        click(player, R.id.next_layout);
        assertEquals("c-bears", text(player, R.id.title));
        assertFalse(player.isFinishing());
        // Next on the last of the three videos finishes the player instead of wrapping around to
        // the first.
        click(player, R.id.next_layout);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theEndOfAVideoPlaysTheNext() {
        VideoPlayActivity1 player = play(folderIntent);

        // 61 seconds passes the end of the 60-second first video, so its completion starts
        // b-tigers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("b-tigers", text(player, R.id.title));
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
    }

    @Test
    public void playPauseTogglesThePlayerAndTheAdFrame() {
        VideoPlayActivity1 player = play(folderIntent);
        View ads = player.findViewById(R.id.native_ads);

        // Pausing shows the ad frame and sets the play icon. Playing again hides the frame.
        click(player, R.id.start);
        assertFalse(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(R.drawable.play, shadowOf(((ImageView) player.findViewById(R.id.start)).getDrawable()).getCreatedFromResId());

        click(player, R.id.start);
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(View.GONE, ads.getVisibility());
    }

    @Test
    public void lockHidesTheControlsAndUnlockShowsThem() {
        VideoPlayActivity1 player = play(folderIntent);

        // Locking hides the controls as INVISIBLE, so they keep their space. The unlock icon shows
        // over a transparent cover that takes the touches.
        click(player, R.id.lock_view);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ivunlock_view).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rel_transpernt_view).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_control).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.title_container).getVisibility());

        click(player, R.id.ivunlock_view);
        assertEquals(View.GONE, player.findViewById(R.id.ivunlock_view).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_control).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.title_container).getVisibility());
    }

    @Test
    public void theScaleButtonCyclesItsFourModes() {
        VideoPlayActivity1 player = play(folderIntent);  // a 640x360 video
        ImageView ratio = player.findViewById(R.id.ratio);
        View surface = player.findViewById(R.id.SurfaceView);
        int screenWidth = player.getResources().getDisplayMetrics().widthPixels;
        // Each row is the state after one more click. The first click brings the surface to the
        // video's own 640x360. For a 480 px wide screen, fit gives 480x270. Zoom is 5 x 640 by 5 x
        // 360. The 4:3 mode uses integer division, so 480 / 4 * 3 = 360. The fifth click returns
        // to the first mode.
        int[][] modes = {
                {R.drawable.scale, 640, 360},  // native size
                {R.drawable.original, screenWidth, screenWidth * 360 / 640},  // fit to the screen
                {R.drawable.zoom, 3200, 1800},  // five times native
                {R.drawable.strach, screenWidth, screenWidth / 4 * 3},  // 4:3 on a portrait screen
                {R.drawable.scale, 640, 360}};
        for (int[] mode : modes) {
            click(player, R.id.scale_layout);
            assertEquals(mode[0], shadowOf(ratio.getDrawable()).getCreatedFromResId());
            assertEquals(mode[1], surface.getLayoutParams().width);
            assertEquals(mode[2], surface.getLayoutParams().height);
        }
    }

    @Test
    public void swipesSeekSetVolumeAndBrightness() {
        VideoPlayActivity1 player = play(folderIntent);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Starting at volume 2 leaves room for a rise that the test can detect.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // the user allows this app to change system settings
        shadowOf((AppOpsManager) player.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // 60 px right seeks 3000 ms, which is 50 ms per pixel: 60 x 50.
        swipe(player, 100, 200, 160, 200);  // 60 px right: 3 s on
        assertEquals(3000, VideoPlayActivity1.mediaPlayer.getCurrentPosition(), 100);

        // An upward drag on the right half changes the music volume.
        swipe(player, 300, 300, 300, 200);  // right half up: louder
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);

        // An upward drag on the left half changes the system brightness. With write-settings
        // allowed, one 50 px step stores 10.
        swipe(player, 50, 300, 50, 250);  // left half up: one brightness step
        assertEquals(10, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void aBrightnessSwipeWithoutTheSettingsRightAsksOnce() {
        VideoPlayActivity1 player = play(folderIntent);
        // the user has not allowed this app to change system settings
        shadowOf((AppOpsManager) player.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A drag that stays down and keeps moving up, so it would ask for brightness again and
        // again.
        View layout = player.findViewById(R.id.main_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        // Five 30 px moves, 150 px up in all, each of them a brightness request.
        for (int step = 1; step <= 5; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, 50, 300 - 30 * step, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Only one dialog across all five moves: the settings permission is asked for once, not on
        // every move.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceWithoutAnEqualizerStillPlays() {
        // A static flag on the equalizer shadow. The finally block resets it so it cannot carry
        // over into later tests.
        HostEqualizer.refused = true;
        try {
            VideoPlayActivity1 player = play(folderIntent);
            assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
            // Opening the panel and picking preset 3 must not stop playback or the next button
            // while every equalizer parameter read fails.
            click(player, R.id.lin_equalizer);
            ((Spinner) player.findViewById(R.id.spinnergo)).setSelection(3);
            shadowOf(Looper.getMainLooper()).idle();
            click(player, R.id.next_layout);
            assertEquals("b-tigers", text(player, R.id.title));
        } finally {
            HostEqualizer.refused = false;
        }
    }

    @Test
    public void eachVideoKeepsOneEnabledEqualizerAndLeavingReleasesItAndStopsPolling() {
        VideoPlayActivity1 player = play(folderIntent);
        // Read by reflection because the field is private. Each video gets its own Equalizer.
        Equalizer first = ReflectionHelpers.getField(player, "equalizer");
        click(player, R.id.next_layout);
        Equalizer second = ReflectionHelpers.getField(player, "equalizer");
        assertTrue(second.getEnabled());
        // A released Equalizer throws IllegalStateException. This is how the test sees that moving
        // to the next video released the first one.
        assertThrows(IllegalStateException.class, first::getEnabled);  // released

        player.onBackPressed();
        // Driving the lifecycle through destroy must release the current equalizer and shut down
        // the scheduler that polls playback.
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class, second::getEnabled);
        assertTrue(((ExecutorService) ReflectionHelpers.getField(player, "scheduler")).isShutdown());
    }

    @Test
    public void leavingSavesThePositionAndComingBackOffersResume() {
        VideoPlayActivity1 player = play(folderIntent);
        // Five seconds into a-lions, leaving stores that position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Playing the same folder again finds the stored position and shows a dialog before
        // playing.
        play(folderIntent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In this dialog the negative button resumes and the positive button starts over. The next
        // test relies on the same mapping.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // Resume
        shadowOf(Looper.getMainLooper()).idle();
        // Resumes at 5000 ms, within 100.
        assertEquals(5000, VideoPlayActivity1.mediaPlayer.getCurrentPosition(), 100);
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
    }

    @Test
    public void startOverPlaysFromTheBeginning() {
        VideoPlayActivity1 player = play(folderIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.onBackPressed();

        play(folderIntent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // Start over
        shadowOf(Looper.getMainLooper()).idle();
        // Starting over begins at 0, within 100 ms, and plays.
        assertEquals(0, VideoPlayActivity1.mediaPlayer.getCurrentPosition(), 100);
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
    }

    @Test
    public void timesReadAsMinutesAndSecondsWithHoursWhenNeeded() {
        // Sub-second time is dropped, so 999 ms is "00:00". 65000 ms is "01:05". 3725000 ms is 1 h
        // 2 min 5 s: "1:02:05", with the hour not padded.
        assertEquals("00:00", VideoPlayActivity1.formatTime(999));
        assertEquals("01:05", VideoPlayActivity1.formatTime(65_000));
        assertEquals("1:02:05", VideoPlayActivity1.formatTime(3_725_000));
    }

    @Test
    public void theEqualizerPanelAppliesPresetsAndBands() throws Exception {
        VideoPlayActivity1 player = play(folderIntent);
        View panel = player.findViewById(R.id.layout_equilizer);
        click(player, R.id.lin_equalizer);
        assertEquals(View.VISIBLE, panel.getVisibility());

        Field field = VideoPlayActivity1.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(player);
        SeekBar band2 = player.findViewById(R.id.equilizer_Band2);
        // Progress is the band level plus 1500, from HostEqualizer's -1500..1500 range. So the
        // bar's maximum sets band index 1 to 1500.
        band2.setProgress(band2.getMax());
        assertEquals(1500, equalizer.getBandLevel((short) 1));

        ((Spinner) player.findViewById(R.id.spinnergo)).setSelection(3);
        // The spinner's selection reaches its listener on a later looper turn, so idle before
        // reading the preset.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, equalizer.getCurrentPreset());
        // After a preset the bar follows the band, still offset by 1500: a level of 0 would show
        // 1500.
        assertEquals(equalizer.getBandLevel((short) 1) + 1500, band2.getProgress());

        // A single tap on the video area closes the equalizer panel.
        tap(player.findViewById(R.id.main_layout));  // a tap closes the panel
        assertEquals(View.GONE, panel.getVisibility());
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling 400 ms lets the double-tap wait run out, so the gesture counts as one confirmed
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void aSingleTapTogglesTheControls() {
        VideoPlayActivity1 player = play(folderIntent);
        View controls = player.findViewById(R.id.bottom_control);
        assertEquals(View.VISIBLE, controls.getVisibility());

        tap(player.findViewById(R.id.main_layout));
        // One tap hides the shown controls, and the next tap shows them again.
        assertEquals(View.GONE, controls.getVisibility());
        tap(player.findViewById(R.id.main_layout));
        assertEquals(View.VISIBLE, controls.getVisibility());
        // shown controls hide again after three seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, controls.getVisibility());
    }

    /**
     * Builds a one- or two-finger event. Fingers 0 and 1 sit at x0 and x1, both at y 200, with
     * pointer ids 0 and 1.
     */
    private static MotionEvent pinchEvent(long down, long time, int action, float x0, float x1, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        float[] xs = {x0, x1};
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta state, button state, edge flags, source and flags are 0, and the x and y precision
        // are 1.
        return MotionEvent.obtain(down, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchZoomsTheSurfaceAndShowsThePercentage() {
        VideoPlayActivity1 player = play(folderIntent);
        View layout = player.findViewById(R.id.main_layout);
        View surface = player.findViewById(R.id.SurfaceView);
        int width = surface.getWidth();
        long t = SystemClock.uptimeMillis();
        // Packs pointer index 1 into the action, which marks the second finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        layout.dispatchTouchEvent(pinchEvent(t, t, MotionEvent.ACTION_DOWN, 110, 0, 1));
        layout.dispatchTouchEvent(pinchEvent(t, t + 10, secondDown, 110, 210, 2));
        for (int step = 1; step <= 5; step++) {
            // Each step moves the fingers 10 px apart on each side. After five steps they have
            // gone from 110/210 to 60/260: a 100 px gap grows to 200.
            layout.dispatchTouchEvent(pinchEvent(t, t + 10 + 20 * step, MotionEvent.ACTION_MOVE, 110 - 10 * step, 210 + 10 * step, 2));
        }
        TextView zoom = player.findViewById(R.id.zoom_percentage);
        // The percentage label is already visible during the pinch, before the looper runs.
        assertEquals(View.VISIBLE, zoom.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(surface.getWidth() > width);
        // The label is the surface width divided by 10 and rounded, so a 1280 px surface shows
        // "128%".
        assertEquals(Math.round(surface.getWidth() / 10.0) + "%", zoom.getText().toString());
    }

    @Test
    public void aSearchPickPlaysThatFileAloneAndAFolderPlaysOnAfterItReturns() {
        // Search on the main screen. "tigers" matches only b-tigers.
        main.searchBox.setText("tigers");
        SearchAdapter suggestions = (SearchAdapter) main.searchBox.getAdapter();
        // getCount counts the current suggestions, so 1 means the filter has settled.
        Host.waitFor(() -> suggestions.getCount() == 1);
        main.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);

        Intent pick = shadowOf(main).getNextStartedActivity();
        VideoPlayActivity1 player = play(pick);
        assertEquals("b-tigers", text(player, R.id.title));
        // A search pick plays on its own, so next finishes the player at once.
        click(player, R.id.next_layout);  // a search pick plays alone
        assertTrue(player.isFinishing());
        // Passing the player's result back lets the main screen finish its handling of the search
        // pick.
        shadowOf(main).receiveResult(pick, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());

        // After that, a folder play must go from a-lions on to b-tigers and not finish as a search
        // pick would.
        Host.row(main, 0).performClick();
        VideoPlayActivity1 folderPlayer = play(shadowOf(main).getNextStartedActivity());
        click(folderPlayer, R.id.next_layout);
        assertEquals("b-tigers", text(folderPlayer, R.id.title));
        assertFalse(folderPlayer.isFinishing());
    }

    @Test
    public void lastPlayPlaysTheStoredIndexOfTheStoredFolder() {
        // Group "0" is Zoo, the only folder, and position 2 is c-bears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)
                .putExtra("type", "lastplay").putExtra("position", 2).putExtra("group", "0");
        VideoPlayActivity1 player = play(intent);
        assertEquals("c-bears", text(player, R.id.title));
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());

        // Pausing stores the position and the group as strings under these keys.
        controller.pause();
        assertEquals("2", PrefUtils.getString(player, "LAST_POSITON1"));
        assertEquals("0", PrefUtils.getString(player, "LAST_GROUP_POSITON1"));

        VideoPlayActivity1 again = play(intent);
        // c-bears lasts 20 s, so 21 s ends it. No video follows it in the folder, so the player
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));  // the folder's last video ends
        assertTrue(again.isFinishing());
        controller.pause();
        assertEquals("2", PrefUtils.getString(again, "LAST_POSITON1"));
        // The stored path is the last video that played.
        assertEquals(new File(zoo, "c-bears.mp4").getAbsolutePath(), PrefUtils.getString(again, "LAST_VIDEO_PATH1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedFilesPlayInTheOrderPicked() {
        // A copy of the folder's list, passed with the selected-file indices.
        ArrayList<VideoInfo> folder = new ArrayList<>((ArrayList<VideoInfo>) folderIntent.getSerializableExtra("Data"));
        VideoPlayActivity1 player = play(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)
                .putExtra("type", "file_selected").putExtra("list", "2:0").putExtra("position", 0).putExtra("Data", folder));
        // "2:0" lists the indices to play in order, separated by a colon: c-bears first, then
        // a-lions.
        assertEquals("c-bears", text(player, R.id.title));
        click(player, R.id.next_layout);
        assertEquals("a-lions", text(player, R.id.title));
    }

    @Test
    public void aUrlServedOnThisMachinePlays() throws Exception {
        File clip = Host.mp4(temp.newFolder("web"), "clip.mp4", 90_000, 640, 360);
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The response length is the file's size, followed by its bytes.
            exchange.sendResponseHeaders(200, clip.length());
            try (OutputStream body = exchange.getResponseBody()) {
                Files.copy(clip.toPath(), body);
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/clip.mp4";
            VideoPlayActivity1 player = play(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)
                    .putExtra("type", "URL").putExtra("VURL", url));
            assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
            // The total "01:30" comes from the 90 s header that Host finds in the fetched copy.
            // The label may update later, so the test polls.
            Host.waitFor(() -> text(player, R.id.total).equals("01:30"));
            assertEquals(View.GONE, player.findViewById(R.id.app_video_loading).getVisibility());

            View surface = player.findViewById(R.id.SurfaceView);
            click(player, R.id.fullscreeen_layout);  // leaves full screen at the video's own size
            assertEquals(640, surface.getLayoutParams().width);
            click(player, R.id.fullscreeen_layout);  // and fits it to the screen again
            // Full screen again fits the surface to the screen width.
            assertEquals(player.getResources().getDisplayMetrics().widthPixels, surface.getLayoutParams().width);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aUrlShowsTheLoadingBarAndSaysWhenItCannotPlay() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a port that was free a moment ago, so
        // nothing listens at the URL.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String url = "http://localhost:" + port + "/none.mp4";  // nothing listens there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)
                .putExtra("type", "URL").putExtra("VURL", url);
        ActivityController<VideoPlayActivity1> controller = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup();
        // Before the surface exists, the loading bar shows.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.app_video_loading).getVisibility());

        // Once the surface exists, Host finds no media at the URL. The player then shows a dialog
        // titled with the URL saying the video can't play.
        Host.createSurface(VideoPlayActivity1.surfaceView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(url, shadowOf(dialog).getTitle().toString());
        assertEquals("This video can't play", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aWideVideoTurnsLandscapeAndRotationFollowsTheSensorBuckets() throws Exception {
        // 640 is wider than 360, so the video requests landscape and opens full screen.
        VideoPlayActivity1 player = play(folderIntent);  // 640x360: landscape and full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        Field field = VideoPlayActivity1.class.getDeclaredField("orientationListener");
        field.setAccessible(true);
        OrientationEventListener sensor = (OrientationEventListener) field.get(player);

        // 350 degrees is near upright, in the portrait bucket.
        sensor.onOrientationChanged(350);  // portrait bucket is ignored in full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // 270 degrees falls in a landscape bucket, so the request becomes sensor landscape.
        sensor.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        click(player, R.id.fullscreeen_layout);  // leaves full screen at the video's own size
        assertEquals(640, player.findViewById(R.id.SurfaceView).getLayoutParams().width);
        sensor.onOrientationChanged(90);  // landscape bucket is ignored out of full screen
        // Out of full screen the request is sensor portrait, and the 90-degree landscape reading
        // does not change it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
    }
}

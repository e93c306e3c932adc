/*
 * Robolectric tests of StrimingDemo1 opened with a "VURL" extra: the title shown, playback start,
 * the box height, full screen with back, the pause position across recreation, and the play
 * button. setUp keeps the ActivityController so that later tests can pause, save and recreate the
 * same activity. It also idles the main looper so that posted playback and layout work is done
 * before anything is read. controllerButton fetches media controller children by fixed index, so
 * the tests depend on that child order.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.StrimingDemo1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview.UniversalMediaController;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview.UniversalVideoView;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
    /**
     * The title must be the last path segment of this URL, "song.mp4".
     */
    private static final String URL = "http://127.0.0.1:8080/clips/song.mp4";
    private ActivityController<StrimingDemo1> controller;
    private StrimingDemo1 activity;
    private UniversalVideoView video;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrimingDemo1.class).putExtra("VURL", URL);
        controller = Robolectric.buildActivity(StrimingDemo1.class, intent).setup();
        activity = controller.get();
        // Without this idle, work posted during setup such as starting playback has not run yet,
        // and isPlaying or the box size would be read too early.
        shadowOf(Looper.getMainLooper()).idle();
        video = activity.findViewById(R.id.videoView);
    }

    /**
     * The tests rely on this child order in the media controller: 0 is the title TextView, 1 is
     * the play/pause button and 3 is the full screen button, so any change to that order breaks
     * them.
     */
    private Button controllerButton(int index) {
        UniversalMediaController mediaController = activity.findViewById(R.id.media_controller);
        return (Button) mediaController.getChildAt(index);
    }

    @Test
    public void theTitleIsTheLastPathPartAndTheBoxIs405Of720() {
        UniversalMediaController mediaController = activity.findViewById(R.id.media_controller);
        assertEquals("song.mp4", ((TextView) mediaController.getChildAt(0)).getText().toString());
        assertTrue(video.isPlaying());
        // The path handed to the video view is the extra exactly as passed, not the title derived
        // from it.
        assertEquals(URL, shadowOf(video).getVideoPath());

        View box = activity.findViewById(R.id.video_layout);
        // The height is width × 405 / 720, truncated by the int cast: a width of 720 gives 405,
        // and 1080 gives 607.5, which becomes 607.
        assertEquals((int) (box.getWidth() * 405f / 720f), box.getLayoutParams().height);
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void fullScreenFillsTheParentAndBackLeavesItFirst() {
        View box = activity.findViewById(R.id.video_layout);
        // The box height is saved here so the test can check it is restored after leaving full
        // screen.
        int boxHeight = box.getLayoutParams().height;
        controllerButton(3).performClick();  // full screen
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
        assertFalse(activity.getSupportActionBar().isShowing());

        // The first back press only leaves full screen, restoring the height and the action bar
        // without finishing; only the second press finishes.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(boxHeight, box.getLayoutParams().height);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseKeepsThePositionThatIsSavedAndARecreatedScreenResumesThere() {
        // The position is 4200 ms when the pause happens, and this is the value that must survive.
        video.seekTo(4200);
        controller.pause();
        assertFalse(video.isPlaying());
        video.seekTo(9000);  // a paused video keeps the position captured at the pause

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The state is saved under "SEEK_POSITION_KEY" and holds the 4200 captured at the pause,
        // not the later 9000.
        assertEquals(4200, saved.getInt("SEEK_POSITION_KEY"));

        controller.recreate();  // e.g. the device is turned
        // recreate builds a new activity instance, so the view has to be looked up again through
        // controller.get().
        UniversalVideoView recreated = controller.get().findViewById(R.id.videoView);
        assertEquals(4200, recreated.getCurrentPosition());
    }

    @Test
    public void thePlayButtonPausesAndResumes() {
        // The same button toggles playback, and its text reads "Play" while the video is paused.
        controllerButton(1).performClick();
        assertFalse(video.isPlaying());
        assertEquals("Play", controllerButton(1).getText().toString());
        controllerButton(1).performClick();
        assertTrue(video.isPlaying());
    }
}

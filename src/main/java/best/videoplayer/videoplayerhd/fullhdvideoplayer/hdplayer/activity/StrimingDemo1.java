/*
 * Plays a single video whose address comes in the VURL intent extra, inside a box sized to a
 * 720:405 ratio that can switch to full screen. onCreate wires up the media controller and
 * callback, then posts setupVideoLayout so that the height and the video path are set once the
 * layout has a width. The playback position is captured in onPause and carried across recreation
 * in the saved-state bundle under SEEK_POSITION_KEY. Fullscreen changes reported by the video view
 * resize the box and hide or show the action bar, and a back press leaves fullscreen before it
 * leaves the screen.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview.UniversalMediaController;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview.UniversalVideoView;

public class StrimingDemo1 extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
    private static String videoUrl = "http://bollywoodmp4.net/videos/2017/nikka-zaildar-2/gaani-nikka-zaildar-2-bollywoodmp4.net.mp4";
    String videoName;

    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    /**
     * Holds milliseconds from getCurrentPosition, captured in onPause; zero means play from the
     * beginning.
     */
    private int seekPosition;    // Position to resume

    View videoLayout;
    /**
     * Computed in setupVideoLayout and reused when leaving fullscreen.
     */
    private int videoHeight;
    private boolean isFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_striming_demo);
        // The extra replaces the static default, so each launch plays the address it was given.
        videoUrl=getIntent().getStringExtra("VURL");

        videoLayout = findViewById(R.id.video_layout);
        videoView = findViewById(R.id.videoView);

        mediaController = findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        setupVideoLayout();
        videoView.setVideoViewCallback(this);

        // The title is the text after the last slash; for example, ".../clips/movie.mp4" gives
        // "movie.mp4". With no slash, lastIndexOf returns -1 and the whole string becomes the
        // title.
        int index = videoUrl.lastIndexOf('/');
        videoName = videoUrl.substring(index+1);

        // After recreation the bundle holds the position saved in onSaveInstanceState; on a fresh
        // start seekPosition stays 0 and no seek happens.
        if (savedInstanceState != null) {
            seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        }
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        videoView.start();
        mediaController.setTitle(videoName);
        mediaController.show();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("MainActivity1","onCompletion ");
            }
        });
    }


    @Override
    protected void onPause() {
            super.onPause();

            Log.d("MainActivity1", "onPause ");
            // Only a playing video updates seekPosition, so pausing when the video is already
            // paused keeps the earlier value.
            if (videoView != null && videoView.isPlaying()) {
                seekPosition = videoView.getCurrentPosition();
                Log.d("MainActivity1", "onPause mSeekPosition=" + seekPosition);
                videoView.pause();
            }

    }

    private void setupVideoLayout() {
        // Posting defers the work until after layout, when getWidth returns the real width instead
        // of 0. The video path is set only here, after the box has its size.
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                // 405/720 equals 9/16; a width of 1080 pixels gives 607.5, which the cast
                // truncates to 607.
                videoHeight = (int) (videoLayout.getWidth() * 405f / 720f);
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);
                videoView.setVideoPath(videoUrl);
                videoView.requestFocus();
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MainActivity1", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Saves the position captured in onPause, not the current position logged above.
        outState.putInt(
                "SEEK_POSITION_KEY", seekPosition
        );
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and rereads the same key, so it reloads the value that onCreate
        // already used.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        Log.d("MainActivity1", "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Fullscreen fills the parent; normal mode returns to the ratio height computed in
        // setupVideoLayout.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.videoHeight;
            videoLayout.setLayoutParams(layoutParams);
        }
        // The action bar is hidden while in fullscreen and shown again otherwise.
        this.setActionBarVisible(!isFullscreen);
    }

    private void setActionBarVisible(boolean isVisible) {
        ActionBar actionBar = this.getSupportActionBar();
        // A theme without a support action bar yields null here, in which case nothing is done.
        if (actionBar == null) {
            return;
        }
        if (isVisible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * The video-view callbacks below only log.
     */
    @Override
    public void onPause(MediaPlayer mp) {
        Log.d("MainActivity1", "onPause UniversalVideoView callback");

    }

    @Override
    public void onStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingEnd UniversalVideoView callback");
    }




    @Override
    public void onBackPressed() {
        // In fullscreen, back first returns to the normal size; only a back press in normal mode
        // finishes the activity.
        if (this.isFullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

}

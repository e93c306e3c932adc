/*
 * Builds its four children in code, in one row: a stretching title, play/pause, position and a
 * full-screen toggle. UniversalVideoView.setMediaController hands it the video view, and both
 * buttons act on that view, so that call must come before any click. show() relabels the buttons
 * and position from the view's current state. The position is only refreshed when show() runs.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.VideoPlayActivity1;

/**
 * The controls over a UniversalVideoView: its title, a play/pause button, the position, and a
 * full-screen toggle.
 */
public class UniversalMediaController extends LinearLayout {
    private final TextView titleView;
    private final Button playButton;
    private final TextView positionView;
    private final Button scaleButton;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        playButton = new Button(context);
        positionView = new TextView(context);
        scaleButton = new Button(context);
        // A zero width with weight 1 gives the title all the spare width, which pushes the other
        // three views to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(playButton);
        addView(positionView);
        addView(scaleButton);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // UniversalVideoView's start and pause call show() themselves, so the labels
                // update without a call here.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.setFullscreen(!videoView.isFullscreen());
                // setFullscreen only flips the flag and tells the callback, so the label is
                // refreshed here.
                show();
            }
        });
    }

    /**
     * Package-private; only UniversalVideoView.setMediaController sets it.
     */
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the controls with the video's current state. */
    public void show() {
        setVisibility(VISIBLE);
        // Before a view is attached, show() only makes the controls visible.
        if (videoView != null) {
            playButton.setText(videoView.isPlaying() ? "Pause" : "Play");
            // VideoView reports the position in milliseconds.
            positionView.setText(VideoPlayActivity1.formatTime(videoView.getCurrentPosition()));
            scaleButton.setText(videoView.isFullscreen() ? "Exit full screen" : "Full screen");
        }
    }
}

/*
 * Extends VideoView, adding a controller and a VideoViewCallback. Its own prepared listener keeps
 * the MediaPlayer so that the start and pause callbacks can pass it on. Its info listener forwards
 * the buffering start and end events. Full screen here is only a flag plus onScaleChange; this
 * view does not resize itself, so the callback must do that. setMediaController links the two
 * views both ways.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The platform VideoView with a controller view and a callback told of start, pause, buffering
 * and full-screen changes.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController mediaController;
    private VideoViewCallback callback;
    /**
     * Null until preparation, so onStart or onPause called earlier receive null.
     */
    private MediaPlayer player;
    private boolean fullscreen;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // VideoView holds one prepared listener, so a caller that sets its own replaces this one
        // and player stays null.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                }
                // Returning false reports the info as not handled.
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.mediaController = controller;
        // The back link is what lets the controller's buttons drive this view.
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // The superclass call runs first, so the callback and show() see the state after the call.
        super.start();
        if (callback != null) {
            callback.onStart(player);
        }
        if (mediaController != null) {
            mediaController.show();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(player);
        }
        if (mediaController != null) {
            mediaController.show();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        // The layout change is left to the onScaleChange receiver.
        this.fullscreen = fullscreen;
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }
}

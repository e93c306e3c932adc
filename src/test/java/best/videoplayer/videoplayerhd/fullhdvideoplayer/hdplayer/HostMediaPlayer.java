package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player: Robolectric's shadow always reports a 0x0 video, so this one answers
 * as a device does once prepared: the width and height of the video being played (from the
 * {@link SizedMedia} that {@link Host} gives for it), and one call to the size-changed listener.
 * Registered in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;

    /** A video's duration and, where known, its size. */
    public static final class SizedMedia extends MediaInfo {
        final int width;
        final int height;

        public SizedMedia(int duration, int width, int height) {
            super(duration, 0);
            this.width = width;
            this.height = height;
        }
    }

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Implementation
    @Override
    protected void prepare() {
        super.prepare();
        MediaPlayer.OnVideoSizeChangedListener listener = sizeListener;
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (listener != null && width > 0) {
            postEvent((player, shadow) -> listener.onVideoSizeChanged(player, width, height));
        }
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return isPrepared() && getMediaInfo() instanceof SizedMedia ? ((SizedMedia) getMediaInfo()).width : 0;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return isPrepared() && getMediaInfo() instanceof SizedMedia ? ((SizedMedia) getMediaInfo()).height : 0;
    }
}

package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The host's equalizer: Robolectric's shadow knows only the number of bands, so this one also
 * answers as a device does for what the player reads first: a level range of -15..15 dB, ten
 * presets, and every band at 0 until set. Registered in robolectric.properties.
 */
@Implements(Equalizer.class)
public class HostEqualizer extends ShadowEqualizer {
    /** Set by a test for a device whose effect engine refuses the equalizer. */
    static boolean refused;

    @Implementation
    @Override
    protected int native_getParameter(int parameterSize, byte[] parameter, int valueSize, byte[] value) {
        return refused ? AudioEffect.ERROR_INVALID_OPERATION : super.native_getParameter(parameterSize, parameter, valueSize, value);
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        switch (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(shorts((short) -1500, (short) 1500));
            case Equalizer.PARAM_BAND_LEVEL:
            case Equalizer.PARAM_CURRENT_PRESET:
                return Optional.of(shorts((short) 0));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(shorts((short) 10));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        buffer.rewind();
        return buffer;
    }
}

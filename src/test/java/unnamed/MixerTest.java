/*
 * Checks three BlockMixer implementations that change a CipherState in place. Every declared field
 * of CipherState is read and written reflectively as a long, so each test can build any state and
 * compare the results word by word. checkBitsliced requires each mixer to change the state, and
 * requires each output bit to depend only on input bits at the same position. The last test
 * applies the three mixers in turn to one shared state and compares this with chaining separate
 * runs. It also checks that the byte arrays passed in stay unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;

/** The three bitsliced mixers over a shared CipherState. */
public class MixerTest {
    /**
     * read and state both index this same array, so field order matches between them whatever
     * order getDeclaredFields returns. Every field must accept getLong and setLong.
     */
    private static final Field[] WORDS = CipherState.class.getDeclaredFields();

    private static long[] read(CipherState state) throws IllegalAccessException {
        long[] words = new long[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            words[i] = WORDS[i].getLong(state);
        }
        return words;
    }

    private static CipherState state(long[] words) throws IllegalAccessException {
        CipherState state = new CipherState();
        for (int i = 0; i < WORDS.length; i++) {
            WORDS[i].setLong(state, words[i]);
        }
        return state;
    }

    /**
     * Each run builds a fresh state, so runs cannot affect one another. The mixer gets null for
     * both arrays.
     */
    private static long[] run(Function<CipherState, BlockMixer> mixer, long[] words) throws IllegalAccessException {
        CipherState state = state(words);
        mixer.apply(state).transform(null, null);
        return read(state);
    }

    private static long[] masked(long[] words, long mask) {
        long[] out = new long[words.length];
        for (int i = 0; i < words.length; i++) {
            out[i] = words[i] & mask;
        }
        return out;
    }

    /** Each bit position is computed on its own: the run on a state is the merge of the runs on its slices. */
    private static void checkBitsliced(Function<CipherState, BlockMixer> mixer) throws IllegalAccessException {
        // A fixed seed makes the words repeatable. The assertFalse rules out a mixer that changes
        // nothing, which would pass the slice check trivially.
        long[] words = new Random(7).longs(WORDS.length).toArray();
        long[] whole = run(mixer, words);
        assertFalse(Arrays.equals(words, whole));

        // The mask and its complement split the 64 bit positions into two disjoint sets. For a
        // position in the mask, the low input matches the whole input there and is zero elsewhere,
        // so its output at that position must equal the whole run's output; the high run covers
        // the remaining positions.
        long mask = 0x0F0F_3C3C_A5A5_9696L;
        long[] low = run(mixer, masked(words, mask));
        long[] high = run(mixer, masked(words, ~mask));
        for (int i = 0; i < words.length; i++) {
            // The field name is the failure message, so a mismatch names the word that differs.
            assertEquals(WORDS[i].getName(), whole[i], (low[i] & mask) | (high[i] & ~mask));
        }
    }

    @Test
    public void bitsliceRoundWorksOnEachBitOnItsOwn() throws IllegalAccessException {
        checkBitsliced(BitsliceRound::new);
    }

    @Test
    public void roundFunctionWorksOnEachBitOnItsOwn() throws IllegalAccessException {
        checkBitsliced(RoundFunction::new);
    }

    @Test
    public void stateMixerWorksOnEachBitOnItsOwn() throws IllegalAccessException {
        checkBitsliced(StateMixer::new);
    }

    @Test
    public void theMixersShareOneStateAndLeaveTheArraysAlone() throws IllegalAccessException {
        long[] words = new Random(11).longs(WORDS.length).toArray();
        CipherState shared = state(words);
        byte[] source = {1, 2, 3};
        byte[] target = {4, 5, 6};
        new BitsliceRound(shared).transform(source, target);
        new RoundFunction(shared).transform(source, target);
        new StateMixer(shared).transform(source, target);

        // The nested runs go BitsliceRound, then RoundFunction, then StateMixer, the same order
        // used on the shared state. Equality shows that each mixer works only from the state left
        // by the previous one.
        long[] stepwise = run(StateMixer::new, run(RoundFunction::new, run(BitsliceRound::new, words)));
        assertArrayEquals(stepwise, read(shared));
        // After all three mixers have run, the source and target arrays must still hold their
        // original bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, source);
        assertArrayEquals(new byte[]{4, 5, 6}, target);
    }
}

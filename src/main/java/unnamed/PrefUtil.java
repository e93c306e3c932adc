package unnamed;

/** The player's name for {@link PrefUtils}: the same store. */
public final class PrefUtil extends PrefUtils {
    private PrefUtil() {
    }
}

package unnamed;

import java.util.ArrayList;

/** The albums of the main screen and whether the player was started from search, shared with the player. */
public final class MediaCache {
    public static ArrayList<Album> albums = new ArrayList<>();
    public static boolean playFromSearch;

    private MediaCache() {
    }
}

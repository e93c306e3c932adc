/*
 * Copies the keys, sorts them ignoring case, and rebuilds the map in that order, so "b", "A", "c"
 * becomes A, b, c; the video lists are shared with the input map, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** Orders a folder map by folder name, ignoring case. */
public final class FolderSorter {
    private FolderSorter() {
    }

    public static HashMap<String, List<Video>> sort(HashMap<String, List<Video>> map) {
        List<String> names = new ArrayList<>(map.keySet());
        names.sort(String.CASE_INSENSITIVE_ORDER);
        // The LinkedHashMap keeps this order behind the HashMap return type; copying the result
        // into a plain HashMap loses it.
        HashMap<String, List<Video>> sorted = new LinkedHashMap<>();
        for (String name : names) {
            sorted.put(name, map.get(name));
        }
        return sorted;
    }
}

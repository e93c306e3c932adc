package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * One playable item as the player reads it: its path (file or URL), title and folder (bucket).
 * Two items are equal when their paths are.
 */
public class VideoInfo implements Serializable {
    public String path;
    public String title;
    public String bucket;

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoInfo && Objects.equals(path, ((VideoInfo) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}

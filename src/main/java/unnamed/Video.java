package unnamed;

/** A video file as MediaStore lists it; the player reads the same object as a {@link VideoInfo}. */
public class Video extends VideoInfo {
    public String thumbnail;
    public String displayName;
    /** Bytes, as a decimal string. */
    public String size;
    /** Milliseconds. */
    public int duration;
    public String relativePath;
    public long dateModified;
    public int width;
    public int height;
}

/*
 * Plain data for one folder row. videos starts as an empty list. setVideos stores the list it is
 * given, not a copy, so later changes to the caller's list show up here.
 */
package unnamed;

import java.util.ArrayList;

/** One folder row of the main screen. */
public class Album {
    private String folderName;
    private ArrayList<VideoInfo> videos = new ArrayList<>();
    private String thumbnail;
    private String coverPath;
    private String videoCount;
    private String displayName;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** The album's videos; the main screen reads them as Video, the player as VideoInfo. */
    public ArrayList<VideoInfo> getVideos() {
        return videos;
    }

    @SuppressWarnings("unchecked")
    public void setVideos(ArrayList<? extends VideoInfo> videos) {
        // The unchecked cast lets a list of Video be stored. getVideos then hands out that same
        // list typed as VideoInfo, so only Video objects belong in it when it came from the main
        // screen.
        this.videos = (ArrayList<VideoInfo>) videos;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

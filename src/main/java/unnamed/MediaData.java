package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The videos a loader read. The getters return the live collections the screen fills; each load
 * method builds a fresh one from the videos read, so a getter can be cleared and refilled from it.
 */
public class MediaData {
    private final List<Video> loaded;
    private final ArrayList<FolderItem> folders = new ArrayList<>();
    private HashMap<String, List<Video>> folderMap = new HashMap<>();
    private final ArrayList<Video> videos = new ArrayList<>();

    public MediaData(List<Video> loaded) {
        this.loaded = new ArrayList<>(loaded);
    }

    public ArrayList<FolderItem> getFolders() {
        return folders;
    }

    /** One item per folder name, in the order the folders were first met. */
    public List<FolderItem> loadFolders() {
        List<FolderItem> result = new ArrayList<>();
        for (String name : loadFolderMap().keySet()) {
            result.add(new FolderItem(name));
        }
        return result;
    }

    public HashMap<String, List<Video>> getFolderMap() {
        return folderMap;
    }

    public void setFolderMap(HashMap<String, List<Video>> folderMap) {
        this.folderMap = folderMap;
    }

    /** Folder name to the videos in it. */
    public HashMap<String, List<Video>> loadFolderMap() {
        HashMap<String, List<Video>> map = new LinkedHashMap<>();
        for (Video video : loaded) {
            List<Video> inFolder = map.get(video.bucket);
            if (inFolder == null) {
                inFolder = new ArrayList<>();
                map.put(video.bucket, inFolder);
            }
            inFolder.add(video);
        }
        return map;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public List<Video> loadVideos() {
        return new ArrayList<>(loaded);
    }
}

package unnamed;

/** What a media loader reports to. */
public interface MediaLoader {

    interface OnLoadedListener {
        /** Called on the main thread once the media are read. */
        void onFolderDataLoaded(MediaData data);
    }
}

/*
 * Reads every MediaStore row of one media type from the external files table on a background
 * thread, turns each row into a Video, wraps the list in MediaData and posts it to the listener on
 * the main thread. Build a loader, then call load; each call queues one query. The executor is
 * static and single-threaded, so loads from all loaders run one at a time in the order they were
 * queued. A failed query is logged, and the listener still receives whatever rows were read before
 * the failure, possibly none.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the media of one MediaStore media type (3 is video) off the main thread and hands them to
 * the listener on the main thread.
 */
public class VideoLoader {
    /**
     * Static, so every loader shares this one worker thread and their queries never run at the
     * same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * The array order fixes the column indices that query() reads: 0 is the path and 9 is the
     * height. Adding or reordering a column here means changing the matching getString, getLong
     * and getInt indices too.
     */
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    private final Context context;
    private final int mediaType;

    public VideoLoader(Context context, int mediaType) {
        // Keeps the application context, so a queued query does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.mediaType = mediaType;
    }

    public void load(final MediaLoader.OnLoadedListener listener) {
        // The handler is bound to the main looper, not to the caller's thread, so the callback
        // lands on the main thread whichever thread calls load.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. query() catches runtime failures itself, so this post
                // happens even when the query fails.
                final MediaData data = new MediaData(query());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFolderDataLoaded(data);
                    }
                });
            }
        });
    }

    private List<Video> query() {
        List<Video> videos = new ArrayList<>();
        // The type is bound as a string argument, so 3 becomes "3". No sort order is given, so
        // rows arrive in the provider's order. The try-with-resources closes the cursor even when
        // reading throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?", new String[]{String.valueOf(mediaType)}, null)) {
            // A provider may return no cursor. The null check then skips the loop, and an empty
            // list is delivered.
            while (cursor != null && cursor.moveToNext()) {
                Video video = new Video();
                video.path = cursor.getString(0);
                // The thumbnail source is the video file's own path.
                video.thumbnail = video.path;
                video.title = cursor.getString(1);
                video.displayName = cursor.getString(2);
                video.bucket = cursor.getString(3);
                video.relativePath = cursor.getString(4);
                // The byte count is kept as a decimal string, so 1536 becomes "1536".
                video.size = String.valueOf(cursor.getLong(5));
                video.dateModified = cursor.getLong(6);
                video.duration = cursor.getInt(7);
                video.width = cursor.getInt(8);
                video.height = cursor.getInt(9);
                videos.add(video);
            }
        } catch (RuntimeException e) {
            Log.e("VideoLoader", "query failed", e);
        }
        return videos;
    }
}

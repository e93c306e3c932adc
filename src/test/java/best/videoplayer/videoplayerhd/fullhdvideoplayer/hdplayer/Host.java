package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.mp4parser.boxes.iso14496.part12.FileTypeBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import standin.MediaStoreStandIn;

/**
 * The host's part, for the start command and the tests: MediaStore served from a folder, the
 * player shadow told the duration and size of those files and of MP4s fetched over http(s),
 * permission granted as a user grants it, and the surface callback a display would send.
 */
public final class Host {
    private Host() {
    }

    /** Serves the files under the folder as MediaStore, and lets the player shadow play them. */
    public static void serveMedia(File folder) {
        MediaStoreStandIn.serve(folder);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return fetched(path);
        }
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return cursor.moveToFirst()
                    ? new HostMediaPlayer.SizedMedia(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)) : null;
        }
    }

    /** What a device's player finds at an http(s) address: the MP4 fetched from there, or nothing. */
    private static ShadowMediaPlayer.MediaInfo fetched(String url) {
        File copy = null;
        try (InputStream in = new URL(url).openStream()) {
            copy = File.createTempFile("stream", ".mp4");
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Map<String, Object> info = MediaStoreStandIn.movieInfo(copy);
            if (!info.containsKey(MediaStore.MediaColumns.DURATION)) {
                return null;
            }
            return new HostMediaPlayer.SizedMedia(((Number) info.get(MediaStore.MediaColumns.DURATION)).intValue(),
                    (int) info.getOrDefault(MediaStore.MediaColumns.WIDTH, 0),
                    (int) info.getOrDefault(MediaStore.MediaColumns.HEIGHT, 0));
        } catch (IOException e) {
            return null;
        } finally {
            if (copy != null) {
                copy.delete();
            }
        }
    }

    /** Writes an MP4 file of the given length (headers only, no samples). */
    public static File mp4(File folder, String name, long durationMs, int width, int height) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        MovieHeaderBox movieHeader = new MovieHeaderBox();
        movieHeader.setCreationTime(new Date(0));
        movieHeader.setModificationTime(new Date(0));
        movieHeader.setTimescale(1000);
        movieHeader.setDuration(durationMs);
        TrackHeaderBox trackHeader = new TrackHeaderBox();
        trackHeader.setCreationTime(new Date(0));
        trackHeader.setModificationTime(new Date(0));
        trackHeader.setWidth(width);
        trackHeader.setHeight(height);
        TrackBox track = new TrackBox();
        track.addBox(trackHeader);
        MovieBox movie = new MovieBox();
        movie.addBox(movieHeader);
        movie.addBox(track);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new FileTypeBox("isom", 512, Arrays.asList("isom", "mp41")).getBox(out.getChannel());
            movie.getBox(out.getChannel());
        }
        return file;
    }

    /** Starts the launcher, grants storage as the user answers the request, and waits for the folders. */
    public static ActivityController<MainActivity1> startMain() {
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1 activity = controller.get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).getNextStartedActivity();  // the permission request, answered above
        waitFor(() -> activity.findViewById(R.id.images_loader).getVisibility() != View.VISIBLE);
        return controller;
    }

    /** The main screen's row at that position, laid out as on screen. */
    public static View row(MainActivity1 main, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.album_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the display sends once the surface exists. */
    public static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

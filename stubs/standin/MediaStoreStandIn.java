/*
 * Stand-in for the device's MediaStore provider (authority "media"), which the Robolectric host
 * lacks. The host (the start command and the tests) registers it and names a folder; it answers
 * MediaStore queries from the real files under that folder, and a delete removes the row and the
 * file, as the device does. Not part of the app.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov", "ts", "flv", "wmv", "mpg", "mpeg");
    private static final String[] ALL_COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    private static File root;

    /** The folder whose files this provider serves. */
    public static void serve(File folder) {
        root = folder.getAbsoluteFile();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Rows of every file under the folder; a selection is one "column=?" with its argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The sort order argument is ignored: rows always come in the order collect walks the
        // sorted folder tree, whereas MediaStore sorts by the given order.
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : matching(uri, selection, selectionArgs)) {
            if (new File((String) row.get(MediaStore.MediaColumns.DATA)).delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in serves existing files only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw as well, where MediaStore would change the matching rows.
        throw new UnsupportedOperationException("the stand-in serves existing files only");
    }

    private List<Map<String, Object>> matching(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = new ArrayList<>();
        if (root != null) {
            collect(root, files);
        }
        boolean videoTable = uri.getPathSegments().contains("video");
        String column = null;
        if (selection != null && !selection.trim().isEmpty()) {
            String[] parts = selection.split("=");
            // Only a single "column=?" clause with one argument is understood here; MediaStore
            // accepts any SQL where clause, so any other selection throws.
            if (parts.length != 2 || !parts[1].trim().equals("?") || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            column = parts[0].trim();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            // _ID is the file's position among the rows matched by this call, so one file can get
            // a different _ID in another query, unlike MediaStore's stable row IDs.
            Map<String, Object> row = row(file, rows.size() + 1);
            boolean isVideo = Integer.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                    .equals(row.get(MediaStore.Files.FileColumns.MEDIA_TYPE));
            if ((!videoTable || isVideo)
                    && (column == null || String.valueOf(row.get(column)).equals(selectionArgs[0]))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void collect(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static Map<String, Object> row(File file, long id) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        File parent = file.getParentFile();
        String relative = root.toURI().relativize(parent.toURI()).getPath();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.TITLE, dot < 0 ? name : name.substring(0, dot));
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relative);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, VIDEO_EXTENSIONS.contains(extension)
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        row.putAll(movieInfo(file));
        return row;
    }

    /** Duration (ms), width and height from an MP4 file's movie and track headers, where it has them. */
    public static Map<String, Object> movieInfo(File file) {
        Map<String, Object> info = new LinkedHashMap<>();
        if (!isMp4(file)) {
            return info;
        }
        try (IsoFile iso = new IsoFile(file)) {
            MovieBox movie = iso.getMovieBox();
            MovieHeaderBox header = movie == null ? null : movie.getMovieHeaderBox();
            if (header != null && header.getTimescale() > 0) {
                info.put(MediaStore.MediaColumns.DURATION, header.getDuration() * 1000 / header.getTimescale());
            }
            for (TrackBox track : movie == null ? new ArrayList<TrackBox>() : movie.getBoxes(TrackBox.class)) {
                TrackHeaderBox trackHeader = track.getTrackHeaderBox();
                if (trackHeader != null && trackHeader.getWidth() > 0) {
                    info.put(MediaStore.MediaColumns.WIDTH, (int) trackHeader.getWidth());
                    info.put(MediaStore.MediaColumns.HEIGHT, (int) trackHeader.getHeight());
                }
            }
        } catch (IOException | RuntimeException e) {
            info.clear();
        }
        return info;
    }

    private static boolean isMp4(File file) {
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 8 && new String(head, 4, 4, StandardCharsets.US_ASCII).equals("ftyp");
        } catch (IOException e) {
            return false;
        }
    }
}

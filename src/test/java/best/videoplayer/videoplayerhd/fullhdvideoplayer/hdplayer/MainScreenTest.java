/*
 * Drives the main screen over three header-only MP4 files that are served as MediaStore. Two files
 * sit in Movies/Zoo and one in DCIM/beach, which makes two folders. Before each test the launcher
 * is started with storage granted, and the folder list is loaded before the test body runs. The
 * tests cover listing, opening a folder, search, last play, selection, delete, properties,
 * settings and the banner, and they call the static size and duplicate helpers directly.
 * MediaCache keeps albums in a static list that outlives each activity, so it is cleared after
 * every test.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.SettingActivity11;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.VideoPlayActivity1;
import unnamed.MediaCache;
import unnamed.PrefUtils;
import unnamed.SearchAdapter;
import unnamed.Video;
import unnamed.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File root;
    private MainActivity1 activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new folder, so files deleted by one test are back for the next.
        root = temp.newFolder("media");
        // Only headers are written, carrying the given duration and frame size. The files stay
        // under 1 KB, as the properties test relies on.
        Host.mp4(new File(root, "Movies/Zoo"), "Lions.mp4", 60_000, 640, 360);
        Host.mp4(new File(root, "Movies/Zoo"), "tigers.mp4", 30_000, 640, 360);
        Host.mp4(new File(root, "DCIM/beach"), "holiday.mp4", 10_000, 1280, 720);
        // Must come before startMain, because the launcher queries MediaStore as soon as storage
        // is granted.
        Host.serveMedia(root);
        // startMain returns only after the loading indicator stops showing, so the folders are
        // listed when each test begins.
        activity = Host.startMain().get();
    }

    @After
    public void tearDown() {
        // albums is static and survives from test to test. Left filled, it would carry one test's
        // folders into the next.
        MediaCache.albums.clear();
    }

    private RecyclerView albums() {
        return activity.findViewById(R.id.album_recyclerview);
    }

    /**
     * Host.row idles the looper and lays the list out at 480x800 first, because a RecyclerView
     * binds no rows until it has been laid out.
     */
    private View row(int position) {
        return Host.row(activity, position);
    }

    /**
     * Reads a row as "name / count", for example "Zoo / 2 videos".
     */
    private String rowText(int position) {
        View row = row(position);
        return ((TextView) row.findViewById(R.id.album_name)).getText() + " / "
                + ((TextView) row.findViewById(R.id.album_count)).getText();
    }

    @Test
    public void foldersAreListedByNameWithTheirCounts() {
        // Three files make two rows, because both Zoo files share one bucket.
        assertEquals(2, albums().getAdapter().getItemCount());
        // by name ignoring case: "beach" before "Zoo"
        assertEquals("beach / 1 videos", rowText(0));
        assertEquals("Zoo / 2 videos", rowText(1));
        assertEquals(View.GONE, activity.findViewById(R.id.images_loader).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAFolderPlaysItsVideos() {
        // Row 1 is Zoo, since rows sort by name ignoring case.
        row(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("folder", intent.getStringExtra("type"));
        // The group extra is the tapped row's position written as a string: "1" for the second
        // row.
        assertEquals("1", intent.getStringExtra("group"));
        // A folder's list travels under "Data" with a capital D, while a search pick uses "data".
        // Lions is the first video of Zoo.
        ArrayList<VideoInfo> videos = (ArrayList<VideoInfo>) intent.getSerializableExtra("Data");
        assertEquals(2, videos.size());
        assertEquals(new File(root, "Movies/Zoo/Lions.mp4").getAbsolutePath(), videos.get(0).path);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchSuggestsMatchingTitlesAndPlaysThePick() {
        activity.findViewById(R.id.search_icon).performClick();
        // Matching ignores case: "LIO" finds the title "Lions".
        activity.searchBox.setText("LIO");
        SearchAdapter suggestions = (SearchAdapter) activity.searchBox.getAdapter();
        // The suggestion list may only settle after later looper turns, so the test polls the main
        // looper rather than idling once.
        Host.waitFor(() -> suggestions.filteredVideos.size() == 1);
        assertEquals("Lions", suggestions.filteredVideos.get(0).title);

        // Calls the item listener directly, as a tap on the first suggestion would. The null views
        // and ids are not used by this path.
        activity.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file", intent.getStringExtra("type"));
        ArrayList<VideoInfo> videos = (ArrayList<VideoInfo>) intent.getSerializableExtra("data");
        assertEquals(1, videos.size());
        assertEquals("Lions", videos.get(0).title);
        assertTrue(MediaCache.playFromSearch);
        assertEquals(View.GONE, activity.searchBox.getVisibility());
        // Sends the player's result back so the main screen's on-return handling runs, as it would
        // after real playback.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);  // the player returns
    }

    @Test
    public void searchKeepsEveryVideoAfterAPick() {
        SearchAdapter suggestions = (SearchAdapter) activity.searchBox.getAdapter();
        activity.searchBox.setText("Lions");
        Host.waitFor(() -> suggestions.filteredVideos.size() == 1);
        // Picks the single "Lions" suggestion and returns from the player, so the next search
        // starts after a completed pick.
        activity.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);

        activity.searchBox.setText("holi");
        Host.waitFor(() -> suggestions.filteredVideos.size() == 1 && suggestions.filteredVideos.get(0).title.equals("holiday"));
        // getVideos is the full source list. After a pick it must still hold all three videos, not
        // just the earlier match.
        assertEquals(3, suggestions.getVideos().size());
    }

    @Test
    public void lastPlayReopensTheStoredVideo() {
        // Both values are stored as strings: position 1 of group 1 is the second video of Zoo.
        PrefUtils.putString(activity, "LAST_POSITON1", "1");
        PrefUtils.putString(activity, "LAST_GROUP_POSITON1", "1");
        activity.findViewById(R.id.lin_last_play).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("lastplay", intent.getStringExtra("type"));
        // The position arrives as an int extra even though it is stored as a string, while the
        // group stays a string.
        assertEquals(1, intent.getExtras().getInt("position"));
        assertEquals("1", intent.getStringExtra("group"));
    }

    @Test
    public void lastPlayWithoutAlbumsOnlyToasts() {
        // With no albums, last play must only show a toast, even though positions may be stored.
        MediaCache.albums.clear();
        activity.findViewById(R.id.lin_last_play).performClick();

        assertEquals("No any video available for playback", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lastPlayWithAFolderButNoPositionOpensNothing() {
        // An empty stored position counts as nothing to resume: no screen starts.
        PrefUtils.putString(activity, "LAST_POSITON1", "");
        PrefUtils.putString(activity, "LAST_GROUP_POSITON1", "1");
        activity.findViewById(R.id.lin_last_play).performClick();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectionFollowsLongPressSelectAllAndBack() {
        View bottomMenu = activity.findViewById(R.id.lin_bottom_menu);
        // A long press enters selection mode: the bottom menu shows and the title counts the
        // selection.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals("1 selected", activity.titleView.getText().toString());

        // Select-all over both rows gives "2 selected".
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals("2 selected", activity.titleView.getText().toString());

        // select-all again with everything selected clears the selection
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals("Video Player", activity.titleView.getText().toString());

        row(1).performLongClick();
        // A tap in selection mode adds row 0 to row 1, which was chosen by the long press.
        row(0).performClick();  // in selection mode a tap selects too
        assertEquals("2 selected", activity.titleView.getText().toString());
        // Back while selecting clears the selection instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals("Video Player", activity.titleView.getText().toString());
    }

    @Test
    public void deleteRemovesTheFolderFilesAndRow() {
        // Selects only Zoo. Delete then asks for confirmation before anything is removed.
        row(1).performLongClick();
        activity.findViewById(R.id.menu_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion's follow-up work is posted, so the list only shrinks after a looper turn.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(root, "Movies/Zoo/Lions.mp4").exists());
        assertFalse(new File(root, "Movies/Zoo/tigers.mp4").exists());
        // The beach file must survive, because only the selected folder's files are removed.
        assertTrue(new File(root, "DCIM/beach/holiday.mp4").exists());
        assertEquals(1, albums().getAdapter().getItemCount());
        assertEquals("beach / 1 videos", rowText(0));
    }

    @Test
    public void propertiesShowTheCountAndTotalSize() {
        // The two header-only files together stay below 1024 bytes, so the dialog shows the sum in
        // plain bytes, as total + " B".
        long total = new File(root, "Movies/Zoo/Lions.mp4").length() + new File(root, "Movies/Zoo/tigers.mp4").length();
        assertTrue(total < 1024);
        row(1).performLongClick();
        // menu_share opens the properties dialog, and it also ends selection mode.
        activity.findViewById(R.id.menu_share).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        assertEquals(total + " B", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom_menu).getVisibility());
    }

    @Test
    public void settingsOpenFromTheOverflowMenu() {
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Settings is started for a result, so it appears among the for-result starts.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity11.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theBannerArrivesOnlyAfterTheLooperRuns() {
        // Only create() runs, with no resume and no looper idle, so the test sees the screen
        // before any posted work runs.
        MainActivity1 fresh = Robolectric.buildActivity(MainActivity1.class).create().get();
        FrameLayout banner = fresh.findViewById(R.id.adMobView);
        assertEquals(0, banner.getChildCount());

        // The banner is added by a posted task, so it appears only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void fileSizesReadInTheLargestWholeUnit() {
        // Zero prints as a bare "0". 1023 bytes prints grouped as "1,023 B". 1536 / 1024 gives
        // "1.5 KB". 1048576 gives "1 MB", with no ".0".
        assertEquals("0", MainActivity1.formatFileSize(0));
        assertEquals("1,023 B", MainActivity1.formatFileSize(1023));
        assertEquals("1.5 KB", MainActivity1.formatFileSize(1536));
        assertEquals("1 MB", MainActivity1.formatFileSize(1024 * 1024));
    }

    @Test
    public void duplicatesAreTheVideosWithARepeatedPath() {
        Video a = new Video();
        a.path = "/a.mp4";
        Video sameAsA = new Video();
        sameAsA.path = "/a.mp4";
        Video b = new Video();
        b.path = "/b.mp4";
        // The list holds the path /a.mp4 three times, through two objects. The result is a set
        // equal to {a}: one entry, whichever copy it keeps.
        assertEquals(Collections.singleton(a), MainActivity1.findDuplicates(Arrays.asList(a, b, sameAsA, a)));
        // Distinct paths give an empty collection, not null.
        assertTrue(MainActivity1.findDuplicates(Arrays.asList(a, b)).isEmpty());
    }
}

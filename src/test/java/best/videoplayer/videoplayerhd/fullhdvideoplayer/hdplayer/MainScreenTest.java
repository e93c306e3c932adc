package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.VideoPlayActivity1;
import unnamed.MediaCache;
import unnamed.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File root;
    private MainActivity1 activity;

    @Before
    public void setUp() throws Exception {
        root = temp.newFolder("media");
        Host.mp4(new File(root, "Movies/zoo"), "Lions.mp4", 60_000, 640, 360);
        Host.mp4(new File(root, "Movies/zoo"), "tigers.mp4", 30_000, 640, 360);
        Host.mp4(new File(root, "DCIM/Camera"), "holiday.mp4", 10_000, 1280, 720);
        Host.serveMedia(root);
        activity = Host.startMain().get();
    }

    @After
    public void tearDown() {
        MediaCache.albums.clear();
        MediaCache.playFromSearch = false;
    }

    private RecyclerView albums() {
        return activity.findViewById(R.id.album_recyclerview);
    }

    private View row(int position) {
        RecyclerView list = albums();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position) {
        View row = row(position);
        return ((TextView) row.findViewById(R.id.album_name)).getText() + " / "
                + ((TextView) row.findViewById(R.id.album_count)).getText();
    }

    @Test
    public void foldersAreListedByNameWithTheirCounts() {
        assertEquals(2, albums().getAdapter().getItemCount());
        assertEquals("Camera / 1 videos", rowText(0));
        assertEquals("zoo / 2 videos", rowText(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAFolderPlaysItsVideos() {
        row(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("folder", intent.getStringExtra("type"));
        assertEquals("1", intent.getStringExtra("group"));
        ArrayList<VideoInfo> videos = (ArrayList<VideoInfo>) intent.getSerializableExtra("Data");
        assertEquals(2, videos.size());
        assertEquals(new File(root, "Movies/zoo/Lions.mp4").getAbsolutePath(), videos.get(0).path);
    }
}

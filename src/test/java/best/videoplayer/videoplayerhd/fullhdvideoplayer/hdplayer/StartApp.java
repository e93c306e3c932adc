package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;

/**
 * The start command (run.sh): the app starts in Robolectric as on a device, MediaStore serves the
 * folder named by -Dvideos, the user grants storage, and the main screen is printed. Not part of
 * the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void showMainScreen() {
        Host.serveMedia(new File(System.getProperty("videos")));
        MainActivity1 main = Host.startMain().get();

        RecyclerView albums = main.findViewById(R.id.album_recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) albums.getAdapter();
        StringBuilder screen = new StringBuilder("== " + main.titleView.getText() + " ==\n");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(albums, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            screen.append(((TextView) row.findViewById(R.id.album_name)).getText()).append("  (")
                    .append(((TextView) row.findViewById(R.id.album_count)).getText()).append(")\n");
        }
        if (adapter.getItemCount() == 0) {
            screen.append("(no videos)\n");
        }
        System.out.print(screen);
    }
}

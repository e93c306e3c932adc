/*
 * Adapter for folder rows. The selection is kept in a SparseBooleanArray keyed by adapter
 * position, and it stores only true entries, so its size is the selected count. Binding sets each
 * row's activated state from it. Clicks look up the position when they happen. Every toggle tells
 * MainActivity1 through updateSelectionUi. play() opens VideoPlayActivity1 on the folder's videos,
 * starting at the first one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.MainActivity1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.VideoPlayActivity1;

/**
 * The main screen's folder rows: name and video count. A long press toggles a row's selection; in
 * selection mode a tap toggles too, otherwise it plays the folder.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {
    private final MainActivity1 activity;
    private final Context context;
    private ArrayList<Album> albums;
    /**
     * Keyed by position, not by album, so selections stay on the same positions after updateData;
     * clearSelections is the way to drop them.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public AlbumAdapter(MainActivity1 activity) {
        // The activity serves as both launcher and context.
        this(activity, activity, new ArrayList<Album>());
    }

    public AlbumAdapter(MainActivity1 activity, Context context, ArrayList<Album> albums) {
        this.activity = activity;
        this.context = context;
        this.albums = albums;
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        AlbumHolder(View row) {
            super(row);
            name = row.findViewById(R.id.album_name);
            count = row.findViewById(R.id.album_count);
        }
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.getFolderName());
        holder.count.setText(album.getVideoCount() + " videos");
        // Set on every bind so a recycled row doesn't keep its last owner's highlight; get returns
        // false for absent keys.
        holder.itemView.setActivated(selectedItems.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because the position captured at bind can be stale after
                // inserts or removals.
                int position = holder.getAdapterPosition();
                // Selection mode begins as soon as one row is selected, so the first selection can
                // only come from a long press.
                if (isSelectionMode()) {
                    toggle(position);
                } else {
                    play(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toggle(holder.getAdapterPosition());
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    private void play(int position) {
        Intent intent = new Intent(activity, VideoPlayActivity1.class);
        intent.putExtra("type", "folder");
        // The ArrayList goes into the intent as a Serializable extra.
        intent.putExtra("Data", albums.get(position).getVideos());
        // The album's index as text, for example "3" for the fourth row.
        intent.putExtra("group", String.valueOf(position));
        intent.putExtra("position", 0);
        // Request code 200 comes back to the activity with the result.
        activity.startActivityForResult(intent, 200);
        MainActivity1.showInterstitialAd();
    }

    private void toggle(int position) {
        // An absent key reads as false, so toggling an unselected row stores true.
        setSelected(position, !selectedItems.get(position));
        activity.updateSelectionUi(context);
    }

    public boolean isSelectionMode() {
        return selectedItems.size() > 0;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /** Album positions that are selected, each with the value true. */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedItems.put(position, true);
        } else {
            // Deleting instead of storing false keeps size equal to the selected count.
            selectedItems.delete(position);
        }
        // Rebinds only this row, so its activated state updates.
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        // A full rebind, since any number of rows may have been highlighted.
        notifyDataSetChanged();
        activity.updateSelectionUi(context);
    }

    public void updateData(ArrayList<Album> albums) {
        this.albums = albums;
        // Leaves selectedItems untouched.
        notifyDataSetChanged();
    }
}

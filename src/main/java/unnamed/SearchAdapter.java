/*
 * filteredVideos starts empty, so nothing is suggested until the filter has run once. Each
 * getFilter call builds a new Filter. Its performFiltering runs on a worker thread, and
 * publishResults runs on the UI thread, where it swaps in a new list. When a suggestion is picked,
 * convertResultToString supplies the title that goes into the text box.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Search suggestions: the videos whose title contains the typed text, ignoring case. */
public class SearchAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final ArrayList<Video> videos;
    /** What the suggestions show, in order. */
    public ArrayList<Video> filteredVideos = new ArrayList<>();

    /** Keeps its own copy of the list: the caller may change its list later. */
    public SearchAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = new ArrayList<>(videos);
    }

    /**
     * This is the adapter's own copy, not the caller's list.
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

    @Override
    public int getCount() {
        return filteredVideos.size();
    }

    @Override
    public Video getItem(int position) {
        return filteredVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they change between filterings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row; the platform dropdown row layout's root is a TextView.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        row.setText(getItem(position).title);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every title contains, so all titled videos
                // match. ROOT lowercasing keeps the device locale from changing matches, so "cat"
                // matches "My CAT.mp4" on any device.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<Video> matches = new ArrayList<>();
                for (Video video : videos) {
                    // A video with a null title never matches, not even for an empty query.
                    if (video.title != null && video.title.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(video);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A fresh list replaces the field on the UI thread, so getCount and getItem always
                // read one consistent list.
                filteredVideos = new ArrayList<>((List<Video>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Video) resultValue).title;
            }
        };
    }
}

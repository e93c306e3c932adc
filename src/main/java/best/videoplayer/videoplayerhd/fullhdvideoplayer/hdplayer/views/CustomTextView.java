/*
 * A plain TextView subclass; it has only the XML-inflation constructor, so code can't build it
 * from a Context alone.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view for titles. */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

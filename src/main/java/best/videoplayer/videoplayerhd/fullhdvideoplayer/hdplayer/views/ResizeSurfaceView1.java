/*
 * Holds a requested pixel size and reports it from onMeasure, ignoring the parent's constraints;
 * the SurfaceView measures normally until both values are positive.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A video surface that measures at the size last given to setSize. */
public class ResizeSurfaceView1 extends SurfaceView {
    private int width;
    private int height;

    public ResizeSurfaceView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Starts a new measure pass so the size takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative value in either dimension falls back, so setSize(0, 720) gives the
        // default measurement.
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Turns a horizontal SeekBar upright. Width and height are swapped for measuring and sizing, the
 * canvas is rotated before the superclass draws, and the touch Y is mapped to progress here
 * instead of in the superclass.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A seek bar drawn and dragged bottom to top. */
public class VerticalSeekBar1 extends SeekBar {

    public VerticalSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track along the width, so it is given the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the dimensions back so the view takes up a tall box.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 turns the horizontal drawing upward, and translating by -height brings
        // it back into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /** Redraws the thumb and track after a programmatic setProgress. */
    public void refresh() {
        // Goes through the swapping override, so the superclass places the thumb using the rotated
        // size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Math.max keeps the division defined before the first layout.
                int height = Math.max(getHeight(), 1);
                // Top maps to max and bottom to 0: with max 100, height 400 and y 100, progress is
                // 100 - 25 = 75.
                int progress = getMax() - (int) (getMax() * event.getY() / height);
                // Clamps drags that go above or below the view.
                setProgress(Math.max(0, Math.min(getMax(), progress)));
                refresh();
                break;
            default:
                break;
        }
        // super.onTouchEvent is never called, so the listener's start and stop tracking callbacks
        // never come from a drag.
        return true;
    }
}

/*
 * Puts the clear icon in the right compound-drawable slot only while the field holds text, and
 * rechecks this after every edit through a TextWatcher. The view does its own hit test when a
 * finger lifts over that icon, passes the tap to the OnClearListener and consumes it. The text is
 * not changed here, so emptying the field is the listener's job. Every other touch goes to the
 * normal AutoCompleteTextView handling.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/** A search box with a clear icon at its end, shown while it holds text; a tap on it calls onClear. */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private final Drawable clearIcon;
    private OnClearListener onClearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Covers text that the XML attributes set before the watcher exists.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }

    private void updateClearIcon() {
        setCompoundDrawables(null, null, length() > 0 ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable, which is only non-null while there is text. The hit area
        // runs from the icon's left edge to the view's right edge: with width 600, right padding
        // 16 and a 48-pixel icon, any x of 536 or more counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

/** A titled dialog around a custom layout, with one positive button. */
public class CustomDialog {
    private final AlertDialog dialog;
    private final View customView;

    public interface ButtonCallback {
        void onClick(@NonNull CustomDialog dialog, @NonNull DialogButton which);
    }

    private CustomDialog(Builder builder) {
        customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        View content = customView;
        if (builder.wrapInScroll) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(customView);
            content = scroll;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setTitle(builder.title).setView(content);
        if (builder.positiveText != null) {
            final ButtonCallback callback = builder.onPositive;
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.onClick(CustomDialog.this, DialogButton.POSITIVE);
                    }
                }
            });
        }
        dialog = alert.create();
    }

    /** The button, once the dialog is shown; null before. */
    public View getActionButton(DialogButton which) {
        return dialog.getButton(which == DialogButton.POSITIVE
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }

    /** Finds a view of the custom layout, also before the dialog is shown. */
    public View findViewById(int id) {
        return customView.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int layoutRes;
        private boolean wrapInScroll;
        private CharSequence positiveText;
        private ButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScroll) {
            this.layoutRes = layoutRes;
            this.wrapInScroll = wrapInScroll;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder onPositive(ButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

/**
 * A titled single-choice list with the current choice checked. Tapping an item reports it and
 * closes the dialog when the callback returns true; Cancel reports NEGATIVE to the button callback.
 */
public class OptionDialog {
    private AlertDialog dialog;

    public interface ButtonCallback {
        void onClick(@NonNull OptionDialog dialog, @NonNull DialogButton which);
    }

    public interface SingleChoiceCallback {
        boolean onSelection(OptionDialog dialog, View view, int which, CharSequence text);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items = new CharSequence[0];
        private ButtonCallback buttonCallback;
        private int selectedIndex = -1;
        private SingleChoiceCallback choiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(int arrayRes) {
            this.items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        public Builder onButtonClick(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public Builder singleChoice(int selectedIndex, SingleChoiceCallback callback) {
            this.selectedIndex = selectedIndex;
            this.choiceCallback = callback;
            return this;
        }

        public OptionDialog show() {
            final OptionDialog option = new OptionDialog();
            AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            ListView list = option.dialog.getListView();
                            View view = list.getChildAt(which - list.getFirstVisiblePosition());
                            if (choiceCallback != null && choiceCallback.onSelection(option, view, which, items[which])) {
                                option.dismiss();
                            }
                        }
                    });
            if (buttonCallback != null) {
                alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        buttonCallback.onClick(option, DialogButton.NEGATIVE);
                    }
                });
            }
            option.dialog = alert.show();
            return option;
        }
    }
}

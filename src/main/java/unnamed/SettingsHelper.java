package unnamed;

import android.content.Context;

/** The player's view of the settings. */
public class SettingsHelper {
    private final Context context;

    public SettingsHelper(Context context) {
        this.context = context;
    }

    /** Auto-rotation is on while "AUTO_ROTATED1" holds "0" (the settings box shows it checked). */
    public boolean isRotationEnabled() {
        return PrefUtils.getString(context, "AUTO_ROTATED1").equals("0");
    }
}

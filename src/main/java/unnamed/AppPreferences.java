package unnamed;

import android.content.Context;

/** The main screen's view of the settings. */
public class AppPreferences {
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }

    /** Ads show unless "ads_removed" is stored as "1". */
    public boolean shouldShowAds() {
        return !PrefUtils.getString(context, "ads_removed").equals("1");
    }
}

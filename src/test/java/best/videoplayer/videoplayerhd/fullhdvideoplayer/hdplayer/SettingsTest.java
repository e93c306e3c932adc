/*
 * Robolectric tests that drive the settings screen through its views and check the strings stored
 * through PrefUtils, the checkbox states, the resume dialog, the result set on back and the native
 * ad container. Each test gets a new activity from setUp, so every test starts from the values
 * that are present before any of its own clicks.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity.SettingActivity11;
import unnamed.PrefUtils;
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity11 activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views are inflated
        // and their click listeners attached before any test clicks them.
        activity = Robolectric.buildActivity(SettingActivity11.class).setup().get();
    }

    @Test
    public void lastPlayRowAndBoxFlipTheStoredValue() {
        CheckBox box = activity.findViewById(R.id.last_check);
        assertFalse(box.isChecked());  // never stored reads as "0"

        // The row and its box change the same stored value: the row click turns "0" into "1", the
        // box click turns it back, and the box's checked state follows the stored string each
        // time.
        activity.findViewById(R.id.last_play).performClick();
        assertEquals("1", PrefUtils.getString(activity, "last_played"));
        assertTrue(box.isChecked());

        box.performClick();
        assertEquals("0", PrefUtils.getString(activity, "last_played"));
        assertFalse(box.isChecked());
    }

    @Test
    public void autoRotateIsStoredInverted() {
        CheckBox box = activity.findViewById(R.id.check_folders);
        // The stored value is inverted: "0" means rotation is on and the box is checked, and "1"
        // means it is off.
        assertTrue(box.isChecked());  // "0" shows checked
        assertTrue(new SettingsHelper(activity).isRotationEnabled());

        // A new SettingsHelper is built for each check, so it reads the value stored by the click
        // rather than any earlier state.
        activity.findViewById(R.id.folder_layout).performClick();
        assertEquals("1", PrefUtils.getString(activity, "AUTO_ROTATED1"));
        assertFalse(box.isChecked());
        assertFalse(new SettingsHelper(activity).isRotationEnabled());

        box.performClick();
        assertEquals("0", PrefUtils.getString(activity, "AUTO_ROTATED1"));
        assertTrue(box.isChecked());
    }

    @Test
    public void resumeDialogChecksTheStoredChoiceAndStoresAPick() {
        // Storing "1" before the dialog opens is what makes it preselect index 1.
        PrefUtils.putString(activity, "SHOW_RESUME1", "1");
        activity.findViewById(R.id.resume_layout).performClick();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String[] choices = activity.getResources().getStringArray(R.array.resume);
        // The dialog lists R.array.resume in order, so each position matches an index in that
        // array.
        assertEquals(Arrays.asList(choices), dialog.getItems());
        assertEquals(1, dialog.getSelectedIndex());

        RecyclerView list = dialog.getRecyclerView();
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper runs the work the click posted, so the value is stored and the
        // dialog is dismissed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Picking position 0 stores the index as the string "0".
        assertEquals("0", PrefUtils.getString(activity, "SHOW_RESUME1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backReturnsOkWithTheChangedFlag() {
        // One back press finishes the screen with RESULT_OK and an extra named "a".
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("a"));
    }

    @Test
    public void theNativeAdFillsItsContainer() {
        FrameLayout ad = activity.findViewById(R.id.adMobView);
        // The container holds exactly one child, and that child contains the native_ad_title view.
        assertEquals(1, ad.getChildCount());
        assertEquals(R.id.native_ad_title, ad.getChildAt(0).findViewById(R.id.native_ad_title).getId());
    }
}

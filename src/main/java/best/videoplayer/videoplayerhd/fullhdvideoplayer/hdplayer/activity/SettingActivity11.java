/*
 * Shows a settings screen whose two checkbox rows and one dialog row read and write string
 * preferences through PrefUtils, and places a native ad in the adMobView container. setupViews
 * must run before setupListeners, because the listeners use the views it looks up. Each toggle
 * decides its next state from the stored preference rather than from the checkbox, so tapping the
 * checkbox or its row has the same effect. On back, the activity hands its caller a result that
 * carries the changed flag.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.appliction.AppController1;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.BaseActivity;
import unnamed.PrefUtils;

public class SettingActivity11 extends BaseActivity {
    RelativeLayout lastPlayLayout, autoRotateLayout, resumeLayout;
    CheckBox lastCheck, autoRotateCheck;
    private FrameLayout adContainer;
    boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        adContainer = findViewById(R.id.adMobView);
        // The ad arrives later through the listener in loadNativeAd; until then, or if loading
        // fails, the container keeps its laid-out content.
        AppController1.loadNativeAd(this, adContainer);

        setupToolbar(R.string.tital_settings, true);

        setupViews();
        setupListeners();


    }

    public void setupViews() {

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setStatusBarColor exists only from API 21, and it takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        lastPlayLayout = findViewById(R.id.last_play);
        autoRotateLayout = findViewById(R.id.folder_layout);
        lastCheck = findViewById(R.id.last_check);
        autoRotateCheck = findViewById(R.id.check_folders);
        resumeLayout = findViewById(R.id.resume_layout);

        // Any stored value other than "0" shows as checked; for example, both "1" and "2" check
        // the box.
        if (PrefUtils.getString(getApplicationContext(), "last_played").equals("0")) {
            lastCheck.setChecked(false);
        } else {
            lastCheck.setChecked(true);

        }
        // This preference is read inverted: "0" shows the box checked and any other value shows it
        // unchecked, which matches the listeners below, since they write "0" when checking.
        if (PrefUtils.getString(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            autoRotateCheck.setChecked(true);

        } else {
            autoRotateCheck.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: "+changed);
        Intent intent=new Intent();
        intent.putExtra("a",changed);
        // The result must be set before super.onBackPressed() finishes the
        // activity, otherwise the caller never receives the "a" extra.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    public void setupListeners() {
        // The checkbox toggles itself on tap, but setChecked then forces it to match the value
        // just written. Only a stored "1" switches it off; any other value, say "2", takes the
        // else branch and becomes "1" and checked.
        lastCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getString(getApplicationContext(), "last_played").equals("1")) {
                    lastCheck.setChecked(false);
                    PrefUtils.putString(getApplicationContext(), "last_played", "0");
                } else {
                    lastCheck.setChecked(true);
                    PrefUtils.putString(getApplicationContext(), "last_played", "1");

                }

            }
        });

        // The whole row runs the same toggle as the checkbox, so tapping either one flips
        // last_played once.
        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getString(getApplicationContext(), "last_played").equals("1")) {
                    lastCheck.setChecked(false);
                    PrefUtils.putString(getApplicationContext(), "last_played", "0");
                } else {
                    lastCheck.setChecked(true);
                    PrefUtils.putString(getApplicationContext(), "last_played", "1");

                }

            }
        });

        // A stored "1" (shown unchecked) becomes "0" and checked; anything else becomes "1" and
        // unchecked, which keeps the inverted meaning used in setupViews.
        autoRotateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getString(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    autoRotateCheck.setChecked(true);
                    PrefUtils.putString(getApplicationContext(), "AUTO_ROTATED1", "0");
                } else {
                    autoRotateCheck.setChecked(false);
                    PrefUtils.putString(getApplicationContext(), "AUTO_ROTATED1", "1");

                }


            }
        });

        // The row counterpart of the auto-rotate checkbox uses identical logic, so both paths stay
        // in step.
        autoRotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getString(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    autoRotateCheck.setChecked(true);
                    PrefUtils.putString(getApplicationContext(), "AUTO_ROTATED1", "0");
                } else {
                    autoRotateCheck.setChecked(false);
                    PrefUtils.putString(getApplicationContext(), "AUTO_ROTATED1", "1");

                }

            }
        });
        resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a single-choice list built from R.array.resume; any action button only
                // dismisses it.
                new MaterialDialog.Builder(SettingActivity11.this)
                        .title("Resume")
                        .items(R.array.resume)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .itemsCallbackSingleChoice(Integer.parseInt(PrefUtils.getString(getApplicationContext(), "SHOW_RESUME1")), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                PrefUtils.putString(getApplicationContext(), "SHOW_RESUME1", String.valueOf(which));
                                return true;
                            }
                        })
                        .show();
            }
        });


    }


}

/*
 * Plays a list of videos, or one URL, through a MediaPlayer drawn on a SurfaceView. It adds swipe
 * gestures for brightness, volume and seeking, pinch zoom, a four-step scale button, a lock
 * overlay and a five-band equalizer. onCreate calls readIntentData, which builds videoList and
 * currentIndex from the intent and then calls init to find views, create the player and equalizer,
 * and wire the listeners. Loading waits for surfaceCreated, which calls playUrl or playVideo;
 * onPrepared sizes the progress bars, replaces the equalizer and starts playback. Many views and
 * the player are static fields shared with static helpers such as toggleControls and
 * updatePlayState, so those helpers need init to have run first. A one-thread scheduler posts to
 * uiHandler every second to refresh the time labels, and playback positions are stored through
 * PrefUtils under keys suffixed with the list index.
 */
package best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.ResizeSurfaceView1;
import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.views.VerticalSeekBar1;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.MediaCache;
import unnamed.PrefUtils;
import unnamed.SettingsHelper;
import unnamed.VideoInfo;

public class VideoPlayActivity1 extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Brightness change applied per move event, in units of the system brightness setting.
     * brightnessUp caps the result at 255 and brightnessDown keeps it above 0. For example, a
     * value of 100 becomes 110 after one upward move and 90 after one downward move.
     */
    final int step = 10;
    /**
     * Labels for the preset spinner. The selected position is passed unchanged as the preset
     * number to Equalizer.usePreset, so label i is shown for device preset i.
     */
    String[] presetNames = new String[]{"Normal", "Classic", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    Spinner presetSpinner;
    /**
     * Filled after a preset is chosen with the five levels read back from the equalizer for bands
     * 0 to 4. The spinner handler uses them to move the band bars.
     */
    int[] bandLevels;
    String tag = "video_view_activity";
    /**
     * Set in init. The brightness helpers take the window from this reference instead of from the
     * enclosing instance.
     */
    public static Activity activity;
    public static ResizeSurfaceView1 surfaceView;
    public static ImageView volumeIcon;
    public static ImageView brightnessIcon;
    private float touchStartY;
    private float touchStartX;
    GestureDetector gestureDetector;
    float screenWidth;
    public static TextView forwardText;
    public static RelativeLayout forwardLayout;
    SurfaceHolder surfaceHolder;
    private AudioManager audioManager;
    float screenHeight;
    /**
     * Static lock flag, reset to false in onCreate because a static value outlives one activity
     * instance. The lock and unlock buttons flip it, a single tap toggles the controls only while
     * it is false, and onResume sets up the orientation listener only while it is false.
     */
    public static boolean isLocked;
    /**
     * Swipe mode flags. The first move that passes the slop keeps its own flag and clears the
     * other two, so the rest of that swipe stays in one mode; ACTION_UP sets all three back to
     * true. A pinch clears all three, so moves during a pinch change nothing.
     */
    boolean seekEnabled = true, volumeEnabled = true, brightnessEnabled = true;
    ImageView backwardButton;
    ImageView forwardButton;
    ImageView previousButton;
    ProgressBar loadingBar;
    public static ImageView playButton;
    TextView currentText1, totalText1;
    TextView zoomPercentage;
    public static ImageView lockButton;
    ImageView nextButton;
    public static ImageView unlockButton;
    public static LinearLayout equalizerLayout;
    TextView titleText;
    public static LinearLayout bottomControl;
    public static RelativeLayout titleContainer;
    ImageView backButton;
    /**
     * Finger-down point, compared with the lift point against touchSlop to decide whether the
     * touch moved.
     */
    private int downX;
    private int downY;
    /**
     * System distance in pixels that a finger must travel before a move counts as a swipe, read
     * from ViewConfiguration in init.
     */
    private int touchSlop;
    private ScaleGestureDetector scaleDetector;
    ImageView fullscreenButton;
    boolean isFullscreen = false;
    boolean rotationEnabled = false;
    /**
     * Static layout params of the surface, captured in playUrl and playVideo. The scale button,
     * fullscreen toggle and pinch code write width and height into this object, so they take
     * effect only after one of those two methods has run. Before that, the try blocks around most
     * of these writes swallow the resulting exception.
     */
    public static FrameLayout.LayoutParams layoutParams;

    /**
     * Created by initHideRunnable. Interactions remove it and post it again with hideDelay, so the
     * controls change hideDelay milliseconds after the last touch. It calls toggleControls, so if
     * the controls are already hidden when it runs it shows them.
     */
    public static Runnable hideControlsRunnable;
    public static Handler handler = new Handler();
    public static MediaPlayer mediaPlayer;
    /**
     * Delay in milliseconds before the posted hide runnable fires after a user interaction.
     */
    public int hideDelay = 3000;
    boolean twoFingerScroll = false;
    public static FrameLayout adsFrame;
    public static RelativeLayout transparentView;
    public static SeekBar brightnessSeek;
    public static SeekBar volumeSeek;
    public static SeekBar progressSeek,progressSeek1;
    TextView currentText, totalText;
    Equalizer equalizer;
    short numberOfBands;
    short minBandLevel;
    short maxBandLevel;
    LinearLayout scaleLayout;
    static VerticalSeekBar1 band1, band2, band3, band4, band5;
    ImageView ratioButton;
    FrameLayout mainLayout;
    Type listType = new TypeToken<List<VideoInfo>>() {
    }.getType();
    /**
     * Single-thread scheduler created in init that drives the once-per-second progress refresh.
     * onDestroy shuts it down.
     */
    ScheduledExecutorService scheduler;
    private android.support.v7.app.AlertDialog writeSettingsDialog;
    LinearLayout previousLayout, playLayout, nextLayout;
    /**
     * The five band bars in band order, filled in init after the equalizer setup.
     */
    private SeekBar[] bandSeekBars = new SeekBar[5];
    /**
     * Position in the scale-button cycle, read and advanced by changeScale. It runs 0 to 3 and
     * then returns to 0.
     */
    int zoomMode = 0;
    LinearLayout fullscreenLayout, equalizerButton;
    FrameLayout parentView;
    /**
     * Playlist built by readIntentData. currentIndex indexes into it, and next, previous,
     * completion and the cannot-play dialog move that index.
     */
    public ArrayList<VideoInfo> videoList = new ArrayList<>();
    SettingsHelper helper;
    /**
     * Group id taken from the intent for folder and lastplay starts and written to preferences in
     * onPause. Other start types keep "0".
     */
    String group = "0";
    String listString;
    private String pos;
    private Dialog dialog;
    private boolean isDialogShown;
    private int fileIndex;
    private boolean isTap = true;
    boolean swipeIdle = true;
    /**
     * When true, next, previous and completion finish the activity instead of moving through the
     * list. onCreate sets it to false.
     */
    boolean isSingleVideo = false;
    double zoomLevel;
    /**
     * Index of the entry being played. It is also the suffix of every position key written by
     * savePosition and read by playVideo and showResumeDialog.
     */
    int currentIndex = 0;
    ArrayList<String> stringList = new ArrayList<>();
    /**
     * Entries chosen for the selection-based start types. readIntentData makes videoList point at
     * this list.
     */
    ArrayList<VideoInfo> selectedVideos = new ArrayList<>();
    /**
     * Value of the intent's "type" extra. surfaceCreated and onPrepared compare it with "URL" to
     * choose URL handling.
     */
    String type = null;
    int videoHeight = 0;
    int videoWidth = 0;

    /**
     * Order matters here. The window flag and the settings helper come first, and readIntentData
     * must run last because it ends by calling init, which needs the layout already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        helper = new SettingsHelper(getApplicationContext());
        rotationEnabled = helper.isRotationEnabled();
        isSingleVideo = false;
        isLocked = false;
        readIntentData();

    }

    /**
     * Moves a band bar and turns its progress into a band level. Progress 0 is the lowest level,
     * so the level is minBandLevel plus progress; for a range of -1200 to 1200 a progress of 900
     * gives -300. fromUser is not checked, so the setProgress calls in init and in the preset
     * handler also write levels.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.equilizer_Band1:
                equalizer.setBandLevel((short) 0, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band2:
                equalizer.setBandLevel((short) 1, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band3:
                equalizer.setBandLevel((short) 2, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band4:
                equalizer.setBandLevel((short) 3, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band5:
                equalizer.setBandLevel((short) 4, (short) (minBandLevel + progress));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Empty body. The threads started with this activity after each track change end at once; the
     * second-by-second refresh comes from the scheduler set up in init.
     */
    @Override
    public void run() {
    }

    /**
     * Builds the whole screen: it finds the views, creates the player and equalizer, starts the
     * refresh scheduler, sets the lock state and attaches listeners. readIntentData calls it once,
     * after videoList and currentIndex are known.
     */
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = VideoPlayActivity1.this;

        surfaceView = findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        forwardLayout = findViewById(R.id.forward);
        forwardText = findViewById(R.id.forward_text);
        forwardText.setVisibility(View.GONE);
        forwardLayout.setVisibility(View.GONE);
        playButton = findViewById(R.id.start);
        adsFrame = findViewById(R.id.native_ads);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressSeek = findViewById(R.id.progress);
        progressSeek1 = findViewById(R.id.progress1);
        currentText = findViewById(R.id.current);
        totalText = findViewById(R.id.total);
        currentText1 = findViewById(R.id.current1);
        totalText1 = findViewById(R.id.total1);
        bottomControl = findViewById(R.id.bottom_control);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        parentView = findViewById(R.id.parentview);
        titleContainer = findViewById(R.id.title_container);
        lockButton = findViewById(R.id.lock_view);
        unlockButton = findViewById(R.id.ivunlock_view);
        transparentView = findViewById(R.id.rel_transpernt_view);
        previousButton = findViewById(R.id.btn_pre);
        nextButton = findViewById(R.id.btnNext);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both detectors are fed by hand from the touch listener on mainLayout and from
        // onTouchEvent; nothing else passes events to them.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new VideoPlayActivity1.ScaleListener());
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getApplicationContext(), new VideoPlayActivity1.GestureListener());
        // Screen size is read once here. The width splits vertical swipes into left (brightness)
        // and right (volume), and the height scales volume steps.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        forwardButton = findViewById(R.id.btn_forward);
        backwardButton = findViewById(R.id.btn_backword);
        Log.e("TAG", "init: " + screenWidth + " >>> " + screenHeight);
        fullscreenLayout = findViewById(R.id.fullscreeen_layout);
        previousLayout = findViewById(R.id.previous_layout);
        playLayout = findViewById(R.id.play_layout);
        nextLayout = findViewById(R.id.next_layout);
        scaleLayout = findViewById(R.id.scale_layout);
        equalizerButton = findViewById(R.id.lin_equalizer);
        equalizerLayout = findViewById(R.id.layout_equilizer);
        zoomPercentage = findViewById(R.id.zoom_percentage);
        zoomPercentage.setVisibility(View.GONE);
        if (isSingleVideo) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            previousButton.setBackgroundResource(R.drawable.pre_disable);
            nextButton.setBackgroundResource(R.drawable.next_disable);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            previousButton.setBackgroundResource(R.drawable.pre);
            nextButton.setBackgroundResource(R.drawable.next);
        }
        mainLayout = findViewById(R.id.main_layout);
        brightnessIcon = findViewById(R.id.brightness);
        brightnessSeek = findViewById(R.id.broght_seek);
        // The progress, brightness and volume bars are shown without a thumb and with 5 px padding
        // on each side.
        progressSeek.setThumb(null);
        progressSeek.setPadding(5, 5, 5, 5);
        brightnessSeek.setThumb(null);
        brightnessSeek.setPadding(5, 5, 5, 5);
        progressSeek1.setThumb(null);
        progressSeek1.setPadding(5, 5, 5, 5);
        volumeIcon = findViewById(R.id.volume);
        volumeSeek = findViewById(R.id.volume_seek);
        volumeSeek.setThumb(null);
        volumeSeek.setPadding(5, 5, 5, 5);
        band1 = findViewById(R.id.equilizer_Band1);
        band2 = findViewById(R.id.equilizer_Band2);
        band3 = findViewById(R.id.equilizer_Band3);
        band4 = findViewById(R.id.equilizer_Band4);
        band5 = findViewById(R.id.equilizer_Band5);
        // A new player with every callback routed to this activity. Its audio session id is needed
        // right away to attach the equalizer.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        bandLevels = new int[5];
        try {
            // The equalizer is attached to the player's audio session, so band changes affect only
            // this player's output. Priority 0 is the normal priority.
            // A device that cannot make one leaves the bars without a listener.
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            equalizer.setEnabled(true);
            numberOfBands = equalizer.getNumberOfBands();
            minBandLevel = equalizer.getBandLevelRange()[0];
            maxBandLevel = equalizer.getBandLevelRange()[1];
            band1.setOnSeekBarChangeListener(this);
            band2.setOnSeekBarChangeListener(this);
            band3.setOnSeekBarChangeListener(this);
            band4.setOnSeekBarChangeListener(this);
            band5.setOnSeekBarChangeListener(this);
            // Bar range 0 to max minus min, so progress equals level minus minBandLevel, the
            // inverse of the mapping in onProgressChanged.
            band1.setMax(maxBandLevel - minBandLevel);
            band1.setProgress(equalizer.getBandLevel((short) 0) - minBandLevel);
            band2.setMax(maxBandLevel - minBandLevel);
            band2.setProgress(equalizer.getBandLevel((short) 1) - minBandLevel);
            band3.setMax(maxBandLevel - minBandLevel);
            band3.setProgress(equalizer.getBandLevel((short) 2) - minBandLevel);
            band4.setMax(maxBandLevel - minBandLevel);
            band4.setProgress(equalizer.getBandLevel((short) 3) - minBandLevel);
            band5.setMax(maxBandLevel - minBandLevel);
            band5.setProgress(equalizer.getBandLevel((short) 4) - minBandLevel);
        } catch (Exception e) {
        }
        bandSeekBars[0] = band1;
        bandSeekBars[1] = band2;
        bandSeekBars[2] = band3;
        bandSeekBars[3] = band4;
        bandSeekBars[4] = band5;
        presetSpinner = findViewById(R.id.spinnergo);
        // The spinner lists presetNames through the custom item and dropdown layouts.
        final ArrayAdapter spinnerAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, presetNames);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        presetSpinner.setAdapter(spinnerAdapter);
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial selection after layout. So when an equalizer
                // exists, preset 0 is applied once without user action; without one, nothing
                // happens.
                if (equalizer == null) {
                    return;
                }

                // Position i selects preset i; positions 0 through 9 are mapped one to one.
                switch (position) {
                    case 0:
                        equalizer.usePreset((short) 0);
                        break;
                    case 1:
                        equalizer.usePreset((short) 1);
                        break;
                    case 2:
                        equalizer.usePreset((short) 2);
                        break;
                    case 3:
                        equalizer.usePreset((short) 3);
                        break;
                    case 4:
                        equalizer.usePreset((short) 4);
                        break;
                    case 5:
                        equalizer.usePreset((short) 5);
                        break;
                    case 6:
                        equalizer.usePreset((short) 6);
                        break;
                    case 7:
                        equalizer.usePreset((short) 7);
                        break;
                    case 8:
                        equalizer.usePreset((short) 8);
                        break;
                    case 9:
                        equalizer.usePreset((short) 9);
                        break;
                }
                // After a preset is applied, the levels are read back so the bars can show what
                // the preset set.
                for (int i = 0; i < 5; i++) {
                    bandLevels[i] = equalizer.getBandLevel((short) i);
                }
                band1.setProgress(bandLevels[0] + 1500);
                band2.setProgress(bandLevels[1] + 1500);
                band3.setProgress(bandLevels[2] + 1500);
                band4.setProgress(bandLevels[3] + 1500);
                band5.setProgress(bandLevels[4] + 1500);
                band1.refresh();
                band2.refresh();
                band3.refresh();
                band4.refresh();
                band5.refresh();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ratioButton = findViewById(R.id.ratio);
        // First run after 200 ms, then 1000 ms after each run ends. The task only posts an empty
        // message, so mediaPlayerMonitor runs on the thread that owns uiHandler, where views can
        // be changed.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                uiHandler.sendMessage(uiHandler.obtainMessage());
            }
        }, 200, 1000, TimeUnit.MILLISECONDS);

        // From Lollipop on, the status bar is drawn with the black_de color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black_de));
        }

        // Controls start invisible. initHideRunnable must run before anything posts the hide
        // runnable, and applyLockState(false) then shows the controls with no hide scheduled.
        bottomControl.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        initHideRunnable();
        applyLockState(VideoPlayActivity1.isLocked);
        setListeners();
    }

    /**
     * Shows the pause icon and hides the native_ads frame while playing, and shows the play icon
     * and that frame while paused. It returns at once once the player has been released to null in
     * onBackPressed or onDestroy.
     */
    public static void updatePlayState() {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            adsFrame.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.pause);
        } else {
            adsFrame.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.play);
        }
    }

    /**
     * Creates the runnable that the handler posts to close the controls after a delay. It
     * delegates to onControlsTimeout, which calls toggleControls.
     */
    public static void initHideRunnable() {
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                onControlsTimeout();
            }
        };
    }

    public static void onControlsTimeout() {
        toggleControls();
    }

    /**
     * Treats the controls as shown only when both the bottom bar and the title are visible; any
     * other mix counts as hidden and shows both. Showing posts the hide runnable 3000 ms ahead.
     */
    public static void toggleControls() {
        if (bottomControl.getVisibility() == View.VISIBLE
                && titleContainer.getVisibility() == View.VISIBLE) {
            updatePlayState();
            bottomControl.setVisibility(View.GONE);
            // Slides the title up by its own height. For a title 120 px tall, it moves from 0 to
            // -120. setFillAfter keeps it at the end position after the animation.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -titleContainer.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            titleContainer.startAnimation(animate);
            titleContainer.setVisibility(View.INVISIBLE);
        } else {
            updatePlayState();
            playButton.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, -titleContainer.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            titleContainer.startAnimation(animate);
            titleContainer.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * The parameter hides the static field of the same name. Locking shows the unlock button and
     * the transparent overlay, hides the controls and cancels the hide timer so they do not come
     * back. Unlocking reverses this and leaves the controls up with no timer pending.
     */
    private void applyLockState(boolean isLocked) {
        if (isLocked) {
            unlockButton.setVisibility(View.VISIBLE);
            transparentView.setVisibility(View.VISIBLE);
            updatePlayState();
            bottomControl.setVisibility(View.INVISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
                    -titleContainer.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            titleContainer.startAnimation(animate);
            titleContainer.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(hideControlsRunnable);
        } else {
            transparentView.setVisibility(View.GONE);
            unlockButton.setVisibility(View.GONE);

            updatePlayState();
            playButton.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, -titleContainer.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            titleContainer.startAnimation(animate);
            titleContainer.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setListeners() {
        // The lock and unlock buttons both just flip isLocked and apply the new state.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLocked) {
                    isLocked = false;
                } else {
                    isLocked = true;
                }
                applyLockState(isLocked);
            }
        });

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLocked) {
                    isLocked = false;
                } else {
                    isLocked = true;
                }
                applyLockState(isLocked);
            }
        });
        // Progress is in milliseconds, because every setMax call uses the player's duration, so a
        // user drag seeks straight to the bar value. The current-time label shows the position
        // read before the seek.
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer != null) {
                        if (fromUser) {
                            handler.removeCallbacks(hideControlsRunnable);
                            handler.postDelayed(hideControlsRunnable, hideDelay);
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int totalTime = mediaPlayer.getDuration();
                            int currentTime = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", String.valueOf((totalTime + "  " + currentTime)));
                            mediaPlayer.seekTo(progress);
                            currentText.setText(formatTime(currentTime));

                        }
                        // Runs on every progress change, including the ones mediaPlayerMonitor
                        // makes each second. While playing, the stored position is therefore
                        // refreshed about once a second.
                        savePosition(currentIndex);

                    } else {
                        if (mediaPlayer != null) ;
                    }

                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
            }


        });
        // Toggles between fullscreen landscape and portrait. Either way the hide timer is
        // restarted first.
        fullscreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
                // Leaving fullscreen clears the window flag, requests sensor portrait and sizes
                // the surface to the video's own pixel size.
                if (isFullscreen) {
                    VideoPlayActivity1.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    isFullscreen = false;
                    fullscreenButton.setImageResource(R.drawable.portrait);
                    try {
                        int videoWidth = mediaPlayer.getVideoWidth();
                        int videoHeight = mediaPlayer.getVideoHeight();
                        layoutParams.width = videoWidth;
                        layoutParams.height = videoHeight;
                        surfaceView.setSize(videoWidth, videoHeight);
                        surfaceView.invalidate();

                    } catch (Exception e) {

                    }
                } else {//surface view to fullscreen
                    //hide the status bar
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    // Fit to screen keeping the aspect ratio. A 1920x1080 video (ratio 1.778) on a
                    // 1080x2220 display (ratio 0.486) takes the first branch: width 1080, height
                    // 1080 / 1.778, about 607. The display size is read before landscape is
                    // requested, so it is the current orientation's size.
                    float ratio = videoWidth / (float) videoHeight;
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int scWidth = dm.widthPixels;
                    int scHeight = dm.heightPixels;
                    float screenRatio = scWidth / (float) scHeight;

                    if (ratio > screenRatio) {
                        layoutParams.width = scWidth;
                        layoutParams.height = (int) (scWidth / ratio);
                    } else {
                        layoutParams.width = (int) (scHeight * ratio);
                        layoutParams.height = scHeight;
                    }
                    surfaceView.setSize(layoutParams.width, layoutParams.height);
                    surfaceView.invalidate();

                    VideoPlayActivity1.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);


                    // After sizing, the window goes fullscreen and the orientation follows the
                    // sensor within landscape.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    isFullscreen = true;

                    fullscreenButton.setImageResource(R.drawable.full_screen);
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayActivity1.this.onBackPressed();
            }
        });

        // Any single video finishes the activity here. Otherwise the index advances; past the end
        // or in search mode (MediaCache.playFromSearch) the back path runs, which saves and releases the player.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, hideDelay);
                    if (isSingleVideo) {
                        VideoPlayActivity1.this.isSingleVideo = false;
                        finish();
                        return;
                    }
                    // currentIndex is raised before the bounds check. On the last entry it reaches
                    // videoList.size() and the back path runs.
                    updatePlayState();
                    currentIndex++;
                    if (videoList.size() > currentIndex && !MediaCache.playFromSearch) {

                        // Reset, then a blocking setDataSource and prepare, before start. The bars
                        // are set to the new duration and the title is updated.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        progressSeek.setProgress(0);
                        progressSeek.setMax(mediaPlayer.getDuration());
                        progressSeek1.setProgress(0);
                        progressSeek1.setMax(mediaPlayer.getDuration());
                        titleText.setText(videoList.get(currentIndex).title);
                        Thread mThread = new Thread(VideoPlayActivity1.this);
                        mThread.start();
                    } else {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    // Any failure while switching opens the cannot-play dialog, whose buttons move
                    // one entry further forward.
                    showCannotPlayDialog();
                }

            }
        });
        previousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, hideDelay);
                    if (isSingleVideo) {
                        VideoPlayActivity1.this.isSingleVideo = false;
                        finish();
                        return;
                    }
                    updatePlayState();
                    currentIndex--;
                    // From index 0 the decrement gives -1 and the back path runs.
                    if (currentIndex >= 0 && videoList.size() > 0 && !MediaCache.playFromSearch) {

                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        progressSeek.setProgress(0);
                        progressSeek.setMax(mediaPlayer.getDuration());
                        progressSeek1.setProgress(0);
                        progressSeek1.setMax(mediaPlayer.getDuration());
                        titleText.setText(videoList.get(currentIndex).title);
                        Thread mThread = new Thread(VideoPlayActivity1.this);
                        mThread.start();
                    } else
                        onBackPressed();
                } catch (Exception e) {

                    // A failed previous switch gets its own dialog. Its dismiss paths step one
                    // more entry back and load that entry while the index stays at 0 or above.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(VideoPlayActivity1.this);
                    dialog.setTitle(videoList.get(currentIndex).title);
                    dialog.setMessage("This video can't play");
                    dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // Moves a second step back, skipping the entry that failed to
                                // play.
                                currentIndex--;
                                if (currentIndex >= 0) {

                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                                    Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            progressSeek.setProgress(0);
                            progressSeek1.setProgress(0);
                            progressSeek.setMax(mediaPlayer.getDuration());
                            progressSeek1.setMax(mediaPlayer.getDuration());
                            Thread mThread = new Thread(VideoPlayActivity1.this);
                            mThread.start();


                            VideoPlayActivity1.updatePlayState();

                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.e("dialogcancle", "dialogcancle");
                            try {
                                currentIndex--;
                                if (currentIndex >= 0) {

                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                                    Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            progressSeek.setProgress(0);
                            progressSeek1.setProgress(0);
                            progressSeek.setMax(mediaPlayer.getDuration());
                            progressSeek1.setMax(mediaPlayer.getDuration());
                            Thread mThread = new Thread(VideoPlayActivity1.this);
                            mThread.start();

                            VideoPlayActivity1.updatePlayState();
                        }
                    });
                    dialog.show();
                }

            }
        });
        // Switches between pause and start and restarts the hide timer. The only difference made
        // by isDialogShown is that starting also dismisses the stored dialog.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
                if (mediaPlayer.isPlaying()) {
                    if (isDialogShown) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.pause();
                    }
                } else {
                    if (isDialogShown) {
                        mediaPlayer.start();
                        dialog.dismiss();
                    } else {
                        mediaPlayer.start();
                    }
                }
                updatePlayState();
            }
        });
        // Each press advances the scale cycle through changeScale and keeps the controls up for
        // another hideDelay.
        scaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
                Log.d(tag, "onClick: countdsds  " + zoomMode);
                changeScale();
            }
        });
        // Shows or hides the equalizer panel; a confirmed single tap also hides it.
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equalizerLayout.getVisibility() == View.VISIBLE) {
                    equalizerLayout.setVisibility(View.GONE);
                } else {
                    equalizerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Touches that reach the control bar itself restart the hide timer and are consumed here.
        bottomControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, hideDelay);
                return true;
            }
        });
        // tap gesture
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to both detectors before the swipe logic, so taps and pinches
                // are seen even when the swipe code returns early.
                VideoPlayActivity1.this.gestureDetector.onTouchEvent(event);

                float currentX = event.getX();
                float currentY = event.getY();
                VideoPlayActivity1.this.scaleDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VideoPlayActivity1.this.touchStartX = currentX;
                        VideoPlayActivity1.this.touchStartY = currentY;
                        VideoPlayActivity1.this.downX = (int) currentX;
                        VideoPlayActivity1.this.downY = (int) currentY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Distances are measured from touchStart, which is moved to the current
                        // point after each handled move. Each handled move therefore works on the
                        // change since the previous handled move.
                        float xDistance = currentX - touchStartX;
                        float yDistance = currentY - touchStartY;
                        float xabsDistance = Math.abs(xDistance);
                        float yabsDistance = Math.abs(yDistance);

                        // calculate finger direction
                        boolean verticalScroll;
                        // Direction by touch slop: past the slop on both axes, the larger axis
                        // wins. With a slop of 16, a move of 5 across and 30 down is vertical, and
                        // 40 across and 30 down is horizontal.
                        if ((xabsDistance > touchSlop) && (yabsDistance > touchSlop)) {
                            verticalScroll = xabsDistance < yabsDistance;
                        } else if ((xabsDistance < touchSlop) && (yabsDistance > touchSlop)) {
                            // VERTICAL SCROLL
                            verticalScroll = true;
                        } else if ((xabsDistance > touchSlop) && (yabsDistance < touchSlop)) {
                            //HORIZONTAL scroll
                            verticalScroll = false;
                        } else {
                            // Below the slop on both axes nothing happens, and the start point is
                            // left unchanged. Small moves then add up until one axis passes the
                            // slop.
                            return true;
                        }

                        if (verticalScroll) {
                            // Left half of the screen with a vertical swipe controls brightness.
                            // The controls are hidden and only the brightness indicator is shown.
                            if (currentX < screenWidth / 2 && brightnessEnabled) { // on Left of Center
                                if (bottomControl.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                                    updatePlayState();
                                    bottomControl.setVisibility(View.INVISIBLE);
                                    titleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoomPercentage.setVisibility(View.GONE);
                                brightnessIcon.setVisibility(View.VISIBLE);
                                brightnessSeek.setVisibility(View.VISIBLE);
                                VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                                VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                                forwardLayout.setVisibility(View.GONE);
                                forwardText.setVisibility(View.GONE);
                                brightnessEnabled = true;
                                volumeEnabled = false;
                                seekEnabled = false;
                                swipeIdle = false;
                                // From Marshmallow on, changing the system brightness needs the
                                // write-settings permission. Without it the permission dialog is
                                // shown instead of any change.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.System.canWrite(getApplicationContext())) {
                                        showWriteSettingsDialog();
                                    } else {
                                        // Screen y grows downward, so a positive distance means
                                        // the finger moved down and brightness goes down.
                                        if (yDistance > 0) {
                                            brightnessDown(yabsDistance);
                                        } else if (yDistance < 0) {
                                            brightnessUp(yabsDistance);
                                        }
                                    }
                                } else {
                                    if (yDistance > 0) {
                                        brightnessDown(yabsDistance);
                                    } else if (yDistance < 0) {
                                        brightnessUp(yabsDistance);
                                    }
                                }
                            } else if (volumeEnabled) {
                                if (bottomControl.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                                    updatePlayState();
                                    bottomControl.setVisibility(View.INVISIBLE);
                                    titleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoomPercentage.setVisibility(View.GONE);
                                VideoPlayActivity1.volumeIcon.setVisibility(View.VISIBLE);
                                VideoPlayActivity1.volumeSeek.setVisibility(View.VISIBLE);
                                brightnessIcon.setVisibility(View.GONE);
                                brightnessSeek.setVisibility(View.GONE);
                                forwardLayout.setVisibility(View.GONE);
                                forwardText.setVisibility(View.GONE);
                                brightnessEnabled = false;
                                volumeEnabled = true;
                                seekEnabled = false;
                                swipeIdle = false;

                                if (yDistance > 0) {
                                    volumeDown(yabsDistance);
                                } else if (yDistance < 0) {
                                    volumeUp(yabsDistance);
                                }
                            }
                        } else if (seekEnabled) {
                            if (bottomControl.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                                updatePlayState();
                                bottomControl.setVisibility(View.INVISIBLE);
                                titleContainer.setVisibility(View.INVISIBLE);
                            }
                            zoomPercentage.setVisibility(View.GONE);
                            brightnessIcon.setVisibility(View.GONE);
                            brightnessSeek.setVisibility(View.GONE);
                            VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                            VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                            forwardLayout.setVisibility(View.VISIBLE);
                            forwardText.setVisibility(View.VISIBLE);
                            brightnessEnabled = false;
                            volumeEnabled = false;
                            seekEnabled = true;
                            swipeIdle = false;
                            // Audio is muted while seeking by swipe; ACTION_UP turns it back on at
                            // full player volume.
                            mediaPlayer.setVolume(0, 0);
                            // A drag to the right seeks forward and a drag to the left seeks
                            // backward. The amount comes from the horizontal distance of this
                            // move.
                            if (xDistance > 0) {
                                seekForward(xabsDistance);
                            } else if (xDistance < 0) {
                                seekBackward(xabsDistance);
                            }

                        }

                        touchStartX = currentX;
                        touchStartY = currentY;
                        break;

                    case MotionEvent.ACTION_UP:

                        try {
                            // If the player has been released to null, this call throws and the
                            // catch finishes the activity.
                            mediaPlayer.setVolume(1, 1);
                            brightnessEnabled = true;
                            volumeEnabled = true;
                            seekEnabled = true;
                            swipeIdle = true;
                            zoomPercentage.setVisibility(View.GONE);
                            brightnessIcon.setVisibility(View.GONE);
                            brightnessSeek.setVisibility(View.GONE);
                            VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                            VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                            forwardLayout.setVisibility(View.GONE);
                            forwardText.setVisibility(View.GONE);

                            // A lift more than the slop away from the down point on either axis
                            // marks the touch as not a tap.
                            if ((Math.abs(currentX - downX) > touchSlop)
                                    || Math.abs(currentY - downY) > touchSlop) {
                                isTap = false;
                            }
                            VideoPlayActivity1.this.touchStartX = 0f;
                            VideoPlayActivity1.this.touchStartY = 0f;
                            VideoPlayActivity1.this.downX = 0;
                            if (isTap) {
                                isTap = true;
                            } else {
                                isTap = true;
                            }

                        } catch (Exception e) {
                            finish();
                        }
                        break;

                }
                return true;

            }
        });

    }

    /**
     * The scale button cycles through four layouts: the video's own size, fit to screen, five
     * times its own size, and a 4:3 box. zoomMode advances only after a step succeeds, so a step
     * that throws, for example before layoutParams is set, leaves the cycle where it was.
     */
    private void changeScale() {
        switch (zoomMode) {
            case 0:

                try {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                    surfaceView.setSize(videoWidth, videoHeight);
                    surfaceView.invalidate();

                    ratioButton.setImageResource(R.drawable.scale);
                    zoomMode++;
                } catch (Exception e) {

                }


                break;
            case 1:
                try {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    // Same aspect fit as entering fullscreen: the side whose ratio is larger fills
                    // the screen and the other is scaled to keep the video's ratio.
                    float ratio = videoWidth / (float) videoHeight;

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int screenwidth = dm.widthPixels;
                    int screenheight = dm.heightPixels;
                    float screenRatio = screenwidth / (float) screenheight;

                    if (ratio > screenRatio) {
                        layoutParams.width = screenwidth;
                        layoutParams.height = (int) (screenwidth / ratio);
                    } else {
                        layoutParams.width = (int) (screenheight * ratio);
                        layoutParams.height = screenheight;
                    }
                    surfaceView.setSize(layoutParams.width, layoutParams.height);
                    surfaceView.invalidate();
                    ratioButton.setImageResource(R.drawable.original);
                    zoomMode++;
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    // Five times the video's own size, for example 1280x720 becomes 6400x3600.
                    int w = videoWidth * 5;
                    int h = videoHeight * 5;

                    layoutParams.width = w;
                    layoutParams.height = h;
                    surfaceView.setSize(w, h);
                    surfaceView.invalidate();
                    ratioButton.setImageResource(R.drawable.zoom);
                    zoomMode++;
                } catch (Exception e) {

                }
                break;
            case 3:

                try {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int newHeight = 0;
                    int newWidth = 0;
                    // 4:3 box from integer division done before multiplying. A 1080x2220 portrait
                    // display gives 1080x810 (1080 / 4 = 270, times 3), and a 2220x1080 landscape
                    // display gives 1440x1080. A width of 1082 also gives height 810, because 1082
                    // / 4 truncates to 270.
                    if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                        newWidth = displayMetrics.widthPixels;
                        newHeight = displayMetrics.widthPixels / 4 * 3;
                    } else {
                        newHeight = displayMetrics.heightPixels;
                        newWidth = displayMetrics.heightPixels / 3 * 4;
                    }
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    surfaceView.setSize(newWidth, newHeight);
                    surfaceView.invalidate();
                    ratioButton.setImageResource(R.drawable.strach);
                    zoomMode = 0;
                } catch (Exception e) {

                }
                break;
        }
    }

    private void showWriteSettingsDialog() { //show dialog for permission to write settings
        // Called on every brightness move event without permission. The check stops a second
        // dialog from stacking while one is showing.
        if (writeSettingsDialog != null && writeSettingsDialog.isShowing()) {
            return;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Important!");
        // The dialog cannot be dismissed by back or an outside tap; OK opens the system
        // write-settings screen for this app. Permission is checked again on the next brightness
        // swipe.
        builder.setCancelable(false);
        builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        // show() returns the created dialog, which is kept so the guard above can see whether it
        // is still showing.
        writeSettingsDialog = builder.show();
    }


    /**
     * The list source depends on the "type" extra: folder, selected files ("list" holds
     * colon-separated indexes into the "Data" list, e.g. "0:3:5"), selected files within a group,
     * a file list, the last played group, or a single URL. init() runs last because it reads the
     * list state and builds the player.
     */
    public void readIntentData() {

        videoList = new ArrayList<>();

        loadingBar = findViewById(R.id.app_video_loading);
        // The start index is read before the list is built and is used unchanged as an index into
        // whichever list the type produces.
        currentIndex = getIntent().getExtras().getInt("position");
        type = getIntent().getExtras().getString("type");
        if (type.equalsIgnoreCase("folder") && type != null) {
            group = getIntent().getExtras().getString("group");
            videoList = (ArrayList<VideoInfo>) getIntent().getExtras().getSerializable("Data");
        } else if (type.equalsIgnoreCase("file_selected") && type != null) {
            listString = getIntent().getExtras().getString("list");
            videoList = (ArrayList<VideoInfo>) getIntent().getExtras().getSerializable("Data");
            // For file_selected, list "0:3:5" over a Data list of eight entries leaves videoList
            // holding Data[0], Data[3] and Data[5]. The position extra then indexes into those
            // three entries.
            String[] indexes = listString.split(":");
            for (String s : indexes) {
                selectedVideos.add(videoList.get(Integer.parseInt(s)));
            }
            // The deserialized list is cleared only after the chosen entries are copied into
            // selectedVideos, so those entries stay available.
            videoList.clear();
            videoList = selectedVideos;
        } else if (type.equalsIgnoreCase("group_file_selected") && type != null) {
            listString = getIntent().getExtras().getString("list");
            pos = getIntent().getExtras().getString("pos");
            String[] indexes = listString.split(":");
            for (String s : indexes) {
                // pos picks an album from MediaCache.albums and each index in list picks a video
                // inside it.
                selectedVideos.add(MediaCache.albums.get(Integer.parseInt(pos)).getVideos().get(Integer.parseInt(s)));
            }
            videoList.clear();
            videoList = selectedVideos;
        } else if (type.equalsIgnoreCase("file") && type != null) {
            pos = getIntent().getExtras().getString("pos");
            // This start type reads the "data" extra with a lowercase key through
            // getSerializableExtra and copies every entry.
            ArrayList<VideoInfo> tempList = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("data");
            for (fileIndex = 0; fileIndex < tempList.size(); fileIndex++) {
                selectedVideos.add(tempList.get(fileIndex));
            }
            videoList.clear();
            videoList = selectedVideos;

        } else if (type.equalsIgnoreCase("lastplay") && type != null) {
            group = getIntent().getExtras().getString("group");
            // lastplay plays the videos of the album whose index is the group extra.
            videoList = MediaCache.albums.get(Integer.parseInt(group)).getVideos();
        } else if (type.equalsIgnoreCase("URL") && type != null) {
            // A URL start makes a one-entry list whose path and title are both the URL. The
            // loading bar stays visible until onPrepared hides it.
            String url = getIntent().getStringExtra("VURL");
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.path = url;
            videoInfo.title = url;
            videoList = new ArrayList<>();
            videoList.add(videoInfo);
            loadingBar.setVisibility(View.VISIBLE);

        }
        init();
    }

    /**
     * Both dismissal routes move to the next index and reload while one is left, then reset the
     * progress bars.
     */
    public void showCannotPlayDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(VideoPlayActivity1.this);
            // The title comes from the current entry. If the index is out of range the builder
            // throws, the outer catch only logs, and no dialog appears.
            dialog.setTitle(videoList.get(currentIndex).title);
            dialog.setMessage("This video can't play");
            dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Moves past the failed entry and loads the next one while one is left.
                        // Past the end no source is loaded, but the bars are still reset and the
                        // play state refreshed.
                        currentIndex++;
                        if (currentIndex < videoList.size()) {

                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                            Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {

                    }
                    surfaceView.requestFocus();
                    progressSeek.setProgress(0);
                    progressSeek1.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    progressSeek1.setMax(mediaPlayer.getDuration());
                    Thread mThread = new Thread(VideoPlayActivity1.this);
                    mThread.start();


                    VideoPlayActivity1.updatePlayState();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        currentIndex++;
                        if (currentIndex < videoList.size()) {

                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                            Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    surfaceView.requestFocus();
                    progressSeek.setProgress(0);
                    progressSeek1.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    progressSeek1.setMax(mediaPlayer.getDuration());
                    Thread mThread = new Thread(VideoPlayActivity1.this);
                    mThread.start();


                    VideoPlayActivity1.updatePlayState();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Log.e(tag, "cannotplay: " + e.getMessage());
        }

    }

    /**
     * Stop and reset clear any earlier source before the URL is set. prepare() returns only once
     * the source is ready. Any failure is logged and leads to the cannot-play dialog.
     */
    public void playUrl() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            Log.d(tag, "playfunction: " + videoList.get(currentIndex).path);
            // The surface's layout params are captured here for the zoom and scale code.
            layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            mediaPlayer.setDataSource(videoList.get(currentIndex).path);
            mediaPlayer.prepare();
        } catch (Exception e) {

            Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
            showCannotPlayDialog();
        }
    }

    void playVideo() {
        Log.e("TAG", "playfunction: ");
        try {
            // Sets the title and captures the surface layout params before loading; both happen
            // even when the resume dialog is shown instead.
            titleText.setText(videoList.get(currentIndex).title);
            layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // When the SHOW_RESUME1 preference is "0", saved positions are checked. Otherwise the
            // current entry is loaded from the start with no dialog.
            if (PrefUtils.getString(getApplicationContext(), "SHOW_RESUME1").equals("0")) {

                Log.e(tag, "playfunction:== " + PrefUtils.getInt(getApplicationContext(), "second" + currentIndex) + "     " + PrefUtils.getInt(getApplicationContext(), "minute" + currentIndex));
                // Equal hour, minute and second of stored elapsed time and stored length, for
                // example 0:42:17 of 0:42:17, count as watched to the end, so loading restarts
                // from the beginning. Any other pair of values opens the resume dialog.
                if (PrefUtils.getInt(getApplicationContext(), "hour" + currentIndex) == PrefUtils.getInt(getApplicationContext(), "total_hour" + currentIndex) && PrefUtils.getInt(getApplicationContext(), "second" + currentIndex) == PrefUtils.getInt(getApplicationContext(), "total_second" + currentIndex) && PrefUtils.getInt(getApplicationContext(), "minute" + currentIndex) == PrefUtils.getInt(getApplicationContext(), "total_minute" + currentIndex)) {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        Log.d(tag, "playfunction: " + videoList.get(currentIndex).path);
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        Log.e("TAG", "playfunction:Exception " + e.getMessage());
                        Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
                        showCannotPlayDialog();
                    }
                    Thread mThread = new Thread(this);
                    mThread.start();
                } else {
                    showResumeDialog();
                }
            } else {

                // This path only resets, sets the source and prepares. Playback starts from
                // onPrepared.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                Log.e("TAG", "playfunction:>>>> " + videoList.get(currentIndex).path);

                mediaPlayer.prepare();
            }

            updatePlayState();
        } catch (Exception e) {

        }
    }

    private void showResumeDialog() {
        // The dialog offers start over or resume for the current entry. It cannot be dismissed by
        // back or an outside tap.
        try {
            Log.d(tag, "intentData: " + currentIndex + "  >>>size " + videoList.size() + "     " + videoList.get(currentIndex).path);
            AlertDialog.Builder popupBuilder = new AlertDialog.Builder(VideoPlayActivity1.this);
            popupBuilder.setCancelable(false);
            popupBuilder.setTitle(videoList.get(currentIndex).title);

            popupBuilder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // Start over reloads the same source on the current surface and resets
                        // both bars to 0. A load failure opens the cannot-play dialog.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                        Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        Log.e("TAG", "intentData:IOException " + e.getMessage());
                        showCannotPlayDialog();
                        e.printStackTrace();
                    }

                    surfaceView.requestFocus();

                    progressSeek.setProgress(0);
                    progressSeek1.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    progressSeek1.setMax(mediaPlayer.getDuration());
                    Thread mThread = new Thread(VideoPlayActivity1.this);
                    mThread.start();


                    VideoPlayActivity1.updatePlayState();
                }
            });

            popupBuilder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get((currentIndex)).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            Log.d(tag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.prepare();
                        }
                        surfaceView.requestFocus();

                        // Resume reads the stored "duration" value for this index as milliseconds.
                        // For example, 95000 moves the bars and the player to 1:35.
                        progressSeek.setProgress(PrefUtils.getInt(getApplicationContext(), "duration" + currentIndex));
                        progressSeek1.setProgress(PrefUtils.getInt(getApplicationContext(), "duration" + currentIndex));
                        mediaPlayer.seekTo(PrefUtils.getInt(getApplicationContext(), "duration" + currentIndex));

                        progressSeek.setMax(mediaPlayer.getDuration());
                        progressSeek1.setMax(mediaPlayer.getDuration());

                        Thread mThread = new Thread(VideoPlayActivity1.this);
                        mThread.start();


                        VideoPlayActivity1.updatePlayState();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            popupBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e("dialogcancle", "dialogcancle");
                    // A cancelled resume dialog closes the player screen.
                    VideoPlayActivity1.this.finish();
                }
            });
            popupBuilder.show();
        } catch (Exception e) {

        }

    }

    private void mediaPlayerMonitor() {
        try {
            // Works only while playing, so a paused or released player leaves the labels and bars
            // as they were. Positions are in milliseconds; 83500 shows as "01:23".
            if (mediaPlayer != null && (mediaPlayer.isPlaying())) {
                int totalDuration = mediaPlayer.getDuration();
                int currentDuration = mediaPlayer.getCurrentPosition();

                Log.d(tag, "mediaPlayerMonitor: " + mediaPlayer.getDuration());
                currentText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                totalText.setText(formatTime(mediaPlayer.getDuration()));
                currentText1.setText(formatTime(mediaPlayer.getCurrentPosition()));
                totalText1.setText(formatTime(mediaPlayer.getDuration()));

                progressSeek.setProgress(currentDuration);
                progressSeek1.setProgress(currentDuration);

                updatePlayState();
            }
        } catch (IllegalFormatConversionException e) {

        }

    }

    /**
     * Stores, under keys ending in pos, the elapsed and total time split into hours, minutes and
     * seconds, plus the raw position in milliseconds. A total of 3725000 ms gives 1, 2 and 5; an
     * elapsed 65000 ms gives 0, 1 and 5. Nothing is written unless the player is playing, so a
     * paused or stopped player keeps the previous values.
     */
    protected void savePosition(int pos) {

        try {
            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (mediaPlayer != null && (mediaPlayer.isPlaying())) {
                int totalTime = mediaPlayer.getDuration();
                int currentTime = mediaPlayer.getCurrentPosition();

                long hours = totalTime / (1000 * 60 * 60);
                long minutes = totalTime % (1000 * 60 * 60) / (1000 * 60);
                long seconds = (totalTime % (1000 * 60)) / 1000;

                long elapsedHours = currentTime / (1000 * 60 * 60);
                long elapsedMinutes = currentTime % (1000 * 60 * 60) / (1000 * 60);
                long elapsedSeconds = (currentTime % (1000 * 60)) / 1000;
                Log.e("positionofpre", String.valueOf(pos));
                if (hours > 0) {
                    // These prints only echo the values as text; the stored values come from the
                    // putInt calls below.
                    System.out.print(" 1 = " + pos + String.format("%02d:%02d:%02d/%02d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds, hours, minutes, seconds));
                } else {
                    System.out.print(" 1 = " + pos + String.format("%02d:%02d/%02d:%02d", elapsedMinutes, elapsedSeconds, minutes, seconds));
                }

                // Store preference
                PrefUtils.putInt(getApplicationContext(), "hour" + pos, (int) elapsedHours);
                PrefUtils.putInt(getApplicationContext(), "minute" + pos, (int) elapsedMinutes);
                PrefUtils.putInt(getApplicationContext(), "second" + pos, (int) elapsedSeconds);
                PrefUtils.putInt(getApplicationContext(), "total_hour" + pos, (int) hours);
                PrefUtils.putInt(getApplicationContext(), "total_minute" + pos, (int) minutes);
                PrefUtils.putInt(getApplicationContext(), "total_second" + pos, (int) seconds);
                PrefUtils.putInt(getApplicationContext(), "duration" + pos, mediaPlayer.getCurrentPosition());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created with the activity, so it runs on that thread's looper. Each message from the
     * scheduler triggers one progress refresh.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();

        }
    };
    private OrientationEventListener orientationListener;
    /**
     * Starts at -1, so the first sensor reading always differs and gets applied.
     */
    private int lastOrientation = -1;

    // orientation codes: 1 portrait, 2 upside down, 3 and 4 the two landscape sides
    @SuppressLint("WrongConstant")
    private void applyOrientation(int newOrientation, int lastOrientation) {
        // In fullscreen only the two landscape codes request sensor landscape; otherwise only the
        // two portrait codes request sensor portrait. Readings of the other kind are ignored, so
        // rotating the device never leaves the current mode.
        if (VideoPlayActivity1.this.isFullscreen) {
            switch (newOrientation) {
                case 3:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                case 4:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
            }
        } else {
            switch (newOrientation) {
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    Log.v("CameraActivity", "Orientation = 270");
                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        // The surface is looked up again on each resume and this activity is registered for its
        // callbacks.
        surfaceView = findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        // The sensor listener is used only when not locked and the AUTO_ROTATED1 preference is
        // "0". It is created once and enabled only if the device can report orientation.
        if (!isLocked && PrefUtils.getString(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            if (orientationListener == null) {
                orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

                    @Override
                    public void onOrientationChanged(int orientation) {
                        int previousOrientation = lastOrientation;
                        // Degrees map to codes: 45 to 134 gives 4, 135 to 224 gives 2, 225 to 314
                        // gives 3, and everything else gives 1, including the -1 reported when the
                        // angle is unknown. For example, 100 degrees gives 4.
                        if ((orientation < 315) && (orientation >= 45)) {
                            if ((orientation < 315) && (orientation >= 225)) {
                                if (lastOrientation != 3) {
                                    lastOrientation = 3;
                                }
                            } else if ((orientation < 225) && (orientation >= 135)) {
                                if (lastOrientation != 2) {
                                    lastOrientation = 2;
                                }
                            } else {
                                if (lastOrientation != 4) {
                                    lastOrientation = 4;
                                }
                            }
                        } else {
                            if (lastOrientation != 1) {
                                lastOrientation = 1;
                            }
                        }
                        // Only a change of code reaches applyOrientation, so steady readings cause
                        // no repeated orientation requests.
                        if (previousOrientation != lastOrientation) {
                            applyOrientation(lastOrientation, previousOrientation);
                        }
                    }
                };
            }

            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // On pause the sensor listener stops, playback pauses and the current entry is remembered
        // in preferences.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (videoList != null) {
            try {
                Log.e("pause", currentIndex + "   == " + videoList.size());
                if (videoList.size() > currentIndex) {
                    // Stores the entry's title, bucket, index, group and path; the title is also
                    // stored under the bucket value as its key.
                    PrefUtils.putString(getApplicationContext(), "last_played_video", videoList.get(currentIndex).title);
                    PrefUtils.putString(getApplicationContext(), "last_bucket", videoList.get(currentIndex).bucket);
                    PrefUtils.putString(getApplicationContext(), videoList.get(currentIndex).bucket, videoList.get(currentIndex).title);
                    PrefUtils.putString(getApplicationContext(), "LAST_POSITON1", String.valueOf(currentIndex));
                    PrefUtils.putString(getApplicationContext(), "LAST_GROUP_POSITON1", String.valueOf(group));
                    PrefUtils.putString(getApplicationContext(), "LAST_VIDEO_PATH1", videoList.get(currentIndex).path);
                } else {
                    // This branch is reached when the index has moved past the end of the list,
                    // after next or completion on the last item. Everything stored comes from the
                    // last real entry, currentIndex - 1.
                    if (currentIndex >= 0) {
                        PrefUtils.putString(getApplicationContext(), "last_played_video", videoList.get(currentIndex - 1).title);
                        PrefUtils.putString(getApplicationContext(), "last_bucket", videoList.get(currentIndex - 1).bucket);
                        PrefUtils.putString(getApplicationContext(), videoList.get(currentIndex - 1).bucket, videoList.get(currentIndex - 1).title);
                        PrefUtils.putString(getApplicationContext(), "LAST_POSITON1", String.valueOf(currentIndex - 1));
                        PrefUtils.putString(getApplicationContext(), "LAST_GROUP_POSITON1", group);
                        PrefUtils.putString(getApplicationContext(), "LAST_VIDEO_PATH1", videoList.get(currentIndex - 1).path);
                    }
                }
                Log.e(tag, "onPause:--------------- " + videoList.get(currentIndex).path);
            } catch (Exception e) {

            }
        }
        super.onPause();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Resets to portrait without fullscreen before leaving. The position is saved before
        // release because savePosition reads the released player. The static field is set to null
        // so updatePlayState and the monitor stop touching it.
        setResult(RESULT_OK);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoPlayActivity1.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("TAG", "intentData_12: " + currentIndex);
        savePosition(currentIndex);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {

        // Releases the player if the back path has not, stops the periodic refresh and releases
        // the equalizer. Messages already queued for uiHandler still arrive, and
        // mediaPlayerMonitor returns when the player is null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        scheduler.shutdown();
        if (equalizer != null) {
            equalizer.release();
        }
        super.onDestroy();
    }

    /**
     * This is the end-of-video path, also reached after an unhandled error. A single video
     * finishes the activity. Otherwise the index moves on, and past the end of the list, or in
     * search mode (MediaCache.playFromSearch), the activity finishes.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isSingleVideo) {
            isSingleVideo = false;
            finish();
            return;
        }
        Log.d("TAG", "onCompletion: " + currentIndex);

        currentIndex++;
        if (videoList.size() > currentIndex && !MediaCache.playFromSearch) {
            try {
                savePosition(currentIndex - 1);
                // The finished player is reused: reset, load the next entry and start it. The
                // title and bars are set for the new entry, and any failure opens the cannot-play
                // dialog, which advances again.
                mp.reset();
                mp.setDataSource(videoList.get(currentIndex).path);
                mp.prepare();
                mp.start();
                titleText.setText(videoList.get(currentIndex).title);
                surfaceView.requestFocus();
                progressSeek.setProgress(0);
                progressSeek.setMax(mp.getDuration());
                progressSeek1.setProgress(0);
                progressSeek1.setMax(mp.getDuration());
                titleText.setText(videoList.get(currentIndex).title);
                Thread thread = new Thread(this);
                thread.start();
                Log.e("abcabcabc", currentIndex + "   >>   " + videoList.size());
            } catch (Exception e) {
                Log.e("TAG", "onCompletion:>>> " + e.getMessage());
                showCannotPlayDialog();
            }
        } else {
            try {
                savePosition(currentIndex - 1);
            } catch (Exception e) {

            }
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only server-died and unknown errors are logged, with their extra code; any other code is
        // handled silently.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Server Died " + extra);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Error Unknown " + extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves every info event unhandled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Progress bars get the duration in milliseconds as their max, so a 150000 ms video gives
        // a max of 150000 and progress equals playback position.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        progressSeek.setMax(mp.getDuration());
        progressSeek1.setMax(mp.getDuration());
        mediaPlayer = mp;
        // A fresh, enabled equalizer is created for each prepared source on the current session,
        // and the one it replaces is released. The band listeners and the spinner write to
        // whichever instance this field holds.
        Equalizer previous = equalizer;
        // If creating the new equalizer throws, the field keeps the old instance, and the check
        // below does not release it.
        try {
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            equalizer.setEnabled(true);
        } catch (Exception e) {
        }
        if (previous != null && previous != equalizer) {
            previous.release();
        }

        // A URL start hides the loading bar shown by readIntentData once the source is ready.
        if (type.equalsIgnoreCase("URL")) {

            loadingBar.setVisibility(View.GONE);
        }
        surfaceView.requestFocus();
        mp.start();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Taller-than-wide video, for example 720x1280, locks portrait. Anything else, including
        // square video and a 0 by 0 report, sets fullscreen state and locks landscape.
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullscreen = true;
            fullscreenButton.setImageResource(R.drawable.full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("TAG:", "surfaceCreated: ");
        // Runs each time the surface is created, including after returning to the activity, so the
        // current entry is loaded again and the resume check in playVideo can ask again. A
        // released player closes the activity instead.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            surfaceHolder = holder;
            if (type.equalsIgnoreCase("URL")) {
                playUrl();
            } else {
                playVideo();
            }

        } else {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Handles touches that no view consumed, with the same swipe logic as the mainLayout listener
     * and three differences. Moves under the slop on both axes count as horizontal seeks instead
     * of being ignored, brightness is not checked against the write-settings permission, and audio
     * is not muted while seeking.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event);

        float currentX = event.getX();
        float currentY = event.getY();
        this.scaleDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = currentX;
                this.touchStartY = currentY;
                this.downX = (int) currentX;
                this.downY = (int) currentY;

                break;

            case MotionEvent.ACTION_MOVE:
                float xDistance = currentX - this.touchStartX;
                float yDistance = currentY - this.touchStartY;
                float xabsDistance = Math.abs(xDistance);
                float yabsDistance = Math.abs(yDistance);

                // calculate finger direction
                boolean verticalScroll;
                if ((xabsDistance > touchSlop) && (yabsDistance > touchSlop)) {
                    verticalScroll = xabsDistance < yabsDistance;
                } else if ((xabsDistance < touchSlop) && (yabsDistance > touchSlop)) {
                    // VERTICAL SCROLL
                    verticalScroll = true;
                } else {
                    // Every move that is not vertical falls through to seeking, so even a move
                    // under the slop seeks by its small horizontal distance.
                    verticalScroll = false;
                }

                if (verticalScroll) {
                    if (currentX < screenWidth / 2 && VideoPlayActivity1.this.brightnessEnabled) {
                        if (VideoPlayActivity1.this.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity1.this.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity1.updatePlayState();
                            bottomControl.setVisibility(View.INVISIBLE);
                            VideoPlayActivity1.this.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoomPercentage.setVisibility(View.GONE);
                        brightnessIcon.setVisibility(View.VISIBLE);
                        brightnessSeek.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                        forwardLayout.setVisibility(View.GONE);
                        forwardText.setVisibility(View.GONE);
                        brightnessEnabled = true;
                        volumeEnabled = false;
                        seekEnabled = false;
                        swipeIdle = false;
                        if (yDistance > 0) {
                            brightnessDown(yabsDistance);
                        } else if (yDistance < 0) {
                            brightnessUp(yabsDistance);
                        }
                    } else if (VideoPlayActivity1.this.volumeEnabled) {
                        if (VideoPlayActivity1.this.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity1.this.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity1.updatePlayState();
                            VideoPlayActivity1.this.bottomControl.setVisibility(View.INVISIBLE);
                            VideoPlayActivity1.this.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoomPercentage.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeIcon.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.volumeSeek.setVisibility(View.VISIBLE);
                        brightnessIcon.setVisibility(View.GONE);
                        brightnessSeek.setVisibility(View.GONE);
                        forwardLayout.setVisibility(View.GONE);
                        forwardText.setVisibility(View.GONE);
                        brightnessEnabled = false;
                        volumeEnabled = true;
                        seekEnabled = false;
                        swipeIdle = false;

                        if (yDistance > 0) {
                            volumeDown(yabsDistance);
                        } else if (yDistance < 0) {
                            volumeUp(yabsDistance);
                        }

                    }
                } else {

                    if (VideoPlayActivity1.this.seekEnabled) {
                        if (VideoPlayActivity1.this.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity1.this.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity1.updatePlayState();
                            VideoPlayActivity1.this.bottomControl.setVisibility(View.INVISIBLE);
                            VideoPlayActivity1.this.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoomPercentage.setVisibility(View.GONE);
                        brightnessIcon.setVisibility(View.GONE);
                        brightnessSeek.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                        forwardLayout.setVisibility(View.VISIBLE);
                        forwardText.setVisibility(View.VISIBLE);

                        brightnessEnabled = false;
                        volumeEnabled = false;
                        seekEnabled = true;
                        swipeIdle = false;

                        if (xDistance > 0) {
                            seekForward(xabsDistance);
                        } else if (xDistance < 0) {
                            seekBackward(xabsDistance);
                        }
                    }
                }

                this.touchStartX = currentX;
                this.touchStartY = currentY;
                break;

            case MotionEvent.ACTION_UP:
                brightnessEnabled = true;
                volumeEnabled = true;
                seekEnabled = true;
                swipeIdle = true;
                zoomPercentage.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);

                if ((Math.abs(currentX - downX) > touchSlop)
                        || Math.abs(currentY - downY) > touchSlop) {
                    isTap = false;
                }
                this.touchStartX = 0;
                this.touchStartY = 0;
                this.downX = 0;
                if (isTap) {
                    isTap = true;
                } else {
                    isTap = true;
                }
                break;
        }
        return true;

    }

    /**
     * Pinch zoom. The tracked size starts at the surface's current size when the pinch begins and
     * is multiplied by each step's scale factor.
     */
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int scaledHeight;
        private int scaledWidth;

        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            try {

                VideoPlayActivity1.this.brightnessEnabled = false;
                VideoPlayActivity1.this.volumeEnabled = false;
                VideoPlayActivity1.this.seekEnabled = false;
                VideoPlayActivity1.this.swipeIdle = true;
                VideoPlayActivity1.brightnessIcon.setVisibility(View.GONE);
                VideoPlayActivity1.brightnessSeek.setVisibility(View.GONE);
                VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                zoomPercentage.setVisibility(View.VISIBLE);

                // Each step multiplies and truncates, so a 1080x607 surface with a factor of 1.1
                // becomes 1188x667.
                this.scaledWidth = (int) (this.scaledWidth * scaleGestureDetector.getScaleFactor());
                this.scaledHeight = (int) (this.scaledHeight * scaleGestureDetector.getScaleFactor());
                // Below 300 px wide, the tracked size snaps back to the surface's current size
                // without resizing. From 300 up to 9999 px the size is applied; at 10000 or more
                // nothing is applied, but the tracked size keeps the larger value.
                if (this.scaledWidth < 300) {
                    this.scaledWidth = VideoPlayActivity1.surfaceView.getWidth();
                    this.scaledHeight = VideoPlayActivity1.surfaceView.getHeight();
                } else if (this.scaledWidth < 10000) {
                    surfaceView.setSize(this.scaledWidth, this.scaledHeight);
                    layoutParams.height = this.scaledHeight;
                    layoutParams.width = this.scaledWidth;
                    surfaceView.invalidate();
                    zoomLevel *= scaleGestureDetector.getScaleFactor();
                    zoomLevel = Math.max(this.scaledWidth, Math.min(zoomLevel, 8.0));
                    zoomPercentage.setText(Math.round(zoomLevel / 10) + "%");
                }

            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Starting a pinch turns off all three swipe modes, so moves during the pinch do not
            // also change brightness, volume or position. They stay off until the finger lifts.
            VideoPlayActivity1.this.brightnessEnabled = false;
            VideoPlayActivity1.this.volumeEnabled = false;
            VideoPlayActivity1.this.seekEnabled = false;
            VideoPlayActivity1.this.swipeIdle = true;
            VideoPlayActivity1.brightnessIcon.setVisibility(View.GONE);
            VideoPlayActivity1.brightnessSeek.setVisibility(View.GONE);
            VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
            VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.GONE);
            forwardText.setVisibility(View.GONE);
            zoomPercentage.setVisibility(View.VISIBLE);
            this.scaledWidth = VideoPlayActivity1.surfaceView.getWidth();
            this.scaledHeight = VideoPlayActivity1.surfaceView.getHeight();
            Log.d("onScaleBegin", "scale=" + scaleGestureDetector.getScaleFactor() + ", w=" + this.scaledWidth + ", h=" + this.scaledHeight);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            Log.d("onScaleEnd", "scale=" + scaleGestureDetector.getScaleFactor() + ", w=" + this.scaledWidth + ", h=" + this.scaledHeight);
        }
    }

    private void brightnessDown(float distance) {
        // Each move event lowers brightness by a fixed step, whatever the distance. It applies
        // only while the result stays above 0: 15 becomes 5, but 10 stays 10.
        int currentBrightness = getCurrentBrightness();
        if (currentBrightness - step > 0) {
            int brightness = currentBrightness - step;
            setBrightness(VideoPlayActivity1.activity.getWindow(), brightness);
            Log.d("touch", "volumeDown: " + brightness);
        }
    }

    private void brightnessUp(float distance) {

        int currentBrightness = getCurrentBrightness();
        // Raises by one step only while the result is at most 255: 245 becomes 255, and 250 stays
        // 250.
        int brightness = currentBrightness + step;
        if (brightness <= 255) {

            Log.e("activityheight1234", String.valueOf(brightness));


            setBrightness(VideoPlayActivity1.activity.getWindow(), brightness);
            Log.d("touch", "volumeUp: " + brightness);

        }
    }

    void setBrightness(Window window, int currentBrightness) {
        // Writes the system brightness setting, which needs the write-settings permission from
        // Marshmallow on. It then sets this window's brightness as a fraction of 255, so 128 gives
        // about 0.502. The bar then shows the value read back from the setting.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, currentBrightness);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = (float) currentBrightness / (float) 255;
        window.setAttributes(layoutParams);
        brightnessSeek.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

    }

    int getCurrentBrightness() {
        // Reads the system brightness, using 0 if it is missing, and moves the bar to match before
        // returning the value.
        brightnessSeek.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        int curBrightnessValue = Settings.System.getInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);

        return curBrightnessValue;
    }

    private void volumeDown(float distance) {
        // The step count is the swipe distance as a share of screen height, times three times the
        // maximum volume, truncated. With a 2220 px screen and a maximum of 15, a 100 px move
        // lowers volume by 2, and a 40 px move, about 0.81, changes nothing. The result is kept at
        // 0 or above.
        int currentVolume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - (int) ((distance / this.screenHeight) * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3), 0);

        // Flag 0 sets the stream volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        Log.d("TAG", "volumeUp: " + currentVolume);
        if (currentVolume == 0) {
            VideoPlayActivity1.volumeIcon.setImageResource(R.drawable.volume_off);
        } else {
            VideoPlayActivity1.volumeIcon.setImageResource(R.drawable.volume_on);

        }
        volumeSeek.setProgress(currentVolume);
        mediaPlayer.setVolume(currentVolume, currentVolume);
    }

    private void volumeUp(float distance) {
        int audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Same scaling as volumeDown, with the result capped at the stream maximum.
        int currentVolume = Math.min(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) ((distance / this.screenHeight) * audioMax * 3), audioMax);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        Log.d("TAG", "volumeUp: " + currentVolume);

        volumeSeek.setProgress(currentVolume);
        if (currentVolume == 0) {
            VideoPlayActivity1.volumeIcon.setImageResource(R.drawable.volume_off);
        } else {
            VideoPlayActivity1.volumeIcon.setImageResource(R.drawable.volume_on);
        }
        mediaPlayer.setVolume(currentVolume, currentVolume);
    }

    public void seekForward(float distance) {
        if (VideoPlayActivity1.mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            // Each pixel of horizontal movement is worth 50 ms. A 30 px move gives (int)(3000) / 2
            // = 1500 ms ahead. The overlay text, the second progress bar and the player all get
            // the new target.
            int offset = (int) (distance * 100) / 2;

            forwardText.setText(formatTime(currentTime + offset));
            Log.d("TAG", "forward: " + currentTime + " +  " + offset + " ==== " + (currentTime + offset) + " ------------- " + distance + " ---- " + mediaPlayer.getDuration());
            progressSeek1.setProgress(currentTime + offset);
            mediaPlayer.seekTo(currentTime + offset);
        }

    }

    public void seekBackward(float distance) {
        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            // Same 50 ms per pixel as seekForward, subtracted from the current position.
            int offset = (int) (distance * 100) / 2;

            forwardText.setText(formatTime(currentTime - offset));
            Log.d("TAG", "forward: " + currentTime + " +  " + offset + " ==== " + (currentTime - offset) + " ------------- " + distance);
            progressSeek1.setProgress(currentTime - offset);
            mediaPlayer.seekTo(currentTime - offset);
        }
    }

    public static String formatTime(int timeMs) {
        // Milliseconds to clock text, with hours only when present: 3725000 gives "1:02:05" and
        // 83500 gives "01:23". Digits follow the default locale.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);
        return (hours > 0) ? formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString()
                : formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        /**
         * Consuming double taps lets single taps arrive through onSingleTapConfirmed, which the
         * detector delivers once a double tap has been ruled out.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // When unlocked, a confirmed single tap shows or hides the controls. The equalizer
            // panel is closed whether or not the screen is locked.
            if (!isLocked) {
                toggleControls();
            }

            if (equalizerLayout.getVisibility() == View.VISIBLE) {
                equalizerLayout.setVisibility(View.GONE);
            }
            Log.d(tag, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

    }

}

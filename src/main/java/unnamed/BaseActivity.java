package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import best.videoplayer.videoplayerhd.fullhdvideoplayer.hdplayer.R;

/** A screen with the app's toolbar as its action bar. */
public class BaseActivity extends AppCompatActivity {

    /** Shows the title in the toolbar's own title view, and a back arrow that goes back when asked. */
    public void setupToolbar(int titleRes, boolean showBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_tital)).setText(titleRes);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
}

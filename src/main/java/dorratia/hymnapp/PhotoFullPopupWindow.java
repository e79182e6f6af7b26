/*
 * Shows one image full screen with pinch-to-zoom, loading it from the address passed in the "URL"
 * extra. onCreate sets a placeholder, starts Universal Image Loader on the image view and styles
 * the status bar. onTouchEvent feeds the touches that reach the activity to a
 * ScaleGestureDetector. Its ScaleListener keeps a running scale factor and applies it to the image
 * view.
 */
package dorratia.hymnapp;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PhotoFullPopupWindow extends AppCompatActivity {

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Cumulative zoom, where 1 means original size; onScale keeps it between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private NewZoomableImageView hymnimg;


    /**
     * The load_scan drawable shows while loading, for an empty address and on failure. Nothing is
     * cached in memory or on disc, so each opening downloads the image again, and RGB_565 uses 2
     * bytes per pixel instead of 4.
     */
    DisplayImageOptions scan_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_scan)
            .showImageForEmptyUri(R.drawable.load_scan)
            .showImageOnFail(R.drawable.load_scan)
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_hymn);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        hymnimg = (NewZoomableImageView) findViewById(R.id.hymnimg);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        hymnimg.setImageResource(R.drawable.load_scan);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // getInstance returns the same singleton that imageLoader already refers to, so this init
        // configures the loader before displayImage uses it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.displayImage(getIntent().getStringExtra("URL"),hymnimg,scan_options);

        // Build.VERSION.SDK is a string, hence the parse. Status bar colouring needs Lollipop or
        // later, and the window must draw system bar backgrounds rather than be translucent for
        // setStatusBarColor to show.
        if(Integer.valueOf(Build.VERSION.SDK)>=Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(PhotoFullPopupWindow.this,R.color.colorPrimaryDark));
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.view_bhajan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The event is moved to screen coordinates before x1 and y1 are read, so those hold the
        // raw position and the final setLocation leaves the event there.
        motionEvent.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        float y1 = motionEvent.getY();
        float x1 = motionEvent.getX();
        motionEvent.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        // Let the ScaleGestureDetector inspect all events.
        scaleGestureDetector.onTouchEvent(motionEvent);
        motionEvent.setLocation(x1, y1);

        // Returning true consumes every touch that no child view handled.
        return true;
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Scale factors multiply, so a factor of 8 followed by a gesture step of 1.5 gives 12,
            // which the clamp below cuts to 10.
            mScaleFactor = mScaleFactor * scaleGestureDetector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            // Scales the view itself around its pivot, using the clamped cumulative factor on both
            // axes.
            hymnimg.setScaleX(mScaleFactor);
            hymnimg.setScaleY(mScaleFactor);
            return true;
        }
    }


}

/*
 * Shows a ViewPager whose pages each inflate slide_image and load one drawable into a
 * NewZoomableImageView. The two lists from the extras run in parallel: images[i] is the photo and
 * names[i] its title, so they must have the same length and order. A page-change listener keeps
 * the counter and title labels in step with the current page.
 */
package dorratia.hymnapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The gallery's photos full screen, one per page, opened at the tapped one. Reads the extras
 * ImageGallery puts: "images" (drawable ids), "names" (titles) and "position".
 */
public class SlideShow extends AppCompatActivity {
    ArrayList<Integer> images;
    ArrayList<String> names;
    ViewPager viewPager;
    TextView lblCount, lblTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);

        Bundle bundle = getIntent().getExtras();
        // Unchecked casts: the extras are taken as whatever Serializable lists the sender put.
        images = (ArrayList<Integer>) bundle.getSerializable("images");
        names = (ArrayList<String>) bundle.getSerializable("names");
        // Zero-based index into images; a missing extra gives 0, the first photo.
        int position = bundle.getInt("position");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        lblCount = (TextView) findViewById(R.id.lbl_count);
        lblTitle = (TextView) findViewById(R.id.lbl_title);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                View page = LayoutInflater.from(SlideShow.this).inflate(R.layout.slide_image, container, false);
                NewZoomableImageView image = (NewZoomableImageView) page.findViewById(R.id.image_preview);
                image.setImageResource(images.get(i));
                // The PagerAdapter must add the page to the container itself; returning the page
                // as its key lets isViewFromObject match by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // Pages that leave the pager's off-screen range are removed here and inflated
                // again when revisited.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
        // Jumps without animation. For position 0 the current item does not change and no
        // onPageSelected arrives, so the labels are set directly on the next line.
        viewPager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int i) {
        // Shown one-based: index 2 of 5 photos reads "3 / 5".
        lblCount.setText((i + 1) + " / " + images.size());
        lblTitle.setText(names.get(i));
    }
}

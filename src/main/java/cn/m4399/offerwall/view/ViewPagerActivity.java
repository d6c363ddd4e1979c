/*
 * A full-screen image browser: it reads a URL list and a start index from the intent, pages
 * through the images with ImagePagerAdapter, and shows a "current/total" indicator, with
 * IndicatorPageListener given this activity for page changes.
 */
package cn.m4399.offerwall.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.m4399.offerwall.R;

import java.util.ArrayList;

public class ViewPagerActivity extends AppCompatActivity {
    TextView indicatorView;
    int imageCount;
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399_fw_activity_view_pager);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorView = (TextView) findViewById(R.id.txt_indicator);

        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("ImageUrls");
        // The ImageUrls extra is required; if it is absent, size() throws a NullPointerException.
        imageCount = imageUrls.size();
        int position = getIntent().getIntExtra("ImagePosition", 0);
        // The position is 0-based but shown 1-based; for example, position 2 of 5 images shows
        // "3/5".
        indicatorView.setText((position + 1) + "/" + imageCount);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(ViewPagerActivity.this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
    }

}

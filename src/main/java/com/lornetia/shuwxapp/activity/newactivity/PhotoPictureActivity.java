/*
 * Pages through the image URLs passed in the urlList extra with a ViewPager; each page is an
 * ImageView loaded by Glide and closes the screen when tapped. A page-change listener keeps the
 * position counter in txt_num current. After setup the pager jumps to the myposition extra, and
 * the counter is also set directly, because selecting the page that is already current fires no
 * callback.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lornetia.shuwxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看：左右滑动查看 "urlList" 中的图片，从 "myposition" 开始，点击图片关闭
 */
@Route(path = "/app/PhotoPictureActivity")
public class PhotoPictureActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TextView txt_num;
    public List<String> urlList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopicture);
        viewPager = findViewById(R.id.viewPager);
        txt_num = findViewById(R.id.txt_num);
        // The extra has to arrive as a Serializable list of strings; a missing extra gives an
        // empty list, and the pager then shows nothing.
        urlList = (List<String>) getIntent().getSerializableExtra("urlList");
        if (urlList == null)
            urlList = new ArrayList<>();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so the view is compared directly to
                // what instantiateItem returned.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPictureActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(PhotoPictureActivity.this).load(urlList.get(position)).into(imageView);
                // -1, -1 is MATCH_PARENT for both width and height.
                container.addView(imageView, -1, -1);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added; the pager keeps only pages near the
                // current one, so an image scrolled far away is dropped and loaded again on
                // return.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown one-based, so position 0 of 5 reads 1/5.
                txt_num.setText((position + 1) + "/" + urlList.size());
            }
        });
        int position = getIntent().getIntExtra("myposition", 0);
        // ViewPager limits the index to the adapter's range, so an out-of-range myposition lands
        // on the nearest valid page.
        viewPager.setCurrentItem(position);
        // Reads the position back from the pager rather than using myposition, so a clamped index
        // is shown correctly; an empty list shows no counter.
        txt_num.setText(urlList.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + urlList.size());
    }
}

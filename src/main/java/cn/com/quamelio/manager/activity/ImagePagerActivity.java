/*
 * Shows the images listed in the "image_urls" extra in a ViewPager, opening at "image_index".
 * ImagePagerAdapter creates one page per URL on demand: it inflates a layout holding a
 * ZoomImageView, loads that URL into it, and removes the page when the pager discards it. mUrls is
 * read once in onCreate, and the adapter reads it for both the page count and each page's image.
 */
package cn.com.quamelio.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.widget.photo.ZoomImageView;

import java.util.ArrayList;

/**
 * 图片浏览界面
 * 左右翻页查看 "image_urls" 中的图片，从 "image_index" 开始，每张可缩放、拖动。
 */
public class ImagePagerActivity extends Activity {

    private ViewPager mPager;

    /** 图片地址 */
    private ArrayList<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        // Defaults to the first page when no index is passed.
        int index = getIntent().getIntExtra("image_index", 0);
        mPager = (ViewPager) findViewById(R.id.vp_image);
        mPager.setAdapter(new ImagePagerAdapter());
        // Called after setAdapter so the pager already knows the page count when it jumps to the
        // index.
        mPager.setCurrentItem(index);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a reference
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the view is added to the container explicitly
            // below, as PagerAdapter expects.
            View view = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.item_image_pager, container, false);
            ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.iv_pager_image);
            // Loads the URL for this position into the zoomable view on the page.
            DrManagerApplication.getInstance().getUniversalImageLoader().displayImage(mUrls.get(position), imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem for this position.
            container.removeView((View) object);
        }
    }
}

/*
 * Supplies ViewPager pages built on demand from a list of slides, one plain ImageView per slide.
 * The ImageView itself is returned as the page key, which is why isViewFromObject compares by
 * identity and destroyItem can remove the key directly.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.common.BannerSlide;

import java.util.List;

/**
 * Pager adapter for the home banner slider: one full-size image page per slide.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<BannerSlide> slides;
    private Context context;

    public BannerPagerAdapter(List<BannerSlide> slides, Context context) {
        this.slides = slides;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The pager reads this count, so a change to the size of slides must be followed by
        // notifyDataSetChanged.
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the bitmap to fill the whole page without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(slides.get(position).getBitmap());
        // The page must be added to the container here; returning it alone would leave the page
        // blank.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

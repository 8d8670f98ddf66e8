/*
 * Pager adapter that builds each slide as a new ImageView when the pager asks for a page and
 * removes it when the pager drops it; the view itself is the page's key, which isViewFromObject
 * compares by identity.
 */
package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The six How to Play slides, one image each, matching HTP's six page marks.
 */
public class Slide_Adapter extends PagerAdapter {

    private final Context context;
    private final int[] slides = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3,
            R.drawable.slide_4, R.drawable.slide_5, R.drawable.slide_6};

    public Slide_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the array, so adding a drawable adds a page.
        return slides.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView slide = new ImageView(context);
        slide.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The pager asks only for positions below getCount, so this index stays in range.
        slide.setImageResource(slides[position]);
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

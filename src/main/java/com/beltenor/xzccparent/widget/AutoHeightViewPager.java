/*
 * ViewPager whose height follows the page at the current position. Page views are registered by
 * position in pageViews, the current page is measured at its natural height, and that height is
 * applied as an exact spec. Selecting a page calls updateHeight, and its setLayoutParams starts
 * the new measure pass. Page scrolls also run for a fixed time, because ViewPager's private
 * scroller is swapped through reflection.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    /**
     * Height of the last measured current page, reused when the current position has no registered
     * view.
     */
    private int currentHeight = 0;
    private int currentPage;

    public AutoHeightViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // pageViews is still empty during construction, so this only sets currentPage to 0.
        updateHeight(0);
        initScroller();
    }

    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Object obj = interpolatorField.get(null);
            // Reuses ViewPager's own interpolator and replaces every requested duration with 700
            // ms; if either private field cannot be found or accessed, the exception is ignored
            // and the stock scroller stays.
            Scroller scroller = new Scroller(getContext(), (Interpolator) obj) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, 700);
                }
            };
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {

        }
    }

    /**
     * Keeps the view shown at a page position; the page adapter calls it as it instantiates each
     * page, which fills the map the height is measured from.
     */
    public void setViewForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void updateHeight(int position) {
        currentPage = position;
        // The size check assumes pages were registered for positions 0 to n-1; with three pages
        // registered, positions 0 to 2 trigger a relayout and position 3 does not.
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT),
                        currentHeight);
            } else {
                // currentHeight still holds the previous page's height at this point; the new
                // page's height comes from onMeasure in the layout pass that setLayoutParams
                // requests.
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (pageViews.size() > currentPage) {
            View child = pageViews.get(currentPage);

            // An UNSPECIFIED height lets the page report its natural height, for example 420 px,
            // which then becomes an EXACTLY 420 spec for the pager.
            int zeroSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, zeroSpec);
            height = child.getMeasuredHeight();
            currentHeight = height;
        }

        // With no registered pages, the parent's height spec is used unchanged.
        if (pageViews.size() != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

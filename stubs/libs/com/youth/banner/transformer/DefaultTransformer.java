/* Stand-in for youth Banner 1.x's DefaultTransformer (com.youth.banner:banner, not served): the plain page slide. */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}

// Stand-in for the crosswall coverflow library: shrinks, shifts and turns the pages beside the
// current one.
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverTransformer implements ViewPager.PageTransformer {
    private final float scale, spaceValue;
    private final int pagerMargin, rotationY;

    public CoverTransformer(float scale, int pagerMargin, float spaceValue, int rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = spaceValue;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float s = 1f - scale * Math.abs(p);
        page.setScaleX(s);
        page.setScaleY(s);
        page.setTranslationX(-p * (pagerMargin + spaceValue * page.getWidth() * (1f - s)));
        page.setRotationY(-rotationY * p);
    }
}

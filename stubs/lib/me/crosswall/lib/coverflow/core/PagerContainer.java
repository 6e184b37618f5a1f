// Stand-in for the crosswall coverflow library: a frame around its ViewPager child that lets the
// neighbouring pages show beside it and passes touches on them to the pager.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }
}

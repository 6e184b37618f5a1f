/*
 * Container holding one platform ProgressBar that starts as GONE, so it takes no space until
 * startLoadingAnimation makes it visible. stopLoadingAnimation hides it again, and a repeated
 * start or stop changes nothing further.
 */
package com.pelvinex.mvisa.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingSpinner extends LinearLayout {
    private final ProgressBar progressBar;

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }

    public void startLoadingAnimation() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoadingAnimation() {
        progressBar.setVisibility(GONE);
    }
}

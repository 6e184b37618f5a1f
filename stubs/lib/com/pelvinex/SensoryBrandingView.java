package com.pelvinex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the card network's sensory-branding success animation (a renderer): a plain view that keeps its
 * settings and shows the backdrop colour.
 */
public class SensoryBrandingView extends View {
    private boolean checkMarkShown;

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackdropColor(int color) {
        setBackgroundColor(color);
    }

    public void setConstrainedFlags(boolean constrained) {
    }

    public void setSoundEnabled(boolean enabled) {
        setSoundEffectsEnabled(enabled);
    }

    public void setCheckMarkShown(boolean shown) {
        checkMarkShown = shown;
    }

    public boolean isCheckMarkShown() {
        return checkMarkShown;
    }
}

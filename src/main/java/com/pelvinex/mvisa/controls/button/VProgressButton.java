package com.pelvinex.mvisa.controls.button;

import android.content.Context;
import android.util.AttributeSet;

public class VProgressButton extends VPrimaryButton {

    public VProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While loading the button takes no further taps.
     */
    public void handleLoadingIndicator(boolean loading) {
        setEnabled(!loading);
    }
}

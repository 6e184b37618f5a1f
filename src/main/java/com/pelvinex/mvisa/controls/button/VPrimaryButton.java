/*
 * Button whose background switches between two flat colours by press state.
 */
package com.pelvinex.mvisa.controls.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class VPrimaryButton extends Button {

    public VPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundColor(int color, int pressedColor) {
        // States match in insertion order, so the pressed entry must come before the empty state
        // set, which matches every state and would otherwise always win.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(color));
        setBackground(background);
    }
}

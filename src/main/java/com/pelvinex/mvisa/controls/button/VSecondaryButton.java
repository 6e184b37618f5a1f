package com.pelvinex.mvisa.controls.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class VSecondaryButton extends Button {

    public VSecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonContents(Drawable icon, String text) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        setText(text);
    }

    /**
     * A colour of 0 leaves that part unchanged.
     */
    public void setButtonUI(int color, int pressedColor, int textColor) {
        if (pressedColor != 0) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
            background.addState(new int[0], new ColorDrawable(color));
            setBackground(background);
        }
        if (textColor != 0) {
            setTextColor(textColor);
        }
    }
}

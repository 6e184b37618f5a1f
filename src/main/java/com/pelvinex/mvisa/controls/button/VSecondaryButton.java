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
     * With both colours 0 the background is left as it is. Otherwise the normal colour is used as
     * given (0 is transparent, as the header's icon-only buttons want), and a pressed colour of 0
     * keeps the current background when pressed.
     */
    public void setButtonUI(int color, int pressedColor, int textColor) {
        if (color != 0 || pressedColor != 0) {
            Drawable current = getBackground() != null ? getBackground() : new ColorDrawable(0);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, pressedColor != 0 ? new ColorDrawable(pressedColor) : current);
            background.addState(new int[0], new ColorDrawable(color));
            setBackground(background);
        }
        if (textColor != 0) {
            setTextColor(textColor);
        }
    }
}

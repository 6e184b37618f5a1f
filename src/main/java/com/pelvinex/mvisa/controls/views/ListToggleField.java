/*
 * Wraps a single Switch created in code. That switch holds all of the row's state, and the public
 * methods pass the checked state and its listener straight through to it.
 */
package com.pelvinex.mvisa.controls.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * A settings row: its android:text beside an on/off switch.
 */
public class ListToggleField extends LinearLayout {
    private final Switch toggle;

    public ListToggleField(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle = new Switch(context);
        // Requests only android:text from the XML attributes, so index 0 is that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        toggle.setText(a.getText(0));
        // The TypedArray is recycled right after the label is read because it comes from a shared
        // pool.
        a.recycle();
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    public void setChecked(boolean checked) {
        toggle.setChecked(checked);
    }

    /**
     * Passing null removes the listener, as with any CompoundButton.
     */
    public void setOnCheckStateChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        toggle.setOnCheckedChangeListener(listener);
    }
}

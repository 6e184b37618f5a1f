// Stand-in for the edittextspinner library: the app only declares fields of this type.
package me.himanshusoni.edittextspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextSpinner extends EditText {
    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

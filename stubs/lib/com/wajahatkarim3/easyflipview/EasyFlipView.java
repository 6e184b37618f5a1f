// Stand-in for the EasyFlipView library: the app only uses its log tag.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    public static final String TAG = EasyFlipView.class.getSimpleName();

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

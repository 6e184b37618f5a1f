// Stand-in for the easyviewindicator library: the app only declares fields of this type.
package com.kingfisher.easyviewindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewIndicator extends View {
    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

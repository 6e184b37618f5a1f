/*
 * Fills its entire area with the viewfinder_frame colour at alpha 127 of 255, roughly half
 * opacity, so the view acts as a uniform translucent tint.
 */
package com.pelvinex.mvisa.controls.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelvinex.mvisa.R;

/**
 * An Overlay class to provide transparency around the overlay's
 * while Scanning
 *
 */

public class TransparentOverlay extends View {

	Paint paint;
	Context mContext;

	public TransparentOverlay(Context context) {
		super(context);
		mContext=context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public TransparentOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//Canvas width and height
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// getColor(int, Theme) exists from API 23; older devices fall back to the one-argument
		// form.
		if ((Build.VERSION.SDK_INT >= 23)) {
			paint.setColor(getResources().getColor(R.color.viewfinder_frame, null));
		} else {
			paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		}
		// The alpha is set after the colour because setColor replaces the alpha taken from the
		// resource.
		paint.setAlpha(127);

		canvas.drawRect(0, 0, width, height, paint);


	}

	/**
	 * Scales by the screen density: 10dp at density 2.0 gives 20px.
	 */
	public float dipToPixels(float dipValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				mContext.getResources().getDisplayMetrics());
	}
}

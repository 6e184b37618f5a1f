/*
 * Draws four translucent bands in the viewfinder_frame colour around a centred square 205dp on
 * each side, leaving the square unpainted as a clear scanning window. The bands meet exactly at
 * the square's edges, so nothing overlaps and no gap is left.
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

public class ViewFinderView extends View {

	Paint paint;
	Context mContext;

	public ViewFinderView(Context context) {
		super(context);
		mContext=context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public ViewFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//Canvas width and height
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			paint.setColor(getResources().getColor(R.color.viewfinder_frame, null));
		} else {
			paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		}
		// The alpha is applied after setColor, which would otherwise reset it to the resource's
		// own alpha.
		paint.setAlpha(127);

		// shade everything around a centered 205dp square

		canvas.drawRect(0, 0, width, (height-dipToPixels(205))/2, paint); /* Top Rectangle */
		// Left band: x from 0 to 155 and y from 295 to 705, the square's vertical span.
		canvas.drawRect(0, (height-dipToPixels(205))/2, (width-dipToPixels(205))/2, (height-dipToPixels(205))/2+dipToPixels(205), paint);/* Medium Left Rectangle */
		// Right band: from x = 155 + 410 = 565 out to the right edge, over the same 295 to 705
		// vertical span.
		canvas.drawRect((width-dipToPixels(205))/2+dipToPixels(205), (height-dipToPixels(205))/2, width, (height-dipToPixels(205))/2+dipToPixels(205), paint); /*Medium Right Rec*/
		// Bottom band: from y = 705 to the bottom edge across the full width, completing the
		// frame.
		canvas.drawRect(0, (height-dipToPixels(205))/2+dipToPixels(205), width, height, paint); /* Bottom Rectangle*/


	}

	/**
	 * Converts dp to pixels with the display density so the window keeps the same physical size on
	 * every screen.
	 */
	public float dipToPixels(float dipValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				mContext.getResources().getDisplayMetrics());
	}
}

/*
 * Clips the image to a circle: onDraw centres a circle in the padded area, with the smaller side
 * as its diameter, clips the canvas to it and lets ImageView draw inside it.
 */
package com.obribex.UUClient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its drawable clipped to the largest circle inside its padding.
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		// Padding wider than the view, such as 12 plus 12 on a 20-pixel width, gives -4, and
		// nothing is drawn.
		if (width <= 0 || height <= 0) {
			return;
		}
		clipPath.reset();
		// For a 100 by 60 area at left 10, top 5, the centre is (60, 35) and the radius is 30.
		clipPath.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}

}

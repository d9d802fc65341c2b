/*
 * Keeps a mode (none, drag or zoom) across touch events and applies the current transform matrix
 * to the image after every event. Each gesture starts from a snapshot of the matrix, so every move
 * recomputes the total offset or scale since the gesture began rather than adding up small steps.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user move an exam image with one finger and zoom it with two (OnlineExamStart's image
 * dialog). The image view is switched to a matrix scale so the drag and pinch apply to it.
 */
public class Touch implements View.OnTouchListener {

	private final Matrix matrix = new Matrix();
	/**
	 * The snapshot taken at finger-down or second-finger-down; every MOVE restarts from it.
	 */
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float oldDistance = 1f;
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private int mode = NONE;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// The first touch copies the image's current matrix, so the picture does not jump when the
		// scale type switches.
		if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = distance(event);
			// Finger spreads of 10 px or less are ignored, which keeps the divisor used in the
			// scale away from zero.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		// Lifting any finger ends the gesture; the remaining finger does nothing until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float newDistance = distance(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// Fingers that started 100 px apart and are now 150 px apart give a scale of
					// 1.5 around the first midpoint.
					float scale = newDistance / oldDistance;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}

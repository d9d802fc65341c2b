/*
 * Classifies a finished touch gesture as a swipe left, right, up or down from the distance between
 * the down and up points. Horizontal movement is checked before vertical, and a gesture moving 100
 * or less on both axes is not consumed. The four swipe handlers only write to the log.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class linearLayoutTouchListener implements View.OnTouchListener {

	private Fragment activity;
	/**
	 * Measured in the same units as MotionEvent coordinates, which are pixels.
	 */
	static final int MIN_DISTANCE = 100;
	private float downX, downY, upX, upY;
	static final String logTag = "ActivitySwipeDetector";
	Context context;
	int position;

	public linearLayoutTouchListener(Fragment activity, Context context,
			int Pos) {

		this.activity = activity;
		this.context = context;
		this.position = Pos;
	}

	public void onRightToLeftSwipe() {
		Log.i(logTag, "RightToLeftSwipe!");

	}

	public void onLeftToRightSwipe() {
		Log.i(logTag, "LeftToRightSwipe!");

	}

	public void onTopToBottomSwipe() {
		Log.i(logTag, "onTopToBottomSwipe!");

	}

	public void onBottomToTopSwipe() {
		Log.i(logTag, "onBottomToTopSwipe!");

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				// Returning true on ACTION_DOWN is what lets this listener receive the later
				// ACTION_UP.
				return true;
			}
			case MotionEvent.ACTION_UP: {
				upX = event.getX();
				upY = event.getY();

				// Delta is down minus up, so a negative value means movement right or down: down
				// at x 50 and up at x 200 gives deltaX -150, a left-to-right swipe.
				float deltaX = downX - upX;
				float deltaY = downY - upY;

				// swipe horizontal?
				if (Math.abs(deltaX) > MIN_DISTANCE) {
					// left or right
					if (deltaX < 0) {
						this.onLeftToRightSwipe();
						return true;
					}
					if (deltaX > 0) {
						this.onRightToLeftSwipe();
						return true;
					}
				} else if (Math.abs(deltaY) <= MIN_DISTANCE) {
					Log.i(logTag, "Swipe was only " + Math.abs(deltaX)
							+ " long, need at least " + MIN_DISTANCE);
					return false; // We don't consume the event
				}

				// swipe vertical?
				if (Math.abs(deltaY) > MIN_DISTANCE) {
					// top or down
					if (deltaY < 0) {
						this.onTopToBottomSwipe();
						return true;
					}
					if (deltaY > 0) {
						this.onBottomToTopSwipe();
						return true;
					}
				} else {
					Log.i(logTag, "Swipe was only " + Math.abs(deltaX)
							+ " long, need at least " + MIN_DISTANCE);
					return false; // We don't consume the event
				}

				return true;

			}
			default:

				break;

		}

		// Moves, cancels and other actions are consumed as well.
		return true;
	}

}

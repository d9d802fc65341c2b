// Stand-in for ScratchView v1.0 (com.github.cooltechworks:ScratchView, jitpack only, not served): ScratchTextView,
// a TextView covered by a grey layer. Touch moves scratch the layer off cell by cell (a 12 x 4 grid); once every
// cell is scratched the text shows in full and the IRevealListener is told, once.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);
    }

    private static final int COLS = 12, ROWS = 4;
    private final boolean[] mScratched = new boolean[COLS * ROWS];
    private final Paint mCover = new Paint();
    private int mLeft = COLS * ROWS;
    private IRevealListener mListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCover.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / (float) COLS, h = getHeight() / (float) ROWS;
        for (int i = 0; i < mScratched.length; i++) {
            if (!mScratched[i]) {
                int c = i % COLS, r = i / COLS;
                canvas.drawRect(c * w, r * h, (c + 1) * w, (r + 1) * h, mCover);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLeft == 0 || getWidth() == 0 || getHeight() == 0) return super.onTouchEvent(event);
        // a finger clears the cell under it and its neighbours
        int c0 = (int) (event.getX() * COLS / getWidth()), r0 = (int) (event.getY() * ROWS / getHeight());
        for (int r = r0 - 1; r <= r0 + 1; r++) {
            for (int c = c0 - 1; c <= c0 + 1; c++) {
                if (r >= 0 && r < ROWS && c >= 0 && c < COLS && !mScratched[r * COLS + c]) {
                    mScratched[r * COLS + c] = true;
                    mLeft--;
                }
            }
        }
        invalidate();
        if (mLeft == 0 && mListener != null) mListener.onRevealed(this);
        return true;
    }
}

package com.BelreTix.AllAboutMe.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Attendance gauge: an upper half dial from 0 % (left) to 100 % (right). The arc up to the value is
 * green when the value reaches the threshold and red below it; a dark tick marks the threshold and
 * the value is written as a percentage under the dial.
 */
public class GaugeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mValue, mThreshold;

    public GaugeView(Context context) {
        super(context);
    }

    /** value and threshold are percentages (0-100). */
    public void setTargetValue(float value, float threshold) {
        mValue = Math.max(0, Math.min(100, value));
        mThreshold = Math.max(0, Math.min(100, threshold));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(8, getWidth() / 16f);
        float r = Math.min(getWidth() / 2f, getHeight() * 0.8f) - stroke;
        if (r <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() * 0.8f;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 180, 180, false, mPaint);
        mPaint.setColor(mValue >= mThreshold ? Color.rgb(67, 160, 71) : Color.rgb(229, 57, 53));
        canvas.drawArc(mOval, 180, mValue * 1.8f, false, mPaint);
        double a = Math.PI * (1 - mThreshold / 100f);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx + cos * (r - stroke), cy - sin * (r - stroke), cx + cos * (r + stroke), cy - sin * (r + stroke), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(r / 3);
        canvas.drawText(Math.round(mValue) + " %", cx, cy, mPaint);
    }
}

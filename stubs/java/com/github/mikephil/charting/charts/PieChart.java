// Stand-in for MPAndroidChart v2.2.x (com.github.PhilJay:MPAndroidChart, jitpack only, no registry serves it):
// PieChart, drawn plainly with Canvas from the data it is given: one slice per entry, its sweep in proportion
// to the entry's value, coloured from the data set and parted by its slice space; a white hole holding the
// centre text; each slice's value and label; the description at the bottom right; the legend (a colour box and
// label per slice) under the pie. animateX/animateY sweep the slices in; dragging turns the pie while rotation
// is enabled.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;
import java.util.Locale;

/**
 * onDraw lays the chart out from the bottom up: the description takes the last line, and the
 * legend takes as many wrapped rows as a first measuring pass counts. The pie is then centred in
 * what remains, shrunk by the selection shift. Each slice sweeps its absolute value over the sum
 * of absolute values, times 360 degrees and the animation phase, starting at mRotationAngle.
 * onTouchEvent turns the pie by the change in finger angle around the centre that onDraw last
 * stored.
 */
public class PieChart extends View {
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    private PieData mData;
    private CharSequence mCenterText;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    // With the opaque hole drawn here, slices under the hole look the same as slices cut at it (as in the library).
    private boolean mDrawSlicesUnderHole;
    private boolean mDrawSliceText = true;
    private String mDescription = "Description";
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private float mPhase = 1f;
    private float mTouchAngle, mCenterX, mCenterY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setDrawSlicesUnderHole(boolean enable) {
        mDrawSlicesUnderHole = enable;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    public void animateY(int durationMillis) {
        animatePhase(durationMillis);
    }

    private void animatePhase(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        if (mData == null || mData.getDataSet() == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(12 * mDensity);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", (left + right) / 2, (top + bottom) / 2, mTextPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> labels = mData.getXVals();
        float line = 16 * mDensity, box = 8 * mDensity, gap = 4 * mDensity;

        // Description on the last line, legend rows above it, the pie in what is left.
        mTextPaint.setTextSize(11 * mDensity);
        if (mDescription != null && mDescription.trim().length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, right, bottom - gap, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            bottom -= line;
        }
        if (mLegend.isEnabled()) {
            int rows = 1;
            float x = left;
            for (int i = 0; i < entries.size(); i++) {
                float itemWidth = box + gap + mTextPaint.measureText(label(labels, i)) + 2 * gap;
                if (x + itemWidth > right && x > left) {
                    rows++;
                    x = left;
                }
                x += itemWidth;
            }
            bottom -= rows * line;
            x = left;
            float y = bottom;
            for (int i = 0; i < entries.size(); i++) {
                String text = label(labels, i);
                float itemWidth = box + gap + mTextPaint.measureText(text) + 2 * gap;
                if (x + itemWidth > right && x > left) {
                    x = left;
                    y += line;
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, y + (line - box) / 2, x + box, y + (line + box) / 2, mPaint);
                mTextPaint.setColor(Color.BLACK);
                canvas.drawText(text, x + box + gap, y + line - gap, mTextPaint);
                x += itemWidth;
            }
        }

        float radius = Math.min(right - left, bottom - top) / 2 - set.getSelectionShift() * mDensity;
        if (radius <= 0) {
            return;
        }
        mCenterX = (left + right) / 2;
        mCenterY = (top + bottom) / 2;
        mOval.set(mCenterX - radius, mCenterY - radius, mCenterX + radius, mCenterY + radius);
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        float angle = mRotationAngle;
        float space = set.getSliceSpace();
        float[] middles = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getVal()) / total * 360f * mPhase;
            mPaint.setColor(set.getColor(i));
            if (sweep > space) {
                canvas.drawArc(mOval, angle + space / 2, sweep - space, true, mPaint);
            }
            middles[i] = sweep == 0 ? Float.NaN : angle + sweep / 2;
            angle += sweep;
        }

        float hole = radius * 0.5f;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
        if (mCenterText != null && mCenterText.length() > 0) {
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(mCenterTextSize * mDensity);
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, (int) (hole * 1.8f),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(mCenterX - layout.getWidth() / 2f, mCenterY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
        float textLine = mTextPaint.getTextSize();
        for (int i = 0; i < entries.size(); i++) {
            if (Float.isNaN(middles[i])) {
                continue;
            }
            double rad = Math.toRadians(middles[i]);
            float x = mCenterX + (float) (radius * 0.75f * Math.cos(rad));
            float y = mCenterY + (float) (radius * 0.75f * Math.sin(rad));
            boolean value = mData.isDrawValuesEnabled();
            if (value) {
                canvas.drawText(String.format(Locale.US, "%.1f", entries.get(i).getVal()), x, y, mTextPaint);
            }
            if (mDrawSliceText) {
                canvas.drawText(label(labels, entries.get(i).getXIndex()), x, value ? y + textLine : y, mTextPaint);
            }
        }
    }

    private static String label(List<String> labels, int index) {
        return labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        float a = (float) Math.toDegrees(Math.atan2(event.getY() - mCenterY, event.getX() - mCenterX));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mRotationAngle += a - mTouchAngle;
            invalidate();
        }
        mTouchAngle = a;
        return true;
    }
}

// Stand-in for CardioMood android-widgets 0.1.1 (com.cardiomood.android:android-widgets, no registry serves it):
// SpeedometerGauge, a needle gauge drawn plainly with Canvas: an upper half circle from 0 (left) to the maximum
// (right) banded with the coloured ranges, major ticks every step labelled through the LabelConverter, minor
// ticks between them, and a needle at the current value (sliding there when animated).
package com.cardiomood.android.controls.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter stores one drawing setting and invalidates, so onDraw rebuilds the whole dial from
 * the padded view size on every frame. angleOf clamps a value to 0..max and maps it onto 180..360
 * degrees, which with Canvas angles measured clockwise from the right is the upper half, left to
 * right. addColoredRange keeps the ranges and their colours in two parallel lists, matched by
 * index. While animating, setSpeed's animator writes mSpeed and redraws on each update.
 */
public class SpeedometerGauge extends View {
    public interface LabelConverter {
        String getLabelFor(double progress, double maxProgress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    private final List<double[]> mRanges = new ArrayList<>();
    private final List<Integer> mRangeColors = new ArrayList<>();
    private LabelConverter mLabelConverter;
    private double mMaxSpeed = 100, mMajorTickStep = 20, mSpeed;
    private int mMinorTicks = 1, mLabelTextSize = 12;

    public SpeedometerGauge(Context context) {
        this(context, null);
    }

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        mLabelConverter = labelConverter;
        invalidate();
    }

    public void setMaxSpeed(double maxSpeed) {
        mMaxSpeed = maxSpeed;
        invalidate();
    }

    public void setMajorTickStep(double majorTickStep) {
        mMajorTickStep = majorTickStep;
        invalidate();
    }

    public void setMinorTicks(int minorTicks) {
        mMinorTicks = minorTicks;
        invalidate();
    }

    public void setLabelTextSize(int labelTextSizeDp) {
        mLabelTextSize = labelTextSizeDp;
        invalidate();
    }

    public void addColoredRange(double begin, double end, int color) {
        mRanges.add(new double[]{begin, end});
        mRangeColors.add(color);
        invalidate();
    }

    /** Moves the needle to the value (kept within 0..max); animated, it slides there and the animator is returned. */
    public ValueAnimator setSpeed(double speed, boolean animate) {
        final double target = Math.max(0, Math.min(mMaxSpeed, speed));
        if (!animate) {
            mSpeed = target;
            invalidate();
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat((float) mSpeed, (float) target);
        animator.setDuration(1500);
        animator.setStartDelay(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpeed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        return animator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (300 * mDensity), widthMeasureSpec);
        int height = resolveSize(width / 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float angleOf(double value) {
        return 180f + (float) (Math.max(0, Math.min(mMaxSpeed, value)) / mMaxSpeed * 180.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width / 2, height * 0.9f);
        if (radius <= 0 || mMaxSpeed <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2, cy = getPaddingTop() + radius;
        float band = radius * 0.12f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(band);
        float r = radius - band / 2;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 180, 180, false, mPaint);
        for (int i = 0; i < mRanges.size(); i++) {
            float from = angleOf(mRanges.get(i)[0]), to = angleOf(mRanges.get(i)[1]);
            mPaint.setColor(mRangeColors.get(i));
            canvas.drawArc(mOval, from, to - from, false, mPaint);
        }

        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(mLabelTextSize * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mMajorTickStep > 0) {
            double minorStep = mMajorTickStep / (mMinorTicks + 1);
            int n = 0;
            for (double v = 0; v <= mMaxSpeed + 1e-9; v += minorStep, n++) {
                boolean major = n % (mMinorTicks + 1) == 0;
                double rad = Math.toRadians(angleOf(v));
                float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
                float inner = radius - band - (major ? band : band / 2);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth((major ? 2 : 1) * mDensity);
                canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + (radius - band) * cos, cy + (radius - band) * sin, mPaint);
                if (major && mLabelConverter != null) {
                    float at = inner - mPaint.getTextSize();
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawText(mLabelConverter.getLabelFor(v, mMaxSpeed), cx + at * cos,
                            cy + at * sin + mPaint.getTextSize() / 3, mPaint);
                }
            }
        }

        double rad = Math.toRadians(angleOf(mSpeed));
        float needle = radius - band * 1.5f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(Color.rgb(200, 0, 0));
        canvas.drawLine(cx, cy, cx + needle * (float) Math.cos(rad), cy + needle * (float) Math.sin(rad), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, band / 2, mPaint);
    }
}

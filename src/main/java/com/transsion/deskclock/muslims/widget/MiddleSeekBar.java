/*
 * A horizontal slider whose position is thumbRatio, from 0 at the track's left end to 1 at its
 * right, with 0.5 as the neutral middle. onSizeChanged fixes the track geometry; thumbRect is
 * rebuilt from the ratio there and in the animated setter, while drags move it directly. onDraw
 * paints the track, highlights the span between the middle and the thumb, then the thumb. Touches
 * change the ratio and notify the listener, setProgress animates toward a value, and getProgress
 * maps the ratio to whole numbers from -60 to 60.
 */
package com.transsion.deskclock.muslims.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.transsion.deskclock.R;
import com.transsion.deskclock.DeskclockStyleables;

import app.clock.util.LayoutUtils;

public class MiddleSeekBar extends View {
    private SeekBarChangeListener listener;
    private int thumbRadius;
    /**
     * A pixel threshold that onDraw compares with the thumb's x position; it is not the progress
     * range.
     */
    private final int range = 200;
    private final Point center = new Point();
    /**
     * Fraction of trackLength measured from center.x; 0.5 puts the thumb at the middle, which
     * ratioToProgress reads as 0.
     */
    private float thumbRatio = 0.5f;
    /**
     * A square of side 2.4 × thumbRadius around the thumb; drawing reads only its horizontal
     * centre.
     */
    private final RectF thumbRect = new RectF();
    private final Paint linePaint = new Paint();
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trackLength;
    private int activeColor;
    private int inactiveColor;
    private int gap;
    private int outerRadius;
    private final TouchState touchState = new TouchState();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lets ObjectAnimator drive thumbRatio. Each frame stores the ratio, rebuilds thumbRect around
     * it and posts a redraw, which postInvalidate allows from any thread.
     */
    private Property<MiddleSeekBar, Float> thumbRatioProperty = new Property<MiddleSeekBar, Float>(Float.class, "thumbRatio") {
        @Override
        public Float get(MiddleSeekBar middleSeekBar) {
            return middleSeekBar.thumbRatio;
        }

        @Override
        public void set(MiddleSeekBar middleSeekBar, Float f) {
            middleSeekBar.thumbRatio = f.floatValue();
            middleSeekBar.thumbRect.set(MiddleSeekBar.this.center.x + (MiddleSeekBar.this.trackLength * MiddleSeekBar.this.thumbRatio) - (MiddleSeekBar.this.thumbRadius * 1.2f), MiddleSeekBar.this.center.y - (MiddleSeekBar.this.thumbRadius * 1.2f), MiddleSeekBar.this.center.x + (MiddleSeekBar.this.trackLength * MiddleSeekBar.this.thumbRatio) + (MiddleSeekBar.this.thumbRadius * 1.2f), MiddleSeekBar.this.center.y + (MiddleSeekBar.this.thumbRadius * 1.2f));
            MiddleSeekBar.this.postInvalidate();
        }
    };

    public interface SeekBarChangeListener {
        void onProgressChanged(MiddleSeekBar middleSeekBar, float ratio);
    }

    public MiddleSeekBar(Context context) {
        this(context, null);
    }

    public MiddleSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MiddleSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Values are read by index into DeskclockStyleables.middleSeekBar with
        // R.style.middleSeekBar as the default style, and the array is recycled once every value
        // is copied out.
        TypedArray array = context.obtainStyledAttributes(attributeSet, DeskclockStyleables.middleSeekBar, defStyleAttr, R.style.middleSeekBar);
        this.thumbRadius = array.getDimensionPixelSize(7, 0);
        int strokeColor = array.getColor(6, 0);
        int textColor = array.getColor(4, 0);
        this.activeColor = array.getColor(1, 0);
        this.inactiveColor = array.getColor(0, 0);
        int textSize = array.getDimensionPixelSize(5, 0);
        int strokeWidth = array.getDimensionPixelOffset(2, 0);
        this.outerRadius = array.getDimensionPixelSize(3, 0);
        array.recycle();
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(strokeWidth);
        // 3.5 dp in pixels, kept between the thumb and the bottom padding in onSizeChanged and
        // added to the height in onMeasure.
        this.gap = (int) (getResources().getDisplayMetrics().density * 3.5f);
        this.thumbStrokePaint.setStyle(Paint.Style.STROKE);
        this.thumbStrokePaint.setStrokeWidth(strokeWidth);
        this.thumbStrokePaint.setColor(strokeColor);
        this.thumbFillPaint.setStyle(Paint.Style.FILL);
        this.thumbFillPaint.setColor(context.getColor(R.color.muslim_seekbar_solid_round_color));
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        int centerY = this.center.y;
        float y = centerY;
        int centerX = this.center.x;
        int middleX = (this.trackLength / 2) + centerX;
        int interpolateX = (int) this.thumbRect.centerX();
        int offset = 2;
        // Thumb centres at or left of 200 px are drawn 2 px further right. With center.x 30 and
        // trackLength 600, ratio 0.1 gives a centre of 90 drawn at 92, while ratio 0.75 gives 480
        // drawn at 480.
        if (interpolateX > this.range) {
            offset = 0;
        }
        int thumbX = interpolateX + offset;
        this.linePaint.setColor(this.inactiveColor);
        canvas.drawLine(centerX, y, this.trackLength + centerX, y, this.linePaint);
        this.linePaint.setColor(this.activeColor);
        float thumbXf = thumbX;
        // The highlight runs from the middle toward the thumb on either side, so it grows both
        // ways from 0; with the middle at 330 and the thumb at 480 it covers 330 to 480.
        if (middleX < thumbX) {
            canvas.drawLine(middleX, y, thumbXf, y, this.linePaint);
        } else {
            canvas.drawLine(thumbXf, y, middleX, y, this.linePaint);
        }
        this.linePaint.setColor(this.inactiveColor);
        // The filled disc of outerRadius is drawn first so the ring of thumbRadius stays on top.
        canvas.drawCircle(thumbXf, y, this.outerRadius, this.thumbFillPaint);
        canvas.drawCircle(thumbXf, y, this.thumbRadius, this.thumbStrokePaint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Height is three thumb radii, plus the gap, plus one text line (top is negative, so
        // subtracting it adds), plus vertical padding; resolveSizeAndState then applies the
        // parent's limits.
        int height = (int) ((this.thumbRadius * 3) + this.gap - fontMetrics.top + fontMetrics.bottom + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override // android.view.View
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            SavedState savedState = (SavedState) parcelable;
            // Only the ratio is restored; thumbRect is left alone until onSizeChanged or the
            // animated setter rebuilds it from the ratio.
            this.thumbRatio = savedState.ratio;
            parcelable = savedState.getSuperState();
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override // android.view.View
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.ratio = this.thumbRatio;
        return savedState;
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // center marks the left end of the track, one thumb radius inside the padding, not its
        // middle. Example: width 660, no padding and thumbRadius 30 give center.x 30 and
        // trackLength 600.
        int startX = this.thumbRadius + getPaddingLeft();
        this.center.set(startX, (height - getPaddingBottom()) - this.thumbRadius - this.gap);
        int length = ((width - getPaddingLeft()) - getPaddingRight()) - (this.thumbRadius * 2);
        this.trackLength = length;
        RectF rectF = this.thumbRect;
        Point point = this.center;
        int x = point.x;
        float lengthF = length;
        float ratio = this.thumbRatio;
        int y = point.y;
        int radius = this.thumbRadius;
        rectF.set((x + (lengthF * ratio)) - (radius * 1.2f), y - (radius * 1.2f), x + (lengthF * ratio) + (radius * 1.2f), y + (radius * 1.2f));
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        event.getY();
        int action = event.getAction();
        // Actions other than down, up, move and cancel leave the touch state unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchState.pointerId = event.getPointerId(0);
            this.touchState.pressed = true;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                // When dragThumb clamps the ratio to 1, the event returns false at once, so that
                // move brings no listener call or redraw.
                if (this.touchState.pressed && dragThumb(x)) {
                    return false;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                this.touchState.reset();
            }
        } else {
            this.touchState.reset();
        }
        // Runs after a down or an unclamped move, but not after up or cancel, since those clear
        // pressed first.
        if (this.touchState.pressed) {
            SeekBarChangeListener seekBarChangeListener = this.listener;
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onProgressChanged(this, this.thumbRatio);
            }
            invalidate();
        }
        if (ViewCompat.isAttachedToWindow(this)) {
            // While pressed, the parent is kept from taking over the gesture; the release on up or
            // cancel hands it back.
            getParent().requestDisallowInterceptTouchEvent(this.touchState.pressed);
        }
        return true;
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.listener = seekBarChangeListener;
    }

    public void setProgress(int progress) {
        // Maps progress to 0.5 ± |progress| / 121 and animates there over 200 ms. Example: 30
        // gives 0.7479, which ratioToProgress reads back as 30; 60 gives 0.9959, read back as 60.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, this.thumbRatioProperty, progress < 0 ? 0.5f - Math.abs(progress / 121.0f) : 0.5f + Math.abs(progress / 121.0f));
        animator.setDuration(200L);
        animator.start();
    }

    public int getProgress() {
        return ratioToProgress(this.thumbRatio);
    }

    protected int ratioToProgress(float ratio) {
        // Spreads the ratio over -61 to 61. Values within 0.99 of 0 snap to 0, so ratios from
        // about 0.4919 to 0.5081 count as the middle, and results beyond ±60 are clamped before
        // rounding. Example: ratio 0.8 gives 36.6, returned as 37.
        float value = (ratio * 122.0f) - 61.0f;
        if (Math.abs(value) < 0.99d) {
            return 0;
        }
        if (Math.abs(value) > 60.0f) {
            return value > 0.0f ? 60 : -60;
        }
        return Math.round(value);
    }

    private boolean dragThumb(float touchX) {
        int startX = this.center.x;
        // Touches left of the track start or within 2 px right of it are ignored, so a drag never
        // sets the ratio to 0 or below.
        if (touchX <= startX + 2) {
            return false;
        }
        // Taken from the raw touch position; with trackLength still 0 before layout, the division
        // gives infinity and the clamp below applies.
        float ratio = (touchX - startX) / this.trackLength;
        this.thumbRatio = ratio;
        // A clamped ratio leaves thumbRect where it was and returns true, which makes onTouchEvent
        // skip the listener.
        if (ratio > 1.0f) {
            this.thumbRatio = 1.0f;
            return true;
        }
        float distance = touchX - startX;
        int shift = 3;
        if (distance <= 8.0f) {
            // Close to the start the thumb is shifted the other way, further on large screens
            Context context = getContext();
            int factor = (context == null || !LayoutUtils.isLargeScreen(context)) ? 2 : 5;
            shift = -3 * factor;
        }
        // Centres the rect at touchX - shift: normally 3 px left of the finger, but within 8 px of
        // the start 6 px right of it, or 15 px on large screens. Example: startX 30 and touchX 36
        // put it at 42. The ratio above ignores this shift.
        this.thumbRect.offset((touchX - this.thumbRect.centerX()) - shift, 0.0f);
        return false;
    }

    /**
     * Carries thumbRatio through instance-state saving; writeToParcel appends the float after the
     * parent state, and the Parcel constructor reads it back in that order.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        float ratio;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            this.ratio = parcel.readFloat();
        }

        @Override // android.view.View.BaseSavedState, android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeFloat(this.ratio);
        }
    }

    static class TouchState {
        boolean pressed;
        int pointerId;

        private TouchState() {
            this.pointerId = -1;
            this.pressed = false;
        }

        void reset() {
            this.pointerId = -1;
            this.pressed = false;
        }
    }
}

/*
 * Draws a timer ring: a full background circle with a round-capped stroke, and over it a progress
 * arc that starts at the top and sweeps clockwise by the share set through setProgress. Sizes and
 * colours come from styled attributes read once in the constructor, which then derives the arc
 * radius and builds the paints. onSizeChanged places the bounds and the rotation pivot at the view
 * centre. onDraw builds the gradient shader on its first call, from that centre and the colour
 * pair chosen by applyDarkMode.
 */
package com.transsion.deskclock.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.deskclock.AppLog;
import com.transsion.deskclock.DeskclockStyleables;
import com.transsion.deskclock.Utils;
import com.transsion.widgetslib.util.DeviceUtils;

public class TimerCirclesView extends View {
    private float radius;
    private float strokeWidth;
    private float segmentCount;
    private int centerX;
    private int centerY;
    private float arcRadius;
    private int ringBgColor;
    private int progressColor;

    private RectF ringBounds;
    private RectF progressBounds;
    private RectF outerBounds;
    private Paint ringPaint;
    private float padding;
    private Paint progressPaint;
    private Matrix rotationMatrix;
    /**
     * Built lazily in onDraw and reused on later frames, so it keeps the centre and colours that
     * were current at its first draw.
     */
    SweepGradient sweepShader;
    private float progress = 0;

    int[] blueGradient = {Color.parseColor("#2278FF"), Color.parseColor("#2278FF")};
    int[] darkBlueGradient = {Color.parseColor("#2A73FF"), Color.parseColor("#2A73FF")};

    int[] greenGradient = {Color.parseColor("#26C76E"), Color.parseColor("#26C76E")};
    int[] darkGreenGradient = {Color.parseColor("#26C76E"), Color.parseColor("#26C76E")};

    private float outerRadius;
    private float pointerHeight;
    private Paint pointerPaint;
    /**
     * Colour pair picked by applyDarkMode; it is read only when the shader is first built.
     */
    int[] gradientColors;
    private float[] gradientPositions;

    public TimerCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initialize();
    }

    private void initialize() {
        // The stroke is centred on arcRadius, so its inner edge sits at radius: defaults 100 and
        // 20 give 110, and outerRadius adds half the pointer height, 110 + 9 = 119.
        arcRadius = radius + (strokeWidth / 2f);
        outerRadius = radius + strokeWidth / 2f + pointerHeight / 2f;
        AppLog.log("mPointerHeight:" + pointerHeight);
        applyDarkMode(true);
        gradientPositions = new float[2];
        ringBounds = new RectF();
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringBgColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        progressBounds = new RectF();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        outerBounds = new RectF();
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setDither(true);
        pointerPaint.setStyle(Paint.Style.STROKE);
        // Stroke covers the ring width plus the pointer height, 20 + 18 = 38 with defaults; abs
        // keeps a negative height from narrowing it.
        pointerPaint.setStrokeWidth(strokeWidth + Math.abs(pointerHeight));
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);

        rotationMatrix = new Matrix();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each getter falls back to its default, in pixels for dimensions, when the attribute is
        // absent; every value is copied into a field before recycle releases the array.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                DeskclockStyleables.TimerCircleView,0,0
        );
        radius = typedArray.getDimension(
                3,100
        );
        strokeWidth = typedArray.getDimension(
                7,20
        );
        pointerHeight = typedArray.getDimension(2,18);
        padding = typedArray.getDimension(6,0);
        segmentCount = typedArray.getInteger(1, 3);
        progressColor = typedArray.getColor(
                5,
                0xFF32C5FF
        );
        ringBgColor = typedArray.getColor(
                4,
                0xFFECECEC
        );
        typedArray.recycle();
    }

    public void applyDarkMode(boolean isDarkMode){
        AppLog.log("applyDarkMode:");
        // Dark colours are used only when the system is in night mode and the caller passes true;
        // the theme flag then picks between the two sets.
        if (DeviceUtils.isNightMode(getContext()) && isDarkMode){
            if (Utils.isGreenTheme){
                gradientColors = darkGreenGradient;
            }else {
                gradientColors = darkBlueGradient;
            }
        }else {
            if (Utils.isGreenTheme){
                gradientColors = greenGradient;
            }else {
                gradientColors = blueGradient;
            }
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ( sweepShader==null){
            gradientPositions[0] = 0F;
            gradientPositions[1] = 1F;
            sweepShader = new SweepGradient(centerX, centerY, gradientColors, gradientPositions);
        }
        // Rotates the gradient by -90 degrees about the centre so that its start lines up with the
        // top of the ring, where the progress arc begins.
        sweepShader.setLocalMatrix(rotationMatrix);
        progressPaint.setShader(sweepShader);
        pointerPaint.setShader(sweepShader);
        //圆环
        float startArc = 0f;
        float endArc = 360f;
        // Full circle in the background colour, drawn first so that the progress arc paints over
        // it.
        canvas.drawArc(ringBounds, startArc, endArc, false, ringPaint);
        //进度条
        float hAngle = (float) Math.toDegrees(Math.asin((strokeWidth / 2f) / arcRadius));
        //开始的角度上增加进度条圆头的1/2圆
        startArc = -90f + hAngle;
        //减去进度条圆头的1/2圆
        endArc = (360f - hAngle * 2) * progress;
        // hAngle is the angle a half-stroke round cap reaches past an arc end, so the start moves
        // forward by it and the sweep shrinks by it at both ends. Defaults: asin(10/110) ≈ 5.22°,
        // start ≈ -84.78°, and progress 0.5 sweeps (360 - 10.43) × 0.5 ≈ 174.8°.
        canvas.drawArc(progressBounds, (float) startArc, endArc, false, progressPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // arcRadius exceeds outerRadius only when pointerHeight is negative. The size comes from
        // the view's own dimensions, and the parent specs reach only super. Defaults take the else
        // branch: 119 × 2 + 20 + 18 + 0 = 276 pixels square.
        if (arcRadius>outerRadius){
            int chosenWidth = (int) (arcRadius * 2 + strokeWidth+padding);
            int chosenHeight = (int) (arcRadius * 2 + strokeWidth+padding);
            int size = MeasureSpec.getSize(chosenWidth);
            setMeasuredDimension(
                    size,
                    MeasureSpec.getSize(chosenHeight)
            );
        }else {
            setMeasuredDimension(MeasureSpec.getSize((int) (outerRadius * 2 + strokeWidth+pointerHeight+padding)),
                    MeasureSpec.getSize((int) (outerRadius * 2 + strokeWidth+pointerHeight+padding)));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The pivot depends on the centre, so the matrix is reset on every size change.
        rotationMatrix.setRotate(-90f, centerX, centerY);
        // A square of half-side arcRadius around the centre, so the right edge equals centerX +
        // arcRadius.
        ringBounds.left = centerX - arcRadius;
        ringBounds.top = centerY - arcRadius;
        ringBounds.right = (centerX - arcRadius) + arcRadius * 2;
        ringBounds.bottom = (centerY - arcRadius) + arcRadius * 2;
        progressBounds.left = centerX - arcRadius;
        progressBounds.top = centerY - arcRadius;
        progressBounds.right = (centerX - arcRadius) + arcRadius * 2;
        progressBounds.bottom = (centerY - arcRadius) + arcRadius * 2;

        outerBounds.left = centerX - outerRadius;
        outerBounds.top = centerY - outerRadius;
        outerBounds.right = (centerX - outerRadius) + outerRadius * 2;
        outerBounds.bottom = (centerY - outerRadius) + outerRadius * 2;
    }

    public void setProgress(float progress) {
        // Expected as a share from 0 to 1 that onDraw multiplies the available sweep by;
        // postInvalidate lets callers off the UI thread request the redraw.
        this.progress = progress;

        postInvalidate();
    }

    public void setRingBgColor(int ringBgColor) {
        // No redraw is requested, so the new colour appears on the next draw.
        this.ringBgColor = ringBgColor;
        ringPaint.setColor(ringBgColor);
    }

}

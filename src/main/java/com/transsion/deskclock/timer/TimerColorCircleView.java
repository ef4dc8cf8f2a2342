/*
 * Draws a ring filled with a sweep gradient and, over it, an arc with a linear gradient whose
 * sweep is the progress share of 360 degrees. The canvas is rotated -90 degrees about the centre
 * so that both start at the top, and the progress arc then runs clockwise. The constructor takes
 * the radius and stroke width from resources, and measureSize uses them for wrap_content sizing.
 */
package com.transsion.deskclock.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.transsion.deskclock.R;

public class TimerColorCircleView extends View {

    /**
     * Starting values only; the constructor replaces both from dimension resources.
     */
    private float radius = 170f;
    private float borderWidth = 30f;

    private float progress;

    private Paint sweepPaint,linearPaint;

    public TimerColorCircleView(Context context) {
        this(context, null);
    }

    public TimerColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimension(R.dimen.timer_circle_view_radius);
        borderWidth = context.getResources().getDimension(R.dimen.timer_circle_view_border);

        sweepPaint = new Paint();
        sweepPaint.setStyle(Paint.Style.STROKE);// 默认是fill
        sweepPaint.setAntiAlias(true);
        // This colour is replaced by the shader set in onDraw, apart from its alpha.
        sweepPaint.setColor(0xFFCCCCCC);
        sweepPaint.setStrokeWidth(borderWidth);

        linearPaint = new Paint();
        linearPaint.setStyle(Paint.Style.STROKE);// 默认是fill
        linearPaint.setAntiAlias(true);
        linearPaint.setColor(0xFFFFFFFF);
        // One pixel wider than the ring, so the arc covers the ring's edges beneath it.
        linearPaint.setStrokeWidth(borderWidth + 1f);
    }

    /** The share of the ring that the lighter arc covers, 0 to 1. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    private final int[] sweepColors = new int[]{
            0xFF8482ff,  0xFFD79AFF
    };

    private final int[] linearColors = new int[]{
            0xFFEEEEEE,  0xFFFBFBFB
    };

    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 如果是wrap_content,按照一个固定的大小展示
        if (specMode != MeasureSpec.EXACTLY) {
            int desiredSize = (int) (radius * 2 + borderWidth);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(desiredSize, specSize);
            } else {
                specSize = desiredSize;
            }
        }
        return specSize;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // 绘制圆环
        // 起始角度
        float startArc = -90f;
        // 旋转
        canvas.rotate(startArc, getWidth() / 2, getHeight() / 2);
        // 结束角度
        float endArc = 360f;
        RectF ovelBounds = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // After the rotation, the -90 start angle makes no difference to the full circle, and the
        // sweep gradient's seam lies at the top.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                sweepColors, null);
        sweepPaint.setShader(sweepGradient);
        canvas.drawArc(ovelBounds, startArc, endArc, false, sweepPaint);

        // 绘制进度条
        startArc = 0f;

        // On the rotated canvas, angle 0 is the top of the screen, so progress 0.25 sweeps 90
        // degrees to the right-hand side.
        endArc = 360f * progress; // 根据进度计算圆圈扫过的角度
        // The gradient runs along the x axis of the rotated canvas, so it appears vertical on
        // screen.
        LinearGradient linearGradient = new LinearGradient(centerX - radius, centerY,
                centerX + radius, centerY, linearColors,
                null, Shader.TileMode.CLAMP);
        linearPaint.setShader(linearGradient);
        canvas.drawArc(ovelBounds, startArc, endArc, false, linearPaint);
    }
}

/*
 * Draws a horizontal bar with rounded ends: a light gray track across the width, with a
 * gradient-filled segment over it whose length is progress/max of the track. onMeasure stores the
 * measured size and sets both stroke widths and the shader to fit it. setProgress rebuilds the
 * shader so the whole color ramp spans only the filled part, then redraws.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.new3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorProgressbar extends View {
/* 控件宽度 */
public int viewWidth;
/**
 * Measured height. Half of it is the y of both lines and also the stroke width.
 */
public int viewHeight;
/*进度*/
public int max = 100;
public int progress = 20;

public Paint progressPaint;
public Paint trackPaint;
public int[] gradientColors = new int[]{0xffffc50c, 0xffff9305, 0xffff6662};//颜色数组

public ColorProgressbar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints();
}

private void setColor(int[] colors) {
    this.gradientColors = colors;
}

public final void initPaints() {
    // The gradient uses a fixed 0..100 box here. onMeasure replaces it once the real size is
    // known.
    LinearGradient linearGradient = new LinearGradient(0, 0, 100, 100, gradientColors, null, Shader.TileMode.CLAMP);
    progressPaint = new Paint();
    progressPaint.setShader(linearGradient);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setAntiAlias(true);
    trackPaint = new Paint();
    trackPaint.setColor(0xffdddddd);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    trackPaint.setAntiAlias(true);
}

@Override
public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Both lines are inset by half the height so the round caps fit inside the view. With width
    // 200 and height 20, the track runs from x 10 to 190 at y 10.
    canvas.drawLine(viewHeight / 2, viewHeight / 2, viewWidth - viewHeight / 2, viewHeight / 2, trackPaint);
    // Integer math with the multiply first. With width 200, height 20, progress 20 and max 100,
    // the end is 10 + 180*20/100 = 46.
    canvas.drawLine(viewHeight / 2, viewHeight / 2, viewHeight / 2 + (viewWidth - viewHeight) * progress / max, viewHeight / 2, progressPaint);
}

@Override
public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    // With round caps, each end sticks out by half the stroke, a quarter of the height, past the
    // endpoint.
    progressPaint.setStrokeWidth(viewHeight / 2);
    LinearGradient linearGradient = new LinearGradient(0, 0, viewWidth, viewHeight / 2, gradientColors, null, Shader.TileMode.CLAMP);
    progressPaint.setShader(linearGradient);
    trackPaint.setStrokeWidth(viewHeight / 2);
}

public void setMax(int max) {
    this.max = max;
}

public void setProgress(int progress) {
    this.progress = progress;
    // The gradient ends where the filled part ends. With width 200 and progress 50 of 100, it
    // stops at x 100.
    LinearGradient linearGradient = new LinearGradient(0, 0, viewWidth * progress / max, viewHeight / 2, gradientColors, null, Shader.TileMode.CLAMP);
    progressPaint.setShader(linearGradient);
    invalidate();
}
}

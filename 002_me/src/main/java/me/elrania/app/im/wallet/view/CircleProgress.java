/*
 * Draws a ring or pie-shaped progress indicator whose sweep is in degrees. The constructor reads
 * and clamps the XML attributes and then builds the paints. onSizeChanged squares the area and
 * builds arcRect and the shader, and onDraw draws a background arc of maxProgress degrees under a
 * foreground arc of currProgress degrees. setProgress maps a 0–100 percentage onto 0..maxProgress
 * and either redraws at once or animates from the old value.
 */
package me.elrania.app.im.wallet.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import me.elrania.app.im.core.R;

/**
 * 圆形进度条控件
 */
public class CircleProgress extends View {

    /** 进度控件的宽和高 **/
    protected int width, height;

    /**
     * center and arcRect are built in computeLayout, so onDraw depends on onSizeChanged having run
     * first.
     */
    protected PointF center;
    protected RectF arcRect;
    /**
     * Stroke width in pixels, also the inset of arcRect on each side.
     */
    protected float progressWidth;

    /** 进度的最大值和当前值 **/
    protected float currProgress, maxProgress;

    /** 动画时间 **/
    protected int animationDuration = 1500;

    /**
     * Kept so a new setProgress can cancel the previous animation before its listener keeps
     * overwriting currProgress.
     */
    private ValueAnimator runningAnimator;

    protected boolean useAnimation, useGradient;

    /**
     * When true, paints keep the default fill style and drawArc connects to the centre, giving a
     * pie wedge instead of a ring.
     */
    protected boolean isSolid;

    /** 画笔颜色，前景画笔是渐变色,会在后面用到 **/
    private int foreStartColor, foreEndColor, bgColor;
    private Paint forePaint, bgPaint;

    /** 画笔笔触样式，默认为圆 **/
    private boolean isCircleCorner;

    /** 进度条起始位置的角度, 270 ：以 y 轴负轴为起始点 **/
    private int progressInitialPosition;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first because configurePaint uses progressWidth, isSolid and
        // isCircleCorner, and the background paint uses bgColor.
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * 读取xml中响应的属性，配置进度条
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        bgColor = ta.getColor(R.styleable.CircleProgress_bgColor, Color.GRAY);

        foreStartColor = ta.getColor(R.styleable.CircleProgress_foreStartColor, Color.BLUE);
        foreEndColor = ta.getColor(R.styleable.CircleProgress_foreEndColor, Color.BLUE);

        maxProgress = ta.getInteger(R.styleable.CircleProgress_maxProgress, 360);
        currProgress = ta.getInteger(R.styleable.CircleProgress_currProgress, 0);

        progressInitialPosition = ta.getInteger(R.styleable.CircleProgress_progressInitialPosition, 270);

        progressWidth = ta.getDimension(R.styleable.CircleProgress_progressWidth, 12);

        useAnimation = ta.getBoolean(R.styleable.CircleProgress_useAnimation, true);
        useGradient = ta.getBoolean(R.styleable.CircleProgress_useGradient, true);
        isCircleCorner = ta.getBoolean(R.styleable.CircleProgress_isCircleCorner, true);
        isSolid = ta.getBoolean(R.styleable.CircleProgress_isSolid, false);

        ta.recycle();

        // 防止进度超出范围
        maxProgress = (maxProgress >= 0 && maxProgress < 360) ? maxProgress : 360;
        // A max that is negative or 360 or more becomes 360, so 500 becomes 360. A current value
        // outside 0..max becomes max, not 0, so 400 or -5 with max 360 draws a full ring.
        currProgress = (currProgress <= maxProgress && currProgress >= 0) ? currProgress : maxProgress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout();
    }
    /**
     * 计算控件的位置、宽、高和绘制区域arcRect
     * 若弧形的宽度为progressWidth，为了绘制的弧不越出控件的边框，这里缩放一个圆弧的矩形范围；
     */
    protected void computeLayout() {

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Uses the smaller side so the arc stays circular; a measured size of 300x200 gives a
        // 200x200 area anchored top-left.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        center = new PointF(width / 2, height / 2);
        // The stroke is centred on the rect edge, so the full-width inset leaves half a stroke of
        // margin. With a size of 200 and a width of 12, the rect spans 12..188 and the stroke
        // spans 6..194.
        arcRect = new RectF(0 + progressWidth, 0 + progressWidth, width - progressWidth, height - progressWidth);

        // 如果是渐变色
        if (useGradient) {
            // LinearGradient 用于渐变色
            LinearGradient linearGradient = new LinearGradient(0, 0, width, height, foreEndColor, foreStartColor, Shader.TileMode.CLAMP);
            // The gradient runs diagonally from foreEndColor at the top-left to foreStartColor at
            // the bottom-right, and CLAMP holds the end colours beyond that.
            forePaint.setShader(linearGradient);
        } else {
            forePaint.setColor(foreStartColor);
        }
    }

    protected void initPaints() {
        initForePaint();
        initBgPaint();
    }

    protected void initForePaint() {
        forePaint = new Paint();
        configurePaint(forePaint, isSolid, isCircleCorner);
    }

    protected void initBgPaint() {
        bgPaint = new Paint();

        bgPaint.setColor(bgColor);
        configurePaint(bgPaint, isSolid, isCircleCorner);
    }

    protected void configurePaint(Paint paint, boolean isSolid, boolean isCircleCorner) {
        // ANTI_ALIAS_FLAG 抗锯齿
        paint.setAntiAlias(true);
        // 线条宽度，绘制圆弧时作为圆弧宽度
        paint.setStrokeWidth(progressWidth);
        // 线条样式，STROKE 空心，FILL 实心
        if (!isSolid) {
            paint.setStyle(Paint.Style.STROKE);
        }
        // 线条的样式，ROUND:圆
        if (isCircleCorner) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating about the centre makes angle 0 of both arcs start at progressInitialPosition
        // degrees clockwise from the positive x axis.
        canvas.rotate(progressInitialPosition, center.x, center.y);
        canvas.drawArc(arcRect, 0, maxProgress, isSolid, bgPaint);
        canvas.drawArc(arcRect, 0, currProgress, isSolid, forePaint);
    }

    /**
     * 设置当前的进度值。进度值为0~100
     * @param progress 当前进度
     */
    public void setProgress(int progress){
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("progress must >=0 && <=100，now progress is " + progress);
        }

        float tmpForeProgress = currProgress;
        // Scales the percent to degrees of maxProgress: 25 gives 90 with max 360 and 67.5 with max
        // 270.
        currProgress = progress / 100.0F * maxProgress;

        if (useAnimation) {
            animateProgress(tmpForeProgress, currProgress);
        } else {
            invalidate();
        }
    }

    /**
     * ValueAnimator动画，从起始进度到目标进度，动画监听进行刷新视图
     */
    protected void animateProgress(float startX, float endX) {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        // The animator's own values are unused, and only its interpolated fraction drives
        // currProgress: start 90 and end 180 at fraction 0.5 give 135.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(1);
        runningAnimator = progressAnimator;

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float elapseFraction = animation.getAnimatedFraction();
                // Start and end keep their fractional part, and every frame overwrites currProgress.
                currProgress = startX + elapseFraction * (endX - startX);

                // currProgress is updated every frame, but frames outside 0..maxProgress are not
                // redrawn.
                if (currProgress >= 0 && currProgress <= maxProgress) {
                    invalidate();
                }
            }
        });
        progressAnimator.setInterpolator(new AccelerateInterpolator());

        int duration = this.animationDuration;
        Math.abs(endX - startX);
        float progressMax = maxProgress;

        // Duration stays at animationDuration (1500 ms by default) whatever the distance.
        progressAnimator.setDuration(duration);

        progressAnimator.start();
    }
}

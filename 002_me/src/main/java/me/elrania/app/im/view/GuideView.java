/*
 * A full-window overlay that darkens the screen apart from a lighter cut-out over a target view,
 * and places an arrow image below the target's center. The Builder sets the target, and build()
 * runs init, which reads the target's screen location, so the target must be set first. show()
 * attaches the overlay to the activity's decor view and waits for a layout in which the target has
 * a positive size. At that point onGlobalLayout adds the arrow and enables drawing; hide()
 * detaches the overlay and clears the drawing state.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.elrania.app.im.core.R;

public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	private View targetView;
	private int[] targetViewLocation;
	private Context mContext;
	private Bitmap bitmap;
	private Canvas temp;
	private Paint mBgPaint;
	private Paint mRectPaint;
	private boolean isMeasured;
	private PorterDuffXfermode porterDuffXfermode;

	public GuideView(Context context) {
		super(context);
		this.mContext = context;
	}

	private void createGuideView() {
		ImageView arrow = new ImageView(getContext());
		arrow.setImageResource(R.drawable.bg_country_arrow);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The arrow's left edge sits at the target's center X and its top 20 pixels below the
		// target's bottom. For a target at (100, 300) sized 80x40, the margins are left 140 and
		// top 360.
		arrowParams.setMargins(targetViewLocation[0] + targetView.getWidth() / 2, targetViewLocation[1] + targetView.getHeight() + 20, 0, 0);
		this.addView(arrow, arrowParams);
	}

	private void drawBackground(Canvas canvas) {
		// A new bitmap the size of the canvas is made on each draw and recycled once it has been
		// drawn.
		this.bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		temp = new Canvas(bitmap);
		temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), mBgPaint);
		// Drawn with SRC_OUT, this rectangle replaces the shadow pixels under the target's bounds,
		// weighted by how transparent the shadow is, which leaves a lighter window over the
		// target.
		temp.drawRect(targetViewLocation[0], targetViewLocation[1], targetViewLocation[0] + targetView.getWidth(), targetViewLocation[1] + targetView.getHeight(), mRectPaint);
		canvas.drawBitmap(bitmap, 0, 0, mBgPaint);
		bitmap.recycle();
	}

	public static void initGuideView(GuideView instance) {
		instance.init();
	}

	private void init() {
		this.mBgPaint = new Paint();
		this.mBgPaint.setColor(getResources().getColor(R.color.shadow));
		mRectPaint = new Paint();
		porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
		mRectPaint.setXfermode(porterDuffXfermode);
		mRectPaint.setAntiAlias(true);
		mRectPaint.setDither(true);
		mRectPaint.setColor(getResources().getColor(R.color.white_transparent_cc));
		targetViewLocation = new int[2];
		// The location is read once, so the cut-out and arrow do not follow the target if it moves
		// later.
		targetView.getLocationOnScreen(targetViewLocation);

	}

	public void hide() {
		// The listener is removed here as well, in case the target never reached a positive size
		// and onGlobalLayout never removed it.
		this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		removeAllViews();
		((FrameLayout)((Activity)mContext).getWindow().getDecorView()).removeView(this);
		restoreState();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until onGlobalLayout has set isMeasured.
		if (isMeasured && targetView != null) {
			drawBackground(canvas);
		}
	}

	@Override
	public void onGlobalLayout() {
		// The arrow is added once, when the target has a positive size: adding it lays the window
		// out again, which would call back here.
		if (!isMeasured && targetView.getHeight() > 0 && targetView.getWidth() > 0) {
			isMeasured = true;
			targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			createGuideView();
		}
	}

	/**
	 * Resets isMeasured and drops the bitmap, canvas, rectangle paint and xfermode; mBgPaint and
	 * targetViewLocation are kept.
	 */
	public void restoreState() {
		bitmap = null;
		mRectPaint = null;
		isMeasured = false;
		temp = null;
		porterDuffXfermode = null;
	}

	public void setTargetView(View view) {
		targetView = view;
	}

	public void show() {
		if (targetView != null) {
			this.targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
		// Setting a background makes this ViewGroup call onDraw. Removing the overlay before
		// adding it keeps a single copy attached when show is called twice.
		this.setBackgroundResource(R.color.transparent);
		((FrameLayout)((Activity)mContext).getWindow().getDecorView()).removeView(this);
		((FrameLayout)((Activity)mContext).getWindow().getDecorView()).addView(this);
	}

	public static class Builder {
		private GuideView guiderView;

		/**
		 * init runs here, so setTargetView must be called before build(), because init reads the
		 * target's location.
		 */
		public GuideView build() {
			initGuideView(guiderView);
			return guiderView;
		}

		public Builder(Context context) {
			guiderView = new GuideView(context);
		}

		public Builder setTargetView(View view) {
			guiderView.setTargetView(view);
			return this;
		}
	}
}

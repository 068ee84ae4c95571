/*
 * Vertical strip of characters that scrolls a linked ListView. Each character gets a fixed-height
 * slot. onDraw paints the slots top to bottom. onTouchEvent maps the touch Y to a slot, shows that
 * character in the optional hint TextView, and asks the list's adapter, used as a SectionIndexer,
 * which row to select. Call setListView before touches arrive, because touch handling reads the
 * list and its adapter.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CurrencyUtil;

/* contacts sidebar */
public class ContactsSideBar extends View {
	private char[] sections;// 所有搜索字母
	private int itemHeight;// 每个字母的高度
	private int textSize;// 字体大小
	private ListView listView;// 联系人列表框
	private TextView hintView;// 用于显示选中字母
	private SectionIndexer sectionIndexer = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ContactsSideBar(Context context) {
		super(context);
		initResources(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public ContactsSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ContactsSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	/**
	 * init resources
	 * 
	 * @param context
	 */
	private void initResources(Context context) {
		Resources resources = context.getResources();
		itemHeight = (int) resources
				.getDimension(R.dimen.contacts_sidebar_ItemHeight);
		textSize = (int) resources
				.getDimension(R.dimen.contacts_sidebar_TextSize);
		// While this array is empty, getSideBarHeight returns 0 and onDraw paints nothing.
		sections = new char[] {
		};
	}

	/* 获得高度 */
	public int getSideBarHeight() {
		return itemHeight * sections.length;
	}

	/**
	 * 设置与之联动的listView
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
		// The adapter must implement SectionIndexer, or this cast throws ClassCastException.
		sectionIndexer = (SectionIndexer) listView.getAdapter();
	}

	/* 中间显示的字母框 */
	public void setTextView(Activity activity) {
		hintView = CurrencyUtil.getHintTextView(activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// 得到当前触摸的字母索引
		int charCount = (int) event.getY() / itemHeight;

		// 保证字母序列
		if (charCount >= sections.length) {
			// With itemHeight 20, a touch at y 45 gives slot 45/20 = 2; touches past the last slot
			// clamp to it.
			charCount = sections.length - 1;
		} else if (charCount < 0) {
			charCount = 0;
		}

		// 没有字母时无可选择
		if (sections.length == 0) {
			// With no characters the clamp above leaves -1, so returning here keeps the array from
			// being indexed.
			return true;
		}

		// 触摸或者移动的时候显示字母
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			if (hintView != null) {
				hintView.setVisibility(View.VISIBLE);
			}

			if (sectionIndexer == null) {
				sectionIndexer = (SectionIndexer) listView.getAdapter();
			}

			if (hintView != null) {
				hintView.setText("" + sections[charCount]);
			}
			// The char is widened to its character code, so the adapter receives that value rather
			// than the slot index; a result of -1 leaves the list unmoved.
			int position = sectionIndexer.getPositionForSection(sections[charCount]);
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		} else {
			if (hintView != null) {
				// Release, cancel and any other action hide the hint.
				hintView.setVisibility(View.INVISIBLE);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xff595c61);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);

		float posX = getMeasuredWidth() / 2;
		float posY = 0.0f;

		for (int i = 0, count = sections.length; i < count; i++) {
			String s = String.valueOf(sections[i]);
			// Each baseline sits at the bottom of its slot: slot 0 at itemHeight, slot 1 at twice
			// that.
			posY = itemHeight + (itemHeight * i);
			canvas.drawText(s, posX, posY, paint);
		}
		super.onDraw(canvas);
	}
}

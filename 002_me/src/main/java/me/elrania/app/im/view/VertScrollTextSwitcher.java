/*
 * A TextSwitcher that loops through a list of strings every two seconds, each new line sliding in
 * from below while the old one slides up and out. setTextList installs the view factory once and
 * starts a LoopHandler that keeps calling setText with the next string.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.elrania.app.im.util.TextViewAndroid15Compat;

public class VertScrollTextSwitcher extends TextSwitcher {
    ArrayList<String> mTextList = new ArrayList<String>();
    /**
     * Guards setTextList so the factory is installed and the loop started at most once per view.
     */
    boolean isSetTextList=false;
    public VertScrollTextSwitcher(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		
		// Offsets are fractions of the view's own height: the in animation moves from one height
		// below to 0, and the out animation from 0 to one height above, each over 500 ms.
		TranslateAnimation translateIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);//从下进入
		TranslateAnimation translateOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f);//从上退出
		
		translateIn.setDuration(500);
		translateOut.setDuration(500);
		
		setInAnimation(translateIn);
		setOutAnimation(translateOut);
		
	}
	
	/**
	 * Later calls return at once, so the list, size and color from the first call stay in use.
	 */
	public void setTextList(ArrayList<String> items, int textSizeDimen, int textColorId) {
		
		if (isSetTextList) {
			return;
		}
		isSetTextList = true;
		
		mTextList = items;
		
		setFactory(new ViewFactory() {
			
			@Override
			public View makeView() {
				TextView tv = new TextView(getContext());
				
				// A resource id of 0 keeps the default. The pixel size is divided by density and
				// passed as sp, so 42 px at density 3 gives 14.
				if (textSizeDimen > 0) {
					float textPx = getResources().getDimensionPixelOffset(textSizeDimen);
					tv.setTextSize(textPx / getResources().getDisplayMetrics().density);
				}
				
				if (textColorId > 0) {
					tv.setTextColor(getResources().getColor(textColorId));
				}
				TextViewAndroid15Compat.applyCompatibility(tv);
				return tv;
			}
		});
		
		new LoopHandler(this).sendEmptyMessage(0);
	}
	
	public static class LoopHandler extends Handler {
		
		/**
		 * A weak reference lets the view be collected; once it is, the loop stops because no
		 * further message is sent.
		 */
		WeakReference<VertScrollTextSwitcher> wSwitcher;
		int index = 0;
		
		public LoopHandler(VertScrollTextSwitcher switcher) {
			wSwitcher = new WeakReference<VertScrollTextSwitcher>(switcher);
		}
		
		@Override
		public void handleMessage(Message msg) {
			VertScrollTextSwitcher switcher = wSwitcher.get();
			if (switcher != null) {
				ArrayList<String> items = switcher.mTextList;
				// index modulo size wraps the list: with 3 items, ticks 0, 1, 2 and 3 show items
				// 0, 1, 2 and 0.
				switcher.setText(items.get(index % items.size()));
				
				index++;
				sendEmptyMessageDelayed(0, 2000);
			}
		}
	}

	/**
	 * Sets the height to twice the dimension's pixel size, so 20 px gives 40; layout params must
	 * already exist.
	 */
	public void setTextSize(int textSizeDimen) {
		ViewGroup.LayoutParams params = getLayoutParams();
		int psize = getResources().getDimensionPixelOffset(textSizeDimen);
		params.height = 2 * psize;
	    setLayoutParams(params);
	}

	public VertScrollTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

}

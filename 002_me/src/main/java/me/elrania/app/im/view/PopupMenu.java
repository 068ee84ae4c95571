/*
 * Builds a drop-down menu in a PopupWindow. Its rows come from two parallel lists, one of texts
 * and one of icon resource ids, which addItems fills and the inner adapter renders. The
 * constructor inflates the layout, connects the ListView to the adapter, sizes the window and adds
 * a shadow. Callers then add items, set a click listener and show the menu with showAsDropDown or
 * showLocation. Icons are redrawn as black shapes before display.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.view.shadow.ShadowProperty;
import me.elrania.app.im.view.shadow.ShadowViewHelper;

public class PopupMenu {
	public static final String tag = "PopupMenu";
	
	
	/**
	 * DST_IN keeps the destination pixels and scales their alpha by the source alpha; maskDrawable
	 * relies on this to cut a black fill to an icon's shape.
	 */
	private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private ArrayList<String> itemTextList;
	private ArrayList<Integer> itemIconList;
	/**
	 * -1 matches no position, so every row draws with full alpha and its normal text colours.
	 */
	private int disablePosition = -1;
	/**
	 * Cached from the first icon row's TextView, so enabled rows can be given the layout's
	 * original text colours again.
	 */
	private ColorStateList colorStateList;
	
	
	private PopAdapter mAdapter;
	private boolean bInitFirst = true;
	
	public PopupMenu(Context context) {
		this.context = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
		
		itemTextList = new ArrayList<String>();
		itemIconList = new ArrayList<Integer>();
		
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setItemsCanFocus(true);
		
		listView.setDivider(null);
		

		mAdapter = new PopAdapter();
		listView.setAdapter(mAdapter);
		
		popupWindow = new PopupWindow(view, this.context.getResources().getDimensionPixelSize(R.dimen.popup_menu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		// On older Android versions PopupWindow only handles outside touches and the back key when
		// it has a background, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				bInitFirst = false;
			}
		});
		
		//window gets focus to handle the menu key 
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key action is not checked, so a key down and its key up count as two events.
				// While showing, the first event after construction only clears bInitFirst, and
				// later ones dismiss. Returning false passes the event on.
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					if (popupWindow != null && popupWindow.isShowing()) {
						if (!bInitFirst) {
							popupWindow.dismiss();
						} else {
							bInitFirst = false;
						}
					}
				}
				return false;
			}
		});

		// Offsets and radius are in dp and go through ToolsForAll.dip2px. shadowColor is black
		// with alpha 0x77.
		int pointOffset = 4;
		int shadowRadius = 5;
		int shadowColor = 0x77000000;
		LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.popup_view_cont1);
		ShadowProperty sp = new ShadowProperty()
		.setShadowColor(shadowColor).setShadowRadius(ToolsForAll.dip2px(context, shadowRadius));
		ShadowViewHelper.bindShadowHelper(sp, linearLayout, ToolsForAll.dip2px(context, pointOffset), ToolsForAll.dip2px(context, pointOffset));
	}
	
	/**
	 * Returns a black silhouette of the drawable. A black rectangle the drawable's size is painted
	 * first, then the source is drawn over it with DST_IN. A source pixel with alpha 128 yields
	 * black at alpha 128, and a transparent one stays transparent. The drawable needs a positive
	 * intrinsic width and height, or Bitmap.createBitmap throws.
	 */
	private Drawable maskDrawable(Drawable sorceDrawable) {
		Rect rect = new Rect(0, 0,
				sorceDrawable.getIntrinsicWidth(),
				sorceDrawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(
				sorceDrawable.getIntrinsicWidth(),
				sorceDrawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		canvas.drawRect(rect, paint);
		paint.setXfermode(mXfermode);
		paint.setAlpha(255);

		canvas.drawBitmap(ToolsForImage.drawableToBitmap(sorceDrawable),
				null, rect, paint);
		return ToolsForImage.bitmapToDrawble(bitmap, this.context);
	}
	
	
	/**
	 * A null items array adds nothing, and a non-null icons array must be at least as long as
	 * items. Each item is inserted at index i, so a second call places its items ahead of earlier
	 * ones while keeping their own order. The adapter is not notified here.
	 */
	public void addItems(String[] items, int[] icons) {
		
		if (items == null) {
			return ;
		}
		
		for (int i = 0; i < items.length; ++i) {
			if (icons != null) {
				itemTextList.add(i, items[i]);
				itemIconList.add(i, icons[i]);
			} else {
				itemTextList.add(i, items[i]);
				itemIconList.add(i, 0);
			}
		}
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 显示弹出列表
	 */
	public void showAsDropDown(View parent) {
		// The menu shows below the anchor, shifted 2 px right. The focus and outside-touch flags
		// change after showing, so update() applies them to the open window.
		popupWindow.showAsDropDown(parent, 2, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void showLocation(View parent, int x, int y){
		// x and y are offsets from the bottom-right corner of the window that holds parent.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM|Gravity.RIGHT,x,y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	
    public final class PopAdapter extends BaseAdapter {

        public int getCount() {
            return itemTextList.size();
        }

        public Object getItem(int position) {
            return itemTextList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, null);
        	

        	 TextView tv = (TextView) view.findViewById(R.id.textViews);
        	 View imgtv = view.findViewById(R.id.imgTV);
        	 
        	 // Only the last row hides the imgTV view, e.g. the third of three items.
        	 if (position == itemTextList.size() - 1) {
        		 imgtv.setVisibility(View.GONE);
        	 }
        	 tv.setText(itemTextList.get(position));
        	 
        	 // A row with icon id 0 gets no compound drawable and keeps the layout's text colour.
        	 if (itemIconList.get(position) != 0) {
        		 Drawable drawable = DTApplication.getInstance().getResources().getDrawable(itemIconList.get(position));
                 drawable = maskDrawable(drawable);
                 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                 
                 if (colorStateList == null) {
                	 colorStateList = tv.getTextColors();
                 }
                 
                 // The disabled row gets half alpha (128 of 255) and gray text. Other rows get
                 // full alpha and the cached colours.
                 if (position == disablePosition) {
                	 drawable.setAlpha(128);
                	 tv.setTextColor(context.getResources().getColor(R.color.gray_text));
                 } else {
                	 drawable.setAlpha(255);
                	 tv.setEnabled(true);
                     tv.setTextColor(colorStateList);
                 }
                 
                 tv.setCompoundDrawables(drawable, null, null, null);
                 // The 20 px gap between icon and text is raw pixels, not scaled by density.
                 tv.setCompoundDrawablePadding(20);
        	 }
        	return view;
        }

    }
    
}

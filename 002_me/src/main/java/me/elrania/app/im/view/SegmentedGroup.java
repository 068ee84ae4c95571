/*
 * Styles the visible RadioButton children of a RadioGroup as one segmented control.
 * updateBackground walks the visible children in order and gives the first, middle and last ones
 * matching shapes tinted with mTintColor, plus a state-based text colour. Negative one-dp margins
 * overlap neighbours so their borders coincide. Styling runs after inflation and on each tint
 * change; children added or shown later are styled only when updateBackground is called again.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.RTLUtil;

public class SegmentedGroup extends RadioGroup {

    private Resources resources;
    private int mTintColor;
    /**
     * One dp in pixels, truncated to int. Density 2.0 gives 2, while 0.75 gives 0 and then no
     * overlap.
     */
    private int oneDP;
    private int mCheckedTextColor;

    
    public SegmentedGroup(Context context) {
        super(context);
        
        resources = getResources();
        mTintColor = resources.getColor(R.color.segmented_radio_button_selected_color);
        mCheckedTextColor = resources.getColor(R.color.segmented_radio_button_selected_text_color);
        oneDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        resources = getResources();
        mTintColor = resources.getColor(R.color.segmented_radio_button_selected_color);
        mCheckedTextColor = resources.getColor(R.color.segmented_radio_button_selected_text_color);
        oneDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
    }
    
    
    
    /**
     * Only VISIBLE children count. INVISIBLE and GONE ones are skipped, so they never become the
     * first or last segment.
     */
    private ArrayList<View> getVisibilityChildViews() {
    	ArrayList<View> viewlist = new ArrayList<View>();
    	final int itemCount = super.getChildCount();
    	for (int i = 0; i < itemCount; ++i) {
    		View child = this.getChildAt(i);
    		if (child != null && child.getVisibility() == View.VISIBLE) {
    			viewlist.add(child);
    		}
    	}
    	
    	return viewlist;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }
    
    public void setTintColor(int tintColor) {
        mTintColor = tintColor;
        updateBackground();
    }
    
    public void setTintColor(int tintColor, int checkedTextColor) {
        mTintColor = tintColor;
        mCheckedTextColor = checkedTextColor;
        updateBackground();
    }
    
    /**
     * Every visible child must be a Button with RadioGroup.LayoutParams, and the drawables must be
     * GradientDrawables. New params copy only width, height and weight, so other margins and
     * gravity are replaced. With three horizontal buttons, index 0 gets left shapes, index 1
     * middle shapes and index 2 right shapes, and the last keeps its params. One child gets
     * default shapes with no margin change, and zero children changes nothing.
     */
    public void updateBackground() {
    	ArrayList<View> viewlist = getVisibilityChildViews();
    	int count = viewlist.size();
        if (count > 1) {
            View v = viewlist.get(0);
            final RadioGroup.LayoutParams params = (LayoutParams) v.getLayoutParams();
            final LayoutParams newParams = new LayoutParams(params.width, params.height, params.weight);
            
            // The first child overlaps its neighbour by one dp. The overlap is on the right edge,
            // on the left when RTLUtil reports an RTL language, and at the bottom when vertical.
            if (this.getOrientation() == RadioGroup.HORIZONTAL) {
                if (RTLUtil.INSTANCE.isLanguageSupportRTL(v.getContext())) {
                    newParams.setMargins(-(oneDP), 0, 0, 0);
                } else {
                    newParams.setMargins(0, 0, -(oneDP), 0);
                }
            } else {
                newParams.setMargins(0, 0, 0, -(oneDP));
            }
            
            v.setLayoutParams(newParams);
            if (this.getOrientation() == RadioGroup.HORIZONTAL) {
                ((RadioButton) v).getText().toString();
                updateBackground(v,
                        R.drawable.segmented_radio_checked_left,
                        R.drawable.segmented_radio_unchecked_left);
            } else {
                updateBackground(v, R.drawable.segmented_radio_checked_top, R.drawable.segmented_radio_unchecked_top);
            }
            
            // Middle children exist only when count is at least 3. Each overlaps the next one on
            // the right or bottom edge, with no RTL check.
            for(int i=1; i<count-1; i++) {
                if (this.getOrientation() == RadioGroup.HORIZONTAL) {
                    updateBackground(viewlist.get(i),
                            R.drawable.segmented_radio_checked_middle,
                            R.drawable.segmented_radio_unchecked_middle);
                } else {
                    updateBackground(viewlist.get(i),
                            R.drawable.segmented_radio_checked_middle,
                            R.drawable.segmented_radio_unchecked_middle_vertical);
                }
                
                {
	                v = viewlist.get(i);
	                final LayoutParams params1 = (LayoutParams) v.getLayoutParams();
	                final LayoutParams newParams1 = new LayoutParams(params1.width, params1.height, params1.weight);
	                if (this.getOrientation() == RadioGroup.HORIZONTAL) {
	                    newParams1.setMargins(0, 0, -(oneDP), 0);
	                } else {
	                    newParams1.setMargins(0, 0, 0, -(oneDP));
	                }
	                
	                v.setLayoutParams(newParams1);
                }
            }
            
            if (this.getOrientation() == RadioGroup.HORIZONTAL) {
                ((RadioButton) viewlist.get(count -1)).getText().toString();
                updateBackground(viewlist.get(count - 1),
                        R.drawable.segmented_radio_checked_right,
                        R.drawable.segmented_radio_unchecked_right);
            } else {
                updateBackground(viewlist.get(count - 1), R.drawable.segmented_radio_checked_bottom, R.drawable.segmented_radio_unchecked_bottom);
            }
        } else if(count == 1) {
        	updateBackground(viewlist.get(0),
        			R.drawable.segmented_radio_checked_default,
        			R.drawable.segmented_radio_unchecked_default);
        }
    }

    private void updateBackground(View v, int checked, int unchecked) {
    	// The first matching row wins, so a pressed button is gray whether or not it is checked.
    	// Otherwise unchecked text uses the tint and checked text uses mCheckedTextColor.
    	int[][] states = new int[][] {
    		    new int[] { android.R.attr.state_pressed }, // pressed
    		    new int[] { -android.R.attr.state_pressed, -android.R.attr.state_checked }, // unchecked
    		    new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked } // checked
    		};

    		int[] colors = new int[] { Color.GRAY, mTintColor, mCheckedTextColor
    		};
    		ColorStateList myList = new ColorStateList(states, colors);
    		((Button) v).setTextColor(myList);
    		
        // mutate() gives these drawables their own state, so tinting them leaves other users of
        // the same resources unchanged.
        Drawable checkedDrawable = resources.getDrawable(checked).mutate();
        Drawable unCheckeddrawable = resources.getDrawable(unchecked).mutate();
        
        ((GradientDrawable) checkedDrawable).setColor(mTintColor);
        ((GradientDrawable) unCheckeddrawable).setStroke(oneDP, mTintColor);
        
        // Unchecked shows the shape outlined by a one-dp tint stroke; checked shows it filled with
        // the tint.
        StateListDrawable stateUnselected = new StateListDrawable();
        stateUnselected.addState(new int[] {-android.R.attr.state_checked}, unCheckeddrawable);
        stateUnselected.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
        v.setBackground(stateUnselected);
    }
    
}

/*
 * A BaseItem row with a left icon, a label, a right icon, optional right text, an optional extra
 * right icon and top and bottom divider lines. initAttrs copies the IconNameArrowItem styleable
 * attributes into fields. initView then looks up the child views and applies those fields, so each
 * field is read only once, when the view is built. Optional parts are hidden when their attribute
 * is missing. setDivide and setTextLeft can also be called later to change the dividers or the
 * label.
 */
package me.elrania.app.im.wallet.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

import org.apache.commons.lang.StringUtils;

public class IconNameArrowItem extends BaseItem {

    private Drawable iconLeft;
    private float iconLeftSize;
    private Drawable iconRight;
    private String iconText;
    /**
     * Defaults to -1 when the attribute is missing, which setDivide treats as "no dividers".
     */
    private int divide;
    private String iconRightText;

    protected View divideTop;
    private TextView textLeft;
    protected View divideBottom;
    private Drawable iconRightExtra;

    public IconNameArrowItem(@NonNull Context context) {
        super(context);
    }

    public IconNameArrowItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconNameArrowItem);
        iconLeft = array.getDrawable(R.styleable.IconNameArrowItem_icon_left);
        // Defaults to 0, which keeps the icon size from the layout.
        iconLeftSize = array.getDimension(R.styleable.IconNameArrowItem_icon_left_size, 0);
        iconRight = array.getDrawable(R.styleable.IconNameArrowItem_icon_right);
        iconText = array.getString(R.styleable.IconNameArrowItem_icon_text);
        divide = array.getInt(R.styleable.IconNameArrowItem_divide, -1);
        iconRightText = array.getString(R.styleable.IconNameArrowItem_icon_right_text);
        iconRightExtra = array.getDrawable(R.styleable.IconNameArrowItem_icon_right_extra_icon);
        array.recycle();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_icon_name_arrow;
    }

    @Override
    protected void initView() {
        ImageView iconLeftView = findViewById(R.id.iv_icon_left);
        textLeft = findViewById(R.id.tv_text);
        ImageView iconRightView = findViewById(R.id.iv_icon_right);
        divideTop = findViewById(R.id.view_divide_top);
        divideBottom = findViewById(R.id.view_divide_bottom);
        if (iconLeft != null) {
            iconLeftView.setImageDrawable(iconLeft);
        }
        if (iconLeftSize > 0){
            // The cast requires the left icon's parent in item_icon_name_arrow to be a
            // RelativeLayout, or it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconLeftView.getLayoutParams();
            // The cast to int truncates the dimension, so 40.7px becomes 40px for both width and
            // height.
            params.width = (int) iconLeftSize;
            params.height = (int) iconLeftSize;
            iconLeftView.setLayoutParams(params);
        }
        if (iconRight != null) {
            iconRightView.setImageDrawable(iconRight);
        }
        TextView rightTextView = findViewById(R.id.tv_right_text);
        // The right text is hidden when StringUtils.isEmpty(iconRightText) holds and shown otherwise.
        if (StringUtils.isEmpty(iconRightText)){
            rightTextView.setVisibility(View.GONE);
        }else {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(iconRightText);
        }
        ImageView ivRightExtra = findViewById(R.id.iv_icon_right_extra);
        // The extra icon is hidden when the attribute is missing, and shown with the drawable
        // otherwise.
        if(iconRightExtra==null){
            ivRightExtra.setVisibility(View.GONE);
        }else{
            ivRightExtra.setVisibility(View.VISIBLE);
            ivRightExtra.setImageDrawable(iconRightExtra);
        }
        setTextLeft(iconText);
        setDivide(divide);
    }

    /**
     * 0 shows both dividers and 1 shows only the top one. Any other value, including the default
     * -1, hides both.
     */
    protected void setDivide(int divide) {
        if(divide == 0){
            divideTop.setVisibility(View.VISIBLE);
            divideBottom.setVisibility(View.VISIBLE);
        }else if(divide == 1){
            divideTop.setVisibility(View.VISIBLE);
            divideBottom.setVisibility(View.GONE);
        }else {
            divideTop.setVisibility(View.GONE);
            divideBottom.setVisibility(View.GONE);
        }
    }

    /**
     * When StringUtils.isEmpty(text) holds, the label keeps its current text.
     */
    public void setTextLeft(String text) {
        if (StringUtils.isEmpty(text))
            return;
        textLeft.setText(text);
    }
}

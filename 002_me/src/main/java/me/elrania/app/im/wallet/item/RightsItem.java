/*
 * A BaseItem row with a left icon, a title and a rights text, plus top, bottom and middle divider
 * lines. initAttrs stores the default icon, the active icon, the title and the divider mode.
 * initView finds the views and applies the default icon, the title and the divider mode. setRights
 * later fills the rights text and, depending on its enable flag, switches the icon and recolours
 * the title.
 */
package me.elrania.app.im.wallet.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class RightsItem extends BaseItem {

    protected Drawable iconDefault;
    protected Drawable iconLeftActive;
    protected String text;
    protected int divide;

    protected View divideTop;
    protected View divideBottom;
    protected View divideMiddle;
    protected ImageView iconLeft;
    protected TextView titleText;
    protected TextView rightsText;

    public RightsItem(@NonNull Context context) {
        super(context);
    }

    public RightsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightsItem);
        iconDefault = array.getDrawable(R.styleable.RightsItem_icon_left);
        iconLeftActive = array.getDrawable(R.styleable.RightsItem_icon_left_active);
        text = array.getString(R.styleable.RightsItem_icon_text);
        // Unlike IconNameArrowItem, a missing divide attribute defaults to 0 here, which shows
        // both the top and the bottom divider.
        divide = array.getInt(R.styleable.RightsItem_divide, 0);
        array.recycle();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_wallet_rights;
    }

    @Override
    protected void initView() {
        iconLeft = findViewById(R.id.iv_icon_left);
        titleText = findViewById(R.id.tv_text);
        rightsText = findViewById(R.id.tv_rights);
        divideTop = findViewById(R.id.view_divide_top);
        divideBottom = findViewById(R.id.view_divide_bottom);
        divideMiddle = findViewById(R.id.view_divide_middle);
        setIconLeft(iconDefault);
        setText(text);
        setDivide(divide);
    }

    /**
     * A null drawable is ignored, so the icon keeps whatever it showed before.
     */
    public void setIconLeft(Drawable iconLeft) {
        if (iconLeft != null) {
            this.iconLeft.setImageDrawable(iconLeft);
        }
    }

    /**
     * A null title, such as a missing icon_text attribute, shows as empty text in the TextView.
     */
    public void setText(String text) {
        titleText.setText(text);
    }

    /**
     * 0 shows top and bottom, 1 shows only top, 2 shows only the middle line, and 3 shows only
     * bottom. Any other value matches no branch, so all three keep their current visibility.
     */
    public void setDivide(int divide) {
        if (divide == 0){
            divideTop.setVisibility(View.VISIBLE);
            divideBottom.setVisibility(View.VISIBLE);
            divideMiddle.setVisibility(View.GONE);
        }else if (divide == 1){
            divideTop.setVisibility(View.VISIBLE);
            divideBottom.setVisibility(View.GONE);
            divideMiddle.setVisibility(View.GONE);
        }else if (divide == 2){
            divideTop.setVisibility(View.GONE);
            divideBottom.setVisibility(View.GONE);
            divideMiddle.setVisibility(View.VISIBLE);
        }else if (divide == 3){
            divideTop.setVisibility(View.GONE);
            divideBottom.setVisibility(View.VISIBLE);
            divideMiddle.setVisibility(View.GONE);
        }
    }

    public void setRights(String rights, boolean enable) {
        rightsText.setText(rights);
        // The icon switches only when both drawables were given. Otherwise it keeps whatever
        // setIconLeft last set.
        if(iconDefault!=null && iconLeftActive!=null){
            iconLeft.setImageDrawable(enable ? iconLeftActive : iconDefault);
        }
        // The title colour always follows enable, even when the icon does not change.
        int color = ContextCompat.getColor(context, enable ? R.color.color_gray_222222 : R.color.vpn_off);
        titleText.setTextColor(color);
    }
}

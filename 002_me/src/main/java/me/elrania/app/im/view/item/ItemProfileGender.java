/*
 * Row for choosing a gender. It switches between a collapsed state, where llContainerGender shows
 * the chosen icon and tvText the chosen word, and an expanded state showing the male and female
 * options. Label and divider type come from the ItemProfileNormal XML attributes. onClick acts by
 * state: a click while collapsed expands, and a choice while expanded stores the gender and
 * collapses. focusChange does the switching and reports the new state with resourceId to the
 * listener kept by ItemProfileBase; setGender sets a value from code and collapses.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class ItemProfileGender extends ItemProfileBase {
    private static final String TAG = "ItemProfileGender";
    /**
     * -1 means nothing has been chosen yet; it is also the initial value of gender.
     */
    public static final int GENDER_DEFAULT = -1;
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;
    protected RelativeLayout rlContainer;
    protected View viewDivideTop;
    protected View viewDivideMidTop;
    protected View viewDivideBottom;
    /**
     * Divider layouts for updateDivide: 0 is top and bottom, 1 is top only, 2 is mid-top and
     * bottom.
     */
    protected static final int ITEM_DIVIDE_TYPE_TOP_WITH_BOTTOM = 0;
    protected static final int ITEM_DIVIDE_TYPE_TOP_WITH_NO_BOTTOM = 1;
    protected static final int ITEM_DIVIDE_TYPE_MID_TOP_WITH_BOTTOM = 2;


    protected LinearLayout llContainerGender;
    protected LinearLayout llGenderMale;
    protected ImageView ivMale;
    protected LinearLayout llGenderFemale;
    protected ImageView ivFemale;

    private String itemLabel;
    private int itemDivideType;
    protected TextView tvText;
    private int gender = GENDER_DEFAULT;

    public ItemProfileGender(@NonNull Context context) {
        super(context);
    }

    public ItemProfileGender(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_gender;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemProfileNormal);
        itemLabel = typedArray.getString(R.styleable.ItemProfileNormal_label);
        // Defaults to 0, top and bottom dividers, when the attribute is absent.
        itemDivideType = typedArray.getInt(R.styleable.ItemProfileNormal_divide_type, ITEM_DIVIDE_TYPE_TOP_WITH_BOTTOM);
        typedArray.recycle();
    }

    @Override
    public void initView() {
        TextView tvLabel = findViewById(R.id.tv_label);
        rlContainer = findViewById(R.id.rl_container);
        viewDivideTop = findViewById(R.id.view_divide_top);
        viewDivideMidTop = findViewById(R.id.view_divide_mid_top);
        viewDivideBottom = findViewById(R.id.view_divide_bottom);
        llContainerGender = findViewById(R.id.ll_container_gender);
        llGenderMale = findViewById(R.id.ll_gender_male);
        llGenderFemale = findViewById(R.id.ll_gender_female);
        ivMale = findViewById(R.id.iv_male);
        ivFemale = findViewById(R.id.iv_female);
        tvText = findViewById(R.id.tv_text);
        updateDivide(itemDivideType);
        tvLabel.setText(itemLabel);
        llGenderMale.setOnClickListener(this);
        llGenderFemale.setOnClickListener(this);
        // This view handles clicks from all three, telling them apart in onClick.
        rlContainer.setOnClickListener(this);
    }

    public void focusChange(boolean focus) {
        TZLog.d(TAG, "focus change: " + focus);
        currentFocus = focus;
        if (focus) {
            llGenderMale.setVisibility(VISIBLE);
            llGenderFemale.setVisibility(VISIBLE);
            llContainerGender.setVisibility(GONE);
            // Starting to edit clears any warning colour on the hint.
            updateTextWarnColor(false);
        } else {
            llGenderMale.setVisibility(GONE);
            llGenderFemale.setVisibility(GONE);
            llContainerGender.setVisibility(VISIBLE);
            // With no gender chosen, the icons and text stay as they were, and the return skips
            // the listener call below.
            if (gender == GENDER_DEFAULT) {
                return;
            }
            if (gender == GENDER_MALE) {
                ivMale.setSelected(true);
                ivFemale.setSelected(false);
                tvText.setText(getResources().getString(R.string.male));
            } else {
                ivMale.setSelected(false);
                ivFemale.setSelected(true);
                tvText.setText(getResources().getString(R.string.female));
            }
        }
        setOnItemProfileFocus(resourceId, currentFocus);
    }

    /**
     * Any value other than 0, 1 or 2 changes nothing, leaving the visibilities from the layout or
     * an earlier call.
     */
    public void updateDivide(int itemDivideType) {
        if (itemDivideType == ITEM_DIVIDE_TYPE_TOP_WITH_BOTTOM) {
            viewDivideTop.setVisibility(VISIBLE);
            viewDivideBottom.setVisibility(VISIBLE);
            viewDivideMidTop.setVisibility(GONE);
        } else if (itemDivideType == ITEM_DIVIDE_TYPE_TOP_WITH_NO_BOTTOM) {
            viewDivideTop.setVisibility(VISIBLE);
            viewDivideBottom.setVisibility(GONE);
            viewDivideMidTop.setVisibility(GONE);
        } else if (itemDivideType == ITEM_DIVIDE_TYPE_MID_TOP_WITH_BOTTOM) {
            viewDivideMidTop.setVisibility(VISIBLE);
            viewDivideBottom.setVisibility(VISIBLE);
            viewDivideTop.setVisibility(GONE);
        }
    }

    public void updateTextWarnColor(boolean warn) {
        // Only the hint colour changes, and the hint is visible only while tvText is empty.
        tvText.setHintTextColor(ContextCompat.getColor(context, warn ? R.color.red : R.color.hint_text_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The state is read from visibility: while collapsed, a click on any of the three views
        // expands; while expanded, a click on rlContainer does nothing.
        if (llContainerGender.getVisibility() == VISIBLE) {
            focusChange(true);
        } else {
            if (id == R.id.ll_gender_male) {
                TZLog.d(TAG, "man click");
                gender = GENDER_MALE;
                focusChange(false);
            } else if (id == R.id.ll_gender_female) {
                TZLog.d(TAG, "woman click");
                gender = GENDER_FEMALE;
                focusChange(false);
            }
        }
    }

    public int getGender() {
        return gender;
    }

    /**
     * Any value other than -1 or 0 is shown as female; for example, 5 takes the else branch. -1
     * collapses without touching icons or text.
     */
    public void setGender(int gender) {
        this.gender = gender;
        focusChange(false);
    }
}

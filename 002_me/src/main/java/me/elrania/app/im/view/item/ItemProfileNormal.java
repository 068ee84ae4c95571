/*
 * A profile row shows a label and a value, and switches between a read-only value view and an edit
 * box. Attributes supply the label and the divider style, and initView finds the child views,
 * applies both and wires focus and clicks. A click outside edit mode calls focusChange(true),
 * which copies the shown value into the edit box. Losing edit focus calls focusChange(false),
 * which copies the edited text back. onClick reads the delete icon's visibility as the edit-mode
 * flag, and each switch is reported through setOnItemProfileFocus.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
public class ItemProfileNormal extends ItemProfileBase {
    private static final String TAG = "ItemProfileNormal";
    /**
     * These are the values accepted by updateDivide and read from the divide_type attribute; any
     * other value leaves the dividers as the layout sets them.
     */
    public static final int ITEM_DIVIDE_TYPE_TOP_WITH_BOTTOM = 0;
    public static final int ITEM_DIVIDE_TYPE_TOP_WITH_NO_BOTTOM = 1;
    public static final int ITEM_DIVIDE_TYPE_MID_TOP_WITH_BOTTOM = 2;

    /**
     * Set in initAttrs, which runs before initView, so both are ready when initView applies them.
     */
    private String itemLabel;
    private int itemDivideType;

    protected RelativeLayout rlContainer;
    protected TextView tvLabel;
    protected EditText edtText;
    protected TextView tvText;
    protected FrameLayout flIcon;
    protected ImageView ivIconArrow;
    protected ImageView ivIconDelete;
    protected View viewDivideTop;
    protected View viewDivideMidTop;
    protected View viewDivideBottom;

    public ItemProfileNormal(@NonNull Context context) {
        this(context, null);
    }

    public ItemProfileNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives callers the edit box itself; getText reads the display view instead.
     */
    public EditText getEdtText() {
        return edtText;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_normal;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // A missing label attribute gives null, and a missing divide type gives 0, which shows the
        // top and bottom dividers.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemProfileNormal);
        itemLabel = ta.getString(R.styleable.ItemProfileNormal_label);
        itemDivideType = ta.getInt(R.styleable.ItemProfileNormal_divide_type, 0);
        ta.recycle();
    }

    @Override
    public void initView() {
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        edtText = (EditText) findViewById(R.id.edt_text);
        tvText = (TextView) findViewById(R.id.tv_text);
        flIcon = (FrameLayout) findViewById(R.id.fl_icon);
        ivIconArrow = (ImageView) findViewById(R.id.iv_icon_arrow);
        ivIconDelete = (ImageView) findViewById(R.id.iv_icon_delete);
        viewDivideTop = findViewById(R.id.view_divide_top);
        viewDivideMidTop = findViewById(R.id.view_divide_mid_top);
        viewDivideBottom = findViewById(R.id.view_divide_bottom);

        tvLabel.setText(itemLabel);
        updateDivide(itemDivideType);

        // Only losing focus is handled here, since entering edit mode goes through onClick, so
        // leaving the edit box always writes its text back to the display view.
        edtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    focusChange(false);
                }
            }
        });

        // Clicks on the row and on the icon frame both reach onClick below, which tells them apart
        // by view id.
        rlContainer.setOnClickListener(this);
        flIcon.setOnClickListener(this);
    }

    /**
     * Reads the display view rather than the edit box, so during an edit it returns the value from
     * before the edit began, trimmed of outer spaces.
     */
    public String getText() {
        String text = tvText.getText().toString().trim();
        TZLog.d(TAG, "getText: " + text);
        return text;
    }

    public void setText(String text) {
        tvText.setText(text);
    }


    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // In this class only focusChange changes the delete icon's visibility, which makes it the
        // edit-mode flag. In edit mode only the icon frame acts, clearing the edit box, and row
        // clicks do nothing.
        if (ivIconDelete.getVisibility() == View.VISIBLE) {
            if (viewID == R.id.fl_icon) {
                TZLog.d(TAG, "clear text");
                edtText.setText("");
            }
        } else {
            // Outside edit mode a click on either the row or the icon enters edit mode, unless
            // currentFocus already says it is on.
            if (!currentFocus) {
                TZLog.d(TAG, "container click, isCurrentEdit is false, edit manual focus: true");
                focusChange(true);
            }
        }
    }

    public void focusChange(boolean currentFocus) {
        TZLog.d(TAG, "focus change: " + currentFocus);
        // Stored before any view changes, so a later onClick sees the new mode; the listener call
        // at the end gets the same value.
        this.currentFocus = currentFocus;
        if (currentFocus) {
            ivIconArrow.setVisibility(View.GONE);
            ivIconDelete.setVisibility(View.VISIBLE);

            edtText.setVisibility(View.VISIBLE);
            edtText.setTextColor(ContextCompat.getColor(context, R.color.black));
            String text = tvText.getText().toString();
            // An empty display value leaves the edit box with whatever it last held instead of
            // clearing it.
            if (!StringUtils.isEmpty(text)) {
                edtText.setText(text);
            }
            tvText.setVisibility(View.GONE);
            // Clears a red warning from the display view's text and hint colours before it is
            // hidden.
            updateTextWarnColor(false);

            edtText.requestFocus();
            // Puts the cursor at the trimmed length, so for "ab  " (length 4) it lands at 2, after
            // "ab"; the trimmed length is never past the end.
            edtText.setSelection(edtText.getText().toString().trim().length());
        } else {
            ivIconArrow.setVisibility(View.VISIBLE);
            ivIconDelete.setVisibility(View.GONE);

            tvText.setVisibility(View.VISIBLE);
            // The edited text is copied untrimmed; getText trims it when it is read.
            String text = edtText.getText().toString();
            tvText.setText(text);
            tvText.setTextColor(ContextCompat.getColor(context, R.color.hint_text_color));
            edtText.setVisibility(View.GONE);
        }
        // Reports the new mode together with the row's resourceId, in both branches.
        setOnItemProfileFocus(resourceId, currentFocus);
    }


    /**
     * Each known type sets all three dividers; an unknown type changes none of them.
     */
    public void updateDivide(int divideType) {
        if (divideType == ITEM_DIVIDE_TYPE_TOP_WITH_BOTTOM) {
            viewDivideTop.setVisibility(View.VISIBLE);
            viewDivideBottom.setVisibility(View.VISIBLE);
            viewDivideMidTop.setVisibility(View.GONE);
        } else if (divideType == ITEM_DIVIDE_TYPE_TOP_WITH_NO_BOTTOM) {
            viewDivideTop.setVisibility(View.VISIBLE);
            viewDivideBottom.setVisibility(View.GONE);
            viewDivideMidTop.setVisibility(View.GONE);
        } else if (divideType == ITEM_DIVIDE_TYPE_MID_TOP_WITH_BOTTOM) {
            viewDivideMidTop.setVisibility(View.VISIBLE);
            viewDivideBottom.setVisibility(View.VISIBLE);
            viewDivideTop.setVisibility(View.GONE);
        }
    }

    public void updateTextWarnColor(boolean isRed) {
        // When true, the display view's text and hint both turn red; when false, both return to
        // the normal hint colour.
        tvText.setHintTextColor(ContextCompat.getColor(context, isRed ? R.color.red : R.color.hint_text_color));
        tvText.setTextColor(ContextCompat.getColor(context, isRed ? R.color.red : R.color.hint_text_color));
    }
}

/*
 * Inflates a single invite row with icon, text and optional dividers above and below, configured
 * from the ItemInviteView XML attributes. The constructor reads all four values and inflates the
 * layout. initView finds the children and applies each value through its public setter, so XML and
 * later code calls share one path. Missing attributes leave the layout's icon and text and hide
 * both dividers.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

import org.apache.commons.lang.StringUtils;

public class ItemInviteView extends LinearLayout {
    private static final String TAG = "ItemInviteView";
    private Context context;
    private ImageView ivIcon;
    private TextView tvText;
    private View viewUpDivider;
    private View viewDownDivider;
    private Drawable inviteIcon;
    private String inviteText;
    private boolean hasUpDivider;
    private boolean hasDownDivider;

    public ItemInviteView(@NonNull Context context) {
        this(context, null);
    }

    public ItemInviteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInviteView);
        inviteIcon = typedArray.getDrawable(R.styleable.ItemInviteView_invite_icon);
        inviteText = typedArray.getString(R.styleable.ItemInviteView_invite_text);
        // Both divider flags default to false, so a divider shows only when its attribute is true.
        hasUpDivider = typedArray.getBoolean(R.styleable.ItemInviteView_invite_has_up_divide, false);
        hasDownDivider = typedArray.getBoolean(R.styleable.ItemInviteView_invite_has_down_divide, false);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_invite_item, this, true);
        initView();
    }

    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvText = findViewById(R.id.tv_text);
        viewUpDivider = findViewById(R.id.view_divide_up);
        viewDownDivider = findViewById(R.id.view_divide_down);
        setInviteIcon(inviteIcon);
        setInviteText(inviteText);
        // Called even when false, so after inflation both dividers are explicitly shown or hidden,
        // whatever the layout set.
        setUpDivider(hasUpDivider);
        setDownDivider(hasDownDivider);
    }


    /**
     * A null drawable is ignored and leaves the current icon.
     */
    public void setInviteIcon(Drawable drawable) {
        if (ivIcon != null && drawable != null) {
            ivIcon.setImageDrawable(drawable);
        }
    }

    /**
     * If StringUtils.isEmpty(text) holds, the layout's text is kept.
     */
    public void setInviteText(String text) {
        if (tvText != null && !StringUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space; both divider setters skip
     * quietly when the layout lacks the view.
     */
    public void setUpDivider(boolean show) {
        if (viewUpDivider != null) {
            viewUpDivider.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setDownDivider(boolean show) {
        if (viewDownDivider != null) {
            viewDownDivider.setVisibility(show ? VISIBLE : GONE);
        }
    }
}

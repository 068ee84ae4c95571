/*
 * Inflates a vertical icon-and-text invite item and fills it from the ItemShareView XML
 * attributes. The constructor reads icon and text and inflates the layout. initView then finds the
 * two children and passes the values through the public setters, which callers can also use later.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

import org.apache.commons.lang.StringUtils;

public class ItemInviteVerticalView extends LinearLayout {
    private Context context;
    private ImageView ivIcon;
    private TextView tvText;
    private Drawable shareIcon;
    private String shareText;


    public ItemInviteVerticalView(@NonNull Context context) {
        this(context, null);
    }

    public ItemInviteVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Read before inflation and recycled at once; only the two values are kept in fields for
        // initView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemShareView);
        shareIcon = typedArray.getDrawable(R.styleable.ItemShareView_icon);
        shareText = typedArray.getString(R.styleable.ItemShareView_text);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_invite_vertical_item, this, true);
        initView();
    }

    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvText = findViewById(R.id.tv_text);
        setShareIcon(shareIcon);
        setShareText(shareText);
    }


    /**
     * A null drawable is ignored, so a missing attribute keeps the layout's icon, and this setter
     * cannot clear it.
     */
    public void setShareIcon(Drawable drawable) {
        if (ivIcon != null && drawable != null) {
            ivIcon.setImageDrawable(drawable);
        }
    }

    /**
     * If StringUtils.isEmpty(text) holds, the layout's own text is kept.
     */
    public void setShareText(String text) {
        if (tvText != null && !StringUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }


}

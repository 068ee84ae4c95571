/*
 * A share entry has an icon and a text label, both read from XML attributes in the constructor.
 * The layout is inflated first and initView then applies them. The setters skip a null icon or
 * empty text, so a missing attribute leaves the layout's own icon or text in place.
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
public class ItemShareView extends LinearLayout {
    private static final String TAG = "ItemShareView";

    private Context context;
    private ImageView ivIcon;
    private TextView tvText;

    private Drawable shareIcon;
    private String shareText;

    public ItemShareView(@NonNull Context context) {
        this(context, null);
    }

    public ItemShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemShareView);
        shareIcon = ta.getDrawable(R.styleable.ItemShareView_icon);
        shareText = ta.getString(R.styleable.ItemShareView_text);
        ta.recycle();

        // Inflation must come before initView, whose lookups would otherwise find no child views.
        LayoutInflater.from(context).inflate(R.layout.layout_checkin_share_item, this, true);
        initView();
    }

    private void initView() {
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvText = (TextView) findViewById(R.id.tv_text);

        setShareIcon(shareIcon);
        setShareText(shareText);
    }

    public String getShareText() {
        // Returns the empty string when the text view was not found.
        if (tvText != null) {
            return tvText.getText().toString();
        } else {
            return "";
        }
    }

    public void setShareIcon(Drawable drawable) {
        // A null drawable is ignored, so the current image stays.
        if (ivIcon != null && drawable != null) {
            ivIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Empty text is not applied, so the current text stays.
     */
    public void setShareText(String text) {
        if (tvText != null && !StringUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }

}

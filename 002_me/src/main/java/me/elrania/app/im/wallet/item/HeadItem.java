/*
 * A BaseItem row that shows a single heading TextView. initAttrs reads the head_text attribute of
 * the HeadItem styleable into text. initView then looks up the TextView and applies that stored
 * text through setTextHead, so it depends on initAttrs having run first.
 */
package me.elrania.app.im.wallet.item;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import me.elrania.app.im.core.R;

import org.apache.commons.lang.StringUtils;

public class HeadItem extends BaseItem {

    protected String text;
    protected TextView textView;

    public HeadItem(@NonNull Context context) {
        super(context);
    }

    public HeadItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        // The TypedArray is recycled right after the one read and must not be used after recycle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadItem);
        // getString gives null when the attribute is absent, and setTextHead then leaves the
        // layout's text in place.
        text = array.getString(R.styleable.HeadItem_head_text);
        array.recycle();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_wallet_head;
    }

    @Override
    protected void initView() {
        textView = findViewById(R.id.tv_text);
        setTextHead(text);
    }

    /**
     * textView is set in initView, so this must not run before that. When StringUtils.isEmpty(text) holds, the
     * shown text stays as it was.
     */
    public void setTextHead(String text){
        if (StringUtils.isEmpty(text))
            return;
        textView.setText(text);
    }
}

/*
 * The constructor runs initAttrs, then inflates getLayoutRes into this FrameLayout, then calls
 * initView, so subclasses read attributes before their views exist and look views up after.
 */
package me.elrania.app.im.view.item.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemBase extends FrameLayout {

    protected Context context;


    public ItemBase(@NonNull Context context) {
        this(context, null);
    }

    public ItemBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // These hooks run inside the super constructor, before a subclass's field initializers. A
        // field they set must have no initializer of its own, or it is overwritten once this
        // constructor returns.
        initAttrs(attrs);
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        initView();
    }

    public abstract void initAttrs(AttributeSet attrs);
    public abstract int getLayoutRes();
    public abstract void initView();
}

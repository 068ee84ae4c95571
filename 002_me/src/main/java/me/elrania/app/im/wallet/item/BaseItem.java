package me.elrania.app.im.wallet.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A row of the wallet screens: it inflates its layout, reads its XML attributes, then finds its
 * views (in that order, so attributes are known when the views are set up).
 */
public abstract class BaseItem extends FrameLayout {
    protected Context context;

    public BaseItem(Context context) {
        this(context, null);
    }

    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        if (attrs != null) {
            initAttrs(attrs);
        }
        initView();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAttrs(AttributeSet attrs);

    protected abstract void initView();
}

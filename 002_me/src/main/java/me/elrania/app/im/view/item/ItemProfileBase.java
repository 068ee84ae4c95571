/*
 * Abstract FrameLayout for profile rows: the constructor calls initAttrs, inflates getLayoutRes
 * into itself and then calls initView, so subclasses supply those three hooks. A focus listener
 * and an id are stored together, and subclasses report focus changes through
 * setOnItemProfileFocus.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemProfileBase extends FrameLayout implements View.OnClickListener {
    protected Context context;
    protected boolean currentFocus;
    protected OnItemProfileFocusListener onItemProfileFocusListener;
    protected int resourceId;

    public ItemProfileBase(@NonNull Context context) {
        this(context, null);
    }

    public ItemProfileBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // These hooks run inside the super constructor, before a subclass's field initializers, so
        // a subclass field that has an initializer is reset after the hooks set it.
        initAttrs(attrs);
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        initView();
    }

    public abstract int getLayoutRes();

    @Override
    public void onClick(View v) {
    }

    public abstract void initAttrs(AttributeSet attrs);

    public abstract void initView();

    /**
     * Does nothing while no listener is set.
     */
    public void setOnItemProfileFocus(int id, boolean hasFocus) {
        if (onItemProfileFocusListener != null) {
            onItemProfileFocusListener.onItemProfileFocus(id, hasFocus);
        }
    }

    public void setOnItemProfileFocusListener(OnItemProfileFocusListener listener, int id) {
        this.onItemProfileFocusListener = listener;
        this.resourceId = id;
    }

    public interface OnItemProfileFocusListener {
        void onItemProfileFocus(int resourceId, boolean hasFocus);
    }


}

package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.expression.widget.expressionmenu.ExpressionMenuLayout;
import me.elrania.app.im.view.ScrollViewExtend;

/**
 * The root is typed as ScrollViewExtend, so getRoot() exposes that subclass directly without a
 * cast.
 */
public final class MessagesChatEmojiBinding implements ViewBinding {
    @NonNull
    private ScrollViewExtend rootView;

    @NonNull
    public ScrollViewExtend chatToolsEmojiLayout;

    @NonNull
    public FrameLayout flExpressionContainer;

    @NonNull
    public ExpressionMenuLayout expressionMenuLayout;

    /**
     * A standard androidx ViewPager shows nothing until an adapter is set on it.
     */
    @NonNull
    public ViewPager imageSlidePage;

    @NonNull
    public LinearLayout layoutCircleImages;

    @NonNull
    public LinearLayout llEmoji;

    @Override
    @NonNull
    public ScrollViewExtend getRoot() {
        return rootView;
    }
}

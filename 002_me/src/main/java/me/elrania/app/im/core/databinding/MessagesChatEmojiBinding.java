/*
 * Binds messages_chat_emoji, whose root is a ScrollViewExtend. bind looks up six children by id,
 * one of them a second ScrollViewExtend under chat_tools_emoji_layout, and stores them next to the
 * root. A missing id stops the lookup with a NullPointerException that names it. getRoot returns
 * the root with its custom type so callers need no cast.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.expression.widget.expressionmenu.ExpressionMenuLayout;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ScrollViewExtend;

public final class MessagesChatEmojiBinding implements ViewBinding {
    /**
     * The root as the custom scroll view type, set by casting the view passed to bind.
     */
    @NonNull
    private ScrollViewExtend rootView;

    /**
     * Obtained by a separate id lookup rather than from the root cast, so this field and rootView
     * are not guaranteed to be the same object.
     */
    @NonNull
    public ScrollViewExtend chatToolsEmojiLayout;

    @NonNull
    public FrameLayout flExpressionContainer;

    @NonNull
    public ExpressionMenuLayout expressionMenuLayout;

    /**
     * An androidx ViewPager found under image_slide_page. Only its presence and type are checked
     * here, nothing about its adapter.
     */
    @NonNull
    public ViewPager imageSlidePage;

    @NonNull
    public LinearLayout layoutCircleImages;

    @NonNull
    public LinearLayout llEmoji;

    /**
     * Reached only from bind after all six lookups. Arguments are copied into fields positionally.
     */
    private MessagesChatEmojiBinding(@NonNull ScrollViewExtend rootView,
            @NonNull ScrollViewExtend chatToolsEmojiLayout,
            @NonNull FrameLayout flExpressionContainer,
            @NonNull ExpressionMenuLayout expressionMenuLayout, @NonNull ViewPager imageSlidePage,
            @NonNull LinearLayout layoutCircleImages, @NonNull LinearLayout llEmoji) {
        this.rootView = rootView;
        this.chatToolsEmojiLayout = chatToolsEmojiLayout;
        this.flExpressionContainer = flExpressionContainer;
        this.expressionMenuLayout = expressionMenuLayout;
        this.imageSlidePage = imageSlidePage;
        this.layoutCircleImages = layoutCircleImages;
        this.llEmoji = llEmoji;
    }

    @Override
    @NonNull
    public ScrollViewExtend getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the returned view the ScrollViewExtend root that
        // bind expects. A true attachToParent then requires a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatEmojiBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go chat_tools_emoji_layout, fl_expression_container, expression_menu_layout,
        // image_slide_page, layout_circle_images, ll_emoji. For example, with ll_emoji absent, the
        // first five succeed and id is left as ll_emoji.
        missingId: {
            id = R.id.chat_tools_emoji_layout;
            ScrollViewExtend chatToolsEmojiLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatToolsEmojiLayout == null) {
                break missingId;
            }

            id = R.id.fl_expression_container;
            FrameLayout flExpressionContainer = ViewBindings.findChildViewById(rootView, id);
            if (flExpressionContainer == null) {
                break missingId;
            }

            id = R.id.expression_menu_layout;
            ExpressionMenuLayout expressionMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (expressionMenuLayout == null) {
                break missingId;
            }

            id = R.id.image_slide_page;
            ViewPager imageSlidePage = ViewBindings.findChildViewById(rootView, id);
            if (imageSlidePage == null) {
                break missingId;
            }

            id = R.id.layout_circle_images;
            LinearLayout layoutCircleImages = ViewBindings.findChildViewById(rootView, id);
            if (layoutCircleImages == null) {
                break missingId;
            }

            id = R.id.ll_emoji;
            LinearLayout llEmoji = ViewBindings.findChildViewById(rootView, id);
            if (llEmoji == null) {
                break missingId;
            }

            // Every child was found. The cast needs the root to be a ScrollViewExtend.
            return new MessagesChatEmojiBinding((ScrollViewExtend) rootView, chatToolsEmojiLayout,
                    flExpressionContainer, expressionMenuLayout, imageSlidePage, layoutCircleImages,
                    llEmoji);
        }
        // The name from getResources is appended to a fixed prefix to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_introduce_call layout to two typed fields, the dots_container LinearLayout
 * and the ViewPager under pager. inflate inflates the layout and calls bind; bind finds the two
 * ids in order and throws, naming the first one absent, if either is missing. The root must be a
 * RelativeLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

public final class ActivityIntroduceCallBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout dotsContainer;

    /**
     * The ViewPager under pager. The binding sets no adapter on it.
     */
    @NonNull
    public ViewPager pager;

    private ActivityIntroduceCallBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout dotsContainer, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.dotsContainer = dotsContainer;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroduceCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and attaches it to parent only when asked. A null parent is allowed only
     * when attachToParent is false.
     */
    @NonNull
    public static ActivityIntroduceCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_introduce_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding when both ids resolve under rootView. Example: if dots_container is found
     * but pager is not, id holds R.id.pager when the block is left, and the exception message ends
     * in id/pager.
     */
    @NonNull
    public static ActivityIntroduceCallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dots_container;
            LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both lookups succeed.
            return new ActivityIntroduceCallBinding((RelativeLayout) rootView, dotsContainer,
                    pager);
        }
        // Resolves the failing id to its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_manage_subscription layout to three typed fields: a FrameLayout under
 * iv_back, a LinearLayout under ll_indicator and a ViewPager under viewpager. inflate inflates the
 * layout and passes the root to bind, which looks up the three ids in order and constructs the
 * object only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The root must be a ConstraintLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

public final class ActivityManageSubscriptionBinding implements ViewBinding {
    /**
     * Root ConstraintLayout. Like the public fields, it is final, so every reference is fixed once
     * the constructor runs.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as FrameLayout, so the view under iv_back must be a FrameLayout, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout ivBack;

    @NonNull
    public final LinearLayout llIndicator;

    /**
     * The ViewPager under viewpager. The binding sets no adapter and does not link it to
     * llIndicator.
     */
    @NonNull
    public final ViewPager viewpager;

    private ActivityManageSubscriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout ivBack, @NonNull LinearLayout llIndicator,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llIndicator = llIndicator;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and adds it to parent only when attachToParent is true. That path needs
     * a non-null parent.
     */
    @NonNull
    public static ActivityManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_manage_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with ll_indicator missing, iv_back passes, the second check breaks out, and the
     * message ends in id/ll_indicator.
     */
    @NonNull
    public static ActivityManageSubscriptionBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, so a failure reports the missing one
        int id;
        missingId: {
            id = R.id.iv_back;
            FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_indicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // All three lookups passed. The root is cast to ConstraintLayout here.
            return new ActivityManageSubscriptionBinding((ConstraintLayout) rootView, ivBack,
                    llIndicator, viewpager);
        }
        // Builds the package:id/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to seven views of the layout it inflates, under a RelativeLayout root. One of
 * them is wrapped in its own TopbarNavigationBackBinding rather than stored as a raw view. inflate
 * builds the tree and forwards it to bind. bind looks up each ID in order and hands the
 * location_cancel view to TopbarNavigationBackBinding.bind. It then either constructs the binding
 * or throws, naming the first ID it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BaiduMapBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ProgressBar baiduBar;

    /**
     * Typed as a plain View, so bind accepts any view class under this ID.
     */
    @NonNull
    public View bmapView;

    @NonNull
    public RelativeLayout locationBottom;

    /**
     * Holds a nested binding built from the view found under location_cancel, not the view itself.
     */
    @NonNull
    public TopbarNavigationBackBinding locationCancel;

    @NonNull
    public LinearLayout locationChoose;

    @NonNull
    public LinearLayout locationDirection;

    @NonNull
    public Button locationDirectionBtn;

    /**
     * Private. bind supplies the nested binding already built, along with the six plain views.
     */
    private BaiduMapBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar baiduBar,
            @NonNull View bmapView, @NonNull RelativeLayout locationBottom,
            @NonNull TopbarNavigationBackBinding locationCancel,
            @NonNull LinearLayout locationChoose, @NonNull LinearLayout locationDirection,
            @NonNull Button locationDirectionBtn) {
        this.rootView = rootView;
        this.baiduBar = baiduBar;
        this.bmapView = bmapView;
        this.locationBottom = locationBottom;
        this.locationCancel = locationCancel;
        this.locationChoose = locationChoose;
        this.locationDirection = locationDirection;
        this.locationDirectionBtn = locationDirectionBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching.
     */
    @NonNull
    public static BaiduMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches with addView after inflation if asked. A null parent with a true flag throws
     * NullPointerException.
     */
    @NonNull
    public static BaiduMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baidu_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaiduMapBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out. The progress bar is checked first and
        // location_direction_btn last, so with location_choose and location_direction_btn both
        // absent, the message names location_choose.
        missingId: {
            id = R.id.baidu_bar;
            ProgressBar baiduBar = ViewBindings.findChildViewById(rootView, id);
            if (baiduBar == null) {
                break missingId;
            }

            id = R.id.bmap_view;
            View bmapView = ViewBindings.findChildViewById(rootView, id);
            if (bmapView == null) {
                break missingId;
            }

            id = R.id.location_bottom;
            RelativeLayout locationBottom = ViewBindings.findChildViewById(rootView, id);
            if (locationBottom == null) {
                break missingId;
            }

            id = R.id.location_cancel;
            View locationCancel = ViewBindings.findChildViewById(rootView, id);
            if (locationCancel == null) {
                break missingId;
            }
            // Runs only after the location_cancel view was found. Any failure inside
            // TopbarNavigationBackBinding.bind propagates from that call instead of the message
            // below, and the later lookups never run.
            TopbarNavigationBackBinding binding_locationCancel = TopbarNavigationBackBinding.bind(locationCancel);

            id = R.id.location_choose;
            LinearLayout locationChoose = ViewBindings.findChildViewById(rootView, id);
            if (locationChoose == null) {
                break missingId;
            }

            id = R.id.location_direction;
            LinearLayout locationDirection = ViewBindings.findChildViewById(rootView, id);
            if (locationDirection == null) {
                break missingId;
            }

            id = R.id.location_direction_btn;
            Button locationDirectionBtn = ViewBindings.findChildViewById(rootView, id);
            if (locationDirectionBtn == null) {
                break missingId;
            }

            return new BaiduMapBinding((RelativeLayout) rootView, baiduBar, bmapView,
                    locationBottom, binding_locationCancel, locationChoose, locationDirection,
                    locationDirectionBtn);
        }
        // Resource name of the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

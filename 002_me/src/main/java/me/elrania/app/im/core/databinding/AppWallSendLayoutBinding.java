/*
 * Binds eight views of the app_wall_send_layout layout under a RelativeLayout root, among them a
 * CustomEditText, a ScrollView and a FlowLayout. inflate builds the tree and forwards it to bind.
 * bind resolves each ID in order and throws with the name of the first one it cannot find;
 * otherwise it passes the eight views to the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CustomEditText;
import me.elrania.app.im.view.contactpicker.FlowLayout;

public final class AppWallSendLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout appWallBottomLayout;

    @NonNull
    public LinearLayout appWallSendBack;

    @NonNull
    public TextView appWallSendBtn;

    /**
     * Declared as CustomEditText, so the view under app_wall_send_edit must be that class or a
     * subclass.
     */
    @NonNull
    public CustomEditText appWallSendEdit;

    @NonNull
    public LinearLayout appWallSendNameLayout;

    @NonNull
    public TextView appWallSendPlus;

    @NonNull
    public ScrollView appWallSendScroll;

    /**
     * Resolved from R.id.flowLayout, the only ID this class looks up that is written in camel case
     * rather than with underscores.
     */
    @NonNull
    public FlowLayout flowLayout;

    /**
     * Three parameters are LinearLayouts and two are TextViews. Because they are positional, the
     * order in bind's call is what matches each view to its field.
     */
    private AppWallSendLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout appWallBottomLayout, @NonNull LinearLayout appWallSendBack,
            @NonNull TextView appWallSendBtn, @NonNull CustomEditText appWallSendEdit,
            @NonNull LinearLayout appWallSendNameLayout, @NonNull TextView appWallSendPlus,
            @NonNull ScrollView appWallSendScroll, @NonNull FlowLayout flowLayout) {
        this.rootView = rootView;
        this.appWallBottomLayout = appWallBottomLayout;
        this.appWallSendBack = appWallSendBack;
        this.appWallSendBtn = appWallSendBtn;
        this.appWallSendEdit = appWallSendEdit;
        this.appWallSendNameLayout = appWallSendNameLayout;
        this.appWallSendPlus = appWallSendPlus;
        this.appWallSendScroll = appWallSendScroll;
        this.flowLayout = flowLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so no container layout params and no attaching.
     */
    @NonNull
    public static AppWallSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and attaches with addView afterwards when asked, so bind
     * receives the layout root. parent must be non-null if attachToParent is true.
     */
    @NonNull
    public static AppWallSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_send_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallSendLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block. The order runs from app_wall_bottom_layout to
        // flowLayout, so if app_wall_send_edit and flowLayout are both absent, id stops at
        // app_wall_send_edit.
        missingId: {
            id = R.id.app_wall_bottom_layout;
            LinearLayout appWallBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (appWallBottomLayout == null) {
                break missingId;
            }

            id = R.id.app_wall_send_back;
            LinearLayout appWallSendBack = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendBack == null) {
                break missingId;
            }

            id = R.id.app_wall_send_btn;
            TextView appWallSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendBtn == null) {
                break missingId;
            }

            id = R.id.app_wall_send_edit;
            CustomEditText appWallSendEdit = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendEdit == null) {
                break missingId;
            }

            id = R.id.app_wall_send_name_layout;
            LinearLayout appWallSendNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendNameLayout == null) {
                break missingId;
            }

            id = R.id.app_wall_send_plus;
            TextView appWallSendPlus = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendPlus == null) {
                break missingId;
            }

            id = R.id.app_wall_send_scroll;
            ScrollView appWallSendScroll = ViewBindings.findChildViewById(rootView, id);
            if (appWallSendScroll == null) {
                break missingId;
            }

            id = R.id.flowLayout;
            FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout root.
            return new AppWallSendLayoutBinding((RelativeLayout) rootView, appWallBottomLayout,
                    appWallSendBack, appWallSendBtn, appWallSendEdit, appWallSendNameLayout,
                    appWallSendPlus, appWallSendScroll, flowLayout);
        }
        // getResourceName gives the readable name of the failing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

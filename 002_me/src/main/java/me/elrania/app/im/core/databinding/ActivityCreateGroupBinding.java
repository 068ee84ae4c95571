/*
 * Binds the activity_create_group layout under a LinearLayout root: a RelativeLayout, a Button, an
 * ImageView, an EditText, two TextViews and a nested TopbarNavigationBackBinding made from the
 * view with ID create_group_btn_back. inflate creates the tree and hands it to bind. bind searches
 * the IDs in order, builds the nested binding as soon as its view is found, and throws naming the
 * first ID that is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Implements ViewBinding. The private constructor makes bind the only way to get an instance.
 */
public final class ActivityCreateGroupBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout bindPhoneTop;

    /**
     * Holds the nested binding for the included view, not the raw view.
     */
    @NonNull
    public TopbarNavigationBackBinding createGroupBtnBack;

    @NonNull
    public Button createGroupBtnOk;

    @NonNull
    public ImageView createGroupCameraView;

    @NonNull
    public EditText createGroupEtName;

    @NonNull
    public TextView groupNameTitle;

    @NonNull
    public TextView textView1;

    private ActivityCreateGroupBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout bindPhoneTop,
            @NonNull TopbarNavigationBackBinding createGroupBtnBack,
            @NonNull Button createGroupBtnOk, @NonNull ImageView createGroupCameraView,
            @NonNull EditText createGroupEtName, @NonNull TextView groupNameTitle,
            @NonNull TextView textView1) {
        this.rootView = rootView;
        this.bindPhoneTop = bindPhoneTop;
        this.createGroupBtnBack = createGroupBtnBack;
        this.createGroupBtnOk = createGroupBtnOk;
        this.createGroupCameraView = createGroupCameraView;
        this.createGroupEtName = createGroupEtName;
        this.groupNameTitle = groupNameTitle;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation, the same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may shape the root's layout params, but attachToRoot is false regardless.
        View root = inflater.inflate(R.layout.activity_create_group, parent, false);
        // With this true, parent must be non-null, and the add happens before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
        // Set before each search, so a break leaves the missing ID here.
        int id;
        // Breaking out skips the return and reaches the throw.
        missingId: {
            id = R.id.bind_phone_top;
            RelativeLayout bindPhoneTop = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneTop == null) {
                break missingId;
            }

            id = R.id.create_group_btn_back;
            // Plain View lookup, null-checked before the nested binding is made.
            View createGroupBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (createGroupBtnBack == null) {
                break missingId;
            }
            // Built immediately, so it exists before create_group_btn_ok is searched.
            TopbarNavigationBackBinding binding_createGroupBtnBack = TopbarNavigationBackBinding.bind(createGroupBtnBack);

            id = R.id.create_group_btn_ok;
            Button createGroupBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (createGroupBtnOk == null) {
                break missingId;
            }

            id = R.id.create_group_camera_view;
            ImageView createGroupCameraView = ViewBindings.findChildViewById(rootView, id);
            if (createGroupCameraView == null) {
                break missingId;
            }

            id = R.id.create_group_et_name;
            EditText createGroupEtName = ViewBindings.findChildViewById(rootView, id);
            if (createGroupEtName == null) {
                break missingId;
            }

            id = R.id.group_name_title;
            TextView groupNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupNameTitle == null) {
                break missingId;
            }

            // Example: a layout without text_view1 passes the first six lookups, including the
            // nested binding, then breaks with id equal to R.id.text_view1.
            id = R.id.text_view1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after all seven children are found.
            return new ActivityCreateGroupBinding((LinearLayout) rootView, bindPhoneTop,
                    binding_createGroupBtnBack, createGroupBtnOk, createGroupCameraView,
                    createGroupEtName, groupNameTitle, textView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null; a missing view is reported only through this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_common_event_test layout, whose root is a ScrollView rather than a
 * LinearLayout, to seven public fields: two Buttons, two EditTexts, two TextViews and a nested
 * TopbarNavigationBackBinding built from the view with ID portout_view_back. Callers inflate
 * through inflate or pass an existing root to bind. bind looks up each ID in turn and throws
 * naming the first one that is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * ViewBinding whose getRoot is narrowed to ScrollView; only bind constructs it.
 */
public final class ActivityCommonEventTestBinding implements ViewBinding {
    /**
     * The bound root; bind casts the incoming view to ScrollView.
     */
    @NonNull
    private ScrollView rootView;

    @NonNull
    public Button btnOpen;

    @NonNull
    public Button btnType;

    @NonNull
    public EditText edtContent;

    @NonNull
    public EditText edtUrl;

    /**
     * Nested binding for the included top bar, not the raw included view.
     */
    @NonNull
    public TopbarNavigationBackBinding portoutViewBack;

    @NonNull
    public TextView privateSettingTitle;

    @NonNull
    public TextView tvGuideTipService;

    private ActivityCommonEventTestBinding(@NonNull ScrollView rootView, @NonNull Button btnOpen,
            @NonNull Button btnType, @NonNull EditText edtContent, @NonNull EditText edtUrl,
            @NonNull TopbarNavigationBackBinding portoutViewBack,
            @NonNull TextView privateSettingTitle, @NonNull TextView tvGuideTipService) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.btnType = btnType;
        this.edtContent = edtContent;
        this.edtUrl = edtUrl;
        this.portoutViewBack = portoutViewBack;
        this.privateSettingTitle = privateSettingTitle;
        this.tvGuideTipService = tvGuideTipService;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityCommonEventTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonEventTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the ScrollView root itself.
        View root = inflater.inflate(R.layout.activity_common_event_test, parent, false);
        // parent must be non-null when this is true, and addView runs before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches below the root. Because the root is only cast at the end, a root
     * that is not a ScrollView fails with ClassCastException after all lookups pass.
     */
    @NonNull
    public static ActivityCommonEventTestBinding bind(@NonNull View rootView) {
        int id;
        // A break exits here and skips the return.
        missingId: {
            id = R.id.btn_open;
            Button btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.btn_type;
            Button btnType = ViewBindings.findChildViewById(rootView, id);
            if (btnType == null) {
                break missingId;
            }

            id = R.id.edt_content;
            EditText edtContent = ViewBindings.findChildViewById(rootView, id);
            if (edtContent == null) {
                break missingId;
            }

            id = R.id.edt_url;
            EditText edtUrl = ViewBindings.findChildViewById(rootView, id);
            if (edtUrl == null) {
                break missingId;
            }

            id = R.id.portout_view_back;
            // Found as a plain View; the null check guards the included view before its binding is
            // made.
            View portoutViewBack = ViewBindings.findChildViewById(rootView, id);
            if (portoutViewBack == null) {
                break missingId;
            }
            // Built right away, before private_setting_title and tv_guide_tip_service are
            // searched.
            TopbarNavigationBackBinding binding_portoutViewBack = TopbarNavigationBackBinding.bind(portoutViewBack);

            id = R.id.private_setting_title;
            TextView privateSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (privateSettingTitle == null) {
                break missingId;
            }

            id = R.id.tv_guide_tip_service;
            TextView tvGuideTipService = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideTipService == null) {
                break missingId;
            }

            // Casts to ScrollView, matching the type of the root field.
            return new ActivityCommonEventTestBinding((ScrollView) rootView, btnOpen, btnType,
                    edtContent, edtUrl, binding_portoutViewBack, privateSettingTitle,
                    tvGuideTipService);
        }
        // id holds the ID of the failed lookup, and getResourceName gives its readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

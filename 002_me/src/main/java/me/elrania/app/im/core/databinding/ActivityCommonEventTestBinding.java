package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings here, the root is a ScrollView, so getRoot returns a ScrollView.
 */
public final class ActivityCommonEventTestBinding implements ViewBinding {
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
     * portoutViewBack holds a TopbarNavigationBackBinding, not a View.
     */
    @NonNull
    public TopbarNavigationBackBinding portoutViewBack;

    @NonNull
    public TextView privateSettingTitle;

    @NonNull
    public TextView tvGuideTipService;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}

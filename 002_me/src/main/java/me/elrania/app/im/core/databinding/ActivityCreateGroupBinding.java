package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Every field is annotated as never null.
 */
public final class ActivityCreateGroupBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout bindPhoneTop;

    /**
     * createGroupBtnBack is a TopbarNavigationBackBinding, while createGroupBtnOk is a plain
     * Button.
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Binding for the email access-code screen, with four NoSoftInputEditText code fields, One through
 * Four. They are declared alphabetically, so Four comes first. bindCodeBottom and linkBindCodeBack
 * are nested bindings, not views.
 */
public final class LinkBindEmailAccessCodeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeFour;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeOne;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeThree;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeTwo;

    @NonNull
    public BindCodeKeypadLayoutBinding bindCodeBottom;

    @NonNull
    public RelativeLayout bindCodeTop;

    @NonNull
    public TextView bindEmailCodeText;

    @NonNull
    public TopbarNavigationBackBinding linkBindCodeBack;

    @NonNull
    public LinearLayout linkBindEmailContinue;

    @NonNull
    public LinearLayout reportUsLayout;

    @NonNull
    public TextView reportUsText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}

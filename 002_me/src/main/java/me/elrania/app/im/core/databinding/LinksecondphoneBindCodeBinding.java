package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Same shape as the email access-code binding: four code fields, a keypad binding in
 * linkCodeBottom and a back-bar binding in secondBindCodeBack. The report text field here is
 * reportUsTv, not reportUsText.
 */
public final class LinksecondphoneBindCodeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeFour;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeOne;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeThree;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeTwo;

    @NonNull
    public BindCodeKeypadLayoutBinding linkCodeBottom;

    @NonNull
    public RelativeLayout linkCodeTop;

    @NonNull
    public LinearLayout reportUsLayout;

    @NonNull
    public TextView reportUsTv;

    @NonNull
    public TopbarNavigationBackBinding secondBindCodeBack;

    @NonNull
    public LinearLayout secondBindCodeContinue;

    @NonNull
    public TextView secondBindCodeText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}

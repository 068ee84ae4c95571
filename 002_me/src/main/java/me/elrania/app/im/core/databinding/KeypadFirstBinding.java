package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class KeypadFirstBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public KeypadFirstKeypadBinding keypadFirstKeypad;

    /**
     * After ViewStub.inflate() the stub leaves the hierarchy; this field still refers to the stub,
     * not the inflated view.
     */
    @NonNull
    public ViewStub keypadFirstPopLayout;

    @NonNull
    public KeypadFirstTopBinding keypadFirstTop;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

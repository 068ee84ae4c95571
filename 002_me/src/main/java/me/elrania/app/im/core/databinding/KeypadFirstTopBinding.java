package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.KeypadNumberTextView;

/**
 * Root is a RelativeLayout. keypadFirstTopInputHead and keypadFirstTopInputText are FrameLayouts,
 * while keypadFirstTopInput is a LinearLayout. keypadFirstTopContactNum is a KeypadNumberTextView,
 * keypadFirstResultSmall a ListView, and bottomView and viewDivider plain Views.
 */
public final class KeypadFirstTopBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public View bottomView;

    @NonNull
    public LinearLayout keypadFirstTopInput;

    @NonNull
    public FrameLayout keypadFirstTopInputHead;

    @NonNull
    public FrameLayout keypadFirstTopInputText;

    @NonNull
    public ImageView keypadFirstTopElraniaPhoto;

    @NonNull
    public TextView keypadFirstTopDisconnect;

    @NonNull
    public TextView keypadFirstTopCountryText;

    @NonNull
    public TextView keypadContactName;

    @NonNull
    public TextView keypadFirstTopCodeText;

    @NonNull
    public TextView keypadFirstTopElraniaName;

    @NonNull
    public LinearLayout llSmallMatchList;

    @NonNull
    public ListView keypadFirstResultSmall;

    @NonNull
    public ImageView keypadFirstSelectContact;

    @NonNull
    public KeypadNumberTextView keypadFirstTopContactNum;

    @NonNull
    public View viewDivider;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

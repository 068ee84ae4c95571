package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * image is typed RelativeLayout despite its name, and navigate3Imageview is the ImageView field.
 * closeButton is an ImageButton, not a Button.
 */
public final class FragmentEarnMoreCreditsBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button earncreditsButton;

    @NonNull
    public ImageButton closeButton;

    @NonNull
    public RelativeLayout image;

    @NonNull
    public ImageView navigate3Imageview;

    @NonNull
    public TextView title;

    @NonNull
    public TextView descriptTextView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}

package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.photo.MyViewPager;

/**
 * The root is a LinearLayout. The pager and both text fields are reachable only through the public
 * fields below.
 */
public final class MessagesChatLookImageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView lookImageSave;

    @NonNull
    public TextView lookImageTextCount;

    @NonNull
    public TextView lookImageTextNum;

    @NonNull
    public MyViewPager lookImageViewPager;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

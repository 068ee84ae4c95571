package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CustomEditText;
import me.elrania.app.im.view.contactpicker.FlowLayout;

/**
 * appWallSendBtn and appWallSendPlus are TextViews, so clicks attach to text views. flowLayout is
 * the contactpicker FlowLayout, not a platform layout.
 */
public final class AppWallSendLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout appWallBottomLayout;

    @NonNull
    public LinearLayout appWallSendBack;

    @NonNull
    public TextView appWallSendBtn;

    @NonNull
    public CustomEditText appWallSendEdit;

    @NonNull
    public LinearLayout appWallSendNameLayout;

    @NonNull
    public TextView appWallSendPlus;

    @NonNull
    public ScrollView appWallSendScroll;

    @NonNull
    public FlowLayout flowLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.contactpicker.FlowLayout;
import me.elrania.app.im.view.contactpicker.MaxEditText;

/**
 * The root here is a RelativeLayout, so getRoot returns that type, unlike the LinearLayout-rooted
 * bindings.
 */
public final class ContactPickerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxEditText etText;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvHint;

    private ContactPickerViewBinding(@NonNull RelativeLayout rootView, @NonNull MaxEditText etText,
                                     @NonNull FlowLayout flowLayout, @NonNull ScrollView scroll,
                                     @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.etText = etText;
        this.flowLayout = flowLayout;
        this.scroll = scroll;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}

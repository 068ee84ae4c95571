package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.SegmentedGroup;

/**
 * Binds the contacts header tab. The root is a RelativeLayout, and mainContactRadiogroupLl is a
 * second RelativeLayout inside it.
 */
public final class ContactsHeaderTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton contactContactsRb;

    /**
     * contactContactsRb and contactElraniaRb are both RadioButtons and adjacent in the
     * constructor. Swapping them compiles but reverses which tab each reference controls.
     */
    @NonNull
    public final RadioButton contactElraniaRb;

    @NonNull
    public final ImageView mainContactAddElrania;

    @NonNull
    public final ImageView mainContactAddPhonebook;

    @NonNull
    public final SegmentedGroup mainContactRadiogroup;

    @NonNull
    public final RelativeLayout mainContactRadiogroupLl;

    /**
     * vHolder is typed only as View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View vHolder;

    /**
     * mainContactRadiogroupLl shares the root's RelativeLayout type. Passing the root in its place
     * would compile.
     */
    private ContactsHeaderTabBinding(@NonNull RelativeLayout rootView,
                                     @NonNull RadioButton contactContactsRb,
                                     @NonNull RadioButton contactElraniaRb,
                                     @NonNull ImageView mainContactAddElrania,
                                     @NonNull ImageView mainContactAddPhonebook,
                                     @NonNull SegmentedGroup mainContactRadiogroup,
                                     @NonNull RelativeLayout mainContactRadiogroupLl, @NonNull View vHolder) {
        this.rootView = rootView;
        this.contactContactsRb = contactContactsRb;
        this.contactElraniaRb = contactElraniaRb;
        this.mainContactAddElrania = mainContactAddElrania;
        this.mainContactAddPhonebook = mainContactAddPhonebook;
        this.mainContactRadiogroup = mainContactRadiogroup;
        this.mainContactRadiogroupLl = mainContactRadiogroupLl;
        this.vHolder = vHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}

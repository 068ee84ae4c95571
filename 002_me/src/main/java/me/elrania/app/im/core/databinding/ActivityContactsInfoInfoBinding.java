package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Every field is annotated as never null.
 */
public final class ActivityContactsInfoInfoBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView contactInfoGender;

    @NonNull
    public ImageView contactInfoGenderIcon;

    @NonNull
    public TextView contactInfoGenderLabel;

    /**
     * Both divider fields are LayoutDeviderGrayBinding objects, not views. Keep the spelling
     * "Devider" as it is, since it matches the class name.
     */
    @NonNull
    public LayoutDeviderGrayBinding deviderCompanySchool;

    @NonNull
    public LayoutDeviderGrayBinding deviderGenderBirthday;

    @NonNull
    public LinearLayout followerAddressLayout;

    @NonNull
    public TextView followerBirthText;

    /**
     * The birthday, company, gender and school sections each have a RelativeLayout container field
     * in addition to their TextView fields.
     */
    @NonNull
    public RelativeLayout followerBirthdayLayout;

    @NonNull
    public TextView followerCity;

    @NonNull
    public TextView followerCompany;

    @NonNull
    public TextView followerCompanyLabel;

    @NonNull
    public RelativeLayout followerCompanyLayout;

    @NonNull
    public TextView followerCountry;

    @NonNull
    public RelativeLayout followerGenderLayout;

    @NonNull
    public TextView followerSchool;

    @NonNull
    public TextView followerSchoolLabel;

    @NonNull
    public RelativeLayout followerSchoolLayout;

    @NonNull
    public TextView followerState;

    @NonNull
    public LinearLayout infoAboutMeLayout;

    @NonNull
    public TextView profileAboutLabel;

    @NonNull
    public TextView profileBirthdayLabel;

    @NonNull
    public TextView profileCountryLabel;

    @NonNull
    public TextView tvFollowInfoAbout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

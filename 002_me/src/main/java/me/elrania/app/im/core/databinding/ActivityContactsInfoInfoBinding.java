/*
 * Binds the activity_contacts_info_info layout to twenty-three public fields. Twenty-one are plain
 * views (fourteen TextViews, four RelativeLayouts, two LinearLayouts and an ImageView). The other
 * two are nested LayoutDeviderGrayBinding objects built from the views with IDs
 * devider_company_school and devider_gender_birthday. inflate inflates the layout and hands the
 * root to bind. bind searches each ID in alphabetical order of the names, builds each nested
 * binding as soon as its view is found, and on the first missing ID throws with its resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Implements ViewBinding; only bind constructs it, through the private constructor.
 */
public final class ActivityContactsInfoInfoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView contactInfoGender;

    @NonNull
    public ImageView contactInfoGenderIcon;

    @NonNull
    public TextView contactInfoGenderLabel;

    /**
     * Two fields share the type LayoutDeviderGrayBinding. Each wraps a different included view,
     * told apart only by the IDs devider_company_school and devider_gender_birthday.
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
     * The four RelativeLayout fields (the birthday, company, gender and school layouts) are each
     * bound by their own ID, separately from the TextViews with related names.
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

    /**
     * Receives both nested bindings in place of their raw views; bind has already null-checked
     * every argument.
     */
    private ActivityContactsInfoInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView contactInfoGender, @NonNull ImageView contactInfoGenderIcon,
            @NonNull TextView contactInfoGenderLabel,
            @NonNull LayoutDeviderGrayBinding deviderCompanySchool,
            @NonNull LayoutDeviderGrayBinding deviderGenderBirthday,
            @NonNull LinearLayout followerAddressLayout, @NonNull TextView followerBirthText,
            @NonNull RelativeLayout followerBirthdayLayout, @NonNull TextView followerCity,
            @NonNull TextView followerCompany, @NonNull TextView followerCompanyLabel,
            @NonNull RelativeLayout followerCompanyLayout, @NonNull TextView followerCountry,
            @NonNull RelativeLayout followerGenderLayout, @NonNull TextView followerSchool,
            @NonNull TextView followerSchoolLabel, @NonNull RelativeLayout followerSchoolLayout,
            @NonNull TextView followerState, @NonNull LinearLayout infoAboutMeLayout,
            @NonNull TextView profileAboutLabel, @NonNull TextView profileBirthdayLabel,
            @NonNull TextView profileCountryLabel, @NonNull TextView tvFollowInfoAbout) {
        this.rootView = rootView;
        this.contactInfoGender = contactInfoGender;
        this.contactInfoGenderIcon = contactInfoGenderIcon;
        this.contactInfoGenderLabel = contactInfoGenderLabel;
        this.deviderCompanySchool = deviderCompanySchool;
        this.deviderGenderBirthday = deviderGenderBirthday;
        this.followerAddressLayout = followerAddressLayout;
        this.followerBirthText = followerBirthText;
        this.followerBirthdayLayout = followerBirthdayLayout;
        this.followerCity = followerCity;
        this.followerCompany = followerCompany;
        this.followerCompanyLabel = followerCompanyLabel;
        this.followerCompanyLayout = followerCompanyLayout;
        this.followerCountry = followerCountry;
        this.followerGenderLayout = followerGenderLayout;
        this.followerSchool = followerSchool;
        this.followerSchoolLabel = followerSchoolLabel;
        this.followerSchoolLayout = followerSchoolLayout;
        this.followerState = followerState;
        this.infoAboutMeLayout = infoAboutMeLayout;
        this.profileAboutLabel = profileAboutLabel;
        this.profileBirthdayLabel = profileBirthdayLabel;
        this.profileCountryLabel = profileCountryLabel;
        this.tvFollowInfoAbout = tvFollowInfoAbout;
    }

    /**
     * Hands back the LinearLayout captured in bind, with the return type narrowed from View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityContactsInfoInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsInfoInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root; parent only supplies the
        // context for layout params.
        View root = inflater.inflate(R.layout.activity_contacts_info_info, parent, false);
        // Requires a non-null parent when true. The view is attached before bind, so a bind
        // failure leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups use ViewBindings.findChildViewById over the subtree under rootView. The generic
     * result is cast at each assignment, so an ID that exists on a view of another class throws
     * ClassCastException, not the missing-view exception.
     */
    @NonNull
    public static ActivityContactsInfoInfoBinding bind(@NonNull View rootView) {
        // Written before every lookup and read only on the failure path.
        int id;
        // A break from anywhere in the block skips the final return and lands on the throw.
        missingId: {
            id = R.id.contact_info_gender;
            TextView contactInfoGender = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoGender == null) {
                break missingId;
            }

            id = R.id.contact_info_gender_icon;
            ImageView contactInfoGenderIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoGenderIcon == null) {
                break missingId;
            }

            id = R.id.contact_info_gender_label;
            TextView contactInfoGenderLabel = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoGenderLabel == null) {
                break missingId;
            }

            id = R.id.devider_company_school;
            // Searched as plain View because only its nested binding is stored.
            View deviderCompanySchool = ViewBindings.findChildViewById(rootView, id);
            if (deviderCompanySchool == null) {
                break missingId;
            }
            // The first nested binding is built here, before devider_gender_birthday and the
            // follower views are searched.
            LayoutDeviderGrayBinding binding_deviderCompanySchool = LayoutDeviderGrayBinding.bind(deviderCompanySchool);

            id = R.id.devider_gender_birthday;
            View deviderGenderBirthday = ViewBindings.findChildViewById(rootView, id);
            if (deviderGenderBirthday == null) {
                break missingId;
            }
            // The second nested binding is built as soon as its view is found, before
            // follower_address_layout is searched.
            LayoutDeviderGrayBinding binding_deviderGenderBirthday = LayoutDeviderGrayBinding.bind(deviderGenderBirthday);

            id = R.id.follower_address_layout;
            LinearLayout followerAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerAddressLayout == null) {
                break missingId;
            }

            // follower_birth_text is checked before follower_birthday_layout because '_' sorts
            // before 'd', so if both are missing the message names follower_birth_text.
            id = R.id.follower_birth_text;
            TextView followerBirthText = ViewBindings.findChildViewById(rootView, id);
            if (followerBirthText == null) {
                break missingId;
            }

            id = R.id.follower_birthday_layout;
            RelativeLayout followerBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerBirthdayLayout == null) {
                break missingId;
            }

            id = R.id.follower_city;
            TextView followerCity = ViewBindings.findChildViewById(rootView, id);
            if (followerCity == null) {
                break missingId;
            }

            // Worked case: if follower_company were missing, the nine lookups before it succeed,
            // with both nested bindings already built. id is R.id.follower_company at the break,
            // and the remaining lookups are skipped.
            id = R.id.follower_company;
            TextView followerCompany = ViewBindings.findChildViewById(rootView, id);
            if (followerCompany == null) {
                break missingId;
            }

            id = R.id.follower_company_label;
            TextView followerCompanyLabel = ViewBindings.findChildViewById(rootView, id);
            if (followerCompanyLabel == null) {
                break missingId;
            }

            id = R.id.follower_company_layout;
            RelativeLayout followerCompanyLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerCompanyLayout == null) {
                break missingId;
            }

            id = R.id.follower_country;
            TextView followerCountry = ViewBindings.findChildViewById(rootView, id);
            if (followerCountry == null) {
                break missingId;
            }

            id = R.id.follower_gender_layout;
            RelativeLayout followerGenderLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerGenderLayout == null) {
                break missingId;
            }

            id = R.id.follower_school;
            TextView followerSchool = ViewBindings.findChildViewById(rootView, id);
            if (followerSchool == null) {
                break missingId;
            }

            id = R.id.follower_school_label;
            TextView followerSchoolLabel = ViewBindings.findChildViewById(rootView, id);
            if (followerSchoolLabel == null) {
                break missingId;
            }

            id = R.id.follower_school_layout;
            RelativeLayout followerSchoolLayout = ViewBindings.findChildViewById(rootView, id);
            if (followerSchoolLayout == null) {
                break missingId;
            }

            id = R.id.follower_state;
            TextView followerState = ViewBindings.findChildViewById(rootView, id);
            if (followerState == null) {
                break missingId;
            }

            id = R.id.info_about_me_layout;
            LinearLayout infoAboutMeLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoAboutMeLayout == null) {
                break missingId;
            }

            id = R.id.profile_about_label;
            TextView profileAboutLabel = ViewBindings.findChildViewById(rootView, id);
            if (profileAboutLabel == null) {
                break missingId;
            }

            id = R.id.profile_birthday_label;
            TextView profileBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
            if (profileBirthdayLabel == null) {
                break missingId;
            }

            id = R.id.profile_country_label;
            TextView profileCountryLabel = ViewBindings.findChildViewById(rootView, id);
            if (profileCountryLabel == null) {
                break missingId;
            }

            // This is the last lookup, because tv_follow_info_about sorts after every profile_ ID.
            id = R.id.tv_follow_info_about;
            TextView tvFollowInfoAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowInfoAbout == null) {
                break missingId;
            }

            // Passes the two nested bindings rather than their views; the root cast happens only
            // here.
            return new ActivityContactsInfoInfoBinding((LinearLayout) rootView, contactInfoGender,
                    contactInfoGenderIcon, contactInfoGenderLabel, binding_deviderCompanySchool,
                    binding_deviderGenderBirthday, followerAddressLayout, followerBirthText,
                    followerBirthdayLayout, followerCity, followerCompany, followerCompanyLabel,
                    followerCompanyLayout, followerCountry, followerGenderLayout, followerSchool,
                    followerSchoolLabel, followerSchoolLayout, followerState, infoAboutMeLayout,
                    profileAboutLabel, profileBirthdayLabel, profileCountryLabel,
                    tvFollowInfoAbout);
        }
        // getResourceName converts the failed int ID to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // This is the only way bind reports failure; it never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

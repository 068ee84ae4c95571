/*
 * Binds the contacts_facebook_detail screen, a LinearLayout holding three included layouts
 * (contacts_elrania_btn_layout, contacts_facebook_btn_layout and contacts_facebook_detail_back).
 * It also holds five LinearLayouts, eight TextViews, a RecyclingImageView photo and its
 * FrameLayout. inflate builds the tree and passes its root to bind. bind resolves the eighteen ids
 * in alphabetical order, handing each included view to its own binding's bind as soon as it is
 * found. An error inside an included layout therefore surfaces before the remaining ids are
 * checked, and only a full set of views reaches the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ContactsFacebookDetailBinding implements ViewBinding {
    /**
     * The screen's root LinearLayout, returned by getRoot. It is the view bind received, not the
     * parent it may be attached to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * contactsElraniaBtnLayout and contactsFacebookBtnLayout are both held at once. Each is its
     * own binding with its own final references.
     */
    @NonNull
    public final ContactsInfoElraniaBtnLayoutBinding contactsElraniaBtnLayout;

    @NonNull
    public final ContactsInfoFacebookBtnLayoutBinding contactsFacebookBtnLayout;

    /**
     * Bound through TopbarNavigationBackBinding.bind; what that binding checks is decided by that
     * class.
     */
    @NonNull
    public final TopbarNavigationBackBinding contactsFacebookDetailBack;

    /**
     * Five LinearLayout fields (friends, full profile, recommend, id layout and refresh) share the
     * root's type but are separate views found below it.
     */
    @NonNull
    public final LinearLayout contactsFacebookDetailBtnFriends;

    @NonNull
    public final LinearLayout contactsFacebookDetailBtnFullProfile;

    @NonNull
    public final LinearLayout contactsFacebookDetailBtnRecommend;

    /**
     * contactsFacebookDetailId and contactsFacebookDetailIdText are both TextViews found from
     * different ids; the layout decides which shows what.
     */
    @NonNull
    public final TextView contactsFacebookDetailId;

    @NonNull
    public final LinearLayout contactsFacebookDetailIdLayout;

    @NonNull
    public final TextView contactsFacebookDetailIdText;

    @NonNull
    public final TextView contactsFacebookDetailName;

    @NonNull
    public final RecyclingImageView contactsFacebookDetailPhoto;

    @NonNull
    public final FrameLayout contactsFacebookDetailPhotoLayout;

    @NonNull
    public final LinearLayout contactsFacebookDetailRefresh;

    @NonNull
    public final TextView contactsFacebookDetailStatus;

    @NonNull
    public final TextView contactsFacebookDetailTitle;

    @NonNull
    public final TextView facbookDetailCommonFriendsCount;

    @NonNull
    public final TextView facebookDetailAboutMe;

    @NonNull
    public final TextView facebookDetailFriendsCount;

    /**
     * Eighteen parameters follow the root, including five LinearLayouts and eight TextViews. They
     * are matched only by position, so the argument list in bind must follow this order exactly.
     */
    private ContactsFacebookDetailBinding(@NonNull LinearLayout rootView,
                                          @NonNull ContactsInfoElraniaBtnLayoutBinding contactsElraniaBtnLayout,
                                          @NonNull ContactsInfoFacebookBtnLayoutBinding contactsFacebookBtnLayout,
                                          @NonNull TopbarNavigationBackBinding contactsFacebookDetailBack,
                                          @NonNull LinearLayout contactsFacebookDetailBtnFriends,
                                          @NonNull LinearLayout contactsFacebookDetailBtnFullProfile,
                                          @NonNull LinearLayout contactsFacebookDetailBtnRecommend,
                                          @NonNull TextView contactsFacebookDetailId,
                                          @NonNull LinearLayout contactsFacebookDetailIdLayout,
                                          @NonNull TextView contactsFacebookDetailIdText,
                                          @NonNull TextView contactsFacebookDetailName,
                                          @NonNull RecyclingImageView contactsFacebookDetailPhoto,
                                          @NonNull FrameLayout contactsFacebookDetailPhotoLayout,
                                          @NonNull LinearLayout contactsFacebookDetailRefresh,
                                          @NonNull TextView contactsFacebookDetailStatus,
                                          @NonNull TextView contactsFacebookDetailTitle,
                                          @NonNull TextView facbookDetailCommonFriendsCount,
                                          @NonNull TextView facebookDetailAboutMe,
                                          @NonNull TextView facebookDetailFriendsCount) {
        this.rootView = rootView;
        this.contactsElraniaBtnLayout = contactsElraniaBtnLayout;
        this.contactsFacebookBtnLayout = contactsFacebookBtnLayout;
        this.contactsFacebookDetailBack = contactsFacebookDetailBack;
        this.contactsFacebookDetailBtnFriends = contactsFacebookDetailBtnFriends;
        this.contactsFacebookDetailBtnFullProfile = contactsFacebookDetailBtnFullProfile;
        this.contactsFacebookDetailBtnRecommend = contactsFacebookDetailBtnRecommend;
        this.contactsFacebookDetailId = contactsFacebookDetailId;
        this.contactsFacebookDetailIdLayout = contactsFacebookDetailIdLayout;
        this.contactsFacebookDetailIdText = contactsFacebookDetailIdText;
        this.contactsFacebookDetailName = contactsFacebookDetailName;
        this.contactsFacebookDetailPhoto = contactsFacebookDetailPhoto;
        this.contactsFacebookDetailPhotoLayout = contactsFacebookDetailPhotoLayout;
        this.contactsFacebookDetailRefresh = contactsFacebookDetailRefresh;
        this.contactsFacebookDetailStatus = contactsFacebookDetailStatus;
        this.contactsFacebookDetailTitle = contactsFacebookDetailTitle;
        this.facbookDetailCommonFriendsCount = facbookDetailCommonFriendsCount;
        this.facebookDetailAboutMe = facebookDetailAboutMe;
        this.facebookDetailFriendsCount = facebookDetailFriendsCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsFacebookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means no layout params are built for the root from a parent, so its
        // layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsFacebookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind receives the screen's root. An attach requested by
        // the caller is done next and needs a non-null parent.
        View root = inflater.inflate(R.layout.contacts_facebook_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsFacebookDetailBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, including those for included layouts. Every break follows
        // an assignment, so the failure branch always reads a defined id.
        int id;
        missingId: {
            // The three included layouts come first in the alphabetical order, so their nested
            // binds run before any plain view of this screen is checked.
            id = R.id.contacts_elrania_btn_layout;
            View contactsElraniaBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaBtnLayout == null) {
                break missingId;
            }
            // ContactsInfoElraniaBtnLayoutBinding.bind casts this view to LinearLayout and needs
            // contacts_info_elrania_btn_call, _msg and _ptt beneath it. A miss there throws naming
            // that inner id rather than contacts_elrania_btn_layout.
            ContactsInfoElraniaBtnLayoutBinding binding_contactsElraniaBtnLayout = ContactsInfoElraniaBtnLayoutBinding.bind(contactsElraniaBtnLayout);

            id = R.id.contacts_facebook_btn_layout;
            View contactsFacebookBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookBtnLayout == null) {
                break missingId;
            }
            // This row must be a LinearLayout with contacts_facebook_detail_btn_chat,
            // facebook_detail_btn_invite and facebook_detail_invite_btn_username; those ids are
            // searched only under this view.
            ContactsInfoFacebookBtnLayoutBinding binding_contactsFacebookBtnLayout = ContactsInfoFacebookBtnLayoutBinding.bind(contactsFacebookBtnLayout);

            id = R.id.contacts_facebook_detail_back;
            View contactsFacebookDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailBack == null) {
                break missingId;
            }
            // Any exception from TopbarNavigationBackBinding.bind propagates out of this bind
            // unchanged.
            TopbarNavigationBackBinding binding_contactsFacebookDetailBack = TopbarNavigationBackBinding.bind(contactsFacebookDetailBack);

            id = R.id.contacts_facebook_detail_btn_friends;
            LinearLayout contactsFacebookDetailBtnFriends = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailBtnFriends == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_btn_full_profile;
            LinearLayout contactsFacebookDetailBtnFullProfile = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailBtnFullProfile == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_btn_recommend;
            LinearLayout contactsFacebookDetailBtnRecommend = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailBtnRecommend == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_id;
            // Like every lookup here, this searches the whole tree below the root, so the view may
            // sit inside any of the intermediate layouts.
            TextView contactsFacebookDetailId = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailId == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_id_layout;
            LinearLayout contactsFacebookDetailIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailIdLayout == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_id_text;
            TextView contactsFacebookDetailIdText = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailIdText == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_name;
            TextView contactsFacebookDetailName = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailName == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_photo;
            // The photo must be a RecyclingImageView in the layout; another class here throws
            // ClassCastException at this assignment instead of the missing-view error.
            RecyclingImageView contactsFacebookDetailPhoto = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailPhoto == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_photo_layout;
            FrameLayout contactsFacebookDetailPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailPhotoLayout == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_refresh;
            // contacts_facebook_detail_refresh is typed LinearLayout; a view of another class at
            // this id throws ClassCastException at the assignment.
            LinearLayout contactsFacebookDetailRefresh = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailRefresh == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_status;
            TextView contactsFacebookDetailStatus = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailStatus == null) {
                break missingId;
            }

            id = R.id.contacts_facebook_detail_title;
            TextView contactsFacebookDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailTitle == null) {
                break missingId;
            }

            // The id is spelled facbook_detail_common_friends_count and sorts before the
            // facebook_detail ids, so it is checked before them; the layout must use this exact
            // spelling.
            id = R.id.facbook_detail_common_friends_count;
            TextView facbookDetailCommonFriendsCount = ViewBindings.findChildViewById(rootView, id);
            if (facbookDetailCommonFriendsCount == null) {
                break missingId;
            }

            id = R.id.facebook_detail_about_me;
            TextView facebookDetailAboutMe = ViewBindings.findChildViewById(rootView, id);
            if (facebookDetailAboutMe == null) {
                break missingId;
            }

            id = R.id.facebook_detail_friends_count;
            TextView facebookDetailFriendsCount = ViewBindings.findChildViewById(rootView, id);
            if (facebookDetailFriendsCount == null) {
                break missingId;
            }

            // All eighteen values go to the constructor by position, and the root is cast to
            // LinearLayout only at this point.
            return new ContactsFacebookDetailBinding((LinearLayout) rootView,
                    binding_contactsElraniaBtnLayout, binding_contactsFacebookBtnLayout,
                    binding_contactsFacebookDetailBack, contactsFacebookDetailBtnFriends,
                    contactsFacebookDetailBtnFullProfile, contactsFacebookDetailBtnRecommend,
                    contactsFacebookDetailId, contactsFacebookDetailIdLayout,
                    contactsFacebookDetailIdText, contactsFacebookDetailName,
                    contactsFacebookDetailPhoto, contactsFacebookDetailPhotoLayout,
                    contactsFacebookDetailRefresh, contactsFacebookDetailStatus,
                    contactsFacebookDetailTitle, facbookDetailCommonFriendsCount,
                    facebookDetailAboutMe, facebookDetailFriendsCount);
        }
        // With facebook_detail_friends_count missing, the last lookup fails and the message ends
        // in id/facebook_detail_friends_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Binds the detail screen with nineteen references. Three of them are nested bindings (the two
 * button layouts and the back bar), not views, so reach their views through getRoot() or their own
 * fields.
 */
public final class ContactsFacebookDetailBinding implements ViewBinding {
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

    @NonNull
    public final TopbarNavigationBackBinding contactsFacebookDetailBack;

    /**
     * The Btn fields here are LinearLayouts, not Buttons. Click handling attaches to the layout.
     */
    @NonNull
    public final LinearLayout contactsFacebookDetailBtnFriends;

    @NonNull
    public final LinearLayout contactsFacebookDetailBtnFullProfile;

    @NonNull
    public final LinearLayout contactsFacebookDetailBtnRecommend;

    /**
     * contactsFacebookDetailId and contactsFacebookDetailIdText are separate TextViews, and
     * contactsFacebookDetailIdLayout is a third view that holds neither reference.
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
     * Eight TextViews and five LinearLayouts besides the root appear among these parameters, often
     * adjacent. Transposing two of the same type compiles and shows text or handles taps in the
     * wrong place, so keep the order matching the fields.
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

}

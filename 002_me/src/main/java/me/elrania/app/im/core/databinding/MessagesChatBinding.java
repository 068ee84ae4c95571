/*
 * Binds the messages_chat layout to typed fields. The inflate overloads build the view tree and
 * hand its root to bind. bind looks up each required child by resource id in a fixed order and
 * passes them all to the private constructor. Three of the children are included sub-layouts, so
 * bind hands them to ChatBottomSurpriseBinding, MessagesChatBottomAddBinding and
 * MessagesChatTopBinding and stores those bindings instead of raw views; the top binding in turn
 * binds its own back-navigation include. The first id that comes back null ends the lookup and is
 * reported by resource name in a NullPointerException, so no partly filled binding is ever
 * returned.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.expression.search.GifSearchLayout;
import me.elrania.app.expression.widget.BottomMenuLayout;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.MessageChatInterceptAbsLayout;
import me.elrania.app.im.view.ad.AdBannerView;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.elrania.app.im.view.recordbutton.RecordButton;
import me.elrania.app.im.view.recordbutton.RecordView;
import me.elrania.app.im.view.recordbutton.SlideToLockView;

/**
 * Holds direct references into one inflated messages_chat tree and does no lookups after
 * construction. The fields keep pointing at the same view objects for as long as the binding is
 * kept, unless a holder reassigns the public fields.
 */
public final class MessagesChatBinding implements ViewBinding {
    /**
     * The root of the tree, typed as RelativeLayout because bind casts the view it was given to
     * that type. It is exposed only through getRoot.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public NativeAdBannerView adNative;

    @NonNull
    public NativeAdBannerView adNativeFreeModeInputUp;

    @NonNull
    public AdBannerView adBanner;

    @NonNull
    public LinearLayout bannerContainer;

    @NonNull
    public LinearLayout bottomLayout;

    @NonNull
    public RelativeLayout chatAppWallLayout;

    @NonNull
    public LinearLayout chatBlockinfoLayoutContainer;

    /**
     * This is not a view but the binding of an included layout, built by
     * ChatBottomSurpriseBinding.bind from the view found under chat_bottom_surprise. The children
     * of that include are reached through this object's own fields.
     */
    @NonNull
    public ChatBottomSurpriseBinding chatBottomSurprise;

    @NonNull
    public MessageChatInterceptAbsLayout chatInterceptAbsLayout;

    @NonNull
    public LinearLayout chatLayoutBottomEdit;

    /**
     * Binding of the included messages_chat_bottom_add layout, built by
     * MessagesChatBottomAddBinding.bind. Its edit field and send views are reached as
     * chatLayoutFoot.chatFootEdit, chatLayoutFoot.chatFootSendBtn and so on.
     */
    @NonNull
    public MessagesChatBottomAddBinding chatLayoutFoot;

    /**
     * Binding of the included messages_chat_top layout, built by MessagesChatTopBinding.bind,
     * which itself nests a TopbarNavigationBackBinding. Header views are reached as
     * chatLayoutHead.chatHeadName, and the back view one level deeper through
     * chatLayoutHead.chatHeadBack.
     */
    @NonNull
    public MessagesChatTopBinding chatLayoutHead;

    @NonNull
    public RelativeLayout chatMainLayout;

    @NonNull
    public TextView chatTypingInfo;

    @NonNull
    public LinearLayout chatUnknownLayoutContainer;

    @NonNull
    public FrameLayout flSmsLowBalance;

    @NonNull
    public LinearLayout llForwardAndNativeAd;

    @NonNull
    public PullToRefreshListView pulltorefreshListviewHolder;

    @NonNull
    public GifSearchLayout gifSearchView;

    @NonNull
    public BottomMenuLayout layoutBottomMenu;

    @NonNull
    public TextView touchToReturnCallTips;

    @NonNull
    public RecordButton recordButton;

    @NonNull
    public RecordView recordView;

    @NonNull
    public SlideToLockView recordLockSlide;

    @NonNull
    public ConstraintLayout layoutBottomAd;

    /**
     * Typed as plain View, so the lookup succeeds for whatever view class the layout uses under
     * v_ad_divider, as long as the id is present.
     */
    @NonNull
    public View vAdDivider;

    @NonNull
    public ImageView imgClose;

    @NonNull
    public RelativeLayout rlUserGuide;

    @NonNull
    public ImageView ivGuideDownArrow;

    @NonNull
    public TextView tvNewChatUnread;

    @NonNull
    public ImageView ivRemoveAdClose;

    @NonNull
    public TextView tvRemoveAd;

    @NonNull
    public TextView tvBackToTalk;

    @NonNull
    public RelativeLayout flFreeMsgNative;

    /**
     * Within this class only bind calls this constructor, and it does so after every lookup has
     * returned non-null. The constructor just copies each argument into the field of the same name
     * and does no checks of its own, so the order of arguments at the call site must match this
     * parameter list exactly.
     */
    private MessagesChatBinding(@NonNull RelativeLayout rootView,
            @NonNull NativeAdBannerView adNative,
            @NonNull NativeAdBannerView adNativeFreeModeInputUp, @NonNull AdBannerView adBanner,
            @NonNull LinearLayout bannerContainer, @NonNull LinearLayout bottomLayout,
            @NonNull RelativeLayout chatAppWallLayout,
            @NonNull LinearLayout chatBlockinfoLayoutContainer,
            @NonNull ChatBottomSurpriseBinding chatBottomSurprise,
            @NonNull MessageChatInterceptAbsLayout chatInterceptAbsLayout,
            @NonNull LinearLayout chatLayoutBottomEdit,
            @NonNull MessagesChatBottomAddBinding chatLayoutFoot,
            @NonNull MessagesChatTopBinding chatLayoutHead, @NonNull RelativeLayout chatMainLayout,
            @NonNull TextView chatTypingInfo, @NonNull LinearLayout chatUnknownLayoutContainer,
            @NonNull FrameLayout flSmsLowBalance, @NonNull LinearLayout llForwardAndNativeAd,
            @NonNull PullToRefreshListView pulltorefreshListviewHolder,
            @NonNull GifSearchLayout gifSearchView, @NonNull BottomMenuLayout layoutBottomMenu,
            @NonNull TextView touchToReturnCallTips, @NonNull RecordButton recordButton,
            @NonNull RecordView recordView, @NonNull SlideToLockView recordLockSlide,
            @NonNull ConstraintLayout layoutBottomAd, @NonNull View vAdDivider,
            @NonNull ImageView imgClose, @NonNull RelativeLayout rlUserGuide,
            @NonNull ImageView ivGuideDownArrow, @NonNull TextView tvNewChatUnread,
            @NonNull ImageView ivRemoveAdClose, @NonNull TextView tvRemoveAd,
            @NonNull TextView tvBackToTalk, @NonNull RelativeLayout flFreeMsgNative) {
        this.rootView = rootView;
        this.adNative = adNative;
        this.adNativeFreeModeInputUp = adNativeFreeModeInputUp;
        this.adBanner = adBanner;
        this.bannerContainer = bannerContainer;
        this.bottomLayout = bottomLayout;
        this.chatAppWallLayout = chatAppWallLayout;
        this.chatBlockinfoLayoutContainer = chatBlockinfoLayoutContainer;
        this.chatBottomSurprise = chatBottomSurprise;
        this.chatInterceptAbsLayout = chatInterceptAbsLayout;
        this.chatLayoutBottomEdit = chatLayoutBottomEdit;
        this.chatLayoutFoot = chatLayoutFoot;
        this.chatLayoutHead = chatLayoutHead;
        this.chatMainLayout = chatMainLayout;
        this.chatTypingInfo = chatTypingInfo;
        this.chatUnknownLayoutContainer = chatUnknownLayoutContainer;
        this.flSmsLowBalance = flSmsLowBalance;
        this.llForwardAndNativeAd = llForwardAndNativeAd;
        this.pulltorefreshListviewHolder = pulltorefreshListviewHolder;
        this.gifSearchView = gifSearchView;
        this.layoutBottomMenu = layoutBottomMenu;
        this.touchToReturnCallTips = touchToReturnCallTips;
        this.recordButton = recordButton;
        this.recordView = recordView;
        this.recordLockSlide = recordLockSlide;
        this.layoutBottomAd = layoutBottomAd;
        this.vAdDivider = vAdDivider;
        this.imgClose = imgClose;
        this.rlUserGuide = rlUserGuide;
        this.ivGuideDownArrow = ivGuideDownArrow;
        this.tvNewChatUnread = tvNewChatUnread;
        this.ivRemoveAdClose = ivRemoveAdClose;
        this.tvRemoveAd = tvRemoveAd;
        this.tvBackToTalk = tvBackToTalk;
        this.flFreeMsgNative = flFreeMsgNative;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, the type bind cast the root to, so
     * callers can use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching. With no parent, the inflater does
     * not turn the root's layout_ attributes into layout params, so the caller must supply params
     * when adding the root somewhere.
     */
    @NonNull
    public static MessagesChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it directly.
     */
    @NonNull
    public static MessagesChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets the inflater build layout params for the root from the parent's type.
        // Doing the attach by hand keeps the returned value the layout's own root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.messages_chat, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a required child is missing, the exception
            // is thrown after the root is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new binding once every required child of rootView has been found by id; otherwise
     * it throws a NullPointerException naming the first id that was not found. rootView must be a
     * RelativeLayout, or the cast at construction throws ClassCastException, though that cast is
     * reached only after all lookups succeed.
     */
    @NonNull
    public static MessagesChatBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. Every break happens right after id is set, so once the
        // block is left by a break, id names the view that was missing; this also satisfies the
        // compiler's definite-assignment check for the code after the block.
        int id;
        // The labeled block stands in for deep nesting. The success path returns from inside it,
        // so the code after the block runs only when a lookup broke out.
        missingId: {
            // Each id is stored before its lookup, not after, so that a failed lookup can be
            // reported by name. For example, if ad_native is absent, id still equals
            // R.id.ad_native at the break.
            id = R.id.ad_native;
            NativeAdBannerView adNative = ViewBindings.findChildViewById(rootView, id);
            if (adNative == null) {
                break missingId;
            }

            id = R.id.ad_native_free_mode_input_up;
            NativeAdBannerView adNativeFreeModeInputUp = ViewBindings.findChildViewById(rootView, id);
            if (adNativeFreeModeInputUp == null) {
                break missingId;
            }

            id = R.id.ad_banner;
            AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.chat_app_wall_layout;
            RelativeLayout chatAppWallLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatAppWallLayout == null) {
                break missingId;
            }

            id = R.id.chat_blockinfo_layout_container;
            LinearLayout chatBlockinfoLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatBlockinfoLayoutContainer == null) {
                break missingId;
            }

            id = R.id.chat_bottom_surprise;
            // Only the presence of the included root is checked here, so it is fetched as a plain
            // View. Its own children are resolved by the nested bind on the next line.
            View chatBottomSurprise = ViewBindings.findChildViewById(rootView, id);
            if (chatBottomSurprise == null) {
                break missingId;
            }
            // The nested bind checks the include's own children and can throw its own
            // NullPointerException naming one of those ids. In that case no id later in this
            // method is tried.
            ChatBottomSurpriseBinding binding_chatBottomSurprise = ChatBottomSurpriseBinding.bind(chatBottomSurprise);

            id = R.id.chat_intercept_abs_layout;
            MessageChatInterceptAbsLayout chatInterceptAbsLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatInterceptAbsLayout == null) {
                break missingId;
            }

            id = R.id.chat_layout_bottom_edit;
            LinearLayout chatLayoutBottomEdit = ViewBindings.findChildViewById(rootView, id);
            if (chatLayoutBottomEdit == null) {
                break missingId;
            }

            id = R.id.chat_layout_foot;
            View chatLayoutFoot = ViewBindings.findChildViewById(rootView, id);
            if (chatLayoutFoot == null) {
                break missingId;
            }
            // For example, if chat_foot_edit is missing inside the include,
            // MessagesChatBottomAddBinding.bind throws naming chat_foot_edit, and the ids from
            // chat_layout_head onward are never looked up.
            MessagesChatBottomAddBinding binding_chatLayoutFoot = MessagesChatBottomAddBinding.bind(chatLayoutFoot);

            id = R.id.chat_layout_head;
            View chatLayoutHead = ViewBindings.findChildViewById(rootView, id);
            if (chatLayoutHead == null) {
                break missingId;
            }
            // MessagesChatTopBinding.bind goes one level deeper and binds chat_head_back through
            // TopbarNavigationBackBinding, so a failure two levels down also surfaces from this
            // call.
            MessagesChatTopBinding binding_chatLayoutHead = MessagesChatTopBinding.bind(chatLayoutHead);

            id = R.id.chat_main_layout;
            RelativeLayout chatMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatMainLayout == null) {
                break missingId;
            }

            id = R.id.chat_typing_info;
            TextView chatTypingInfo = ViewBindings.findChildViewById(rootView, id);
            if (chatTypingInfo == null) {
                break missingId;
            }

            id = R.id.chat_unknown_layout_container;
            LinearLayout chatUnknownLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatUnknownLayoutContainer == null) {
                break missingId;
            }

            id = R.id.fl_sms_low_balance;
            FrameLayout flSmsLowBalance = ViewBindings.findChildViewById(rootView, id);
            if (flSmsLowBalance == null) {
                break missingId;
            }

            id = R.id.ll_forward_and_native_ad;
            LinearLayout llForwardAndNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (llForwardAndNativeAd == null) {
                break missingId;
            }

            id = R.id.pulltorefresh_listview_holder;
            PullToRefreshListView pulltorefreshListviewHolder = ViewBindings.findChildViewById(rootView, id);
            if (pulltorefreshListviewHolder == null) {
                break missingId;
            }

            id = R.id.gif_search_view;
            GifSearchLayout gifSearchView = ViewBindings.findChildViewById(rootView, id);
            if (gifSearchView == null) {
                break missingId;
            }

            id = R.id.layout_bottom_menu;
            BottomMenuLayout layoutBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomMenu == null) {
                break missingId;
            }

            id = R.id.touch_to_return_call_tips;
            TextView touchToReturnCallTips = ViewBindings.findChildViewById(rootView, id);
            if (touchToReturnCallTips == null) {
                break missingId;
            }

            id = R.id.record_button;
            RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.record_view;
            RecordView recordView = ViewBindings.findChildViewById(rootView, id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.record_lock_slide;
            SlideToLockView recordLockSlide = ViewBindings.findChildViewById(rootView, id);
            if (recordLockSlide == null) {
                break missingId;
            }

            id = R.id.layout_bottom_ad;
            ConstraintLayout layoutBottomAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomAd == null) {
                break missingId;
            }

            id = R.id.v_ad_divider;
            View vAdDivider = ViewBindings.findChildViewById(rootView, id);
            if (vAdDivider == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.rl_user_guide;
            RelativeLayout rlUserGuide = ViewBindings.findChildViewById(rootView, id);
            if (rlUserGuide == null) {
                break missingId;
            }

            id = R.id.iv_guide_down_arrow;
            ImageView ivGuideDownArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideDownArrow == null) {
                break missingId;
            }

            id = R.id.tv_new_chat_unread;
            TextView tvNewChatUnread = ViewBindings.findChildViewById(rootView, id);
            if (tvNewChatUnread == null) {
                break missingId;
            }

            id = R.id.iv_remove_ad_close;
            ImageView ivRemoveAdClose = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveAdClose == null) {
                break missingId;
            }

            id = R.id.tv_remove_ad;
            TextView tvRemoveAd = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveAd == null) {
                break missingId;
            }

            id = R.id.tv_back_to_talk;
            TextView tvBackToTalk = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToTalk == null) {
                break missingId;
            }

            id = R.id.fl_free_msg_native;
            RelativeLayout flFreeMsgNative = ViewBindings.findChildViewById(rootView, id);
            if (flFreeMsgNative == null) {
                break missingId;
            }

            // All lookups have passed, so the RelativeLayout cast of rootView is the only step
            // left that can fail. For chatBottomSurprise, chatLayoutFoot and chatLayoutHead, the
            // nested bindings are passed rather than the raw views they were built from.
            return new MessagesChatBinding((RelativeLayout) rootView, adNative,
                    adNativeFreeModeInputUp, adBanner, bannerContainer, bottomLayout,
                    chatAppWallLayout, chatBlockinfoLayoutContainer, binding_chatBottomSurprise,
                    chatInterceptAbsLayout, chatLayoutBottomEdit, binding_chatLayoutFoot,
                    binding_chatLayoutHead, chatMainLayout, chatTypingInfo,
                    chatUnknownLayoutContainer, flSmsLowBalance, llForwardAndNativeAd,
                    pulltorefreshListviewHolder, gifSearchView, layoutBottomMenu,
                    touchToReturnCallTips, recordButton, recordView, recordLockSlide,
                    layoutBottomAd, vAdDivider, imgClose, rlUserGuide, ivGuideDownArrow,
                    tvNewChatUnread, ivRemoveAdClose, tvRemoveAd, tvBackToTalk, flFreeMsgNative);
        }
        // getResourceName turns the int id into a name of the form package:id/entry. For example,
        // a missing ad_banner gives package:id/ad_banner, which makes the failure readable without
        // looking up the number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException, so code catching it cannot tell it from
        // other null errors by type alone; only the message carries the id name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.expression.search.GifSearchLayout;
import me.elrania.app.expression.widget.BottomMenuLayout;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.view.MessageChatInterceptAbsLayout;
import me.elrania.app.im.view.ad.AdBannerView;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.elrania.app.im.view.recordbutton.RecordButton;
import me.elrania.app.im.view.recordbutton.RecordView;
import me.elrania.app.im.view.recordbutton.SlideToLockView;

public final class MessagesChatBinding implements ViewBinding {
    /**
     * Private and with no setter, so getRoot() always returns this field. Reassigning any of the
     * public fields below does not change what it returns.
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
     * Holds a nested binding, not a View. Reach its widgets through its own fields, or through its
     * getRoot() when a View is needed.
     */
    @NonNull
    public ChatBottomSurpriseBinding chatBottomSurprise;

    @NonNull
    public MessageChatInterceptAbsLayout chatInterceptAbsLayout;

    @NonNull
    public LinearLayout chatLayoutBottomEdit;

    @NonNull
    public MessagesChatBottomAddBinding chatLayoutFoot;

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
     * The narrowed return type lets callers use RelativeLayout methods on the root without casting
     * the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

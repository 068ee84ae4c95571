package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.VertScrollTextSwitcher;

/**
 * 购买抽奖券界面
 */
public final class FragmentLotteryPurchaseBinding implements ViewBinding {
    /**
     * The root is a NestedScrollView. llRootLayout is a separate LinearLayout field, so it cannot
     * be the root.
     */
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public TextView tvLotteryPrize;

    /**
     * tvBuy5Tickets, tvBuy10Tickets and tvBuy50Tickets are separate TextView fields. This class
     * ties no numbers to them.
     */
    @NonNull
    public TextView tvBuy50Tickets;

    @NonNull
    public TextView tvBuy5Tickets;

    @NonNull
    public ImageView ivPurchaseTicketRight;

    @NonNull
    public RelativeLayout rlLotteryPurchase;

    @NonNull
    public ImageView ivBgTicket;

    @NonNull
    public LinearLayout llEdit;

    /**
     * Exposes raw text only. Nothing here parses the count or keeps it within a range.
     */
    @NonNull
    public EditText etTicketCount;

    @NonNull
    public ImageView ivLotteryAdd;

    @NonNull
    public RelativeLayout rlBgTicket;

    @NonNull
    public TextView tvFreeLottery;

    @NonNull
    public VertScrollTextSwitcher tvPeoplePurchaseInfo;

    @NonNull
    public ImageView ivPurchaseTicketLeft;

    @NonNull
    public RelativeLayout rlGetFreeLottery;

    @NonNull
    public RelativeLayout rlGetNow;

    @NonNull
    public RelativeLayout rlLotterySubtract;

    @NonNull
    public TextView tvBuy10Tickets;

    @NonNull
    public ImageView ivLotterySubtract;

    @NonNull
    public TextView tvLotteryTip1;

    @NonNull
    public LinearLayout llPurchaseTicketsContainer;

    @NonNull
    public TextView tvLotteryTip3;

    @NonNull
    public LinearLayout llPurchaseTickets;

    @NonNull
    public LinearLayout llRootLayout;

    @NonNull
    public TextView tvLotteryId;

    @NonNull
    public RelativeLayout rlLotteryAdd;

    @NonNull
    public LinearLayout llLotteryCoupon;

    @NonNull
    public TextView tvTicket;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}

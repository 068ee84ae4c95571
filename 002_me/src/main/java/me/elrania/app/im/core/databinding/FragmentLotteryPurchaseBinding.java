/*
 * Binds the fragment_lottery_purchase layout, whose root is an androidx NestedScrollView, to
 * twenty-seven required children. These are TextViews, ImageViews, an EditText, a
 * VertScrollTextSwitcher, and many Linear and Relative layouts. Both inflate methods create the
 * tree unattached, optionally add it to the parent, and pass it to bind. bind searches the IDs one
 * after another in a fixed order and throws with the resource name of the first missing ID. With
 * this many IDs, any layout change that drops one makes every bind fail.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.VertScrollTextSwitcher;

/**
 * 购买抽奖券界面
 */
public final class FragmentLotteryPurchaseBinding implements ViewBinding {
    /**
     * The scroll view itself; llRootLayout is a different LinearLayout found beneath it.
     */
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public TextView tvLotteryPrize;

    /**
     * tvBuy50Tickets, tvBuy5Tickets and tvBuy10Tickets are three TextViews with three IDs, looked
     * up in the order 50, 5, then 10.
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
     * The only EditText in this binding.
     */
    @NonNull
    public EditText etTicketCount;

    /**
     * ivLotteryAdd and rlLotteryAdd are separate lookups, as are ivLotterySubtract and
     * rlLotterySubtract; each pair is one ImageView and one RelativeLayout.
     */
    @NonNull
    public ImageView ivLotteryAdd;

    @NonNull
    public RelativeLayout rlBgTicket;

    @NonNull
    public TextView tvFreeLottery;

    /**
     * Same custom view type and ID as tvPeoplePurchaseInfo in FragmentLotteryNotWinBinding.
     */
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

    /**
     * tvLotteryTip1 uses R.id.tv_lottery_tip1, while tvLotteryTip3 uses R.id.tv_lottery_tip_3 with
     * an underscore before the digit; there is no tip 2 field.
     */
    @NonNull
    public TextView tvLotteryTip1;

    @NonNull
    public LinearLayout llPurchaseTicketsContainer;

    @NonNull
    public TextView tvLotteryTip3;

    @NonNull
    public LinearLayout llPurchaseTickets;

    /**
     * A LinearLayout child found by ID, distinct from the NestedScrollView root.
     */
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

    /**
     * Private, taking all twenty-seven views in field order; only bind calls it.
     */
    private FragmentLotteryPurchaseBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView tvLotteryPrize, @NonNull TextView tvBuy50Tickets,
            @NonNull TextView tvBuy5Tickets, @NonNull ImageView ivPurchaseTicketRight,
            @NonNull RelativeLayout rlLotteryPurchase, @NonNull ImageView ivBgTicket,
            @NonNull LinearLayout llEdit, @NonNull EditText etTicketCount,
            @NonNull ImageView ivLotteryAdd, @NonNull RelativeLayout rlBgTicket,
            @NonNull TextView tvFreeLottery, @NonNull VertScrollTextSwitcher tvPeoplePurchaseInfo,
            @NonNull ImageView ivPurchaseTicketLeft, @NonNull RelativeLayout rlGetFreeLottery,
            @NonNull RelativeLayout rlGetNow, @NonNull RelativeLayout rlLotterySubtract,
            @NonNull TextView tvBuy10Tickets, @NonNull ImageView ivLotterySubtract,
            @NonNull TextView tvLotteryTip1, @NonNull LinearLayout llPurchaseTicketsContainer,
            @NonNull TextView tvLotteryTip3, @NonNull LinearLayout llPurchaseTickets,
            @NonNull LinearLayout llRootLayout, @NonNull TextView tvLotteryId,
            @NonNull RelativeLayout rlLotteryAdd, @NonNull LinearLayout llLotteryCoupon,
            @NonNull TextView tvTicket) {
        this.rootView = rootView;
        this.tvLotteryPrize = tvLotteryPrize;
        this.tvBuy50Tickets = tvBuy50Tickets;
        this.tvBuy5Tickets = tvBuy5Tickets;
        this.ivPurchaseTicketRight = ivPurchaseTicketRight;
        this.rlLotteryPurchase = rlLotteryPurchase;
        this.ivBgTicket = ivBgTicket;
        this.llEdit = llEdit;
        this.etTicketCount = etTicketCount;
        this.ivLotteryAdd = ivLotteryAdd;
        this.rlBgTicket = rlBgTicket;
        this.tvFreeLottery = tvFreeLottery;
        this.tvPeoplePurchaseInfo = tvPeoplePurchaseInfo;
        this.ivPurchaseTicketLeft = ivPurchaseTicketLeft;
        this.rlGetFreeLottery = rlGetFreeLottery;
        this.rlGetNow = rlGetNow;
        this.rlLotterySubtract = rlLotterySubtract;
        this.tvBuy10Tickets = tvBuy10Tickets;
        this.ivLotterySubtract = ivLotterySubtract;
        this.tvLotteryTip1 = tvLotteryTip1;
        this.llPurchaseTicketsContainer = llPurchaseTicketsContainer;
        this.tvLotteryTip3 = tvLotteryTip3;
        this.llPurchaseTickets = llPurchaseTickets;
        this.llRootLayout = llRootLayout;
        this.tvLotteryId = tvLotteryId;
        this.rlLotteryAdd = rlLotteryAdd;
        this.llLotteryCoupon = llLotteryCoupon;
        this.tvTicket = tvTicket;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLotteryPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLotteryPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_lottery_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLotteryPurchaseBinding bind(@NonNull View rootView) {
        int id;
        // Twenty-seven checks sit in this block; each failure breaks to the throw after it.
        missingId: {
            id = R.id.tv_lottery_prize;
            TextView tvLotteryPrize = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryPrize == null) {
                break missingId;
            }

            // The ID constant is tv_buy50_tickets, with no underscore between buy and the number.
            id = R.id.tv_buy50_tickets;
            TextView tvBuy50Tickets = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy50Tickets == null) {
                break missingId;
            }

            id = R.id.tv_buy5_tickets;
            TextView tvBuy5Tickets = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy5Tickets == null) {
                break missingId;
            }

            id = R.id.iv_purchase_ticket_right;
            ImageView ivPurchaseTicketRight = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseTicketRight == null) {
                break missingId;
            }

            id = R.id.rl_lottery_purchase;
            RelativeLayout rlLotteryPurchase = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryPurchase == null) {
                break missingId;
            }

            id = R.id.iv_bg_ticket;
            ImageView ivBgTicket = ViewBindings.findChildViewById(rootView, id);
            if (ivBgTicket == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            // The type is inferred as EditText, so a plain TextView with this ID would throw
            // ClassCastException here.
            id = R.id.et_ticket_count;
            EditText etTicketCount = ViewBindings.findChildViewById(rootView, id);
            if (etTicketCount == null) {
                break missingId;
            }

            id = R.id.iv_lottery_add;
            ImageView ivLotteryAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivLotteryAdd == null) {
                break missingId;
            }

            id = R.id.rl_bg_ticket;
            RelativeLayout rlBgTicket = ViewBindings.findChildViewById(rootView, id);
            if (rlBgTicket == null) {
                break missingId;
            }

            id = R.id.tv_free_lottery;
            TextView tvFreeLottery = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeLottery == null) {
                break missingId;
            }

            // Typed with the custom class, so a layout that puts a plain view under this ID fails
            // with ClassCastException rather than with the missing-ID message.
            id = R.id.tv_people_purchase_info;
            VertScrollTextSwitcher tvPeoplePurchaseInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPeoplePurchaseInfo == null) {
                break missingId;
            }

            id = R.id.iv_purchase_ticket_left;
            ImageView ivPurchaseTicketLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseTicketLeft == null) {
                break missingId;
            }

            id = R.id.rl_get_free_lottery;
            RelativeLayout rlGetFreeLottery = ViewBindings.findChildViewById(rootView, id);
            if (rlGetFreeLottery == null) {
                break missingId;
            }

            id = R.id.rl_get_now;
            RelativeLayout rlGetNow = ViewBindings.findChildViewById(rootView, id);
            if (rlGetNow == null) {
                break missingId;
            }

            id = R.id.rl_lottery_subtract;
            RelativeLayout rlLotterySubtract = ViewBindings.findChildViewById(rootView, id);
            if (rlLotterySubtract == null) {
                break missingId;
            }

            id = R.id.tv_buy10_tickets;
            TextView tvBuy10Tickets = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy10Tickets == null) {
                break missingId;
            }

            id = R.id.iv_lottery_subtract;
            ImageView ivLotterySubtract = ViewBindings.findChildViewById(rootView, id);
            if (ivLotterySubtract == null) {
                break missingId;
            }

            id = R.id.tv_lottery_tip1;
            TextView tvLotteryTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryTip1 == null) {
                break missingId;
            }

            id = R.id.ll_purchase_tickets_container;
            LinearLayout llPurchaseTicketsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPurchaseTicketsContainer == null) {
                break missingId;
            }

            id = R.id.tv_lottery_tip_3;
            TextView tvLotteryTip3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryTip3 == null) {
                break missingId;
            }

            id = R.id.ll_purchase_tickets;
            LinearLayout llPurchaseTickets = ViewBindings.findChildViewById(rootView, id);
            if (llPurchaseTickets == null) {
                break missingId;
            }

            id = R.id.ll_root_layout;
            LinearLayout llRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (llRootLayout == null) {
                break missingId;
            }

            id = R.id.tv_lottery_id;
            TextView tvLotteryId = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryId == null) {
                break missingId;
            }

            id = R.id.rl_lottery_add;
            RelativeLayout rlLotteryAdd = ViewBindings.findChildViewById(rootView, id);
            if (rlLotteryAdd == null) {
                break missingId;
            }

            id = R.id.ll_lottery_coupon;
            LinearLayout llLotteryCoupon = ViewBindings.findChildViewById(rootView, id);
            if (llLotteryCoupon == null) {
                break missingId;
            }

            id = R.id.tv_ticket;
            TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
            if (tvTicket == null) {
                break missingId;
            }

            // The NestedScrollView cast throws ClassCastException if the layout root is another
            // type, even after all lookups have passed.
            return new FragmentLotteryPurchaseBinding((NestedScrollView) rootView, tvLotteryPrize,
                    tvBuy50Tickets, tvBuy5Tickets, ivPurchaseTicketRight, rlLotteryPurchase,
                    ivBgTicket, llEdit, etTicketCount, ivLotteryAdd, rlBgTicket, tvFreeLottery,
                    tvPeoplePurchaseInfo, ivPurchaseTicketLeft, rlGetFreeLottery, rlGetNow,
                    rlLotterySubtract, tvBuy10Tickets, ivLotterySubtract, tvLotteryTip1,
                    llPurchaseTicketsContainer, tvLotteryTip3, llPurchaseTickets, llRootLayout,
                    tvLotteryId, rlLotteryAdd, llLotteryCoupon, tvTicket);
        }
        // Example: with ll_root_layout missing, the twenty-two lookups before it succeed and id
        // holds R.id.ll_root_layout at the break. The four IDs after it are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

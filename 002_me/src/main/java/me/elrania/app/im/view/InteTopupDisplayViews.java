/*
 * Builds the Android views for the international top-up screens: recipient and charge details,
 * price and promotion rows, promotion banners and lists, invite-friends panels, and recharge
 * status panels. Every method is static and keeps no state between calls; each inflates its own
 * layout without a parent, fills it from an InteTopupChargeModel, InteTopupCustomer or
 * InteTopupPromotion, and returns the detached view for the caller to attach. Several builders
 * return null when their model or list is null or empty, so callers must check before adding the
 * view. Composite builders reuse single-item ones: getPromotionsView pages views from
 * getPushedPromInfoView, getSecretaryPromInfoView stacks getSecretaryPromItemView rows, and
 * getRechargeSuccessfulView embeds getInviteFriendsView.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.activity.InteTopupPromThumbnailActivity;
import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.adapter.MessageEmojiSlideAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.datatype.InteTopupProduct;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.intetopup.InteTopupCustomer;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.intetopup.InteTopupPromotion;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.messages.EmojiPageChangeListener;
import me.elrania.app.im.messages.EmojiSlideLayout;
import me.elrania.app.im.util.TextViewAndroid15Compat;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Holds no instance state; the only field is the log tag. Builders create and change views, so
 * they belong on the main thread, apart from the flag decode that getCustomerInfoIconStyle moves
 * to a background queue.
 */
public class InteTopupDisplayViews {
    private static final String TAG = "InteTopupDisplayViews";

    /**
     * Public entry for decoding an image file into a small Bitmap; delegates to decodeBitmap and
     * yields null when the file cannot be decoded, which getCustomerInfoIconStyle checks before
     * use.
     */
    public static Bitmap loadBitmap(String fileUri) {
        Bitmap bitmap = decodeBitmap(fileUri);
        return bitmap;
    }

    /**
     * Two-pass decode: the first pass reads only the image size, the second decodes the pixels
     * subsampled so the larger side ends up at about 200 pixels or less, keeping memory low for
     * small icon views.
     */
    private static Bitmap decodeBitmap(String fileUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; it only
        // fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri, options);

        // Each ratio is a side length divided by 200, rounded up. For a 1000 x 600 image, rowRatio
        // = ceil(5.0) = 5 and colRatio = ceil(3.0) = 3, so inSampleSize becomes 5 (the decoder may
        // round this down to a power of two, giving 4). If the file is missing or unreadable,
        // outWidth and outHeight are -1, both ratios come out as 0, and no sampling is set.
        int rowRatio = (int) Math.ceil(options.outWidth / 200.0);
        int colRatio = (int) Math.ceil(options.outHeight / 200.0);
        // Subsampling applies only when both sides exceed 200; a 1000 x 150 strip gives colRatio 1
        // and is decoded at full size. The larger ratio wins so that both sides drop to 200 or
        // below.
        if (rowRatio > 1 && colRatio > 1) {
            if (rowRatio > colRatio) {
                options.inSampleSize = rowRatio;
            } else {
                options.inSampleSize = colRatio;
            }
        }
        // Must be cleared before the second pass, otherwise decodeFile would again return null
        // instead of a Bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileUri, options);
    }

    /**
     * Fills the recipient summary for a charge: country code, local phone number, optional contact
     * name, country, carrier and, once paid, the pay date and time. Returns null unless the model
     * has both a customer and a product, even though only the customer is read here.
     */
    public static View getChargeInfoView(final Activity activity, InteTopupChargeModel chargeModel) {
        if (chargeModel == null || chargeModel.getCustomer() == null || chargeModel.getProduct() == null) return null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the root's layout parameters from XML are not applied
        // until the caller adds the view to a container.
        View chargeInfoView = layoutInflater.inflate(R.layout.layout_intetop_charge_info, null);
        TextView countryCode = (TextView) chargeInfoView.findViewById(R.id.charge_info_country_code);
        TextView phoneNumber = (TextView) chargeInfoView.findViewById(R.id.charge_info_phone_number);
        AlwaysMarqueeTextView contactName = (AlwaysMarqueeTextView) chargeInfoView.findViewById(R.id.charge_info_contact_name);
        TextView countryName = (TextView) chargeInfoView.findViewById(R.id.charge_info_country_name);
        TextView opeatorName = (TextView) chargeInfoView.findViewById(R.id.charge_info_operator_name);
        LinearLayout dateLayout = (LinearLayout) chargeInfoView.findViewById(R.id.charge_info_date);
        TextView chargeTime = (TextView) chargeInfoView.findViewById(R.id.charge_charge_time);
        TextView chargeDate = (TextView) chargeInfoView.findViewById(R.id.charge_charge_date);

        InteTopupCustomer customer = chargeModel.getCustomer();
        countryCode.setText("+" + customer.getCountryCode());
        // getPurePhoneNumber gets the country code along with the target number, and its result is
        // shown beside the separate "+code" view; for code "1" it is then reformatted with the US
        // pattern from ActivationUtil, exactly as in getCustomerInfoIconStyle.
        String pureNum = InteTopupManager.getPurePhoneNumber(customer.getCountryCode(), customer.getTargetPhoneNumber());
        if ("1".equals(customer.getCountryCode())) {
            pureNum = ActivationUtil.getFormatUsaPhoneNumber(pureNum);
        }
        phoneNumber.setText(pureNum);
        ContactListItemModel contactListItemModel = customer.getContactModel();
        // The contact-name row appears only when the customer has a contact model; otherwise GONE
        // removes it from layout so no blank space is left.
        if (contactListItemModel != null) {
            contactName.setVisibility(View.VISIBLE);
            contactName.setText(contactListItemModel.getDisplayName());
        } else {
            contactName.setVisibility(View.GONE);
        }
        countryName.setText(ToolsForCountryCode.GetCountryNameForIsoCode(customer.getIsoCode()));
        // A null or empty carrier leaves the operator view with whatever text the layout defines.
        if (customer.getCarrier() != null && !customer.getCarrier().isEmpty()) {
            opeatorName.setText(customer.getCarrier());
        }
        // Only a positive payTime, read as epoch milliseconds by Date, fills the date row; 0 or
        // less hides the whole row.
        if (chargeModel.payTime > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            chargeTime.setText(ToolsForTime.getSystemDate(new Date(chargeModel.payTime)));
            chargeDate.setText(ToolsForTime.timeFormatLocale(chargeModel.payTime));
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        return chargeInfoView;
    }

    /**
     * Builds the recipient card with an image: country code, formatted phone number, carrier when
     * known, contact name when linked, and the country flag loaded asynchronously into the head
     * image. The view is returned at once and the flag appears later, only if its file exists
     * locally. There is no null check, so customer must not be null.
     */
    public static View getCustomerInfoIconStyle(Activity activity, InteTopupCustomer customer) {
        View infoView = LayoutInflater.from(activity).inflate(R.layout.layout_intetopup_customer_info, null);
        final ImageView contactHead = (ImageView) infoView.findViewById(R.id.customer_info_head_img);
        AlwaysMarqueeTextView contactName = (AlwaysMarqueeTextView) infoView.findViewById(R.id.customer_info_contact_name);
        TextView countryCodeTv = (TextView) infoView.findViewById(R.id.customer_info_country_code);
        TextView phoneNumber = (TextView) infoView.findViewById(R.id.customer_info_phone_number);
        TextView carrier = (TextView) infoView.findViewById(R.id.customer_info_carrier);
        countryCodeTv.setText("+" + customer.getCountryCode());
        // The carrier view is only ever made VISIBLE here; with no carrier its visibility stays as
        // the layout sets it.
        if (customer.getCarrier() != null && !customer.getCarrier().isEmpty()) {
            carrier.setText(customer.getCarrier());
            carrier.setVisibility(View.VISIBLE);
        }
        String pureNum = InteTopupManager.getPurePhoneNumber(customer.getCountryCode(), customer.getTargetPhoneNumber());
        if ("1".equals(customer.getCountryCode())) {
            pureNum = ActivationUtil.getFormatUsaPhoneNumber(pureNum);
        }
        phoneNumber.setText(pureNum);

        // The ISO code is resolved through the manager from the customer, then mapped to the local
        // path where the flag file is looked up.
        String isoCode = InteTopupManager.getInstance().getIsoCountryCode(customer);
        final String localFlatPath = InteTopupManager.getInstance().getLocalFlatPathByIsoCountryCode(isoCode);
        TZLog.i(TAG, "getCustomerInfoIconStyle, localFlatPath:" + localFlatPath);
        File file = new File(localFlatPath);
        // The file must exist, be a regular file and be non-empty; a zero-length file is skipped
        // rather than handed to the decoder.
        if (file.exists() && file.isFile() && file.length() > 0) {
            TZLog.i(TAG, "getCustomerInfoIconStyle, flat exists, decode file to bitmap.");
            // Decoding runs on the DBThread queue to keep file I/O and bitmap work off the
            // caller's thread; the result is posted back through executeInMainthread because an
            // ImageView may only be changed on the main thread.
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = loadBitmap(localFlatPath);
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            // bitmap is null when decodeFile failed; the head image then keeps its
                            // layout default.
                            if (contactHead != null && bitmap != null) {
                                TZLog.i(TAG, "getCustomerInfoIconStyle, set flat.");
                                contactHead.setImageBitmap(bitmap);
                            } else {
                                TZLog.i(TAG, "getCustomerInfoIconStyle, bitmap is null.");
                            }
                        }
                    });
                }
            });
        } else {
            TZLog.i(TAG, "getCustomerInfoIconStyle, flat not exists");
        }
        ContactListItemModel contactListItemModel = customer.getContactModel();
        if (contactListItemModel != null) {
            contactName.setVisibility(View.VISIBLE);
            contactName.setText(contactListItemModel.getDisplayName());
        } else {
            contactName.setVisibility(View.GONE);
        }

        return infoView;
    }

    /**
     * Invite panel meant as a list footer: sets the reward text and restyles the item layout with
     * the new-item background and 15dp padding. Unlike getInviteFriendsView, no click listener is
     * attached.
     */
    public static View getFooterInviteFrindsView(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View inviteFriendsView = layoutInflater.inflate(R.layout.layout_intetopup_invite, null);
        TextView reward = (TextView) inviteFriendsView.findViewById(R.id.inte_topup_invite_reward);
        // The integer 20 is substituted into the string's placeholder; the same literal appears in
        // getInviteFriendsView, so both must change together.
        reward.setText(activity.getString(R.string.inte_topup_invite_reward_credits, 20));

        LinearLayout inviteLayout = (LinearLayout) inviteFriendsView.findViewById(R.id.layout_invite_item_layout);
        // Padding is applied after the background because setting a background drawable that
        // carries its own padding resets the view's padding.
        inviteLayout.setBackgroundResource(R.drawable.bg_new_item);
        // dip2px converts 15 density-independent pixels to device pixels, so the padding scales
        // with screen density.
        int padding = ToolsForAll.dip2px(activity, 15);
        inviteLayout.setPadding(padding, padding, padding, padding);
        return inviteFriendsView;
    }

    /**
     * Same layout and reward text as the footer variant, but styled with the top-up invite
     * background and 10dp padding on a different container, and tappable: a tap logs an event and
     * opens InviteCreidtActivity with the forSendMoney extra set to true.
     */
    public static View getInviteFriendsView(final Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View inviteFriendsView = layoutInflater.inflate(R.layout.layout_intetopup_invite, null);
        TextView reward = (TextView) inviteFriendsView.findViewById(R.id.inte_topup_invite_reward);
        reward.setText(activity.getString(R.string.inte_topup_invite_reward_credits, 20));

        LinearLayout inviteLayout = (LinearLayout) inviteFriendsView.findViewById(R.id.inte_topup_invite_layout);
        inviteLayout.setBackgroundResource(R.drawable.bg_inte_topup_invite_item);
        int padding = ToolsForAll.dip2px(activity, 10);
        inviteLayout.setPadding(padding, padding, padding, padding);
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracked label depends on the earn-credit entrance flag in the app config,
                // read at tap time rather than when the view is built.
                boolean isEntranceEarn = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceEarnCredit;
                EventTracker.getInstance().trackEvent("InviteCreidtActivity", "[11]", isEntranceEarn ? "[Bonus]" : "[NoBonus]");
                Intent intent = new Intent(activity, InviteCreidtActivity.class);
                intent.putExtra("forSendMoney", true);
                activity.startActivity(intent);
            }
        });
        return inviteFriendsView;
    }

    /**
     * Builds the price section of a charge in up to two parts. With showLocalPrice it shows the
     * local-currency amount with no decimals plus a promotion row when the product carries one;
     * with showPayDetail it shows the payable amount with two decimals, the card icon when
     * showCardIcon is set and, when showCardFee is set, the layout's fee mark and tip. Returns
     * null when the model or its product is missing.
     */
    public static View getPayInfoView(final Activity activity, InteTopupChargeModel chargeModel, boolean showCardIcon, boolean showCardFee, final boolean enablePromotion, boolean showLocalPrice, boolean showPayDetail, boolean showViewAccount) {
        if (chargeModel == null || chargeModel.getProduct() == null) return null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View chargeInfoView = layoutInflater.inflate(R.layout.layout_intetop_pay_info, null);
        TextView localCurrency = (TextView) chargeInfoView.findViewById(R.id.charge_info_local_currency);
        TextView localPrice = (TextView) chargeInfoView.findViewById(R.id.charge_info_local_price);
        TextView commissionPrice = (TextView) chargeInfoView.findViewById(R.id.pay_info_commission_price);
        View localPriceLayout = chargeInfoView.findViewById(R.id.layout_local_price);
        RelativeLayout promLayout = (RelativeLayout) chargeInfoView.findViewById(R.id.charge_info_prom_layout);
        AlwaysMarqueeTextView promTitle = (AlwaysMarqueeTextView) chargeInfoView.findViewById(R.id.charge_info_prom_title);
        final InteTopupProduct product = chargeModel.getProduct();
        final InteTopupPromotion promotion = chargeModel.getProduct().promotion;
        if (showLocalPrice) {
            localPriceLayout.setVisibility(View.VISIBLE);
            localCurrency.setText(InteTopupManager.getCurrency(product.localCurrency));
            // The last argument to getFormatPrice is the decimal count: 0 here for the local
            // amount, 2 further down for the payable amount.
            localPrice.setText(InteTopupManager.getFormatPrice(product.localCurrency, product.localAmount, 0));
            if (promotion == null) {
                promLayout.setVisibility(View.GONE);
            } else {
                promLayout.setVisibility(View.VISIBLE);
                // Title type 2 gets a leading "+ "; any other type shows the title unchanged.
                if (promotion.getTitleType() == 2) {
                    promTitle.setText("+ " + promotion.getTitle());
                } else {
                    promTitle.setText(promotion.getTitle());
                }
                TZLog.i(TAG, "getChargeInfoView, enablePromotion:" + enablePromotion);
                // Only with enablePromotion does the row become tappable: it gains a 15dp info
                // icon at the right end, underlined text and a click that opens the promotion
                // thumbnail screen. Otherwise the title is drawn in deep gray and no listener is
                // set.
                if (enablePromotion) {
                    Drawable detailsDrawable = activity.getResources().getDrawable(R.drawable.icon_info);
                    // setCompoundDrawables draws a drawable only within bounds set beforehand, so
                    // the 15dp square must be set first.
                    detailsDrawable.setBounds(0, 0,  ToolsForAll.dip2px(activity, 15), ToolsForAll.dip2px(activity, 15));
                    promTitle.setCompoundDrawables(null, null, detailsDrawable, null);
                    // setFlags replaces the whole paint flag set, clearing anti-aliasing, which is
                    // why the next line turns it back on.
                    promTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    promTitle.getPaint().setAntiAlias(true);
                    promLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InteTopupPromThumbnailActivity.start(activity, promotion);
                        }
                    });
                } else {
                    promTitle.setTextColor(activity.getResources().getColor(R.color.text_deep_gray));
                }
            }
        } else {
            localPriceLayout.setVisibility(View.GONE);
        }
        View payDetailLayout = chargeInfoView.findViewById(R.id.layout_pay_detail);

        // Without the pay detail section the method returns here, leaving the card icon, price,
        // mark and tip as the layout defines them.
        if (!showPayDetail) {
            payDetailLayout.setVisibility(View.GONE);
            return chargeInfoView;
        }
        payDetailLayout.setVisibility(View.VISIBLE);
        ImageView payInfoCardIcon = (ImageView) chargeInfoView.findViewById(R.id.pay_info_card_icon);
        TextView currency = (TextView) chargeInfoView.findViewById(R.id.pay_info_currency);
        TextView price = (TextView) chargeInfoView.findViewById(R.id.pay_info_price);
        TextView payMentMark = (TextView) chargeInfoView.findViewById(R.id.pay_info_mark);
        LinearLayout payInfoTip = (LinearLayout) chargeInfoView.findViewById(R.id.pay_info_tip_layout);

        View ccardProcessFeeViewLayout = chargeInfoView.findViewById(R.id.pay_info_ccard_process_tip_layout);
        // The card processing fee tip is hidden on every path past this point, whatever
        // showCardFee is.
        ccardProcessFeeViewLayout.setVisibility(View.GONE);

        currency.setText(InteTopupManager.getCurrency(product.currencyCode));
        String priceStr = InteTopupManager.getFormatPrice(product.currencyCode, product.amount, 2);

        if (showCardIcon) {
            payInfoCardIcon.setVisibility(View.VISIBLE);
        } else {
            payInfoCardIcon.setVisibility(View.GONE);
        }
        // The commission price is likewise hidden on every path past this point.
        commissionPrice.setVisibility(View.GONE);
        TZLog.i(TAG, "getChargeInfoView, showCardFee:" + showCardFee);
        price.setText(priceStr);
        // When showCardFee is true, the mark and tip are not set by this method and keep their
        // layout values.
        if (!showCardFee) {
            payMentMark.setVisibility(View.GONE);
            payInfoTip.setVisibility(View.GONE);
        }
        return chargeInfoView;
    }

    /**
     * Builds a swipeable banner with one page per promotion and a row of indicator dots
     * underneath. Returns null for a null or empty list.
     */
    public static View getPromotionsView(Activity activity, ArrayList<InteTopupPromotion> proms) {
        if (proms == null || proms.size() == 0) return null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promsView = layoutInflater.inflate(R.layout.layout_intetopup_supported_proms, null);
        ViewPager slideViewPager = (ViewPager) promsView.findViewById(R.id.image_slide_page);
        ViewGroup circleImages = (ViewGroup) promsView.findViewById(R.id.layout_circle_images);
        int iamgeCount = proms.size();

        // The dot array and the page list are filled in the same index order, so dot i belongs to
        // page i; EmojiPageChangeListener receives this array to follow the current page.
        ImageView[] mCircleImages = new ImageView[iamgeCount];
        EmojiSlideLayout eSlideLayout = new EmojiSlideLayout(activity);
        eSlideLayout.setCircleImageLayout(iamgeCount);

        ArrayList<View> imageViews = new ArrayList<View>();
        for (int i = 0; i < iamgeCount; i++) {
            ImageView circleImage = eSlideLayout.getCircleImageLayout(i);
            mCircleImages[i] = circleImage;
            // Each dot is wrapped in a LinearLayout built with the values 10 and 10 before being
            // added to the dot row.
            View circleImageLinearLayout = eSlideLayout.getLinearLayout(circleImage, 10, 10);
            InteTopupPromotion prom = proms.get(i);
            View imageView = getPushedPromInfoView(activity, prom);
            imageViews.add(imageView);
            circleImages.addView(circleImageLinearLayout);
        }

        // With a single promotion there is nothing to swipe, so the dot row is hidden; two
        // promotions give two pages and two visible dots.
        if (iamgeCount <= 1) {
            circleImages.setVisibility(View.GONE);
        } else {
            circleImages.setVisibility(View.VISIBLE);
        }

        // Adapter and listener are attached only after every page and dot has been created.
        MessageEmojiSlideAdapter adapter = new MessageEmojiSlideAdapter(imageViews);
        slideViewPager.setAdapter(adapter);
        EmojiPageChangeListener pageChange = new EmojiPageChangeListener(mCircleImages);
        // setOnPageChangeListener holds a single listener and replaces any one set earlier.
        slideViewPager.setOnPageChangeListener(pageChange);
        return promsView;
    }

    /**
     * Builds one promotion banner card: title, carrier and country, the USD amount range, a time
     * line chosen from the start and end dates, and a Details link. Ended promotions are drawn in
     * gray with an out-of-date notice. Returns null for a null promotion.
     */
    public static View getPushedPromInfoView(final Activity activity, final InteTopupPromotion prom) {
        if (prom == null) return null;
        long nowTime = ToolsForTime.getCurrentTimeMillis();
        long dateFrom = prom.getDateFrom();
        long dateTo = prom.getDateTo();
        // dateLeft is the milliseconds until the promotion ends; 0 or less means it has ended, and
        // this value drives both the time text and the styling below.
        long dateLeft = dateTo - nowTime;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promInfoView = layoutInflater.inflate(R.layout.layout_intetopup_baner_prom_info, null);
        FrameLayout promLayout = (FrameLayout) promInfoView.findViewById(R.id.prom_info_layout);
        TextView promTitle = (TextView) promInfoView.findViewById(R.id.prom_info_title);
        TextView providerInfo = (TextView) promInfoView.findViewById(R.id.prom_info_provider_info);
        TextView amountLabel = (TextView) promInfoView.findViewById(R.id.prom_info_amount_label);
        TextView amountFrom = (TextView) promInfoView.findViewById(R.id.prom_info_amount_from);
        TextView endsTime = (TextView) promInfoView.findViewById(R.id.prom_info_ends_time);
        TextView more = (TextView) promInfoView.findViewById(R.id.prom_info_more);
        LinearLayout bonusLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_bonus);
        promTitle.setText(prom.getTitle());
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(prom.getIsoCountryCode());
        providerInfo.setText(activity.getString(R.string.inte_topup_prom_provider_info, prom.getCarrier(), countryName));

        String amountFromText = InteTopupManager.getCurrency("USD")
                + InteTopupManager.getFormatPrice("USD", prom.getAmountFrom(), 2);
        // Three cases: not started shows the start date and time; started with at most a day left
        // shows a countdown; started with more than a day left shows the end date and time. 24 *
        // 60 * 60 * 1000 = 86,400,000 ms, one day, so dateLeft = 3,600,000 (one hour) takes the
        // countdown branch and 172,800,000 (two days) the end-date branch. With dateLeft at 0 or
        // less no branch matches and the block below sets the text.
        if (nowTime < dateFrom) {
            String startsAtTime = ToolsForTime.getSystemDate(new Date(prom.getDateFrom()))
                    + " " + ToolsForTime.timeFormatLocale(prom.getDateFrom());
            endsTime.setText(activity.getString(R.string.inte_topup_bonus_starts_at, startsAtTime));
        } else if (nowTime >= dateFrom && dateLeft > 0 && dateLeft <= 24 * 60 * 60 * 1000) {
            String endsTimeToCurrent = InteTopupManager.getInstance().getEndTimeToCurrent(dateLeft);
            // Only the remaining time is wrapped in an HTML font tag, and the whole string is
            // parsed with Html.fromHtml so just that part is coloured.
            String endsTimeTie = String.format("<font color=\"#ffa500\">%s</font>", endsTimeToCurrent);
            endsTime.setText(Html.fromHtml(activity.getString(R.string.inte_topup_promotion_time_tip, endsTimeTie)));
        } else if (nowTime >= dateFrom && dateLeft > 0 && dateLeft > 24 * 60 * 60 * 1000) {
            String endTime = ToolsForTime.getSystemDate(new Date(prom.getDateTo()))
                    + " " + ToolsForTime.timeFormatLocale(prom.getDateTo());
            endsTime.setText(activity.getString(R.string.inte_topup_bonus_ends_at, endTime));
        }

        // This block runs after the time text, so its out-of-date message replaces any text set
        // above, including the start-time text when dateTo lies before dateFrom.
        if (dateLeft <= 0) {
            promLayout.setBackgroundResource(R.drawable.ellipse_bg_gray_2);
            bonusLayout.setBackgroundResource(R.drawable.bg_prom_info_icon_gray);
            promTitle.setTextColor(activity.getResources().getColor(R.color.text_deep_gray));
            providerInfo.setTextColor(activity.getResources().getColor(R.color.text_light_gray));
            amountLabel.setTextColor(activity.getResources().getColor(R.color.text_light_gray));
            amountFrom.setTextColor(activity.getResources().getColor(R.color.text_light_gray));
            more.setTextColor(activity.getResources().getColor(R.drawable.bg_text_selector_invalid_prom_detail));
            endsTime.setTextColor(activity.getResources().getColor(R.color.red));
            endsTime.setText(activity.getString(R.string.inte_topup_prom_outof_date));
            // When amountTo is above 100 only the lower bound is shown as "from X"; otherwise both
            // bounds are shown. Ended cards use plain text with no HTML colouring.
            if (prom.getAmountTo() > 100) {
                amountFrom.setText(activity.getString(R.string.inte_topup_amount_from, amountFromText));

            } else {
                String amountToStr = InteTopupManager.getCurrency("USD")
                        + InteTopupManager.getFormatPrice("USD", prom.getAmountTo(), 2);
                amountFrom.setText(activity.getString(R.string.inte_topup_amount_from_to, amountFromText, amountToStr));
            }
        } else {
            // Active cards use the blue background and colour the amounts through HTML font tags,
            // so their text must go through Html.fromHtml.
            promLayout.setBackgroundResource(R.drawable.ellipse_bg_blue);
            bonusLayout.setBackgroundResource(R.drawable.bg_prom_info_icon);
            // amountFromText is reassigned with markup here, so it carries HTML only in this
            // branch.
            amountFromText = String.format("<font color=\"#FFA500\">%s</font>", amountFromText);
            if (prom.getAmountTo() > 100) {
                amountFrom.setText(Html.fromHtml(activity.getString(R.string.inte_topup_amount_from, amountFromText)));
            } else {
                String amountToStr = InteTopupManager.getCurrency("USD")
                        + InteTopupManager.getFormatPrice("USD", prom.getAmountTo(), 2);
                amountToStr = String.format("<font color=\"#FFA500\">%s</font>", amountToStr);
                amountFrom.setText(Html.fromHtml(activity.getString(R.string.inte_topup_amount_from_to, amountFromText, amountToStr)));
            }
        }
        more.setText(activity.getString(R.string.details) + " >");
        // As in getPayInfoView, setFlags clears anti-aliasing, which the following call restores.
        more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more.getPaint().setAntiAlias(true);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The promotion object itself goes into the intent under prom_info, which putExtra
                // accepts only because InteTopupPromotion is Serializable or Parcelable.
                Intent intent = new Intent(activity, InteTopupPromThumbnailActivity.class);
                intent.putExtra("prom_info", prom);
                activity.startActivity(intent);
            }
        });
        return promInfoView;
    }
/*
 * 充值启动 Tip
 */
    public static View getRechargePendingView(Activity activity, InteTopupChargeModel chargeModel) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rechargePendingView = layoutInflater.inflate(R.layout.layout_intetopup_recharge_pending, null);
        TextView pendingTime = (TextView) rechargePendingView.findViewById(R.id.recharge_pending_time);
        // chargeModel must not be null, since its pendingTime is read directly; the manager's tip
        // text is parsed as HTML.
        String inteTopupTime = InteTopupManager.getInstance().getPendingTimeTip(chargeModel.pendingTime);
        pendingTime.setText(Html.fromHtml(inteTopupTime));

        return rechargePendingView;
    }
/*
 *  充值处理中
 */
    public static View getRechargeProcessingView(Activity activity, InteTopupChargeModel chargeModel) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rechargeProcessingView = layoutInflater.inflate(R.layout.layout_intetopup_recharge_processing, null);
        TextView pendingTime = (TextView) rechargeProcessingView.findViewById(R.id.recharge_processing_time_tv);
        // The processing note is the string resource with the value 5 substituted into its
        // placeholder.
        pendingTime.setText(activity.getString(R.string.inte_topup_dealing_payment_note, 5));
        return rechargeProcessingView;
    }

    /**
     * Returns null when the model or its customer is missing. The number reads "+<code> <number>":
     * code "1" and number "5550100" give "+1 5550100"; unlike the info views, no US formatting is
     * applied.
     */
    public static View getRechargeFailedView(Activity activity, InteTopupChargeModel chargeModel) {
        if (chargeModel == null || chargeModel.getCustomer() == null) return null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rechargeFailedView = layoutInflater.inflate(R.layout.layout_intetopup_recharge_failed, null);
        TextView failedTime = (TextView) rechargeFailedView.findViewById(R.id.recharge_failed_tip);
        InteTopupCustomer customer = chargeModel.getCustomer();
        String pureNum = InteTopupManager.getPurePhoneNumber(customer.getCountryCode(), customer.getTargetPhoneNumber());
        failedTime.setText(activity.getString(R.string.inte_topup_recharge_failed, String.format("+%s %s", customer.getCountryCode(), pureNum)));
        return rechargeFailedView;
    }

    /**
     * Success panel that embeds the tappable panel from getInviteFriendsView, so the same click
     * behaviour and event tracking apply.
     */
    public static View getRechargeSuccessfulView(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rechargeSuccessfulView = layoutInflater.inflate(R.layout.layout_intetopup_recharge_successful, null);
        LinearLayout inviteLayout = (LinearLayout) rechargeSuccessfulView.findViewById(R.id.recharge_successful_invite_layout);
        View inviteFriendsView = getInviteFriendsView(activity);
        inviteLayout.addView(inviteFriendsView);
        return rechargeSuccessfulView;
    }

    /**
     * Builds a list card of promotions with the count in parentheses when there are two or more
     * and a thin divider between items; isMaxOutOfDate is passed unchanged to every item. Returns
     * null for a null or empty list.
     */
    public static View getSecretaryPromInfoView(final Activity activity, ArrayList<InteTopupPromotion> proms, boolean isMaxOutOfDate) {
        if (proms == null || proms.size() == 0) return null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promInfoView = layoutInflater.inflate(R.layout.layout_intetopup_secretary_prom_info, null);
        TextView promCounts = (TextView) promInfoView.findViewById(R.id.prom_info_counts);
        LinearLayout promInfoLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_content_layout);
        if (proms.size() == 1) {
            promCounts.setVisibility(View.GONE);
        } else {
            promCounts.setText("(" + proms.size() + ")");
        }

        // Clears any children the layout defines before the items are added.
        promInfoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < proms.size(); i++) {
            InteTopupPromotion prom = proms.get(i);
            View promItemView = getSecretaryPromItemView(activity, prom, isMaxOutOfDate);
            promInfoLayout.addView(promItemView, layoutParams);
            // A divider follows every item except the last, so three promotions give three items
            // and two dividers.
            if (i != (proms.size() - 1)) {
                TextView dividerView = new TextView(activity);
                dividerView.setBackgroundColor(activity.getResources().getColor(R.color.gray_divide));
                TextViewAndroid15Compat.applyCompatibility(dividerView);
                // Each divider spans the full width and is 0.5dp tall, converted to pixels.
                LinearLayout.LayoutParams dividerlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolsForAll.dip2px(activity, 0.5f));
                promInfoLayout.addView(dividerView, dividerlayoutParams);
            }
        }
        return promInfoView;
    }

    /**
     * One promotion row. With isMaxOutOfDate the amount, start and end rows are hidden and the
     * promotion-starts layout is shown; otherwise the amounts are coloured through HTML and both
     * dates are filled. Its Details link opens InteTopupSendMoneyActivity with the promotion under
     * the pushedProm extra, while the banner card opens the thumbnail screen.
     */
    public static View getSecretaryPromItemView(final Activity activity, final InteTopupPromotion prom, boolean isMaxOutOfDate) {
        if (prom == null) {
            return null;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promInfoView = layoutInflater.inflate(R.layout.layout_intetopup_secretary_prom_item_info, null);
        AlwaysMarqueeTextView promTitle = (AlwaysMarqueeTextView) promInfoView.findViewById(R.id.prom_info_title);
        AlwaysMarqueeTextView providerInfo = (AlwaysMarqueeTextView) promInfoView.findViewById(R.id.prom_info_provider_info);
        LinearLayout amountFromLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_amount_from_layout);
        AlwaysMarqueeTextView amountFrom = (AlwaysMarqueeTextView) promInfoView.findViewById(R.id.prom_info_amount_from);
        LinearLayout startsTimeLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_starts_time_layout);
        AlwaysMarqueeTextView startsTime = (AlwaysMarqueeTextView) promInfoView.findViewById(R.id.prom_info_starts_time);
        LinearLayout endsTimeLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_ends_time_layout);
        AlwaysMarqueeTextView endsTime = (AlwaysMarqueeTextView) promInfoView.findViewById(R.id.prom_info_ends_time);
        LinearLayout promStartsLayout = (LinearLayout) promInfoView.findViewById(R.id.prom_info_prom_starts_layout);
        TextView more = (TextView) promInfoView.findViewById(R.id.prom_info_more);
        promTitle.setText(prom.getTitle());
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(prom.getIsoCountryCode());
        providerInfo.setText(activity.getString(R.string.inte_topup_prom_provider_info, prom.getCarrier(), countryName));

        if (isMaxOutOfDate) {
            amountFromLayout.setVisibility(View.GONE);
            startsTimeLayout.setVisibility(View.GONE);
            endsTimeLayout.setVisibility(View.GONE);
            promStartsLayout.setVisibility(View.VISIBLE);
        } else {
            amountFromLayout.setVisibility(View.VISIBLE);
            startsTimeLayout.setVisibility(View.VISIBLE);
            endsTimeLayout.setVisibility(View.VISIBLE);
            promStartsLayout.setVisibility(View.GONE);
            String amountFromText = String.format("<font color=\"#ff0000\">%s</font>",
                    InteTopupManager.getCurrency("USD") + InteTopupManager.getFormatPrice("USD", prom.getAmountFrom(), 2));
            // Same threshold as the banner card: with amountTo above 100 only the "from" amount is
            // shown.
            if (prom.getAmountTo() > 100) {
                amountFrom.setText(Html.fromHtml(activity.getString(R.string.inte_topup_amount_from, amountFromText)));
            } else {
                String amountToStr = String.format("<font color=\"#ff0000\">%s</font>",
                        InteTopupManager.getCurrency("USD") + InteTopupManager.getFormatPrice("USD", prom.getAmountTo(), 2));
                amountFrom.setText(Html.fromHtml(activity.getString(R.string.inte_topup_amount_from_to, amountFromText, amountToStr)));
            }
            // Each date is shown as the system date and the locale time joined by a single space.
            String startsTimeStr = ToolsForTime.getSystemDate(new Date(prom.getDateFrom()))
                    + " " + ToolsForTime.timeFormatLocale(prom.getDateFrom());
            startsTime.setText(startsTimeStr);
            String endsTimeStr = ToolsForTime.getSystemDate(new Date(prom.getDateTo()))
                    + " " + ToolsForTime.timeFormatLocale(prom.getDateTo());
            endsTime.setText(endsTimeStr);
        }

        more.setText(activity.getString(R.string.details) + " >");
        more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more.getPaint().setAntiAlias(true);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, InteTopupSendMoneyActivity.class);
                intent.putExtra("pushedProm", prom);
                activity.startActivity(intent);
            }
        });
        return promInfoView;
    }

    /**
     * Inflates the tip banner layout without binding any data to it.
     */
    public static View getSendMoneyTipBannerView(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View tipView = layoutInflater.inflate(R.layout.layout_intetopup_tip_backgroud, null);
        return tipView;
    }
}

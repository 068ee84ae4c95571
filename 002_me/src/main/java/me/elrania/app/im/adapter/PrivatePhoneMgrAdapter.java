/*
 * Binds one list row per owned private phone number, filling its name, formatted number, country
 * icon, date line, badges, status text and a strip of small icons. The constructor and setListData
 * copy the caller's list into an internal list, which getCount, getItem and getView then read.
 * getView reuses inflated rows through a ViewHolder kept as the view tag, so each bind must set
 * every view again. The status text is built in stages: first a payType-driven message, then
 * overrides for unbound users and ported-out numbers, then a package hint only if the text is
 * still empty; its layout shows only when text remains. Most decisions come from manager
 * singletons queried on every bind.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class PrivatePhoneMgrAdapter extends BaseAdapter {
    private final String tag = "PrivatePhoneMgrAdapter";
    /**
     * The adapter owns this list: setListData clears and refills it instead of keeping the
     * caller's reference. Changes to the caller's list are therefore not seen until setListData
     * runs again, and setListData does not call notifyDataSetChanged itself.
     */
    private ArrayList<PrivatePhoneItemOfMine> mPrivatePhoneList = new ArrayList<PrivatePhoneItemOfMine>();
    /**
     * Serves as the context for inflating rows, reading strings and colors, and building the Space
     * and ImageView children in addIconDisplay.
     */
    private Activity mActivity;
    /**
     * A null list leaves the adapter empty rather than failing, because setListData skips the
     * copy.
     */
    public PrivatePhoneMgrAdapter(Activity ac, ArrayList<PrivatePhoneItemOfMine> list) {
        mActivity = ac;
        setListData(list);
    }

    /**
     * Appends one square icon to the row's icon strip. Only when the strip is still empty does it
     * first insert a Space with width 0 and weight 1; that Space takes the spare width, so the
     * icons sit at the right end. Later calls find children already present and skip the spacer.
     * getView calls removeAllViews before adding icons, so a recycled row gets its spacer again.
     */
    private void addIconDisplay(ViewHolder viewHolder, int resId) {
        if (viewHolder.itemIconLayout.getChildCount() == 0) {
            Space space = new Space(mActivity);
            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, (int) (10 * Global.ScaledDensity));
            spaceParams.weight = 1;
            viewHolder.itemIconLayout.addView(space, spaceParams);
        }

        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(resId);
        // Sizes scale with Global.ScaledDensity. For example, 2.0 gives a 36 px icon with an 8 px
        // right margin and a 20 px spacer height.
        int rightIconSize = (int) (18 * Global.ScaledDensity);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(rightIconSize, rightIconSize);
        rightParams.setMargins(0, 0, (int) (4 * Global.ScaledDensity), 0);
        viewHolder.itemIconLayout.addView(imageView, rightParams);
    }

    @Override
    public int getCount() {
        return mPrivatePhoneList.size();
    }

    @Override
    public PrivatePhoneItemOfMine getItem(int position) {
        return mPrivatePhoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the phone item, after the
        // list is refilled in a new order.
        return position;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public static class ViewHolder {
        ImageView itemCountryIcon;
        TextView itemName;
        TextView itemPrimary;
        TextView itemPhone;
        LinearLayout itemExpiredLayout;
        TextView itemExpired;
        TextView itemProvision;
        TextView itemDate;
        ImageView itemIcon;
        ImageView itemIconSilent;
        LinearLayout itemIconLayout;
        ImageView itemPhoneNumAlert;
        TextView itemPremium;
    }

    /**
     * The package hint may show only while the days since the app's first open are at most this
     * value. The check uses <=, so day 7 still counts and day 8 does not.
     */
    public static final int DISPLAY_PACKAGE_GUIDE_HINT_DURATION_DAYS = 7;//days
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_private_phone_mgr_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemIconLayout = (LinearLayout) convertView.findViewById(R.id.item_icon_layout);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.itemPrimary = (TextView) convertView.findViewById(R.id.item_right_primary);
            viewHolder.itemPhone = (TextView) convertView.findViewById(R.id.item_phone_num);
            viewHolder.itemCountryIcon = (ImageView) convertView.findViewById(R.id.item_country_icon);
            viewHolder.itemExpiredLayout = (LinearLayout) convertView.findViewById(R.id.item_right_expired_layout);
            viewHolder.itemExpired = (TextView) convertView.findViewById(R.id.item_right_expired);
            viewHolder.itemProvision = (TextView) convertView.findViewById(R.id.item_right_date);
            viewHolder.itemDate = (TextView) convertView.findViewById(R.id.item_date);
            viewHolder.itemPhoneNumAlert = (ImageView) convertView.findViewById(R.id.item_phone_num_alert);
            viewHolder.itemPremium = (TextView) convertView.findViewById(R.id.item_tv_premium);
            // Storing the holder as the tag lets the else branch recover it from a recycled view
            // without looking up the children again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still carries the previous item's text, colors and visibility, so each
        // view below is set again for this item.
        PrivatePhoneItemOfMine phoneItem = mPrivatePhoneList.get(position);
        String defaultDisplayName = mActivity.getString(R.string.private_phone_mgr_name);
        String displayName = phoneItem.displayName;
        // A non-empty displayName wins. Otherwise payType 7 shows the transfer_gv_bind_title
        // string, and any other payType shows getGivenName().
        if (displayName == null || displayName.isEmpty()) {
            if (phoneItem.getPayType() == 7) {
                viewHolder.itemName.setText(this.mActivity.getString(R.string.transfer_gv_bind_title));
            } else {
                viewHolder.itemName.setText(phoneItem.getGivenName());
            }
        } else {
            viewHolder.itemName.setText(displayName);
        }
        PrivatePhoneNumberBuyMethodModel phoneNumberBuyMethodModel = PrivatePhoneNumberBuyMethodModel.INSTANCE;
        // Computed once and used both in the log line and to toggle the premium badge further
        // down.
        boolean isPackageNumber = phoneNumberBuyMethodModel.isPackageNumber(phoneItem.getPhoneNumber());
        TZLog.i(this.tag, "phone number=" + phoneItem.phoneNumber + ",purchaseType=" + phoneItem.purchaseType + ",subs status=" + phoneItem.subscriptionStatus + ",isExpire=" + phoneItem.getIsExpire() + ",expireTime=" + phoneItem.expireTime + ",isPackageNumber=" + isPackageNumber);
        viewHolder.itemPhone.setText(DtUtil.getFormatedPrivatePhoneNumber(phoneItem.getPhoneNumber()));

        PhoneNumberCountryExtendHelper.INSTANCE.setCountryIcon(this.mActivity, viewHolder.itemCountryIcon, phoneItem);

        // The text color is set in both branches because a recycled row may still be red from an
        // unsupported item, or gray from a supported one.
        boolean canBuy = PrivatePhoneNumberManager.getInstance().isSupportedPirvatePhone(phoneItem);
        if (canBuy) {
            viewHolder.itemDate.setTextColor(this.mActivity.getResources().getColor(R.color.gray));
            // When a forward number is set, the forwarding description takes the
            // place of the validity date.
            if (!org.apache.commons.lang.StringUtils.isEmpty(phoneItem.forwardNumber)) {
                String forwardDescription = this.mActivity.getString(R.string.history_call_forward_description, DtUtil.getFormatedPrivatePhoneNumber(phoneItem.forwardNumber));
                viewHolder.itemDate.setText(forwardDescription);
            } else {
                // expireTime is cast to long before formatting and then placed into the
                // number_valid_until string.
                String strDateTime = ToolsForTime.getSystemLongTime((long) phoneItem.expireTime);
                String validUntil = this.mActivity.getResources().getString(R.string.number_valid_until, strDateTime);
                viewHolder.itemDate.setText(validUntil);
                if (DtAppInfo.getInstance().isShowPhoneProviderID()) {
                    // This replaces the text set just above rather than adding to it. For example,
                    // validUntil "V" with providerId 42 gives "V (PID:42)".
                    String validUntilWithProviderId = String.format("%s (PID:%s)", validUntil, phoneItem.providerId);
                    viewHolder.itemDate.setText(validUntilWithProviderId);
                }
            }
        } else {
            viewHolder.itemDate.setTextColor(this.mActivity.getResources().getColor(R.color.red));
            viewHolder.itemDate.setText(this.mActivity.getString(R.string.unsupported_private_phone_tip));
        }

        // Cleared here so a recycled row's old status cannot survive. Later steps also test this
        // text for emptiness to decide on the package hint and on whether itemExpiredLayout is
        // visible.
        viewHolder.itemExpired.setText("");
        if (phoneItem.primaryFlag == true) {
            viewHolder.itemPrimary.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemPrimary.setVisibility(View.GONE);
        }

        if (isPackageNumber) {
            viewHolder.itemPremium.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemPremium.setVisibility(View.GONE);
        }

        // Phone types 2 and 3 never show the free-provisioning line. Other types show it only when
        // days remain and payType is not 7; for example, 5 days left formats 5 into
        // private_phone_mgr_provision.
        int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(phoneItem);
        if (privatePhoneType == 2
                || privatePhoneType == 3) {
            viewHolder.itemProvision.setVisibility(View.GONE);
        } else {
            int freeProvisionDays = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(phoneItem);
            if (freeProvisionDays > 0 && phoneItem.getPayType() != 7) {
                String freeProvisioning = this.mActivity.getString(R.string.private_phone_mgr_provision);
                viewHolder.itemProvision.setText(String.format(freeProvisioning, freeProvisionDays));
                viewHolder.itemProvision.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemProvision.setVisibility(View.GONE);
            }
        }

        // An expired flag takes priority over gvSuspend of 1. Only when neither holds is the
        // payType-specific logic used, and numbers bought with the new method skip that logic,
        // keeping empty text.
        if (phoneItem.getIsExpire() == 1) {//private number expired;
            viewHolder.itemExpired.setText(R.string.private_phone_expired);
        } else if(phoneItem.gvSuspend == 1) {//GV suspend
            int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
            viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expire_days, TimeUtil.getDayInfo(days)));
        }else {
            // Balance and the 7- and 15-day flags are read once and shared by all payType branches
            // below.
            float balance = PrivatePhoneNumberManager.getInstance().getBalance();
            boolean expiredLess7Days = PrivatePhoneNumberManager.getInstance().expiredLess7Days(phoneItem);
            boolean expiredLess15Days = PrivatePhoneNumberManager.getInstance().expiredLess15Days(phoneItem);
            int payType = phoneItem.getPayType();
            boolean boughtWithNewMethod = PrivatePhoneNumberManager.isBoughtWithNewMethod(phoneItem.phoneNumber);
            // The new-method check applies only to this payType logic. The unbind, ported-out and
            // package-hint steps later still run for these numbers.
            if (!boughtWithNewMethod) {
                //私有号 即将过期判断 新号码不受之前的影响
                if (PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(phoneItem)) {
                    TZLog.d(tag, "Private Phone, text hide, in subscription and not expired");
                    viewHolder.itemExpired.setText("");
                } else {
                    if (payType == 1) {
                        //新的免费号码 过期提示不同
                        boolean isNewFreeNumber = phoneNumberBuyMethodModel.isNewFreeNumber(phoneItem.phoneNumber);
                        if (isNewFreeNumber) {
                            // For a new free number with payType 1, the tip shows within the 7-day
                            // window. It is handed to updateFreeUSNumberExpiredViewWithInAppLink
                            // instead of a plain setText.
                            if (expiredLess7Days) {
                                int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                String tip = this.mActivity.getString(R.string.new_free_num_toexpire_tip, "" + days);
                                PrivatePhoneNumberManager.updateFreeUSNumberExpiredViewWithInAppLink(viewHolder.itemExpired, tip);
                            }
                        } else {
                            // An older payType 1 number warns only within 7 days and only while
                            // the balance is below this threshold.
                            float enoughBalance = PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH;
                            if (expiredLess7Days && balance < enoughBalance) {
                                // missing amount, shown without decimals when it is whole
                                String price = null;
                                float leftPrice = enoughBalance - balance;
                                // As a worked case, with a threshold of 2.0 a balance of 0.5
                                // leaves 1.5, shown as "1.5". A balance of 1.0 leaves 1.0, whose
                                // int cast equals it, so it is shown as "1".
                                if ((int) leftPrice == leftPrice) {
                                    price = "" + (int) leftPrice;
                                } else {
                                    price = "" + leftPrice;
                                }
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.tril_number_expiring_low_balance, price));
                            }
                        }
                    } else if (payType == 3) {
                        //新的免费号码 过期提示不同
                        boolean isNewFreeNumber = phoneNumberBuyMethodModel.isNewFreeNumber(phoneItem.phoneNumber);
                        if (isNewFreeNumber) {
                            // The new free number with payType 3 warns within the
                            // expiredLess10Days window, not the 7-day window used for payType 1.
                            if (PrivatePhoneNumberManager.getInstance().expiredLess10Days(phoneItem)) {
                                int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                String tip = this.mActivity.getString(R.string.new_free_num_toexpire_tip, "" + days);
                                PrivatePhoneNumberManager.updateFreeUSNumberExpiredViewWithInAppLink(viewHolder.itemExpired, tip);
                            }
                        } else {
                            // Same shortfall formatting as for payType 1, but measured against the
                            // gift phone price instead of the fixed threshold.
                            float giftPrice = PrivatePhoneOrderPriceManager.getInstance().getGiftPhonePrice();
                            if (expiredLess7Days && balance < giftPrice) {
                                String price = null;
                                float leftPrice = giftPrice - balance;
                                if ((int) leftPrice == leftPrice) {
                                    price = "" + (int) leftPrice;
                                } else {
                                    price = "" + leftPrice;
                                }
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.tril_number_expiring_low_balance, price));
                            }
                        }
                    } else if (payType == 5
                            || payType == 6
                            || payType == 8
                            || (payType == 2 && PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(phoneItem) == 1)) {
                        // Reached for payType 5, 6 or 8, or for payType 2 whose phone type is 1.
                        // payType 2 with any other type goes to the next branch. With balance
                        // below the order price, the 15-day window shows a low-balance renewal tip
                        // with days left; otherwise the buffer window shows the remaining buffer
                        // days. With enough balance, text still appears only inside the 15-day or
                        // buffer window.
                        boolean inBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(phoneItem);
                        if (balance < phoneItem.getOrderPrice()) {
                            if (expiredLess15Days) {
                                int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                String msg = this.mActivity.getString(R.string.private_phone_expiring_low_balance_renew_tip, TimeUtil.getDayInfo(days), phoneItem.getOrderPrice() + "");
                                viewHolder.itemExpired.setText(msg);
                            } else if (inBuffer) {
                                int buferDays = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(phoneItem);
                                String msg = this.mActivity.getString(R.string.private_phone_expiring_buffer_low_balance_tip, TimeUtil.getDayInfo(buferDays), phoneItem.getOrderPrice() + "");
                                viewHolder.itemExpired.setText(msg);
                            }
                        } else if (expiredLess15Days) {
                            int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                            int daysOfNewPurchase = PrivatePhoneNumberManager.getBoughtWithNewMethodValidPeriodDays(phoneItem.getPhoneNumber());
                            // A new-method period of exactly 7 days uses the _days wording. Any
                            // other positive period uses the general newstrategy wording. A period
                            // of 0 or less falls back to the auto-renew state.
                            if (daysOfNewPurchase > 0 && daysOfNewPurchase == 7) {
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_newstrategy_expiring_enough_renew_days, days + "", phoneItem.getOrderPrice() + "", daysOfNewPurchase + ""));
                            } else if (daysOfNewPurchase > 0) {
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_newstrategy_expiring_enough_renew, days + "", phoneItem.getOrderPrice() + "", daysOfNewPurchase + ""));
                            } else if (phoneItem.isAutoRenew()) {
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expiring_enough_renew, TimeUtil.getDayInfo(days), phoneItem.getOrderPrice() + ""));
                            } else {
                                // renewing by itself is off: the days left
                                viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(days)));
                            }
                        } else if (inBuffer) {
                            int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                            viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(days)));
                        }
                    } else if (payType == 2) {
                        // The phone type is fetched again. Only the listed types, or those
                        // accepted by isNewMonthSupportedPirvatePhone, get any text. Unlike the
                        // branch above, the warning window here is 7 days rather than 15.
                        int type = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(phoneItem);
                        boolean isDKNumber = (type == 3
                                || type == 2
                                || type == 5
                                || type == 7
                                || type == 6
                                || type == 9
                                || type == 13
                                || type == 10
                                || type == 11
                                || (PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(type))
                        );
                        if (isDKNumber) {
                            boolean inBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(phoneItem);
                            TZLog.i(tag, "number:" + phoneItem.getPhoneNumber() + ", isInBuffer:" + inBuffer);
                            // Inside the 7-day window, a low balance gives the renewal tip;
                            // otherwise the wording is picked as in the branch above. Outside it,
                            // text appears only while the number is in its buffer.
                            if (expiredLess7Days) {
                                if (balance < phoneItem.getOrderPrice()) {
                                    int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                    String msg = this.mActivity.getString(R.string.private_phone_expiring_low_balance_renew_tip, TimeUtil.getDayInfo(days), phoneItem.getOrderPrice() + "");
                                    viewHolder.itemExpired.setText(msg);
                                } else {
                                    int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                    int daysOfNewPurchase = PrivatePhoneNumberManager.getBoughtWithNewMethodValidPeriodDays(phoneItem.getPhoneNumber());
                                    if (daysOfNewPurchase > 0 && daysOfNewPurchase == 7) {
                                        viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_newstrategy_expiring_enough_renew_days, days + "", phoneItem.getOrderPrice() + "", daysOfNewPurchase + ""));
                                    } else if (daysOfNewPurchase > 0) {
                                        viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_newstrategy_expiring_enough_renew, days + "", phoneItem.getOrderPrice() + "", daysOfNewPurchase + ""));
                                    } else if (phoneItem.isAutoRenew()) {
                                        // Auto-renew uses the monthly wording here, while the
                                        // payType 5/6/8 branch uses
                                        // private_phone_expiring_enough_renew.
                                        viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_monthly_expiring_enough_renew, TimeUtil.getDayInfo(days), phoneItem.getOrderPrice() + ""));
                                    } else {
                                        viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(days)));
                                    }
                                }
                            } else if (inBuffer) {
                                if (balance < phoneItem.getOrderPrice()) {
                                    // In the buffer with low balance, the days shown are the
                                    // remaining buffer days, not the days until expiry.
                                    int buferDays = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(phoneItem);
                                    String msg = this.mActivity.getString(R.string.private_phone_expiring_buffer_low_balance_tip, TimeUtil.getDayInfo(buferDays), phoneItem.getOrderPrice() + "");
                                    viewHolder.itemExpired.setText(msg);
                                } else {
                                    //gray
                                    int days = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(phoneItem);
                                    viewHolder.itemExpired.setText(this.mActivity.getString(R.string.private_phone_expiring_days, TimeUtil.getDayInfo(days)));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after the payType logic, so it overwrites any status text. An unbound user of
        // identity type 2 always sees an unbind tip. The after-24-hour wording shows when the
        // number was gained over a day ago, or when it is auto-suspended, meaning the suspend flag
        // and mBAutoSuspend are both set. Otherwise the plain wording shows.
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND && UserIdentityCheckUtils.getUserIdentityType() == 2) {
            boolean isPrivatePhoneGainedOver24Hours = PrivatePhoneNumberManager.getInstance().IsPrivateNumberGainedOverOneDay(phoneItem.getPhoneNumber());
            if(isPrivatePhoneGainedOver24Hours) {
                String msg = this.mActivity.getString(R.string.unbind_private_num_tips_after24hour);
                viewHolder.itemExpired.setText(msg);
            } else {
                boolean isPhoneNumberAutoSuspended = phoneItem.isSuspendFlag() && phoneItem.mBAutoSuspend;
                if (isPhoneNumberAutoSuspended){
                    String msg = this.mActivity.getString(R.string.unbind_private_num_tips_after24hour);
                    viewHolder.itemExpired.setText(msg);
                }
                else {
                    String msg = this.mActivity.getString(R.string.unbind_private_num_tips);
                    viewHolder.itemExpired.setText(msg);
                }
            }
        }

        // Checked after the other overrides, so ported_out replaces any message set above,
        // including the unbind tips.
        if (phoneItem.portouted) {
            viewHolder.itemExpired.setText(this.mActivity.getString(R.string.ported_out));
        }

        // The package hint fills only an otherwise empty status line. It needs
        // isGPSubBillingSupport, a primary US free number without an unlimited plan, and passDays
        // at most DISPLAY_PACKAGE_GUIDE_HINT_DURATION_DAYS. For example, passDays 7 shows the hint
        // and 8 does not.
        if (viewHolder.itemExpired.getText().toString().isEmpty()) {
            int passDays = TimeUtil.getPassedDays(SharedPreferencesUtil.getAppFirstOpenTime());
            boolean shouldShowPackageHint = AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport() &&
                    AdBuyPhoneNumberManager.getInstance().isPrimaryUsFreeNumberWithoutUnlimitedPlan(phoneItem.getPhoneNumber()) &&
                    passDays <= DISPLAY_PACKAGE_GUIDE_HINT_DURATION_DAYS;
            TZLog.i(tag, "shouldShowPackageHint = " + shouldShowPackageHint + ", passDays = " + passDays);
            if (shouldShowPackageHint) {
                // The hint's wording follows the manager's recommendation: monthly when
                // isMonthlyUnlimitedPlanRecommend is true, quarterly otherwise.
                if (AdBuyPhoneNumberManager.getInstance().isMonthlyUnlimitedPlanRecommend()) {
                    viewHolder.itemExpired.setText(this.mActivity.getString(R.string.numberlist_plan_guide_month));
                }else {
                    viewHolder.itemExpired.setText(this.mActivity.getString(R.string.numberlist_plan_guide_quarter));
                }
            }
        }

        // An empty final text is the signal for no status, so the whole expired layout is hidden
        // rather than left showing a blank line.
        if (!viewHolder.itemExpired.getText().toString().isEmpty()) {
            viewHolder.itemExpiredLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemExpiredLayout.setVisibility(View.GONE);
        }

        if (AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanNumber(phoneItem.getPhoneNumber())) {
            // INVISIBLE rather than GONE keeps the date line's space in the layout for
            // unlimited-plan numbers.
            viewHolder.itemDate.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemDate.setVisibility(View.VISIBLE);
        }

        // Cleared before icons are added so a recycled row does not pile up icons from earlier
        // binds. It also lets addIconDisplay insert the spacer again.
        viewHolder.itemIconLayout.removeAllViews();

        // For payType 7 with gainTime 0 and neither suspend flag set, the date line becomes a
        // porting status. Port status 0 adds the pending word in gray, and 2 adds the fail word in
        // red. Any other status keeps the date text and color set earlier.
        if (!phoneItem.isSuspendFlag() && phoneItem.gvSuspend != 1 && phoneItem.getPayType() == 7 && phoneItem.getGainTime() == 0) {
            if (phoneItem.getPortStatus() == 0) {
                viewHolder.itemDate.setTextColor(this.mActivity.getResources().getColor(R.color.gray));
                viewHolder.itemDate.setText(this.mActivity.getString(R.string.porting_gv_pending_state) + this.mActivity.getString(R.string.porting_gv_pending_state_pending));
            } else if (phoneItem.getPortStatus() == 2) {
                viewHolder.itemDate.setText(this.mActivity.getString(R.string.porting_gv_pending_state) + this.mActivity.getString(R.string.porting_gv_pending_state_fail));
                viewHolder.itemDate.setTextColor(this.mActivity.getResources().getColor(R.color.red));
            }
        }
        // Each icon id from the manager is added in the order returned, after the spacer that the
        // first call inserts.
        for (Integer integer : PrivatePhoneNumberManager.getInstance().getPrivateNumbersIconIds(phoneItem)) {
            addIconDisplay(viewHolder, integer);
        }

        // The alert icon's visibility comes entirely from ApplyPortoutNumberManager and is set on
        // every bind, so a recycled row cannot keep a stale alert.
        boolean isVisible = ApplyPortoutNumberManager.getPhoneNumberAlertVisible(phoneItem);
        viewHolder.itemPhoneNumAlert.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Replaces the contents instead of the reference, so the adapter keeps its own list, and a
     * null argument simply empties it. Any exception from clear or addAll is reported through
     * ErrorReporter together with the current thread id and is then swallowed. In that case the
     * list may be left empty or only partly filled.
     */
    public void setListData(ArrayList<PrivatePhoneItemOfMine> list) {
        try {
            mPrivatePhoneList.clear();
            if (list != null) {
                mPrivatePhoneList.addAll(list);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("PrivatePhoneMgrAdapter...");
            sb.append("setListData...");
            sb.append("Exception...");
            sb.append("Thread id =").append(Thread.currentThread().getId());
            String info = sb.toString();
            ErrorReporter.getInstance().reportMessage(info, false);
        }
    }
}

/*
 * Lists a contact's phone numbers, each row offering a message button and a call action through
 * the call button or the whole row. When the user has no main phone number, calling first runs a
 * pre-check that may open a credit purchase or subscription screen instead; only the continue or
 * error outcome goes on to the call. The call path parses the number, sends text that is not plain
 * digits (optionally with a leading plus) to the keypad screen, and otherwise starts a PSTN call
 * directly or, for rows with a positive user ID not covered by the free-call check, shows a
 * reusable popup of call choices. Messaging rewrites some Mexican number prefixes, then opens an
 * SMS chat.
 */
package me.elrania.app.im.newprofile.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.syvovik.app.im.log.TZLog;

public class PhoneNumberAdapter extends BaseAdapter {
    private static final String TAG = "PhoneNumberAdapter";
    private DTActivity mActivity;
    /**
     * Held by reference; resetData swaps it, and getCount treats null as an empty list.
     */
    private ArrayList<ProfilePhoneNumber> mPhoneNumberList;
    private ContactListItemModel mContactModel;
    /**
     * Created on the first popup and reused for every later row.
     */
    private CreditCallPopupWindow mCreditCallWindow;

    public PhoneNumberAdapter(DTActivity activity, ContactListItemModel contactModel, ArrayList<ProfilePhoneNumber> list) {
        this.mActivity = activity;
        this.mContactModel = contactModel;
        this.mPhoneNumberList = list;
    }

    @Override
    public int getCount() {
        return mPhoneNumberList != null ? mPhoneNumberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return mPhoneNumberList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The popup is created once and then reused for later calls; its listener is set on each call,
     * so it acts on the number and user of the row tapped last.
     */
    private void createPopupWindow(final String parsedNumber, final long userId) {
        if (null == mCreditCallWindow) {
            mCreditCallWindow = new CreditCallPopupWindow(mActivity);
        }
        mCreditCallWindow.setListener(new CreditClickListener() {
            @Override
            public void onCheapCallClicked() {
                CallUtil.startPSTNCall(mActivity, parsedNumber, mContactModel, true);
            }

            @Override
            public void onRegularCallClicked() {
                // This option opens an SMS chat with the number and finishes the activity only
                // when the chat was started.
                if (SMSUtil.startSMSChatWithPhoneNumber(mActivity, parsedNumber)) {
                    mActivity.finish();
                }
            }

            @Override
            public void onFreeCallClicked() {
                // The free-call choice goes by userId, not the number, and runs a network quality
                // check before the call.
                PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mActivity, userId);
            }

            @Override
            public void onCancelCallClicked() {

            }
        });
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each bind sets all three click listeners again from this row's data, so a recycled view
        // never acts on an earlier row's number.
        final ProfilePhoneNumber data = (ProfilePhoneNumber) getItem(position);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.profile_contact_number_item, null);
            holder = new ViewHolder();
            holder.type = (TextView) view.findViewById(R.id.item_type);
            holder.phoneNumber = (TextView) view.findViewById(R.id.item_value);
            holder.msg = (ImageView) view.findViewById(R.id.msg);
            holder.call = (ImageView) view.findViewById(R.id.call);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // type is passed to setText(int), so it must be a string resource ID.
        holder.type.setText(data.type);
        holder.phoneNumber.setText(data.phoneNumber);
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMsg(data.phoneNumber);
            }
        });
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCall(data.phoneNumber, data.userId, view);
            }
        });
        // Tapping anywhere on the row does the same as the call button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCall(data.phoneNumber, data.userId, view);
            }
        });
        return view;
    }

    /**
     * Used when the number cannot be dialled as is: a broadcast tells the main UI to switch to the
     * keypad with the number filled in, and this activity closes.
     */
    private void gotoKeypad(String phoneNumber) {
        TZLog.d(TAG, "no country code for this phone number=" + phoneNumber);
        Intent intent = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
        // index of the keypad tab in the main UI
        intent.putExtra("layout_index", 2);
        intent.putExtra("phone_number", phoneNumber);
        mActivity.sendBroadcast(intent);
        mActivity.finish();
    }

    /**
     * With no main phone number the call waits on the pre-check callback; isNextLogic true means a
     * purchase or subscription screen was opened, so the call is dropped, while false goes ahead
     * with it.
     */
    private void onClickCall(final String num, final long userId, final View view) {
        if (DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
            whetherFirstToSubOrCredits(new CountryAppAuthConfigManager.ResultCallback() {
                @Override
                public void onResult(boolean isNextLogic) {
                    if (!isNextLogic) {
                        onClickCallImp(num, userId, view);
                    }
                }
            });
        } else {
            onClickCallImp(num, userId, view);
        }
    }

    private void onClickCallImp(String num, long userId, View view) {
        // When the verify dialog is shown, it takes over the tap and the call stops here.
        if (PhoneNumberVerifyHelper.INSTANCE.inAppShowPhoneNumberAdBuyVerifyDialog(mActivity, null)) {
            return;
        }
        String mainWholePhoneNum = num;
        String number = PhoneNumberParser.parserPhoneNumber(mainWholePhoneNum);
        TZLog.d(TAG, "Parsed number " + number);

        // When parsing fails but the raw text has a known country code and more than 10
        // characters, the raw text is used; a 12-character number with a recognised code passes, a
        // 10-character one does not.
        if ((number == null) && (!"".equals(DtUtil.getCountryCodeByPhoneNumber(mainWholePhoneNum))) && mainWholePhoneNum.length() > 10) {
            number = mainWholePhoneNum;
        }

        // Anything other than digits, optionally with a leading plus, goes to the keypad with the
        // original text rather than the parsed one.
        if (!DtUtil.isPureDigitalOrStartWithPlus(number)) {
            gotoKeypad(mainWholePhoneNum);
        } else {
            // Numbers the free-call policy supports skip the popup and start the call at once.
            if (FreeCallPolicyManager.getInstance().checkRealSupportFreeCall(number)) {
                CallUtil.startPSTNCall(mActivity, number, mContactModel, true);
                return;
            }
            // Only rows with a positive userId get the popup, whose free-call choice needs that
            // ID; the others start the call directly.
            if (userId > 0) {
                // createPopupWindow must run before the popup is used: it creates the popup on
                // first use and binds its listener to this number and userId.
                createPopupWindow(number, userId);
                mCreditCallWindow.initViewCanSendSms(true, number);
                mCreditCallWindow.show(view);
            } else {
                CallUtil.startPSTNCall(mActivity, number, mContactModel, true);
            }
        }
    }

    private void onClickMsg(String phoneNum) {
        //for mexico numbers: 521xxxxxxxxxx--> 52xxxxxxxxxx
        //                    +521xxxxxxxxxx--> +52xxxxxxxxxx
        if (null != PhoneNumberParser.isMexicoNumber(phoneNum)) {
            // Examples: "5215512345678" becomes "525512345678" and "+52015512345678" becomes
            // "+525512345678"; other prefixes are left unchanged.
            if (phoneNum.startsWith("521")) {
                phoneNum = "52" + phoneNum.substring(3);
            } else if (phoneNum.startsWith("+521")) {
                phoneNum = "+52" + phoneNum.substring(4);
            } else if (phoneNum.startsWith("5201")) {
                phoneNum = "52" + phoneNum.substring(4);
            } else if (phoneNum.startsWith("+5201")) {
                phoneNum = "+52" + phoneNum.substring(5);
            }
        }
        // The parsed form is sent when parsing succeeds, otherwise the possibly rewritten input.
        String  number = PhoneNumberParser.parserPhoneNumber(phoneNum);

        String sendNumber = phoneNum;
        if (null != number) {
            sendNumber = number;
        }
        SMSUtil.startSMSChatWithPhoneNumber(mActivity, sendNumber);
    }

    /**
     * Swaps the list reference without notifying observers; the list view updates only after
     * notifyDataSetChanged is called.
     */
    public void resetData(ArrayList<ProfilePhoneNumber> list) {
        this.mPhoneNumberList = list;
    }

    /**
     * A userId of 0 or less makes the call path skip the popup and start the call directly.
     */
    public static class ProfilePhoneNumber {
        public int type;
        public String phoneNumber;
        public long userId;
    }

    public static class ViewHolder {
        TextView type;
        TextView phoneNumber;
        ImageView msg;
        ImageView call;
    }

    /**
     * Turns the four pre-check outcomes into one boolean: true once a purchase or subscription
     * screen is opened, either directly or from the dialog button, and false for onNextAction and
     * onError.
     */
    private static void whetherFirstToSubOrCredits(final CountryAppAuthConfigManager.ResultCallback callback) {
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(2, new PreCheckActionsCallbackWrapper() {
            @Override
            public void onBuyCoin() {
                Activity activity = DTApplication.getInstance().getCurrentActivity();
                // The dialog is shown only over a live current activity, otherwise the purchase
                // screen opens without asking; with the dialog, the callback fires only from its
                // button, and an outside touch cannot close it.
                if (activity != null && !activity.isFinishing()) {
                    CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.need_credit_title), activity.getString(R.string.need_credit_context), null, activity.getString(R.string.need_credit_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
                            DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                            callback.onResult(true);
                        }
                    }).setCanceledOnTouchOutside(false);
                } else {
                    Intent intent = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
                    DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                    callback.onResult(true);
                }
            }

            @Override
            public void onSubscribe() {
                final Activity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.need_sub_title), activity.getString(R.string.need_sub_context), null, activity.getString(R.string.need_sub_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CountryListOfPhoneNumberActivity.start(activity);
                            callback.onResult(true);
                        }
                    }).setCanceledOnTouchOutside(false);
                } else {
                    CountryListOfPhoneNumberActivity.start(activity);
                    callback.onResult(true);
                }
            }

            @Override
            public void onNextAction() {
                // false lets onClickCall go on and place the call; onError below does the same.
                callback.onResult(false);
            }

            @Override
            public void onError() {
                callback.onResult(false);
            }
        });
    }
}

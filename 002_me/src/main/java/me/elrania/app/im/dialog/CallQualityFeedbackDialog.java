/*
 * Shows a rating dialog after a call ends, for either a PSTN call or a free in-app call, and turns
 * the user's choice into tracking events, uploads and follow-up prompts. show() inflates one of
 * two layouts depending on the call quality popup pattern from AppConfigClientHelper, registers
 * this class as click listener, and builds the visible CustomAlertDialog kept in `dialog`. onClick
 * keeps the chosen rating in `position`; on submit it sends events, uploads connected-call info
 * for ratings 0 and 1, dismisses, and then opens a store-rating guide, a private-number or credits
 * prompt, or a post-call test, recommend or report dialog. Connected-call data comes from
 * setCurrentPstnCall or setdTCallConnectedInfo. show() must run before onClick, setDismissListener
 * or showRecommendDialog, because they use `dialog`.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Date;
import java.util.List;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.CallTestActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneGetActivity;
import me.elrania.app.im.call.DTCallConnectedInfo;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.call.PSTNCall;
import me.elrania.app.im.call.PSTNCallBase;
import me.elrania.app.im.call.PSTNCallConnectedInfo;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PSTNCallRecentCallInfo;
import me.elrania.app.im.callquality.feedback.CallQualityFeedbackMgr;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.RateDialogCanShowBySceneConfig;
import me.elrania.app.im.config.RateDialogShowConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTPstnCallQualityFeedbackCmd;
import me.elrania.app.im.dialog.callqualityreport.ReportCallQualityDialogNew;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MultiRatesDialogConfigManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.show.dialog.DialogMgr;
import me.elrania.app.im.show.dialog.IDialog;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.GoogleRateUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * This show() never calls super.show(); the window the user sees is the CustomAlertDialog built in
 * show(), and the overridden dialog methods here act only through that instance.
 */
public class CallQualityFeedbackDialog extends SuperDialog implements View.OnClickListener {
    private static final String tag = "CallQualityFeedbackDialog";
    /**
     * Filled only by setCurrentPstnCall from the call's getConnectedInfo(); while null, the PSTN
     * submit path skips the upload, the rtcping event and the multi-rate check, and the report
     * dialog returns without showing.
     */
    private PSTNCallConnectedInfo mPSTNCallConnectedInfo;
    private ImageView m_iv_close;
    private Button m_btn_submit;

    /**
     * The row layouts and radio buttons are looked up only when the popup pattern is 0, so they
     * stay null with the other layout.
     */
    private LinearLayout m_ll_excellent;
    private LinearLayout m_ll_good;
    private LinearLayout m_ll_poor;
    private LinearLayout m_ll_bad;
    private RadioButton m_rb_excellent;
    private RadioButton m_rb_good;
    private RadioButton m_rb_poor;
    private RadioButton m_rb_bad;

    /**
     * The image and text views are looked up only when the popup pattern is not 0, the opposite
     * case to the radio-button fields.
     */
    private ImageView ivExcellent, ivGood, ivPoor, ivVerybad;
    private TextView tvCallQuality, tvCallQualityDesc;

    /**
     * Holds -1 until the user picks a rating; submit stays disabled while it is -1, and the same
     * value is passed to setUserSelectQuality or setCallQuality on submit.
     */
    private int position = -1;//excellent, 0;good, 1;poor, 2;bad, 3

    /**
     * Read from DtAppInfo in show(); it controls the close icon, setCancelable and the back-key
     * handling in onKeyDown together.
     */
    private boolean isShowClose = false;

    /**
     * Stays null until show() runs, and each call to show() replaces it with a new window.
     */
    private CustomAlertDialog dialog;
    public static final int FEEDBACK_TYPE_PSTN = 1;
    public static final int FEEDBACK_TYPE_FREE_CALL = 2;

    private Activity mActivity;
    private boolean mNeedChangeSoftInputMode = false;

    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException; type should be FEEDBACK_TYPE_PSTN or FEEDBACK_TYPE_FREE_CALL, since any
     * other value sends no submit events and uploads nothing.
     */
    public CallQualityFeedbackDialog(Context context, int theme, int type) {

        super(context, theme);
        this.mActivity = (Activity) context;
        feedbackCallType = type;
    }

    private PSTNCall currentPstnCall;
    private DTCallConnectedInfo dTCallConnectedInfo;
    private int feedbackCallType;

    /**
     * Static accessor the anonymous button listeners below use to reach the host activity that was
     * passed to the constructor.
     */
    public static Activity getActivity(CallQualityFeedbackDialog rateDialog) {

        return rateDialog.mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        // Each rating accepts both an image id and a row id because only one of the two layouts is
        // inflated, and either one sets the same position.
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing without rating still runs checkShowDialog, so the private-number or credits
            // prompt can appear even when the user skips the rating.
            dialog.dismiss();
            checkShowDialog();
        } else if (id == R.id.iv_excellent || id == R.id.ll_excellent) {
            position = 0;
            setChecked(0);
        } else if (id == R.id.iv_good || id == R.id.ll_good) {
            position = 1;
            setChecked(1);
        } else if (id == R.id.iv_poor || id == R.id.ll_poor) {
            position = 2;
            setChecked(2);
        } else if (id == R.id.iv_verybad || id == R.id.ll_bad) {
            position = 3;
            setChecked(3);
        } else if (id == R.id.btn_submit) {
            // Positions 2 and 3 count as bad quality; only for them the rtcping detail event is
            // sent below.
            String callQuality = "";
            boolean isBadCallQuality = false;
            switch (position) {
                case 0:
                    callQuality = "call_quality_excelent";
                    break;
                case 1:
                    callQuality = "call_quality_good";
                    break;
                case 2:
                    callQuality = "call_quality_poor";
                    isBadCallQuality = true;
                    break;
                case 3:
                    callQuality = "call_quality_bad";
                    isBadCallQuality = true;
                    break;
                default:
                    break;
            }

            if (feedbackCallType == FEEDBACK_TYPE_PSTN) {
                // The event is sent before the null check, so it is tracked even when no connected
                // info was supplied.
                EventTracker.getInstance().sendEvent("pstn_call", callQuality, null, 0L);
                if(mPSTNCallConnectedInfo != null){
                    mPSTNCallConnectedInfo.setUserSelectQuality(position);
                    // Only ratings 0 and 1 upload here; for poor and bad ratings the connected
                    // info is handed to ReportCallQualityDialogNew when the flow reaches
                    // toShowReportCallQualityDialog.
                    if (position < 2) {
                        reportPstnCallQualityFeedback();
                    }
                    if (mPSTNCallConnectedInfo.getRtcPingDetailInfo() != null && isBadCallQuality){
                        EventTracker.getInstance().sendEventWithDetail("rtcping", "bad_call_quality", mPSTNCallConnectedInfo.getRtcPingDetailInfo(), 0L);
                    }
                }
            } else if (feedbackCallType == FEEDBACK_TYPE_FREE_CALL) {
                EventTracker.getInstance().sendEvent("free_elrania_call", callQuality, null, 0L);
                TZLog.d(tag, "onClick, click submit, dTCallConnectedInfo:" + callQuality);

                // Same pattern as the PSTN branch, but the rating is stored with setCallQuality
                // and uploaded through reportFreeCallQualityFeedback.
                if(dTCallConnectedInfo != null) {
                    dTCallConnectedInfo.setCallQuality(position);
                    if (position < 2) {
                        reportFreeCallQualityFeedback();
                    }
                    if (dTCallConnectedInfo.getRtcPingDetailInfo() != null && isBadCallQuality){
                        EventTracker.getInstance().sendEventWithDetail("rtcping", "bad_call_quality", dTCallConnectedInfo.getRtcPingDetailInfo(), 0L);
                    }
                }
            }
            // Dismissing before any follow-up dialog means the rating window never stays open
            // under the next prompt.
            dialog.dismiss();

                //after user choose excellent tell them to rate app
            if (position == 0) {
					// Missing remote config ends the excellent path with no further prompt, not
					// even the credits check.
					RateDialogShowConfig rateConfig=AppConfigClientHelper.INSTANCE.getRateDialogShowConfig();
					if (rateConfig == null) {
						TZLog.i(tag, "get cms rate dialog config error");
						return;
					}

					String userCountry = DtAppInfo.getInstance().getActivateCountryIsoCode();
					List<String> countries = rateConfig.getRateCountry();
					// A list that is exactly one "ALL" entry, compared ignoring case, matches
					// every user; otherwise the activation country code must appear in the list.
					// For example ["ALL"] matches anyone, while ["US","ALL"] matches only US users
					// because its size is not 1.
					if ((countries.size() == 1 && countries.get(0).equalsIgnoreCase("ALL")) || countries.contains(userCountry)) {
						//show rate dialog
						List<RateDialogCanShowBySceneConfig> config = rateConfig.getRateDialogSceneConfig();
						TZLog.i(tag, "rate dialog config = " + config);
						// The loop stops at the first matching entry, so at most one guide dialog
						// opens even with duplicate entries.
						for(RateDialogCanShowBySceneConfig item : config) {
							//call quality scene configured as showable
							if (item.getScene() == 1 && item.getCanShow() == 1) {
								new GoogleRateGuideDialog(mActivity, R.style.dialog, GoogleRateUtil.RateScene.callQuality).show();
								break;
							}
						}

					} else {
						TZLog.i(tag, "user active country can not show rate dialog");
					}
					// The excellent rating ends here whether or not the guide was shown, so it
					// never reaches checkShowDialog.
					return;
				} else if (position >= 2) {
                if (feedbackCallType == FEEDBACK_TYPE_PSTN) {
                    // The multi-rate feedback dialog needs a rate level count of at least 2 and a
                    // rate level id of 1001; any other PSTN case falls through to the post-call
                    // test or report logic.
                    if (mPSTNCallConnectedInfo != null && mPSTNCallConnectedInfo.getRateLevelCount() >= 2 && mPSTNCallConnectedInfo.getRateLevelId() == 1001) {
                        boolean canShowDialog = MultiRatesDialogConfigManager.getInstance().canDispalyCallQualityPoorFeedBackDialog();
                        if (canShowDialog) {
                            // The rate is fetched once here and captured as final, so a queued
                            // dialog shows the rate from submit time, not from the time it finally
                            // appears.
                            final PSTNCallRate pstnCallRate = DTRateManager.getInstance().getCallRateOfPhoneNumber(mPSTNCallConnectedInfo.getCallPhoneNumber());
                            
                            DTActivity currentActivity= DTApplication.getInstance().getCurrentActivity();
                            boolean appIsBack=DTApplication.getInstance().isAppInBackground();
                            // With no foreground activity, the app in the background, or the call
                            // screen still on top, the dialog is queued in DialogMgr; otherwise it
                            // opens at once on the current activity.
                            if(currentActivity==null||appIsBack==true||currentActivity instanceof CallActivity)
                            {
                                DialogMgr.getInstance().add(new IDialog() {
                                    @Override
                                    public void showDialog(Activity activity) {

                                        // The current activity is read again inside showDialog, so
                                        // the queued dialog attaches to whichever activity is on
                                        // top when DialogMgr runs it.
                                        DialogUtil.showStandCallQualityCallFailedDialog(DTApplication.getInstance().getCurrentActivity(), ToolsForCallRate.GetCreditStrForCallRate(pstnCallRate.getRate()));
                                    }
                                });
                            }
                            else
                            {
                                DialogUtil.showStandCallQualityCallFailedDialog(DTApplication.getInstance().getCurrentActivity(), ToolsForCallRate.GetCreditStrForCallRate(pstnCallRate.getRate()));
                            }
                        } else {
                            // The post-call test flag is cleared in memory and in preferences
                            // before showing, so the prompt is offered at most once, even when
                            // showPostCallTestDialog returns early because the app is in the
                            // background.
                            if (DtAppInfo.getInstance().isNeedShowPostCallTestDialog()) {
                                DtAppInfo.getInstance().setNeedShowPostCallTestDialog(false);
                                SharedPreferencesUtil.SaveNeedShowPostCallTestDialog(false);
                                showPostCallTestDialog();
                            } else {
                                checkShowReportCallQualityDialog(feedbackCallType);
                            }
                        }
                    } else {
                        // Same one-time post-call test check as above, for PSTN calls that do not
                        // meet the multi-rate conditions or have no connected info.
                        if (DtAppInfo.getInstance().isNeedShowPostCallTestDialog()) {
                            DtAppInfo.getInstance().setNeedShowPostCallTestDialog(false);
                            SharedPreferencesUtil.SaveNeedShowPostCallTestDialog(false);
                            showPostCallTestDialog();
                        } else {
                            checkShowReportCallQualityDialog(feedbackCallType);
                        }
                    }
                } else if (feedbackCallType == FEEDBACK_TYPE_FREE_CALL) {
                    // Free calls rated poor or bad go straight to the report dialog, without the
                    // post-call test or recommend dialogs.
                    toShowReportCallQualityDialog(feedbackCallType);
                }
            } else if (position == 1) {
                // A good rating first tries the private-number and credits prompts; only when
                // neither was shown is the share dialog flagged in preferences.
                if (!checkShowDialog()) {
                    //no call-end dialog was shown, mark the share dialog to be shown after the call
                    SharedPreferencesUtil.saveShowAfterCallShareDialog(true);
                }
            }
        }
    }

    /**
     * Does nothing while the app is in the background or without an activity; the negative button
     * just dismisses, the positive one opens CallTestActivity, and each choice sends its own
     * tracking event.
     */
    public void showPostCallTestDialog() {
        if (!DTApplication.getInstance().isAppInBackground() && mActivity != null) {
            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_post_call_test_dialog", null, 0L);
            CustomAlertDialog.showCustomAlertDialog(
                    mActivity,
                    mActivity.getString(R.string.post_call_test_dialog_title),
                    mActivity.getString(R.string.post_call_test_dialog_content),
                    null,
                    mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_post_call_test_dialog_cancel", null, 0L);
                            dialog.dismiss();
                        }
                    },
                    mActivity.getString(R.string.post_call_test_dialog_btn_test),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_event_post_call_test_dialog_launch", null, 0L);
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(CallQualityFeedbackDialog.this), CallTestActivity.class);
                            getActivity(CallQualityFeedbackDialog.this).startActivity(intent);
                        }
                    }
            );
        }
    }

    //shows a call-end dialog if needed; returns true when one was shown
    private boolean checkShowDialog() {

        // The private-number prompt takes priority over the credits prompt, so at most one of the
        // two is shown per call.
        if (isShowPrivatePhoneGetDialogForCallEnd()) {
            // Marking it shown in both the manager and preferences makes this end-of-call prompt
            // one-time, since isShowPrivatePhoneGetDialogForCallEnd checks that flag.
            PrivatePhoneNumberManager.getInstance().setShowedPrivatePhoneGetDialogForCallEnd(true);
            SharedPreferencesUtil.saveShowedPrivatePhoneGetDialogForCallEnd(true);
            PrivatePhoneGetActivity.startEndCallActivity(mActivity);
            return true;
        }
        return isShowGetCreditsDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the close icon is hidden, back is consumed by returning true, so it cannot dismiss
        // the rating; with the icon visible the default handling applies.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isShowClose)
                return true;
            else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears every option and then selects one: pattern 0 checks a radio button, any other pattern
     * selects the image and fills the title and description texts for that rating.
     */
    private void setChecked(int position) {
        clearStausOfRaidoButton();
        switch (position) {
            case 0: {
                if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
                    m_rb_excellent.setChecked(true);
                } else {
                    ivExcellent.setSelected(true);
                    tvCallQuality.setText(mActivity.getString(R.string.call_quality_feedback_excellent));
                    tvCallQualityDesc.setText(mActivity.getString(R.string.call_quality_feedback_excellent_detail));
                }
                break;
            }
            case 1: {
                if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
                    m_rb_good.setChecked(true);
                } else {
                    ivGood.setSelected(true);
                    tvCallQuality.setText(mActivity.getString(R.string.call_quality_feedback_good));
                    tvCallQualityDesc.setText(mActivity.getString(R.string.call_quality_feedback_good_detail));
                }
                break;
            }
            case 2: {
                if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
                    m_rb_poor.setChecked(true);
                } else {
                    ivPoor.setSelected(true);
                    tvCallQuality.setText(mActivity.getString(R.string.call_quality_feedback_poor));
                    tvCallQualityDesc.setText(mActivity.getString(R.string.call_quality_feedback_poor_detail));
                }
                break;
            }
            case 3: {
                if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
                    m_rb_bad.setChecked(true);
                } else {
                    ivVerybad.setSelected(true);
                    tvCallQuality.setText(mActivity.getString(R.string.call_quality_feedback_bad));
                    tvCallQualityDesc.setText(mActivity.getString(R.string.call_quality_feedback_bad_detail));
                }
                break;
            }
        }

        // Selecting any rating enables submit and restores full opacity, undoing the disabled
        // state and alpha 100 set in show().
        if (position >= 0) {
            m_btn_submit.setEnabled(true);
            m_btn_submit.getBackground().setAlpha(0xff);
        }
    }

    /**
     * Reads the popup pattern the same way show() did, so it clears only the set of views that
     * belongs to the inflated layout.
     */
    private void clearStausOfRaidoButton() {
        if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
            m_rb_excellent.setChecked(false);
            m_rb_good.setChecked(false);
            m_rb_poor.setChecked(false);
            m_rb_bad.setChecked(false);
        } else {
            ivExcellent.setSelected(false);
            ivGood.setSelected(false);
            ivPoor.setSelected(false);
            ivVerybad.setSelected(false);
        }
    }

    /**
     * True only when the user has no private number, a current PSTN call exists, the prompt was
     * not shown before, the called number has country code "1" and the device country code is 1.
     */
    private boolean isShowPrivatePhoneGetDialogForCallEnd() {
        if (PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
            return false;
        }
        PSTNCallBase pstnCall = PSTNCallManager.getInstance().getCurrentPstnCall();
        if (pstnCall == null) {
            return false;
        }

        boolean isShowedPrivatePhoneGetDialogForCallEnd = PrivatePhoneNumberManager.getInstance().isShowedPrivatePhoneGetDialogForCallEnd();
        if (isShowedPrivatePhoneGetDialogForCallEnd) {
            return false;
        }

        // Both checks must pass: a call to a "1" number from a device in another country, or the
        // reverse, returns false.
        return ("1".equals(pstnCall.getCountryCode()) && 1 == DTSystemContext.getCountryCode());
    }

    /**
     * Builds a country-code-plus-number label, formatted as a US number when the code is "1", and
     * opens the balance dialog for the after-call case.
     */
    private void showGetCreditsDialog(PSTNCallRecentCallInfo pstnRecentCallInfo) {
        if (pstnRecentCallInfo == null) return;
        String countryCode = pstnRecentCallInfo.getCountryCode();
        String number = pstnRecentCallInfo.getPhoneNumberWithoutContryCode();
        if ("1".equals(countryCode))
            number = ActivationUtil.getFormatUsaPhoneNumber(pstnRecentCallInfo.getPhoneNumberWithoutContryCode());
        number = countryCode + " " + number;

        // The rate is queried with a null callback, so whatever the rate manager returns right
        // now, possibly null, is passed to the coupon dialog.
        PSTNCallRate pstnCallRate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(pstnRecentCallInfo.getWholePhoneNumber(), null);

        String lowBanalceDec = ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
        String availString = mActivity.getString(R.string.more_get_credits_dialog_fot_call_out_text1);
        String destinationDec = String.format(mActivity.getString(R.string.more_get_credits_dialog_fot_call_out_text2), number);

        String totalValue = ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());

        // The message embeds the current balance converted to a credit string and the localized
        // word for credits.
        CharSequence decMsg = mActivity.getString(R.string.iap_low_balance_tips_is_calling_only_five_min_left, "" + totalValue, mActivity.getString(R.string.credits));
        String dialogTitle;
        // A positive balance gets the low-balance title; zero or a negative balance gets the
        // out-of-balance title.
        if (DtAppInfo.getInstance().getBalance() > 0)
            dialogTitle = mActivity.getString(R.string.iap_low_balance);
        else
            dialogTitle = mActivity.getString(R.string.iap_out_of_balance);

        CouponDialogManager.getInstance().showBalanceNotEnoughDialog((FragmentActivity) mActivity, CouponDialogManager.TYPE_AFTER_CALL, pstnCallRate, dialogTitle, decMsg.toString());
    }

    /**
     * @return true if the get credits dialog was shown
     * @Description: if need to show credits dialog, such as user's credits is not enough.
     */
    private boolean isShowGetCreditsDialog() {
        // Free calls never show the credits prompt; a non-positive exchange ratio also returns
        // false, which keeps the divisions below from using a zero or negative ratio.
        if (feedbackCallType == FEEDBACK_TYPE_FREE_CALL)
            return false;
        if (DtAppInfo.getInstance().getCreditExchangeRatio() <= 0)
            return false;
        PSTNCallRecentCallInfo callRecentCallInfo = PSTNCallManager.getInstance().getPSTNRecentCallInfo();
        if (callRecentCallInfo == null) {
            return false;
        }
        // For calls to country code "1", an unlimited plan or a remaining free call suppresses the
        // prompt.
        if ("1".equals(callRecentCallInfo.getCountryCode())) {
            if (AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed()) {
                TZLog.d(tag, "unlimited plan subscribed");
                return false;
            }

            if (FreeCallPolicyManager.getInstance().isSupportFreeCall()
                    && FreeCallPolicyManager.getInstance().getHaveFreeCallCount()) {
                TZLog.d(tag, "free call");
                return false;
            }
        }

        // balance in credits, rounded to two decimals
        float creditBalance = Math.round(DtAppInfo.getInstance().getBalance() * 100.0f
                / DtAppInfo.getInstance().getCreditExchangeRatio()) / 100.0f;

        // For example a balance of 850 with ratio 100 gives round(850 * 100 / 100) / 100 = 8.5
        // credits, which is under 10, so the prompt shows without any rate lookup.
        if (creditBalance < 10.0f) {
            showGetCreditsDialog(callRecentCallInfo);
            return true;
        }
        String phone = callRecentCallInfo.getWholePhoneNumber();
        PSTNCallRate pstnCallRate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(phone, null);
        // Without a rate the five-minute cost cannot be computed, so no prompt is shown.
        if (pstnCallRate == null) {
            TZLog.e(tag, "callRate is null");
            return false;
        }
        // credits needed for five minutes of calling
        float price = Math.round(pstnCallRate.getRate() * 100.0f
                / DtAppInfo.getInstance().getCreditExchangeRatio()) / 100.0f * 5.0f;
        // The connection fee adds to the cost only when Resources.SHOW_CONNECTION_FEE is set;
        // otherwise it stays 0.
        float connectionFee = 0.0f;
        if (Resources.SHOW_CONNECTION_FEE) {
            connectionFee = Math.round(pstnCallRate.getConnectFee() * 100.0f
                    / DtAppInfo.getInstance().getCreditExchangeRatio()) / 100.0f;
        }
        float credit = price + connectionFee;
        // Example: rate 300 and ratio 100 give 3.0 credits a minute, so 15.0 for five minutes,
        // plus 0.5 for a fee of 50, is 15.5; a balance of 12 credits is below that and the prompt
        // shows. A cost under 10 never triggers here, because a balance under 10 was already
        // handled above.
        if (credit >= 10.0f && creditBalance < credit) {
            showGetCreditsDialog(callRecentCallInfo);
            return true;
        }
        return false;
    }

    /**
     * Needs show() to have run first, since it sets the listener on `dialog`; a null listener is
     * ignored, so any previous listener stays.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Serializes the connected info together with the current call and sends it through TpClient;
     * a null JSON result means nothing is sent.
     */
    private void reportPstnCallQualityFeedback() {
        if (mPSTNCallConnectedInfo == null) {
            TZLog.e(tag, "reportPstnCallQualityFeedback callConnectedInfo is null");
            return;
        }

        String jsonListReq = mPSTNCallConnectedInfo.toJsonRep(this.currentPstnCall);
        if (jsonListReq != null) {
            DTPstnCallQualityFeedbackCmd cmd = new DTPstnCallQualityFeedbackCmd();
            cmd.pstnCallQualityInfo = jsonListReq;
            TpClient.getInstance().feedbackPstnCallQuality(cmd);
        }
    }

    /**
     * Sends the free call's duration, server IP, other user id, JSON report and host flag through
     * TpClient; a null JSON result skips the upload.
     */
    private void reportFreeCallQualityFeedback() {
        TZLog.d(tag, "reportFreeCallQualityFeedback");
        if (dTCallConnectedInfo == null) {
            TZLog.d(tag, "reportFreeCallQualityFeedback callConnectedInfo is null");
            return;
        }

        String jsonRep = dTCallConnectedInfo.toJsonRep();
        TZLog.i(tag, "reportFreeCallQualityFeedback, jsonRep:" + jsonRep);
        if (jsonRep != null) {
            TpClient.getInstance().reportCallQualityInfo(dTCallConnectedInfo.getCallDuraiton(),
                    dTCallConnectedInfo.getServerIp(),
                    dTCallConnectedInfo.getOtherUserId(), jsonRep, dTCallConnectedInfo.isHost());
        }
    }

    /**
     * A null call replaces the stored call but leaves the previously stored PSTN connected info in
     * place.
     */
    public void setCurrentPstnCall(PSTNCall currentPstnCall) {
        this.currentPstnCall = currentPstnCall;
        if(currentPstnCall != null)
            this.mPSTNCallConnectedInfo =this.currentPstnCall.getConnectedInfo();
    }

    public void setdTCallConnectedInfo(DTCallConnectedInfo dTCallConnectedInfo) {
        this.dTCallConnectedInfo = dTCallConnectedInfo;
    }

    public void setmNeedChangeSoftInputMode(boolean mNeedChangeSoftInputMode) {
        this.mNeedChangeSoftInputMode = mNeedChangeSoftInputMode;
    }

    /**
     * Each call inflates a fresh view, looks up only the views of the chosen layout, and replaces
     * `dialog`, so the controls always belong to the latest window.
     */
    @Override
    public void show() {
        View v;
        if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
            v = View.inflate(mActivity, R.layout.call_quality_feedback_dialog, null);
        } else {
            v = View.inflate(mActivity, R.layout.call_quality_feedback_dialog_new, null);
        }
        m_iv_close = (ImageView) v.findViewById(R.id.iv_close);
        if (AppConfigClientHelper.INSTANCE.getCallQualityPopupPattern() == 0) {
            m_ll_excellent = (LinearLayout) v.findViewById(R.id.ll_excellent);
            m_ll_good = (LinearLayout) v.findViewById(R.id.ll_good);
            m_ll_poor = (LinearLayout) v.findViewById(R.id.ll_poor);
            m_ll_bad = (LinearLayout) v.findViewById(R.id.ll_bad);
            m_rb_excellent = (RadioButton) v.findViewById(R.id.rb_excellent);
            m_rb_good = (RadioButton) v.findViewById(R.id.rb_good);
            m_rb_poor = (RadioButton) v.findViewById(R.id.rb_poor);
            m_rb_bad = (RadioButton) v.findViewById(R.id.rb_bad);
            // The radio buttons are made non-clickable so taps reach the row layouts, which go
            // through onClick and setChecked and keep `position` in step with the display.
            m_rb_excellent.setClickable(false);
            m_rb_good.setClickable(false);
            m_rb_poor.setClickable(false);
            m_rb_bad.setClickable(false);

            m_ll_excellent.setOnClickListener(this);
            m_ll_good.setOnClickListener(this);
            m_ll_poor.setOnClickListener(this);
            m_ll_bad.setOnClickListener(this);
        } else {
            ivExcellent = (ImageView) v.findViewById(R.id.iv_excellent);
            ivGood = (ImageView) v.findViewById(R.id.iv_good);
            ivPoor = (ImageView) v.findViewById(R.id.iv_poor);
            ivVerybad = (ImageView) v.findViewById(R.id.iv_verybad);
            tvCallQuality = (TextView) v.findViewById(R.id.tv_call_quality);
            tvCallQualityDesc = (TextView) v.findViewById(R.id.tv_call_quality_desc);

            ivExcellent.setOnClickListener(this);
            ivGood.setOnClickListener(this);
            ivPoor.setOnClickListener(this);
            ivVerybad.setOnClickListener(this);
        }

        m_btn_submit = (Button) v.findViewById(R.id.btn_submit);

        // The same flag decides both the close icon and whether back can cancel the dialog.
        isShowClose = DtAppInfo.getInstance().isNeedShowClose();
        m_iv_close.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        // Submit starts disabled and dimmed only while no rating has been chosen.
        if (position == -1) {
            m_btn_submit.setEnabled(false);
            m_btn_submit.getBackground().setAlpha(100);
        }
        m_iv_close.setOnClickListener(this);
        m_btn_submit.setOnClickListener(this);

        if (feedbackCallType == FEEDBACK_TYPE_PSTN) {
            // The feedback manager records that the dialog was shown before the window is built,
            // separately for PSTN and free calls.
            CallQualityFeedbackMgr.getInstance().markPstnCallFeedbackDialogShowed();
        } else if (feedbackCallType == FEEDBACK_TYPE_FREE_CALL) {
            CallQualityFeedbackMgr.getInstance().markFreeCallFeedbackDialogShowed();
        }


        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mActivity);
        builder.setView(v);
        dialog = builder.show();
        // Back can cancel only when the close icon is visible, and touching outside never cancels,
        // so the user either rates or uses the close icon.
        dialog.setCancelable(isShowClose);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Returns without showing when the matching connected info is missing; otherwise it passes
     * that info to the report dialog and stores the show time per call type.
     */
    private void toShowReportCallQualityDialog(int callType) {
        TZLog.d(tag, "toShowReportCallQualityDialog");
        ReportCallQualityDialogNew dialog = ReportCallQualityDialogNew.Companion.newInstance(mActivity);
        if (callType == FEEDBACK_TYPE_FREE_CALL) {
            if (dTCallConnectedInfo == null) {
                return;
            }
            dialog.setFreeCallConnectedInfo(dTCallConnectedInfo);
            // save last time
            long currentTime = new Date().getTime();
            // The time is in milliseconds since the epoch and is kept both in DtAppInfo and in
            // preferences.
            DtAppInfo.getInstance().setLastFreeCallReportQualityDialogTime(currentTime);
            SharedPreferencesUtil.SaveLastFreeCallReportQualityDialogTime(currentTime);
        } else if (callType == FEEDBACK_TYPE_PSTN) {
            if (mPSTNCallConnectedInfo == null) {
                return;
            }
            dialog.setConnectedInfo(mPSTNCallConnectedInfo);
            dialog.setCurrentPSTNCall(currentPstnCall);
            long currentTime = new Date().getTime();
            DtAppInfo.getInstance().setLastShowReportCallQualityDialogTime(currentTime);
            SharedPreferencesUtil.SaveLastShowReportCallQualityDialogTime(currentTime);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the dial-in or callback recommend dialog once when it applies,
     * otherwise the report call quality dialog.
     */
    private void checkShowReportCallQualityDialog(int callType) {
        // The dial-in or callback recommendation is shown once; after its flag is cleared, later
        // poor ratings go to the report dialog.
        TZLog.d(tag, "checkShowReportCallQualityDialog");
        // With dial-in supported, a pending recommend flag shows the recommend dialog and clears
        // the flag; otherwise the report dialog opens.
        if (DtAppInfo.getInstance().isDialInSupported()) {
            TZLog.d(tag, "dian-in branch");
            if (!DtAppInfo.getInstance().isNeedShowDinRecommendDialog()) {
                toShowReportCallQualityDialog(callType);
            } else {
                showRecommendDialog();
                DtAppInfo.getInstance().setNeedShowDinRecommendDialog(false);
            }
        } else {
            TZLog.d(tag, "callback branch");
            if (!DtAppInfo.getInstance().isNeedShowCallbackRecommendDialog()) {
                toShowReportCallQualityDialog(callType);
            } else {
                // The callback recommendation is considered only when the user has a main phone
                // number, whose own call rate is compared below.
                if (DtAppInfo.getInstance().hasMainPhoneNum()) {
                    TZLog.d(tag, "callback branch=====has activate by phone");
                    PSTNCallRate temp = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(DtAppInfo.getInstance().getMainWholePhoneNum(), null);
                    TZLog.d(tag, "checkShowReportCallQualityDialog, rate:" + temp);
                    if (temp == null) {
                        toShowReportCallQualityDialog(callType);
                    } else {
                        // For example rate 120 with ratio 100 gives 1.2, under 1.5, so the
                        // recommend dialog opens; rate 200 gives 2.0 and the report dialog opens
                        // instead.
                        float currentUseCreditRatio = temp.getRate() / DtAppInfo.getInstance().getCreditExchangeRatio();
                        TZLog.d(tag, "checkShowReportCallQualityDialog, rateX:" + currentUseCreditRatio);
                        if (currentUseCreditRatio < 1.5) {
                            TZLog.d(tag, "callback rate:  " + currentUseCreditRatio);
                            showRecommendDialog();
                        } else {
                            toShowReportCallQualityDialog(callType);
                        }
                    }
                    // The flag is cleared whichever dialog opened in this branch, but it stays set
                    // when there is no main phone number, so the check runs again after a later
                    // call.
                    DtAppInfo.getInstance().setNeedShowCallbackRecommendDialog(false);
                } else {
                    TZLog.d(tag, "callback branch=====not activate by phone");
                    toShowReportCallQualityDialog(callType);
                }
            }
        }
    }

    /**
     * Picks dial-in or callback texts from the same isDialInSupported check used by the caller;
     * the positive button broadcasts SWITCH_SWITCHER_STATUS_TO_LOCAL and the negative button only
     * dismisses.
     */
    private void showRecommendDialog() {
        TZLog.d(tag, "showRecommendDialog");
        dialog.dismiss();
        String contentGuide;
        String message1;
        String message2;
        if (DtAppInfo.getInstance().isDialInSupported()) {
            contentGuide = mActivity.getString(R.string.keypad_guide_third_sub3din);
            message1 = mActivity.getString(R.string.call_quality_recommend_din);
            message2 = mActivity.getString(R.string.call_quality_recommend_din_choose);
        } else {
            contentGuide = mActivity.getString(R.string.keypad_callback);
            message1 = mActivity.getString(R.string.call_quality_recommend_callback);
            message2 = mActivity.getString(R.string.call_quality_recommend_callback_choose);
        }
        Dialog customDialog = CustomAlertDialog.showCustomAlertDialog(
                mActivity,
                contentGuide,
                message1,
                null,
                mActivity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                message2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_LOCAL);
                        getActivity(CallQualityFeedbackDialog.this).sendBroadcast(intent);
                    }
                }
        );
        // The returned dialog is checked for null before setting its outside-touch behaviour.
        if (customDialog != null) {
            customDialog.setCanceledOnTouchOutside(false);
        }
    }
}

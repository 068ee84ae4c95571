/*
 * Shows the outcome of a daily check-in as a dialog. onCreate inflates the layout, caches its
 * views and wires the listeners. It then chooses a ready or a not-ready layout, depending on
 * whether the check-in response is present, not a duplicate and free of errors. The ready layout
 * shows a rotating title, the reward credits with the amount coloured, and at most one coupon. The
 * not-ready layout hides the bonus views and shows an unavailable message. Tapping "get more" or
 * pressing back dismisses the dialog and, unless ads are turned off, passes control to a listener
 * or shows an ad; tapping the coupon text opens the purchase screen.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.PostFeelingluckAction;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.coupon.CheckinPushManager;
import me.elrania.app.im.manager.coupon.CouponIAPBonusListWrapper;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * The view fields stay null until onCreate runs initUI, so the UI helpers below only work after
 * the dialog has been created.
 */
public class FeelingLuckyDialog extends SuperDialog implements View.OnClickListener, DialogInterface.OnKeyListener{

	private Activity mActivity;
	private RelativeLayout mGetMore;
	private TextView mCouponText;
	private TextView mCouponTip;
	private TextView mTitleText;
	private TextView mMainText;
	private TextView mFreeCredits;
	private LinearLayout mCouponView;
	private ImageView mGiftImage;
	private TextView mUnavailableText;
	/**
	 * May be null; creditsReady and setupReadyUI both check for that before reading it.
	 */
	private DTGetDoDailyCheckinResponse mResponse;
	private static final String tag = "feelingluckydialog";
	/**
	 * Optional. When it is null, onClickGetMore shows the ad itself on the application's current
	 * activity.
	 */
	private FeelingLuckyDialogListener mFeelingLuckyDialogListener;

	public FeelingLuckyDialog(Activity activity, DTGetDoDailyCheckinResponse result) {
		super(activity, R.style.alert_dialog);
		mActivity = activity;
		mResponse = result;
	}

	private void bindListeners() {
		mGetMore.setOnClickListener(this);
		mCouponText.setOnClickListener(this);

		setOnKeyListener(this);
	}

	/**
	 * Returns true only when the response exists, is not flagged as a duplicate and has error code
	 * 0. The null test comes first so that the later field reads cannot fail, and each failing
	 * case is logged separately.
	 */
	private boolean creditsReady(DTGetDoDailyCheckinResponse response) {
		if (response == null || response.bDuplicated || response.getErrCode() != 0) {
			if (response == null)
				TZLog.e(tag, "checkin response is null");
			else if (response.bDuplicated)
				TZLog.i(tag, "checkin response is duplicated");
			else
				TZLog.e(tag, "checkin response err: " + response.getErrCode());
			return false;
		}

		return true;
	}

	/**
	 * Calling this with true also advances the stored rotation, so it should run once per ready
	 * display. The not-ready title is fixed and leaves the index untouched.
	 */
	private String getTitleText(boolean ready) {
		String titleText = null;
		if (ready) {
			int titleIndex = SharedPreferencesUtil.getFeelingLuckyTitleIndex(0);
			int titleTextResid = 0;
			switch (titleIndex) {
			case 0:
				titleTextResid = R.string.feeling_lucky_title_text_0;
				break;
			case 1:
				titleTextResid = R.string.feeling_lucky_title_text_1;
				break;
			case 2:
				titleTextResid = R.string.feeling_lucky_title_text_2;
				break;
			case 3:
				titleTextResid = R.string.feeling_lucky_title_text_3;
				break;
			// A stored index outside 0 to 3 falls back to the first title.
			default:
				titleTextResid = R.string.feeling_lucky_title_text_0;
				break;
			}

			titleText = mActivity.getString(titleTextResid);

			// The next index wraps around, for example stored 3 shows title 3 and saves 0, so the
			// next ready dialog shows title 0.
			titleIndex = (titleIndex + 1) % 4;
			SharedPreferencesUtil.saveFeelingLuckyTitleIndex(titleIndex);
		} else {
			titleText = mActivity.getString(R.string.feeling_lucky_title_text_not_ready);
		}

		return titleText;
	}

	/**
	 * Must run after setContentView, because findViewById only finds views in the layout that has
	 * been set.
	 */
	private void initUI() {
		mTitleText = (TextView) this.findViewById(R.id.title_text);
		mMainText = (TextView) this.findViewById(R.id.fl_main_text);
		mUnavailableText = (TextView) this.findViewById(R.id.unavailable_text);
		mFreeCredits = (TextView) this.findViewById(R.id.free_credits);
		mCouponView = (LinearLayout) this.findViewById(R.id.coupon_view);
		mCouponText = (TextView) this.findViewById(R.id.coupon_text);
		mGiftImage = (ImageView) this.findViewById(R.id.gift_image);
		mGetMore = (RelativeLayout) this.findViewById(R.id.get_more);
		mCouponTip = (TextView) this.findViewById(R.id.checkin_coupon_tip);
	}

	private void onClickGetMore() {
		String key = "get_credits";
		String value = "get_credits_checkin_click_feelinglucky_getmore";

		// The analytics event carries the weekday and the time since midnight, which match the
		// events logged in onCreate.
		String extValue = "weekday:" + CheckinPushManager.getInstance().getDayOfWeek();
		int time = CheckinPushManager.getInstance().getNowTimeFromMidNight();
		EventTracker.getInstance().trackEvent(key, value, extValue, time);

		// The dialog is dismissed before any ad starts, on both the listener path and the fallback
		// path.
		this.dismiss();
		// When ads are turned off, the click only dismisses the dialog.
		if (!ToolsForAd.isNotShowAd()) {
			if (mFeelingLuckyDialogListener != null) {
				mFeelingLuckyDialogListener.startLuckyLoadingAd();
			} else {
				DTActivity activity = DTApplication.getInstance().getCurrentActivity();
				PostFeelingluckAction action = new PostFeelingluckAction();
				// The black list result is not used; the ad is shown regardless.
                AdConfig.getInstance().isAdInBlackList(28);
                action.showAd(activity);
			}
		}
	}

	/**
	 * Besides toggling the coupon block, this changes the credits line's bottom margin: the text
	 * margin when the coupon block follows it, and the bottom margin when the credits line is the
	 * last visible item.
	 */
	private void setCouponVisibility(boolean show) {
		if (show) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFreeCredits.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, mActivity.getResources().getDimensionPixelSize(R.dimen.feeling_lucky_text_margin));
			mFreeCredits.setLayoutParams(params);

			mMainText.setVisibility(View.VISIBLE);
			mGiftImage.setVisibility(View.VISIBLE);
			mCouponView.setVisibility(View.VISIBLE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFreeCredits.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, mActivity.getResources().getDimensionPixelSize(R.dimen.feeling_lucky_bottom_margin));
			mFreeCredits.setLayoutParams(params);

			mMainText.setVisibility(View.GONE);
			mGiftImage.setVisibility(View.GONE);
			mCouponView.setVisibility(View.GONE);
		}
	}

	private void setCreditsText() {
		if (this.mResponse == null)
			return;
		// String concatenation of a double always keeps a decimal part, so 5 credits is inserted
		// into the resource string as "5.0", not "5".
		double credits = this.mResponse.rewardCreditsDouble;

		String creditsText = mActivity.getString(R.string.feeling_lucky_free_credits_text, "" + credits);
		mFreeCredits.setText(creditsText);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(creditsText); 
		int color = mActivity.getResources().getColor(R.color.red);
		
		String creditsStr = "" + credits;
		// Only the first occurrence of the credits text is coloured. If the formatted resource
		// string does not contain that text, the plain string stays and an error is reported. For
		// example, credits 5.0 gives creditsStr = "5.0".
		int pos = creditsText.indexOf(creditsStr);
		if (pos >= 0) {
			// Only the matched range is coloured; the rest of the formatted text keeps the view's
			// own colour.
			stringBuilder.setSpan(new ForegroundColorSpan(color), pos, pos + creditsStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			mFreeCredits.setText(stringBuilder);
		}else {
			String errString = "FeelingluckDialog str = " + creditsText + " s = "+ creditsStr + " credits = " + credits;
			EventTracker.getInstance().reportError(errString,false);
		}
		TZLog.i(tag, "credits is " + creditsStr);
	}

	/**
	 * Generate coupon view. The view is related to
	 * {@link DTGetDoDailyCheckinResponse#coupons}. If it is null or empty, the
	 * coupon view should be gone. Only the first coupon is shown.
	 */
	private void setupCouponView(ArrayList<DTCouponType> coupons) {
		// Hides the block first, so every early return below leaves the coupon hidden.
		setCouponVisibility(false);

		if (coupons == null || coupons.size() <= 0)
			return;

		DTCouponType couponType = coupons.get(0);
		// Stamps the receipt time on the coupon object that the response holds, changing that
		// object in place.
		couponType.getTimeLong = System.currentTimeMillis();
		// Only the "coupon_basic" and "coupon_ad_bonus" schemas are shown, and only if canUse() is
		// true; any other coupon stays hidden.
		if ("coupon_basic".equals(couponType.schema) && couponType.canUse()) {
			String content = ((CouponIAPBonusListWrapper) CouponMgr.JSON2CouponBean(couponType)).toString();

			if (content == null || content.isEmpty())
				return;
			
			// Newlines become <br> because Html.fromHtml treats plain newlines as whitespace.
			content = content.replaceAll("\n", "<br>");
			
			setCouponVisibility(true);
			mCouponText.setText(Html.fromHtml(content));
			mCouponTip.setVisibility(View.VISIBLE);
            // lifeTime is in seconds. A lifetime of 24 hours or more uses the fixed one-day tip; a
            // shorter one inserts its hour count into the tip string.
            if (ToolsForTime.changeSecondTimeToHour(couponType.lifeTime) >= 24 ) {
                mCouponTip.setText(R.string.more_get_credits_purchase_special_for_one_day);
            } else {
                mCouponTip.setText(String.format(mActivity.getString(R.string.more_get_credits_purchase_special), String.valueOf(ToolsForTime.changeSecondTimeToHour(couponType.lifeTime))));
            }
		} else if ("coupon_ad_bonus".equals(couponType.schema) && couponType.canUse()) {
			// Here the converted bean is expected to be the bonus rate as a string.
			String rate = (String) CouponMgr.JSON2CouponBean(couponType);
			if (rate != null) {
				try {
					// The rate is turned into a whole percentage, truncated toward zero: "0.5"
					// gives 50% and "0.333" gives 33%. A rate that fails to parse throws before
					// the block is made visible, so the coupon stays hidden.
					int multiple = (int) (Float.parseFloat(rate) * 100);
					setCouponVisibility(true);
					mCouponText.setText(mActivity.getString(R.string.feeling_lucky_coupon_text_ad, multiple + "%"));
					mCouponTip.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * showBonus(false) already makes the unavailable text visible; the explicit call repeats that.
	 */
	private void setupNotReadyUI() {
		showBonus(false);
		mTitleText.setText(getTitleText(false));
		mUnavailableText.setVisibility(View.VISIBLE);
	}

	/**
	 * showBonus(true) first makes the coupon block visible; setupCouponView then hides it again
	 * unless the first coupon is usable.
	 */
	private void setupReadyUI() {

		if (mResponse == null)
			return;

		showBonus(true);
		mTitleText.setText(getTitleText(true));
		mMainText.setText(mActivity.getString(R.string.feeling_lucky_special_text));

		setCreditsText();

		setupCouponView(mResponse.coupons);
	}

	private void showBonus(boolean show) {
		int vis = show ? View.VISIBLE : View.GONE;
		mMainText.setVisibility(vis);
		mFreeCredits.setVisibility(vis);
		mCouponView.setVisibility(vis);
		mGiftImage.setVisibility(vis);
		// The unavailable message is always the inverse of the bonus views.
		mUnavailableText.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The two checks are not chained with else, so both ids are tested on every click. The
		// first compares against the cached view's id, the second against the layout resource id.
		if (v.getId() == mGetMore.getId()) {
			onClickGetMore();
		}

		if (v.getId() == R.id.coupon_text) {
			EventTracker.getInstance().trackEntry(PurchaseActivity.tag, "[13]");
			Intent i = new Intent(this.mActivity, PurchaseActivity.class);
			this.mActivity.startActivity(i);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_feeling_lucky);
		initUI();
		bindListeners();

		// Both branches log the same "get_credits" event shape, differing only in the available or
		// unavailable value, and then a "feelinglucky" reward or no-reward event.
		if (creditsReady(mResponse)) {
			String key = "get_credits";
			String value = "get_credits_checkin_click_feelinglucky_available";
			String extKey = "weekday:" + CheckinPushManager.getInstance().getDayOfWeek();
			int extValue = CheckinPushManager.getInstance().getNowTimeFromMidNight();
			EventTracker.getInstance().trackEvent(key, value, extKey, extValue);

			key = "feelinglucky";
			value = "has_reward";
			EventTracker.getInstance().logEvent(key, value, null, 0L);

			setupReadyUI();
			// The shown time is recorded only when a reward was actually displayed.
			SharedPreferencesUtil.saveLastFeelingLuckShownTime(System.currentTimeMillis());

		} else {
			String key = "get_credits";
			String value = "get_credits_checkin_click_feelinglucky_unavailable";
			String extKey = "weekday:" + CheckinPushManager.getInstance().getDayOfWeek();
			int extValue = CheckinPushManager.getInstance().getNowTimeFromMidNight();
			EventTracker.getInstance().trackEvent(key, value, extKey, extValue);

			setupNotReadyUI();

			key = "feelinglucky";
			value = "no_reward";
			EventTracker.getInstance().logEvent(key, value, null, 0L);

		}

		// Whatever the outcome, the availability flag is cleared once the dialog has been built.
		// Outside taps do not close the dialog, so it closes through "get more" or back.
		SharedPreferencesUtil.saveFeelingLuckyAvailability(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back is handled like a "get more" tap. Returning true consumes the key, so the dialog's
		// default cancel on back does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClickGetMore();
			return true;
		}

		return false;
	}

	/**
	 * Must be set before the user taps "get more" or presses back, otherwise the fallback ad path
	 * is used.
	 */
	public void setFeelingLuckyDialogListener(FeelingLuckyDialogListener listener) {
		this.mFeelingLuckyDialogListener = listener;
	}
}

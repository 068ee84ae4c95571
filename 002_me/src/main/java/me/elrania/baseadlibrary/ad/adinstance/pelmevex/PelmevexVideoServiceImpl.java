/*
 * Plugs an ad SDK into the video base class, with the same status flow as the interstitial
 * variant. init takes the key, placement id and activity from the instance configuration. It
 * passes the key and a listener to d.b(), then binds a b_2 to the activity and this service.
 * startLoad and startPlay gate their d.b() calls on the shared status, and the inner listener
 * updates that status from SDK events. Loading and playing depend on init having run, since only
 * init sets mActivity and the configured placement id.
 */
package me.elrania.baseadlibrary.ad.adinstance.pelmevex;

import android.app.Activity;

import com.b.a.a.b_2;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.utils.CheckUtils;
import com.pelmevex.android.b.d;

import me.elrania.a.a_2;
import me.elrania.app.im.log.DTLog;

public class PelmevexVideoServiceImpl extends AbstractVideoAdInstanceService {

	private static final String TAG = "PelmevexVideoServiceImpl";

	private b_2 lifecycleManager;
	private Activity mActivity;
	private String baseURL = "http://mobile.pelmevex.com/v2/manifest/";
	/**
	 * init overwrites this with the configured key, and startLoad reads null as not initialized.
	 */
	String appID = "YOUR_PELMEVEX_APP_ID";

	private static final String AD_NAME = "PelmevexVideoServiceImpl";
	/**
	 * init sets this from adPlacementId, and it is passed to both the load call and the show call.
	 */
	private String mTargetRewards = "Babel_Reward";

	public PelmevexVideoServiceImpl() {
	}

	@Override
	protected void init() {

		if (getAdInstanceConfiguration().isDebug) {
			d.a(true);
		}

		appID = CheckUtils.checkNotNull(getAdInstanceConfiguration().key, "pelmevex key can't be null");
		mTargetRewards = CheckUtils.checkNotNull(getAdInstanceConfiguration().adPlacementId, "pelmevex adPlacementId can't be null");

		DTLog.i(TAG, "pelmevex appID =" + appID);
		DTLog.i(TAG, "pelmevex mTargetRewards =" + mTargetRewards);

		mActivity = CheckUtils.checkNotNull(getAdInstanceConfiguration().activity, "pelmevex mActivity can't be null");

		// onAdReady in the listener passed here is the only path to LOAD_READY, which startPlay
		// requires.
		d.b().a(mContext, baseURL, appID, new PelmevexIAdEventsListener());

		lifecycleManager = new b_2(getAdName());
		lifecycleManager.a(mActivity, this);

	}

	@Override
	protected void startLoad() {

		// The order of checks matters: with a null key the status becomes LOAD_NOT_INIT even if a
		// load was running. LOAD_START or IS_LOADING give IS_LOADING, LOAD_READY is kept as is,
		// and anything else starts a load.
		if (null == appID) {
			DTLog.i(TAG, "pelmevex null == appID");
			setAdStatus(EnumAdStatus.AD_STATUS_LOAD_NOT_INIT);
			return;
		} else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
				|| getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
			DTLog.i(TAG, "pelmevex  is loading");
			setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
			return;
		} else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
			DTLog.i(TAG, "pelmevex load ready");
			setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
			return;
		} else {
			DTLog.i(TAG, "pelmevex startLoad load");
			setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);

			// Any Throwable from the load call is reported and turned into LOAD_FAIL, so a later
			// startLoad starts a new attempt.
			try {
				d.b().a(mActivity, mTargetRewards);
			} catch (Throwable e) {
				a_2.a().a(TAG, "PelmevexAPI.load Error", e.getMessage());
				setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
			}
		}
	}

	@Override
	protected void destroyInstance() {
	}

	@Override
	protected void startPlay() {

		// Anything other than LOAD_READY, including a load still in progress, results in
		// PLAY_IS_NOT_READY and no show call.
		if (getAdStatus() != EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
			DTLog.i(TAG, "pelmevex start Play, but is not ready");
			setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
		} else {
			DTLog.i(TAG, "pelmevex start Play show");
			d.b().b(mActivity, mTargetRewards);
			// PLAY_START is set after the show call; onAdShown later changes it to
			// PLAY_IS_PLAYING.
			setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
		}
	}

	@Override
	protected String getAdName() {
		return AD_NAME;
	}

	@Override
	public void onResume() {
		d.b().a(mActivity);
		super.onResume();
	}

	@Override
	public void onPause() {
		d.b().b(mActivity);
		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Three callbacks only log: reward confirmation, onStarted, and the status-free parts of the
	 * others. Closed, ready, unavailable, shown and clicked each set a status on the enclosing
	 * service.
	 */
	private class PelmevexIAdEventsListener implements com.pelmevex.android.b.a_2 {
		@Override
		public void onAdRewardConfirmation(String s) {
			DTLog.i(TAG, "Pelmevex,onAdRewardConfirmation,s=" + s);
		}

		@Override
		public void onAdClosed(String s) {
			DTLog.i(TAG, "Pelmevex,onAdClosed,s=" + s);
			PelmevexVideoServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
		}

		@Override
		public void onAdReady(String s) {
			DTLog.i(TAG, "Pelmevex,onAdReady,s=" + s);
			// Unlike the other callbacks, this one passes AD_CALL_BACK_LOAD_READY as a second
			// argument with the status.
			PelmevexVideoServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY);
		}

		@Override
		public void onAdUnavailable(String s) {
			DTLog.i(TAG, "Pelmevex,onAdUnavailable,s=" + s);
			// Setting LOAD_FAIL here sends the next startLoad into its final branch, which starts
			// a new load.
			PelmevexVideoServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
		}

		@Override
		public void onStarted(String s) {
			DTLog.i(TAG, "Pelmevex,onStarted,s=" + s);
		}

		@Override
		public void onAdShown(String s) {
			DTLog.i(TAG, "Pelmevex,onAdShown,s=" + s);
			PelmevexVideoServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
		}

		@Override
		public void onAdClicked(String s) {
			DTLog.i(TAG, "Pelmevex,onAdClicked,s=" + s);
			PelmevexVideoServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
		}
	}
}

/*
 * Builds and drives the "More" tab of the main activity: it inflates the tab from a ViewStub,
 * looks up its rows, and fills in the profile header, credit balance, badges, offer text and point
 * entry. The constructor must run first, because initMore inflates the stub and assigns every view
 * field that later methods read; setProfile then runs only for an activated account. A single
 * instance is the click listener for most rows, and onClick routes each tap by view id to an
 * activity, a dialog or a log-zipping task. The instance also subscribes to EventBus events on the
 * main thread, which repaint the guide, redeem, point and free-phone parts. The owning activity
 * keeps it in step through onResume, changeViewToLayoutMore, setVisible and unregisterEventBus.
 */
package me.elrania.app.im.layouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import me.elrania.app.im.activity.AdvancedFunctionActivity;
import me.elrania.app.im.activity.CallRecordingsActivity;
import me.elrania.app.im.activity.CallRecordsActivity;
import me.elrania.app.im.activity.CallingRatesActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.MoreHelpAndAboutUsActivity;
import me.elrania.app.im.activity.MoreSettingsActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.NewVersionEvent;
import me.elrania.app.im.event.ShowGetFreePhoneChanceDialogEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.layouts.util.LayoutViewUtil;
import me.elrania.app.im.layouts.util.RedeemHotTimeRefreshEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.UsageManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.mvp.modules.ad.toppromotion.ToPPromotionProcessor;
import me.elrania.app.im.mvp.modules.point.event.PointGradeInfoEvent;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.point.model.PointGradeInfo;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.pet.PetController;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideEvent;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.phonenumberadbuy.util.NumberPackageGuideRefreshEvent;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.earncredit.EarnCreditTaskConfigUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SPUtilNewUpdate;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferencesUtilCallFrequency;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.CustomProgressDialog;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Serves as the tab's Layout, as the click listener for its rows and as an Event receiver; all
 * view fields are filled by initMore and hold views of the activity passed to the constructor.
 */
public class LayoutMore implements  Layout, View.OnClickListener, Event{

	private static final String tag = "LayoutMore";
	
	/**
	 * Root of the inflated tab, found by the id more_first after the stub is inflated;
	 * rebindListeners and the free-phone handler compare against that id.
	 */
	private LinearLayout mCurrentLayout;
	
	public RelativeLayout mProfileLayout;
	private ImageView mProfilePhoto;
	private TextView mProfileName;
	private TextView mProfileElraniaId;
	private TextView mProfileFeeling;
	private ImageView mProfileWarning;
	
	private MainElrania mMainElrania;
	private RelativeLayout mMoreRateLayout;
	private RelativeLayout mMoreLikeUsOnFaceBook;
	private RelativeLayout mMoreInviteLayout;
	private RelativeLayout mMoreGetCreditsLayout;
	private RelativeLayout mMorePurchaseCreditsLayout;
	private RelativeLayout mMoreCallingRatesLayout;
	private RelativeLayout mMoreCallRecordingLayout;
	private RelativeLayout mMoreSettings;
	private RelativeLayout mMoreAboutHelpLayout;
	private ImageView ivPet;

	
	/**
	 * Time of the last accepted tap on the profile header, used in onClick for a 500 ms debounce;
	 * starts at 0, so the first tap always passes.
	 */
	private long mLastClickHeadTime;
	
	/**
	 * Forwarded as the boolean extra "this_month_or_last_month" when call records are opened.
	 */
	private boolean mUsageThisMonth = true;
	
	/**
	 * Flipped by taps on either of two feedback log views, so each tap on either one inverts the
	 * current value.
	 */
	private boolean mIsLogSendChecked = true;

	
	private TextView mMoreAccountBalance;

	/**
	 * Set true by resetProfileMeasureFlag before setProfile adds its pre-draw listeners; each
	 * listener clears its own flag the first time it runs.
	 */
	private boolean isPlusIdWidth;
	private boolean isPlusPhotoWidth;

	private ImageView moreSettingsBadge;
	private ImageView moreSettingNewFeature;
	private ImageView ivNewVersion;
	
	/**
	 * Created in the constructor as a non-cancelable dialog; showProgressWaitDialog rebuilds it
	 * the same way if it is null.
	 */
	private CustomProgressDialog mProgressWaitDialog;
	
	/**
	 * 25 * 1000 milliseconds, that is 25 seconds.
	 */
	private static final int IN_BACKGROUND_TIME =  25 * 1000;
	
	//get free phone banner
    private View rotateTextView;
    private View bonusView;
    /**
     * Set true once a free-phone chance event arrives while this tab's root is the current
     * more_first view.
     */
    private boolean isGetFreePhoneDialogShow = false;
    
    private Button mSendMoneyNewTagBtn;
	private FrameLayout flPointUserGrade;

	private TextView tvPoint;
	private View viewPointDot;
	private RelativeLayout viewPoint;

    /**
     * The order here matters: initMore inflates the views, the dialog needs the activity's
     * resources, and setProfile parses the user and Elrania IDs as longs, so it runs only when
     * DtAppInfo reports the account activated.
     */
    public LayoutMore(MainElrania mainElrania) {

		super();
		mMainElrania = mainElrania;
		
		// Label made from the host activity's simple class name plus "_LayoutMore".
		screenTag = mainElrania.getClass().getSimpleName() + "_LayoutMore";
        
		initMore();
		mProgressWaitDialog = new CustomProgressDialog(mMainElrania);
    	mProgressWaitDialog.setMessage(mMainElrania.getResources().getString(R.string.retrieve_access_code_btn_text_calling));
    	// Neither the back key nor an outside touch can close the wait dialog; only dismiss calls
    	// close it.
    	mProgressWaitDialog.setCancelable(false);
    	mProgressWaitDialog.setCanceledOnTouchOutside(false);
    	if(DtAppInfo.getInstance().isActivated()) {
			setProfile();
		}
	}
    
	/**
	 * Hiding the tab, whether INVISIBLE or GONE, tells the pet controller; showing it does not,
	 * because onResume and changeViewToLayoutMore report the show.
	 */
	@Override
	public void setVisible(int visible){

		mCurrentLayout.setVisibility(visible);
		if (visible == View.INVISIBLE || visible == View.GONE) {
			PetController.INSTANCE.onLayoutMoreHidden();
		}
	}

	//Initialize the more UI.
	private void initMore(){
		// A ViewStub removes itself from its parent when inflated, so a second LayoutMore built on
		// the same activity finds no stub here; build one per activity.
		ViewStub layoutViewStation = (ViewStub)mMainElrania.findViewById(R.id.main_more);
    	layoutViewStation.inflate();
    	
		mCurrentLayout = (LinearLayout)mMainElrania.findViewById(R.id.more_first);
		moreSettingsBadge = (ImageView) mCurrentLayout.findViewById(R.id.more_settings_new_badge);
		moreSettingNewFeature = (ImageView) mCurrentLayout.findViewById(R.id.more_settings_new_feature);
		// Needs the two badge views assigned just above, since refreshBadge changes their
		// visibility.
		refreshBadge();
		
		SharedPreferenceUtilMoreSettings.ReadLocalPropties();
		SharedPreferenceUtilMoreSettings.readProptiesForRingtone();
	   
		mProfileLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.contacts_elrania_profile_layout);
		mProfileLayout.setOnClickListener(this);
			
		mProfilePhoto = (ImageView)mCurrentLayout.findViewById(R.id.contacts_elrania_profile_photo);
		mProfileName = (TextView)mCurrentLayout.findViewById(R.id.contacts_elrania_profile_name);
		mProfileElraniaId = (TextView)mCurrentLayout.findViewById(R.id.contacts_elrania_profile_elrania_id);
		mProfileFeeling= (TextView)mCurrentLayout.findViewById(R.id.contacts_elrania_profile_feeling);	
		mProfileWarning = (ImageView)mCurrentLayout.findViewById(R.id.contacts_elrania_profile_warning);

		mMoreRateLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_rate);
		mMoreLikeUsOnFaceBook = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_like_us_on_face_book);
		// The promotion processor edits an item inside the inflated tab; changeViewToLayoutMore
		// calls it again each time the tab is shown.
		ToPPromotionProcessor.getInstance().updateMoreLayoutTelegramItemView(mMainElrania, mCurrentLayout);
		mMoreInviteLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_invite);
		mMoreGetCreditsLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_get_credits);
		rotateTextView = mCurrentLayout.findViewById(R.id.rotate_tv_free);
		bonusView = mCurrentLayout.findViewById(R.id.get_credits_item_bonus_layout);		
		mMoreAccountBalance=(TextView) mCurrentLayout.findViewById(R.id.more_accountc_balance_value);
		mMorePurchaseCreditsLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_purchase_credits);
		mMorePurchaseCreditsLayout.setVisibility(View.VISIBLE);
		mMoreCallingRatesLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_calling_rates);
		mMoreCallRecordingLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_call_recording);
		mMoreSettings = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_settings);
		mMoreAboutHelpLayout = (RelativeLayout) mCurrentLayout.findViewById(R.id.more_help_and_about);
		ivNewVersion = (ImageView) mCurrentLayout.findViewById(R.id.iv_new_version);
		mSendMoneyNewTagBtn = (Button) mCurrentLayout.findViewById(R.id.more_send_money_new_feature);
		flPointUserGrade = (FrameLayout) mCurrentLayout.findViewById(R.id.fl_point_user_grade);
		// The point grade tag is drawn into this frame; refreshBadge updates the same frame later.
		PointManager.getInstance().attachPointUserGradeTag(flPointUserGrade);

		TextView tvGetCreditText = mCurrentLayout.findViewById(R.id.tv_layout_more_get_credit);
		tvGetCreditText.setText(R.string.more_get_free_credits);

		// greenrobot EventBus throws if one subscriber registers twice, so each register call in
		// this class is guarded by isRegistered.
		EventBus eventBus = EventBus.getDefault();
		if(!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
		setMoreListener();
		// The send-money "new" tag stays visible until DtAppInfo records that the user has entered
		// send money; it is shown or hidden only while international top-up is enabled.
		if(InteTopupManager.getInstance().isInteTopupEnable()) {
			InteTopupManager.getInstance().readChargeHistorySync(null);
			if (mSendMoneyNewTagBtn != null) {
				mSendMoneyNewTagBtn.setVisibility(
						DtAppInfo.getInstance().isEnterSendMoney() ? View.GONE : View.VISIBLE);
			}
		}

		// add profile photo display.

		HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, mProfilePhoto, MyProfileMgr.getMyProfile().getFullName());

		// The stored red-symbol flag drives the new-version dot on the help row; tapping that row
		// clears it.
		if(SPUtilNewUpdate.readIsShowRedSynble()){
			setNewVersionVisiblity(true);
		}else {
			setNewVersionVisiblity(false);
		}
		initTopPromotionData();
		updateRedeemItem();

		initPetEntry();
		// Sends a fresh event straight to the subscriber method so the in-app guide is painted
		// once at startup along the same path as bus events.
		handleInAppFTGuideEvent(new InAppFTGuideEvent());
		initLayoutNumber();
	}

	/**
	 * 宠物的初始化
	 */
	private void initPetEntry(){
		ivPet = mCurrentLayout.findViewById(R.id.iv_pet);
		PetController.INSTANCE.initLayoutMorePetEntry(ivPet);
	}

	/**
	 * 初始化Number界面
	 */
	private void initLayoutNumber() {
		// These three views are looked up on the whole activity window, not on mCurrentLayout, and
		// updatePointInfo reads them right after.
		viewPoint = mMainElrania.findViewById(R.id.view_point);
		viewPointDot = mMainElrania.findViewById(R.id.view_point_dot);
		tvPoint = mMainElrania.findViewById(R.id.tv_point);
		updatePointInfo();

		PrivatePhoneNumberBuyMethodModel.INSTANCE.loadDataFromServerAndCacheIt();
	}

	private static void initTopPromotionData(){
		ToPPromotionProcessor.getInstance().preloadGetCreditsDialogImg();
	}
	
	/**
	 * Arms both one-shot pre-draw listeners that setProfile is about to attach.
	 */
	private void resetProfileMeasureFlag(){
		isPlusIdWidth = true;
		isPlusPhotoWidth = true;
	}

	/**
	 * Also runs from rebindListeners, so each step here must be safe to repeat. The balance and
	 * private-number requests go out only when the call-frequency preferences say a refresh is
	 * due, and saving the refresh time right after makes the next check wait again.
	 */
	private void setMoreListener(){
		
		if(SharedPreferencesUtilCallFrequency.getRefreshBalanceTime()){
			TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
			TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
			SharedPreferencesUtilCallFrequency.saveRefreshBalanceTime();
		}
		//Set the listener of some elements.
		mMoreRateLayout.setOnClickListener(this);
		mMoreLikeUsOnFaceBook.setOnClickListener(this);
		mMoreInviteLayout.setOnClickListener(this);
		mMoreGetCreditsLayout.setOnClickListener(this);
		mMorePurchaseCreditsLayout.setOnClickListener(this);
		mMoreCallingRatesLayout.setOnClickListener(this);
		mMoreCallRecordingLayout.setOnClickListener(this);
		mMoreSettings.setOnClickListener(this);
		mMoreAboutHelpLayout.setOnClickListener(this);
		mCurrentLayout.findViewById(R.id.more_send_money).setOnClickListener(this);
		mCurrentLayout.findViewById(R.id.more_call_records).setOnClickListener(this);
		mCurrentLayout.findViewById(R.id.more_conference_call).setOnClickListener(this);
		
		// When the app is not logged in, the tab is given the DISCONNECTED reconnect state.
		if(!AppConnectionManager.getInstance().isAppLogined()){
			setNetworkConnectionState(ReconnectingLayout.ReconnectingLayoutState.DISCONNECTED);
		}
		
		// Paints whatever balance DtAppInfo holds now, so the row is filled even when no refresh
		// request was sent above.
		handleGetBalance();

		// Repeated here so that each rebind also refreshes the send-money tag.
		if(InteTopupManager.getInstance().isInteTopupEnable()) {
			if (mSendMoneyNewTagBtn != null) {
				mSendMoneyNewTagBtn.setVisibility(
						DtAppInfo.getInstance().isEnterSendMoney() ? View.GONE : View.VISIBLE);
			}
		}
	}
	
	/**
	 * Redraws the header photo from the current profile's user ID and full name.
	 */
	public void refreshProfilePhotoImage(){
		HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, mProfilePhoto, MyProfileMgr.getMyProfile().getFullName());
	}

	/**
	 * Rolls usage over at a month boundary: when UsageManager reports a new month for the current
	 * time, this month's data is copied into last month, the stored month is set and the data is
	 * saved. Date.getMonth is zero-based, so a call in March stores 2.
	 */
	public void checkUsageData() {
		if (UsageManager.getInstance().isNextMonth(new Date().getTime())) {
			UsageManager.getInstance().copyDataFromThisMonthToLastMonth();
			UsageManager.getInstance().setmCurrentMonth(new Date().getMonth());
			UsageManager.getInstance().saveLocalProptiesForMore();
		}
	}
	
	/**
	 * Registers again in case unregisterEventBus ran while paused. The pet is told the tab is
	 * shown only if the root is visible, so resuming on another tab does not show it.
	 */
	public void onResume() {
		
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		updateOfferTaskEntrance();
		if(mCurrentLayout.getVisibility() == View.VISIBLE) {
			PetController.INSTANCE.onLayoutMoreShow(ivPet);
		}
	}
	
	public void onPause() {
	}
	
	public void onStop() {

	}

	public void onDestroy() {
	}

	public void unregisterEventBus() {

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Back on this tab does not finish the activity: it marks the app as backgrounded and moves
	 * the whole task back, returning true to report the key as handled.
	 */
	@Override
	public boolean backView() {
		DTApplication.getInstance().setAppInBackground(true);
		mMainElrania.moveTaskToBack(true);
		return true;
	}

	////////////Event Start/////////////////////////
	@Override
	public void handleEvent(int tag, Object obj) {
	}

	@Override
	public void handleRefreshUI(int refreshTag, Object object) {
	}
	/////////////Event End/////////////////////
	
	private void createFeedbackChoiceDialog(){
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mMainElrania);
		final String[] type = mMainElrania.getResources().getStringArray(R.array.more_feedback);
		  
		builder.setTitle(mMainElrania.getResources().getString(R.string.more_feedback_type));
		builder.setSingleChoiceItems(type, -1, new DialogInterface.OnClickListener() {
		   
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	private static final int PRIVATENUMBER_MAX = 2;
	
	/**
	 * Called when the user switches to this tab; it refreshes the parts that change while the tab
	 * is away and reports the show to the pet controller.
	 */
	public void changeViewToLayoutMore() {
		TZLog.d(tag, "changeViewToLayoutMore");
		updateRedeemItem();
		updateOfferTaskEntrance();
		PetController.INSTANCE.onLayoutMoreShow(ivPet);
		ToPPromotionProcessor.getInstance().updateMoreLayoutTelegramItemView(mMainElrania, mCurrentLayout);
	}

	private void updateRedeemItem() {
		LayoutViewUtil.updateRedeemItem(mCurrentLayout, mMainElrania);
	}

	/**
	 * Runs on the main thread because it changes views inside the tab.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleRedeemHotTimeRefreshEvent(RedeemHotTimeRefreshEvent event) {
		TZLog.d(tag, "RedeemHotTimeRefreshEvent");
		LayoutViewUtil.updateRedeemHot(mCurrentLayout);
	}

	/**
	 * Picks what the get-credits row shows. A non-empty offer text from the task config wins; with
	 * no text and a null or empty global bonus list, a default string is shown; otherwise the
	 * bonus view is shown and the text hidden. INVISIBLE rather than GONE keeps the hidden view's
	 * space, so the row does not shift.
	 */
	private void updateOfferTaskEntrance() {
		String text = EarnCreditTaskConfigUtil.getOfferTaskDisplayText();
		if (!TextUtils.isEmpty(text)) {
			((TextView)rotateTextView).setText(text);
			rotateTextView.setVisibility(View.VISIBLE);
			bonusView.setVisibility(View.INVISIBLE);
		} else {
			// The null test comes first so size is never called on a null list.
			if (CouponDialogManager.getInstance().getGlobalBonusList() == null || CouponDialogManager.getInstance().getGlobalBonusList().size() == 0) {
				rotateTextView.setVisibility(View.VISIBLE);
				((TextView)rotateTextView).setText(mMainElrania.getString(R.string.select_country_free));
				bonusView.setVisibility(View.INVISIBLE);
			} else {
				rotateTextView.setVisibility(View.INVISIBLE);
				bonusView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * True until the backup entry has been clicked once, as stored in the backup preferences.
	 */
	public boolean isShowNewFeature() {
		boolean isClickBackup = SharedPreferencesUtilForBackup.getIsClickBackup();
		return !isClickBackup;
	}
	
	public void setNetworkConnectionState(ReconnectingLayout.ReconnectingLayoutState state) {
	}
	
	/**
	 * A negative stored balance is shown as zero: for example, -1.5 becomes 0 before
	 * ToolsForCallRate formats it, and the credits label is appended after a space.
	 */
	public void handleGetBalance()
	{	
		float balance = DtAppInfo.getInstance().getBalance();
		if(balance < 0)
		{
			balance = 0;
		}
		
		String balanceString = ToolsForCallRate.GetCreditStrForCallRate(balance);
		mMoreAccountBalance.setText(balanceString + " " + mMainElrania.getString(R.string.more_get_credits_credits));
	}
	
	/**
	 * The settings badge and the new-feature mark are never shown together; with the badge hidden,
	 * the new-feature mark follows isShowNewFeature.
	 */
	public void setMoreSettingsBadgeVisibility(boolean isVisible){
		if(isVisible){
			moreSettingsBadge.setVisibility(View.VISIBLE);
			moreSettingNewFeature.setVisibility(View.GONE);
		}else {
			moreSettingsBadge.setVisibility(View.GONE);
			if(isShowNewFeature()) {
				moreSettingNewFeature.setVisibility(View.VISIBLE);
			}else {
				moreSettingNewFeature.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Guards against a null ivNewVersion, since outside callers may call this.
	 */
	public void setNewVersionVisiblity(boolean mark){
		if(ivNewVersion != null){
			if(mark){
				ivNewVersion.setVisibility(View.VISIBLE);
			}else {
				ivNewVersion.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Zips earlier logs while the wait dialog is up. onClick starts it on
	 * AsyncTask.THREAD_POOL_EXECUTOR; onPreExecute and onPostExecute show and dismiss the same
	 * shared dialog, and listeners are rebound afterward.
	 */
	public class SendEmailTaskForZipLogTask extends AsyncTask<Void, Void, Void> {

		private SendEmailTaskForZipLogTask() {
		}
    	    	
    	@Override
		public void onPreExecute() {
			super.onPreExecute();

			
			mProgressWaitDialog.show();
		}
		
		@Override
    	public Void doInBackground(Void... params) {
			TZLog.i(tag, "SendEmailTaskForZipLogTask");

			// Adds the process name to the log before the logs are zipped.
			ToolsForAll.addProgressNameToLog();
			
    		String dirname = TZLog.getLogDirPath();
    		
    		TZLog.zipPreviousLogs(dirname, false, false);
    		
		    	return null;
		}
		
    	
    	@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressWaitDialog.dismiss();

			rebindListeners();
		}
    }

	/**
	 * Returns early if the tab is not inflated or holds no guide view. The first lookup only tests
	 * that the view exists; the second gets it as InAppFTGuideView to set its close button and
	 * refresh its countdown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleInAppFTGuideEvent(InAppFTGuideEvent event) {
		TZLog.d(tag, "InAppFT, handleInAppFTGuideEvent");
		if (mCurrentLayout == null) return;
		View view = mCurrentLayout.findViewById(R.id.view_inappft_guideview);
		if (view == null) return;
		InAppFTGuideView inappGuideView = mCurrentLayout.findViewById(R.id.view_inappft_guideview);
		inappGuideView.setLeftCloseButton();
		inappGuideView.updateCountDown();
	}

    /**
     * Acts only when this instance's root is the view the activity currently finds for more_first,
     * so a stale instance ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowGetFreePhoneChanceDialogEvent(ShowGetFreePhoneChanceDialogEvent event) {
    	if (mMainElrania == null) {
    		return;
    	}
    	if (mCurrentLayout.equals(mMainElrania.findViewById(R.id.more_first))) {
    		isGetFreePhoneDialogShow = true;
    		mMainElrania.showGetFreePhoneIfNeed(mCurrentLayout);
    	}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNumberPackageGuideRefreshEvent(NumberPackageGuideRefreshEvent event) {
    }

	public void recordEnterMoreLayoutCount() {
	}

	private String screenTag;

	/**
	 * Builds the dialog lazily with the same message and non-cancelable settings as the
	 * constructor, so it can be shown after the field was cleared.
	 */
	public void showProgressWaitDialog() {

		if (mProgressWaitDialog == null) {
			mProgressWaitDialog = new CustomProgressDialog(mMainElrania);
			mProgressWaitDialog.setMessage(mMainElrania.getResources().getString(R.string.retrieve_access_code_btn_text_calling));
			mProgressWaitDialog.setCancelable(false);
			mProgressWaitDialog.setCanceledOnTouchOutside(false);
		}

		mProgressWaitDialog.show();
	}

	public void dismissProgressWaitDialog() {

		if (mProgressWaitDialog != null) {
			mProgressWaitDialog.dismiss();
		}
	}


	
	/**
	 * Refreshes the header without forcing the photo to be redrawn.
	 */
	public void setProfile() 
	{
		setProfile(false);
	}
			
	/**
	 * Long.parseLong throws NumberFormatException if either stored ID is null or not numeric,
	 * which is why the constructor calls this only for activated accounts. With no profile in
	 * MyProfileMgr, one is loaded from the database or created with the activation country, given
	 * both IDs and stored, and only the ID line is written. With a profile, the name, status and
	 * warning are filled in as well. Passing true clears the photo's tag so that the photo is
	 * redrawn below.
	 */
	public void setProfile(boolean deleteFile)
	{
		resetProfileMeasureFlag();
		if(deleteFile)
		{
			mProfilePhoto.setTag(null);
		}
		
		long userId = Long.parseLong(DtAppInfo.getInstance().getUserID());
		long elraniaId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
		
		// The user's photo is read from the database only once and kept in Global for later calls.
		if(Global.userPhoto == null){
			Global.userPhoto = DBContactManager.getPhotoByUserId(userId);
		}
		
		if(MyProfileMgr.getMyProfile() == null){
			DTUserProfileInfo myProfile = DBContactManager.getDTUserProfileByUserId(userId);
			if(myProfile == null)
			{
				myProfile = new DTUserProfileInfo();
				myProfile.address_country = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
			}
			myProfile.userID = userId;
			myProfile.elraniaID = elraniaId;
			MyProfileMgr.setMyProfile(myProfile);
			
			String id = mMainElrania.getResources().getString(R.string.elrania_id_id);
			mProfileElraniaId.setText(id + " " + String.valueOf(elraniaId));
		}else {
			
			//display the dingtode id
			String id = mMainElrania.getResources().getString(R.string.elrania_id_id);
			mProfileElraniaId.setText(id + " " + DtAppInfo.getInstance().getElraniaID());

			//display the profile name
			if("".equals(MyProfileMgr.getMyProfile().getFullName()))
				mProfileName.setText(R.string.me);
			else
				mProfileName.setText(MyProfileMgr.getMyProfile().getFullName());
			
			//display the profile status
			if(!TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)){
				mProfileFeeling.setText(MyProfileMgr.getMyProfile().feeling);
			}else {
				mProfileFeeling.setText(R.string.profile_me_no_bio);
			}

			// The completion warning shows only while the profile is incomplete and its tip has
			// not been closed today; each time it is shown, a tracking event is sent.
			if(!MyProfileMgr.isProfileCompletely() && !Utils.hasCloseTipsToday(mMainElrania)){
				EventTracker.getInstance().sendEvent("edit_profile_info","show_complete_profile_badg",null,0L);
				mProfileWarning.setVisibility(View.VISIBLE);
			}else {
				mProfileWarning.setVisibility(View.GONE);
			}
		}
			// The photo is drawn only when a cached photo exists and the view has no tag yet, so
			// setProfile(true) is the way to force a redraw. Any Throwable from the image manager
			// is caught, which leaves the old image in place.
			if (Global.userPhoto != null) {
				try{
					if(mProfilePhoto.getTag() == null){
						HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, mProfilePhoto);
					}
				}catch (Throwable e){

				}
			}
	    
	    if(mProfileElraniaId.getVisibility() != View.GONE) {
		    // A one-shot pre-draw listener: on the first pass with isPlusIdWidth true it removes
		    // itself and clears the flag, and it always returns true so drawing goes on.
		    mProfileElraniaId.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
		  	      @Override
		  	      public boolean onPreDraw() {
		  	        if (isPlusIdWidth) {
		  	          mProfileElraniaId.getViewTreeObserver().removeOnPreDrawListener(this);
		  	          isPlusIdWidth = false;
		  	        }
		  	        return true;
		  	      }
		  	    });
	    }
	    
	    mProfilePhoto.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	  	      @Override
	  	      public boolean onPreDraw() {
	  	        if (isPlusPhotoWidth) {
	  	          mProfilePhoto.getViewTreeObserver().removeOnPreDrawListener(this);
	  	          isPlusPhotoWidth = false;
	  	        }
	  	        return true;
	  	      }
	  	    });
	 }
	
	/**
	 * Dispatches on the tapped view's id through an if-else chain; any id not listed is ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.more_rate)
		{
			Context ctx = mMainElrania;
			CustomAlertDialog.showCustomAlertDialog(ctx, mMainElrania.getString(R.string.more_rate_thanks), mMainElrania.getString(R.string.more_rate_content2), mMainElrania.getString(R.string.more_rate_content3), mMainElrania.getString(R.string.more_rate_write_review), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DtUtil.gotoAppStore(mMainElrania);
				}
			});
		}
		else if(v.getId() == R.id.more_like_us_on_face_book)
		{
			// getPackageInfo throws when the native app is not installed. A failing startActivity
			// for the deep link also lands in the catch, which opens the web page URL instead.
			final String scheme = "fb://page/";
	        final String id = Resources.facebookIdForJumpFaceBookApp;
	        try {
	            mMainElrania.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	            mMainElrania.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + id)));
	        } catch (Exception e) {
	            // If FB isnt installed, bring it in the browser.
	        	mMainElrania.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Resources.facebookHomeUrl)));
	        }
		}
		else if(v.getId() == R.id.more_invite)
		{
			// If the profile has no full name, the user is first asked for one, and the invite
			// screen opens from onContinue. Both paths send the same view event, tagged by whether
			// the More entrance carries a bonus.
			boolean isReward = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceMore;
			if (MyProfileMgr.getMyProfile().getFullName() == null || MyProfileMgr.getMyProfile().getFullName().isEmpty()) {
				InviteFriendUtil.createMyprofileInputNameDialog(mMainElrania, new IContinueListener() {
					@Override
					public void onContinue() {
						EventTracker.getInstance().sendView("InviteFirstActivity", "[1]", isReward ? "[Bonus]" : "[NoBonus]");
						InviteFirstActivity.start(mMainElrania, isReward);
					}
				});
			} else {
				EventTracker.getInstance().sendView("InviteFirstActivity", "[1]", isReward ? "[Bonus]" : "[NoBonus]");
				InviteFirstActivity.start(mMainElrania, isReward);
			}
		}
		else if(v.getId() == R.id.contacts_elrania_profile_layout)
		{
			// 500 ms debounce: with an accepted tap at t=1000, a tap at t=1400 is ignored (400 is
			// not over 500) and one at t=1600 opens the profile. The event name records whether
			// the profile was complete.
			long now = System.currentTimeMillis();
			if (now - mLastClickHeadTime > 500) {
				mLastClickHeadTime = now;
				NewProfileActivity.start(mMainElrania, 0);
				if(MyProfileMgr.isProfileCompletely()){
					EventTracker.getInstance().sendEvent("edit_profile_info","enter_edit_profile_page[more][noBadg]",null,0L);
				}else {
					EventTracker.getInstance().sendEvent("edit_profile_info","enter_edit_profile_page[more][badg]",null,0L);
				}
			}
		}
		else if(v.getId() == R.id.more_get_credits)
		{
			GetCreditsActivity.launchFromMoreTab(mMainElrania);
			// Records that the free-credits entry was clicked today.
			SharedPreferencesUtilCheckin.saveTodayHasClickFindTabFreeCredits();
		}
		else if(v.getId() == R.id.more_purchase_credits)
		{
			EventTracker.getInstance().sendView(PurchaseActivity.tag, "[14]");
			Intent it = new Intent(mMainElrania, PurchaseActivity.class);
			mMainElrania.startActivity(it);
		}
		else if(v.getId() == R.id.more_calling_rates)
		{
			Intent it = new Intent(mMainElrania, CallingRatesActivity.class);
			mMainElrania.startActivity(it);
		}
		else if(v.getId() == R.id.more_conference_call)
		{
			mMainElrania.startActivity(new Intent(mMainElrania, AdvancedFunctionActivity.class));
		}
		else if(v.getId() == R.id.more_call_recording)
		{
			Intent it = new Intent(mMainElrania, CallRecordingsActivity.class);
			mMainElrania.startActivity(it);
		}else if(v.getId() == R.id.more_settings)
		{
			Intent it = new Intent(mMainElrania, MoreSettingsActivity.class);
			mMainElrania.startActivity(it);
		}else if (v.getId() == R.id.more_help_and_about) {
			mMainElrania.startActivity(new Intent(mMainElrania, MoreHelpAndAboutUsActivity.class));
			// Clears the stored red-symbol flag and posts NewVersionEvent with isShowNewVersion
			// false, but only if the flag was set, so repeated taps post nothing.
			if(SPUtilNewUpdate.readIsShowRedSynble()){
				SPUtilNewUpdate.saveIsShowRedSynble(false);
				NewVersionEvent event = new NewVersionEvent();
				event.isShowNewVersion = false;
				EventBus.getDefault().post(event);
			}
		}
		else if(v.getId() == R.id.more_notification_ringtone_back)
		{
			rebindListeners();
		}
		else if(v.getId() == R.id.more_notification_back)
		{
			rebindListeners();
		}
		else if(v.getId() == R.id.more_feedback_back)
		{
		}else if (v.getId() == R.id.more_feedback_submit_layout) {
			mProgressWaitDialog.show();
			// The log zip task shows and dismisses the same wait dialog shown just above.
			new SendEmailTaskForZipLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if(v.getId() == R.id.more_call_records)
			{
			// The call records screen gets mUsageThisMonth under the key
			// "this_month_or_last_month".
			Bundle bundle = new Bundle();
			bundle.putBoolean("this_month_or_last_month", mUsageThisMonth);
			Intent it = new Intent(mMainElrania, CallRecordsActivity.class);
			it.putExtras(bundle);
			mMainElrania.startActivity(it);
		}else if(v.getId() == R.id.more_linearlayout_type)
		{
			createFeedbackChoiceDialog();
		}else if(v.getId() == R.id.radio_more_feedback_log)
		{
			mIsLogSendChecked = !mIsLogSendChecked;
		}
		else if (v.getId() == R.id.linear_more_feedback_log_option) {
			mIsLogSendChecked = !mIsLogSendChecked;

		} else if (v.getId() == R.id.more_send_money){
			// The send money screen opens and the tracking event is sent only when
			// showVerifyDialogWhenSendMoney returns false.
			if(!DialogUtil.showVerifyDialogWhenSendMoney(mMainElrania)){
				Intent it = new Intent(mMainElrania, InteTopupSendMoneyActivity.class);
				mMainElrania.startActivity(it);
				EventTracker.getInstance().sendEvent("inte_topup", "topup_entrance_main", null, 0L);
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	
	/**
	 * Rebinds only when the root is the more_first view; setMoreListener may then send the
	 * throttled balance requests again.
	 */
	@Override
	public void rebindListeners()
	{
		if(mCurrentLayout != null && mCurrentLayout.getId() == R.id.more_first)
		{
			setMoreListener();
		}
	}

	/**
	 * With the point system closed, the entry is hidden. With it open, a reward prompt is shown
	 * for an empty uid; otherwise the valid points are shown, 1.0 or less with top_Token_point and
	 * above 1.0 (say 2.5) with connect_top_point_item. A null grade info returns early and leaves
	 * the old text. When a last point was got, the dot is shown and the text is replaced by the
	 * wait string formatted with "100+".
	 */
	private void updatePointInfo() {
		if (PointManager.getInstance().isPointSystemOpen()) {
			TZLog.i(tag, "point system opened");
			viewPoint.setVisibility(View.VISIBLE);
			viewPoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventTracker.getInstance().trackEvent("point_system", ChatTraceHelper.POINT_CLICK_ENTRANCE);
					PointManager.getInstance().startPointPage(mMainElrania);
				}
			});

			String uid = PointManager.getInstance().getUid();
			TZLog.i(tag, "Point, updatePointInfo uid = " + uid);
			if (TextUtils.isEmpty(uid)) {
				tvPoint.setText(mMainElrania.getString(R.string.point_system_more_reward));
			} else {
				PointGradeInfo pointGradeInfo = PointManager.getInstance().getPointGradeInfo();
				if (pointGradeInfo == null) return;
				TZLog.i(tag, "Point, updatePointInfo validPoint = " + pointGradeInfo.getValidPoint());
				String str;
				if (pointGradeInfo.getValidPoint() <= 1.0) {
					str = pointGradeInfo.getValidPoint() + " " + mMainElrania.getString(R.string.top_Token_point);
				} else {
					str = pointGradeInfo.getValidPoint() + " " + mMainElrania.getString(R.string.connect_top_point_item);
				}
				tvPoint.setText(str);

				boolean hasLastPointGot = PointManager.getInstance().hasLastPointGot();
				viewPointDot.setVisibility(hasLastPointGot ? View.VISIBLE : View.GONE);
				if (hasLastPointGot) {
					String waitStr = mMainElrania.getString(R.string.point_system_more_wait, "100+");
					tvPoint.setText(waitStr);
				}
			}

		} else {
			TZLog.i(tag, "point system closed");
			viewPoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Repaints the point entry when new grade info is posted, on the main thread since it changes
	 * views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handlePointGradeInfoEvent(PointGradeInfoEvent event) {
		TZLog.i(tag, "Point, handlePointGradeInfoEvent");
		updatePointInfo();
	}

	/**
	 * The activation badge takes priority: when needActivate is true, the new-feature mark is
	 * hidden. Otherwise the mark shows if the bind-email hint may show or if backup has not been
	 * clicked yet. The point grade tag is refreshed at the end.
	 */
	public void refreshBadge(){
		if(DtAppInfo.getInstance().needActivate()){
			moreSettingsBadge.setVisibility(View.VISIBLE);
		}else {
			moreSettingsBadge.setVisibility(View.GONE);
		}
		if(moreSettingsBadge.getVisibility() == View.VISIBLE){
			moreSettingNewFeature.setVisibility(View.GONE);
		}else {
			if(DtUtil.canShowBindEmailHint()) {
				moreSettingNewFeature.setVisibility(View.VISIBLE);
			}else {
				if(isShowNewFeature()) {
					moreSettingNewFeature.setVisibility(View.VISIBLE);
				}else {
					moreSettingNewFeature.setVisibility(View.GONE);
				}
			}
		}
		PointManager.getInstance().updatePointUserGradeTag(flPointUserGrade);
	}

}

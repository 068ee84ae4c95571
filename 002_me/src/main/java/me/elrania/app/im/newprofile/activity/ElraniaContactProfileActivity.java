/*
 * Shows another user's profile. It first works out the user from whatever object or id the
 * launching Intent carries, then fills in the name, mood text, cover photos, two info lists, join
 * date and head image; for friends it also shows phone numbers read through an AsyncQueryHandler.
 * Cached profile data is shown first in init, then ContactManager.downloadProfileInfo asks for a
 * fresh copy, whose event-276 reply reaches handleEvent and runs refreshProfileInfo again. Pulling
 * the cover scroll view runs startLoad, and two finish flags make the scroll view reset only once
 * the profile reply and the head-image broadcast have both arrived, or on timeout. Block, unblock
 * and delete requests show a waiting dialog that the broadcast receiver dismisses, closing the
 * screen when the reply names this user (for delete, only on error code 0).
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.PhotoLookImageActivity;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.QueryContactInfoUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.DTGetUserHdImageCmd;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.newprofile.adapter.ElraniaContactInfoAdapter;
import me.elrania.app.im.newprofile.adapter.PhoneNumberAdapter;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.ProfileBottomButtons;
import me.elrania.app.im.newprofile.view.ProfileCoverScrollView;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;
import me.elrania.app.im.pet.PetController;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CenterAlignImageSpan;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZBase64;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Profile screen for another Elrania user. It runs in friend mode (chat, call, alias and friend
 * menu) or non-friend mode (block/unblock or add friend, report only), chosen in onCreate.
 */
public class ElraniaContactProfileActivity extends DTActivity implements View.OnClickListener, Event
	, ProfileBottomButtons.OnClickListener, ProfileCoverScrollView.LoadListener, DTAlert.OnAlertSelectId {
	private static final String TAG = "ElraniaContactProfileActivity";
	/**
	 * Request code passed to AliasEditActivity; onActivityResult acts only on this code with
	 * RESULT_OK.
	 */
	private static final int REQUEST_ALIAS = 1;
	private CommonTitleView mTitleView;
	/**
	 * Labels shown by the title-bar menu, built in init from the friend mode and contact id;
	 * onClick(int) matches the chosen label text, so the order of entries does not matter.
	 */
	private String[] mMenuItems;
	private ImageView mCoverImg;
	private ImageView mHeadImage;
	private ListView mBaseInfoListView;
	private ListView mOtherInfoListView;
	private ListView mPhoneNumberListView;
	/**
	 * At most one of these four sources is set when the screen is opened through the ContactModel
	 * extra. With only a user id, mContactModel is looked up first, and mDTContact and
	 * mDTFollowerInfo only when that fails.
	 */
	private ContactListItemModel mContactModel;
	private DTContact mDTContact;
	private ContactBean mContactBean;

	private DTFollowerInfo mDTFollowerInfo;
	/**
	 * Stays 0 when no source yields an id, for example a ContactBean whose id text does not parse
	 * as a long.
	 */
	private long mUserId = 0;
	private boolean mIsFriend = false; // 是否是好友
	private TextView mNameTextView;
	private ImageView mCoverGuideArrow;
	private TextView mFeeling;
	/**
	 * Both flags start true, so the first head-image broadcast or profile reply can reset the
	 * scroll view before any pull-to-refresh has happened; startLoad clears both, and each reply
	 * sets its own flag.
	 */
	private boolean mDownloadHdImgFinish = true; // 是否下载高清头像图片完成
	private boolean mDownloadProfileInfoFinish = true; // 是否下载资料完成
	private ProfileCoverScrollView mScrollView;
	private ProfileCoverViewFlipper mCoverFlipper;
	/**
	 * The bgPhotoList text used for the last cover build, so refreshProfileInfo rebuilds the
	 * flipper only when that text changes.
	 */
	private String mLastBgPhotoList = null;
	private PhoneNumberAdapter mPhoneNumberAdapter;
	private ChooseNumberView mChooseNumberView;
	/**
	 * Time of the last accepted cover click, used to ignore repeat clicks within 500 ms.
	 */
	private long mLastClickCoverTime;
	private DTUserProfileInfo mProfileInfo;
	private ElraniaContactInfoAdapter mBaseInfoAdapter;
	/**
	 * The friend's alias, seeded from the model's nickname in init and replaced in
	 * onActivityResult; while it is non-empty it wins over the full name in friend mode.
	 */
	private String mAlias;

	private View mActiveTimeLayout;
	private TextView mActiveTimeTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_elrania_contact_profile);

		Intent intent = getIntent();
		// The extra can hold any of four types; each branch takes the user id from its own field,
		// and only a ContactListItemModel marks the user as a friend.
		Serializable serializable = intent.getSerializableExtra("ContactModel");
		if (serializable instanceof ContactListItemModel) {
			mContactModel = (ContactListItemModel) serializable;
			mUserId = mContactModel.getUserId();
			mIsFriend = true;
		} else if (serializable instanceof DTContact) {
			mDTContact = (DTContact) serializable;
			mUserId = mDTContact.getUserId();
		} else if (serializable instanceof DTFollowerInfo) {
			mDTFollowerInfo = (DTFollowerInfo) serializable;
			mUserId = mDTFollowerInfo.userID;
		} else if (serializable instanceof ContactBean) {
			mContactBean = (ContactBean) serializable;
			try{
				// Non-numeric or null id text is caught and leaves the id at 0, for example "abc"
				// gives 0.
				mUserId = Long.parseLong(mContactBean.getUserId());
			} catch (Exception ex) {
				mUserId = 0;
			}
		}

		// Path taken by start(Activity, long): the friend list is searched by id, and when it has
		// no match both other lookups run, and either may return null.
		if (serializable == null) {
			mUserId = intent.getLongExtra("userId", 0);

			mContactModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(mUserId);
			if (mContactModel != null) {
				mIsFriend = true;
			} else {
				mDTContact = UserUnknownMgr.getInstance().getUnknownUser(mUserId);
				mDTFollowerInfo = FollowListMgr.getInstance().getFollowInfo(mUserId);
			}
		}

		// init reads the cached profile and builds the menu, which needs mIsFriend and
		// mContactModel to be settled, so the order here matters.
		init();

		preLoadBigHeadImage();
		
		// Only friends have a contact id to query; the phone rows come back later in
		// GetContactDetailQueryHandler.onQueryComplete.
		if (mIsFriend) {
			GetContactDetailQueryHandler queryHandler = new GetContactDetailQueryHandler(this);
			QueryContactInfoUtil.queryContactInfo(String.valueOf(mContactModel.getContactId()), queryHandler);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
		intentFilter.addAction(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
		intentFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG);
		intentFilter.addAction(BroadcastAction.REFRESH_FRIENDLIST_HEADIMG);

		// The receiver stays registered until onDestroy, so replies to block, unblock and delete
		// and head-image refreshes are caught even while a waiting dialog is up.
		registerReceiver(mReceiver, intentFilter);

		UIMgr.getInstance().registerActivityEvent(276, this);

		// Asks for a fresh profile; the reply is handled in handleEvent, which replaces the cached
		// one from init.
		ContactManager.downloadProfileInfo(mUserId);

		// Uses the cached profile only; handleEvent repeats this once the downloaded profile
		// arrives.
		if (mProfileInfo != null && mProfileInfo.elraniaID != 0) {
			PetController.INSTANCE.initOthersProfilePetLayout(findViewById(R.id.profile_pet_layout), mProfileInfo.elraniaID);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would still be
		// registered after the activity is gone.
		unregisterReceiver(mReceiver);
	}
	
	private void init() {
		mTitleView = (CommonTitleView) findViewById(R.id.title_view);
		mTitleView.setOnRightClick(this);
		mTitleView.setLeftImage(R.drawable.bg_profile_navigation_back);
		mTitleView.setRightImage(R.drawable.more_profile);

		mScrollView = (ProfileCoverScrollView) findViewById(R.id.scroll_view);
		FrameLayout coverShowLayout = (FrameLayout) findViewById(R.id.cover_show_layout);
		mScrollView.setZoomView(coverShowLayout);
		mScrollView.setRefreshButton((ImageView) mTitleView.getRightView());
		mScrollView.setLoadListener(this);

		mCoverFlipper = (ProfileCoverViewFlipper) findViewById(R.id.cover_flipper);
		mCoverImg = (ImageView) findViewById(R.id.cover_img);
		mCoverGuideArrow = (ImageView) findViewById(R.id.cover_img_guide_arrow);
		mCoverGuideArrow.setOnClickListener(null);
		
		mHeadImage = (ImageView) findViewById(R.id.contact_head_img);
		mNameTextView = (TextView) findViewById(R.id.name_text_view);//姓名，Profile界面
		mNameTextView.setOnClickListener(this);
		// Caps the name at three quarters of the screen width, for example 1080 px wide gives 810
		// px, leaving room for the arrow beside it.
		mNameTextView.setMaxWidth((int)(Global.WidthPixels * 0.75));//Name要显示的最大宽度
		ImageView nameTextViewArrow = (ImageView) findViewById(R.id.name_text_view_arrow);
		nameTextViewArrow.setOnClickListener(this);
		if (null != mContactModel) {
			mAlias = mContactModel.getNickName();
		}
		mFeeling = (TextView) findViewById(R.id.feeling);
		mBaseInfoListView = (ListView) findViewById(R.id.profile_base_info_list);
		ProfileBottomButtons bottomButtons = (ProfileBottomButtons) findViewById(R.id.buttons);
		mChooseNumberView = (ChooseNumberView) findViewById(R.id.choose_phone_number_view);
		mOtherInfoListView = (ListView) findViewById(R.id.profile_other_info_list);
		mPhoneNumberListView = (ListView) findViewById(R.id.phone_number_list);
		mActiveTimeLayout = findViewById(R.id.active_time_layout);
		mActiveTimeTextView = (TextView) findViewById(R.id.active_time_text);

		// Falls back from the in-memory profile to the database copy; both may be null, in which
		// case refreshProfileInfo shows only the default cover.
		mProfileInfo = ProfileManager.getInstance().getUserProfileByUserId(mUserId);
		if (null == mProfileInfo) {
			mProfileInfo = DBContactManager.getDTUserProfileByUserId(mUserId);
		}

		refreshProfileInfo();

		showHeadImg();
		if (mIsFriend) {
			// The Edit entry appears only when the friend is linked to a contact, that is when the
			// contact id is above 0.
			if (mContactModel.getContactId() > 0) {
				mMenuItems = new String[]{getString(R.string.edit), getString(R.string.menu_block), getString(R.string.menu_delete),
										  getString(R.string.report_title)};
			} else {
				mMenuItems = new String[]{getString(R.string.menu_block), getString(R.string.menu_delete), getString(R.string.report_title)};
			}

			mChooseNumberView.onBindActivity(mContactModel);
			bottomButtons.onBindActivity(this);
		} else {
			if (UnblockUserManager.getInstance().isBlockUser(mUserId)) {
				bottomButtons.setRightText(R.string.unblock);
			} else {
				// The add-friend icon is 1.5 times the button text size, for example 40 px text
				// gives a 60 px square icon.
				int size = (int)(bottomButtons.getRightBtn().getTextSize() * 1.5);

				Drawable drawable = getResources().getDrawable(R.drawable.profile_add_friend_icon);
				drawable.setBounds(0, 0, size, size);

				CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				// The leading space is a placeholder that the image span covers at positions 0 to
				// 1, so the icon is drawn in front of the text.
				String addFriendStr = " " + getString(R.string.add_friend);
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(addFriendStr);
				spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				bottomButtons.setRightText(spannableStringBuilder);
			}

			bottomButtons.hideLeftBtn();
			bottomButtons.onBindActivity(this);
			mMenuItems = new String[]{getString(R.string.report_title)};
			// Non-friends cannot be renamed, so the name tap listener and arrow are removed; the
			// name comes from the contact data and refreshProfileInfo overwrites it when a profile
			// is present.
			mNameTextView.setOnClickListener(null);
			nameTextViewArrow.setVisibility(View.GONE);

			if (mDTContact != null) {
				mNameTextView.setText(!TextUtils.isEmpty(mDTContact.getDisplayName()) ? mDTContact.getDisplayName()
					: String.valueOf(mDTContact.getElraniaId()));
			} else if (mContactBean != null) {
				mNameTextView.setText(mContactBean.getDisplayName());
			}
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE.equals(action)) {
				// A missing code reads as -1, so only an explicit 0 counts as success.
				int errorCode = intent.getIntExtra("errorCode", -1);
				dismissWaitingDialog();

				ContactListItemModel contact = getContactModel();
				if (contact != null) {
					if (0 == errorCode) {
						LayoutContacts.addRefreshFlag(1);
						long userid = intent.getLongExtra("extra_userid", 0);

						// The broadcast can be about another user, so the screen closes only when
						// the id matches this friend.
						if (userid > 0 && getContactModel().getUserId() == userid) {
							DtAppInfo.getInstance().setIsNeedToRefreshSearchList(true);
							DtAppInfo.getInstance().setDeletedOrBlocledUserId(userid);
							finish();
						}
					}
				}
			} else if (BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE.equals(action)) {
				long userId = intent.getLongExtra("extra_userid", 0);
				// Finds this screen's user id from the first source that is set, in the order
				// model, DTContact, follower; it stays 0 if none is set, and then no reply
				// matches.
				long contactUserId = 0;
				ContactListItemModel contact = getContactModel();
				if (contact != null) {
					contactUserId = contact.getUserId();
				} else {
					DTContact tmpContact = getDTContact();
					if (tmpContact != null) {
						contactUserId = tmpContact.getUserId();
					} else {
						DTFollowerInfo followerInfo = getDTFollowerInfo();
						if (followerInfo != null) {
							contactUserId = followerInfo.userID;
						}
					}
				}
				dismissWaitingDialog();

				// Both block and unblock replies close the screen when they name this user, after
				// flagging the search list for refresh.
				if (userId > 0 && contactUserId == userId) {
					DtAppInfo.getInstance().setIsNeedToRefreshSearchList(true);
					DtAppInfo.getInstance().setDeletedOrBlocledUserId(userId);
					finish();
				}
			} else if (BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG.equals(action) 
					|| BroadcastAction.REFRESH_FRIENDLIST_HEADIMG.equals(action)) {
				long contactId = intent.getLongExtra("userOrGroupId", 0);
				if (contactId == mUserId) {
					showHeadImg();
					// The head-image part of a refresh is done; the scroll view is reset only if
					// the profile reply has also arrived.
					mDownloadHdImgFinish = true;
					if (mDownloadProfileInfoFinish) {
						mScrollView.reset();
					}
				}
			}
		}
	};

	private void deleteDTFriend() {
		String[] items = {getString(R.string.delete)};
		DTAlert.showAlert(this, getString(R.string.delete_friend_alert_dialog_content), null, items, null, getString(R.string.cancel),
			new DTAlert.OnAlertSelectId() {
				@Override
				public void onClick(int which) {
					// The user id is stored in the ContactManager field before the delete request
					// is sent.
					ContactManager.DeleteFriendRelationUserId = getContactModel().getUserId();
					TpClient.getInstance().deleteFriendRelationship(0, 0, getContactModel().getUserId());

					// The favorite and any pending friend request are removed locally right away,
					// without waiting for the server reply.
					FavoriteManager.getInstance().removeDTFavorite(getContactModel().getUserId());
					InviteFriendMgr.getInstance().removeFriendRequest(
						String.valueOf(getContactModel().getUserId()),
						false);

					// The waiting dialog stays until the receiver gets
					// ELRANIA_DELETE_FRIEND_RELATION_COMPLETE, or it times out with a network
					// error dialog.
					showWaitingDialog(R.string.wait, new OnTimeoutListener() {
						@Override
						public void onTimeout() {
							DialogUtil.ShowDialogForNetworkException();
						}
					});
				}
			}, null, null);
	}

	private void blockDTFriend() {
		DTAlert.showAlert(this, getString(R.string.block_friend_alert_dialog_content), null, new String[]{getString(R.string.menu_block)},
			null, getString(R.string.cancel), new DTAlert.OnAlertSelectId() {
				@Override
				public void onClick(int which) {
					// The block reply arrives as ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE, where the
					// receiver dismisses this dialog and closes the screen.
					UnblockUserManager.getInstance().blockUser(getContactModel().getUserId());
					FavoriteManager.getInstance().removeDTFavorite(getContactModel().getUserId());
					showWaitingDialog(R.string.wait, new OnTimeoutListener() {
						@Override
						public void onTimeout() {
							DialogUtil.ShowDialogForNetworkException();
						}
					});
				}
			}, null, null);
	}

	@Override
	public void handleRefreshUI(int commandType, Object param) {
	}

	private void onClickMenuEdit() {
		ContactManager.editContactInfo(this, mContactModel);
	}

	private void preLoadBigHeadImage() {
		DTHdImageInfo imageInfo = DBContactManager.getDTImageInfoById(mUserId);
		// Skips the request when a size-1 download for this user is already running or the
		// database has no image info for the user.
		if (!HdImageManager.getInstance().isDownloading(mUserId, 1) && imageInfo != null) {
			// The stored info is changed to size 1 and the Elrania header type before being handed
			// to the downloader.
			imageInfo.imageSize = 1;
			imageInfo.headerType = HeadImgMgr.HeaderType.Elrania;
			HdImageManager.getInstance().downloadHdImage(imageInfo, null);
		}
	}

	/**
	 * Static nested class holding a reference to the activity; it checks isFinishing and
	 * isDestoryed before touching the UI.
	 */
	public static class GetContactDetailQueryHandler extends AsyncQueryHandler {
		ElraniaContactProfileActivity mActivity;
		public GetContactDetailQueryHandler(ElraniaContactProfileActivity activity) {
			super(activity.getContentResolver());
			mActivity = activity;
		}

		@Override
		public void onQueryComplete(int token, Object cookie, Cursor cursor) {
			TZLog.d(TAG, "onQueryComplete, token:" + token);
			// Only results for token 2 are read; column 0 is taken as the phone type and column 1
			// as the number.
			if (token == 2 && cursor != null) {
				ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> phoneNumbers = new ArrayList<>();
				while (cursor.moveToNext()) {
					int type = cursor.getInt(0);
					String number = cursor.getString(1);
					if (number != null) {
						TZLog.d(TAG, "num:" + number);
						// Puts the type into the range 1 to 20, for example 0 becomes 1 and 25
						// becomes 6, before the label resource is looked up.
						if (type < 1) {
							type = 1;
						}

						if (type > 20) {
							type = 6;
						}

						// Numbers with an international prefix are kept as they are; numbers
						// starting with "+" go through getProcessedString, and all others through
						// parserPhoneNumber.
						String processedPhoneNumber = (PhoneNumberUtils.hasIntePrefix(number) != null ?
							number : (number.startsWith("+") ? PhoneNumberParser.getProcessedString(number) :
							PhoneNumberParser.parserPhoneNumber(number)));

						PhoneNumberAdapter.ProfilePhoneNumber profilePhoneNumber = new PhoneNumberAdapter.ProfilePhoneNumber();
						profilePhoneNumber.type = GlobalForContactType.getResourceIdByPhoneType(type);
						// If processing returns null, the raw number is shown instead.
						profilePhoneNumber.phoneNumber = (processedPhoneNumber != null ? processedPhoneNumber : number);
						// The user id is looked up from the raw number, not from the processed
						// one.
						profilePhoneNumber.userId = DBContactManager.getUserIdByPhoneNum(number);
						phoneNumbers.add(profilePhoneNumber);
					}
				}
				cursor.close();
				// An empty result leaves the phone list hidden, and a closing activity is left
				// alone.
				if (phoneNumbers.size() > 0 && !mActivity.isFinishing() && !mActivity.isDestoryed()) {
					showPhoneNumbers(mActivity, phoneNumbers);
				}
			}
		}
	}

	/**
	 * Static bridge that lets the static query handler call the private instance method.
	 */
	private static void showPhoneNumbers(ElraniaContactProfileActivity activity, ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> numbers) {
		activity.showPhoneNumberList(numbers);
	}

	@Override
	public void handleEvent(int eventType, Object param) {
		// Replies with a non-zero error or no profile are ignored; an ignored reply leaves
		// mDownloadProfileInfoFinish false until onLoadTimeout sets it.
		if (eventType == 276) {
			DTDownloadProfileResponse response = (DTDownloadProfileResponse) param;
			if (response.getErrCode() == 0 && response.profileInfo != null) {
				DTUserProfileInfo profileInfo = response.profileInfo;

				TZLog.i(TAG, "mUserId = " + mUserId + " info.getUserID() = " + profileInfo.getUserID());
				// Profile replies can be for other users, so only the matching id updates this
				// screen.
				if (profileInfo.getUserID() == mUserId) {
					mProfileInfo = profileInfo;
					refreshProfileInfo();
					mDownloadProfileInfoFinish = true;
					if (mDownloadHdImgFinish) {
						mScrollView.reset();
					}

					if (mProfileInfo != null && mProfileInfo.elraniaID != 0) {
						PetController.INSTANCE.initOthersProfilePetLayout(findViewById(R.id.profile_pet_layout), mProfileInfo.elraniaID);
					}
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case REQUEST_ALIAS:
				final String alias = data.getStringExtra("alias");
				// The alias goes to the in-memory model, the contact data store, the server and
				// the known-user map, in that order; the contacts layout is flagged to refresh.
				mContactModel.setNickName(alias);
				ContactDataMgr.getInstance().updateNickName(mContactModel.getUserId(), alias);
				LayoutContacts.addRefreshFlag(1);
				TpClient.getInstance().changeFriendNickname(0, 0, mContactModel.getUserId(), alias);

				UserKnownMgr.getInstance().addElraniaUserToMap(mContactModel.getUserId(), mContactModel.getContactNameForUI());

				mAlias = alias;
				// Name priority: alias, then full name (both black), else the Elrania ID in grey.
				// This matches refreshProfileInfo.
				if (!TextUtils.isEmpty(alias)) {
					mNameTextView.setText(alias);
					mNameTextView.setTextColor(Color.BLACK);
				} else if (mProfileInfo != null) {
					if (!TextUtils.isEmpty(mProfileInfo.fullName)) {
						mNameTextView.setText(mProfileInfo.fullName);
						mNameTextView.setTextColor(Color.BLACK);
					} else {
						mNameTextView.setText(String.valueOf(mProfileInfo.elraniaID));
						mNameTextView.setTextColor(Color.parseColor("#AAAAAA"));
					}
				} else {
					mNameTextView.setText(null);
					mNameTextView.setTextColor(Color.BLACK);
				}
				// The adapter exists only after refreshProfileInfo has run with a profile; it
				// hides or shows the name row depending on whether an alias is now set.
				if (mBaseInfoAdapter != null) {
					mBaseInfoAdapter.showNameInfo(!TextUtils.isEmpty(alias));
					mBaseInfoAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title's right view opens the menu with this activity as the listener, so the choice
		// comes back through onClick(int).
		if (id == mTitleView.getRightView().getId()) {
			DTAlert.showAlert(ElraniaContactProfileActivity.this, null, null, mMenuItems, null, getString(R.string.cancel),
				ElraniaContactProfileActivity.this, null, null);
		} else if (id == R.id.name_text_view || id == R.id.name_text_view_arrow) {
			//跳转到编辑界面,alias是我们给它取的名称
			AliasEditActivity.start(this, REQUEST_ALIAS, mAlias);
		} else if (id == R.id.cover_flipper) {
			// Without cover photos there is nothing to edit, so the tap does nothing.
			if (mProfileInfo == null || TextUtils.isEmpty(mProfileInfo.bgPhotoList)) {
				return;
			}
			long now = System.currentTimeMillis();
			// Debounces repeat taps: a second tap 300 ms after the first is ignored, and one 600
			// ms later opens the editor again at the displayed cover.
			if (now - mLastClickCoverTime > 500) {
				mLastClickCoverTime = now;
				CoverEditActivity.start(this, mProfileInfo.bgPhotoList, mCoverFlipper.getDisplayedChild());
			}
		}
	}

	/**
	 * Opens the screen by id only; onCreate then takes the path where the extra is null and looks
	 * the user up.
	 */
	public static void start(Activity activity, long userId) {
		if (activity == null) {
			return;
		}

		Intent intent = new Intent(activity, ElraniaContactProfileActivity.class);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}

	/**
	 * Only a ContactListItemModel, DTContact, DTFollowerInfo or ContactBean is recognised by
	 * onCreate; any other object leaves the user id at 0.
	 */
	public static void start(Activity activity, Serializable object) {
		if (activity == null) {
			return;
		}

		Intent intent = new Intent(activity, ElraniaContactProfileActivity.class);
		intent.putExtra("ContactModel", object);
		activity.startActivity(intent);
	}

	public void onClickHeadImage(View v) {
		boolean haveImage = false;
		ContactListItemModel contact = getContactModel();
		// For a friend with a cached local header image, the size-2 local file is opened if it
		// exists, and the method returns either way without trying the Elrania image.
		if (contact != null) {
			if (HeadImgMgr.getInstance().isImageCached(contact.getContactId(), HeadImgMgr.HeaderType.Local)) {
				haveImage = HeadImgMgr.getInstance().haveGroupHeadImage(contact.getContactId(), HeadImgMgr.HeaderType.Local, 
																	2);
				if (haveImage) {
					String pathName = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Local, 
																					  contact.getContactId(), 2);
					PhotoLookImageActivity.startLocal(this, pathName);
				}

				return;
			}
		}

		// Otherwise the viewer opens when a size-1 Elrania image exists or the database holds HD
		// image info for the user.
		haveImage = HeadImgMgr.getInstance().haveGroupHeadImage(mUserId, HeadImgMgr.HeaderType.Elrania, 
			1);
		DTHdImageInfo imageInfo = DBContactManager.getDTImageInfoById(mUserId);
		if (null != imageInfo ||
			haveImage) {
			PhotoLookImageActivity.start(this, mUserId);
		}
	}

	@Override
	public void onClickLeft(Button view) {
		// Only friends get the call button; in non-friend mode the left button is hidden in init.
		if (mIsFriend) {
			PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(this, mUserId);
		}
	}

	@Override
	public void onClickRight(Button view) {
		if (mIsFriend) {
			ChatMgr.getInstance().chanageViewToChat(String.valueOf(mUserId), this);
		} else {
			// Blocked non-friends are unblocked and the waiting dialog stays up until the
			// block/unblock broadcast arrives; others are sent to the invite screen.
			if (UnblockUserManager.getInstance().isBlockUser(mUserId)) {
				UnblockUserManager.getInstance().unBlockUser(mUserId);
				showWaitingDialog(R.string.wait, new OnTimeoutListener() {
					@Override
					public void onTimeout() {
						DialogUtil.ShowDialogForNetworkException();
					}
				});
			} else {
				InviteFriendUtil.goToInviteElraniaUserActivity(this, mUserId, false);
			}
		}
	}

	@Override
	public void startLoad() {
		// When not logged in, the refresh stops at once and the scroll view is reset so it does
		// not wait for replies that were never requested.
		if (!AppConnectionManager.getInstance().isAppLogined()) {
			DialogUtil.ShowDialogForNetworkError(this);
			mScrollView.reset();
		} else {
			// Both flags are cleared together; the scroll view resets after handleEvent and the
			// head-image broadcast have each set theirs back to true.
			mDownloadHdImgFinish = false;
			mDownloadProfileInfoFinish = false;
			ContactManager.downloadProfileInfo(mUserId);

			DTGetUserHdImageCmd cmd = new DTGetUserHdImageCmd();
			// The task id is used as the command cookie for the HD image request.
			cmd.setCommandCookie(getTaskId());
			cmd.targetUserId = String.valueOf(mUserId);
			TpClient.getInstance().getUserHdImage(cmd);
		}
	}

	@Override
	public void onLoadTimeout() {
		// Setting both flags lets a later reply reset the scroll view without waiting for the
		// other one.
		mDownloadHdImgFinish = true;
		mDownloadProfileInfoFinish = true;
		ToastMgr.getInstance().showProfileCommonToast(this, R.string.server_response_unreached);
	}

	private void refreshProfileInfo() {
		TZLog.i(TAG, "info = " + mProfileInfo);
		// Without a profile only the default cover is shown, and the name and other fields keep
		// what init set.
		if (mProfileInfo == null) {
			mCoverFlipper.setVisibility(View.GONE);
			mCoverImg.setImageResource(R.drawable.profile_cover_default);
			mCoverImg.setVisibility(View.VISIBLE);
			mCoverGuideArrow.setVisibility(View.GONE);
			return;
		}
		if (mIsFriend) {
			// Friend mode follows the priority alias, full name, Elrania ID; non-friend mode below
			// never uses the alias.
			if (!TextUtils.isEmpty(mAlias)) {
				mNameTextView.setText(mAlias);
				mNameTextView.setTextColor(Color.BLACK);
			} else if (!TextUtils.isEmpty(mProfileInfo.fullName)) {
				mNameTextView.setText(mProfileInfo.fullName);
				mNameTextView.setTextColor(Color.BLACK);
			} else {
				mNameTextView.setText(String.valueOf(mProfileInfo.elraniaID));
				mNameTextView.setTextColor(Color.parseColor("#AAAAAA"));
			}
		} else {
			if (!TextUtils.isEmpty(mProfileInfo.fullName)) {
				mNameTextView.setText(mProfileInfo.fullName);
				mNameTextView.setTextColor(Color.BLACK);
			} else {
				mNameTextView.setText(String.valueOf(mProfileInfo.elraniaID));
				mNameTextView.setTextColor(Color.parseColor("#AAAAAA"));
			}
		}

		if (!TextUtils.isEmpty(mProfileInfo.feeling)) {
			// Line breaks become spaces, so the mood stays on one line, for example "a\nb" is
			// shown as "a b".
			mFeeling.setText(mProfileInfo.feeling.replace("\n", " ").replace("\r", " "));
		} else {
			mFeeling.setText(R.string.no_feeling);
		}

		// Rebuilds the cover when no list has been recorded yet or the photo list text has
		// changed, so repeated refreshes with the same covers keep the flipper as it is.
		if (mLastBgPhotoList == null || !mLastBgPhotoList.equals(mProfileInfo.bgPhotoList)) {
			List<CoverManager.CoverItem> coverPhotoItemList = CoverManager.getInstance().getCoverItemListForOther(mProfileInfo.bgPhotoList);
			if (coverPhotoItemList != null && coverPhotoItemList.size() > 0) {
				// The guide arrow appears only when there is more than one cover to flip through.
				if (coverPhotoItemList.size() == 1) {
					mCoverGuideArrow.setVisibility(View.GONE);
				} else {
					mCoverGuideArrow.setVisibility(View.VISIBLE);
				}

				mCoverFlipper.onBindActivity(coverPhotoItemList);
				mCoverImg.setVisibility(View.GONE);
			} else {
				mCoverFlipper.setVisibility(View.GONE);
				mCoverGuideArrow.setVisibility(View.GONE);
				mCoverImg.setImageResource(R.drawable.profile_cover_default);
				mCoverImg.setVisibility(View.VISIBLE);
			}
			mCoverFlipper.setOnClickListener(this);
			mLastBgPhotoList = mProfileInfo.bgPhotoList;
		}

		// The adapters are rebuilt on every refresh, and the base one is kept in a field so
		// onActivityResult can update its name row; a list with no rows is hidden.
		mBaseInfoAdapter = new ElraniaContactInfoAdapter(this, mProfileInfo, true, mIsFriend);
		mBaseInfoAdapter.showNameInfo(!TextUtils.isEmpty(mAlias));
		ElraniaContactInfoAdapter otherInfoAdapter = new ElraniaContactInfoAdapter(this, mProfileInfo, false, mIsFriend);
		if (mBaseInfoAdapter.getCount() > 0) {
			mBaseInfoListView.setAdapter(mBaseInfoAdapter);
			mBaseInfoListView.setVisibility(View.VISIBLE);
		} else {
			mBaseInfoListView.setVisibility(View.GONE);
		}

		if (otherInfoAdapter.getCount() > 0) {
			mOtherInfoListView.setAdapter(otherInfoAdapter);
			mOtherInfoListView.setVisibility(View.VISIBLE);
		} else {
			mOtherInfoListView.setVisibility(View.GONE);
		}
		
		setActiveTime();
	}

	private void setActiveTime() {
		// The join date is shown only for a positive timestamp that formats to non-empty text;
		// otherwise the row is hidden.
		if (mProfileInfo != null && mProfileInfo.activeTime > 0) {
			String activeTime = Utils.getDateFromTimestmap(mProfileInfo.activeTime);
			if (!TextUtils.isEmpty(activeTime)) {
				mActiveTimeTextView.setText(getString(R.string.profile_join_date, activeTime));
				mActiveTimeLayout.setVisibility(View.VISIBLE);
			} else {
				mActiveTimeLayout.setVisibility(View.GONE);
			}
		} else {
			mActiveTimeLayout.setVisibility(View.GONE);
		}
	}
	
	private ContactListItemModel getContactModel() {
		return mContactModel;
	}

	private DTContact getDTContact() {
		return mDTContact;
	}

	private DTFollowerInfo getDTFollowerInfo() {
		return mDTFollowerInfo;
	}

	private void showHeadImg() {
		// The gender is set on the circle view before the image is loaded, and only when a profile
		// is known.
		if (mProfileInfo != null) {
			CircleImageView circleImageView  = (CircleImageView) mHeadImage;
			circleImageView.setGender(mProfileInfo.gender);
		}
		// The image source follows the same priority as the contact fields: model, DTContact,
		// follower, then ContactBean.
		if (mContactModel != null) {
			HeadImgMgr.getInstance().displayHeadImage(mContactModel.getContactId(), mContactModel.getUserId(),
				mContactModel.getSocialID(), null, mHeadImage);
		} else if (mDTContact != null) {
			HeadImgMgr.getInstance().displayHeadImage(mDTContact.getContactId(), mDTContact.getUserId(), 0, null, null,
				mDTContact.getDisplayName(), mHeadImage);
		} else if (mDTFollowerInfo != null) {
			HeadImgMgr.getInstance().displayHeadImage(mDTFollowerInfo.userID, HeadImgMgr.HeaderType.Elrania, mHeadImage,
				mDTFollowerInfo.displayName);
		} else if (mContactBean != null) {
			if (mContactBean.getImage() != null) {
				// The bean's image is Base64 text; the decoded bytes are saved as this user's
				// Elrania head image when the id is known, so later screens can use it.
				byte[] bitmapData = TZBase64.decode(mContactBean.getImage(), 0);
				if (mUserId != 0) {
					HeadImgMgr.getInstance().saveHeadImage(mUserId, HeadImgMgr.HeaderType.Elrania, bitmapData);
				}
				Bitmap b = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
				// If the bytes do not decode to a bitmap, the default head image display with the
				// display name is used instead.
				if (b != null) {
					mHeadImage.setImageBitmap(b);
				} else {
					HeadImgMgr.getInstance().displayHeadImage(0, mUserId, 0, null, null, mContactBean.getDisplayName(), mHeadImage);
				}
			} else {
				HeadImgMgr.getInstance().displayHeadImage(0, mUserId, 0, null, mContactBean.getPhoneNumberAt(0), mContactBean.getDisplayName(), mHeadImage);
			}
		}
	}

	private void showPhoneNumberList(ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> numbers) {
		// Rebinds the number chooser on every result; the adapter is created once and then reset
		// with new data.
		mChooseNumberView.onBindActivity(mContactModel);
		mPhoneNumberListView.setVisibility(View.VISIBLE);
		if (mPhoneNumberAdapter == null) {
			mPhoneNumberAdapter = new PhoneNumberAdapter(this, mContactModel, numbers);
			mPhoneNumberListView.setAdapter(mPhoneNumberAdapter);
		} else {
			mPhoneNumberAdapter.resetData(numbers);
			mPhoneNumberAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(int which) {
		// Guards against indexes outside the menu, since the menu length is 1, 3 or 4 depending on
		// the mode.
		if (which >= 0 && which < mMenuItems.length) {
			String menuLabel = mMenuItems[which];
			if (menuLabel.equals(getString(R.string.edit))) {
				onClickMenuEdit();
			} else if (menuLabel.equals(getString(R.string.menu_block))) {
				blockDTFriend();
			} else if (menuLabel.equals(getString(R.string.menu_delete))) {
				deleteDTFriend();
			} else if (menuLabel.equals(getString(R.string.report_title))) {
				reportUser();
			}
		}
	}

	private void reportUser() {
		// The click is tracked before the confirm dialog opens; a second event is sent only when
		// the user confirms.
		EventTracker.getInstance().sendEvent("ContactInfoView", "click_report", null, 0L);
		CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.report_title), getString(R.string.report_alert),
			null, getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					FeedbackForMoreActivity.launchReportUser(ElraniaContactProfileActivity.this,
						ElraniaContactProfileActivity.this.getString(R.string.report_user), mUserId);
					EventTracker.getInstance().sendEvent("ContactInfoView", "choose_to_report", null, 0L);
				}
			}, getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	}
}
